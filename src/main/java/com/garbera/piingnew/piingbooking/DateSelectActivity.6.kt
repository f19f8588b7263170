package com.garbera.piingnew.piingbooking

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.com.garbera.model.MYCOBMODEL
import com.com.garbera.model.Preference
import com.com.garbera.model.PromoSuccessModel
import com.com.garbera.model.UserCartModel
import com.garbera.piingnew.BaseActivity
import com.garbera.piingnew.IpAddress
import com.garbera.piingnew.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DateSelectActivity : BaseActivity() {
    private var mycobmodel: MYCOBMODEL? = null
    private var userCartModel: UserCartModel? = null
    private var et_promo: AppCompatEditText? = null
    private var tv2: AppCompatTextView? = null

    private fun newOrderBooking(): Map<String, Any?> {
        val maps = HashMap<String, Any?>()


        // The promoCode entry is written only when there is an oid.
        if (mycobmodel != null) {
            if (mycobmodel!!.oid != null) {
                maps["oid"] = mycobmodel!!.oid




                if (mycobmodel!!.promoCode != null) {
                    if (mycobmodel!!.promoCode!!.isNotEmpty()) {
                        maps["promoCode"] = mycobmodel!!.promoCode
                    } else {
                        maps["promoCode"] = ""
                    }
                } else {
                    maps["promoCode"] = ""
                }
            }
        }
        // A non-null cartId wins; get_id() is used only when cartId is null.
        if (userCartModel != null) {
            if (userCartModel!!.cartId != null) {
                maps["cartId"] = userCartModel!!.cartId
            } else {
                if (userCartModel?.get_id() != null) {
                    maps["cartId"] = userCartModel!!.get_id()
                }
            }
        }

        // From here on mycobmodel must be non-null; the !! throws otherwise, unlike the optional
        // checks above.
        if (mycobmodel!!.curtainRooms > 0) {
            maps["noOfRoom"] = mycobmodel!!.curtainRooms.toString()
        }

        if (mycobmodel!!.dNote != null) {
            maps[IpAddress.dNote] = mGson.toJson(mycobmodel!!.dNote)
        }
        // A blank slot id falls back to the order id
        if (mycobmodel!!.slotRId != null) {
            // This trim drops every character up to and including a space, so a slot id of only
            // spaces or control characters counts as blank.
            if (mycobmodel!!.slotRId.trim { it <= ' ' }.isNotEmpty()) {
                maps["slotRId"] = mycobmodel!!.slotRId
            } else {
                if (mycobmodel != null) {
                    if (mycobmodel!!.oid != null) {
                        maps["slotRId"] = mycobmodel!!.oid
                    }
                }
            }
        } else {
            if (mycobmodel != null) {
                if (mycobmodel!!.oid != null) {
                    maps["slotRId"] = mycobmodel!!.oid
                }
            }
        }
        // Always sent, whatever its value.
        maps["estimateDeliveryDays"] = mycobmodel!!.estimateDeliveryDays

        if (mycobmodel!!.pAt != null) {
            maps["pAt"] = mycobmodel!!.pAt
        }

        if (mycobmodel!!.dAt != null) {
            maps["dAt"] = mycobmodel!!.dAt
        }
        maps["uid"] = touristLogInTokenModel.uid
        maps["t"] = touristLogInTokenModel.t
        maps["orderType"] = mycobmodel!!.orderType
        maps["serviceTypes"] = mycobmodel!!.jobtype
        maps["orderSpeed"] = mycobmodel!!.orderSpeed
        maps["pickupAddressId"] = mycobmodel?.padid
        maps["pickUpDate"] = mycobmodel?.pdate
        maps["pickUpSlotId"] = mycobmodel!!.ptime
        maps["deliveryAddressId"] = mycobmodel!!.deliveryAddressId
        maps["deliveryDate"] = mycobmodel!!.deliveryDate
        maps["deliverySlotId"] = mycobmodel!!.deliveryTime


        if (mycobmodel!!.paymentTypeId != null) {
            // A null id, "0" or "Cash" in any letter case all send "Cash"; any other id is passed
            // through unchanged.
            if (mycobmodel!!.paymentTypeId!!.equals("0", ignoreCase = true)) {
                maps["paymentTypeId"] = "Cash"
            } else {
                if (mycobmodel!!.paymentTypeId!!.equals("Cash", ignoreCase = true)) {
                    maps["paymentTypeId"] = "Cash"
                } else {
                    maps["paymentTypeId"] = mycobmodel!!.paymentTypeId
                }
            }
        } else {
            maps["paymentTypeId"] = "Cash"
        }
        maps["notes"] = "FROM ANDROID User App"
        // A pref of three characters or fewer counts as absent and falls back to the profile's
        // preferences or the defaults.
        if (mycobmodel!!.pref != null && mycobmodel!!.pref.length > 3) {
            maps["preferences"] = mycobmodel!!.pref
        } else {
            if (profile != null) {
                val preferenceArrayList = ArrayList<Preference>()
                val preferences = profile!!.preferences
                // Only these profile preference names are sent with the order
                val stringStringHashMap = HashMap<String, String>()
                stringStringHashMap["trousers_hanger"] = "Standard Hanger"
                stringStringHashMap["shirts_starch"] = "Without Starch"
                stringStringHashMap["homelinen_starch"] = "Without Starch"
                stringStringHashMap["note"] = ""

                // An empty or missing profile list sends the defaults. A non-empty list with no
                // matching names sends an empty JSON array, not the defaults.
                if (preferences != null && preferences.size > 0) {
                    for (preference in preferences) {
                        if (preference.name != null && stringStringHashMap.containsKey(preference.name)) {
                            val preference1 = Preference()
                            preference1.name = preference.name.toString()
                            preference1.value = preference.value.toString()
                            preferenceArrayList.add(preference1)
                        }
                    }
                    maps["preferences"] = mGson.toJson(preferenceArrayList)
                } else {
                    maps["preferences"] = mGson.toJson(setDefaultOrderPref())
                }
            } else {
                maps["preferences"] = mGson.toJson(setDefaultOrderPref())
            }
        }

        // When promoCode is non-null, this replaces the entry written in the oid branch, so the
        // raw code is sent, even an empty one. A null code keeps the earlier empty string, which
        // exists only when oid was set.
        if (mycobmodel!!.promoCode != null) {
            maps["promoCode"] = mycobmodel!!.promoCode
        }

        if (mycobmodel!!.deliveryseT != null) {
            maps["dSer"] = mycobmodel!!.deliveryseT
        }
        if (mycobmodel!!.deliverydisT != null) {
            maps["dDis"] = mycobmodel!!.deliverydisT
        }

        if (mycobmodel!!.pickUPdisT != null) {
            maps["pDis"] = mycobmodel!!.pickUPdisT
        }

        if (mycobmodel!!.pickUpseT != null) {
            maps["pSer"] = mycobmodel!!.pickUpseT
        }
        return maps
    }





    fun getTv2(): AppCompatTextView? {
        return tv2
    }

    fun setTv2(tv2: AppCompatTextView?) {
        this.tv2 = tv2
    }

    fun getEt_promo(): AppCompatEditText? {
        return et_promo
    }

    fun setEt_promo(et_promo: AppCompatEditText?) {
        this.et_promo = et_promo
    }




    private fun validatePromocode() {
        val builder = AlertDialog.Builder(this)
        val inflater = this.layoutInflater
        val dialogView = inflater.inflate(R.layout.promo, null)
        et_promo = dialogView.findViewById<AppCompatEditText>(R.id.et_promo)
        val bt_submit = dialogView.findViewById<AppCompatButton>(R.id.bt_submit)
        tv2 = dialogView.findViewById<AppCompatTextView>(R.id.tv2)
        val cancel = dialogView.findViewById<AppCompatImageView>(R.id.ivcancel)
        if (mycobmodel!!.promoCode != null) {
            if (et_promo != null) {
                et_promo!!.setText(mycobmodel!!.promoCode)
            }
        }

        if (et_promo != null) {
            // Whenever the field becomes empty, the prompt goes back to grey text, replacing the
            // red warning set by the submit button.
            et_promo!!.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                    if (et_promo?.text!!.length == 0) {
                        tv2?.setText("Enter your Promo code")
                        tv2?.setTextColor(ContextCompat.getColor(this@DateSelectActivity, R.color.appgrey))
                    }
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable) {
                    if (!s.toString().isEmpty()) {
                    } else {

                        tv2?.setText("Enter your Promo code")
                        tv2?.setTextColor(ContextCompat.getColor(this@DateSelectActivity, R.color.appgrey))
                    }
                }
            })
        }
        // Empty input shows the red prompt and makes no request. Otherwise the typed code is
        // stored on the model before checkPromo runs.
        bt_submit.setOnClickListener {
            if (et_promo?.text.toString().isEmpty().not()) {
                mycobmodel!!.promoCode = et_promo?.text.toString()
                checkPromo()
            } else {
                tv2?.setText("Enter Promo Code")
                tv2?.setTextColor(ContextCompat.getColor(this@DateSelectActivity, R.color.red))
                et_promo?.setHintTextColor(ContextCompat.getColor(this@DateSelectActivity, R.color.red))

            }

        }
        cancel.setOnClickListener { if (alertDialog != null) if (alertDialog!!.isShowing) alertDialog!!.dismiss() }

        builder.setView(dialogView)

        // Kept in alertDialog so the cancel icon can dismiss this dialog.
        alertDialog = builder.show()

        // Replaces the default dialog window background with a transparent one.
        alertDialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun checkPromoDesc() {
        // Without a network this does nothing and shows no message.
        if (isNetworkAvailableNoMessage) {
            showDialog()
            // The request runs on a new thread. Results are delivered on the main thread because
            // the success handler updates views.
            garberaApiService.promoCheck(touristLogInTokenModel.uid.toString(), touristLogInTokenModel.t.toString(), mycobmodel!!.promoCode, mycobmodel!!.padid, mycobmodel!!.jobtype)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ promoSuccessModel -> oPromoDescSuccess(promoSuccessModel) },
                            { throwable -> onPromoError(throwable) })
        }
    }

    fun oPromoDescSuccess(successModel: PromoSuccessModel) {
        // The progress dialog is hidden before any status is checked, so it closes for every
        // status.
        hideDialog()
        if (successModel.s == 1) {
            // On s == 1 the code returned by the server replaces the one the user entered. The
            // description view and model are updated only for a non-empty desc.
            mycobmodel!!.promoCode = successModel.code
            if (successModel.desc != null && successModel.desc.length > 0) {
                val tvpromocode = findViewById<AppCompatTextView>(R.id.tvpromocode)
                tvpromocode.text = successModel.desc
                mycobmodel!!.desc = successModel.desc
            }
        } else if (successModel.s == 0) {
        } else if (successModel.s == 100) {
            // s == 100 ends the session; s == 0 and any other status leave the screen unchanged.
            logout()
        }
    }

}
