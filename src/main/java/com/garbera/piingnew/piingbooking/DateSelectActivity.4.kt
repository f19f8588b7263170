package com.garbera.piingnew.piingbooking

import androidx.appcompat.widget.AppCompatTextView
import com.com.garbera.model.AllowUpdateModel
import com.com.garbera.model.MYCOBMODEL
import com.com.garbera.model.SuccessCartModel
import com.com.garbera.model.UserCartModel
import com.com.garbera.model.UserCartSaveModel
import com.garbera.piingnew.BaseActivity
import com.garbera.piingnew.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.HashMap

class DateSelectActivity : BaseActivity() {
    private var mycobmodel: MYCOBMODEL? = null

    private var userCartModel: UserCartModel? = null
    private var allowUpdateModel: AllowUpdateModel? = null

    private var format1: SimpleDateFormat? = null
    private var format3: SimpleDateFormat? = null

    private var dateFormat: String? = null

    private fun setPickupDeliveryDate(isPickup: Boolean) {
        if (isPickup) {
            try {
                // When isPTime is true only the date is shown, with no time. A null isPTime throws
                // inside the try and lands in the catch.
                if (mycobmodel?.isPTime!!) {
                    // The stored date is parsed with format1 and redisplayed with format3. A parse
                    // failure falls to the catch, which shows the raw strings instead.
                    dateFormat = format3!!.format(format1!!.parse(mycobmodel!!.pdate))
                    findViewById<AppCompatTextView>(R.id.tvpickupdate).text = dateFormat
                } else {
                    if ((mycobmodel?.pdate != null) and
                        (mycobmodel?.ptime != null)) {
                        dateFormat = format3!!.format(format1!!.parse(mycobmodel!!.pdate))
                        findViewById<AppCompatTextView>(R.id.tvpickupdate).text = "$dateFormat | ${mycobmodel!!.ptime}"
                    } else if (mycobmodel?.pdate != null) {
                        dateFormat = format3!!.format(format1!!.parse(mycobmodel!!.pdate))
                        findViewById<AppCompatTextView>(R.id.tvpickupdate).text = dateFormat
                    } else {
                        findViewById<AppCompatTextView>(R.id.tvpickupdate).text = getString(R.string.pickupdate)
                    }
                }
            } catch (e: Exception) {
                if ((mycobmodel?.pdate != null) and
                    (mycobmodel?.ptime != null)) {
                    findViewById<AppCompatTextView>(R.id.tvpickupdate).text = "${mycobmodel!!.pdate} | ${mycobmodel!!.ptime}"
                } else if (mycobmodel?.pdate != null) {
                    findViewById<AppCompatTextView>(R.id.tvpickupdate).text = mycobmodel!!.pdate
                } else {
                    findViewById<AppCompatTextView>(R.id.tvpickupdate).text = getString(R.string.pickupdate)
                }
            }
        } else {
            // The delivery label is filled only when pickup has both a date and a time. Otherwise
            // the else branch wipes both slots.
            if ((mycobmodel?.pdate != null) and
                (mycobmodel?.ptime != null)) {
                try {
                    // This mirrors the pickup logic for the delivery fields, with isDTime playing
                    // the role of isPTime.
                    if (mycobmodel?.isDTime!!) {
                        dateFormat = format3!!.format(format1!!.parse(mycobmodel!!.deliveryDate))
                        findViewById<AppCompatTextView>(R.id.tvdeliverydate).text = dateFormat
                    } else {
                        if ((mycobmodel?.deliveryDate != null) and
                            (mycobmodel?.deliveryTime != null)) {
                            dateFormat = format3!!.format(format1!!.parse(mycobmodel!!.deliveryDate))
                            findViewById<AppCompatTextView>(R.id.tvdeliverydate).text = "$dateFormat | ${mycobmodel!!.deliveryTime}"
                        } else if (mycobmodel?.deliveryDate != null) {
                            dateFormat = format3!!.format(format1!!.parse(mycobmodel!!.deliveryDate))
                            findViewById<AppCompatTextView>(R.id.tvdeliverydate).text = dateFormat
                        } else {
                            findViewById<AppCompatTextView>(R.id.tvdeliverydate).text = getString(R.string.deliverydate)
                        }
                    }
                } catch (e: Exception) {
                    if ((mycobmodel?.deliveryDate != null) and
                        (mycobmodel?.deliveryTime != null)) {
                        findViewById<AppCompatTextView>(R.id.tvdeliverydate).text = "${mycobmodel!!.deliveryDate} | ${mycobmodel!!.deliveryTime}"
                    } else if (mycobmodel?.deliveryDate != null) {
                        findViewById<AppCompatTextView>(R.id.tvdeliverydate).text = mycobmodel!!.deliveryDate
                    } else {
                        findViewById<AppCompatTextView>(R.id.tvdeliverydate).text = getString(R.string.deliverydate)
                    }
                }
            } else {
                // A delivery date only makes sense after a complete pickup slot, so both slots are
                // cleared and both labels reset to their prompts.
                mycobmodel?.deliveryDate = null
                mycobmodel?.deliveryTime = null
                findViewById<AppCompatTextView>(R.id.tvdeliverydate).text = getString(R.string.deliverydate)

                mycobmodel?.pdate = null
                mycobmodel?.ptime = null
                findViewById<AppCompatTextView>(R.id.tvpickupdate).text = getString(R.string.pickupdate)

            }
        }
    }


