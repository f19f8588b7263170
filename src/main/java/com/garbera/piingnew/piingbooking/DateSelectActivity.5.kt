package com.garbera.piingnew.piingbooking

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import com.com.garbera.model.AllowUpdateModel
import com.com.garbera.model.MYCOBMODEL
import com.com.garbera.model.ModelCard
import com.com.garbera.model.OrderModel
import com.com.garbera.model.PaymentType
import com.com.garbera.model.GarberaSModel
import com.com.garbera.model.GarberaSuccessModel
import com.com.garbera.model.SuccessCartModel
import com.com.garbera.model.UserCartModel
import com.google.gson.reflect.TypeToken
import com.garbera.piingnew.BaseActivity
import com.garbera.piingnew.IpAddress
import com.garbera.piingnew.OrderBookedActivity
import com.garbera.piingnew.OrderDetailsActivity
import com.garbera.piingnew.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.HashMap

class DateSelectActivity : BaseActivity(){

    private var userCartModel : UserCartModel? = null
    private var orderModel : OrderModel? = null
    private var cardList: ArrayList<ModelCard>? = null
    private var allowUpdateModel : AllowUpdateModel? = null
    private var mycobmodel: MYCOBMODEL? = null
    private var activateGarberaPass = false
    private var planID = ""
    private fun addToCart(_id: String?) {

        if (isNetworkAvailable()) {

            // Without a cart, a token model, or a uid and t, nothing is sent and no dialog or
            // message appears.
            if (userCartModel != null && touristLogInTokenModel != null) {
                if (touristLogInTokenModel!!.getUid() != null && touristLogInTokenModel!!.getT() != null) {

                    // In the update flow, where allowUpdateModel is set, the cart takes the
                    // existing order id from mycobmodel; otherwise it falls back to orderModel.
                    if (mycobmodel != null && allowUpdateModel != null && mycobmodel!!.oid != null) {
                        userCartModel!!.oid = mycobmodel!!.oid
                    } else if (orderModel != null && orderModel!!.oid != null) {
                        userCartModel!!.oid = orderModel!!.oid
                    }
                    userCartModel!!.cartId = _id
                    userCartModel!!.uid = touristLogInTokenModel!!.getUid()
                    userCartModel!!.t = touristLogInTokenModel!!.getT()
                    // Amounts, status, id and promo from any earlier response are cleared, so the
                    // save request carries only the services, ids and tokens.
                    userCartModel!!.cashback = null
                    userCartModel!!.dueBillAmount = null
                    userCartModel!!.freeAmount = null
                    userCartModel!!.grossBillAmount = null
                    userCartModel!!.gstAmount = null
                    userCartModel!!.logisticsFee = null
                    userCartModel!!.total = null
                    userCartModel!!.walletAmount = null
                    userCartModel!!.promoAmount = null
                    userCartModel!!.status = null
                    userCartModel!!._id = null
                    userCartModel!!.promo = null
                    if (userCartModel!!.services == null) {
                        userCartModel!!.services = HashMap<String, String?>()
                    }
                    showDialog()
                    userCartModel?.bags = null
                    garberaApiService.garberaUserCartSaveNew3(userSaveCartModel(userCartModel!!))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe({
                            onSuccessSaveCart(it)
                        }, {
                            onErrorSaveCart(it)
                        })

                }
            }
        } else {
            // Closes any progress dialog still open before the no-internet toast.
            hideDialog()
            showToast(getString(R.string.nointernet))
        }
    }

    private fun onErrorSaveCart(it: Throwable?) {
        hideDialog()
        // The order is submitted whether the cart save succeeds or fails, so a failed save never
        // blocks submission.
        orderSubmit()
    }

