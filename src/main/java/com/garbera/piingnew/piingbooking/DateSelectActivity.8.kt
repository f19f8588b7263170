package com.garbera.piingnew.piingbooking

import android.view.View
import android.widget.LinearLayout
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
import com.garbera.piingnew.BaseActivity
import com.garbera.piingnew.R
import com.garbera.piingnew.SlidingMenu
import com.garbera.piingnew.adapter.AdapterDate
import com.garbera.piingnew.adapter.AdapterTime
import java.text.ParseException
import java.text.SimpleDateFormat

/**
 * Screen for choosing pickup and delivery dates and times. All choices are written into the shared
 * mycobmodel.
 */
class DateSelectActivity : BaseActivity()
{
    private var isPickupShow = true
    private var pickupAdapterDate: AdapterDate? = null
    private var pickupAdapterTime: AdapterTime? = null
    private var deliveryAdapterTime: AdapterTime? = null
    private var orderModel: OrderModel? = null
    private var mSlidingMenu: SlidingMenu? = null
    private var pickupDatesList: List<Dates>? = null
    private var mycobmodel: MYCOBMODEL? = null
    private var format3: SimpleDateFormat? = null
    private var format1: SimpleDateFormat? = null
    private var dateFormat: String? = null

    /**
     * s is 1 on success, 0 for an error message, 100 for a session that must log out.
     */
    fun onPickupdatesSuccess(successModel: DatesModel) {
        hideDialog()
        if (successModel.s == 1) {
            // The first successful response only fills the model; the panel wiring and the
            // adapters are set up only on later responses, once isPickupShow has been cleared
            // below.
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
                findViewById<LinearLayout>(R.id.lldeliverydate)?.let {
                    it.setOnClickListener {
                        setDeliveryShow(true)
                        showDeliveryDateTime()
                    }
                }
                // Closing refreshes both labels from the model before leaving.
                findViewById<AppCompatImageView>(R.id.ivclose)?.let {
                    it.setOnClickListener {
                        setPickupDeliveryDate(true)
                        setPickupDeliveryDate(false)
                        onBackPressed()
                    }
                }

                // Done clears the delivery choice before both labels are refreshed.
                findViewById<AppCompatTextView>(R.id.tvdone)?.let {
                    it.setOnClickListener {
                        emptyDeliveryDate()
                        setPickupDeliveryDate(true)
                        setPickupDeliveryDate(false)
                        onBackPressed()
                    }
                }
            }
            findViewById<ConstraintLayout>(R.id.claddresstime)?.visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.tvcontactfree).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.clcontactfree).visibility = View.VISIBLE
            // The first date that offers slots becomes the default pickup date.
            if (pickupDatesList != null && pickupDatesList!!.size > 0) {
                mycobmodel?.pdate = pickupDatesList!![0].date
                // A non-blank message on the first date fixes the pickup time: isPTime is set, the
                // first slot becomes ptime, and the message replaces the contact-free section.
                if (pickupDatesList!![0].msg != null && !pickupDatesList!![0].msg.trim()
                        .isEmpty()
                ) {
                    mycobmodel?.isPTime = true
                    findViewById<AppCompatTextView>(R.id.tvaddresstime)?.let {
                        it.text =
                            pickupDatesList!![0].msg
                    }
                    findViewById<ConstraintLayout>(R.id.claddresstime)?.visibility =
                        View.VISIBLE

                    mycobmodel?.ptime = pickupDatesList!![0].slots?.get(0)?.slot

                    findViewById<AppCompatTextView>(R.id.tvcontactfree).visibility =
                        View.GONE
                    findViewById<ConstraintLayout>(R.id.clcontactfree).visibility =
                        View.GONE

                }

                // A time already set, from the first date's message slot or from an earlier pick,
                // is kept. Otherwise the order's pickUpSlotId comes back only when the first date
                // matches the order's pickup date exactly, case included; any other date leaves no
                // time.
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
                // No usable dates clears both pickup fields, so no stale choice stays in the
                // model.
                mycobmodel?.pdate = null
                mycobmodel?.ptime = null
            }
            if (!isPickupShow) {
                if (pickupAdapterDate != null) {
                    // The selected position is read before the adapters are replaced, so the new
                    // time adapter shows slots for the date the user had picked rather than the
                    // first one.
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
            }
            // Every later successful response takes the panel and adapter path above.
            isPickupShow = false
        } else if (successModel.s == 0) {
            showMessage(null, successModel.error.toString())
        } else if (successModel.s == 100) {
            logout()
        }
    }

    /**
     * Forwards the chosen date position to the time adapter of that leg. A call made before that
     * adapter exists is ignored.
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
     * Stores slotRId and keeps only dates with at least one slot. A null or empty dates list
     * leaves the previous pickupDatesList in place. The model is returned unchanged.
     */
    fun onPickupDateMap(successModel: DatesModel): DatesModel {
        if (successModel.s == 1) {
            mycobmodel!!.slotRId = successModel.slotRId
            if (successModel.dates != null && successModel.dates.isNotEmpty()) {
                // Only dates that offer at least one slot are kept
                pickupDatesList = successModel.dates.filter {
                    it.slots != null && it.slots.isNotEmpty()
                }
            }

            // Each date takes the first non-zero discount among its slots
            pickupDatesList?.let { datesList ->
                for (index in datesList.indices) {
                    if (datesList[index].slots != null && datesList[index].slots.isNotEmpty()) {
                        for (intern in datesList[index].slots.indices) {
                            val dis = datesList[index].slots[intern].dis

                            // The discount is compared as text, so only the exact string "0" is
                            // skipped. Slots "0", null, "10", "5" give the date "10".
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
     * Stores the model in every case, but changes a label only when flag is true. The label
     * becomes "date | time", the date alone, or the placeholder when no date is set.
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
                        // format1 and format3 must be assigned before this runs. A null there
                        // throws, and only ParseException is caught.
                        dateFormat = format3!!.format(format1!!.parse(mycobmodel.pdate))
                        findViewById<AppCompatTextView>(R.id.tvpickupdate).text =
                            "" + dateFormat.plus(" | ").plus(mycobmodel.ptime)
                    } else if (mycobmodel.pdate != null) {
                        dateFormat = format3!!.format(format1!!.parse(mycobmodel.pdate))
                        findViewById<AppCompatTextView>(R.id.tvpickupdate).text =
                            dateFormat
                    } else {
                        findViewById<AppCompatTextView>(R.id.tvpickupdate).text =
                            "" + getString(R.string.deliverydate)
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
            // A date that format1 cannot parse resets that label through setPickupDeliveryDate.
            if (flag) {
                setPickupDeliveryDate(isPickup)
            } else {
                if (isPickup) findViewById<AppCompatTextView>(R.id.tvpickupdate).text =
                    mycobmodel.pdate else findViewById<AppCompatTextView>(R.id.tvdeliverydate).text =
                    mycobmodel.deliveryDate
            }
        }
    }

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
                // With a fixed pickup time the label shows only the date, and the date is parsed
                // even when flag is false. A parse failure then shows the raw pdate.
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
                            "" + getString(R.string.deliverydate)
                    }
                    // Choosing a new pickup clears the delivery date and time and resets its
                    // label, so delivery has to be chosen again.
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

}
