/*
 * Shows the care choices for one laundry order (shirt starch, trouser hanger, home linen starch,
 * premium services and a note), lets the user change them and saves the order's cart to the
 * server. onCreate picks a mode from intent extras (placeorder, RECURRINGORDER, currentorder,
 * pastorder), decodes the order model and starts two chains: a profile fetch whose success applies
 * the saved choices and loads the preference catalog, and setUserCartModel, which filters the item
 * map by job type and saves the cart. Every option handler rewrites savePreference, the shared
 * list of name/value pairs that onNextClicked writes into mycobmodel.pref. Cart saving runs
 * saveCartInfo, then getCartID, then addToCart; after Next has set isDelivery, a successful save
 * opens date selection.
 */
package com.garbera.piingnew.piingbooking

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.com.garbera.model.ItemModel
import com.com.garbera.model.LogisticsFeeModel
import com.com.garbera.model.MYCOBMODEL
import com.com.garbera.model.GarberaUserDetails
import com.com.garbera.model.Preference
import com.com.garbera.model.PreferenceList
import com.com.garbera.model.PreferenceSaveModel
import com.com.garbera.model.PreferenceSuccessModel
import com.com.garbera.model.ProfileModel
import com.com.garbera.model.SuccessCartModel
import com.com.garbera.model.UserCartModel
import com.com.garbera.model.UserCartSaveModel
import com.com.garbera.model.wfdetails
import com.google.gson.reflect.TypeToken
import com.garbera.piingnew.BaseActivity
import com.garbera.piingnew.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.preference.*

import java.text.DecimalFormat
import java.util.ArrayList
import java.util.HashMap

class OrderPreferencesActivity : BaseActivity() {
    /**
     * Catalog category names, used as both key and value; only the keys are read, to show or hide
     * each category's row.
     */
    var prefDisplay: HashMap<String, String>? = null
    private var profileModel: ProfileModel? = null
    /**
     * The current choices as name/value Preference entries. Handlers remove an equal entry and
     * then append the new one, and Next serializes the whole list into mycobmodel.pref.
     */
    var savePreference: MutableList<Preference>? = null
    /**
     * Order model taken from the "mycobmodel" extra, or a new empty one. It supplies oid, cartID,
     * jobtype, speed, addresses, promo and payment type to the cart save, and is handed back to
     * callers as JSON.
     */
    var mycobmodel: MYCOBMODEL? = null
    var profilePreferenceList: MutableList<PreferenceList>? = null
    var jsonMap: String? = null
    /**
     * Items decoded from the "jsonmap" extra, keyed by service name.
     */
    var mHashMap: HashMap<String, MutableList<wfdetails>>? = null
    /**
     * The part of mHashMap whose service names appear in the order's jobtype; onCart builds
     * userCartModel from it.
     */
    var mHashMapModified: HashMap<String, MutableList<wfdetails>>? = null
    /**
     * Cart built from the filtered item map. After each successful save it is replaced by the
     * server's cart, but keeps the services map that was sent.
     */
    var userCartModel: UserCartModel? = null
    /**
     * Set only by Next in the default mode. It tells onSuccessSaveCart to go on to date selection
     * once the save succeeds.
     */
    var isDelivery = false
    var keys: MutableList<String>? = null
    var iterableKeys: Iterator<String>? = null
    /**
     * Logistics fee from the last successful save. It is added to the saved label and passed on to
     * date selection.
     */
    var logisticFee = 0.0
    /**
     * Pass discount and pass total read from extras when placing an order with a pass. They are
     * only forwarded to later screens, not recomputed here.
     */
    var savedPrice = 0.0
    var totalPassPrice = 0.0
    /**
     * Item count from the "itemCount" extra, forwarded to the estimate and date screens.
     */
    var totalCount = 0
    /**
     * Catalog option prices keyed by option key plus option name, each stored as the price
     * followed by a space and the type.
     */
    var hashMapPrice: HashMap<String, String>? = null
    /**
     * Cart returned by the last successful save.
     */
    var saveCartModel: UserCartModel? = null
    var logisticsFeeModel: LogisticsFeeModel? = null
    var preferenceList: MutableList<PreferenceList>? = null
    private var decimalFormat: DecimalFormat? = null

