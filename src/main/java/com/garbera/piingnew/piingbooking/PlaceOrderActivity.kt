/*
 * Builds or edits a pickup-and-delivery order on one screen: service types on three swipeable
 * pages, regular or express speed, pickup and delivery addresses, notes, and a cart summary. The
 * mutable list arrayServiceTypes holds the selected type codes. mycobmodel carries the order being
 * built and is sent as JSON to each screen started from here. userCartModel holds cart bags keyed
 * by type code. A selection change runs the serviceType getter, which filters the cart and
 * rebuilds mycobmodel.jobtype, then the deliveryDays getter, which requests a delivery estimate,
 * then refreshes the pager. Results from the address, pricing and notes screens return through
 * onActivityResult by request code. A refused estimate is undone through the clicked and
 * isOrderSpeedClicked fields.
 */
package com.garbera.piingnew.piingbooking

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import com.com.garbera.model.AddressModel
import com.com.garbera.model.AllAddressModel
import com.com.garbera.model.AllowUpdateModel
import com.com.garbera.model.EstimateDaysModel
import com.com.garbera.model.MYCOBMODEL
import com.com.garbera.model.OrderModel
import com.com.garbera.model.ServiceCartModel
import com.com.garbera.model.UserCartModel
import com.com.garbera.model.wfdetails
import com.google.gson.reflect.TypeToken
import com.garbera.piingnew.BaseActivity
import com.garbera.piingnew.CustomViewPager
import com.garbera.piingnew.IpAddress
import com.garbera.piingnew.PricingEstimateActivity
import com.garbera.piingnew.R
import com.garbera.piingnew.view.CenteringTabLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.text.DecimalFormat

class PlaceOrderActivity : BaseActivity() {
    /**
     * Codes of the selected service types, such as "WI" or "CC_DC". initializeOrder assigns it
     * before the pager adapter is attached, because instantiateItem and the dialogs dereference it
     * with !!. The taps on the pages add and remove codes here; the serviceType getter joins them
     * into mycobmodel.jobtype.
     */
    var arrayServiceTypes: MutableList<String>? = null
    /**
     * The order under construction. In update mode it is decoded from the "mycobmodel" extra;
     * otherwise it starts as an empty MYCOBMODEL. It is serialized into every screen started from
     * here and replaced when results from requests 1000 or 12 carry a new copy.
     */
    var mycobmodel: MYCOBMODEL? = null
    /**
     * Code of the most recently added service type, kept so a failed or refused estimate can
     * withdraw it. Only additions set it, so removing a type leaves the previous value.
     * onEstimateDaysSuccess and the offline branch of deliveryDays clear it.
     */
    var clicked: String? = null
    /**
     * Chosen by fillDefaultAddress: first the address flagged as default, then any address whose
     * id matches the "Delivery" entry of hashMapAddress.
     */
    var deliveryaddressModel: AllAddressModel? = null
    /**
     * Chosen like the delivery address, but matched against the "PICKUP" entry of hashMapAddress.
     */
    var pickUpaddressModel: AllAddressModel? = null
    /**
     * Address list from listAddress, refreshed on each fillDefaultAddress. The pickup and delivery
     * rows open the picker only when it is non-empty.
     */
    var addressModel: List<AllAddressModel>? = null
    /**
     * Address ids under the keys "PICKUP" and "Delivery", with different capitalisation. The same
     * keys are sent to AddressSelectActivity and read back from its result, so they must match
     * exactly.
     */
    var hashMapAddress: HashMap<String, String>? = null
    /**
     * Either the last result intent of request 1000 or an intent delivered through onNewIntent.
     * onNewCartAdded checks it for a "models" extra.
     */
    var data: Intent? = null
    var mHashMapModified: Map<String, List<wfdetails>>? = null
    /**
     * Non-null only when editing an existing order, or after a result supplies "allowupdate". Its
     * flags gate each edit: serviceType, orderSpeed, pickupAddress, deliveryAddress, isCart and
     * preferences. While it is null, every edit is allowed.
     */
    var allowUpdateModel: AllowUpdateModel? = null
    var iterableKeys: Iterator<String>? = null

    private lateinit var decimalFormat: DecimalFormat
    /**
     * Three-state marker for a pending speed change: true after switching to express, false after
     * switching to regular, null when no speed change awaits an estimate. showDialogwithError
     * reads it to decide whether to flip the radio back.
     */
    var isOrderSpeedClicked: Boolean? = null
    /**
     * The layout must be set before initializeOrder, because that method looks up views and binds
     * listeners immediately.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activiy_placeorder)
        decimalFormat = DecimalFormat("#.##")
        findViewById<AppCompatImageView>(R.id.ivcancel).setOnClickListener { onBackPressed() }
        initializeOrder()
    }

    /**
     * The slide-out-to-bottom exit pairs with the slide-in-from-bottom entry used when this screen
     * launches other screens.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(0, R.anim.slide_out_to_bottom)
    }

    /**
     * Kept so the dialogs opened from the pages can call notifyDataSetChanged on the same adapter
     * the pager uses.
     */
    var serviceTypeAdapter: ServiceTypeAdapter? = null
    /**
     * Cart whose bags map is keyed by service type code. The serviceType getter prunes it, and
     * results from requests 1000 and 12 replace it.
     */
    var userCartModel: UserCartModel? = null
    /**
     * Present only when an existing order is passed in; it switches the title to "Update Order"
     * and is forwarded to the pricing and date screens.
     */
    var orderModel: OrderModel? = null

