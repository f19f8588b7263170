package com.garbera.piingnew.piingbooking

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.request.RequestOptions
import com.com.garbera.model.MYCOBMODEL
import com.com.garbera.model.ModelCard
import com.com.garbera.model.PaymentModel
import com.com.garbera.model.PaymentType
import com.com.garbera.model.UserCartModel
import com.garbera.piingnew.BaseActivity
import com.garbera.piingnew.GlideApp
import com.garbera.piingnew.R
import com.garbera.piingnew.adapter.AdapterDate
import com.garbera.piingnew.adapter.AdapterTime

// This file shows part of the DateSelectActivity class: the setup of the payment
// cards, the older parsing of payment methods, the reset of the delivery date and
// a few small helpers. Members declared elsewhere in the class that this part uses:
//   fun getCardList(): ArrayList<ModelCard>?
//   fun getModelCard(): ModelCard?
//   fun setModelCard(modelCard: ModelCard?)
//   fun getMycobmodel(): MYCOBMODEL?
//   private fun fillDefaultPayment()
class DateSelectActivity : BaseActivity() {
    private var modelCard: ModelCard? = null
    private var cardList: ArrayList<ModelCard>? = null
    private var deliveryAdapterDate: AdapterDate? = null
    private var deliveryAdapterTime: AdapterTime? = null
    private var mycobmodel: MYCOBMODEL? = null

    private fun initializePayment(pmap: HashMap<String, PaymentType>?) {
        // Cleared so the selection below starts afresh; the field is read after the loop to drive
        // the image and label.
        modelCard = null
        if (pmap != null) {
            // HashMap iteration order is unspecified, and only the first card matching either rule
            // below is kept, so which card is selected can depend on map order.
            for ((key, pt) in pmap) {
                if (pt.cardList != null && (null!=pt.cardList && pt.cardList!!.size > 0)) {
                    for (card in pt.cardList!!) {
                        card?.setDetail(pt.detail)
                        card?.isAvailable = pt.available
                        card?.visible = pt.visible
                        card?.icon = pt.icon
                        // The card already chosen for the booking wins over the default card
                        if (getModelCard() == null && getMycobmodel() != null && null!=getMycobmodel()!!.paymentTypeId && getMycobmodel()!!.paymentTypeId == card!!._id) {
                            setModelCard(card)
                        } else if (getModelCard() == null && true==card?.isDefault && card!!.isDefault
                        ) {
                            setModelCard(card)
                        }
                        getCardList()?.add(card)
                    }
                } else if (pt.value!=null && pt.value!!.trim().isNotEmpty()) {
                    val card = ModelCard()
                    card._id = pt.value
                    card.maskedCardNo = pt.text
                    card.setDetail(pt.detail)
                    card.isAvailable = pt.available
                    card.isDefault = pt.default
                    card.visible = pt.visible
                    card.icon = pt.icon
                    if (getModelCard() == null && getMycobmodel() != null && getMycobmodel()!!.paymentTypeId != null && getMycobmodel()!!.paymentTypeId == card._id) {
                        setModelCard(card)
                    } else if (getModelCard() == null && card.isDefault) {
                        setModelCard(card)
                    }
                    getCardList()?.add(card)
                }
            }
        }
        // The card type image is preferred over the icon; with neither, the view keeps its current
        // image.
        if (modelCard != null) {
            if (modelCard!!.cardTypeImage != null && modelCard!!.cardTypeImage!!.trim().isNotEmpty()) {
                val requestOptions = RequestOptions()
                requestOptions.placeholder(R.drawable.card)
                requestOptions.error(R.drawable.card)
                GlideApp.with(findViewById<View>(R.id.ivleft))
                    .load(modelCard?.cardTypeImage).apply(requestOptions)
                    .into(findViewById<AppCompatImageView>(R.id.ivleft))
            } else if (null!=modelCard!!.icon && modelCard!!.icon!!.trim().isNotEmpty()) {
                val requestOptions = RequestOptions()
                requestOptions.placeholder(R.drawable.card)
                requestOptions.error(R.drawable.card)
                GlideApp.with(findViewById<View>(R.id.ivleft))
                    .load(modelCard?.icon).apply(requestOptions)
                    .into(findViewById<AppCompatImageView>(R.id.ivleft))
            }
            // Only entries with a positive expiry month mark a card as selected.
            if (modelCard!!.expiryMonth > 0 && mycobmodel != null) {
                mycobmodel!!.isCardSelected = true
            }
            mycobmodel!!.paymentTypeId = modelCard?._id
            findViewById<AppCompatTextView>(R.id.tvpaymenttype).text = if(null!=modelCard)modelCard!!.maskedCardNo else null
        }
    }