    /**
     * Running total of item quantities across all bags of saved carts. Each successful save adds
     * to it, and the shown code never resets it.
     */
    var totalQty: Int? = 0
    /**
     * Sets up the header, the buttons and the option handlers for the mode given by the extras and
     * decodes the order model. It then starts the profile fetch and the cart save.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.preference)
        // Every amount on screen uses this two-decimal format, so 12.5 shows as "12.50".
        decimalFormat = DecimalFormat("0.00")
        savePreference = ArrayList()
        hashMapPrice = HashMap()
        prefDisplay = HashMap()

        // Only the first matching extra picks the header. A "total" extra wins even if pastorder
        // or currentorder is also present, and then the next arrow and the Save label stay as laid
        // out.
        when {
            intent.hasExtra("total") -> {
                // If formatting throws, the raw double is shown instead.
                try {
                    tvtotal2.text = "$ ${decimalFormat?.format(intent.getDoubleExtra("total", 0.0))}"
                } catch (e: Exception) {
                    tvtotal2.text = "$ ${intent.getDoubleExtra("total", 0.0)}"
                }
            }
            intent.hasExtra("pastorder") -> {
                // Past and current orders hide the next arrow and the total; only past orders
                // relabel the button "Done".
                ivnext.visibility = View.GONE
                tvsave.text = "Done"
                tvtotal2.text = ""
                tvtotal2.visibility = View.GONE
            }
            intent.hasExtra("currentorder") -> {
                ivnext.visibility = View.GONE
                tvsave.text = "Save"
                tvtotal2.text = ""
                tvtotal2.visibility = View.GONE
            }
            else -> {
                tvtotal2.text = ""
                tvsave.text = "Save"
            }
        }

        // Placing an order shows the back arrow instead of the cancel icon. With a pass, the saved
        // amount and the pass total from extras replace the total set above.
        if (intent.hasExtra("placeorder")) {
            ivleft.visibility = View.VISIBLE
            ivcancel.visibility = View.INVISIBLE
            if (touristLogInTokenModel.isPass) {
                savedPrice = intent.getDoubleExtra("garberaPassSaved", 0.0)
                tvsaved.text = "Saved $${decimalFormat?.format(savedPrice)}"
                try {
                    totalPassPrice = intent.getDoubleExtra("garberaPassTotal", 0.0)
                    tvtotal2.text = "$ ${decimalFormat?.format(totalPassPrice)}"
                } catch (e: Exception) {
                    tvtotal2.text = "$ $totalPassPrice"

                }

            }
            // A missing extra or a count of zero leaves the item count label as laid out.
            totalCount = intent.getIntExtra("itemCount", 0)
            if (totalCount > 0) {
                tvcount.text = "$totalCount Items"
            }
        } else {
            ivleft.visibility = View.GONE
            ivcancel.visibility = View.VISIBLE
        }

        // Without the extra an empty model is used, so mycobmodel is non-null from here on, which
        // later !! uses depend on.
        mycobmodel = when {
            intent.hasExtra("mycobmodel") -> mGson.fromJson(intent.getStringExtra("mycobmodel"), MYCOBMODEL::class.java)
            else -> MYCOBMODEL()
        }
        ivcancel.setOnClickListener { onBackPressed() }
        ivleft.setOnClickListener { onBackPressed() }
        tvpremiumyes.setOnClickListener { prefPremiumYes() }
        tvpremiumno.setOnClickListener { prefPremiumNo() }
        tvstarch.setOnClickListener { onStarch() }
        tvnostarch.setOnClickListener { prefShirtNoStarch() }
        tvstandard.setOnClickListener { prefTrouserHanger() }
        tvclip.setOnClickListener { clipHanger() }
        tvstarch_home.setOnClickListener { onHomeStarch() }
        tvnostarch_home.setOnClickListener { prefHomeLeninNoStarch() }
        // The cart summary link stays visible only for orders that are not recurring, current or
        // past.
        if (intent.hasExtra("RECURRINGORDER") ||
                intent.hasExtra("currentorder") ||
                intent.hasExtra("pastorder")) {
            llcartsummary.visibility = View.GONE
        }
        clnext.setOnClickListener { onNextClicked() }
        llcartsummary.setOnClickListener { onCartSummaryClicked() }
        // setUserCartModel reads mycobmodel, so it must run after the model is decoded above. Both
        // calls send network requests whose results arrive later on the main thread.
        getProfilePreferences()
        setUserCartModel()
    }

    /**
     * Recurring and current orders store the note and all choices in mycobmodel.pref and return
     * the model as JSON. Past orders return OK with no data. The default mode stores the same
     * choices and then saves the cart, which leads to date selection.
     */
    private fun onNextClicked() {
        when {
            intent.hasExtra("RECURRINGORDER") -> {
                // The trimmed note becomes a "note" preference; it is removed and then re-added,
                // so it sits last in the list.
                val noteValue = et_notes.text?.trim()
                val preference = Preference()
                preference.name = "note"
                preference.value = noteValue.toString()
                savePreference?.remove(preference)
                savePreference?.add(preference)
                // pref holds the whole choice list as one JSON array string, for example
                // [{"name":"shirts_starch","value":"Without Starch"},...].
                mycobmodel?.pref = "${mGson.toJson(savePreference)}"
                val intent = Intent()
                intent.putExtra("mycobmodel", "${mGson.toJson(mycobmodel)}")
                setResult(Activity.RESULT_OK, intent)
                finish()
                overridePendingTransition(0, R.anim.slide_out_to_bottom)
            }
            intent.hasExtra("pastorder") -> {
                setResult(Activity.RESULT_OK)
                finish()
                overridePendingTransition(0, R.anim.slide_out_to_bottom)
            }
            intent.hasExtra("currentorder") -> {
                val noteValue = et_notes.text?.trim()
                val preference = Preference()
                preference.name = "note"
                preference.value = noteValue.toString()
                savePreference?.remove(preference)
                savePreference?.add(preference)
                mycobmodel?.pref = "${mGson.toJson(savePreference)}"
                val data = Intent()
                data.putExtra("mycobmodel", "${mGson.toJson(mycobmodel)}")
                setResult(Activity.RESULT_OK, data)
                finish()
                overridePendingTransition(0, R.anim.slide_out_to_bottom)
            }
            else -> {
                val noteValue = et_notes.text?.trim()
                val preference = Preference()
                preference.name = "note"
                preference.value = noteValue.toString()
                savePreference?.remove(preference)
                savePreference?.add(preference)
                mycobmodel?.pref = "${mGson.toJson(savePreference)}"
                val preferenceSaveModel = PreferenceSaveModel()
                preferenceSaveModel.prefVer = true
                preferenceSaveModel.preferences = "${mGson.toJson(savePreference)}"
                preferenceSaveModel.uid = touristLogInTokenModel.uid.toString()
                preferenceSaveModel.t = touristLogInTokenModel.t.toString()
                // The screen does not move on here. The date screen opens only after the cart save
                // started by this call succeeds.
                deliveryDateActivity()
            }
        }
    }