    /**
     * Order matters. A known cart id goes straight to addToCart. A cart with an order speed but no
     * id is looked up first, by order id when editing or by user otherwise. Only then does it fall
     * back to update or book.
     */
    private fun updateUserCart() {
        if ((userCartModel != null) and (userCartModel?._id != null)) {
            addToCart(userCartModel?._id!!)
        } else if ((allowUpdateModel != null) and
            (userCartModel?.orderSpeed != null) and
            (userCartModel?._id == null)) {
            getCartID(mycobmodel!!.oid)
        } else if ((userCartModel?.orderSpeed != null) and
            (userCartModel?._id == null)) {
            getCartID(null)
        } else if (allowUpdateModel != null) {
            updateOrder()
        } else {
            bookOrder()
        }
    }

    private fun getCartID(oid: String?) {
        if (isNetworkAvailable()) {
            // If the token or its uid or t is missing, nothing happens: no dialog, no request, no
            // toast.
            if ((touristLogInTokenModel != null) and
                (touristLogInTokenModel?.uid != null) and
                (touristLogInTokenModel?.t != null)) {
                showDialog()
                if (oid != null) {
                    garberaApiService.garberaUserCartGetByOID(
                        touristLogInTokenModel?.uid!!,
                        touristLogInTokenModel?.t!!,
                        mycobmodel!!.orderSpeed,
                        oid
                    ).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            this@DateSelectActivity::onSuccessGetCart,
                            this@DateSelectActivity::onErrorGetCart
                        )

                } else {
                    garberaApiService.garberaUserCartGet(
                        touristLogInTokenModel?.uid!!,
                        touristLogInTokenModel?.t!!,
                        mycobmodel!!.orderSpeed
                    ).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            this@DateSelectActivity::onSuccessGetCart,
                            this@DateSelectActivity::onErrorGetCart
                        )
                }
            }
        } else {
            showToast(
                getString(R.string.nointernet)
            )
        }
    }

    /**
     * A failed cart lookup does not stop the flow. The order is submitted without the cart.
     */
    private fun onErrorGetCart(throwable: Throwable) {
        hideDialog()
        orderSubmit()
    }

    private fun orderSubmit() {
        if (isNetworkAvailableToast()) {
            if (allowUpdateModel != null) {
                updateOrder()
            } else {
                bookOrder()
            }
        }
    }

    /**
     * The dialog is hidden before branching. Status 1 adds to the cart, 0 shows the server error,
     * and 100 logs out. Any other status does nothing further.
     */
    private fun onSuccessGetCart(successModel: SuccessCartModel) {
        hideDialog()
        if (successModel.s == 1) {
            addToCart(successModel.cart._id!!)
        } else if (successModel.s == 0) {
            showMessage(null, successModel.error)
        } else if (successModel.s == 100) {
            logout()
        }
    }

    private fun userSaveCartModel(userCartModel: UserCartModel): UserCartSaveModel {
        val userCartSaveModel = UserCartSaveModel()
        userCartSaveModel.uid = userCartModel.uid
        userCartSaveModel.t = userCartModel.t
        userCartSaveModel.cartId = userCartModel.cartId

        userCartSaveModel.garberaPass = touristLogInTokenModel.isPass

        // An order id on mycobmodel overrides the cart's own oid.
        if (mycobmodel?.oid != null) {
            userCartSaveModel.oid = mycobmodel?.oid
        } else {
            userCartSaveModel.oid = userCartModel.oid
        }


        // The promo comes from mycobmodel's code first, then the cart's promo name, else an empty
        // string. It is therefore never null.
        if (mycobmodel?.promoCode != null) {
            userCartSaveModel.promo = mycobmodel?.promoCode
        } else if ((userCartModel.promo != null) and
            (userCartModel.promo?.name != null)) {
            userCartSaveModel.promo = userCartModel.promo?.name
        } else {
            userCartSaveModel.promo = ""
        }

        // mycobmodel must be non-null here, or this throws.
        if (mycobmodel!!.pref != null) {
            userCartSaveModel.preferences = mycobmodel?.pref
        }

        userCartSaveModel.orderSpeed = mycobmodel?.orderSpeed

        // services is never null in the saved model; an empty map stands in for none.
        if (userCartModel.services != null) {
            userCartSaveModel.services = userCartModel.services
        } else {
            userCartSaveModel.services = HashMap()
        }

        userCartSaveModel.pickupAddressId = mycobmodel?.padid
        userCartSaveModel.deliveryAddressId = mycobmodel?.deliveryAddressId

        // When no payment type was chosen, getDefaultPtidValue supplies one.
        if (mycobmodel?.paymentTypeId != null) {
            userCartSaveModel.paymentTypeId = mycobmodel?.paymentTypeId
        } else {
            userCartSaveModel.paymentTypeId = getDefaultPtidValue()
        }

        return userCartSaveModel
    }

}