   private fun oldParsedate(successModel: PaymentModel){
        // Serialised before the Cash and Pay Now entries are added, so it holds only the cards
        // from the response.
        payment = mGson.toJson(successModel.paymentMethod?.card?.cardList)
        val modelCash = ModelCard()
        modelCash._id = "Cash"
        modelCash.maskedCardNo = "Cash On Delivery"
        val modelPayNow = ModelCard()
        modelPayNow._id = "payNow"
        modelPayNow.maskedCardNo = "Pay Now"
        if (successModel.paymentMethod?.cash != null) {
            isCashAvailable = successModel.paymentMethod?.cash?.available!!
            modelCash.setDetail(successModel.paymentMethod?.cash?.detail)
        }
        if (successModel.paymentMethod?.payNow != null) {
            isPayNowAvailable = successModel.paymentMethod?.payNow?.available!!
            modelPayNow.setDetail(successModel.paymentMethod?.payNow?.detail)
        }
        if (successModel.paymentMethod?.card != null) {
            isCardAvailable = successModel.paymentMethod?.card?.available!!
        }
        // These flags keep their earlier values when the response omits that method, because they
        // are only assigned inside the checks above.
        modelPayNow.isAvailable = isPayNowAvailable
        modelCash.isAvailable = isCashAvailable
        // The list order follows the default method: card default gives cards, Cash, Pay Now; cash
        // default gives Cash, Pay Now, cards; Pay Now default gives Pay Now, Cash, cards.
        if (successModel.paymentMethod!!.card != null && successModel.paymentMethod!!.card!!.default) {
            defaultPtid = 2
            if (cardList != null) {
                cardList!!.addAll(successModel.paymentMethod!!.card!!.cardList!!)
            }
            if (isCashAvailable) {
                cardList?.add(modelCash)
            } else {
                cardList?.add(modelCash)
            }
            if (isPayNowAvailable) {
                cardList?.add(modelPayNow)
            } else {
                cardList?.add(modelPayNow)
            }
        } else if (successModel.paymentMethod!!.cash != null && successModel.paymentMethod!!.cash!!.default) {
            defaultPtid = 1
            modelCash.isDefault = true
            if (isCashAvailable) {
                cardList?.add(modelCash)
            } else {
                cardList?.add(modelCash)
            }
            if (isPayNowAvailable) {
                cardList?.add(modelPayNow)
            } else {
                cardList?.add(modelPayNow)
            }
            cardList?.addAll(successModel.paymentMethod!!.card!!.cardList!!)
        } else if (successModel.paymentMethod!!.payNow != null && successModel.paymentMethod!!.payNow!!.default) {
            defaultPtid = 3
            modelPayNow.isDefault = true
            if (isPayNowAvailable) {
                cardList?.add(modelPayNow)
            } else {
                cardList?.add(modelPayNow)
            }
            if (isCashAvailable) {
                cardList?.add(modelCash)
            } else {
                cardList?.add(modelCash)
            }
            if (cardList != null) {
                cardList!!.addAll(successModel.paymentMethod!!.card!!.cardList!!)
            }
        }
        // Runs after the list is fully built, in its final order.
        fillDefaultPayment()
    }



    fun onPickupDateError(throwable: Throwable) {
        hideDialog()
        showMessage(null, throwable.toString())
        // A failed pickup-date load also clears any chosen delivery date, time and slot.
        emptyDeliveryDate()
    }

    private fun emptyDeliveryDate() {
        mycobmodel?.deliveryTime = null
        mycobmodel?.deliveryDate = null
        findViewById<AppCompatTextView>(R.id.tvdeliverydate).text = getString(R.string.deliverydate)
        mycobmodel?.deliveryDate = null
        // Slot id 0 marks no delivery slot chosen.
        mycobmodel?.deliverySlotId = 0L
        mycobmodel?.deliveryTime = null

        deliveryAdapterTime = null
        deliveryAdapterDate = null
    }

    fun onPaymentError(throwable: Throwable) {
        hideDialog()
        showMessage(null, throwable.toString())
    }

    private fun getBagsCount(userCartModel: UserCartModel?): Int {
        return 2
    }

    private fun showPickupDeliveryNotesMessageLambda15(di: DialogInterface?, which: Int) {
    }


}
