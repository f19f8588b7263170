package com.garbera.piingnew.piingbooking

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.com.garbera.model.AllowUpdateModel
import com.com.garbera.model.Dates
import com.com.garbera.model.DatesModel
import com.com.garbera.model.MYCOBMODEL
import com.com.garbera.model.ModelCard
import com.com.garbera.model.OrderModel
import com.com.garbera.model.UserCartModel
import com.garbera.piingnew.BaseActivity
import com.garbera.piingnew.R
import com.garbera.piingnew.SlidingMenu
import com.garbera.piingnew.adapter.AdapterDate
import com.garbera.piingnew.adapter.AdapterTime
import com.garbera.piingnew.piingpass.GarberaPassActivity

class DateSelectActivity : BaseActivity() {
    var allowUpdateModel: AllowUpdateModel? = null
    private var deliveryAdapterDate: AdapterDate? = null
    private var deliveryAdapterTime: AdapterTime? = null
    var hashMapPayment: HashMap<String, String>? = null
    var mSlidingMenu: SlidingMenu? = null
    var modelCard: ModelCard? = null
    var mycobmodel: MYCOBMODEL? = null
    var orderModel: OrderModel? = null

    private var pickupDatesList: List<Dates>? = null
    var userCartModel: UserCartModel? = null
    var garberaPassbill: Double? = 0.0

    private fun onPickupDateClick(v: View) {
        // A null allowUpdateModel means a new booking with no limits; an existing order needs both
        // pickupDate and pickupSlot allowed.
        if (allowUpdateModel != null) {
            if (!allowUpdateModel!!.pickupDate) {
                showMessage(
                    null,
                    "You can't update pickup date now"
                )
                return
            }
            if (!allowUpdateModel!!.pickupSlot) {
                showMessage(
                    null,
                    "You can't update pickup date now"
                )
                return
            }
        }
        // The menu is built once and reused by the pickup and delivery pickers.
        if (mSlidingMenu == null) {
            mSlidingMenu = SlidingMenu(this)
            mSlidingMenu?.attachToActivity(this, 1)
            mSlidingMenu?.setTouchModeAbove(2)
            mSlidingMenu?.setMode(1)
            mSlidingMenu?.setMenu(R.layout.datetime)
            mSlidingMenu?.setSlidingEnabled(true)
        }
        getPickUpDates()
    }