    /**
     * Reads the launch extras in a fixed order, so later extras override earlier ones. For
     * example, in update mode the order's own padid replaces any "pAdid" put in first. It then
     * attaches the pager, starts the address fetch and binds every control on the screen.
     */
    private fun initializeOrder() {
        hashMapAddress = HashMap()
        // The pickup address picked on the home card wins over the default address.
        if (intent.hasExtra("pAdid")) hashMapAddress?.put("PICKUP", intent.getStringExtra("pAdid"))
        // Decoding the cart before the first count lets the badge and price label show the cart
        // totals straight away.
        if (intent.hasExtra("cartData")) {
            userCartModel = mGson.fromJson(intent.getStringExtra("cartData"), UserCartModel::class.java)
            IpAddress.e("savecart", mGson.toJson(userCartModel))
            updateAddtoCartCount()
        }
        if (intent.hasExtra("ordermodel")) {
            orderModel = mGson.fromJson(intent.getStringExtra("ordermodel"), OrderModel::class.java)
            IpAddress.e("savecart", mGson.toJson(orderModel))
            findViewById<AppCompatTextView>(R.id.tvplaceorder).text = "Update Order"
        } else {
            findViewById<AppCompatTextView>(R.id.tvplaceorder).text = "Place Order"
        }
        // Update mode expects "allowupdate" and "mycobmodel" extras as well. The order's saved
        // pickup and delivery ids go into hashMapAddress so fillDefaultAddress selects them
        // instead of the defaults.
        if (intent.hasExtra("update")) {
            allowUpdateModel = mGson.fromJson(intent.getStringExtra("allowupdate"), AllowUpdateModel::class.java)
            mycobmodel = mGson.fromJson(intent.getStringExtra("mycobmodel"), MYCOBMODEL::class.java)
            hashMapAddress?.put("PICKUP", mycobmodel!!.padid)
            hashMapAddress?.put("Delivery", mycobmodel!!.deliveryAddressId)
            val jobtype = mycobmodel?.jobtype
            var types: List<String>? = null
            // Job types arrive either bracketed, as "[WI, DC]", or plain, as "WI,DC". Both are
            // split on commas. Bracketed entries are trimmed, so "[WI, DC]" gives "WI" and "DC";
            // the serviceType getter also trims entries when matching cart keys.
            if (jobtype != null) {
                if (jobtype.startsWith("[")) types =
                    jobtype.replace("[", "").trim()
                        .replace("]", "").trim().split(",").map { it.trim() }
                else  types = jobtype.split(",")
            }

            // "R" checks the regular button and "E" the express button; any other code leaves both
            // unchecked. The radio group listener is attached later in this method, so checking a
            // button here does not start a second estimate.
            val orderSpeed: String? = mycobmodel?.orderSpeed
            if (mycobmodel != null) {
                if (orderSpeed != null) {
                    when (orderSpeed.trim { it <= ' ' }) {
                        "R" -> findViewById<AppCompatRadioButton>(R.id.rbregular).isChecked = true
                        "E" -> findViewById<AppCompatRadioButton>(R.id.rbexpress).isChecked = true
                    }
                }
            }
            // The parsed codes become the editable selection; the deliveryDays access then
            // requests the estimate for the existing order.
            arrayServiceTypes = types?.toMutableList()
            deliveryDays
        } else {
            // A new order starts with an empty model and an empty, mutable selection list, so the
            // page taps can add codes to it.
            mycobmodel = MYCOBMODEL()
            arrayServiceTypes = ArrayList()
        }
        // When the order has no delivery note, the note and its pAt and dAt values are taken from
        // the profile, so the notes screen opens with the user's saved defaults.
        if (mycobmodel?.dNote == null) {
            val model = profile
            if (model != null) {
                mycobmodel?.dNote = model.dNote
                mycobmodel?.pAt = model.dNote?.pAt
                mycobmodel?.dAt = model.dNote?.dAt
            }
        }

        // setupWithViewPager takes the tab labels from getPageTitle, so the three tabs follow the
        // page order of the adapter.
        serviceTypeAdapter = ServiceTypeAdapter()
        findViewById<CustomViewPager>(R.id.vpjobtype).adapter = serviceTypeAdapter
        findViewById<CenteringTabLayout>(R.id.tabitems).setupWithViewPager(findViewById(R.id.vpjobtype))
        // Property access starts the address request, or falls back to the stored list when
        // offline.
        userAddress

        // Request 997 returns an edited copy of mycobmodel. onActivityResult copies back only
        // dNote, pAt and dAt, so other fields changed on the notes screen are not taken over.
        findViewById<AppCompatTextView>(R.id.tvnotes).setOnClickListener {
            val intent = Intent(this@PlaceOrderActivity, PickupDeliveryNotesActivity::class.java)
            intent.putExtra("hidepickupdelivery", true)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("mycobmodel", mGson.toJson(mycobmodel))
            intent.putExtra("placeorder", true)
            startActivityForResult(intent, 997)
            overridePendingTransition(R.anim.slide_in_from_bottom, 0)
        }
        // Opens the pricing screen by one of three paths. In update mode with a cart that has an
        // _id, it uses request 12 and sends models built by getModels. In update mode with no cart
        // id, it uses request 1000 without models. Outside update mode, it uses request 1000 with
        // models built by getModels2. In update mode with isCart false, only a message is shown.
        findViewById<LinearLayout>(R.id.llcart).setOnClickListener {
            if (arrayServiceTypes == null || arrayServiceTypes!!.size <= 0) {
                showMessage("Service Type", "Please select servicetype")
                return@setOnClickListener
            }

            // Update mode only; without an update model the code falls through to the new-order
            // path further down.
            if (allowUpdateModel != null) {
                val allowUpdate = allowUpdateModel
                if (allowUpdate != null) {
                    // The preferences flag of the update model is mirrored into mycobmodel through
                    // setUpdateprf before the model is serialized into the extras.
                    if (allowUpdate.isCart) {
                        if (allowUpdateModel!!.preferences) {
                            mycobmodel?.setUpdateprf(true)
                        } else {
                            mycobmodel?.setUpdateprf(false)
                        }
                        // A cart with a server id is treated as an existing cart: request 12
                        // reopens it with its current totals instead of starting a new one.
                        if (userCartModel?._id != null) {
                            val intent = Intent(
                                this@PlaceOrderActivity,
                                PricingEstimateActivity::class.java
                            )
                            intent.putExtra("pos", 1)
                            if (orderModel != null) {
                                intent.putExtra("ordermodel", mGson.toJson(orderModel))
                            }
                            intent.putExtra("mycobmodel", mGson.toJson(mycobmodel))
                            intent.putExtra("pricing__screen_estimator_button", true)
                            intent.putExtra("placeorder", true)
                            intent.putExtra("orderSpeed", mycobmodel?.orderSpeed)
                            intent.putExtra("servicetype", mycobmodel?.jobtype)
                            intent.putExtra("models",
                                mGson.toJson(getModels(userCartModel, orderModel)))
                            intent.putExtra("allowupdate",
                                this@PlaceOrderActivity.intent.getStringExtra("allowupdate"))
                            if (userCartModel != null) {
                                // A total is sent only when it is above zero, so the pricing
                                // screen gets no "total" extra for an empty cart.
                                if (userCartModel!!.total!! > 0) {
                                    intent.putExtra("total",
                                        userCartModel!!.total!!)
                                }
                            }
                            intent.putExtra("orderderails", true)
                            intent.putExtra("update", this@PlaceOrderActivity.intent.getBooleanExtra("update", false))
                            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                            startActivityForResult(intent,
                                12)
                            overridePendingTransition(R.anim.slide_in_from_bottom, 0)
                            return@setOnClickListener
                        } else {
                            // The address ids and the serviceType getter must run before
                            // mycobmodel is serialized. The getter rewrites jobtype and prunes
                            // cart bags, so the pricing screen receives the current selection.
                            mycobmodel?.setPadid(pickUpaddressModel?._id)
                            mycobmodel?.setDeliveryAddressId(deliveryaddressModel?._id)
                            serviceType
                            val intent = Intent(
                                this@PlaceOrderActivity,
                                PricingEstimateActivity::class.java
                            )
                            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                            if (orderModel != null) {
                                intent.putExtra("ordermodel", mGson.toJson(orderModel))
                            }
                            intent.putExtra("pricing__screen_estimator_button", true)
                            intent.putExtra("placeorder", true)
                            intent.putExtra("pos", 1)
                            intent.putExtra("servicetype", mycobmodel?.jobtype)
                            intent.putExtra("mycobmodel", mGson.toJson(mycobmodel))
                            intent.putExtra("orderSpeed", mycobmodel?.orderSpeed)
                            intent.putExtra("update", this@PlaceOrderActivity.intent.getBooleanExtra("update", false))
                            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                            startActivityForResult(intent,
                                1000)
                            overridePendingTransition(R.anim.slide_in_from_bottom, 0)
                            return@setOnClickListener
                        }
                    } else {
                        showMessage(null, "Add To Cart update is not available.")
                    }
                    return@setOnClickListener
                }
            }
            // New-order path: preferences are always marked for update, then the addresses and job
            // type are refreshed the same way as on the update path.
            mycobmodel?.setUpdateprf(true)
            mycobmodel?.setPadid(pickUpaddressModel?._id)
            mycobmodel?.setDeliveryAddressId(deliveryaddressModel?._id)
            serviceType
            val intent = Intent(this@PlaceOrderActivity, PricingEstimateActivity::class.java)
            intent.putExtra("pricing__screen_estimator_button", true)
            intent.putExtra("placeorder", true)
            intent.putExtra("pos", 1)
            intent.putExtra("servicetype", mycobmodel?.jobtype)
            intent.putExtra("mycobmodel", mGson.toJson(mycobmodel))
            intent.putExtra("orderSpeed", mycobmodel?.orderSpeed)
            intent.putExtra("update", this@PlaceOrderActivity.intent.getBooleanExtra("update", false))
            if (userCartModel != null) {
                // The models extra is sent only when a cart exists. getModels2 receives the
                // current speed code, so the prices it builds can follow regular or express.
                intent.putExtra("models", mGson.toJson(getModels2(userCartModel, mycobmodel?.orderSpeed)))
                if (userCartModel!!.total!! > 0) {
                    intent.putExtra("total", userCartModel!!.total!!)
                }
            }
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivityForResult(intent,
                1000)
            overridePendingTransition(R.anim.slide_in_from_bottom, 0)
        }
        // Leads to date selection rather than pricing. The order type is set to "S" and the job
        // type refreshed before serialization. The screen is started without a result code, so
        // nothing comes back here through onActivityResult.
        findViewById<AppCompatTextView>(R.id.tvnext).setOnClickListener {
            if (arrayServiceTypes == null || arrayServiceTypes!!.size <= 0) {
                showMessage("Service Type", "Please select servicetype")
                return@setOnClickListener
            }
            mycobmodel?.setPadid(pickUpaddressModel?._id)
            mycobmodel?.setDeliveryAddressId(deliveryaddressModel?._id)
            serviceType
            mycobmodel?.setOrderType("S")
            val intent = Intent(this@PlaceOrderActivity, DateSelectActivity::class.java)
            intent.putExtra("mycobmodel", mGson.toJson(mycobmodel))
            if (orderModel != null) {
                intent.putExtra("ordermodel", mGson.toJson(orderModel))
            }
            if (allowUpdateModel != null) {
                intent.putExtra("allowupdate", this@PlaceOrderActivity.intent.getStringExtra("allowupdate"))
            }
            if (userCartModel != null) {
                intent.putExtra("cartData", mGson.toJson(userCartModel))
            }
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        }
        // Fires both for taps and for programmatic checks, such as the one in showCartMessage or
        // in showDialogwithError. With a selection present, it records which way the speed moved
        // and asks for a new estimate. With no selection, it only flashes the default delivery
        // text for the new speed.
        findViewById<RadioGroup>(R.id.rborderspeed)
            .setOnCheckedChangeListener { group: RadioGroup?, checkedId: Int ->
                if (checkedId == findViewById<AppCompatRadioButton>(R.id.rbregular).id) {
                    mycobmodel?.setOrderSpeed("R")
                    isOrderSpeedClicked = false
                    if (arrayServiceTypes != null && arrayServiceTypes!!.size > 0) {
                        deliveryDays
                    } else setDeliveryText(mycobmodel?.orderSpeed!!)
                } else if (checkedId == findViewById<AppCompatRadioButton>(R.id.rbexpress).id) {

                    mycobmodel?.setOrderSpeed("E")
                    isOrderSpeedClicked = true
                    if (arrayServiceTypes != null && arrayServiceTypes!!.size > 0) {
                        deliveryDays
                    } else setDeliveryText(mycobmodel?.orderSpeed!!)
                }
            }

        // Runs on finger-up before the radio button handles the click; returning true consumes the
        // event, so the check does not change. In update mode with a non-empty cart, a refused
        // speed change shows a message and an allowed one asks to clear the cart. Outside update
        // mode, a non-empty cart also asks first. With an empty cart it returns false and the
        // button checks normally.
        findViewById<AppCompatRadioButton>(R.id.rbregular)
            .setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    if (allowUpdateModel != null) {
                        if (allowUpdateModel != null) {
                            if (userCartModel?.bags != null) {
                                if (userCartModel!!.bags!!.size > 0) {
                                    if (!allowUpdateModel!!.orderSpeed) {
                                        showMessage(null, "You can't update order type")
                                        return@setOnTouchListener true
                                    }
                                }
                            }
                        }
                        // Reached only when the update model allows speed changes or the cart is
                        // empty. The confirmation is shown only when bags exist; otherwise the
                        // check proceeds.
                        if (userCartModel != null
                            && userCartModel?.bags != null
                            && userCartModel!!.bags!!.size > 0
                        ) {
                            if (allowUpdateModel != null) {
                                if (allowUpdateModel!!.orderSpeed) {
                                    showCartMessage(
                                        getString(R.string.cartupdate_orderspeed),
                                        findViewById(R.id.rbregular)
                                    )
                                    return@setOnTouchListener true
                                }
                            }
                        }
                    } else {
                        if (userCartModel != null
                            && userCartModel?.bags != null
                            && userCartModel!!.bags!!.size > 0
                        ) {
                            showCartMessage(
                                getString(R.string.cartupdate_orderspeed),
                                findViewById(R.id.rbregular)
                            )
                            return@setOnTouchListener true
                        }
                    }
                }
                false
            }

        // Same rules as the regular button, with one difference. In update mode a refused speed
        // change is blocked with a message even when the cart is empty, whereas the regular button
        // blocks only when bags exist.
        findViewById<AppCompatRadioButton>(R.id.rbexpress)
            .setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_UP) {

                    if (allowUpdateModel != null) {
                        if (allowUpdateModel!!.orderSpeed) {
                            if (userCartModel != null
                                && userCartModel?.bags != null
                                && userCartModel!!.bags!!.size > 0
                            ) {
                                if (allowUpdateModel != null) {
                                    if (allowUpdateModel!!.orderSpeed) {
                                        showCartMessage(
                                            getString(R.string.cartupdate_orderspeed),
                                            findViewById(R.id.rbexpress)
                                        )
                                        return@setOnTouchListener true
                                    }
                                }
                            }
                        } else {
                            showMessage(null, "You can't update order type")
                            return@setOnTouchListener true
                        }
                    } else {
                        if (userCartModel != null
                            && userCartModel?.bags != null
                            && userCartModel!!.bags!!.size > 0
                        ) {
                            showCartMessage(
                                getString(R.string.cartupdate_orderspeed),
                                findViewById(R.id.rbexpress)
                            )
                            return@setOnTouchListener true
                        }
                    }
                }
                false
            }
        if (mycobmodel != null) setDeliveryText(mycobmodel!!.orderSpeed!!) else setDeliveryText(null!!)

    }

    /**
     * Confirms a speed change that would empty the cart. YES marks the cart for removal, checks
     * the touched button (which fires the speed listener and a new estimate), then empties the
     * bags and recounts. NO keeps the cart and leaves the radio unchanged, because the touch was
     * consumed.
     */
    private fun showCartMessage(message: String, rbregular: RadioButton) {
        val builder = AlertDialog.Builder(this)
        builder.setCancelable(false)
        builder.setMessage(getString(R.string.cartupdate_orderspeed))
        builder.setPositiveButton("YES") { dialog: DialogInterface?, which: Int ->
            if (userCartModel != null) {
                userCartModel!!.isRemove = true
            }
            // Checking the button runs the speed listener before the bags are cleared. The recount
            // that follows therefore shows the emptied cart, whatever the estimate path computed
            // in between.
            rbregular.isChecked = true
            if (userCartModel!!.isRemove) {
                userCartModel!!.bags = HashMap()
            }
            updateAddtoCartCount()
        }
        builder.setNegativeButton("NO") { dialog: DialogInterface?, which: Int ->
            if (userCartModel != null) {
                userCartModel!!.isRemove = false
            }
        }
        builder.show()
    }

    /**
     * Set from the "totalcloths" and "total" extras of the pricing screen's result (requests 1000
     * and 12).
     */
    var totalQty: Int? = 0
    var totalPrice: String? = null

    /**
     * Totals the cart for the price label and the count badge. Item bags add their quantities;
     * weight bags supply a "Kg" label. Example: a WI bag with items of qty 2 and 3 and total 12.5,
     * plus a WF bag of weight 5 with total 20, gives quantity 5 and cost 32.5 plus any logistics
     * fee. The badge shows "5", because a positive quantity wins over the "5 Kg" label.
     */
    private fun updateAddtoCartCount() {
        var totalClothes: String? = null
        var totalCost = 0.0f
        // A local count that shadows the totalQty field, so this method never changes the value
        // stored from the pricing screen's result.
        var totalQty = 0
        if (userCartModel?.bags != null) {
            for ((key, value) in userCartModel!!.bags!!) {
                IpAddress.e("key " + value.total + " " + key)
                // Per-bag cost, taken from the bag total. A bag with items but no total
                // contributes nothing. A bag with only an area adds its cost but sets no label.
                var totalksg: Float? = null
                if (value.items != null && value.items!!.size > 0) {
                    for (model in value.items!!) {
                        totalQty += model.qty
                    }
                    if (value.total != null) {
                        totalksg = value.total!!.toFloat()
                    }
                } else if (value.weight != null && value.area != null) {
                    totalClothes = "${value.weight} Kg"
                    totalksg = value.total!!.toFloat()
                } else if (value.area != null) {
                    value.area
                    totalksg = value.total!!.toFloat()
                } else if (value.weight != null) {
                    totalClothes = "${value.weight} Kg"
                    totalksg = value.total!!.toFloat()
                }
                if (totalksg != null) {
                    totalCost += totalksg
                }
            }
        }
        // The logistics fee is added only when some bag has a cost, so an empty cart shows the
        // plain add-to-cart text rather than the fee alone.
        if (totalCost > 0) {
            if (userCartModel?.logisticsFee != null) totalCost += userCartModel!!.logisticsFee!!
            formatvalue(totalCost.toString())
        } else findViewById<AppCompatTextView>(R.id.tvaddcart).text = getString(R.string.addcart)
        if (totalQty > 0) {
            findViewById<AppCompatTextView>(R.id.ivcount).text = totalQty.toString()
            findViewById<AppCompatTextView>(R.id.ivcount).visibility = View.VISIBLE
        } else {
            // With several weight bags, the label from the last one iterated is shown, since each
            // weight bag overwrites totalClothes.
            if (totalClothes != null) {
                findViewById<AppCompatTextView>(R.id.ivcount).text = totalClothes
                findViewById<AppCompatTextView>(R.id.ivcount).visibility = View.VISIBLE
            } else findViewById<AppCompatTextView>(R.id.ivcount).visibility = View.INVISIBLE
        }
    }

    /**
     * Rounds half up to two places, then converts to Float, which drops trailing zeros. For
     * example, "12.345" shows "$12.35", "32.5" stays "$32.5" and "20.0" shows "$20.0". Text that
     * BigDecimal cannot parse is shown unchanged after the dollar sign.
     */
    private fun formatvalue(totalprice: String?) {
        try {
            findViewById<AppCompatTextView>(R.id.tvaddcart).text =
                "$" + BigDecimal(totalprice.toString()).setScale(2, BigDecimal.ROUND_HALF_UP).toFloat()
        } catch (e: Exception) {
            findViewById<AppCompatTextView>(R.id.tvaddcart).text = "$$totalprice"
        }
    }

    // Enables the cart only for service types that support it, keeps the cart bags of the
    // selected types, fills item names and returns the joined job type.
    private val serviceType: String?
        private get() {
            // The cart row is first dimmed and disabled, then re-enabled if any selected code is
            // one of the listed cart types. For example, ["BAG", "SHOECL"] leaves it disabled at
            // half opacity. With no selection this block is skipped, and the row keeps its
            // previous state.
            if (arrayServiceTypes != null && arrayServiceTypes!!.size > 0) {
                findViewById<LinearLayout>(R.id.llcart).isEnabled = false
                findViewById<LinearLayout>(R.id.llcart).alpha = 0.5f
                for (type in arrayServiceTypes!!) {
                    when (type.trim()) {
                        "DCG", "WI", "WF", "LE", "IR", "DC", "CA" -> {
                            findViewById<LinearLayout>(R.id.llcart).alpha = 1.0f
                            findViewById<LinearLayout>(R.id.llcart).isEnabled = true
                        }
                    }
                }
            }
            // Builds "WI,DC," from the list as stored, without trimming each code; the trailing
            // comma is cut before jobtype is assigned.
            val sbjobtype = StringBuffer()
            if (arrayServiceTypes != null) {
                for (type in arrayServiceTypes!!) {
                    sbjobtype.append("$type,")
                }
            }
            // Only bags whose key matches a selected code are kept. Deselecting a type therefore
            // drops its bag from the cart, and reselecting the type does not bring the bag back.
            val bags = HashMap<String, ServiceCartModel>()
            if (userCartModel?.bags != null && arrayServiceTypes != null && arrayServiceTypes!!.size > 0) {
                for (type in arrayServiceTypes!!) {
                    if (userCartModel!!.bags!!.containsKey(type.trim())) {
                        bags[type.trim()] = userCartModel!!.bags!![type.trim()]!!
                    }
                }
            }
            if (IpAddress.DEBUG()) {
                IpAddress.e("newservi" + arrayServiceTypes)
            }
            userCartModel?.bags = bags
            // services ends up as a copy of the pruned bags with item names filled from the
            // "itemNames" preference. When that preference is missing or the cart has no bags,
            // services is reset to an empty map.
            val services = HashMap<String, ServiceCartModel>()
            if (mSharedPreferences.contains("itemNames")) {
                if (userCartModel?.bags != null && userCartModel!!.bags!!.size > 0) {
                    IpAddress.e("map getservicetype " + mSharedPreferences.getString("itemNames", ""))
                    val type = object : TypeToken<HashMap<String, String>>() {}.type
                    itemNames = mGson.fromJson(mSharedPreferences.getString("itemNames", null), type)
                    for ((key, value) in userCartModel!!.bags!!) {
                        if (value?.items != null && value.items!!.size > 0) {
                            for (model in value.items!!) {
                                if (itemNames?.containsKey(model.itemType) == true) {
                                    model.itemName = itemNames!![model.itemType]
                                }
                            }
                        }
                        services[key] = value
                    }
                }
            }
            userCartModel?.services = services
            updateAddtoCartCount()
            // jobtype changes only when at least one code was appended. Deselecting the last type
            // leaves jobtype at its previous value, while the bags are already emptied.
            if (sbjobtype.length > 1) {
                mycobmodel?.jobtype = sbjobtype.toString().substring(0, sbjobtype.length - 1).trim()
            }
            return mycobmodel?.jobtype
        }

    /**
     * Three fixed pages. POSITION_NONE makes notifyDataSetChanged recreate every page, which is
     * how the icons are redrawn from arrayServiceTypes after each change.
     */
    inner class ServiceTypeAdapter : PagerAdapter() {
        override fun getCount(): Int {

            return 3
        }

        override fun getItemPosition(`object`: Any): Int {
            return POSITION_NONE
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        override fun getPageTitle(position: Int): CharSequence? {
            when (position) {
                0 -> return "Garments & Linen"
                1 -> return "Bags, Shoes & More"
                2 -> return "Curtains & Carpets"
            }
            return super.getPageTitle(position)
        }

        /**
         * Each page binds its icons from arrayServiceTypes when created. Each tile handler checks
         * the update model's serviceType flag before changing anything. Simple tiles toggle their
         * code directly; dry cleaning, shoes and curtains open dialogs to pick variants.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            when (position) {
                0 -> {
                    val layout = layoutInflater.inflate(R.layout.inflate_service1, null)
                    val llloadwash = layout.findViewById<LinearLayout>(R.id.llloadwash)
                    val ivloadwash = layout.findViewById<AppCompatImageView>(R.id.ivloadwash)
                    val tvloadwash = layout.findViewById<AppCompatTextView>(R.id.tvloadwash)
                    val llwi = layout.findViewById<LinearLayout>(R.id.llwi)
                    val ivwi = layout.findViewById<AppCompatImageView>(R.id.ivwi)
                    val tvwi = layout.findViewById<AppCompatTextView>(R.id.tvwi)
                    val llir = layout.findViewById<LinearLayout>(R.id.llir)
                    val ivir = layout.findViewById<AppCompatImageView>(R.id.ivir)
                    val tvir = layout.findViewById<AppCompatTextView>(R.id.tvir)
                    val lldc = layout.findViewById<LinearLayout>(R.id.lldc)
                    val ivdc = layout.findViewById<AppCompatImageView>(R.id.ivdc)
                    // Toggles "WI". Only an addition sets clicked, so a refused estimate withdraws
                    // the new code, while a removal cannot be undone that way. The getter, the
                    // estimate and the redraw run in that order so the request sees the updated
                    // job type.
                    llwi.setOnClickListener {
                        if (allowUpdateModel != null) {
                            if (!allowUpdateModel!!.serviceType) {
                                showMessage(null, "You can't update service type now")
                                return@setOnClickListener
                            }
                        }
                        if (arrayServiceTypes!!.contains("WI")) {
                            arrayServiceTypes!!.remove("WI")
                        } else {
                            clicked = "WI"
                            arrayServiceTypes!!.add("WI")
                        }
                        serviceType
                        deliveryDays
                        notifyDataSetChanged()
                    }
                    if (arrayServiceTypes!!.contains("WI")) ivwi.setImageResource(R.drawable.st_wash_and_iron_selected) else ivwi.setImageResource(R.drawable.st_wash_and_iron)
                    if (arrayServiceTypes!!.contains("WF")) ivloadwash.setImageResource(R.drawable.st_load_wash_selected) else ivloadwash.setImageResource(R.drawable.st_load_wash)
                    llloadwash.setOnClickListener {
                        if (allowUpdateModel != null) {
                            if (!allowUpdateModel!!.serviceType) {
                                showMessage(null, "You can't update service type now")
                                return@setOnClickListener
                            }
                        }
                        if (arrayServiceTypes!!.contains("WF")) {
                            arrayServiceTypes!!.remove("WF")
                        } else {
                            clicked = "WF"
                            arrayServiceTypes!!.add("WF")
                        }
                        serviceType
                        deliveryDays
                        notifyDataSetChanged()
                    }
                    // Opens a dialog for the two dry-cleaning variants, DC and DCG, either or both
                    // of which can be chosen.
                    lldc.setOnClickListener {
                        if (allowUpdateModel != null){ if (!allowUpdateModel!!.serviceType) {
                            showMessage(null, "You can't update service type now")
                            return@setOnClickListener
                        }}
                        onDryCleaningDialog()
                    }

                    when {
                        // The dry-cleaning tile has a combined icon when both variants are
                        // selected, checked before the single-variant icons.
                        arrayServiceTypes!!.contains("DC") && arrayServiceTypes!!.contains("DCG") -> ivdc.setImageResource(
                            R.drawable.st_dc_dcg_selected
                        )
                        arrayServiceTypes!!.contains("DC") -> ivdc.setImageResource(R.drawable.st_dry_cleaning_selected)
                        arrayServiceTypes!!.contains("DCG") -> ivdc.setImageResource(R.drawable.st_dcg_selected)
                        else -> ivdc.setImageResource(R.drawable.st_dry_cleaning)
                    }
                    if (arrayServiceTypes!!.contains("IR")) ivir.setImageResource(R.drawable.st_ironing_selected) else ivir.setImageResource(
                        R.drawable.st_ironing
                    )
                    llir.setOnClickListener {
                        if (allowUpdateModel != null) {
                            if (!allowUpdateModel!!.serviceType) {
                                showMessage(null, "You can't update service type now")
                                return@setOnClickListener
                            }
                        }
                        if (arrayServiceTypes!!.contains("IR")) {
                            arrayServiceTypes!!.remove("IR")
                        } else {
                            clicked = "IR"
                            arrayServiceTypes!!.add("IR")
                        }
                        serviceType
                        deliveryDays
                        notifyDataSetChanged()
                    }
                    container.addView(layout)
                    return layout
                }
                1 -> {
                    val layout = layoutInflater.inflate(R.layout.inflate_service2, null)
                    val llbags = layout.findViewById<LinearLayout>(R.id.llbags)
                    val ivbags = layout.findViewById<AppCompatImageView>(R.id.ivbags)
                    val llle = layout.findViewById<LinearLayout>(R.id.llle)
                    val ivle = layout.findViewById<AppCompatImageView>(R.id.ivleaather)

                    if (arrayServiceTypes!!.contains("BAG")) ivbags.setImageResource(R.drawable.st_bags_selected) else ivbags.setImageResource(
                        R.drawable.st_bags
                    )
                    if (arrayServiceTypes!!.contains("LE")) ivle.setImageResource(R.drawable.st_leather_selected) else ivle.setImageResource(
                        R.drawable.st_leather
                    )
                    llle.setOnClickListener {
                        if (allowUpdateModel != null) {
                            if (!allowUpdateModel!!.serviceType) {
                                showMessage(null, "You can't update service type now")
                                return@setOnClickListener
                            }
                        }
                        if (arrayServiceTypes!!.contains("LE")) {
                            arrayServiceTypes!!.remove("LE")
                        } else {
                            clicked = "LE"
                            arrayServiceTypes!!.add("LE")
                        }
                        serviceType
                        deliveryDays
                        notifyDataSetChanged()
                    }
                    // "BAG" is not among the cart types listed in the serviceType getter, so a
                    // selection of only bags keeps the cart row disabled.
                    llbags.setOnClickListener {
                        if (allowUpdateModel != null) {
                            if (!allowUpdateModel!!.serviceType) {
                                showMessage(null, "You can't update service type now")
                                return@setOnClickListener
                            }
                        }
                        if (arrayServiceTypes!!.contains("BAG")) {
                            arrayServiceTypes!!.remove("BAG")
                        } else {
                            clicked = "BAG"
                            arrayServiceTypes!!.add("BAG")
                        }
                        serviceType
                        deliveryDays
                        notifyDataSetChanged()
                    }
                    val llshoes = layout.findViewById<LinearLayout>(R.id.llshoes)
                    val ivshoes = layout.findViewById<AppCompatImageView>(R.id.ivshoes)
                    llshoes.setOnClickListener {
                        if (allowUpdateModel != null) {
                            if (!allowUpdateModel!!.serviceType) {
                                showMessage(null, "You can't update service type now")
                                return@setOnClickListener
                            }
                        }
                        // Opens a dialog for the two shoe services, SHOECL and SHOEPO; the tile
                        // icon shows the combined state when both are selected.
                        onShoeClicked()
                    }
                    if (arrayServiceTypes!!.contains("SHOECL") && arrayServiceTypes!!.contains("SHOEPO")) ivshoes.setImageResource(
                        R.drawable.st_shoeposhoecl
                    ) else if (arrayServiceTypes!!.contains("SHOECL")) ivshoes.setImageResource(
                        R.drawable.st_shoe_cleaning_selected
                    ) else if (arrayServiceTypes!!.contains("SHOEPO")) ivshoes.setImageResource(R.drawable.st_shoe_polish_selected) else ivshoes.setImageResource(
                        R.drawable.st_shoes
                    )
                    container.addView(layout)
                    return layout
                }
                2 -> {
                    val layout = layoutInflater.inflate(R.layout.inflate_service3, null)
                    val llcarpet = layout.findViewById<LinearLayout>(R.id.llcarpet)
                    val tvcarpet = layout.findViewById<AppCompatTextView>(R.id.tvcarpet)
                    val ivcarpet = layout.findViewById<AppCompatImageView>(R.id.ivcarpet)
                    val llcurtain = layout.findViewById<LinearLayout>(R.id.llcurtain)
                    val tvcurtain = layout.findViewById<AppCompatTextView>(R.id.tvcurtain)
                    val ivcurtain = layout.findViewById<AppCompatImageView>(R.id.ivcurtain)
                    if (arrayServiceTypes!!.contains("CA")) ivcarpet.setImageResource(R.drawable.st_carpet_selected) else ivcarpet.setImageResource(
                        R.drawable.st_carpet
                    )
                    // Both curtain variants use the same selected icon. The room count lives in
                    // mycobmodel.curtainRooms, not in the code list.
                    if (arrayServiceTypes!!.contains("CC_DC")) ivcurtain.setImageResource(R.drawable.st_curtains_selected) else if (arrayServiceTypes!!.contains(
                            "CC_W_DC"
                        )
                    ) ivcurtain.setImageResource(R.drawable.st_curtains_selected) else ivcurtain.setImageResource(
                        R.drawable.st_curtains
                    )
                    llcarpet.setOnClickListener {
                        if (allowUpdateModel != null) {
                            if (!allowUpdateModel!!.serviceType) {
                                showMessage(null, "You can't update service type now")
                                return@setOnClickListener
                            }
                        }
                        if (arrayServiceTypes!!.contains("CA")) {
                            arrayServiceTypes!!.remove("CA")
                        } else {
                            clicked = "CA"
                            arrayServiceTypes!!.add("CA")
                        }
                        serviceType
                        deliveryDays
                        notifyDataSetChanged()
                    }
                    llcurtain.setOnClickListener {
                        if (allowUpdateModel != null) {
                            if (!allowUpdateModel!!.serviceType) {
                                showMessage(null, "You can't update service type now")
                                return@setOnClickListener
                            }
                        }
                        onCurtainSelected()
                    }
                    container.addView(layout)
                    return layout
                }
            }
            // getCount returns 3, so the pager only requests positions 0 to 2 and this fallback is
            // not reached.
            return super.instantiateItem(container, position)
        }

        /**
         * Toggles curtain cleaning. When neither curtain code is selected, it opens a dialog to
         * pick a variant and a room count. When one is selected, a tap removes both codes and
         * resets rooms to 0. The variant radio edits arrayServiceTypes at once, before Done is
         * pressed.
         */
        private fun onCurtainSelected() {
            var alertDialog: AlertDialog? = null
            if ((arrayServiceTypes == null || !arrayServiceTypes!!.contains("CC_W_DC"))
                && !arrayServiceTypes!!.contains("CC_DC")
            ) {
                val builder = AlertDialog.Builder(this@PlaceOrderActivity)
                builder.setCancelable(false)
                val inflater = LayoutInflater.from(this@PlaceOrderActivity)
                val dialog = inflater.inflate(R.layout.dialog_curtainsselect, null)
                val rgcurtain = dialog.findViewById<RadioGroup>(R.id.rgcurtain)
                val tvplus = dialog.findViewById<AppCompatTextView>(R.id.tvplus)
                val tvminus = dialog.findViewById<AppCompatTextView>(R.id.tvminus)
                val tvrooms = dialog.findViewById<AppCompatTextView>(R.id.tvrooms)
                val rbcc_dc = dialog.findViewById<AppCompatRadioButton>(R.id.rbcc_dc)
                val rbcc_w_dc = dialog.findViewById<AppCompatRadioButton>(R.id.rbcc_w_dc)
                val btdone = dialog.findViewById<AppCompatButton>(R.id.btdone)
                val ivcancel_curtain =
                    dialog.findViewById<AppCompatImageView>(R.id.ivcancel_curtain)
                // Closing keeps the picked variant when the room count is above zero, like Done.
                // Otherwise it removes both curtain codes and resets rooms to 0, so a cancelled
                // dialog leaves no curtain service behind.
                ivcancel_curtain.setOnClickListener {
                    alertDialog?.dismiss()
                    if (tvrooms.text.toString().trim { it <= ' ' }.toInt() > 0) {
                        mycobmodel!!.curtainRooms =
                            tvrooms.text.toString().trim { it <= ' ' }.toInt()
                        serviceType
                        deliveryDays
                        serviceTypeAdapter?.notifyDataSetChanged()
                    } else {
                        mycobmodel!!.curtainRooms = 0
                        arrayServiceTypes?.remove("CC_W_DC")
                        arrayServiceTypes?.remove("CC_DC")
                        serviceType
                        deliveryDays
                        serviceTypeAdapter?.notifyDataSetChanged()
                    }
                }
                // The counters parse the displayed number on each tap; minus clamps at 0, so the
                // count never goes negative.
                tvplus.setOnClickListener {
                    tvrooms.text = (tvrooms.text.toString().toInt() + 1).toString()
                }
                tvminus.setOnClickListener {
                    tvrooms.text = (tvrooms.text.toString().toInt() - 1).toString()
                    if (tvrooms.text.toString().toInt() <= 0) tvrooms.text = "0"
                }
                if (arrayServiceTypes!!.contains("CC_DC")) rbcc_dc.isChecked =
                    true else if (arrayServiceTypes!!.contains("CC_W_DC")) rbcc_w_dc.isChecked =
                    true
                // Choosing a variant removes the other code first, so at most one curtain code is
                // in the list at a time.
                rgcurtain.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
                    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                        if (checkedId == rbcc_dc.id) {
                            arrayServiceTypes?.remove("CC_W_DC")
                            clicked = "CC_DC"
                            arrayServiceTypes?.add("CC_DC")
                        } else if (checkedId == rbcc_w_dc.id) {
                            arrayServiceTypes?.remove("CC_DC")
                            clicked = "CC_W_DC"
                            arrayServiceTypes?.add("CC_W_DC")
                        }
                    }
                })
                // Done checks only the room count. With rooms above zero it stores them, refreshes
                // the job type and estimate, and closes the dialog; with zero it shows the
                // empty-room message and stays open.
                btdone.setOnClickListener {
                    if (tvrooms.text.toString().trim { it <= ' ' }.toInt() > 0) {
                        mycobmodel!!.curtainRooms =
                            tvrooms.text.toString().trim { it <= ' ' }.toInt()
                        serviceType
                        deliveryDays
                        alertDialog?.dismiss()
                        serviceTypeAdapter?.notifyDataSetChanged()
                    } else showMessage(null, getString(R.string.empty_room))
                }
                builder.setView(dialog)
                alertDialog = builder.create()
                alertDialog.window?.attributes?.gravity = Gravity.CENTER
                alertDialog.window?.setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT
                )
                alertDialog.show()
            } else {
                arrayServiceTypes?.remove("CC_W_DC")
                arrayServiceTypes?.remove("CC_DC")
                mycobmodel!!.curtainRooms = 0
                serviceType
                deliveryDays
                serviceTypeAdapter?.notifyDataSetChanged()
            }
        }

        /**
         * The clean and polish toggles change arrayServiceTypes and their dialog icons
         * immediately. The job type, the estimate and the page redraw wait for Done. The dialog
         * cannot be cancelled, so Done is the only way out. The service-type permission is checked
         * before the dialog opens.
         */
        private fun onShoeClicked() {
            val builder = AlertDialog.Builder(this@PlaceOrderActivity)
            builder.setCancelable(false)
            val inflater = LayoutInflater.from(this@PlaceOrderActivity)
            val dialog = inflater.inflate(R.layout.dialog_shoeselect, null)
            var alertDialog: AlertDialog? = null
            val llshoepolish = dialog.findViewById<LinearLayout>(R.id.llshoepolish)
            val ivpolish = dialog.findViewById<AppCompatImageView>(R.id.ivpolish)
            val tvpolish = dialog.findViewById<AppCompatTextView>(R.id.tvpolish)
            val llshoeclean = dialog.findViewById<LinearLayout>(R.id.llshoeclean)
            val ivclean = dialog.findViewById<AppCompatImageView>(R.id.ivclean)
            val tvclean = dialog.findViewById<AppCompatTextView>(R.id.tvclean)
            val llshoedone = dialog.findViewById<LinearLayout>(R.id.llshoedone)
            if (arrayServiceTypes!!.contains("SHOECL")) ivclean.setImageResource(R.drawable.st_shoe_cleaning_selected) else ivclean.setImageResource(
                R.drawable.st_shoe_cleaning
            )
            if (arrayServiceTypes!!.contains("SHOEPO")) ivpolish.setImageResource(R.drawable.st_shoe_polish_selected) else ivpolish.setImageResource(
                R.drawable.st_shoe_polish
            )
            llshoeclean.setOnClickListener {
                if (arrayServiceTypes!!.contains("SHOECL")) {
                    arrayServiceTypes!!.remove("SHOECL")
                    ivclean.setImageResource(R.drawable.st_shoe_cleaning)
                } else {
                    clicked = "SHOECL"
                    arrayServiceTypes!!.add("SHOECL")
                    ivclean.setImageResource(R.drawable.st_shoe_cleaning_selected)
                }
            }
            if (arrayServiceTypes!!.contains("SHOEPO")) ivpolish.setImageResource(R.drawable.st_shoe_polish_selected) else ivpolish.setImageResource(
                R.drawable.st_shoe_polish
            )
            llshoepolish.setOnClickListener {
                if (arrayServiceTypes!!.contains("SHOEPO")) {
                    arrayServiceTypes!!.remove("SHOEPO")
                    ivpolish.setImageResource(R.drawable.st_shoe_polish)
                } else {
                    clicked = "SHOEPO"
                    arrayServiceTypes!!.add("SHOEPO")
                    ivpolish.setImageResource(R.drawable.st_shoe_polish_selected)
                }
            }
            // One estimate covers both shoe toggles; clicked holds only the last code added, so a
            // refused estimate withdraws only that one.
            llshoedone.setOnClickListener {
                serviceType
                deliveryDays
                serviceTypeAdapter?.notifyDataSetChanged()
                alertDialog?.dismiss()
            }
            builder.setView(dialog)
            alertDialog = builder.create()
            alertDialog.window?.attributes?.gravity = Gravity.CENTER
            alertDialog.window?.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
            alertDialog.show()
        }

        /**
         * Works like the shoe dialog for DC and DCG: toggles apply to the list at once, while the
         * recalculation and redraw run only on Done.
         */
        private fun onDryCleaningDialog() {
            val builder = AlertDialog.Builder(this@PlaceOrderActivity)
            builder.setCancelable(false)
            val inflater = LayoutInflater.from(this@PlaceOrderActivity)
            val dialog = inflater.inflate(R.layout.dialog_dcselect, null)
            var alertDialog: AlertDialog? = null
            val lldone = dialog.findViewById<LinearLayout>(R.id.lldone)
            val lldc1 = dialog.findViewById<LinearLayout>(R.id.lldc1)
            val ivdc1 = dialog.findViewById<AppCompatImageView>(R.id.ivdc1)
            val tvdc1 = dialog.findViewById<AppCompatTextView>(R.id.tvdc1)
            val llgdc1 = dialog.findViewById<LinearLayout>(R.id.llgdc1)
            val ivgdc1 = dialog.findViewById<AppCompatImageView>(R.id.ivgdc1)
            val tvgdc1 = dialog.findViewById<AppCompatTextView>(R.id.tvgdc1)
            if (arrayServiceTypes!!.contains("DC")) ivdc1.setImageResource(R.drawable.st_dry_cleaning_selected) else ivdc1.setImageResource(
                R.drawable.st_dry_cleaning
            )
            if (arrayServiceTypes!!.contains("DCG")) ivgdc1.setImageResource(R.drawable.st_dcg_selected) else ivgdc1.setImageResource(
                R.drawable.st_dcg
            )
            lldc1.setOnClickListener {
                if (arrayServiceTypes!!.contains("DC")) {
                    arrayServiceTypes!!.remove("DC")
                    ivdc1.setImageResource(R.drawable.st_dry_cleaning)
                } else {
                    clicked = "DC"
                    arrayServiceTypes!!.add("DC")
                    ivdc1.setImageResource(R.drawable.st_dry_cleaning_selected)
                }
            }
            llgdc1.setOnClickListener {
                if (arrayServiceTypes!!.contains("DCG")) {
                    arrayServiceTypes!!.remove("DCG")
                    ivgdc1.setImageResource(R.drawable.st_dcg)
                } else {
                    clicked = "DCG"
                    arrayServiceTypes!!.add("DCG")
                    ivgdc1.setImageResource(R.drawable.st_dcg_selected)
                }
            }
            lldone.setOnClickListener {
                serviceType
                deliveryDays
                serviceTypeAdapter?.notifyDataSetChanged()
                alertDialog?.dismiss()
            }
            builder.setView(dialog)
            alertDialog = builder.create()
            alertDialog.window?.attributes?.gravity = Gravity.CENTER
            alertDialog.window?.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
            alertDialog.show()
        }

        /**
         * Pairs with instantiateItem, which adds each page view to the container; the view itself
         * is the page key checked by isViewFromObject.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }
    }

    /**
     * Requests a delivery-days estimate when a job type exists. The request passes the serviceType
     * getter's result, so bags and jobtype are recomputed just before sending. The response
     * arrives on the main thread; errors go to onAddressError. Offline, the last added code is
     * withdrawn silently. Without a job type, only the pending speed marker is reset.
     */
    private val deliveryDays: Unit
        private get() {
            IpAddress.e("isOrderSpeed $isOrderSpeedClicked")
            if (mycobmodel?.jobtype != null) {
                if (isNetworkAvailableNoMessage) {
                    showDialog()
                    val getdeliverydays = garberaApiService.estimateDays(
                        touristLogInTokenModel.uid.toString(),
                        touristLogInTokenModel.t.toString(),
                        serviceType, mycobmodel?.orderType, mycobmodel?.orderSpeed
                    )
                    getdeliverydays.subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(::onEstimateDaysSuccess, ::onAddressError)
                } else {
                    // Offline rollback: removing clicked undoes the tap that triggered this call.
                    // The callers then redraw the pages, so the icon reverts as well.
                    if (clicked != null) {
                        arrayServiceTypes?.remove(clicked!!)
                        clicked = null
                    }
                }
            } else {
                isOrderSpeedClicked = null
            }
        }

    /**
     * With a positive days value from the last estimate, both speeds show "Minimum N day
     * delivery"; for example, days 2 gives "Minimum 2 day delivery". With zero days, express shows
     * the one-day string and regular the three-day string. Other codes leave the text unchanged
     * but still flash it through hideText.
     */
    private fun setDeliveryText(typeSwitch: String) {
        if (typeSwitch == "E") {
            if (mycobmodel!!.days > 0) {
                findViewById<AppCompatTextView>(R.id.tvdelivery).text =
                    "Minimum " + mycobmodel!!.days + " day delivery"
            } else findViewById<AppCompatTextView>(R.id.tvdelivery).text =
                getString(R.string.onedaydelivery)
        } else if (typeSwitch == "R") {
            if (mycobmodel!!.days > 0) {
                findViewById<AppCompatTextView>(R.id.tvdelivery).text =
                    "Minimum " + mycobmodel!!.days + " day delivery"
            } else findViewById<AppCompatTextView>(R.id.tvdelivery).text =
                getString(R.string.threedaydelivery)
        }
        hideText()
    }

    /**
     * Property access used as a call: fetches the user's addresses on a new thread with the login
     * uid and token. Offline, it fills the screen from the stored list instead.
     */
    private val userAddress: Unit
        private get() {
            if (isNetworkAvailableNoMessage) {
                showDialog()
                val getUserAddress = garberaApiService.addressGet(
                    touristLogInTokenModel.uid.toString(),
                    touristLogInTokenModel.t.toString()
                )
                getUserAddress.subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(::onAddressSuccess, ::onAddressError)
            } else fillDefaultAddress()
        }

    /**
     * The delivery hint is shown, then hidden 3000 ms later; the isFinishing check skips touching
     * the view once the activity is closing.
     */
    private fun hideText() {
        findViewById<AppCompatTextView>(R.id.tvdelivery).visibility = View.VISIBLE
        findViewById<AppCompatTextView>(R.id.tvdelivery)
            .postDelayed({
                if (!isFinishing) {
                    findViewById<AppCompatTextView>(
                        R.id.tvdelivery
                    ).visibility = View.INVISIBLE
                }
            }, 3000)
    }

    /**
     * Status 1 stores the returned addresses and fills the screen; 0 shows the server error; 100
     * logs out. Other codes only hide the progress dialog.
     */
    fun onAddressSuccess(successModel: AddressModel) {
        hideDialog()
        if (successModel.s == 1) {
            setAddress(mGson.toJson(successModel.addresses))
            fillDefaultAddress()
        } else if (successModel.s == 0) {
            showMessage(null, successModel.error.toString())
        } else if (successModel.s == 100) {
            logout()
        }
    }

    /**
     * Two passes over the list. First, the default address fills both pickup and delivery; with
     * several defaults, the last one wins. Then the ids in hashMapAddress override either side.
     * Example: default A, with "PICKUP" set to B's id, gives pickup B and delivery A. The chosen
     * ids are written back into mycobmodel.
     */
    private fun fillDefaultAddress() {
        addressModel = listAddress
        if (addressModel != null) {
            for (model in addressModel!!) {
                if (model.isDefault) {
                    pickUpaddressModel = model
                    deliveryaddressModel = model
                }
            }
        }
        if (addressModel != null) {
            for (allAddressModel in addressModel!!) {
                if (hashMapAddress != null && hashMapAddress!!.size > 0) {
                    if (hashMapAddress!!["PICKUP"].equals(allAddressModel._id)) {
                        pickUpaddressModel = allAddressModel
                    }
                }
                if (hashMapAddress != null && hashMapAddress!!.size > 0) {
                    if (hashMapAddress!!["Delivery"].equals(allAddressModel._id)) {
                        deliveryaddressModel = allAddressModel
                    }
                }
            }
        }
        if (pickUpaddressModel != null) {
            // Label rule: line1 when its trimmed text is longer than 2 characters, else line2 when
            // longer than 2, else line2 when present at all. When line1 is short and line2 is
            // null, the previous label stays.
            if (pickUpaddressModel!!.line1 != null && pickUpaddressModel!!.line1!!.trim { it <= ' ' }.length > 2) {
                findViewById<AppCompatTextView>(R.id.tvpickupaddressname).text =
                    ("${pickUpaddressModel!!.name} ${pickUpaddressModel!!.line1} ${pickUpaddressModel!!.zipcode}")
            } else if (pickUpaddressModel!!.line2 != null && pickUpaddressModel!!.line2!!.trim { it <= ' ' }.length > 2) {
                findViewById<AppCompatTextView>(R.id.tvpickupaddressname).text =
                    "${pickUpaddressModel!!.name} ${pickUpaddressModel!!.line2} ${pickUpaddressModel!!.zipcode}"
            } else if (pickUpaddressModel!!.line2 != null) {
                findViewById<AppCompatTextView>(R.id.tvpickupaddressname).text =
                    ("${pickUpaddressModel!!.name} ${pickUpaddressModel!!.line2} ${pickUpaddressModel!!.zipcode}")
            }
            mycobmodel?.setPadid(pickUpaddressModel?._id)
        }
        if (deliveryaddressModel != null) {
            if (deliveryaddressModel!!.line1 != null && deliveryaddressModel!!.line1!!.trim { it <= ' ' }.length > 2) {
                findViewById<AppCompatTextView>(R.id.tvdeliveryaddressname).text =
                    "${deliveryaddressModel!!.name} ${deliveryaddressModel!!.line1} ${deliveryaddressModel!!.zipcode}"
            } else if (deliveryaddressModel!!.line2 != null && deliveryaddressModel!!.line2!!.trim { it <= ' ' }.length > 2) {
                findViewById<AppCompatTextView>(R.id.tvdeliveryaddressname).text =
                    "${deliveryaddressModel!!.name} ${deliveryaddressModel!!.line2} ${deliveryaddressModel!!.zipcode}"
            } else if (deliveryaddressModel!!.line2 != null) {
                findViewById<AppCompatTextView>(R.id.tvdeliveryaddressname).text =
                    "${deliveryaddressModel!!.name} ${deliveryaddressModel!!.line2} ${deliveryaddressModel!!.zipcode}"
            }
            mycobmodel?.setDeliveryAddressId(deliveryaddressModel?._id)
        }
        // Re-registered on every fill, which replaces the earlier listener. The current ids are
        // copied from mycobmodel into hashMapAddress first, so the picker opens with the present
        // choice marked.
        findViewById<ConstraintLayout>(R.id.clpickup)
            .setOnClickListener {
                if (allowUpdateModel != null) {
                    if (allowUpdateModel != null) {
                        if (!allowUpdateModel!!.pickupAddress) {
                            showMessage(null, "You can't update pickup address now")
                            return@setOnClickListener
                        }
                    }
                }

                if (addressModel != null && addressModel!!.size > 0) {
                    val intent = Intent(this@PlaceOrderActivity, AddressSelectActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    intent.putExtra("PICKUP", mGson.toJson(addressModel))
                    hashMapAddress?.put("PICKUP", mycobmodel!!.padid)
                    hashMapAddress?.put("Delivery", mycobmodel!!.deliveryAddressId)
                    intent.putExtra("ADDRESS", hashMapAddress)
                    startActivityForResult(intent, 999)
                }
            }

        // Same flow as the pickup row, gated by the deliveryAddress flag, and using request 994
        // with the list sent under the "Delivery" key.
        findViewById<ConstraintLayout>(R.id.cldelivery)
            .setOnClickListener {
                if (allowUpdateModel != null) {
                    if (allowUpdateModel != null) {
                        if (!allowUpdateModel!!.deliveryAddress) {
                            showMessage(null, "You can't update delivery address now")
                            return@setOnClickListener
                        }
                    }
                }

                if (addressModel != null && addressModel!!.size > 0) {
                    val intent = Intent(this@PlaceOrderActivity, AddressSelectActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    intent.putExtra("Delivery", mGson.toJson(addressModel))
                    hashMapAddress?.put("PICKUP", mycobmodel!!.padid)
                    hashMapAddress?.put("Delivery", mycobmodel!!.deliveryAddressId)
                    intent.putExtra("ADDRESS", hashMapAddress)
                    startActivityForResult(intent, 994)
                }

            }
    }

    /**
     * Only RESULT_OK results are handled; a cancelled screen leaves all state as it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // The picker returns a map; only its "PICKUP" entry is taken, and the refill then
                // resolves that id against addressModel.
                999 -> {
                    if (data != null) {
                        val status = data.getSerializableExtra("PICKUP") as HashMap<String, String>
                        hashMapAddress!!["PICKUP"] = status["PICKUP"].toString()
                    }
                    fillDefaultAddress()
                }
                994 -> {
                    if (data != null) {
                        val status = data.getSerializableExtra("Delivery") as HashMap<String, String>
                        hashMapAddress!!["Delivery"] = status["Delivery"].toString()
                    }
                    fillDefaultAddress()
                }

                // Keeps the result in data for onNewCartAdded and adopts any returned order, cart
                // and update permissions. updateAddtoCartCount runs last and rewrites the price
                // label and badge visibility from userCartModel, replacing what was set from the
                // "total" and "totalcloths" extras above.
                1000 -> {
                    this.data = data
                    totalQty =
                        if (data == null) null else data.getIntExtra("totalcloths", 0)
                    totalPrice = if (data == null) null else data.getStringExtra("total")
                    formatvalue(totalPrice)
                    if (totalQty!! > 0) {
                        findViewById<AppCompatTextView>(R.id.ivcount).text =
                            totalQty.toString()
                        findViewById<AppCompatTextView>(R.id.ivcount).visibility = View.VISIBLE
                    } else findViewById<AppCompatTextView>(R.id.ivcount).visibility = View.INVISIBLE
                    if (data != null) {
                        if (data.hasExtra("mycobmodel")) {
                            mycobmodel = mGson.fromJson(data.getStringExtra("mycobmodel"), MYCOBMODEL::class.java)
                        }
                        if (data.hasExtra("cartData")) {
                            userCartModel = mGson.fromJson(data.getStringExtra("cartData"), UserCartModel::class.java)
                        }
                        if (data.hasExtra("allowupdate")) {
                            allowUpdateModel = mGson.fromJson(data.getStringExtra("allowupdate"), AllowUpdateModel::class.java)
                        }
                    }

                    onNewCartAdded()
                    updateAddtoCartCount()
                }
                // Same handling as request 1000, except that data is not stored and onNewCartAdded
                // is not called.
                12 -> {
                    totalQty =
                        if (data == null) null else data.getIntExtra("totalcloths", 0)
                    totalPrice = if (data == null) null else data.getStringExtra("total")
                    formatvalue(totalPrice)
                    if (totalQty!! > 0) {
                        findViewById<AppCompatTextView>(R.id.ivcount).text =
                            totalQty.toString()
                        findViewById<AppCompatTextView>(R.id.ivcount).visibility = View.VISIBLE
                    } else findViewById<AppCompatTextView>(R.id.ivcount).visibility = View.INVISIBLE
                    if (data != null) {
                        if (data.hasExtra("mycobmodel")) {
                            mycobmodel = mGson.fromJson(data.getStringExtra("mycobmodel"), MYCOBMODEL::class.java)
                        }
                        if (data.hasExtra("cartData")) {
                            userCartModel = mGson.fromJson(data.getStringExtra("cartData"), UserCartModel::class.java)
                        }
                        if (data.hasExtra("allowupdate")) {
                            allowUpdateModel = mGson.fromJson(data.getStringExtra("allowupdate"), AllowUpdateModel::class.java)
                        }
                    }

                    updateAddtoCartCount()
                }

                // Only the note fields are copied into the current model, so selections made on
                // this screen in the meantime are kept.
                997 -> {

                    if (data != null) {
                        val model = mGson.fromJson(data.getStringExtra("mycobmodel"), MYCOBMODEL::class.java)
                        mycobmodel?.dNote = model.dNote
                        mycobmodel?.pAt = model.pAt
                        mycobmodel?.dAt = model.dAt
                    }
                }
            }
        }
    }

    private fun onNewCartAdded() {
        mHashMapModified = HashMap()
        if (data != null && data!!.hasExtra("models")) {
            IpAddress.e("models", data?.getStringExtra("models"))
            if (arrayServiceTypes != null && arrayServiceTypes!!.size > 0) {
                arrayServiceTypes ?: return
                val iterator: Iterator<*> = arrayServiceTypes!!.iterator()
                while (iterator.hasNext()) {
                    iterator.next()
                }
            }
            return
        } else {
            // Without a "models" extra, the badge is shown when the cart still has bags; otherwise
            // the add-to-cart text is restored and the badge hidden.
            if (userCartModel != null && userCartModel?.bags != null && userCartModel?.bags!!.size > 0) {
                findViewById<AppCompatTextView>(R.id.ivcount).visibility = View.VISIBLE
                return
            } else {
                findViewById<AppCompatTextView>(R.id.tvaddcart).text =
                    getString(R.string.addcart)
                findViewById<AppCompatTextView>(R.id.ivcount).visibility = View.INVISIBLE
                return
            }

        }

    }

    /**
     * Only data is updated; getIntent keeps the original extras, which initializeOrder and the
     * cart handlers still read.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        data = intent
    }

    /**
     * Shared by the address and estimate requests. It resets the speed marker but leaves clicked
     * set, so a type added just before a network failure stays selected.
     */
    fun onAddressError(throwable: Throwable) {
        isOrderSpeedClicked = null
        hideDialog()
        IpAddress.e(throwable.toString())
        showMessage(null, throwable.toString())
    }

    /**
     * Status 1 accepts the estimate: the rollback markers are cleared, and days is stored both as
     * a number and as text before the hint is shown. Status 0 opens the rollback dialog, and 100
     * logs out.
     */
    fun onEstimateDaysSuccess(successModel: EstimateDaysModel) {
        hideDialog()
        if (successModel.s == 1) {
            isOrderSpeedClicked = null
            clicked = null
            if (this.mycobmodel != null) {
                this.mycobmodel!!.days = successModel.days!!
            }
            if (this.mycobmodel != null) {
                this.mycobmodel!!.estimateDeliveryDays = successModel.days!!.toString()
            }
            setDeliveryText(mycobmodel?.orderSpeed.toString())
        } else if (successModel.s == 0) {
            showDialogwithError(successModel.error.toString())
        } else if (successModel.s == 100) {
            logout()
        }
    }

    /**
     * On OK, this undoes the choice that led to the refused estimate. If a speed change caused it,
     * the other speed is checked again, which fires the speed listener and
     * requests a new estimate. Curtain and carpet errors also withdraw the last clicked type.
     * Without a speed change, the last clicked type is always withdrawn and clicked is cleared.
     */
    fun showDialogwithError(error: String) {
        mAlertDialog = AlertDialog.Builder(this)
        mAlertDialog.setCancelable(false)
        mAlertDialog.setMessage(error)
        mAlertDialog.setPositiveButton("OK") { dialog: DialogInterface, which: Int ->
            IpAddress.e("clicked " + clicked + " " + isOrderSpeedClicked + " ")
            if (isOrderSpeedClicked != null) {
                if (isOrderSpeedClicked!!) {
                    if (findViewById<AppCompatRadioButton>(R.id.rbexpress).isChecked) {

                        // Checking the other button fires the speed listener, which records the
                        // reverted direction and starts a new estimate. Resetting
                        // isOrderSpeedClicked to null afterwards means a refusal of that follow-up
                        // estimate withdraws no speed again.
                        findViewById<AppCompatRadioButton>(R.id.rbregular).isChecked = true
                    }
                } else if (findViewById<AppCompatRadioButton>(R.id.rbregular).isChecked) {
                    findViewById<AppCompatRadioButton>(R.id.rbexpress).isChecked = true

                }
                // In the speed branch, clicked is not cleared after a curtain or carpet removal,
                // so a later refusal without a speed change can remove the same code again.
                if (clicked != null && error.contains("Curtain Cleaning")) {
                    arrayServiceTypes?.remove(clicked!!)
                }
                if (clicked != null && error.contains("Carpet Cleaning")) {
                    arrayServiceTypes?.remove(clicked!!)
                }
            } else if (clicked != null) {
                if (error.contains("Curtain Cleaning")) {
                    arrayServiceTypes?.remove(clicked!!)
                }
                if (error.contains("Carpet Cleaning")) {
                    arrayServiceTypes?.remove(clicked!!)
                }
                if (clicked != null) {
                    arrayServiceTypes?.remove(clicked!!)
                    clicked = null
                }
            }
            // The pages are redrawn so the icons match the list after codes were withdrawn.
            serviceTypeAdapter?.notifyDataSetChanged()
            isOrderSpeedClicked = null
            dialog.dismiss()
        }
        mAlertDialog.show()
    }

}