    private fun onSuccessSaveCart(it: SuccessCartModel?) {
        hideDialog()
        orderSubmit()
    }
    private fun updateOrder() {
        // The fields are checked in order: pickup date, pickup time, delivery date, delivery time.
        // Only the first missing one is reported. When offline, nothing is shown.
        if (mycobmodel?.pdate != null) {
            if (mycobmodel?.ptime != null) {
                if (mycobmodel?.deliveryDate != null) {
                    if (mycobmodel?.deliveryTime != null) {
                        if (isNetworkAvailableNoMessage()) {
                            showDialog()
                            garberaApiService.garberaUpdateOrder(newOrderBooking())
                                .subscribeOn(Schedulers.newThread()).observeOn(
                                    AndroidSchedulers.mainThread()
                                )
                                .subscribe({ onUpdateSuccessOrder(it) }, { onErrorCreateOrder(it) })
                        }
                    } else showMessage("Delivery Time", "Please select delivery time")
                } else showMessage("Delivery Date", "Please select delivery date")
            } else showMessage("Pickup time", "Please select pickup time")
        } else showMessage("Pickup Date", "Please select pickup date")
    }

    private fun bookOrder() {
        if (mycobmodel?.pdate != null) {
            if (mycobmodel?.ptime != null) {
                if (mycobmodel?.deliveryDate != null) {
                    if (mycobmodel?.deliveryTime != null) {
                        if (isNetworkAvailableNoMessage()) {

                            // With GarberaPass on, a card must be selected first. Once one is, the
                            // order is not booked here: the pass is activated first and booking
                            // follows in onSubscriptionSuccess.
                            if (activateGarberaPass && !mycobmodel!!.isCardSelected) {
                               selecteOrAddCard()
                            }
                            else{
                                if (activateGarberaPass) {

                                    subscribeToGarberaPass(mycobmodel!!.paymentTypeId, planID)
                                } else {
                                    showDialog()
                                    garberaApiService.garberaBookOrder(newOrderBooking())
                                        .subscribeOn(Schedulers.newThread()).observeOn(
                                            AndroidSchedulers.mainThread()
                                        )
                                        .subscribe({ onSuccessOrder(it) }, {
                                            onErrorCreateOrder(
                                                it
                                            )
                                        })
                                }

                            }

                        }
                    } else showMessage("Delivery Time", "Please select delivery time")
                } else showMessage("Delivery Date", "Please select delivery date")
            } else showMessage("Pickup time", "Please select pickup time")
        } else showMessage("Pickup Date", "Please select pickup date")
    }