    /**
     * Opens the bill estimate with the item map, total, models and order-model extras this screen
     * received, plus pass amounts for pass users. CLEAR_TOP brings back an existing estimate
     * screen in the task and closes the screens above it.
     */
    private fun onCartSummaryClicked() {
        val intent = Intent(this, EstimateBillActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("jsonmap", getIntent().getStringExtra("jsonmap"))
        intent.putExtra("total", getIntent().getDoubleExtra("total", 0.0))
        intent.putExtra("models", getIntent().getStringExtra("models"))
        intent.putExtra("mycobmodel", getIntent().getStringExtra("mycobmodel"))
        intent.putExtra("allowupdate", getIntent().getStringExtra("allowupdate"))
        intent.putExtra("update", getIntent().getBooleanExtra("update", false))
        if (touristLogInTokenModel.isPass) {
            intent.putExtra("garberaPassDiscount", savedPrice)
            intent.putExtra("garberaPassPrice", totalPassPrice)
        }
        intent.putExtra("itemCount", totalCount)
        startActivity(intent)
    }

    /**
     * Decodes the item map and keeps only the services named in mycobmodel.jobtype, then builds
     * the cart and saves it. If the map or jobtype is missing, nothing is built or saved.
     * isDelivery is still false here, so this save does not navigate.
     */
    private fun setUserCartModel() {
        jsonMap = intent.getStringExtra("jsonmap")
        // TypeToken keeps the generic map type for Gson; a missing "jsonmap" extra makes fromJson
        // return null, which skips everything below.
        val listMap = object : TypeToken<HashMap<String, MutableList<wfdetails>>>() {}.type
        mHashMap = mGson.fromJson(jsonMap, listMap)
        if (mHashMap != null) {
            iterableKeys = mHashMap!!.keys.iterator()
            while (iterableKeys!!.hasNext()) {
                val s = iterableKeys!!.next()
                keys?.add(s)

            }
            mHashMapModified = HashMap()
            if (mycobmodel != null && mycobmodel!!.jobtype != null) {
                // jobtype is a comma separated list, optionally wrapped in brackets
                val orderSerivesArray: Array<String>? = if (mycobmodel!!.jobtype.startsWith("[")) {
                    // For example "[A, B]" becomes "A, B" and splits into "A" and " B"; each part
                    // is trimmed when it is looked up.
                    val jobtype: String = mycobmodel!!.jobtype.replace("[", "").trim().replace("]", "")
                    jobtype.trim().split(",").toTypedArray()
                } else {
                    mycobmodel?.jobtype?.split(",")?.toTypedArray()
                }

                // A service is kept only if the map has a non-empty list for it. For example,
                // jobtype "A,C" with map keys A and B keeps only A.
                if (orderSerivesArray != null && orderSerivesArray.isNotEmpty()) {
                    for (str in orderSerivesArray) {
                        val list = mHashMap?.get(str.trim())
                        if (mHashMap!!.containsKey(str.trim()) && list != null && list.size > 0) {
                            mHashMapModified?.put(str.trim(), list)
                        }
                    }
                } else {
                    mHashMapModified = mHashMap
                }
                iterableKeys = mHashMapModified!!.keys.iterator()
                while (iterableKeys!!.hasNext()) {
                    val s = iterableKeys!!.next()
                    keys?.add(s)
                }
                // onCart turns the filtered map into the cart model that saveCartInfo then sends.
                userCartModel = onCart(mHashMapModified)
                saveCartInfo()
            }
        }

    }

    /**
     * Sets the flag before saving so that the save's success handler sees it and opens date
     * selection.
     */
    private fun deliveryDateActivity() {
        isDelivery = true
        saveCartInfo()
    }

    /**
     * Chooses the cart id source in priority order: an existing order's oid is looked up on the
     * server, a known cartID is used directly, and otherwise the user's cart is looked up without
     * an oid.
     */
    private fun saveCartInfo() {
        var cartId: String? = null
        if (mycobmodel!!.oid != null) {
            getCartID(mycobmodel?.oid)
        } else if (mycobmodel!!.cartID != null) {
            cartId = mycobmodel!!.cartID
            addToCart(cartId)
        } else if (cartId == null) {
            getCartID(null)
        }
    }

    /**
     * Fetches the user's cart for the order speed, by order id when one is given. Without network
     * it only shows a toast; without a login uid and token it does nothing. On success, addToCart
     * runs with the returned id.
     */
    private fun getCartID(oid: String?) {
        if (isNetworkAvailable) {
            if (touristLogInTokenModel == null || touristLogInTokenModel.uid == null || touristLogInTokenModel.t == null) {

            } else {
                showDialog()
                val serverCall: Observable<SuccessCartModel>
                serverCall = if (oid != null) {
                    garberaApiService!!.garberaUserCartGetByOID(touristLogInTokenModel.uid, touristLogInTokenModel.t,
                            mycobmodel!!.orderSpeed,
                            oid
                    )
                } else {
                    garberaApiService!!.garberaUserCartGet(touristLogInTokenModel.uid, touristLogInTokenModel.t,
                            mycobmodel!!.orderSpeed
                    )
                }
                // The request runs on the IO scheduler and both callbacks run on the main thread,
                // so they can update views.
                serverCall.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

                        .subscribe(
                                { successModel: SuccessCartModel -> onSuccessGetCart(successModel) }
                        ) { throwable: Throwable -> onErrorGetCart(throwable) }
            }
        } else {
            showToast(getString(R.string.nointernet))
        }
    }

    /**
     * A failed lookup closes the dialog and shows the error; no cart is saved.
     */
    private fun onErrorGetCart(throwable: Throwable) {
        hideDialog()
        showMessage(null, throwable.toString())
    }

    /**
     * Status 1 saves the cart under the returned id, 0 shows the server error and 100 logs the
     * user out.
     */
    private fun onSuccessGetCart(successModel: SuccessCartModel) {
        if (successModel.s == 1) {
            hideDialog()
            val cartId = successModel.cart._id
            addToCart(cartId)
        } else if (successModel.s == 0) {
            hideDialog()
            showMessage(null, successModel.error)
        } else if (successModel.s == 100) {
            hideDialog()
            logout()
        }
    }

    /**
     * Saves userCartModel under the given cart id. It needs network, a built cart and a login uid
     * and token; otherwise it shows a toast. Server-computed fields are cleared locally before the
     * request body is built from the model.
     */
    private fun addToCart(_id: String?) {
        if (isNetworkAvailable) {
            if (userCartModel == null || touristLogInTokenModel == null || touristLogInTokenModel.uid == null || touristLogInTokenModel.t == null) {
                hideDialog()
                showToast(getString(R.string.someerror))
            } else {
                // The order's oid is copied only when present; otherwise the cart keeps its own
                // oid.
                if (mycobmodel?.oid != null) {
                    userCartModel!!.oid = mycobmodel?.oid
                }
                userCartModel!!.cartId = _id
                userCartModel!!.uid = touristLogInTokenModel.uid
                userCartModel!!.t = touristLogInTokenModel.t
                // These values come from an earlier save response. Because promo is cleared here,
                // the request's promo comes from mycobmodel.promoCode or is left empty.
                userCartModel?.bags = null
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


                val serverCall = garberaApiService!!.garberaUserCartSaveNew(userSaveCartModel(userCartModel!!))
                showDialog()

                // map runs after observeOn, so onTotalQtyCart runs on the main thread before the
                // subscriber sees the same model.
                serverCall.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .map { successModel: SuccessCartModel -> onTotalQtyCart(successModel) }.subscribe(
                                { successModel: SuccessCartModel -> onSuccessSaveCart(successModel) }
                        ) { throwable: Throwable -> onErrorSaveCart(throwable) }
            }
        } else {
            hideDialog()
            showToast(getString(R.string.nointernet))
        }
    }

    /**
     * Builds the request body. Login and cart id come from the cart, the pass flag from the login,
     * oid and promo from the order model first, and preferences, speed and addresses from the
     * order model. Services come from the cart.
     */
    private fun userSaveCartModel(userCartModel: UserCartModel): UserCartSaveModel {
        val userCartSaveModel = UserCartSaveModel()

        userCartSaveModel.uid = userCartModel.uid
        userCartSaveModel.t = userCartModel.t

        userCartSaveModel.cartId = userCartModel.cartId
        userCartSaveModel.garberaPass = touristLogInTokenModel.isPass
        if (mycobmodel?.oid != null) {
            userCartSaveModel.oid = mycobmodel!!.oid
        } else {
            userCartSaveModel.oid = userCartModel.oid
        }


        // Promo priority: the order's promo code, then the cart promo's name, otherwise an empty
        // string.
        if (mycobmodel?.promoCode != null) {
            userCartSaveModel.promo = mycobmodel!!.promoCode

        } else if (userCartModel?.promo != null && userCartModel?.promo!!.name != null) {
            userCartSaveModel.promo = userCartModel?.promo!!.name
        } else {
            userCartSaveModel.promo = ""
        }

        // With no stored choices, the result of defaultMAP() is written into mycobmodel itself, so
        // later returns of the model carry it as well.
        if (mycobmodel?.pref == null) {
            mycobmodel!!.pref = defaultMAP()
        }
        if (mycobmodel!!.pref != null)
            userCartSaveModel.preferences = mycobmodel!!.pref

        userCartSaveModel.orderSpeed = mycobmodel!!.orderSpeed
        userCartSaveModel.pickupAddressId = mycobmodel!!.padid
        userCartSaveModel.deliveryAddressId = mycobmodel!!.deliveryAddressId
        // Null services become an empty map, so the request always carries a services map.
        if (userCartModel?.services != null)
            userCartSaveModel.services = userCartModel?.services
        else
            userCartSaveModel.services = HashMap()

        // A missing payment type falls back to getDefaultPtidValue().
        if (mycobmodel?.paymentTypeId != null) {
            userCartSaveModel.paymentTypeId = mycobmodel?.paymentTypeId
        } else {
            userCartSaveModel.paymentTypeId = getDefaultPtidValue()
        }
        return userCartSaveModel
    }

    private fun onErrorSaveCart(throwable: Throwable) {
        hideDialog()
        showMessage(null, throwable.toString())
    }

    /**
     * For status 1, adds every item's qty from every bag to totalQty; bags with items of qty 2 and
     * 3 add 5. The model is returned unchanged for the subscriber.
     */
    private fun onTotalQtyCart(successModel: SuccessCartModel): SuccessCartModel {
        hideDialog()
        if (successModel.s == 1) {

            val `val` = successModel.cart.bags
            // Bag values are asserted non-null; a bag with no items list adds nothing.
            for ((_, value) in `val`) {
                if (value!!.items != null) {
                    val items: MutableList<ItemModel> = value.items!!
                    for (m in items) {
                        totalQty = totalQty?.plus(m.qty)
                    }
                }
            }
        }
        return successModel
    }

    /**
     * On status 1, adopts the server cart, refreshes the total and saved labels and, if Next was
     * pressed, opens date selection. Status 0 shows the error and 100 logs out.
     */
    private fun onSuccessSaveCart(successModel: SuccessCartModel) {
        hideDialog()

        if (successModel.s == 1) {

            saveCartModel = successModel.cart

            // services must be read before the next line replaces userCartModel; afterwards it
            // would be the server cart's own value.
            val services = userCartModel?.services
            userCartModel = saveCartModel
            saveCartModel?.services = services

            logisticsFeeModel = successModel.logisticsFee
            if (touristLogInTokenModel.isPass)
                // With a pass the total is the gross bill minus the pass discount, so 30.00 minus
                // 4.50 shows "$25.50".
                tvtotal2.text = "$" + decimalFormat?.format((saveCartModel!!.grossBillAmount?.toDouble()?.minus(saveCartModel!!.garberaPassDiscount.toDouble())))
            else
                tvtotal2.text = "$" + decimalFormat?.format(saveCartModel?.grossBillAmount)
            // A successful response must include logisticsFee and its value, or the !! throws.
            logisticFee = successModel.logisticsFee?.LogisticsFee!!
            if (logisticFee > 0 && touristLogInTokenModel.isPass) {
                // The saved label adds the logistics fee to the pass discount, e.g. 4.50 + 3.00
                // shows "Saved $7.50". With no fee, the label set in onCreate from garberaPassSaved
                // stays.
                tvsaved.text = "Saved $" + decimalFormat?.format((saveCartModel!!.garberaPassDiscount.toDouble() + logisticFee))
            }

            // Only Next sets isDelivery, so the save started from setUserCartModel stays on this
            // screen.
            if (isDelivery)
                gotoDateSelectActivity()
        } else if (successModel.s == 0) {
            showMessage(null, "${successModel.error}")
        } else if (successModel.s == 100) {
            logout()
        }

    }

    /**
     * Opens date selection with the order model holding the current choices, the pass-subscribe
     * flag, and the order extras when present. It also passes the saved cart, the logistics fee,
     * pass amounts and item count; CLEAR_TOP closes screens above an existing instance.
     */
    private fun gotoDateSelectActivity() {
        val intent = Intent(this, DateSelectActivity::class.java)
        intent.putExtra("mycobmodel", mGson.toJson(mycobmodel))
        intent.putExtra("piingpasssubscribe", getIntent().getBooleanExtra("piingpasssubscribe", false))
        if (getIntent().hasExtra("ordermodel")) {
            intent.putExtra("ordermodel", getIntent().getStringExtra("ordermodel"))
            intent.putExtra("allowupdate", getIntent().getStringExtra("allowupdate"))
        }
        // cartData is the server cart from the last save, carrying the services map that was sent.
        if (userCartModel != null) {
            intent.putExtra("jsonmap", getIntent().getStringExtra("jsonmap"))
            intent.putExtra("cartData", mGson.toJson(userCartModel))
            intent.putExtra("LogisticsFee", logisticFee)
        }

        if (touristLogInTokenModel.isPass) {
            intent.putExtra("garberaPassDiscount", savedPrice)
            intent.putExtra("garberaPassPrice", totalPassPrice)
        }

        intent.putExtra("itemCount", totalCount)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
    }

    /**
     * Only an OK result with request code 457 replaces userCartModel, decoded from the "cartData"
     * JSON in the result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 457) {
                userCartModel = mGson.fromJson(data?.getStringExtra("cartData"), UserCartModel::class.java)
            }
        }
    }

    /**
     * Without network no request is made and no message is shown, so the choices stay as the
     * layout draws them until something else applies them.
     */
    private fun getProfilePreferences() {
        if (isNetworkAvailableNoMessage) {

            this.showDialog()
            this.garberaApiService!!.alternatePhoneNoGet(touristLogInTokenModel.uid, touristLogInTokenModel.t)
                    .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { successModel -> this.onAlternateSuccess(successModel) }
                    ) { throwable: Throwable -> this.onAlternateError(throwable) }

        }
    }

