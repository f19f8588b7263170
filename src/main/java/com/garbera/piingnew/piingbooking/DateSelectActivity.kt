/*
 * Runs the booking screen: the user picks pickup and delivery dates and slots, a payment method, a
 * promo code, contact-free handling and optionally a pass, then books a new order or updates an
 * existing one. A MYCOBMODEL parsed from the "mycobmodel" extra is the shared mutable state that
 * click handlers, network callbacks and returned screen results write, and that newOrderBooking
 * reads. Startup loads payment methods, and only a successful load requests pickup dates; the
 * first such result silently sets defaults, and later loads fill a sliding panel. onBookClick
 * saves the cart first when "cartData" was passed, then calls updateOrder when "allowupdate" was
 * passed and bookOrder otherwise.
 */
package com.garbera.piingnew.piingbooking

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.com.garbera.model.AllowUpdateModel
import com.com.garbera.model.Dates
import com.com.garbera.model.MYCOBMODEL
import com.com.garbera.model.ModelCard
import com.com.garbera.model.OrderModel
import com.com.garbera.model.UserCartModel
import com.garbera.piingnew.BaseActivity
import com.garbera.piingnew.SlidingMenu
import com.garbera.piingnew.adapter.AdapterDate
import com.garbera.piingnew.adapter.AdapterTime
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.HashMap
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
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.garbera.piingnew.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.com.garbera.model.DatesModel
import com.garbera.piingnew.piingpass.GarberaPassActivity
import com.garbera.piingnew.piingpass.GarberaPassSubscribePaymentActivity
import com.garbera.piingnew.piingpass.GarberaPassSubscribeStripeAddCardActivity
import com.com.garbera.model.SuccessCartModel
import com.com.garbera.model.UserCartSaveModel
import androidx.appcompat.app.AlertDialog
import com.com.garbera.model.PaymentType
import com.com.garbera.model.GarberaSModel
import com.com.garbera.model.GarberaSuccessModel
import com.google.gson.reflect.TypeToken
import com.garbera.piingnew.IpAddress
import com.garbera.piingnew.OrderBookedActivity
import com.garbera.piingnew.OrderDetailsActivity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.com.garbera.model.Preference
import com.com.garbera.model.PromoSuccessModel
import android.content.DialogInterface
import android.os.Handler
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import java.text.ParseException
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.RequestOptions
import com.com.garbera.model.AllPaymentModel
import com.google.gson.Gson
import com.garbera.piingnew.GlideApp
import io.reactivex.functions.Consumer
import java.lang.reflect.Type
import com.com.garbera.model.PaymentModel

/**
 * mycobmodel is dereferenced with !! throughout, so every handler assumes the "mycobmodel" extra
 * parsed to a non-null model. Results from other screens are merged into that model rather than
 * replacing it. Only parseDatetime and parseDatetimeAllow swap in the model they are given.
 */
class DateSelectActivity : BaseActivity() {
    /**
     * Created on the first pickup or delivery click and reused by both. It holds the datetime
     * layout with the date and time RecyclerViews and the done and close controls, and
     * onBackPressed closes it before leaving the screen.
     */
    var mSlidingMenu: SlidingMenu? = null
    /**
     * Payment entries offered on this screen. They are cleared and refilled by initializePayment,
     * fillDefaultPayment and oldParsedate, and sent as JSON to PaymentSelectActivity. Entries are
     * added through safe calls, so while the list is null the additions are skipped silently.
     */
    private var cardList: ArrayList<ModelCard?>? = null
    /**
     * Set only when the "cartData" extra is present, and its presence makes onBookClick go through
     * updateUserCart. addToCart clears its bill amounts, promo and _id before saving, so those
     * fields are null afterwards.
     */
    var userCartModel: UserCartModel? = null
    var totalPassPrice: Double = 0.0
    /**
     * Two fixed decimals for prices: 25.5 becomes "25.50", which the screen prefixes with "$".
     */
    private var decimalFormat: DecimalFormat? = null

    /**
     * Plan chosen on the pass screen. subscribeToGarberaPass does nothing while it is null.
     */
    var planID: String? = null
    private var tv2: AppCompatTextView? = null

    /**
     * Holds the chosen payment id under the single key "payment". It travels to
     * PaymentSelectActivity and is replaced by the map that screen returns.
     */
    var hashMapPayment: HashMap<String, String?>? = null
    /**
     * Item count from the "itemCount" extra, shown as "N Items" and forwarded to
     * EstimateBillActivity.
     */
    var totalCount = 0
    /**
     * Pass discount from the "garberaPassDiscount" extra, 0.0 when the extra is absent.
     */
    var savedPrice = 0.0
    /**
     * The payment entry currently shown. initializePayment resets it to null, then sets it to the
     * entry matching mycobmodel.paymentTypeId or, failing that, the first entry flagged as
     * default.
     */
    var modelCard: ModelCard? = null
    /**
     * Gross bill amount of the cart. When the pass is removed, the bill row comes back only if
     * this is above zero.
     */
    var garberaPassbill: Double? = 0.0
    /**
     * Non-null only when an existing order is being edited. Its flags decide which of pickup,
     * delivery, payment and promo code may change, and its presence sends the final submit to
     * updateOrder instead of bookOrder.
     */
    var allowUpdateModel: AllowUpdateModel? = null

    /**
     * Existing order from the "ordermodel" extra. Its pickup and delivery dates and slot ids
     * become the selection again when the same date is offered.
     */
    var orderModel: OrderModel? = null
    /**
     * format1 reads the stored dd-MM-yyyy date strings, and format3 turns them into "EEE, MMM d,
     * yyyy" labels. Both use the device's default locale and time zone.
     */
    var format1: SimpleDateFormat? = null
    var format2: DateFormat? = null
    /**
     * Logistics fee from the "LogisticsFee" extra, 0.0 when absent.
     */
    var logisticFee = 0.0
    /**
     * The four adapters are replaced on each successful date load. A previous date adapter only
     * passes its selected position on to the new time adapter.
     */
    var pickupAdapterDate: AdapterDate? = null
    var pickupAdapterTime: AdapterTime? = null
    var deliveryAdapterDate: AdapterDate? = null
    var deliveryAdapterTime: AdapterTime? = null
    /**
     * Only dates with at least one slot are kept in these lists. Each date's dis is filled from
     * its first slot whose dis is not "0".
     */
    var deliveryDatesList: List<Dates>? = null
    var pickupDatesList: List<Dates>? = null
    /**
     * Set when the delivery panel is opened from inside the already open pickup panel.
     * onDeliverydatesSuccess then skips toggling the sliding menu once and resets the flag.
     */
    var isDeliveryShow = false
    /**
     * True until the first successful pickup load. That first load, started by onPaymentSuccess,
     * only sets default pickup values and neither opens the panel nor builds adapters. Every later
     * load does both.
     */
    var isPickupShow = true
    /**
     * Set when the pass screen returns a plan. While true, the payment row opens card selection,
     * and bookOrder subscribes to the pass before booking.
     */
    var activateGarberaPass = false
    var mycobmodel: MYCOBMODEL? = null