    private fun subscribeToGarberaPass(defaultCardId: String, planId: String?) {
        // A null plan or no network returns silently, with no dialog or message. planID starts as
        // "", which passes this check.
        if (planId != null && isNetworkAvailableNoMessage()) {
            showDialog()
            garberaApiService.garberaPassActivate(
                touristLogInTokenModel!!.getUid().toString(),
                touristLogInTokenModel!!.getT().toString(),
                planId,
                defaultCardId,
                ""
            ).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { onSubscriptionSuccess(it) }, { onSubscriptionError(it) })
        }
    }

    fun onSubscriptionSuccess(successModel: GarberaSModel) {
        // On s == 1 the progress dialog stays open because booking continues; onSuccessOrder or
        // onErrorCreateOrder hides it. 0 shows the server error and 100 logs out.
        if (successModel.s == 1) {


            garberaApiService.garberaBookOrder(newOrderBooking())
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSuccessOrder(it) }, { onErrorCreateOrder(it) })
        } else if (successModel.s == 0) {
            hideDialog()
            showMessage(null, successModel.error)
        } else if (successModel.s == 100) {
            hideDialog()
            logout()
        }
    }

    fun onSubscriptionError(throwable: Throwable) {
        hideDialog()
        IpAddress.e(throwable.toString())
        showMessage(null, throwable.toString())
    }

    private fun selecteOrAddCard() {
        val type = object : TypeToken<HashMap<String, PaymentType>>() {}.type

        val data = mGson.fromJson<HashMap<String, PaymentType>>(getPaymentData(), type)

        for ((_, value) in data) {
            if (value.cardList != null && value.cardList!!.size > 0) {
            }
        }
    }

    fun onUpdateSuccessOrder(garberaSuccessModel: GarberaSuccessModel) {
        hideDialog()
        if (garberaSuccessModel.s == 1) {
            // Both success paths save "pos" as 1 before leaving this screen.
            mSharedPreferences.edit().putInt("pos", 1).apply()
            showToast(garberaSuccessModel.msg.toString())
            val intent = Intent(this, OrderDetailsActivity::class.java)
            intent.putExtra("oid", garberaSuccessModel.em!!.oid)
            intent.putExtra("ordermodel", mGson.toJson(garberaSuccessModel.em!!))
            intent.putExtra("addToCalendar", false)
            // CLEAR_TOP removes any activities above an existing OrderDetailsActivity instead of
            // stacking a second one. The calendar prompt is turned off for updates.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
            finish()
        } else if (garberaSuccessModel.s == 0) {
            // The server's error text is matched by case-sensitive substring, so these literals
            // must match its wording exactly. Both matches open the same Update/NO dialog; any
            // other error is shown as is.
            if (garberaSuccessModel.error != null && garberaSuccessModel.error!!.contains("Deliver ar door")) {
                showPickupDeliveryNotesMessage(garberaSuccessModel.error!!)
            } else if (garberaSuccessModel.error != null && garberaSuccessModel.error!!.contains("deliver at concierge")) {
                showPickupDeliveryNotesMessage(garberaSuccessModel.error!!)
            } else
                showMessage(null, garberaSuccessModel.error)
        } else if (garberaSuccessModel.s == 100) {
            logout()
        }
    }

    fun onSuccessOrder(garberaSuccessModel: GarberaSuccessModel) {
        hideDialog()
        if (garberaSuccessModel.s == 1) {
            mSharedPreferences.edit().putInt("pos", 1).apply()
            showToast(garberaSuccessModel.msg.toString())
            val intent = Intent(this, OrderBookedActivity::class.java)
            intent.putExtra("oid", garberaSuccessModel.em!!.oid)
            // NEW_TASK with CLEAR_TASK clears the whole back stack, so Back from the booked screen
            // cannot return to the booking flow.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.putExtra("ordermodel", mGson.toJson(garberaSuccessModel.em!!))
            intent.putExtra("neworder", true)
            startActivityForResult(intent, 110)
            finish()
        } else if (garberaSuccessModel.s == 0) {
            // Same substring matching as in onUpdateSuccessOrder: either match opens the
            // door-delivery dialog, anything else is shown as a plain message.
            if (garberaSuccessModel.error != null && garberaSuccessModel.error!!.contains("Deliver ar door")) {
                showPickupDeliveryNotesMessage(garberaSuccessModel.error!!)
            } else if (garberaSuccessModel.error != null && garberaSuccessModel.error!!.contains("deliver at concierge")) {
                showPickupDeliveryNotesMessage(garberaSuccessModel.error!!)
            } else showMessage(null, garberaSuccessModel.error)
        } else if (garberaSuccessModel.s == 100) {
            logout()
        }
    }

    /**
     * Not cancelable, so the user has to pick Update or NO. Update switches contact-free off and
     * sets both pickup and delivery to "door", but does not resend the order; the user has to
     * submit again.
     */
    private fun showPickupDeliveryNotesMessage(msg: String) {
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.setCancelable(false)
        alertDialogBuilder.setMessage(msg)
        alertDialogBuilder.setPositiveButton(
            "Update"
        ) { dialog, which ->
            findViewById<SwitchCompat>(R.id.switch_conactfree).setChecked(false)
            findViewById<AppCompatImageView>(R.id.ivcontactfree).setImageResource(R.drawable.ivcontactfree)
            getMycobmodel()!!.setpAt("door")
            getMycobmodel()!!.setdAt("door")
        }
        alertDialogBuilder.setNegativeButton(
            "NO"
        ) { dialog, which ->
            dialog.dismiss()
        }
        alertDialogBuilder.show()
    }

    fun onErrorCreateOrder(throwable: Throwable) {
        hideDialog()
        showMessage(null, throwable.toString())
    }

}
