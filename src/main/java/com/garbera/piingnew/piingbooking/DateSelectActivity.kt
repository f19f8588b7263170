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

class DateSelectActivity : BaseActivity() {
    var mSlidingMenu: SlidingMenu? = null
    var cardList: ArrayList<ModelCard>? = null
    var userCartModel: UserCartModel? = null
    var totalPassPrice: Double = 0.0
    private var decimalFormat: DecimalFormat? = null

    var planID: String? = null
    private var tv2: AppCompatTextView? = null

    var hashMapPayment: HashMap<String, String>? = null
    var totalCount = 0
    var savedPrice = 0.0
    var modelCard: ModelCard? = null
    /**
     * Nullable even though it starts at 0.0, so readers must still handle null if it is cleared
     * later.
     */
    var garberaPassbill: Double? = 0.0
    var allowUpdateModel: AllowUpdateModel? = null

    var orderModel: OrderModel? = null
    /**
     * The formatters stay null until assigned. SimpleDateFormat is not thread-safe, so share an
     * instance only on one thread.
     */
    var format1: SimpleDateFormat? = null
    var format2: DateFormat? = null
    var logisticFee = 0.0
    /**
     * Pickup and delivery each keep their own date and time adapters and date lists.
     */
    var pickupAdapterDate: AdapterDate? = null
    var pickupAdapterTime: AdapterTime? = null
    var deliveryAdapterDate: AdapterDate? = null
    var deliveryAdapterTime: AdapterTime? = null
    var deliveryDatesList: List<Dates>? = null
    var pickupDatesList: List<Dates>? = null
    /**
     * Pickup starts shown and delivery hidden; this pair sets the initial state before any
     * selection.
     */
    var isDeliveryShow = false
    var isPickupShow = true
    var activateGarberaPass = false
    var mycobmodel: MYCOBMODEL? = null

    var dateFormat: String? = null
    var format3: SimpleDateFormat? = null
    private var et_promo: AppCompatEditText? = null

}