    /**
     * Last formatted label, overwritten by every call that formats a pickup or delivery date.
     */
    var dateFormat: String? = null
    var format3: SimpleDateFormat? = null
    /**
     * Promo input in the dialog built by validatePromocode. It is reassigned each time that dialog
     * opens and cleared when the server rejects a code.
     */
    private var et_promo: AppCompatEditText? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.actiivty_dateselect)
        decimalFormat = DecimalFormat("0.00")
        format1 = SimpleDateFormat("dd-MM-yyyy")
        format2 = SimpleDateFormat("dd MMM, EEE")
        format3 = SimpleDateFormat("EEE, MMM d, yyyy")
        hashMapPayment = HashMap()
        // Every later step reads this model. A missing extra hands Gson null input, which yields a
        // null model, and the !! dereferences further down then throw.
        mycobmodel = mGson.fromJson(intent.getStringExtra("mycobmodel"), MYCOBMODEL::class.java)
        // The pass rows stay hidden until the pass screen returns a plan through onActivityResult.
        findViewById<AppCompatImageView>(R.id.ivpiingpassremove)!!.visibility = View.GONE
        findViewById<LinearLayout>(R.id.llpiingpass)!!.visibility = View.GONE
        // The free delivery row shows only when touristLogInTokenModel.isPass is true.
        if (touristLogInTokenModel.isPass)
            findViewById<ConstraintLayout>(R.id.clfreedelivery)!!.visibility = View.VISIBLE
        else
            findViewById<ConstraintLayout>(R.id.clfreedelivery)!!.visibility = View.GONE
        // Cart flow: the total and the cart summary link are shown, and the fee, pass discount and
        // item count are taken from the extras.
        if (intent.hasExtra("cartData")) {
            if (intent.hasExtra("LogisticsFee")) {
                logisticFee = intent.getDoubleExtra("LogisticsFee", 0.0)
            }
            // orderSpeed is copied from mycobmodel so that the cart save in addToCart carries the
            // same speed.
            userCartModel = mGson.fromJson(intent.getStringExtra("cartData"), UserCartModel::class.java)
            userCartModel?.orderSpeed = mycobmodel?.orderSpeed
            // grossBillAmount is shown with two decimals, so 25.5 appears as "$25.50". The !!
            // throws when the cart JSON parsed to null.
            findViewById<AppCompatTextView>(R.id.tvtotal2)!!.text = "$" + decimalFormat?.format(userCartModel!!.grossBillAmount)
            findViewById<LinearLayout>(R.id.llcartsummary)!!.visibility = View.VISIBLE
            gotoSummaryPage()
            // savedPrice and totalCount fall back to 0 when their extras are missing.
            savedPrice = intent.getDoubleExtra("garberaPassDiscount", 0.0)
            totalCount = intent.getIntExtra("itemCount", 0)
            // The count label is written only for a positive count: 3 shows as "3 Items", and 0
            // leaves the layout text in place.
            if (totalCount > 0) {
                findViewById<AppCompatTextView>(R.id.tvcount)!!.text = totalCount.toString() + " Items"
            }
        } else {
            // Without a cart the summary link is hidden, and the submit button's left edge is
            // connected to the parent's left so it starts at the row's edge.
            findViewById<LinearLayout>(R.id.llcartsummary)!!.visibility = View.GONE
            val set1 = ConstraintSet()
            set1.clone(findViewById<ConstraintLayout>(R.id.clplaceorder))
            set1.connect(findViewById<AppCompatTextView>(R.id.bt_submit)!!.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
            findViewById<ConstraintLayout>(R.id.clplaceorder)!!.setConstraintSet(set1)
        }
        // The pass amount label is filled from the login model in both the cart and no-cart flows.
        findViewById<AppCompatTextView>(R.id.tvpiingpassamount)!!.text = touristLogInTokenModel?.amount

        // When isPass is true the promo row becomes INVISIBLE, keeping its space, and the bill row
        // is hidden. Otherwise the pass row becomes INVISIBLE instead.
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
            // A stored promo description replaces the default promo label, but only when it is not
            // blank after trimming.
            if (mycobmodel!!.desc != null && mycobmodel!!.desc.trim().isNotEmpty()) {
                findViewById<AppCompatTextView>(R.id.tvpromocode)!!.text = mycobmodel!!.desc
            }
        }
        if (intent.hasExtra("cartData")) {
            try {
                // The bill is shown with a raised "$": the first character gets a superscript span
                // and is drawn at 75% size. Any exception while building this label leaves it
                // unchanged.
                garberaPassbill = userCartModel?.grossBillAmount?.toDouble()
                val builder = SpannableStringBuilder("$" + decimalFormat?.format(garberaPassbill))
                builder.setSpan(SuperscriptSpan(), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                builder.setSpan(RelativeSizeSpan(.75f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                findViewById<AppCompatTextView>(R.id.tvsaveprice)!!.text = builder
            } catch (e: Exception) {
            }
        }
        if (intent.hasExtra("ordermodel")) {
            // Edit flow: the order's promo code, when present, overwrites the one in mycobmodel.
            // The label prefers the stored description over the raw code.
            orderModel = mGson.fromJson(intent.getStringExtra("ordermodel"), OrderModel::class.java)

            if (orderModel?.promoCode != null)
                if (mycobmodel != null)
                    mycobmodel?.promoCode = orderModel!!.promoCode

            if (mycobmodel!!.desc != null && mycobmodel!!.desc.isNotEmpty()) {
                findViewById<AppCompatTextView>(R.id.tvpromocode)!!.text = mycobmodel!!.desc
            } else if (mycobmodel?.promoCode != null) {
                findViewById<AppCompatTextView>(R.id.tvpromocode)!!.text = mycobmodel!!.promoCode
            }
            // The submit label switches to "Update Order", and pickup dates are checked against
            // the order straight away.
            findViewById<AppCompatTextView>(R.id.tvplaceorder)!!.text = "Update Order"
            if (isNetworkAvailableNoMessage()) {
                showDialog()
                // The request runs off the main thread; the onUpdatePickupDateMap mapping and the
                // results run on the main thread. Without a network, nothing is requested and
                // no dialog is shown.
                garberaApiService.pickupDates(touristLogInTokenModel.uid.toString(), touristLogInTokenModel.t.toString(), mycobmodel?.padid, mycobmodel?.jobtype,
                    mycobmodel?.orderType, mycobmodel?.oid)
                    .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).map(this::onUpdatePickupDateMap)
                    .subscribe(this::onUpdatePickupdatesSuccess, this::onPaymentError)
            }
        } else
            findViewById<AppCompatTextView>(R.id.tvplaceorder)!!.text = "Place Order"
        // When editing, the current payment id seeds hashMapPayment. Both date labels are drawn
        // from the order's stored values before any date list loads.
        if (intent.hasExtra("allowupdate")) {
            allowUpdateModel = mGson.fromJson(intent.getStringExtra("allowupdate"), AllowUpdateModel::class.java)
            hashMapPayment?.put("payment", mycobmodel!!.paymentTypeId)
            parseDatetimeAllow(true, true, mycobmodel!!, true)
            parseDatetimeAllow(true, true, mycobmodel!!, false)
        }
        // cardList must be set before getAllPayment, which fills it with the payment cards.
        cardList = ArrayList()
        // A successful payment load also requests pickup dates (see onPaymentSuccess).
        getAllPayment()

        findViewById<ConstraintLayout>(R.id.clpickup)!!.setOnClickListener { view -> onPickupDateClick(view) }
        findViewById<ConstraintLayout>(R.id.cldelivery)!!.setOnClickListener { view -> onDeliveryDateTimeClick(view) }
        findViewById<FrameLayout>(R.id.cvpayment)!!.setOnClickListener { view -> onPaymentClick(view) }
        findViewById<AppCompatTextView>(R.id.tvpromocode)!!.setOnClickListener { view -> onPromocodeClick(view) }
        findViewById<AppCompatTextView>(R.id.bt_submit)!!.setOnClickListener { view -> onBookClick(view) }
        findViewById<AppCompatImageView>(R.id.ivcancel)!!.setOnClickListener { view -> onBackClick(view) }
        findViewById<ConstraintLayout>(R.id.clnotes)!!.setOnClickListener { view -> onNotesClick(view) }

        // Normalise the pickup/delivery mode and sync the contact-free switch with it
        if (mycobmodel != null && (mycobmodel?.pAt != null || mycobmodel?.dAt != null)) {
            // All comparisons are case-sensitive and run in order, each one seeing the writes of
            // the ones before. For example, pAt "conci" with dAt "door" ends as pDoor/dDoor with
            // the switch on, because the "conci" branch rewrites dAt to "dDoor" before the "door"
            // checks run. With both set to "door" the switch ends off. Values matching none of
            // these leave the switch as the layout set it.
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
                            startActivityForResult(intent, REQUEST_CONTACTFREE_DELIVERY)
                            overridePendingTransition(R.anim.slide_in_from_bottom, 0)
                        }
                    }
                }
                return true
            }
        })
        // The contact-free section is shown by default. A pickup date carrying a message hides it
        // again in onPickupdatesSuccess.
        findViewById<AppCompatTextView>(R.id.tvcontactfree)!!.visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.clcontactfree)!!.visibility = View.VISIBLE
        findViewById<AppCompatImageView>(R.id.ivpiingpassremove)!!.setOnClickListener { view -> onGarberaPassRemoveClick(view) }
        findViewById<AppCompatTextView>(R.id.tvsubscribe)!!.setOnClickListener { openGarberaPass() }
    }

    /**
     * When editing, a locked pickup date or a locked pickup slot refuses with a message. Otherwise
     * the sliding menu is made sure to exist and pickup dates are requested; their success handler
     * opens the panel.
     */
    private fun onPickupDateClick(v: View) {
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
        // The menu is configured only once. showDeliveryDateTime has the same setup, so whichever
        // side is clicked first creates it.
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

    /**
     * When editing, a locked payment refuses with a message.
     */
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
            // The shown entry's id replaces the stored one before the map is sent. The whole
            // cardList goes along as JSON, together with the current isCardSelected flag.
            if (hashMapPayment != null && modelCard != null) {
                hashMapPayment!!["payment"] = modelCard!!._id
            }
            intent.putExtra("paymenthashmap", hashMapPayment)
            intent.putExtra("isCardSelected", mycobmodel?.isCardSelected)
            startActivityForResult(intent, REQUEST_CODE_PAYMENTSELECT)
        }
    }

    /**
     * When editing with the promo flag off, this refuses. Otherwise the promo dialog opens.
     */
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

    /**
     * Checks run in the order pickup date, pickup time, delivery date, delivery time, and only the
     * first missing one is reported. updateOrder and bookOrder repeat these checks because they
     * are also reached through orderSubmit after a cart save.
     */
    private fun onBookClick(v: View) {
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
        // The notes screen gets the whole model and returns one. onActivityResult copies back only
        // dNote, pAt and dAt.
        val intent = Intent(this, PickupDeliveryNotesActivity::class.java)
        intent.putExtra("hidepickupdelivery", true)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("mycobmodel", mGson.toJson(mycobmodel))
        intent.putExtra("placeorder", true)
        startActivityForResult(intent, REQUEST_CODE_NOTES)
        overridePendingTransition(R.anim.slide_in_from_bottom, 0)
    }

    private fun openGarberaPass() {
        val intent = Intent(this, GarberaPassActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        // With a cart, the pass screen receives the gross amount and the pass discount. Without
        // one, only isusedCard false is sent.
        if (userCartModel != null) {
            intent.putExtra("isusedCard", true)
            intent.putExtra("Amount", userCartModel?.grossBillAmount)
            intent.putExtra(
                "garberaPassDiscount",
                userCartModel?.garberaPassDiscount
            )
        } else
            intent.putExtra("isusedCard", false)
        startActivityForResult(intent, REQUEST_CODE_PIINGPASS)
        overridePendingTransition(R.anim.slide_in_from_bottom, 0)

    }


    private fun onBackClick(v: View) {
        onBackPressed()
    }

    /**
     * Shows the pass rows and the remove icon, and hides the bill row.
     */
    private fun onGarberaPassShowClick(v: View) {
        findViewById<LinearLayout>(R.id.llpiingpass)
            .visibility = View.VISIBLE
        findViewById<AppCompatImageView>(R.id.ivpiingpassremove).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.clbill).visibility = View.GONE
    }

    /**
     * Hides the pass rows and the free delivery row. The bill row returns only with a cart and a
     * positive bill. Clearing activateGarberaPass sends the next booking straight to
     * garberaBookOrder.
     */
    private fun onGarberaPassRemoveClick(v: View) {
        findViewById<AppCompatImageView>(R.id.ivpiingpassremove).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llpiingpass).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.clfreedelivery)
            .visibility = View.GONE
        if (userCartModel != null && garberaPassbill != null && garberaPassbill!! > 0) {
            findViewById<ConstraintLayout>(R.id.clbill).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.clfreedelivery)
                .visibility = View.GONE
        }
        activateGarberaPass = false
    }

    /**
     * The click navigates only when both the "jsonmap" and "models" extras were passed; otherwise
     * it does nothing.
     */
    private fun gotoSummaryPage() {
        findViewById<LinearLayout>(R.id.llcartsummary)
            .setOnClickListener {
                if (this@DateSelectActivity.intent.hasExtra("jsonmap") &&
                    this@DateSelectActivity.intent.hasExtra("models")
                ) {
                    val intent =
                        Intent(this@DateSelectActivity, EstimateBillActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    intent.putExtra("jsonmap", this@DateSelectActivity.intent.getStringExtra("jsonmap"))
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

    /**
     * Used both by the delivery row and by the delivery link inside the pickup panel. When
     * editing, a locked delivery date or a locked delivery slot refuses with a message.
     */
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
        // Both pickup parts must be set. The delivery adapters are dropped so that
        // onDeliverydatesSuccess builds new ones without carrying over a date position.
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

    /**
     * Runs on the main thread through map, before onUpdatePickupdatesSuccess. For s == 1 it stores
     * slotRId, replaces pickupDatesList with the dates that have slots, and clears the selections
     * the order can no longer keep. The same object is passed on.
     */
    fun onUpdatePickupDateMap(successModel: DatesModel): DatesModel {
        if (successModel.s == 1) {


            mycobmodel!!.slotRId = successModel.slotRId

            // set when the order's current pickup date is still among the offered dates
            var isFound = false
            // isFound is checked across all returned dates, including those without slots, and
            // compares the trimmed date strings exactly.
            if (successModel.dates != null && successModel.dates!!.size > 0) {
                val tempDates = ArrayList<Dates>()
                for (dates in successModel.dates!!) {
                    if (dates.date != null && orderModel != null &&
                        orderModel!!.pickUpDate != null &&
                        dates.date!!.trim() == orderModel!!.pickUpDate!!.trim()
                    )
                        isFound = true

                    if (dates.slots != null && dates.slots!!.size > 0)
                        tempDates.add(dates)
                }

                pickupDatesList = tempDates
            }


            // Reached when the order's pickup date is no longer offered. If delivery may be
            // edited, delivery is cleared; if pickup may be edited, pickup and delivery are both
            // cleared. Nothing is cleared unless both orderSpeed values are non-null.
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

            // For example, slots whose dis are "0", null and "10" give the date dis "10". A date
            // whose slots all have "0" or null keeps its own dis.
            if (pickupDatesList != null)
                for (dates in pickupDatesList!!) {
                    if (dates.slots != null && dates.slots!!.size > 0) {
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

        return successModel
    }

    /**
     * Only resets labels: when the pickup pair or the delivery pair is still incomplete after the
     * map step, that label goes back to its placeholder. A result other than s == 1 is not
     * reported.
     */
    fun onUpdatePickupdatesSuccess(successModel: DatesModel) {

        hideDialog()

        if (successModel.s == 1) {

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

    /**
     * Draws the pickup or delivery label from mycobmodel. With isPTime or isDTime set, only the
     * formatted date is shown. Otherwise the label is "date | time", the date alone, or the
     * placeholder when there is no date. Any exception, including a date format1 cannot parse,
     * falls back to the raw strings in the same pattern.
     */
    private fun setPickupDeliveryDate(isPickup: Boolean) {
        if (isPickup) {
            try {
                if (mycobmodel?.isPTime!!) {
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
            // A delivery label needs a complete pickup. Without one, the pickup and delivery
            // values are both cleared and both labels are reset.
            if ((mycobmodel?.pdate != null) and
                (mycobmodel?.ptime != null)) {
                try {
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
     * Cases in order: a cart with an _id is saved directly. With no _id but an orderSpeed, the
     * cart is fetched first, by the model's oid when editing. Otherwise the order is submitted
     * without touching the cart. The `and` operator here evaluates both operands.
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

    /**
     * Looks up the server cart for mycobmodel.orderSpeed, by order id when one is given. Without
     * network a toast is shown. Without uid or t nothing happens and no dialog opens.
     */
    private fun getCartID(oid: String?) {
        if (isNetworkAvailable()) {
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
     * A failed cart lookup still submits the order, without saving the cart.
     */
    private fun onErrorGetCart(throwable: Throwable) {
        hideDialog()
        orderSubmit()
    }

    /**
     * Routes to updateOrder when editing, or to bookOrder otherwise. When isNetworkAvailableToast
     * returns false, nothing is submitted.
     */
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
     * s == 1 saves the cart under the returned id, 0 shows the error and stops, and 100 logs out.
     * Any other value only hides the dialog.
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

    /**
     * Builds the cart save request. oid is taken from mycobmodel before the cart. promo is
     * mycobmodel.promoCode, else the cart promo's name, else "". addToCart nulls the cart promo
     * before calling this, so from there only the first or the last case applies. Missing services
     * become an empty map, and a missing paymentTypeId falls back to getDefaultPtidValue().
     */
    private fun userSaveCartModel(userCartModel: UserCartModel): UserCartSaveModel {
        val userCartSaveModel = UserCartSaveModel()
        userCartSaveModel.uid = userCartModel.uid
        userCartSaveModel.t = userCartModel.t
        userCartSaveModel.cartId = userCartModel.cartId

        userCartSaveModel.garberaPass = touristLogInTokenModel.isPass

        if (mycobmodel?.oid != null) {
            userCartSaveModel.oid = mycobmodel?.oid
        } else {
            userCartSaveModel.oid = userCartModel.oid
        }


        if (mycobmodel?.promoCode != null) {
            userCartSaveModel.promo = mycobmodel?.promoCode
        } else if ((userCartModel.promo != null) and
            (userCartModel.promo?.name != null)) {
            userCartSaveModel.promo = userCartModel.promo?.name
        } else {
            userCartSaveModel.promo = ""
        }

        if (mycobmodel!!.pref != null) {
            userCartSaveModel.preferences = mycobmodel?.pref
        }

        userCartSaveModel.orderSpeed = mycobmodel?.orderSpeed

        if (userCartModel.services != null) {
            userCartSaveModel.services = userCartModel.services
        } else {
            userCartSaveModel.services = HashMap()
        }

        userCartSaveModel.pickupAddressId = mycobmodel?.padid
        userCartSaveModel.deliveryAddressId = mycobmodel?.deliveryAddressId

        if (mycobmodel?.paymentTypeId != null) {
            userCartSaveModel.paymentTypeId = mycobmodel?.paymentTypeId
        } else {
            userCartSaveModel.paymentTypeId = getDefaultPtidValue()
        }

        return userCartSaveModel
    }

    /**
     * Saves the cart under cartId _id and then submits the order, whatever the save outcome.
     */
    private fun addToCart(_id: String?) {

        if (isNetworkAvailable()) {

            if (userCartModel != null && touristLogInTokenModel != null) {
                if (touristLogInTokenModel!!.getUid() != null && touristLogInTokenModel!!.getT() != null) {

                    // oid comes from mycobmodel when editing, else from the order model. When
                    // neither applies, the cart keeps its own oid.
                    if (mycobmodel != null && allowUpdateModel != null && mycobmodel!!.oid != null) {
                        userCartModel!!.oid = mycobmodel!!.oid
                    } else if (orderModel != null && orderModel!!.oid != null) {
                        userCartModel!!.oid = orderModel!!.oid
                    }
                    userCartModel!!.cartId = _id
                    userCartModel!!.uid = touristLogInTokenModel!!.getUid()
                    userCartModel!!.t = touristLogInTokenModel!!.getT()
                    // These fields are cleared on the shared userCartModel. Of them only promo
                    // affects the request, because userSaveCartModel copies promo but none of the
                    // amounts.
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
                        userCartModel!!.services = HashMap()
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
            hideDialog()
            showToast(getString(R.string.nointernet))
        }
    }

    /**
     * A failed save still submits the order.
     */
    private fun onErrorSaveCart(it: Throwable?) {
        hideDialog()
        orderSubmit()
    }

    /**
     * The save response is not inspected. Success continues to orderSubmit exactly as failure
     * does.
     */
    private fun onSuccessSaveCart(it: SuccessCartModel?) {
        hideDialog()
        orderSubmit()
    }
    /**
     * Checks the four selections, then sends newOrderBooking() to garberaUpdateOrder. Without
     * network it returns silently. The response goes to onUpdateSuccessOrder.
     */
    private fun updateOrder() {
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

    /**
     * Same checks as updateOrder, but the response goes to onSuccessOrder. Without network it
     * returns silently.
     */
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

    /**
     * defaultCardId is mycobmodel.paymentTypeId at the call site, and the last argument is always
     * an empty string.
     */
    private fun subscribeToGarberaPass(defaultCardId: String, planId: String?) {
        // A null plan or no network returns silently, with no dialog or message.
        if (planId != null && isNetworkAvailableNoMessage()) {
            // The dialog opened here stays up through onSubscriptionSuccess and the booking it
            // starts, until onSuccessOrder or onErrorCreateOrder hides it.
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

    /**
     * Booking starts only after s == 1 and reuses the dialog already on screen. s == 0 shows the
     * error and 100 logs out, neither of them booking.
     */
    fun onSubscriptionSuccess(successModel: GarberaSModel) {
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

    /**
     * Logs through IpAddress.e and shows the raw throwable text.
     */
    fun onSubscriptionError(throwable: Throwable) {
        hideDialog()
        IpAddress.e(throwable.toString())
        showMessage(null, throwable.toString())
    }

    /**
     * Chooses from the cached payment data which card screen to open. The result comes back under
     * REQUEST_CODE_PIINGPAYMENTLIST.
     */
    private fun selecteOrAddCard() {
        val type = object : TypeToken<HashMap<String, PaymentType>>() {}.type

        val data = mGson.fromJson<HashMap<String, PaymentType>>(getPaymentData(), type)

        var isCardAvailable = false
        // Any payment type with a non-empty cardList counts, so a single saved card anywhere is
        // enough.
        for ((_, value) in data) {
            if (value.cardList != null && value.cardList!!.size > 0) {
                isCardAvailable = true
            }
        }
        // A saved card is picked on the pass payment screen; without one, a card is added first.
        // Either answers with the cardID.
        val intent = Intent(this, if (isCardAvailable) GarberaPassSubscribePaymentActivity::class.java
            else GarberaPassSubscribeStripeAddCardActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("isorderbook", true)
        startActivityForResult(intent, REQUEST_CODE_PIINGPAYMENTLIST)
    }

    /**
     * On s == 1, stores 1 under "pos", opens OrderDetailsActivity for the returned order and
     * finishes this screen.
     */
    fun onUpdateSuccessOrder(garberaSuccessModel: GarberaSuccessModel) {
        hideDialog()
        if (garberaSuccessModel.s == 1) {
            mSharedPreferences.edit().putInt("pos", 1).apply()
            showToast(garberaSuccessModel.msg.toString())
            val intent = Intent(this, OrderDetailsActivity::class.java)
            intent.putExtra("oid", garberaSuccessModel.em!!.oid)
            intent.putExtra("ordermodel", mGson.toJson(garberaSuccessModel.em!!))
            intent.putExtra("addToCalendar", false)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
            finish()
        } else if (garberaSuccessModel.s == 0) {
            // An error containing either phrase, matched case-sensitively, offers to switch both
            // modes to "door". Any other error is shown as it is.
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

    /**
     * On success, the task is cleared, OrderBookedActivity starts with "neworder" true, and this
     * screen finishes.
     */
    fun onSuccessOrder(garberaSuccessModel: GarberaSuccessModel) {
        hideDialog()
        if (garberaSuccessModel.s == 1) {
            mSharedPreferences.edit().putInt("pos", 1).apply()
            showToast(garberaSuccessModel.msg.toString())
            val intent = Intent(this, OrderBookedActivity::class.java)
            intent.putExtra("oid", garberaSuccessModel.em!!.oid)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.putExtra("ordermodel", mGson.toJson(garberaSuccessModel.em!!))
            intent.putExtra("neworder", true)
            startActivityForResult(intent, 110)
            finish()
        } else if (garberaSuccessModel.s == 0) {
            // Same error handling as onUpdateSuccessOrder: either contact-free phrase offers the
            // "door" switch, and anything else is shown as is.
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
     * Back presses and outside taps cannot dismiss this dialog. "Update" only changes the switch
     * and the model to "door", so the user must submit again for the change to reach the server.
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
            mycobmodel!!.setpAt("door")
            mycobmodel!!.setdAt("door")
        }
        alertDialogBuilder.setNegativeButton(
            "NO"
        ) { dialog, which ->
            dialog.dismiss()
        }
        alertDialogBuilder.show()
    }

    /**
     * Shared error handler for booking and updating an order: hides the dialog and shows the
     * throwable text.
     */
    fun onErrorCreateOrder(throwable: Throwable) {
        hideDialog()
        showMessage(null, throwable.toString())
    }

    /**
     * Builds the request map for garberaBookOrder and garberaUpdateOrder from mycobmodel,
     * userCartModel, the login model and the profile. Keys whose values are null, such as an unset
     * pickUpDate, are still put into the map.
     */
    private fun newOrderBooking(): Map<String, Any?> {
        val maps = HashMap<String, Any?>()


        if (mycobmodel != null) {
            // An oid marks an existing order. promoCode starts as "" here and is overwritten
            // further down whenever mycobmodel.promoCode is non-null.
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
        if (userCartModel != null) {
            // cartId wins over _id. After addToCart the cart carries cartId and a null _id.
            if (userCartModel!!.cartId != null) {
                maps["cartId"] = userCartModel!!.cartId
            } else {
                if (userCartModel?.get_id() != null) {
                    maps["cartId"] = userCartModel!!.get_id()
                }
            }
        }

        // noOfRoom is sent as a string, and only for a positive room count.
        if (mycobmodel!!.curtainRooms > 0) {
            maps["noOfRoom"] = mycobmodel!!.curtainRooms.toString()
        }

        // dNote is sent as a JSON string under the key IpAddress.dNote.
        if (mycobmodel!!.dNote != null) {
            maps[IpAddress.dNote] = mGson.toJson(mycobmodel!!.dNote)
        }
        // A blank slot id falls back to the order id
        if (mycobmodel!!.slotRId != null) {
            // The trim drops every character up to and including space, so "  " counts as blank.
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
        maps["estimateDeliveryDays"] = mycobmodel!!.estimateDeliveryDays

        if (mycobmodel!!.pAt != null) {
            maps["pAt"] = mycobmodel!!.pAt
        }

        if (mycobmodel!!.dAt != null) {
            maps["dAt"] = mycobmodel!!.dAt
        }
        maps["uid"] = touristLogInTokenModel.uid
        // uid and t come from touristLogInTokenModel. pickUpSlotId and deliverySlotId carry ptime
        // and deliveryTime as they are stored in the model.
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


        // Payment mapping: "0", "cash", "CASH" or null all send "Cash". Any other id, such as
        // "payNow" or a card id, is sent unchanged.
        if (mycobmodel!!.paymentTypeId != null) {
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
        // Every request carries this fixed notes string.
        maps["notes"] = "FROM ANDROID User App"
        // A pref string longer than 3 characters is sent as is. "[]" has length 2, so it falls
        // through to the profile or the defaults.
        if (mycobmodel!!.pref != null && mycobmodel!!.pref.length > 3) {
            maps["preferences"] = mycobmodel!!.pref
        } else {
            if (profile != null) {
                val preferenceArrayList = ArrayList<Preference>()
                val preferences = profile!!.preferences
                // Only these profile preference names are sent with the order
                val stringStringHashMap = HashMap<String, String>()
                // Only the keys are checked: the values in this map are never read, and matching
                // profile entries keep their own values. If the profile has preferences but none
                // of them match, "[]" is sent.
                stringStringHashMap["trousers_hanger"] = "Standard Hanger"
                stringStringHashMap["shirts_starch"] = "Without Starch"
                stringStringHashMap["homelinen_starch"] = "Without Starch"
                stringStringHashMap["note"] = ""

                if (preferences != null && preferences.size > 0) {
                    for (preference in preferences) {
                        if (preference.name != null && stringStringHashMap.containsKey(preference.name)) {
                            // Each matching preference is copied into a new Preference, with its
                            // name and value turned into strings.
                            val preference1 = Preference()
                            preference1.name = preference.name.toString()
                            preference1.value = preference.value.toString()
                            preferenceArrayList.add(preference1)
                        }
                    }
                    maps["preferences"] = mGson.toJson(preferenceArrayList)
                } else {
                    // With no profile, or a profile without preferences, setDefaultOrderPref()
                    // supplies the list.
                    maps["preferences"] = mGson.toJson(setDefaultOrderPref())
                }
            } else {
                maps["preferences"] = mGson.toJson(setDefaultOrderPref())
            }
        }

        // This overrides the earlier promoCode entry. A null code keeps the "" already set for
        // existing orders, and new orders get no promoCode key.
        if (mycobmodel!!.promoCode != null) {
            maps["promoCode"] = mycobmodel!!.promoCode
        }

        // The pickup and delivery service and discount values go under short keys, and only when
        // they are set.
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


    /**
     * Builds a new promo dialog each time it opens and stores it in alertDialog, which the success
     * dialog also uses. et_promo and tv2 point at this dialog's views until the next rebuild.
     */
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
                // A code submitted earlier is filled in, so reopening the dialog shows the last
                // submitted code.
                et_promo!!.setText(mycobmodel!!.promoCode)
            }
        }

        if (et_promo != null) {
            et_promo!!.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                    // beforeTextChanged sees the text before the edit, so typing into an empty
                    // field resets the status line.
                    if (et_promo?.text!!.length == 0) {
                        tv2?.setText("Enter your Promo code")
                        tv2?.setTextColor(ContextCompat.getColor(this@DateSelectActivity, R.color.appgrey))
                    }
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable) {
                    // Emptying the field resets the status text and color. That includes the clear
                    // done when the server rejects a code.
                    if (!s.toString().isEmpty()) {
                    } else {

                        tv2?.setText("Enter your Promo code")
                        tv2?.setTextColor(ContextCompat.getColor(this@DateSelectActivity, R.color.appgrey))
                    }
                }
            })
        }
        bt_submit.setOnClickListener {
            // The code is stored in mycobmodel before the check, and a rejection clears it again
            // in oPromoSuccessSuccess.
            if (et_promo?.text.toString().isEmpty().not()) {
                mycobmodel!!.promoCode = et_promo?.text.toString()
                checkPromo()
            } else {
                // An empty submit turns the status text and the hint red without sending a
                // request.
                tv2?.setText("Enter Promo Code")
                tv2?.setTextColor(ContextCompat.getColor(this@DateSelectActivity, R.color.red))
                et_promo?.setHintTextColor(ContextCompat.getColor(this@DateSelectActivity, R.color.red))

            }

        }
        // The close icon dismisses whatever dialog alertDialog holds at that moment.
        cancel.setOnClickListener { if (alertDialog != null) if (alertDialog!!.isShowing) alertDialog!!.dismiss() }

        builder.setView(dialogView)

        // With the transparent window background, only the inflated layout's own drawing is
        // visible.
        alertDialog = builder.show()

        alertDialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Rechecks the stored promo code without showing a result dialog. A valid code updates the
     * stored code and, when its description is not empty, the label and the stored description. s
     * == 0 is ignored.
     */
    private fun checkPromoDesc() {
        if (isNetworkAvailableNoMessage) {
            showDialog()
            garberaApiService.promoCheck(touristLogInTokenModel.uid.toString(), touristLogInTokenModel.t.toString(), mycobmodel!!.promoCode, mycobmodel!!.padid, mycobmodel!!.jobtype)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ promoSuccessModel -> oPromoDescSuccess(promoSuccessModel) },
                            { throwable -> onPromoError(throwable) })
        }
    }

    fun oPromoDescSuccess(successModel: PromoSuccessModel) {
        hideDialog()
        if (successModel.s == 1) {
            mycobmodel!!.promoCode = successModel.code
            if (successModel.desc != null && successModel.desc.length > 0) {
                val tvpromocode = findViewById<AppCompatTextView>(R.id.tvpromocode)
                tvpromocode.text = successModel.desc
                mycobmodel!!.desc = successModel.desc
            }
        } else if (successModel.s == 0) {
        } else if (successModel.s == 100) {
            logout()
        }
    }

    /**
     * Sends the typed code with the pickup address and job type. The answer goes to
     * oPromoSuccessSuccess.
     */
    private fun checkPromo() {
        if (isNetworkAvailableNoMessage()) {
            showDialog()
            val uid = touristLogInTokenModel.uid.toString()
            val t = touristLogInTokenModel.t.toString()
            val promoCode = mycobmodel!!.promoCode
            val padid = mycobmodel!!.padid

            val jobtype = mycobmodel!!.jobtype

            val observable = garberaApiService.promoCheck(uid, t, promoCode, padid, jobtype)
            observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ successModel -> oPromoSuccessSuccess(successModel) }, { e -> onPromoError(e) })
        }
    }

    /**
     * On s == 1 with a description, the input dialog closes and a success dialog appears that
     * closes itself after 2000 ms. Either way of closing it writes the description to the promo
     * label. With a null description the input dialog stays open.
     */
    fun oPromoSuccessSuccess(successModel: PromoSuccessModel) {
        hideDialog()

        if (successModel.s == 1) {
            mycobmodel!!.promoCode = successModel.code
            if (successModel.desc  != null) {
                mycobmodel!!.desc =  successModel.desc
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
                alertDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // Handler() is tied to the looper of the calling thread, which here is the main
                // thread.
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
                // Dismissing by hand removes the pending runnable, so the timer cannot fire after
                // the dialog is gone.
                alertDialog!!.setOnDismissListener(DialogInterface.OnDismissListener { dialog: DialogInterface? ->
                    handler.removeCallbacks(runnable)
                    findViewById<AppCompatTextView>(R.id.tvpromocode).text = successModel.desc!!
                })
                handler.postDelayed(runnable, 2000)
            }
        } else if (successModel.s == 0) {
            // The field is cleared before the error is written, because clearing fires
            // afterTextChanged, which sets the grey hint text. The red error written afterwards is
            // what stays.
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

    /**
     * Requests delivery dates for the chosen pickup address, job type, order type, speed, pickup
     * date and slot, along with slotRId, dpid and oid.
     */
    private fun getDeliveryDates() {
        if (isNetworkAvailableNoMessage()) {
            showDialog()
            val uid = touristLogInTokenModel.uid.toString()
            val t = touristLogInTokenModel.t.toString()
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
            // Unlike the pickup load, the map step here comes before observeOn. onDeliveryDateMap
            // therefore writes deliveryDatesList and mycobmodel.slotRId off the main thread.
            observable.subscribeOn(Schedulers.newThread())
                .map { successModel -> onDeliveryDateMap(successModel) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ successModel -> onDeliverydatesSuccess(successModel) }, { e -> onPaymentError(e) })
        }
    }

    fun onDeliveryDateMap(successModel: DatesModel): DatesModel {
        // On s == 1, stores slotRId and replaces deliveryDatesList. A null or empty dates list
        // leaves the previous list in place.
        if (successModel.s == 1) {
            mycobmodel!!.slotRId = successModel.slotRId
            if (successModel.dates != null) {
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
                                if (!deliveryDatesList[i].slots!![j].dis.equals(
                                        "0",
                                        true
                                    )
                                ) {
                                    deliveryDatesList[i].dis = deliveryDatesList[i].slots!![j].dis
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

    /**
     * Switches the shared panel into delivery mode: the delivery link is hidden, Done is shown,
     * and the card turns white.
     */
    fun onDeliverydatesSuccess(successModel: DatesModel) {
        hideDialog()
        if (successModel.s == 1) {
            findViewById<LinearLayout>(R.id.lldeliverydate).visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.tvdone).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.tvdatetime).text = "Delivery Date & Time"
            findViewById<CardView>(R.id.cvdone).setCardBackgroundColor(ContextCompat.getColor(this, R.color.md_white_1000))
            // A load asked for from the open pickup panel leaves the sliding menu alone. Any other
            // load toggles it.
            if (isDeliveryShow) {
                isDeliveryShow = false
            } else {
                mSlidingMenu?.toggle()
            }
            // Close and Done both redraw both labels from the model and call onBackPressed, which
            // closes the open menu.
            findViewById<AppCompatImageView>(R.id.ivclose).setOnClickListener {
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
            // The first offered date becomes DeliveryDate. A non-blank message on that date sets
            // isDTime, takes its first slot as deliveryTime and shows the message.
            if (deliveryDatesList != null && deliveryDatesList!!.size > 0) {
                if (mycobmodel != null) {
                    mycobmodel!!.DeliveryDate = deliveryDatesList?.get(0)?.date
                }
                if (deliveryDatesList?.get(0)?.msg != null) {
                    if (deliveryDatesList?.get(0)?.msg!!.trim().length > 0) {
                        mycobmodel?.isDTime =
                            true
                        if (mycobmodel != null) {
                            // The list holds only dates with at least one slot, so this first slot
                            // exists.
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
                // An existing deliveryTime is kept. Otherwise the order's deliverySlotId is reused
                // only when deliveryDate exactly equals the order's deliveryDate. Every other case
                // clears deliveryTime.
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

            // A previous date adapter passes its selected position to the new time adapter.
            // showDeliveryDateTime nulls both adapters before each load, so on that path the else
            // branch builds both from scratch.
            var datePos : Int ?= null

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

    /**
     * Requests pickup dates for the pickup address, job type, order type and oid. Once the first
     * load is done, later successes open the panel.
     */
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
            // onPickupDateMap runs on the main thread, just before onPickupdatesSuccess.
            observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map { successModel -> onPickupDateMap(successModel) }
                .subscribe({ successModel -> onPickupdatesSuccess(successModel) }, { e -> onPickupDateError(e) })
        }
    }

    fun onPickupdatesSuccess(successModel: DatesModel) {
        hideDialog()
        if (successModel.s == 1) {
            // Every load after the first toggles the menu and puts the panel into pickup mode:
            // pickup title, dark blue card, delivery link shown and Done hidden.
            if (!isPickupShow) {
                mSlidingMenu?.toggle()
                findViewById<AppCompatTextView>(R.id.tvdatetime)?.let {
                    it.text = "Pickup Date & Time"
                }
                findViewById<CardView>(R.id.cvdone)?.let {
                    it.setCardBackgroundColor(
                        ContextCompat.getColor(
                            this@DateSelectActivity,
                            R.color.darkblue
                        )
                    )
                }
                findViewById<LinearLayout>(R.id.lldeliverydate)?.let {
                    it.visibility = View.VISIBLE
                }
                findViewById<AppCompatTextView>(R.id.tvdone)?.let {
                    it.visibility = View.GONE
                }
                // The delivery link sets isDeliveryShow so that the delivery load does not toggle
                // the menu that is already open.
                findViewById<LinearLayout>(R.id.lldeliverydate)?.let {
                    it.setOnClickListener {
                        isDeliveryShow = true
                        showDeliveryDateTime()
                    }
                }
                findViewById<AppCompatImageView>(R.id.ivclose)?.let {
                    it.setOnClickListener {
                        setPickupDeliveryDate(true)
                        setPickupDeliveryDate(false)
                        onBackPressed()
                    }
                }

                // Done in pickup mode clears the delivery choice before redrawing the labels, so a
                // delivery picked earlier must be chosen again.
                findViewById<AppCompatTextView>(R.id.tvdone)?.let {
                    it.setOnClickListener {
                        emptyDeliveryDate()
                        setPickupDeliveryDate(true)
                        setPickupDeliveryDate(false)
                        onBackPressed()
                    }
                }
            }
            // Each load first hides the message row and shows the contact-free section. The
            // message check below can reverse both.
            findViewById<ConstraintLayout>(R.id.claddresstime)?.visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.tvcontactfree).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.clcontactfree).visibility = View.VISIBLE
            // A pickup date that is still offered is kept; otherwise the first date that offers
            // slots becomes the default pickup date.
            if (pickupDatesList != null && pickupDatesList!!.size > 0) {
                // For example, when pdate is null or names a date missing from the list, the first
                // date is taken and ptime is cleared.
                if (pickupDatesList!!.none { it.date == mycobmodel?.pdate }) {
                    mycobmodel?.pdate = pickupDatesList!![0].date
                    mycobmodel?.ptime = null
                }
                // When the first date is chosen, a non-blank message on it fixes the pickup time:
                // isPTime is set, the first slot becomes ptime, and the message replaces the
                // contact-free section.
                if (mycobmodel?.pdate == pickupDatesList!![0].date &&
                    pickupDatesList!![0].msg != null && !pickupDatesList!![0].msg.trim()
                        .isEmpty()
                ) {
                    mycobmodel?.isPTime = true
                    findViewById<AppCompatTextView>(R.id.tvaddresstime)?.let {
                        it.text =
                            pickupDatesList!![0].msg
                    }
                    findViewById<ConstraintLayout>(R.id.claddresstime)?.visibility =
                        View.VISIBLE

                    // Only dates with at least one slot are in this list, so the first slot
                    // exists.
                    mycobmodel?.ptime = pickupDatesList!![0].slots?.get(0)?.slot

                    findViewById<AppCompatTextView>(R.id.tvcontactfree).visibility =
                        View.GONE
                    findViewById<ConstraintLayout>(R.id.clcontactfree).visibility =
                        View.GONE

                }

                // An existing ptime is kept. Otherwise the order's pickUpSlotId is reused only
                // when pdate exactly equals the order's pickUpDate. Any missing part leaves ptime
                // null.
                if (mycobmodel?.ptime != null) {
                    mycobmodel?.ptime = mycobmodel?.ptime
                } else if (orderModel?.pickUpSlotId == null
                    || mycobmodel?.pdate == null
                    || orderModel?.pickUpDate == null
                    || !mycobmodel?.pdate.equals(orderModel?.pickUpDate, false)
                ) {
                    mycobmodel?.ptime = null
                } else {
                    mycobmodel?.ptime = orderModel?.pickUpSlotId
                }
            } else {
                // A null or empty list clears the pickup choice.
                mycobmodel?.pdate = null
                mycobmodel?.ptime = null
            }
            if (!isPickupShow) {
                if (pickupAdapterDate != null) {
                    // This position is passed on to the new time adapter, then replaced by the
                    // position of mycobmodel.pdate after the if/else.
                    val pos = pickupAdapterDate!!.date_selectedpos
                    pickupAdapterDate = AdapterDate(
                        this@DateSelectActivity,
                        pickupDatesList,
                        mycobmodel,
                        true
                    )
                    findViewById<RecyclerView>(R.id.rvdate).adapter =
                        pickupAdapterDate
                    pickupAdapterTime = AdapterTime(
                        this@DateSelectActivity,
                        pickupDatesList,
                        mycobmodel,
                        true
                    )
                    findViewById<RecyclerView>(R.id.rvtime).adapter =
                        pickupAdapterTime
                    pickupAdapterTime?.let {
                        it.date_selectedpos =
                            pos!!
                    }
                } else {
                    pickupAdapterDate = AdapterDate(
                        this@DateSelectActivity,
                        pickupDatesList,
                        mycobmodel,
                        true
                    )
                    findViewById<RecyclerView>(R.id.rvdate).adapter =
                        pickupAdapterDate
                    pickupAdapterTime = AdapterTime(
                        this@DateSelectActivity,
                        pickupDatesList,
                        mycobmodel,
                        true
                    )
                    findViewById<RecyclerView>(R.id.rvtime).adapter =
                        pickupAdapterTime
                }
                // The time list shows the slots of the pickup date in the model.
                pickupAdapterTime?.date_selectedpos = pickupDatesList?.indexOfFirst { it.date == mycobmodel?.pdate }?.coerceAtLeast(0) ?: 0
            }
            // From here on, every successful pickup load opens the panel.
            isPickupShow = false
        } else if (successModel.s == 0) {
            // The dialog is already hidden here: s == 0 shows the error and 100 logs out.
            showMessage(null, successModel.error.toString())
        } else if (successModel.s == 100) {
            logout()
        }
    }

    /**
     * Passes a date position to the time adapter of the given side. Nothing happens before that
     * adapter exists.
     */
    fun onTime(date_selectedpos: Int, isPickup: Boolean) {
        if (isPickup) {
            if (pickupAdapterTime != null) {
                pickupAdapterTime!!.date_selectedpos = date_selectedpos
            }
        } else {
            if (deliveryAdapterTime != null) {
                deliveryAdapterTime!!.date_selectedpos = date_selectedpos
            }
        }
    }

    /**
     * Runs on the main thread because observeOn comes before map in getPickUpDates. A null or
     * empty dates list leaves the previous pickupDatesList in place.
     */
    fun onPickupDateMap(successModel: DatesModel): DatesModel {
        if (successModel.s == 1) {
            mycobmodel!!.slotRId = successModel.slotRId
            if (successModel.dates != null && successModel.dates!!.isNotEmpty()) {
                // Only dates that offer at least one slot are kept
                pickupDatesList = successModel.dates!!.filter {
                    it.slots != null && it.slots.isNotEmpty()
                }
            }

            // Each date takes the first non-zero discount among its slots
            pickupDatesList?.let { datesList ->
                for (index in datesList.indices) {
                    if (datesList[index].slots != null && datesList[index].slots.isNotEmpty()) {
                        for (intern in datesList[index].slots.indices) {
                            val dis = datesList[index].slots[intern].dis

                            if (dis != null && !dis.equals("0", true)) {
                                datesList[index].dis = dis
                                break
                            }
                        }
                    }
                }
            }
        }
        return successModel
    }

    /**
     * Draws the pickup or delivery label from the given model, which also replaces
     * this.mycobmodel. Nothing is drawn when flag is false, and isAllow is not read. On a
     * ParseException, flag true falls back to setPickupDeliveryDate and flag false shows the raw
     * date string.
     */
    fun parseDatetimeAllow(
        isAllow: Boolean,
        flag: Boolean,
        mycobmodel: MYCOBMODEL,
        isPickup: Boolean
    ) {
        try {
            this.mycobmodel = mycobmodel
            if (isPickup) {
                if (flag) {
                    if (mycobmodel.pdate != null && mycobmodel.ptime != null) {
                        dateFormat = format3!!.format(format1!!.parse(mycobmodel.pdate))
                        findViewById<AppCompatTextView>(R.id.tvpickupdate).text =
                            "" + dateFormat.plus(" | ").plus(mycobmodel.ptime)
                    } else if (mycobmodel.pdate != null) {
                        dateFormat = format3!!.format(format1!!.parse(mycobmodel.pdate))
                        findViewById<AppCompatTextView>(R.id.tvpickupdate).text =
                            dateFormat
                    } else {
                        findViewById<AppCompatTextView>(R.id.tvpickupdate).text =
                            "" + getString(R.string.pickupdate)
                    }
                }
            } else {
                if (flag) {
                    if (mycobmodel.deliveryDate != null && mycobmodel.deliveryTime != null) {
                        dateFormat =
                            format3!!.format(format1!!.parse(mycobmodel.deliveryDate))
                        findViewById<AppCompatTextView>(R.id.tvdeliverydate).text =
                            "" + dateFormat!!.plus(" | ").plus(mycobmodel.deliveryTime)
                    } else if (mycobmodel.deliveryDate != null) {
                        dateFormat =
                            format3!!.format(format1!!.parse(mycobmodel.deliveryDate))
                        findViewById<AppCompatTextView>(R.id.tvdeliverydate).text =
                            dateFormat
                    } else {
                        findViewById<AppCompatTextView>(R.id.tvdeliverydate).text =
                            "" + getString(R.string.deliverydate)
                    }
                }
            }
        } catch (e: ParseException) {
            if (flag) {
                setPickupDeliveryDate(isPickup)
            } else {
                if (isPickup) findViewById<AppCompatTextView>(R.id.tvpickupdate).text =
                    mycobmodel.pdate else findViewById<AppCompatTextView>(R.id.tvdeliverydate).text =
                    mycobmodel.deliveryDate
            }
        }
    }

    /**
     * Draws labels like parseDatetimeAllow, with two differences: isPTime or isDTime shows the
     * date alone whatever flag is, and a pickup redraw with isClicked set clears the delivery
     * choice. The given model replaces this.mycobmodel, and isAllow is not read.
     */
    fun parseDatetime(
        isAllow: Boolean,
        flag: Boolean,
        mycobmodel: MYCOBMODEL,
        isPickup: Boolean,
        isClicked: Boolean
    ) {
        try {
            this.mycobmodel = mycobmodel
            if (isPickup) {
                if (mycobmodel.isPTime) {
                    dateFormat = format3!!.format(format1!!.parse(mycobmodel.pdate))
                    findViewById<AppCompatTextView>(R.id.tvpickupdate).text =
                        "" + dateFormat

                } else if (flag) {
                    if (mycobmodel.pdate != null && mycobmodel.ptime != null) {
                        dateFormat = format3!!.format(format1!!.parse(mycobmodel.pdate))
                        findViewById<AppCompatTextView>(R.id.tvpickupdate).text =
                            "" + dateFormat!!.plus(" | ").plus(mycobmodel.ptime)
                    } else if (mycobmodel.pdate != null) {
                        dateFormat = format3!!.format(format1!!.parse(mycobmodel.pdate))
                        findViewById<AppCompatTextView>(R.id.tvpickupdate).text =
                            dateFormat
                    } else {
                        findViewById<AppCompatTextView>(R.id.tvpickupdate).text =
                            "" + getString(R.string.pickupdate)
                    }
                    // Because delivery is cleared here, a clicked pickup change always requires
                    // choosing delivery again.
                    if (isClicked) {
                        mycobmodel.deliveryDate = null
                        mycobmodel.deliveryTime = null
                        findViewById<AppCompatTextView>(R.id.tvdeliverydate).text =
                            "" + getString(R.string.deliverydate)
                    }
                }
            } else {
                if (mycobmodel.isDTime) {
                    dateFormat = format3!!.format(format1!!.parse(mycobmodel.deliveryDate))
                    findViewById<AppCompatTextView>(R.id.tvdeliverydate).text =
                        dateFormat
                } else if (flag) {
                    if (mycobmodel.deliveryDate != null && mycobmodel.deliveryTime != null) {
                        dateFormat = format3!!.format(format1!!.parse(mycobmodel.deliveryDate))
                        findViewById<AppCompatTextView>(R.id.tvdeliverydate).text =
                            "" + dateFormat!!.plus(" | ").plus(mycobmodel.deliveryTime)
                    } else if (mycobmodel.deliveryDate != null) {
                        dateFormat = format3!!.format(format1!!.parse(mycobmodel.deliveryDate))
                        findViewById<AppCompatTextView>(R.id.tvdeliverydate).text =
                            dateFormat
                    } else {
                        findViewById<AppCompatTextView>(R.id.tvdeliverydate).text =
                            "" + getString(R.string.deliverydate)
                    }
                }
            }
        } catch (e: ParseException) {
            if (flag) {
                setPickupDeliveryDate(isPickup)
            } else {
                if (isPickup) findViewById<AppCompatTextView>(R.id.tvpickupdate).text =
                    mycobmodel.pdate else findViewById<AppCompatTextView>(R.id.tvdeliverydate).text =
                    mycobmodel.deliveryDate
            }
        }

    }

    override fun onBackPressed() {
        // An open sliding menu is closed first instead of leaving the screen
        if (mSlidingMenu != null && mSlidingMenu!!.isMenuShowing) {
            mSlidingMenu!!.toggle()
            return
        }
        super.onBackPressed()
    }

    /**
     * Request codes for the screens started here, which onActivityResult dispatches on. The code
     * 110 used in onSuccessOrder is not among them.
     */
    companion object {
        private const val REQUEST_CODE_PAYMENTSELECT: Int = 995
        private const val REQUEST_CODE_NOTES = 997
        private const val REQUEST_CODE_PIINGPASS = 108
        private const val REQUEST_CODE_PIINGPAYMENTLIST = 107
        private const val REQUEST_CONTACTFREE_DELIVERY = 109
    }


    /**
     * On success, the payment load also starts the first pickup-date load. Without network, the
     * options are rebuilt from the cached paymentData instead.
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
        // Only RESULT_OK results are handled. A cancelled screen changes nothing, and that
        // includes the pass screen.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_PIINGPAYMENTLIST -> if (data != null) {
                    // The returned card becomes the payment id, and the options are rebuilt from
                    // the cached payment data, which selects the matching entry.
                    if (data.hasExtra("cardID")) {
                        mycobmodel!!.paymentTypeId = data.getStringExtra("cardID")
                        if (hashMapPayment != null) {
                            hashMapPayment!!["payment"] = mycobmodel!!.paymentTypeId
                        }
                        fillDefaultPayment2()
                    }
                }

                // Any result without the "garberaPass" extra, including a null intent, is treated as
                // removing the pass.
                REQUEST_CODE_PIINGPASS -> if (data != null && data.hasExtra("garberaPass")) {
                    // planID is null when the extra is absent. A later subscribeToGarberaPass then
                    // returns without booking.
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
                    if ((userCartModel != null) && (garberaPassbill != null) && (garberaPassbill!! > 0.0)) {
                        findViewById<ConstraintLayout>(R.id.clbill).visibility = View.VISIBLE
                    }


                }

                REQUEST_CONTACTFREE_DELIVERY -> {

                    // Returning OK from the contact-free screen turns the switch on and sets the
                    // modes to pDoor and dDoor.
                    findViewById<SwitchCompat>(R.id.switch_conactfree).isChecked = true
                    mycobmodel!!.setpAt("pDoor")
                    mycobmodel!!.setdAt("dDoor")
                    findViewById<AppCompatImageView>(R.id.ivcontactfree).setImageResource(R.drawable.contactfreeenable)


                }
                REQUEST_CODE_NOTES -> if (data != null) {
                    // Only dNote, pAt and dAt are copied back. The switch and its icon are not
                    // resynced with the new pAt and dAt.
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

                REQUEST_CODE_PAYMENTSELECT -> if (data != null) {
                    // A missing "payment" extra makes the map null and sets paymentTypeId to null
                    // before the options are rebuilt.
                    hashMapPayment = data.getSerializableExtra("payment") as HashMap<String, String?>?
                    mycobmodel!!.paymentTypeId = if (hashMapPayment != null) hashMapPayment!!["payment"] else null
                    fillDefaultPayment2()
                }
            }
        }
    }

    // Rebuilds the payment options from the cached payment data.
    private fun fillDefaultPayment2() {
        // The TypeToken keeps the generic HashMap type for Gson, which a plain class literal would
        // lose to erasure.
        if (cardList != null) {
            cardList!!.clear()
        }


        val paymentType: Type = object : TypeToken<HashMap<String?, PaymentType?>?>() {}.type

        val paymentMap: HashMap<String, PaymentType> = mGson.fromJson(paymentData, paymentType)

        initializePayment(paymentMap)

    }

    /**
     * Rebuilds cardList from the Cash and Pay Now entries plus listPayment, in an order chosen by
     * defaultPtid. 1 gives Cash, Pay Now, then cards; 2 gives cards, Cash, Pay Now; 3 gives Pay
     * Now, Cash, then cards. Any other value leaves the list empty. Each entry is added whether or
     * not isCashAvailable or isPayNowAvailable is true.
     */
    private fun fillDefaultPayment() {
        mycobmodel!!.isCardSelected = false
        if (cardList != null) {
            cardList!!.clear()
        }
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
                // Once the first default entry sets paymentTypeId, later iterations take the
                // id-matching branch, so the first default wins. Cash and Pay Now set
                // isCardSelected to false; any other entry sets it true and loads its card image.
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
                    // isCardSelected is set true first, then set back to false for Cash and Pay
                    // Now.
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
     * Caches the payment methods as JSON in paymentData, which selecteOrAddCard and
     * fillDefaultPayment2 read later. Then it rebuilds the options and loads pickup dates. On s ==
     * 0 or 100 no pickup dates are requested.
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
                // Serialising with an explicit type lets fillDefaultPayment2 read paymentData back
                // as HashMap<String, PaymentType>.
                val PaymentData = gson.toJson(successModel.paymentMethod, type)
                paymentData = PaymentData
                initializePayment(successModel.paymentMethod)
            }
            getPickUpDates()
        } else if (successModel.s == 0) {
            showMessage(null, successModel.error.toString())
        } else if (successModel.s == 100) {
            logout()
        }
    }

    /**
     * Flattens the payment map into cardList. A type with cards adds each card, carrying the
     * type's detail, availability, visibility and icon. A type without cards but with a non-blank
     * value adds one entry whose _id is that value and whose label is its text. The HashMap's
     * iteration order decides which default comes first.
     */
    private fun initializePayment(pmap: HashMap<String, PaymentType>?) {
        modelCard = null
        if (pmap != null) {
            for ((key, pt) in pmap) {
                if (pt.cardList != null && (null!=pt.cardList && pt.cardList!!.size > 0)) {
                    for (card in pt.cardList!!) {
                        card?.setDetail(pt.detail)
                        card?.isAvailable = pt.available
                        card?.visible = pt.visible
                        card?.icon = pt.icon
                        // The card already chosen for the booking wins over the default card
                        if (mycobmodel != null && null!=mycobmodel!!.paymentTypeId && mycobmodel!!.paymentTypeId == card!!._id) {
                            modelCard = card
                        } else if (modelCard == null && true==card?.isDefault && card!!.isDefault
                        ) {
                            modelCard = card
                        }
                        cardList?.add(card)
                    }
                } else if (pt.value!=null && pt.value!!.trim().isNotEmpty()) {
                    val card = ModelCard()
                    card._id = pt.value
                    card.maskedCardNo = pt.text
                    card.setDetail(pt.detail)
                    card.isAvailable = pt.available
                    // The entry takes the type's default flag, so a value entry can become the
                    // default selection.
                    card.isDefault = pt.default
                    card.visible = pt.visible
                    card.icon = pt.icon
                    if (mycobmodel != null && mycobmodel!!.paymentTypeId != null && mycobmodel!!.paymentTypeId == card._id) {
                        modelCard = card
                    } else if (modelCard == null && card.isDefault) {
                        modelCard = card
                    }
                    cardList?.add(card)
                }
            }
        }
        // The shown icon uses cardTypeImage before icon; with neither, ivleft keeps its image.
        // isCardSelected is true only for an entry with a positive expiryMonth, and paymentTypeId
        // becomes the shown entry's id. When no entry was chosen, the screen and the model are
        // left as they were.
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
            if (mycobmodel != null) {
                mycobmodel!!.isCardSelected = modelCard!!.expiryMonth > 0
            }
            mycobmodel!!.paymentTypeId = modelCard?._id
            findViewById<AppCompatTextView>(R.id.tvpaymenttype).text = if(null!=modelCard)modelCard!!.maskedCardNo else null
        }
    }

   /**
    * Records cash, Pay Now and card availability and the card list JSON. It sets defaultPtid to 2,
    * 1 or 3 by which type is flagged default, checking card first, and fills cardList in that
    * order. fillDefaultPayment then clears cardList and rebuilds it from listPayment.
    */
   private fun oldParsedate(successModel: PaymentModel){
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
        modelPayNow.isAvailable = isPayNowAvailable
        modelCash.isAvailable = isCashAvailable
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
        fillDefaultPayment()
    }


    /**
     * Besides reporting the error, a failed pickup load clears the delivery choice and drops the
     * delivery adapters.
     */
    fun onPickupDateError(throwable: Throwable) {
        hideDialog()
        showMessage(null, throwable.toString())
        emptyDeliveryDate()
    }

    /**
     * deliverySlotId is reset to 0L. Dropping the adapters makes the next delivery load build new
     * ones.
     */
    private fun emptyDeliveryDate() {
        mycobmodel?.deliveryTime = null
        mycobmodel?.deliveryDate = null
        findViewById<AppCompatTextView>(R.id.tvdeliverydate).text = getString(R.string.deliverydate)
        mycobmodel?.deliveryDate = null
        mycobmodel?.deliverySlotId = 0L
        mycobmodel?.deliveryTime = null

        deliveryAdapterTime = null
        deliveryAdapterDate = null
    }

    /**
     * Error handler for the payment load and for the edit-flow pickup and delivery date loads. It
     * shows the raw throwable text.
     */
    fun onPaymentError(throwable: Throwable) {
        hideDialog()
        showMessage(null, throwable.toString())
    }

    /**
     * Returns 2 for any cart, without reading the argument.
     */
    private fun getBagsCount(userCartModel: UserCartModel?): Int {
        return 2
    }

    private fun showPickupDeliveryNotesMessageLambda15(di: DialogInterface?, which: Int) {
    }
}
