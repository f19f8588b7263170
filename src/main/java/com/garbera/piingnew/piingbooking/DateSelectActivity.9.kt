package com.garbera.piingnew.piingbooking

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.RequestOptions
import com.com.garbera.model.AllPaymentModel
import com.com.garbera.model.MYCOBMODEL
import com.com.garbera.model.ModelCard
import com.com.garbera.model.PaymentType
import com.com.garbera.model.UserCartModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garbera.piingnew.BaseActivity
import com.garbera.piingnew.GlideApp
import com.garbera.piingnew.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Type

class DateSelectActivity : BaseActivity() {
    companion object {
        private const val REQUEST_CODE_SHIPPINGADDRESSLIST: Int = 995
        private const val PICK_PIINGPASSADDRESS = 997
        private const val REQUEST_CODE_PIINGPASS = 108
        private const val REQUEST_CODE_PIINGPAYMENTLIST = 107
        private const val REQUEST_CONTACTFREE_DELIVERY = 109
    }

    private var planID: String? = null

    private var garberaPassbill: Double? = 0.0
    var modelCard: ModelCard? = null

    private var cardList: ArrayList<ModelCard?>? = null
    var hashMapPayment: HashMap<String, String?>? = null
    var mycobmodel: MYCOBMODEL? = null
    private var userCartModel: UserCartModel? = null


    private var activateGarberaPass = false


    /**
     * The request runs off the main thread and the result is delivered on the main thread, because
     * both handlers update views. Offline, the options are rebuilt from the cached data instead.
     */
    private fun getAllPayment() {
        if (isNetworkAvailableNoMessage) {
            showDialog()
            garberaApiService.paymentAllGet(touristLogInTokenModel.uid.toString(), touristLogInTokenModel.t.toString())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { paymentModel: AllPaymentModel -> onPaymentSuccess(paymentModel) }, Consumer { throwable: Throwable -> onPaymentError(throwable) })
        } else {
            fillDefaultPayment2()
        }


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results are applied. Cancelled screens leave the current state unchanged.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_PIINGPAYMENTLIST -> if (data != null) {
                    if (data.hasExtra("cardID")) {
                        // mycobmodel must be set before this result arrives, because the assertion
                        // throws on null.
                        mycobmodel!!.paymentTypeId = data.getStringExtra("cardID")
                        if (hashMapPayment != null) {
                            // The map and paymentTypeId are kept holding the same id, since the
                            // rebuild below reads paymentTypeId and writes the map.
                            hashMapPayment!!["payment"] = mycobmodel!!.paymentTypeId
                        }
                        fillDefaultPayment2()
                    }
                }

                // Any result without the "garberaPass" extra, including a null intent, is treated as
                // removing the pass.
                REQUEST_CODE_PIINGPASS -> if (data != null && data.hasExtra("garberaPass")) {
                    activateGarberaPass = true
                    planID = data.getStringExtra("planID")
                    findViewById<LinearLayout>(R.id.llpiingpass).visibility = View.VISIBLE
                    findViewById<AppCompatImageView>(R.id.ivpiingpassremove).visibility = View.VISIBLE
                    findViewById<AppCompatTextView>(R.id.tvpiingpassamount).text = (if (touristLogInTokenModel != null) touristLogInTokenModel.amount else null)

                    findViewById<ConstraintLayout>(R.id.clfreedelivery).visibility = View.VISIBLE
                } else {

                    findViewById<LinearLayout>(R.id.llpiingpass).visibility = View.GONE
                    findViewById<AppCompatImageView>(R.id.ivpiingpassremove).visibility = View.GONE
                    activateGarberaPass = false
                    // The bill is shown again only when a cart exists and the pass bill is above
                    // zero, so the initial 0.0 keeps it hidden.
                    if ((userCartModel != null) && (garberaPassbill != null) && (garberaPassbill!! > 0.0)) {
                        findViewById<ConstraintLayout>(R.id.clbill).visibility = View.VISIBLE
                    }


                }