    private fun onPaymentClick(v: View) {
        if (allowUpdateModel != null) {
            if (!allowUpdateModel!!.payment) {
                showMessage(
                    null,
                    "You can't update payment type now"
                )
                return
            }
        }
        // While a Garbera Pass is active, payment goes through card selection instead of the payment
        // type screen.
        if (activateGarberaPass) {
            selecteOrAddCard()
        } else {
            val intent = Intent(this, PaymentSelectActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("payment", mGson.toJson(cardList))
            // The current card id is written into the map so the payment screen opens with it
            // selected.
            if (hashMapPayment != null && modelCard != null) {
                hashMapPayment!!["payment"] = modelCard!!._id
            }
            intent.putExtra("paymenthashmap", hashMapPayment)
            intent.putExtra("isCardSelected", mycobmodel?.isCardSelected)
            startActivityForResult(intent, 995)
        }
    }

    private fun onPromocodeClick(v: View) {
        if (allowUpdateModel != null) {
            if (!allowUpdateModel!!.isPromoCode) {
                showMessage(
                    null,
                    "You can't update promocode now"
                )
                return
            }
        }
        validatePromocode()
    }

    private fun onBookClick(v: View) {
        // Checks run in picker order, so only the first missing choice is reported.
        if (mycobmodel?.pdate == null)
            showMessage("Pickup Date", "Please select pickup date")
        else if (mycobmodel?.ptime == null)
            showMessage("Pickup time", "Please select pickup time")
        else if (mycobmodel?.deliveryDate == null)
            showMessage("Delivery Date", "Please select delivery date")
        else if (mycobmodel?.deliveryTime == null)
            showMessage("Delivery Time", "Please select delivery time")
        else if (userCartModel != null)
            updateUserCart()
        else if (allowUpdateModel != null)
            updateOrder()
        else
            bookOrder()
    }

    private fun onNotesClick(v: View) {
        val intent = Intent(this, PickupDeliveryNotesActivity::class.java)
        intent.putExtra("hidepickupdelivery", true)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("mycobmodel", mGson.toJson(mycobmodel))
        intent.putExtra("placeorder", true)
        startActivityForResult(intent, 997)
        overridePendingTransition(R.anim.slide_in_from_bottom, 0)
    }

    private fun openGarberaPass() {
        val intent = Intent(this, GarberaPassActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        if (userCartModel != null) {
            intent.putExtra("isusedCard", true)
            // The pass screen gets the cart amount and discount only when a cart exists.
            intent.putExtra("Amount", userCartModel?.grossBillAmount)
            intent.putExtra(
                "garberaPassDiscount",
                userCartModel?.garberaPassDiscount
            )
        } else
            intent.putExtra("isusedCard", false)
        startActivityForResult(intent, 108)
        overridePendingTransition(R.anim.slide_in_from_bottom, 0)

    }


    private fun onBackClick(v: View) {
        onBackPressed()
    }

    private fun onGarberaPassShowClick(v: View) {
        findViewById<LinearLayout>(R.id.llpiingpass)
            .visibility = View.VISIBLE
        findViewById<AppCompatImageView>(R.id.ivpiingpassremove).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.clbill).visibility = View.GONE
    }

    private fun onGarberaPassRemoveClick(v: View) {
        findViewById<AppCompatImageView>(R.id.ivpiingpassremove).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llpiingpass).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.clfreedelivery)
            .visibility = View.GONE
        // The bill row returns only for a cart with a positive pass bill; otherwise it stays
        // hidden.
        if (userCartModel != null && garberaPassbill != null && garberaPassbill!! > 0) {
            findViewById<ConstraintLayout>(R.id.clbill).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.clfreedelivery)
                .visibility = View.GONE
        }
        activateGarberaPass = false
    }

    private fun gotoSummaryPage() {
        // This only sets the listener; tapping does nothing unless this screen was opened with
        // both "jsonmap" and "models".
        findViewById<LinearLayout>(R.id.llcartsummary)
            .setOnClickListener {
                if (this@DateSelectActivity.intent.hasExtra("jsonmap") &&
                    this@DateSelectActivity.intent.hasExtra("models")
                ) {
                    val intent =
                        Intent(this@DateSelectActivity, EstimateBillActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    intent.putExtra("jsonmap", this@DateSelectActivity.intent.getStringExtra("jsonmap"))
                    // A missing "total" is passed on as 0.0.
                    intent.putExtra("total",
                        this@DateSelectActivity.intent.getDoubleExtra(
                            "total",
                            0.0
                        )
                    )
                    intent.putExtra("models", this@DateSelectActivity.intent.getStringExtra("models"))
                    intent.putExtra("mycobmodel", this@DateSelectActivity.intent.getStringExtra("mycobmodel"))
                    intent.putExtra("allowupdate", this@DateSelectActivity.intent.getStringExtra("allowupdate"))
                    intent.putExtra("update",
                        this@DateSelectActivity.intent.getBooleanExtra(
                            "update",
                            false
                        )
                    )
                    intent.putExtra("itemCount", totalCount)
                    this@DateSelectActivity.startActivity(intent)
                }
            }
    }

    private fun showDeliveryDateTime() {
        if (allowUpdateModel != null) {
            if (!allowUpdateModel!!.deliveryDate) {
                showMessage(
                    null,
                    "You can't update delivery date time now"
                )
                return
            }
            if (!allowUpdateModel!!.deliverySlot) {
                showMessage(
                    null,
                    "You can't update delivery date time now"
                )
                return
            }
        }
        // Both adapters are dropped so the delivery lists are rebuilt for the current pickup
        // choice.
        if (mycobmodel?.ptime != null && mycobmodel?.pdate != null) {
            deliveryAdapterTime = null
            deliveryAdapterDate = null
            if (mSlidingMenu == null) {
                mSlidingMenu = SlidingMenu(this)
                mSlidingMenu?.attachToActivity(this, 1)
                mSlidingMenu?.setTouchModeAbove(2)
                mSlidingMenu?.setMode(1)
                mSlidingMenu?.setMenu(R.layout.datetime)
                mSlidingMenu?.setSlidingEnabled(true)
            }
            getDeliveryDates()
        } else if (mycobmodel?.pdate == null)
            showMessage(
                null,
                "Please select pickup date"
            )
        else if (mycobmodel?.ptime == null && mycobmodel?.isPTime == false)
            showMessage(
                null,
                "Please select pickup time"
            )
    }

    private fun onDeliveryDateTimeClick(v: View) {
        showDeliveryDateTime()
    }

    fun onUpdatePickupDateMap(successModel: DatesModel): DatesModel {
        if (successModel.s == 1) {


            // Requires mycobmodel to be set before a successful response arrives; the `!!` throws
            // otherwise.
            mycobmodel!!.slotRId = successModel.slotRId

            // set when the order's current pickup date is still among the offered dates
            var isFound = false
            // With a null or empty list, pickupDatesList keeps its previous value rather than
            // being cleared.
            if (successModel.dates != null && successModel.dates!!.size > 0) {
                val tempDates = ArrayList<Dates>()
                for (dates in successModel.dates!!) {
                    if (dates.date != null && orderModel != null &&
                        orderModel!!.pickUpDate != null &&
                        dates.date!!.trim() == orderModel!!.pickUpDate!!.trim()
                    )
                        isFound = true

                    // Dates with no slots are dropped, so the picker only lists days that can be
                    // booked.
                    if (dates.slots != null && dates.slots!!.size > 0)
                        tempDates.add(dates)
                }

                pickupDatesList = tempDates
            }


            // The order's date is gone from the offer, so each stored choice the order may still
            // change is cleared and must be picked again. Clearing pickup also clears delivery.
            if (!isFound && allowUpdateModel != null && orderModel != null
                               && mycobmodel != null && mycobmodel!!.orderSpeed != null
                               && orderModel!!.orderSpeed != null) {
                if (allowUpdateModel!!.deliveryDate) {
                    mycobmodel?.deliveryDate=null
                    mycobmodel?.deliveryTime=null
                }
                if(allowUpdateModel!!.pickupDate) {
                    mycobmodel?.pdate=null
                    mycobmodel?.ptime=null
                    mycobmodel?.deliveryDate=null
                    mycobmodel?.deliveryTime=null
                }
            }

            if (pickupDatesList != null)
                for (dates in pickupDatesList!!) {
                    if (dates.slots != null && dates.slots!!.size > 0) {
                        // The first slot whose dis is not "0" (compared ignoring case) is copied
                        // onto its date; dates whose slots all have "0" or null keep their own
                        // dis.
                        for (slotsObject in dates.slots!!)
                            if (slotsObject.dis != null && !slotsObject.dis!!.equals(
                                    "0",
                                    true
                                )
                            ) {

                                dates.dis = slotsObject.dis
                                break
                            }
                    }

                }
        }

        // The same instance is returned, now holding the updated dis values.
        return successModel
    }

    fun onUpdatePickupdatesSuccess(successModel: DatesModel) {

        hideDialog()

        if (successModel.s == 1) {

            // A label returns to its placeholder whenever its date or time is missing, e.g. after
            // the reset in onUpdatePickupDateMap.
            if (mycobmodel?.pdate == null || mycobmodel?.ptime == null) {
                findViewById<AppCompatTextView>(R.id.tvpickupdate).text =
                    getString(R.string.pickupdate)

            }

            if (mycobmodel?.deliveryDate == null || mycobmodel?.deliveryTime == null) {
                findViewById<AppCompatTextView>(R.id.tvdeliverydate).text =
                    getString(R.string.deliverydate)
            }

        }
    }


}