    /**
     * A failed profile fetch still applies choices from the order model or the defaults, without a
     * profile; the catalog is not requested in this case.
     */
    fun onAlternateError(throwable: Throwable) {
        hideDialog()
        initializePreferences()
    }

    /**
     * Loads the preference catalog; without network it does nothing, and a failure shows the
     * error.
     */
    private fun getAllPreferences() {
        if (isNetworkAvailableNoMessage) {
            this.showDialog()
            this.garberaApiService!!.preferencesV2(touristLogInTokenModel.uid.toString(), touristLogInTokenModel.t.toString())
                    .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { successModel -> this.onAllPreferencesSuccess(successModel) }
                    ) { throwable: Throwable -> this.onPreferencesError(throwable) }
        }
    }

    /**
     * Rebuilds prefDisplay and hashMapPrice from a status-1 catalog, shows a row for each category
     * present and adds prices to option labels. The past-order lock at the end runs whatever the
     * status.
     */
    fun onAllPreferencesSuccess(successModel: PreferenceSuccessModel) {
        hideDialog()
        if (successModel.s != null && successModel.s == 1) {
            val preferenceList1 = successModel.sl
            hashMapPrice?.clear()
            prefDisplay?.clear()
            if (preferenceList1 != null) {
                for (pl in preferenceList1) {
                    // prefName is used as both key and value, so only its presence matters.
                    prefDisplay?.put(pl.prefName.toString(), pl.prefName.toString())
                    if ((pl.options != null) && pl.options!!.size > 0) {
                        // Null option lists, null options and null optionParams are skipped.
                        for (pm in (pl.options ?: continue)) {
                            if (pm == null) continue
                            for (pm1 in (pm.optionParams ?: continue)) {
                                // Prices of null or zero are not stored. A price of 1.5 with type
                                // T stores "1.5 T" under "shirts_starchWith Starch", and the label
                                // becomes "With Starch\n($1.5 T)".
                                if (pm1.price != null && pm1.price != 0.0) {
                                    (hashMapPrice ?: continue)[pm1.key + pm1.name] = pm1.price.toString() + " " + pm1.type
                                }
                            }

                        }

                    }
                }
            }
            // Rows are matched by exact category name. In a non-empty catalog a missing category
            // hides its label and both options; an empty catalog leaves the layout as is.
            if (prefDisplay != null && prefDisplay!!.size > 0) {
                if (prefDisplay!!.containsKey("Shirts")) {
                    tvshirt.visibility = View.VISIBLE
                    tvstarch.visibility = View.VISIBLE
                    tvnostarch.visibility = View.VISIBLE
                } else {
                    tvshirt.visibility = View.GONE
                    tvstarch.visibility = View.GONE
                    tvnostarch.visibility = View.GONE
                }
                if (prefDisplay!!.containsKey("Trousers")) {
                    tvtrouser.visibility = View.VISIBLE
                    tvstandard.visibility = View.VISIBLE
                    tvclip.visibility = View.VISIBLE
                } else {
                    tvtrouser.visibility = View.GONE
                    tvstandard.visibility = View.GONE
                    tvclip.visibility = View.GONE
                }
                if (prefDisplay!!.containsKey("Home Linen")) {
                    tvhomelenin.visibility = View.VISIBLE
                    tvstarch_home.visibility = View.VISIBLE
                    tvnostarch_home.visibility = View.VISIBLE
                } else {
                    tvhomelenin.visibility = View.GONE
                    tvstarch_home.visibility = View.GONE
                    tvnostarch_home.visibility = View.GONE
                }
                if (prefDisplay!!.containsKey("Premium services")) {
                    tvpremium.visibility = View.VISIBLE
                    tvpremiumyes.visibility = View.VISIBLE
                    tvpremiumno.visibility = View.VISIBLE
                } else {
                    tvpremium.visibility = View.GONE
                    tvpremiumyes.visibility = View.GONE
                    tvpremiumno.visibility = View.GONE
                }
            }
            // price keys are the option key followed by the option name
            if (hashMapPrice != null) {
                // Only these eight keys are read; an option without a stored price keeps its
                // current label.
                if (hashMapPrice!!.size > 0) {
                    if (hashMapPrice!!.containsKey("shirts_starchWith Starch")) {
                        tvstarch.text = "With Starch\n($" + hashMapPrice!!["shirts_starchWith Starch"] + ")"
                    }
                    if (hashMapPrice!!.containsKey("shirts_starchWithout Starch")) {
                        tvnostarch.text = "Without Starch\n($" + hashMapPrice!!["shirts_starchWithout Starch"] + ")"
                    }
                    if (hashMapPrice!!.containsKey("trousers_hangerStandard Hanger")) {
                        tvstandard.text = "Standard Hanger\n($" + hashMapPrice!!["trousers_hangerStandard Hanger"] + ")"
                    }
                    if (hashMapPrice!!.containsKey("trousers_hangerClip Hanger")) {
                        tvclip.text = "Clip hanger\n($" + hashMapPrice!!["trousers_hangerClip Hanger"] + ")"
                    }
                    if (hashMapPrice!!.containsKey("homelinen_starchWith Starch")) {
                        tvstarch_home.text = "With Starch\n($" + hashMapPrice!!["homelinen_starchWith Starch"] + ")"
                    }
                    if (hashMapPrice!!.containsKey("homelinen_starchWithout Starch")) {
                        tvnostarch_home.text = "Without Starch\n($" + hashMapPrice!!["homelinen_starchWithout Starch"] + ")"
                    }
                    if (hashMapPrice!!.containsKey("premium_servicesYES")) {
                        tvpremiumyes.text = "Yes\n($" + hashMapPrice!!["premium_servicesYES"] + ")"
                    }
                    if (hashMapPrice!!.containsKey("premium_servicesNO")) {
                        tvpremiumno.text = "No\n($" + hashMapPrice!!["premium_servicesNO"] + ")"
                    }
                }
            }
        }
        // This runs after initializePreferences, because the catalog is requested only after it.
        // For past orders it therefore overrides the enabling done there for isUpdateprf, leaving
        // every option and the note dimmed and disabled.
        if (intent.hasExtra("pastorder") && intent.getBooleanExtra("pastorder", false)) {
            tvnostarch.isEnabled = false
            tvstarch.isEnabled = false
            tvstandard.isEnabled = false
            tvstarch_home.isEnabled = false
            tvnostarch_home.isEnabled = false
            tvclip.isEnabled = false
            tvpremiumyes.isEnabled = false
            tvpremiumno.isEnabled = false
            tvnostarch.alpha = 0.5f
            tvstarch.alpha = 0.5f
            tvstandard.alpha = 0.5f
            tvstarch_home.alpha = 0.5f
            tvnostarch_home.alpha = 0.5f
            tvclip.alpha = 0.5f
            tvpremiumyes.alpha = 0.5f
            tvpremiumno.alpha = 0.5f
            et_notes.isEnabled = false
            et_notes.alpha = 0.5f

        }
    }

    /**
     * On status 1 the profile is stored with saveProfile, the choices are applied, and only then
     * is the catalog requested. Any other status only closes the dialog.
     */
    fun onAlternateSuccess(garberaSuccessModel: GarberaUserDetails) {
        hideDialog()
        if (garberaSuccessModel.s == 1) {
            profileModel = garberaSuccessModel.user
            saveProfile(profileModel)
            initializePreferences()
            getAllPreferences()
        }
    }

    /**
     * Stores the catalog list from a status-1 response in profilePreferenceList.
     */
    fun onPreferencesSuccess(successModel: PreferenceSuccessModel) {
        hideDialog()
        if (successModel.s != null && successModel.s == 1) {
            profilePreferenceList = successModel.sl
        }

    }

    /**
     * Closes the dialog and shows the error text.
     */
    fun onPreferencesError(throwable: Throwable) {
        hideDialog()
        showMessage(null, throwable.toString())
    }

    /**
     * Each option handler follows the same pattern: the chosen view gets the blue background and
     * white text, its partner the white background and normal text, and the pair replaces any
     * equal entry at the end of savePreference.
     */
    private fun prefPremiumNo() {
        tvpremiumno.setBackgroundResource(R.drawable.rect_blue)
        tvpremiumno.setTextColor(getColour(R.color.md_white_1000))
        tvpremiumyes.setBackgroundResource(R.drawable.rectwhitepref)
        tvpremiumyes.setTextColor(getColour(R.color.addressinside))
        val preference = Preference()
        preference.name = "premium_services"
        preference.value = "NO"
        savePreference?.remove(preference)
        savePreference?.add(preference)
    }

    /**
     * Chooses no starch for home linen.
     */
    private fun prefHomeLeninNoStarch() {
        tvnostarch_home.setBackgroundResource(R.drawable.rect_blue)
        tvnostarch_home.setTextColor(getColour(R.color.md_white_1000))
        tvstarch_home.setBackgroundResource(R.drawable.rectwhitepref)
        tvstarch_home.setTextColor(getColour(R.color.addressinside))
        val preference = Preference()
        preference.name = "homelinen_starch"
        preference.value = "Without Starch"
        savePreference?.remove(preference)
        savePreference?.add(preference)
    }

    /**
     * Chooses the standard trouser hanger.
     */
    private fun prefTrouserHanger() {
        tvstandard.setBackgroundResource(R.drawable.rect_blue)
        tvstandard.setTextColor(getColour(R.color.md_white_1000))
        tvclip.setBackgroundResource(R.drawable.rectwhitepref)
        tvclip.setTextColor(getColour(R.color.addressinside))
        val preference = Preference()
        preference.name = "trousers_hanger"
        preference.value = "Standard Hanger"
        savePreference?.remove(preference)
        savePreference?.add(preference)
    }

    /**
     * Unlike the other handlers, this one also writes the whole list into mycobmodel.pref at once.
     * Since initializePreferences calls it in every branch, pref is non-null afterwards and holds
     * the list as it stood at that call.
     */
    private fun prefShirtNoStarch() {
        tvnostarch.setBackgroundResource(R.drawable.rect_blue)
        tvnostarch.setTextColor(getColour(R.color.md_white_1000))
        tvstarch.setBackgroundResource(R.drawable.rectwhitepref)
        tvstarch.setTextColor(getColour(R.color.addressinside))
        val preference = Preference()
        preference.name = "shirts_starch"
        preference.value = "Without Starch"
        savePreference?.remove(preference)
        savePreference?.add(preference)
        mycobmodel?.pref = "" + mGson.toJson(savePreference)
    }

    /**
     * Applies the choices from one source, then the cart's preferences, then locks or unlocks the
     * options. Sources are checked in this order: choices stored in the order model; profile
     * choices when placing an order; profile choices for a recurring order; otherwise the
     * defaults.
     */
    private fun initializePreferences() {
        var preferenceList: MutableList<Preference>? = null
        var preferenceList1: MutableList<Preference>? = null
        if (mycobmodel?.oid != null) {
            if (mycobmodel!!.pref != null) {
                preferenceList = getList(mycobmodel!!.pref, Preference::class.java)
            } else if (profileModel != null) {
                preferenceList = profileModel!!.preferences
            }
        } else if (profileModel != null) {
            preferenceList = profileModel!!.preferences
        }
        // Defaults are applied first, so every category has an entry and a highlighted option even
        // when the stored list lacks that category.
        if (mycobmodel != null && mycobmodel!!.pref != null) {
            preferenceList1 = getList(mycobmodel!!.pref, Preference::class.java)
            prefShirtNoStarch()
            prefTrouserHanger()
            prefHomeLeninNoStarch()
            prefPremiumNo()
            if (preferenceList1 != null) {
                // Stored entries are removed and re-added so that they follow the defaults in
                // savePreference.
                val iterator1: Iterator<*> = preferenceList1!!.iterator()
                while (iterator1.hasNext()) {
                    val milkPref = iterator1.next() as Preference
                    (savePreference ?: continue).remove(milkPref)
                    (savePreference ?: continue).add(milkPref)
                }
            }
            // The loop walks a copy because the handlers it calls remove and add entries in
            // savePreference, which would break an iterator over that list.
            val preference = ArrayList<Preference>()
            preference.addAll(savePreference!!)
            val iterator = preference.iterator()
            while (iterator.hasNext()) {
                val preference1 = iterator.next()
                // Each known name and value highlights its option, so trousers_hanger = "Clip
                // Hanger" calls clipHanger. An unknown value keeps the default, and "note" fills
                // the note field.
                if (preference1.name == "shirts_starch") {
                    if (preference1.value == "Without Starch") {
                        prefShirtNoStarch()
                    } else if (preference1.value == "With Starch") {
                        onStarch()
                    }
                }
                if (preference1.name == "trousers_hanger") {
                    if (preference1.value == "Standard Hanger") {
                        prefTrouserHanger()
                    } else if (preference1.value == "Clip Hanger") {
                        clipHanger()
                    }
                }
                if (preference1.name == "homelinen_starch") {
                    if (preference1.value == "Without Starch") {
                        prefHomeLeninNoStarch()
                    } else if (preference1.value == "With Starch") {
                        onHomeStarch()
                    }
                }
                if (preference1.name == "premium_services") {
                    if (preference1.value == "NO") {
                        prefPremiumNo()
                    } else if (preference1.value == "YES") {
                        prefPremiumYes()
                    }
                }
                if (preference1.name == "note") {
                    et_notes.setText("" + preference1.value)
                }
            }
        } else if (profileModel != null && preferenceList != null && preferenceList!!.isNotEmpty() && intent.hasExtra("placeorder")) {
            prefShirtNoStarch()
            prefTrouserHanger()
            prefHomeLeninNoStarch()
            prefPremiumNo()
            val iterator1 = preferenceList!!.iterator()

            while (iterator1.hasNext()) {
                val milkPref = iterator1.next()
                (savePreference ?: continue).remove(milkPref)
                (savePreference ?: continue).add(milkPref)
            }

            val preference = java.util.ArrayList<Preference>()
            preference.addAll(savePreference!!)
            val iterator = preference.iterator()

            while (iterator.hasNext()) {
                val preference1 = iterator.next()
                when {
                    preference1.name == "shirts_starch" -> when (preference1.value) {
                        "Without Starch" -> {
                            prefShirtNoStarch()
                        }
                        "With Starch" -> {
                            onStarch()
                        }
                    }
                    preference1.name == "trousers_hanger" -> when (preference1.value) {
                        "Standard Hanger" -> {
                            prefTrouserHanger()
                        }
                        "Clip Hanger" -> {
                            clipHanger()
                        }
                    }
                    preference1.name == "homelinen_starch" -> when {
                        preference1.value == "Without Starch" -> {
                            prefHomeLeninNoStarch()
                        }
                        preference1.value == "With Starch" -> {
                            onHomeStarch()
                        }
                    }
                    preference1.name == "premium_services" -> when {
                        preference1.value == "NO" -> {
                            prefPremiumNo()
                        }
                        preference1.value == "YES" -> {
                            prefPremiumYes()
                        }
                    }
                    preference1.name == "note" -> et_notes.setText(preference1.value.toString())
                }
            }
        } else if (profileModel != null && preferenceList != null && preferenceList!!.isNotEmpty() && intent.hasExtra("RECURRINGORDER")) {
            prefShirtNoStarch()
            prefTrouserHanger()
            prefHomeLeninNoStarch()
            prefPremiumNo()
            val iterator1: Iterator<*> = preferenceList!!.iterator()
            while (iterator1.hasNext()) {
                val milkPref = iterator1.next() as Preference
                (savePreference ?: continue).remove(milkPref)
                (savePreference ?: continue).add(milkPref)
            }
            val preference = ArrayList<Preference>()
            preference.addAll(savePreference!!)
            val iterator = preference.iterator()
            while (iterator.hasNext()) {
                val preference1 = iterator.next()
                when {
                    preference1.name == "shirts_starch" -> when {
                        preference1.value == "Without Starch" -> {
                            prefShirtNoStarch()
                        }
                        preference1.value == "With Starch" -> {
                            onStarch()
                        }
                    }
                    preference1.name == "trousers_hanger" -> when {
                        preference1.value == "Standard Hanger" -> {
                            prefTrouserHanger()
                        }
                        preference1.value == "Clip Hanger" -> {
                            clipHanger()
                        }
                    }
                    preference1.name == "homelinen_starch" -> when {
                        preference1.value == "Without Starch" -> {
                            prefHomeLeninNoStarch()
                        }
                        preference1.value == "With Starch" -> {
                            onHomeStarch()
                        }
                    }
                    preference1.name == "premium_services" -> when {
                        preference1.value == "NO" -> {
                            prefPremiumNo()
                        }
                        preference1.value == "YES" -> {
                            prefPremiumYes()
                        }
                    }
                    preference1.name == "note" -> {
                        et_notes.setText("" + preference1.value)
                    }
                }
            }
        } else {
            // With no source, the defaults are no starch for shirts, the standard hanger, no
            // starch for home linen and no premium services.
            prefShirtNoStarch()
            prefTrouserHanger()
            prefHomeLeninNoStarch()
            prefPremiumNo()
        }

        // The cart's own preferences are applied last, so they win over stored and profile
        // choices, unless the "cartUpdatePreference" extra is present.
        if (!intent.hasExtra("cartUpdatePreference") && mycobmodel?.cartPrefences != null) {
            if (mycobmodel?.cartPrefences != null && mycobmodel?.cartPrefences!!.isNotEmpty()) {
                for (milkPref in mycobmodel?.cartPrefences!!) {

                    if (milkPref.name == "shirts_starch") {
                        when {
                            milkPref.value == "Without Starch" -> {
                                prefShirtNoStarch()
                            }
                            milkPref.value == "With Starch" -> {
                                onStarch()
                            }
                        }
                    }
                    if (milkPref.name == "trousers_hanger") {
                        when {
                            milkPref.value == "Standard Hanger" -> {
                                prefTrouserHanger()
                            }
                            milkPref.value == "Clip Hanger" -> {
                                clipHanger()
                            }
                        }
                    }
                    if (milkPref.name == "homelinen_starch") {
                        when {
                            milkPref.value == "Without Starch" -> {
                                prefHomeLeninNoStarch()
                            }
                            milkPref.value == "With Starch" -> {
                                onHomeStarch()
                            }
                        }
                    }
                    if (milkPref.name == "premium_services") {
                        when {
                            milkPref.value == "NO" -> {
                                prefPremiumNo()
                            }
                            milkPref.value == "YES" -> {
                                prefPremiumYes()
                            }
                        }
                    }
                    if (milkPref.name == "note") {
                        et_notes.setText(milkPref.value.toString())
                    }


                }
            }
        }


        // Options and the note can be edited only when the order model's isUpdateprf is true;
        // otherwise they are dimmed to half opacity and disabled.
        if (this.mycobmodel != null && this.mycobmodel!!.isUpdateprf) {
            tvnostarch.isEnabled = true
            tvstarch.isEnabled = true
            tvstandard.isEnabled = true
            tvstarch_home.isEnabled = true
            tvnostarch_home.isEnabled = true
            tvclip.isEnabled = true
            tvpremiumyes.isEnabled = true
            tvpremiumno.isEnabled = true
            tvnostarch.alpha = 1.0f
            tvstarch.alpha = 1.0f
            tvstandard.alpha = 1.0f
            tvstarch_home.alpha = 1.0f
            tvnostarch_home.alpha = 1.0f
            tvclip.alpha = 1.0f
            tvpremiumyes.alpha = 1.0f
            tvpremiumno.alpha = 1.0f
            et_notes.isEnabled = true
            et_notes.alpha = 1.0f
        } else {
            tvnostarch.alpha = 0.5f
            tvstarch.alpha = 0.5f
            tvstandard.alpha = 0.5f
            tvstarch_home.alpha = 0.5f
            tvnostarch_home.alpha = 0.5f
            tvclip.alpha = 0.5f
            tvpremiumyes.alpha = 0.5f
            tvpremiumno.alpha = 0.5f
            tvnostarch.isEnabled = false
            tvstarch.isEnabled = false
            tvstandard.isEnabled = false
            tvstarch_home.isEnabled = false
            tvnostarch_home.isEnabled = false
            tvclip.isEnabled = false
            tvpremiumyes.isEnabled = false
            tvpremiumno.isEnabled = false
            et_notes.isEnabled = false
            et_notes.alpha = 0.5f
        }
    }

    /**
     * Chooses premium services.
     */
    private fun prefPremiumYes() {
        tvpremiumyes.setBackgroundResource(R.drawable.rect_blue)
        tvpremiumyes.setTextColor(getColour(R.color.md_white_1000))
        tvpremiumno.setBackgroundResource(R.drawable.rectwhitepref)
        tvpremiumno.setTextColor(getColour(R.color.addressinside))
        val preference = Preference()
        preference.name = "premium_services"
        preference.value = "YES"
        savePreference?.remove(preference)
        savePreference?.add(preference)
    }

    /**
     * Chooses starch for home linen.
     */
    private fun onHomeStarch() {
        tvstarch_home.setBackgroundResource(R.drawable.rect_blue)
        tvstarch_home.setTextColor(getColour(R.color.md_white_1000))
        tvnostarch_home.setBackgroundResource(R.drawable.rectwhitepref)
        tvnostarch_home.setTextColor(getColour(R.color.addressinside))
        val preference = Preference()
        preference.name = "homelinen_starch"
        preference.value = "With Starch"
        savePreference?.remove(preference)
        savePreference?.add(preference)
    }

    /**
     * Chooses the clip trouser hanger.
     */
    private fun clipHanger() {
        tvclip.setBackgroundResource(R.drawable.rect_blue)
        tvclip.setTextColor(getColour(R.color.md_white_1000))
        tvstandard.setBackgroundResource(R.drawable.rectwhitepref)
        tvstandard.setTextColor(getColour(R.color.addressinside))
        val preference = Preference()
        preference.name = "trousers_hanger"
        preference.value = "Clip Hanger"
        savePreference?.remove(preference)
        savePreference?.add(preference)
    }

    /**
     * Chooses starch for shirts.
     */
    private fun onStarch() {
        tvstarch.setBackgroundResource(R.drawable.rect_blue)
        tvstarch.setTextColor(getColour(R.color.md_white_1000))
        tvnostarch.setBackgroundResource(R.drawable.rectwhitepref)
        tvnostarch.setTextColor(getColour(R.color.addressinside))
        val preference = Preference()
        preference.name = "shirts_starch"
        preference.value = "With Starch"
        savePreference?.remove(preference)
        savePreference?.add(preference)
    }
}
