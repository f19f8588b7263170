package com.garbera.piingnew.piingbooking

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.com.garbera.model.Dates
import com.com.garbera.model.DatesModel
import com.com.garbera.model.MYCOBMODEL
import com.com.garbera.model.OrderModel
import com.com.garbera.model.PromoSuccessModel
import com.garbera.piingnew.BaseActivity
import com.garbera.piingnew.R
import com.garbera.piingnew.SlidingMenu
import com.garbera.piingnew.adapter.AdapterDate
import com.garbera.piingnew.adapter.AdapterTime
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class
DateSelectActivity : BaseActivity() {

    var pickupDatesList : List<Dates>? = null
    var deliveryDatesList : List<Dates>? = null

    private var deliveryAdapterDate : AdapterDate? = null
    private var deliveryAdapterTime : AdapterTime? = null

    var orderModel: OrderModel? = null
    var isDeliveryShow = true
    var mSlidingMenu : SlidingMenu? = null

    private var mycobmodel: MYCOBMODEL? = null

    var et_promo: AppCompatEditText? = null
    private var tv2: AppCompatTextView? = null

    private fun checkPromo() {
        // Without a network nothing happens: no progress dialog and no message.
        if (isNetworkAvailableNoMessage()) {
            showDialog()
            val uid = touristLogInTokenModel.uid.toString()
            val t = touristLogInTokenModel.t.toString()
            // mycobmodel must already be set, or these !! calls throw before any request is sent.
            val promoCode = mycobmodel!!.promoCode
            val padid = mycobmodel!!.padid

            val jobtype = mycobmodel!!.jobtype

            val observable = garberaApiService.promoCheck(uid, t, promoCode, padid, jobtype)
            // Results are observed on the main thread because both handlers touch views and
            // dialogs.
            observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ successModel -> oPromoSuccessSuccess(successModel) }, { e -> onPromoError(e) })
        }
    }

    fun oPromoSuccessSuccess(successModel: PromoSuccessModel) {
        hideDialog()

        // s == 1 means success, 0 an error shown inline, and 100 a forced logout. Any other value
        // is ignored.
        if (successModel.s == 1) {
            mycobmodel!!.promoCode = successModel.code
            if (successModel.desc  != null) {
                mycobmodel!!.desc =  successModel.desc
                // Any dialog still showing is closed before alertDialog is pointed at the new one.
                if (alertDialog != null) {
                    if (alertDialog!!.isShowing) {
                        alertDialog!!.dismiss()
                    }
                }
                val builder =
                    AlertDialog.Builder(this)
                val view = layoutInflater.inflate(R.layout.promo_success, null)
                val tvdiscount =
                    view.findViewById<TextView>(R.id.tvdiscount)
                val ivcancelpromo =
                    view.findViewById<ImageView>(R.id.ivcancelpromo)
                ivcancelpromo.setOnClickListener {
                    if (alertDialog != null) {
                        if (alertDialog!!.isShowing) {
                            alertDialog!!.dismiss()
                        }
                    }
                }
                tvdiscount.text = successModel.desc!!
                builder.setView(view)
                alertDialog = builder.show()
                // A transparent window background leaves only the inflated promo_success layout
                // visible.
                alertDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // Handler() binds to the calling thread's looper. That is the main thread here,
                // because results are observed on it.
                val handler = Handler()
                // Closes the promo dialog automatically and shows the description
                val runnable = Runnable {
                    if (alertDialog != null) {
                        if (alertDialog!!.isShowing) {
                            alertDialog!!.dismiss()
                            findViewById<AppCompatTextView>(R.id.tvpromocode).text = successModel.desc!!
                        }
                    }
                }
                alertDialog!!.setOnDismissListener(DialogInterface.OnDismissListener { dialog: DialogInterface? ->
                    handler.removeCallbacks(runnable)
                    findViewById<AppCompatTextView>(R.id.tvpromocode).text = successModel.desc!!
                })
                // The dialog closes itself after 2000 ms. Dismissing it early by the cancel icon
                // or otherwise removes the pending runnable. Either way, the dismiss listener
                // writes desc into tvpromocode.
                handler.postDelayed(runnable, 2000)
            }
        } else if (successModel.s == 0) {
            // On a rejected code, the stored promo code and the typed text are cleared. The
            // server's error is then shown in red.
            mycobmodel!!.promoCode = null
            et_promo?.text?.clear()
            tv2!!.text = successModel.error
            tv2!!.setTextColor(ContextCompat.getColor(this, R.color.red))
        } else if (successModel.s == 100) {
            logout()
        }
    }

    fun onPromoError(throwable: Throwable) {
        hideDialog()
        showMessage(null, throwable.toString())
    }

    private fun getDeliveryDates() {
        if (isNetworkAvailableNoMessage()) {
            showDialog()
            val uid = touristLogInTokenModel.uid.toString()
            val t = touristLogInTokenModel.t.toString()
            // Unlike checkPromo, a null mycobmodel here sends null values instead of throwing.
            val padid = mycobmodel?.padid
            val jobtype = mycobmodel?.jobtype
            val oType = mycobmodel?.orderType
            val oSpeed = mycobmodel?.orderSpeed
            val pDate = mycobmodel?.pdate
            val pTime = mycobmodel?.ptime
            val pSlotId = mycobmodel?.slotRId
            val dpid = mycobmodel?.dpid
            val oid = mycobmodel?.oid

            val observable = garberaApiService.deliveryDates(
                uid,
                t,
                padid,
                jobtype,
                oType,
                oSpeed,
                pDate,
                pTime,
                pSlotId,
                dpid,
                oid
            )
            // onDeliveryDateMap runs on the background thread and already writes
            // mycobmodel.slotRId and deliveryDatesList there. Only onDeliverydatesSuccess runs on
            // the main thread, after the map step has finished.
            observable.subscribeOn(Schedulers.newThread())
                .map { successModel -> onDeliveryDateMap(successModel) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ successModel -> onDeliverydatesSuccess(successModel) }, { e -> onPaymentError(e) })
        }
    }

    fun onDeliveryDateMap(successModel: DatesModel): DatesModel {
        if (successModel.s == 1) {
            mycobmodel!!.slotRId = successModel.slotRId
            if (successModel.dates != null) {
                // When dates is null or empty, deliveryDatesList is not reset and keeps the list
                // it held before.
                if (successModel.dates!!.size > 0) {
                    // keep only the dates that have time slots
                    deliveryDatesList = successModel.dates!!.filter { it.slots != null && it.slots!!.size > 0 }
                }
            }

            // each date takes the first non-zero discount of its slots
            val deliveryDatesList = deliveryDatesList
            if (deliveryDatesList != null) {
                for (i in deliveryDatesList.indices) {
                    if (deliveryDatesList[i].slots != null && deliveryDatesList[i].slots!!.size > 0) {
                        for (j in deliveryDatesList[i].slots!!.indices) {
                            if (deliveryDatesList[i].slots!![j].dis != null) {
                                // The comparison ignores case against the string "0". If every
                                // slot's dis is null or "0", the date's dis is left unchanged.
                                if (!deliveryDatesList[i].slots!![j].dis.equals(
                                        "0",
                                        true
                                    )
                                ) {
                                    deliveryDatesList[i].dis = deliveryDatesList[i].slots!![j].dis
                                    // Stops at the first match, so slots ["0", "5", "10"] give the
                                    // date a dis of "5".
                                    break
                                }
                            }
                        }
                    }
                }
            }
        }
        return successModel
    }

    fun onDeliverydatesSuccess(successModel: DatesModel) {
        hideDialog()
        if (successModel.s == 1) {
            findViewById<LinearLayout>(R.id.lldeliverydate).visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.tvdone).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.tvdatetime).text = "Delivery Date & Time"
            findViewById<CardView>(R.id.cvdone).setCardBackgroundColor(ContextCompat.getColor(this, R.color.md_white_1000))
            // The first successful load leaves the sliding menu alone. Every later load toggles
            // it.
            if (isDeliveryShow) {
                isDeliveryShow = false
            } else {
                mSlidingMenu?.toggle()
            }
            findViewById<AppCompatImageView>(R.id.ivclose).setOnClickListener {
                // Pickup is saved before delivery, both before leaving. The close icon and Done do
                // the same thing.
                setPickupDeliveryDate(true)
                setPickupDeliveryDate(false)
                onBackPressed()
            }
            findViewById<AppCompatTextView>(R.id.tvdone).setOnClickListener {
                    setPickupDeliveryDate(true)
                    setPickupDeliveryDate(false)
                    onBackPressed()
            }
            findViewById<ConstraintLayout>(R.id.claddresstime).visibility = View.GONE
            if (deliveryDatesList != null && deliveryDatesList!!.size > 0) {
                if (mycobmodel != null) {
                    mycobmodel!!.DeliveryDate = deliveryDatesList?.get(0)?.date
                }
                if (deliveryDatesList?.get(0)?.msg != null) {
                    // Only a non-blank msg on the first date sets dTime and preselects its first
                    // slot as the delivery time.
                    if (deliveryDatesList?.get(0)?.msg!!.trim().length > 0) {
                        mycobmodel?.dTime =
                            true
                        if (mycobmodel != null) {
                            mycobmodel!!.deliveryTime =
                                deliveryDatesList?.get(0)?.slots?.get(0)?.slot
                        }
                        val tvaddresstime = findViewById<AppCompatTextView>(R.id.tvaddresstime)
                        if (tvaddresstime != null) {
                            tvaddresstime.text = deliveryDatesList?.get(0)?.msg
                        }
                        findViewById<ConstraintLayout>(R.id.claddresstime).visibility = View.VISIBLE
                    }
                }
                // An existing deliveryTime is kept. Otherwise the order's deliverySlotId is
                // restored only when deliveryDate matches the order's deliveryDate exactly, case
                // included. Every other case clears it.
                if (mycobmodel != null && mycobmodel!!.deliveryTime != null) {
                      mycobmodel!!.deliveryTime = mycobmodel!!.deliveryTime
                } else {
                    if (orderModel != null && orderModel!!.deliverySlotId != null) {
                        if (mycobmodel?.deliveryDate == null) {
                            mycobmodel?.deliveryTime = null
                        } else {
                            if (orderModel!!.deliveryDate != null) {
                                if (mycobmodel?.deliveryDate.equals(
                                        orderModel!!.deliveryDate,
                                        ignoreCase = false
                                    )
                                ) {
                                    mycobmodel?.deliveryTime =
                                        orderModel!!.deliverySlotId
                                } else {
                                    mycobmodel?.deliveryTime = null
                                }
                            } else {
                                mycobmodel?.deliveryTime = null
                            }
                        }
                    } else {
                        mycobmodel?.deliveryTime = null
                    }
                }
            } else {
                mycobmodel?.DeliveryDate = null
                mycobmodel?.deliveryTime = null
            }

            var datePos : Int ?= null

            // On a reload, the date position chosen in the previous adapter is read before the
            // adapters are rebuilt. It is then handed to the new time adapter.
            if(deliveryAdapterDate != null){
                datePos = deliveryAdapterDate!!.getDate_selectedpos()

                deliveryAdapterDate = AdapterDate(
                    this,
                    deliveryDatesList,
                    mycobmodel,
                    false
                )
                findViewById<RecyclerView>(R.id.rvdate).adapter = deliveryAdapterDate

                deliveryAdapterTime = AdapterTime(this, deliveryDatesList, mycobmodel, false)
                findViewById<RecyclerView>(R.id.rvtime).adapter = deliveryAdapterTime
                deliveryAdapterTime?.setDate_selectedpos(datePos!!)

            }else{
                deliveryAdapterDate = AdapterDate(this,deliveryDatesList, mycobmodel, false)

                findViewById<RecyclerView>(R.id.rvdate).adapter = deliveryAdapterDate

                deliveryAdapterTime = AdapterTime(this, deliveryDatesList, mycobmodel, false)
                findViewById<RecyclerView>(R.id.rvtime).adapter = deliveryAdapterTime

            }

        } else if (successModel.s == 0) {
            showMessage(null, successModel.error.toString())
        } else if (successModel.s == 100) {
            logout()
        }
    }

    private fun getPickUpDates() {
        if (isNetworkAvailableNoMessage()) {
            showDialog()
            val uid = touristLogInTokenModel.uid.toString()
            val t = touristLogInTokenModel.t.toString()
            val padid = mycobmodel?.padid

            val jobtype = mycobmodel?.jobtype
            val orderType = mycobmodel?.orderType
            val oid = mycobmodel?.oid

            val observable = garberaApiService.pickupDates(uid, t, padid, jobtype, orderType,oid)
            // onPickupDateMap runs off the main thread, before onPickupdatesSuccess runs on it.
            observable.subscribeOn(Schedulers.newThread())
                .map { successModel -> onPickupDateMap(successModel) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ successModel -> onPickupdatesSuccess(successModel) }, { e -> onPickupDateError(e) })
        }
    }
}
