package com.garbera.piingnew.piingbooking

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.text.style.SuperscriptSpan
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.com.garbera.model.AllowUpdateModel
import com.com.garbera.model.MYCOBMODEL
import com.com.garbera.model.ModelCard
import com.com.garbera.model.OrderModel
import com.com.garbera.model.UserCartModel
import com.garbera.piingnew.BaseActivity
import com.garbera.piingnew.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.SimpleDateFormat

class DateSelectActivity : BaseActivity() {
    private var userCartModel: UserCartModel? = null
    private var orderModel: OrderModel? = null
    private lateinit var cardList: ArrayList<ModelCard>
    private var logisticFee = 0.0
    private var savedPrice = 0.0
    private var garberaPassbill: Double? = 0.0
    private var decimalFormat: DecimalFormat? = null
    private var totalCount = 0
    private var mycobmodel: MYCOBMODEL? = null
    private var hashMapPayment: HashMap<String, String>? = null
    private var allowUpdateModel: AllowUpdateModel? = null
    private lateinit var format1: SimpleDateFormat
    private lateinit var format2: DateFormat
    private lateinit var format3: SimpleDateFormat

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.actiivty_dateselect)
        // "0.00" always gives two decimals and at least one integer digit, so 0.5 becomes "0.50"
        // and 7 becomes "7.00".
        decimalFormat = DecimalFormat("0.00")
        // These formats use the device's default locale, so month and day names follow it.
        format1 = SimpleDateFormat("dd-MM-yyyy")
        format2 = SimpleDateFormat("dd MMM, EEE")
        format3 = SimpleDateFormat("EEE, MMM d, yyyy")
        hashMapPayment = HashMap()
        mycobmodel = mGson.fromJson(intent.getStringExtra("mycobmodel"), MYCOBMODEL::class.java)
        findViewById<AppCompatImageView>(R.id.ivpiingpassremove)!!.visibility = View.GONE
        findViewById<LinearLayout>(R.id.llpiingpass)!!.visibility = View.GONE
        // The free-delivery row appears only for pass holders.
        if (touristLogInTokenModel.isPass)
            findViewById<ConstraintLayout>(R.id.clfreedelivery)!!.visibility = View.VISIBLE
        else
            findViewById<ConstraintLayout>(R.id.clfreedelivery)!!.visibility = View.GONE
        if (intent.hasExtra("cartData")) {
            if (intent.hasExtra("LogisticsFee")) {
                // The fee stays 0.0 when the extra is absent.
                logisticFee = intent.getDoubleExtra("LogisticsFee", 0.0)
            }
            userCartModel = mGson.fromJson(intent.getStringExtra("cartData"), UserCartModel::class.java)
            // orderSpeed becomes null when no mycobmodel was passed.
            userCartModel?.orderSpeed = mycobmodel?.orderSpeed
            // The cart JSON must carry grossBillAmount, or this throws.
            findViewById<AppCompatTextView>(R.id.tvtotal2)!!.text = "$" + decimalFormat?.format(userCartModel!!.grossBillAmount)
            findViewById<LinearLayout>(R.id.llcartsummary)!!.visibility = View.VISIBLE
            // This runs before savedPrice and totalCount are read below, so both still hold their
            // defaults while it runs.
            gotoSummaryPage()
            savedPrice = intent.getDoubleExtra("garberaPassSaved", 0.0)
            totalCount = intent.getIntExtra("itemCount", 0)
            // A zero count leaves the layout's own text in place.
            if (totalCount > 0) {
                findViewById<AppCompatTextView>(R.id.tvcount)!!.text = totalCount.toString() + " Items"
            }
        } else {
            findViewById<LinearLayout>(R.id.llcartsummary)!!.visibility = View.GONE
            val set1 = ConstraintSet()
            set1.clone(findViewById<ConstraintLayout>(R.id.clplaceorder))
            set1.connect(findViewById<AppCompatTextView>(R.id.bt_submit)!!.id, ConstraintSet.LEFT, findViewById<AppCompatTextView>(R.id.bt_submit)!!.id, ConstraintSet.RIGHT)
            findViewById<ConstraintLayout>(R.id.clplaceorder)!!.setConstraintSet(set1)
        }
        findViewById<AppCompatTextView>(R.id.tvpiingpassamount)!!.text = touristLogInTokenModel?.amount

        // For pass holders, the promo code is made INVISIBLE rather than GONE, so it keeps its
        // space while the bill row is removed.
        if (touristLogInTokenModel.isPass) {
            findViewById<ConstraintLayout>(R.id.clpass)!!.visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.tvpromocode)!!.visibility = View.INVISIBLE
            findViewById<ConstraintLayout>(R.id.clbill)!!.visibility = View.GONE
            findViewById<AppCompatImageView>(R.id.ivpiingpassremove)!!.visibility = View.GONE
            findViewById<LinearLayout>(R.id.llpiingpass)!!.visibility = View.GONE
        } else {
            findViewById<AppCompatTextView>(R.id.tvpromocode)!!.visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.clpass)!!.visibility = View.INVISIBLE
        }
        if (mycobmodel != null) {
            // A blank desc keeps the existing promo text.
            if (mycobmodel!!.desc != null && mycobmodel!!.desc.trim().isNotEmpty()) {
                findViewById<AppCompatTextView>(R.id.tvpromocode)!!.text = mycobmodel!!.desc
            }
        }
        if (intent.hasExtra("cartData")) {
            try {
                // A null grossBillAmount makes the format call throw. The catch then leaves
                // tvsaveprice unchanged.
                garberaPassbill = userCartModel?.grossBillAmount?.toDouble()
                val builder = SpannableStringBuilder("$" + decimalFormat?.format(garberaPassbill))
                // Only index 0, the "$", is raised and shrunk to 75%. For example, 12.5 shows as
                // "$12.50".
                builder.setSpan(SuperscriptSpan(), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                builder.setSpan(RelativeSizeSpan(.75f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                findViewById<AppCompatTextView>(R.id.tvsaveprice)!!.text = builder
            } catch (e: Exception) {
            }
        }
        if (intent.hasExtra("ordermodel")) {
            orderModel = mGson.fromJson(intent.getStringExtra("ordermodel"), OrderModel::class.java)

            // A promo code on the existing order replaces the one in mycobmodel, but only when
            // mycobmodel was supplied.
            if (orderModel?.promoCode != null)
                if (mycobmodel != null)
                    mycobmodel?.promoCode = orderModel!!.promoCode

            // mycobmodel is required whenever "ordermodel" is passed, or this throws. Unlike the
            // check above, desc is not trimmed here. A non-empty desc takes precedence over the
            // promo code.
            if (mycobmodel!!.desc != null && mycobmodel!!.desc.isNotEmpty()) {
                findViewById<AppCompatTextView>(R.id.tvpromocode)!!.text = mycobmodel!!.desc
            } else if (mycobmodel?.promoCode != null) {
                findViewById<AppCompatTextView>(R.id.tvpromocode)!!.text = mycobmodel!!.promoCode
            }
            findViewById<AppCompatTextView>(R.id.tvplaceorder)!!.text = "Update Order"
            if (isNetworkAvailableNoMessage()) {
                showDialog()
                // The request and the onUpdatePickupDateMap mapping run off the main thread, and
                // results arrive on the main thread. Without a network, nothing is requested and
                // no dialog is shown.
                garberaApiService.pickupDates(touristLogInTokenModel.uid.toString(), touristLogInTokenModel.t.toString(), mycobmodel?.padid, mycobmodel?.jobtype,
                    mycobmodel?.orderType, mycobmodel?.oid)
                    .subscribeOn(Schedulers.newThread()).map(this::onUpdatePickupDateMap).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onUpdatePickupdatesSuccess, this::onPaymentError)
            }
        } else
            findViewById<AppCompatTextView>(R.id.tvplaceorder)!!.text = "Place Order"
        // This needs mycobmodel. parseDatetimeAllow is called for both values of its last flag.
        if (intent.hasExtra("allowupdate")) {
            allowUpdateModel = mGson.fromJson(intent.getStringExtra("allowupdate"), AllowUpdateModel::class.java)
            hashMapPayment?.put("payment", mycobmodel!!.paymentTypeId)
            parseDatetimeAllow(true, true, mycobmodel!!, true)
            parseDatetimeAllow(true, true, mycobmodel!!, false)
        }
        // cardList must be set before getAllPayment, because reading a lateinit field before it is
        // assigned throws.
        cardList = ArrayList()
        getAllPayment()

        findViewById<ConstraintLayout>(R.id.clpickup)!!.setOnClickListener { view -> onPickupClick(view) }
        findViewById<ConstraintLayout>(R.id.cldelivery)!!.setOnClickListener { view -> onDeliveryClick(view) }
        findViewById<FrameLayout>(R.id.cvpayment)!!.setOnClickListener { view -> onPaymentClick(view) }
        findViewById<AppCompatTextView>(R.id.tvpromocode)!!.setOnClickListener { view -> onPromoCodeClick(view) }
        findViewById<AppCompatTextView>(R.id.bt_submit)!!.setOnClickListener { view -> onSubmitClick(view) }
        findViewById<AppCompatImageView>(R.id.ivcancel)!!.setOnClickListener { view -> onCancelClick(view) }
        findViewById<ConstraintLayout>(R.id.clnotes)!!.setOnClickListener { view -> onNotesClick(view) }

        // Normalise the pickup/delivery mode and sync the contact-free switch with it
        if (mycobmodel != null && (mycobmodel?.pAt != null || mycobmodel?.dAt != null)) {
            if ("dDoor".equals(mycobmodel?.dAt, false)) {
                mycobmodel?.pAt = "pDoor"
                mycobmodel?.dAt = "dDoor"
                findViewById<SwitchCompat>(R.id.switch_conactfree)!!.isChecked = true
                findViewById<AppCompatImageView>(R.id.ivcontactfree)!!.setImageResource(R.drawable.contactfreeenable)
            }
            if ("pDoor".equals(mycobmodel?.pAt, false)) {
                mycobmodel?.pAt = "pDoor"
                mycobmodel?.dAt = "dDoor"
                findViewById<SwitchCompat>(R.id.switch_conactfree)!!.isChecked = true
                findViewById<AppCompatImageView>(R.id.ivcontactfree)!!.setImageResource(R.drawable.contactfreeenable)
            }
            if ("conci".equals(mycobmodel?.pAt, false)) {
                mycobmodel?.pAt = "pDoor"
                mycobmodel?.dAt = "dDoor"
                findViewById<SwitchCompat>(R.id.switch_conactfree)!!.isChecked = true
                findViewById<AppCompatImageView>(R.id.ivcontactfree)!!.setImageResource(R.drawable.contactfreeenable)
            }
            if ("conci".equals(mycobmodel?.dAt, false)) {
                mycobmodel?.pAt = "pDoor"
                mycobmodel?.dAt = "dDoor"
                findViewById<SwitchCompat>(R.id.switch_conactfree)!!.isChecked = true
                findViewById<AppCompatImageView>(R.id.ivcontactfree)!!.setImageResource(R.drawable.contactfreeenable)
            }
            // This is reached only when no contact-free value matched. A "door" delivery sets both
            // sides to "door" and turns the switch off.
            if ("door".equals(mycobmodel?.dAt, false)) {
                findViewById<SwitchCompat>(R.id.switch_conactfree)!!.isChecked = false
                findViewById<AppCompatImageView>(R.id.ivcontactfree)!!.setImageResource(R.drawable.ivcontactfree)
                mycobmodel?.pAt = "door"
                mycobmodel?.dAt = "door"
            }
            if ("door".equals(mycobmodel?.dAt, false)) {
                mycobmodel?.pAt = "door"
                mycobmodel?.dAt = "door"
                findViewById<SwitchCompat>(R.id.switch_conactfree)!!.isChecked = false
                findViewById<AppCompatImageView>(R.id.ivcontactfree)!!.setImageResource(R.drawable.ivcontactfree)
            }
        }
        // The listener always returns true, so the switch never toggles on its own and only
        // ACTION_DOWN acts. A checked switch is turned off here and both modes reset to "door". An
        // unchecked switch is not turned on here. Instead GarberaContactFreeDelivery is opened with
        // request code 109.
        findViewById<SwitchCompat>(R.id.switch_conactfree)!!.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent?): Boolean {
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        if (findViewById<SwitchCompat>(R.id.switch_conactfree)!!.isChecked) {
                            findViewById<AppCompatImageView>(R.id.ivcontactfree)!!.setImageResource(R.drawable.ivcontactfree)
                            findViewById<SwitchCompat>(R.id.switch_conactfree)!!.isChecked = false
                            mycobmodel!!.pAt = "door"
                            mycobmodel!!.dAt = "door"
                        } else {
                            val intent = Intent(this@DateSelectActivity, GarberaContactFreeDelivery::class.java)
                            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                            startActivityForResult(intent, 109)
                            overridePendingTransition(R.anim.slide_in_from_bottom, 0)
                        }
                    }
                }
                return true
            }
        })
        // The contact-free row is shown whether or not the user holds a pass.
        findViewById<AppCompatTextView>(R.id.tvcontactfree)!!.visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.clcontactfree)!!.visibility = View.VISIBLE
        findViewById<AppCompatImageView>(R.id.ivpiingpassremove)!!.setOnClickListener { view -> onRemovePassClick(view) }
        findViewById<AppCompatTextView>(R.id.tvsubscribe)!!.setOnClickListener { view -> onSubscribeClick(view) }
    }
}