                // Every OK result turns the switch on and sets both pickup and delivery to the
                // door, whatever the intent holds.
                REQUEST_CONTACTFREE_DELIVERY -> {

                    findViewById<SwitchCompat>(R.id.switch_conactfree).isChecked = true
                    mycobmodel!!.setpAt("pDoor")
                    mycobmodel!!.setdAt("dDoor")
                    findViewById<AppCompatImageView>(R.id.ivcontactfree).setImageResource(R.drawable.contactfreeenable)


                }
                PICK_PIINGPASSADDRESS -> if (data != null) {
                    // The returned model arrives as JSON under "mycobmodel". Only the delivery
                    // note and the pickup and delivery places are copied, and every other field of
                    // the current model is kept.
                    val miscModel = mGson.fromJson(data.getStringExtra("mycobmodel"), MYCOBMODEL::class.java)
                    if (mycobmodel != null) {
                        mycobmodel!!.setdNote(miscModel.getdNote())
                    }
                    if (mycobmodel != null) {
                        mycobmodel!!.setpAt(miscModel.getpAt())
                    }
                    if (mycobmodel != null) {
                        mycobmodel!!.setdAt(miscModel.getdAt())
                    }
                }

                REQUEST_CODE_SHIPPINGADDRESSLIST -> if (data != null) {
                    // The whole map is replaced. If no map is returned, paymentTypeId becomes
                    // null, and the rebuild then falls back to the default entry.
                    hashMapPayment = data.getSerializableExtra("payment") as HashMap<String, String?>?
                    mycobmodel!!.paymentTypeId = if (hashMapPayment != null) hashMapPayment!!["payment"] else null
                    fillDefaultPayment2()
                }
            }
        }
    }

    // Rebuilds the payment options from the cached payment data.
    private fun fillDefaultPayment2() {
        if (cardList != null) {
            cardList!!.clear()
        }


        // Gson needs the full parameterized type through a TypeToken, because erasure would
        // otherwise turn the values into generic maps instead of PaymentType.
        val paymentType: Type = object : TypeToken<HashMap<String?, PaymentType?>?>() {}.type

        // paymentData is the JSON cached by onPaymentSuccess with the same map type, so it reads
        // back as the map the server sent.
        val paymentMap: HashMap<String, PaymentType> = mGson.fromJson(paymentData, paymentType)

        initializePayment(paymentMap)

    }

    /**
     * Builds the list from two fixed entries plus listPayment, ordered by defaultPtid: 1 gives
     * Cash, Pay Now, cards; 2 gives cards, Cash, Pay Now; 3 gives Pay Now, Cash, cards. Any other
     * value leaves the list empty.
     */
    private fun fillDefaultPayment() {
        // Starts unselected, so if no entry matches below, no card stays marked as selected.
        mycobmodel!!.isCardSelected = false
        if (cardList != null) {
            cardList!!.clear()
        }
        // The ids "Cash" and "payNow" are matched as strings below and stored as paymentTypeId, so
        // they must stay identical in both places.
        val cashCard = ModelCard()
        cashCard._id = "Cash"
        cashCard.maskedCardNo = "Cash On Delivery"
        val paynow = ModelCard()
        paynow._id = "payNow"
        paynow.maskedCardNo = "Pay Now"

        if (defaultPtid == 1) {
            cashCard.isDefault = true
            if (isCashAvailable) {
                cardList?.add(cashCard)
            } else {
                cardList?.add(cashCard)
            }
            if (isPayNowAvailable) {
                cardList?.add(paynow)
            } else {
                cardList?.add(paynow)
            }
            cardList?.addAll(listPayment)
        } else if (defaultPtid == 2) {
            cardList?.addAll(listPayment)
            if (isCashAvailable) {
                cardList?.add(cashCard)
            } else {
                cardList?.add(cashCard)
            }
            if (isPayNowAvailable) {
                cardList?.add(paynow)
            } else {
                cardList?.add(paynow)
            }
        } else if (defaultPtid == 3) {
            paynow.isDefault = true
            if (isPayNowAvailable) {
                cardList?.add(paynow)
            } else {
                cardList?.add(paynow)
            }
            if (isCashAvailable) {
                cardList?.add(cashCard)
            } else {
                cardList?.add(cashCard)
            }
            cardList?.addAll(listPayment)
        }
        if (cardList != null) {
            // A stored payment type selects its matching card; without one, the default card is selected.
            for (card_ in cardList!!) {
                // The loop does not stop at a match, so if several entries match, the last one
                // decides the label, icon and stored payment.
                if (mycobmodel != null && mycobmodel!!.paymentTypeId != null) {
                    if (mycobmodel!!.paymentTypeId == card_!!._id) {
                        modelCard = card_
                        findViewById<AppCompatTextView>(R.id.tvpaymenttype).text = modelCard!!.maskedCardNo
                        if (modelCard!!._id == "Cash") {
                            if (mycobmodel != null) {
                                mycobmodel!!.isCardSelected = false
                            }
                            findViewById<AppCompatImageView>(R.id.ivleft).setImageResource(R.drawable.more_payment0)
                            if (mycobmodel != null) {
                                mycobmodel!!.paymentTypeId = "Cash"
                            }
                            // hashMapPayment must already be non-null here, or the assertion
                            // throws.
                            hashMapPayment!!["payment"] = card_._id


                        } else if (modelCard!!._id == "payNow") {
                            findViewById<AppCompatImageView>(R.id.ivleft).setImageResource(R.drawable.paynow)
                            if (mycobmodel != null) {
                                mycobmodel!!.paymentTypeId = "payNow"
                            }
                            hashMapPayment!!["payment"] = card_._id
                            if (mycobmodel != null) {
                                mycobmodel!!.isCardSelected = false
                            }
                        } else {
                            if (mycobmodel != null) {
                                mycobmodel!!.isCardSelected = true
                            }
                            if (mycobmodel != null) {
                                mycobmodel!!.paymentTypeId = modelCard!!._id
                            }
                            hashMapPayment!!["payment"] = card_._id
                            val options = RequestOptions()
                            options.placeholder(R.drawable.card).error(R.drawable.card)
                            GlideApp.with(findViewById<AppCompatImageView>(R.id.ivleft))
                                .load(if (modelCard != null) modelCard!!.cardTypeImage else null)
                                .apply(options as BaseRequestOptions<*>)
                                .into(findViewById<AppCompatImageView>(R.id.ivleft))
                        }
                    }
                } else if (card_!!.isDefault) {
                    modelCard = card_
                    // This is set to true first and then set back to false for the Cash and Pay
                    // Now entries, so only a real card stays selected.
                    mycobmodel!!.isCardSelected = true
                    findViewById<AppCompatTextView>(R.id.tvpaymenttype).text = card_.maskedCardNo
                    if (modelCard!!._id == "Cash") {
                        findViewById<AppCompatImageView>(R.id.ivleft).setImageResource(R.drawable.more_payment0)
                        if (mycobmodel != null) {
                            mycobmodel!!.paymentTypeId = "Cash"
                        }
                        if (mycobmodel != null) {
                            mycobmodel!!.isCardSelected = false
                        }
                        hashMapPayment!!["payment"] = card_._id

                    } else if (modelCard!!._id == "payNow") {
                        if (mycobmodel != null) {
                            mycobmodel!!.isCardSelected = false
                        }
                        if (mycobmodel != null) {
                            mycobmodel!!.paymentTypeId = "payNow"
                        }
                        hashMapPayment!!["payment"] = card_._id
                        findViewById<AppCompatImageView>(R.id.ivleft).setImageResource(R.drawable.paynow)
                    } else {
                        if (mycobmodel != null) {
                            mycobmodel!!.isCardSelected = true
                        }
                        if (mycobmodel != null) {
                            mycobmodel!!.paymentTypeId = modelCard!!._id
                        }
                        hashMapPayment!!["payment"] = card_._id
                        val options = RequestOptions()
                        options.placeholder(R.drawable.ic_card).error(R.drawable.ic_card)
                        GlideApp.with(findViewById<AppCompatImageView>(R.id.ivleft))
                            .load(if (modelCard != null) modelCard!!.cardTypeImage else null)
                            .apply(options as BaseRequestOptions<*>)
                            .into(findViewById<AppCompatImageView>(R.id.ivleft))
                    }
                }
            }
        }


    }

    /**
     * Status 1 stores the methods and loads the pickup dates, 0 shows the server error, and 100
     * logs out. Any other status only hides the dialog and clears the list.
     */
    fun onPaymentSuccess(successModel: AllPaymentModel) {
        hideDialog()
        if (cardList != null) {
            cardList!!.clear()
        }
        if (successModel.s == 1) {
            if (successModel.paymentMethod != null) {
                val gson = Gson()
                val type: Type = object : TypeToken<HashMap<String?, PaymentType?>?>() {}.type
                val PaymentData = gson.toJson(successModel.paymentMethod, type)
                // The payment methods are cached as JSON so that fillDefaultPayment2 can rebuild
                // the options without the network.
                paymentData = PaymentData
                initializePayment(successModel.paymentMethod)
            }
            // Pickup dates are requested on success even when no payment methods were returned.
            getPickUpDates()
        } else if (successModel.s == 0) {
            showMessage(null, successModel.error.toString())
        } else if (successModel.s == 100) {
            logout()
        }
    }


}
