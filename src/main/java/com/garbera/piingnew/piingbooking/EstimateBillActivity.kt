/*
 * Shows an estimated bill for the services and items passed in as a JSON map, saves that selection
 * to the server as the user's cart, and hands the cart back when the confirm button is tapped.
 * onCreate parses the extras into mHashMap and mycobmodel, keeps the services named in
 * mycobmodel.jobtype in mHashMapModified, and builds userCartModel from them. It then gets a cart
 * id. It either calls getCartID or uses a known cartID, and addToCart sends the save request.
 * onSuccessSaveCart stores the returned cart and logistics fee and refreshes the list.
 * EstimateBillAdapter reads these activity fields directly to draw service rows, a delivery-fee
 * row and a promo row. The promo row opens a dialog whose server check updates mycobmodel's code
 * and description. The confirm button either returns a result or reopens the main pager, with the
 * cart, total and mycobmodel as extras.
 */
package com.garbera.piingnew.piingbooking

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.com.garbera.model.AllowUpdateModel
import com.com.garbera.model.LogisticsFeeModel
import com.com.garbera.model.MYCOBMODEL
import com.com.garbera.model.PromoSuccessModel
import com.com.garbera.model.SuccessCartModel
import com.com.garbera.model.UserCartModel
import com.com.garbera.model.UserCartSaveModel
import com.com.garbera.model.piingpassmodel.PiingPassPriceModel
import com.com.garbera.model.wfdetails
import com.google.gson.reflect.TypeToken
import com.garbera.piingnew.BaseActivity
import com.garbera.piingnew.GlideApp
import com.garbera.piingnew.IpAddress
import com.garbera.piingnew.R
import com.garbera.piingnew.ViewPager_MainActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.DecimalFormat
import java.util.HashMap

/**
 * All screen state lives in mutable fields shared by onCreate, the network callbacks and the inner
 * adapters, which read them directly while binding, so a field must be updated before the adapter
 * is refreshed.
 */
class EstimateBillActivity : BaseActivity() {

    /**
     * Running sum of the qty of every item in every bag of each successful save response, added in
     * onTotalQtyCart; it starts at 0 and is passed back as the "totalcloths" extra.
     */
    var totalQty: Int? = 0
    /**
     * Total from the "total" extra, defaulting to 0.0; used as the cart total and the returned
     * "total" extra whenever no saved cart has come back.
     */
    var total = 0.0
    /**
     * The cart to send: onCart builds it from the filtered service map in onCreate, and
     * onSuccessSaveCart replaces it with the server's cart. It stays null when mycobmodel or its
     * jobtype is null, which makes addToCart show the generic error toast.
     */
    var userCartModel: UserCartModel? = null
    /**
     * Cart returned by the last successful save; while it is null the delivery-fee row stays
     * hidden and the returned totals fall back to total.
     */
    var saveCartModel: UserCartModel? = null
    /**
     * Order context parsed from the "mycobmodel" extra. Its oid, cartID, orderSpeed, promoCode,
     * desc, pref, padid and paymentTypeId drive the cart lookup, the save request, pricing and the
     * promo row, and it is serialised back into every outgoing intent.
     */
    var mycobmodel: MYCOBMODEL? = null
    var jsonMap: String? = null
    /**
     * Service key to item list, parsed from jsonMap; its size sets the adapter's row count and its
     * lists supply each service row's items.
     */
    var mHashMap: HashMap<String, List<wfdetails>>? = null
    /**
     * Holds only the mHashMap keys that are named in mycobmodel.jobtype and have non-empty lists,
     * or the whole map when no key list was parsed. Only this map is turned into userCartModel.
     */
    var mHashMapModified: HashMap<String, List<wfdetails>>? = null
    var iterableKeys: Iterator<String>? = null
    /**
     * Ordered keys the adapter indexes by position; rows below mHashMap.size read its first
     * entries, which are filled from mHashMap's own iteration order.
     */
    var keys: MutableList<String>? = null
    var estimateBillAdapter: EstimateBillAdapter? = null
    /**
     * Parsed from the "allowupdate" extra only when present; when it exists with isPromoCode
     * false, tapping the promo row shows a refusal instead of the promo dialog.
     */
    var allowUpdateModel: AllowUpdateModel? = null
    /**
     * The promo dialog's input and status views, kept as fields so the promo response handler can
     * clear the input and print the server's error after the dialog was built.
     */
    var et_promo: AppCompatEditText? = null
    var tv2: AppCompatTextView? = null
    /**
     * Logistics fee data from the last successful save; its dr.dTH2 value feeds the delivery-fee
     * row.
     */
    var logisticsFeeModel: LogisticsFeeModel? = null
    /**
     * Two fixed decimals, e.g. 12.5 formats as "12.50"; used for the header total and the row
     * totals.
     */
    var decimalFormat: DecimalFormat? = null


    /**
     * Parses the extras, filters the chosen services, wires the adapter and the confirm button,
     * and last starts the cart lookup or save, whose callbacks fill in the bill. mGson and
     * touristLogInTokenModel are dereferenced with !!, so both must be set before this runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_estimatebill)

        decimalFormat = DecimalFormat("0.00")

        try {
            // Shows the passed total at once, e.g. 12.5 becomes "$ 12.5"; onSuccessSaveCart later
            // overwrites it with the saved gross amount in "0.00" form.
            findViewById<AppCompatTextView>(R.id.tvtotal2).text =
                "$ " + intent.getDoubleExtra("total", 0.0)
        } catch (e: Exception) {
            findViewById<AppCompatTextView>(R.id.tvtotal2).text = ""
        }

        // The pass icon shows only when the login model has isPass set.
        if (touristLogInTokenModel!!.isPass) {
            findViewById<AppCompatImageView>(R.id.ivpiingpass).visibility = View.VISIBLE
        } else {
            findViewById<AppCompatImageView>(R.id.ivpiingpass).visibility = View.GONE
        }
        mHashMap = HashMap()
        keys = ArrayList<String>()
        jsonMap = intent.getStringExtra("jsonmap")
        total = intent.getDoubleExtra("total", 0.0)
        mycobmodel = mGson!!.fromJson(
                intent.getStringExtra("mycobmodel"),
                MYCOBMODEL::class.java
        )
        estimateBillAdapter = EstimateBillAdapter()
        // "allowupdate" is optional, so allowUpdateModel stays null unless the extra is present.
        if (intent.hasExtra("allowupdate")) allowUpdateModel = mGson!!.fromJson(
                intent.getStringExtra("allowupdate"),
                AllowUpdateModel::class.java
        )
        // The anonymous TypeToken keeps the generic map and list types so Gson builds wfdetails
        // objects for the values.
        val type = object :
                TypeToken<HashMap<String?, java.util.ArrayList<wfdetails?>?>?>() {}.type
        // A missing "jsonmap" extra leaves mHashMap null; the block below is then skipped and the
        // adapter reports zero rows.
        mHashMap = mGson!!.fromJson(jsonMap, type)
        if (mHashMap != null) {
            iterableKeys = mHashMap!!.keys.iterator()
            while (iterableKeys!!.hasNext()) {
                val k = iterableKeys!!.next()
                if (keys != null) keys!!.add(k)
            }
            mHashMapModified = HashMap()
            if (mycobmodel != null) {
                if (mycobmodel!!.jobtype != null) {
                    // jobtype is a comma separated list, optionally wrapped in brackets
                    val output = mycobmodel?.jobtype
                    var output_array: Array<String>? =
                            null
                    if (output != null) {
                        // Example: "[WF, DC]" loses its "[" and then, after trim, its "]" to give
                        // "WF, DC", which splits into "WF" and " DC"; the lookups below trim each
                        // part, so the space does not matter.
                        output_array = if (output.startsWith("[")) {
                            val output_1 = output.replace("\\[".toRegex(), "")
                            val output_2 = output_1.trim().replace("]".toRegex(), "")
                            output_2.trim().split(",").toTypedArray()
                        } else {
                            output.split(",").toTypedArray()
                        }
                    }
                    // Only keys present in mHashMap with a non-empty list are copied, so "WF,XX"
                    // with XX absent yields a one-entry map. split always returns at least one
                    // element, so the else branch runs only when output_array stayed null.
                    if (output_array != null && output_array.isNotEmpty()) {
                        for (k in output_array) {
                            val l = mHashMap!![k.trim()]
                            if (mHashMap!!.containsKey(k.trim())) {
                                if (l != null && l.isNotEmpty()) {
                                    mHashMapModified!![k.trim()] = l
                                }
                            }
                        }
                    } else {
                        mHashMapModified = mHashMap
                    }
                    iterableKeys = mHashMapModified!!.keys.iterator()
                    while (iterableKeys!!.hasNext()) {
                        val k = iterableKeys!!.next()
                        if (keys != null) keys!!.add(k)
                    }

                    // The filtered map becomes userCartModel here, the cart that addToCart later
                    // sends; this happens only when mHashMap, mycobmodel and its jobtype are all
                    // non-null.
                    userCartModel = onCart(mHashMapModified)
                }
            }
        }
        val recyclerView = findViewById<RecyclerView>(R.id.rvestimatebill)

        // The adapter draws from the fields as they stand; it is refreshed with
        // notifyDataSetChanged after a successful save or when a promo dialog closes.
        recyclerView.adapter = estimateBillAdapter

        findViewById<View>(R.id.ivcancel).setOnClickListener { onBackPressed() }

        // Does nothing unless mycobmodel and its jobtype are set. It then takes one of three
        // exits. If launched with "update" true, it returns a result. If the order came from the
        // update screen, it restarts the main pager. Otherwise it returns a result through
        // oldPlaceOrderScreen.
        findViewById<View>(R.id.lltabbottom2).setOnClickListener {
            if (mycobmodel != null) {
                if (mycobmodel!!.jobtype != null) {
                    // This result carries totalcloths, cartData, total and mycobmodel but not
                    // allowupdate, which only oldPlaceOrderScreen adds.
                    if (intent.getBooleanExtra("update", false)) {
                        val intent = Intent()
                        intent.putExtra("totalcloths", totalQty)
                        // After a successful save, the saved cart's preferences and bags are
                        // written onto userCartModel before it is serialised as "cartData". Its
                        // gross amount becomes the total when present; otherwise the passed total
                        // is used.
                        if (userCartModel != null) {
                            if (saveCartModel != null) {
                                if (userCartModel != null) userCartModel!!.preferences =
                                        saveCartModel?.preferences
                                if (userCartModel != null) userCartModel!!.setBags(saveCartModel?.getBags())
                                if (saveCartModel != null && saveCartModel?.grossBillAmount != null) {
                                    if (userCartModel != null) userCartModel!!.setTotal(
                                            saveCartModel?.grossBillAmount?.toDouble()
                                    )
                                } else {
                                    total
                                    if (userCartModel != null) userCartModel!!.setTotal(total)
                                }
                            }
                            intent.putExtra("cartData", mGson!!.toJson(userCartModel))
                        }
                        // "total" is sent as a string: the saved gross amount if a save succeeded,
                        // otherwise the passed total, e.g. "12.5".
                        if (saveCartModel != null) {
                            intent.putExtra("total", saveCartModel?.grossBillAmount.toString())
                        } else {
                            intent.putExtra("total", total.toString())
                        }
                        intent.putExtra("mycobmodel", mGson!!.toJson(mycobmodel))
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                        // With 0 as the enter animation and a slide-out exit, this screen slides
                        // down while the screen below appears without animation.
                        overridePendingTransition(0, R.anim.slide_out_to_bottom)
                    } else if (mycobmodel!!.fromUpdateScreen) {
                        // Marks an active order and stores page position 1 in shared preferences
                        // before the pager is started.
                        touristLogInTokenModel!!.activeOrders = 1
                        val i = Intent(this, ViewPager_MainActivity::class.java)
                        mSharedPreferences!!.edit().putInt("pos", 1).apply()

                        if (userCartModel != null) {
                            if (saveCartModel != null) {
                                if (userCartModel != null) userCartModel!!.preferences =
                                        saveCartModel?.preferences
                                if (userCartModel != null) userCartModel!!.setBags(saveCartModel?.getBags())
                                if (saveCartModel != null && saveCartModel?.grossBillAmount != null) {
                                    if (userCartModel != null) userCartModel!!.setTotal(
                                            saveCartModel?.grossBillAmount?.toDouble()
                                    )
                                } else {
                                    total
                                    if (userCartModel != null) userCartModel!!.setTotal(total)
                                }
                            }
                            i.putExtra("cartData", mGson!!.toJson(userCartModel))
                        }
                        if (saveCartModel != null) {
                            i.putExtra("total", saveCartModel?.grossBillAmount.toString())
                        } else {
                            i.putExtra("total", total.toString())
                        }
                        i.putExtra(
                                "mycobmodel",
                                mGson!!.toJson(mycobmodel)
                        )
                        i.putExtra(
                                "oid",
                                mycobmodel!!.oid
                        )
                        // CLEAR_TOP with NEW_TASK closes any activities above an existing
                        // ViewPager_MainActivity in the task, so after finish the pager is on top
                        // with the cart, total, mycobmodel and oid extras.
                        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(i)
                        finish()
                        overridePendingTransition(0, R.anim.slide_out_to_bottom)
                    } else {
                        oldPlaceOrderScreen()
                    }
                }
            }
        }

        // mycobmodel is dereferenced with !! here, so the "mycobmodel" extra must have parsed.
        // With an oid the cart is fetched for that order. With only a cartID the save goes
        // straight to addToCart. With neither, the user's current cart is fetched.
        if (mycobmodel!!.oid != null) {
            getCartID(mycobmodel?.oid)
        } else if (mycobmodel!!.cartID != null) {
            addToCart(mycobmodel!!.cartID!!)
        } else {
            getCartID(null)
        }
    }

    /**
     * Returns to the caller with the same extras as the update branch plus the raw "allowupdate"
     * string from the launching intent, which is null when that extra was absent.
     */
    private fun oldPlaceOrderScreen() {
        val intent = Intent()
        intent.putExtra("totalcloths", totalQty)
        intent.putExtra("mycobmodel", mGson!!.toJson(mycobmodel))
        intent.putExtra("allowupdate", getIntent().getStringExtra("allowupdate"))

        if (userCartModel != null) {
            if (saveCartModel != null) {
                if (userCartModel != null) userCartModel!!.preferences = saveCartModel?.preferences
                if (userCartModel != null) userCartModel!!.setBags(saveCartModel?.getBags())
                if (saveCartModel != null && saveCartModel?.grossBillAmount != null) {
                    if (userCartModel != null) userCartModel!!.setTotal(
                            saveCartModel?.grossBillAmount?.toDouble()
                    )
                } else {
                    total
                    if (userCartModel != null) userCartModel!!.setTotal(total)
                }
            }
            intent.putExtra("cartData", mGson!!.toJson(userCartModel))
        }
        if (saveCartModel != null) {
            intent.putExtra("total", saveCartModel?.grossBillAmount.toString())
        } else {
            intent.putExtra("total", total.toString())
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
        overridePendingTransition(0, R.anim.slide_out_to_bottom)
    }

    /**
     * Fetches the cart for the given order, or the user's current cart when oid is null, on the io
     * scheduler and handles the reply on the main thread. A login model without uid or t sends
     * nothing and shows no dialog.
     */
    private fun getCartID(oid: String?) {
        if (isNetworkAvailable()) {

            if (touristLogInTokenModel != null && touristLogInTokenModel!!.getUid() != null && touristLogInTokenModel!!.getT() != null) {
                showDialog()
                val garberaApiService = this.garberaApiService
                val observable = if (oid != null)
                    garberaApiService.garberaUserCartGetByOID(
                            touristLogInTokenModel!!.getUid(),
                            touristLogInTokenModel!!.getT(),
                            mycobmodel!!.orderSpeed,
                            oid
                    )
                else
                    garberaApiService.garberaUserCartGet(
                            touristLogInTokenModel!!.getUid(),
                            touristLogInTokenModel!!.getT(),
                            mycobmodel!!.orderSpeed
                    )
                observable
                    ?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe(
                            { successModel ->
                                this@EstimateBillActivity.onSuccessGetCart(
                                        successModel
                                )
                            },
                            { throwable -> this@EstimateBillActivity.onErrorGetCart(throwable) }
                    )
            }

        } else {
            // Offline, no fetch or save runs, so the bill keeps the passed total and no saved cart
            // exists.
            showToast(getString(R.string.nointernet))
        }
    }

    /**
     * The progress dialog is dismissed and the failure is shown. No cart is saved.
     */
    private fun onErrorGetCart(throwable: Throwable) {
        hideDialog()
        showMessage(null, throwable.toString())
    }

    /**
     * Status 1 dismisses the progress dialog and saves the filtered cart under the returned cart's
     * _id; status 0 shows the server error and status 100 logs out.
     */
    private fun onSuccessGetCart(successModel: SuccessCartModel) {

        if (successModel.s == 1) {
            hideDialog()
            addToCart(successModel.cart._id)


        } else {
            if (successModel.s == 0) {
                hideDialog()

                showMessage(null, successModel.error)
            } else {
                if (successModel.s == 100) {
                    hideDialog()
                    logout()
                }
            }
        }


    }

    /**
     * Saves userCartModel as the cart with this id and fills in the bill from the reply. It needs
     * userCartModel and the login uid and t; without them it shows the generic error toast and
     * sends nothing.
     */
    private fun addToCart(_id: String) {
        if (isNetworkAvailable()) {
            if (userCartModel != null && touristLogInTokenModel != null && touristLogInTokenModel!!.getUid() != null && touristLogInTokenModel!!.getT() != null) {
                // Both branches assign the same value, so oid is copied whenever mycobmodel has
                // one, whatever allowUpdateModel holds.
                if (allowUpdateModel != null && mycobmodel?.getOid() != null) {
                    userCartModel!!.oid = mycobmodel?.getOid()
                } else if (mycobmodel?.getOid() != null) {
                    userCartModel!!.oid = mycobmodel?.getOid()
                }
                userCartModel!!.cartId = _id
                userCartModel!!.uid = touristLogInTokenModel!!.getUid()
                userCartModel!!.t = touristLogInTokenModel!!.getT()
                // The bags, amounts, status, _id and promo from any earlier server reply are
                // cleared on the local model before userSaveCartModel converts it.
                userCartModel?.setBags(null)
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
                userCartModel!!.setPromo(null)

                // The request is built before the progress dialog is shown but only runs once it
                // is subscribed to below.
                val x = garberaApiService.garberaUserCartSaveNew(
                        userSaveCartModel(userCartModel!!)
                )
                showDialog()
                // map sits after observeOn, so onTotalQtyCart counts quantities on the main thread
                // before onSuccessSaveCart gets the same response; a failure of the request or of
                // the map step goes to onErrorSaveCart.
                x.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .map { o -> onTotalQtyCart(o) }
                        .subscribe(::onSuccessSaveCart) {
                            onErrorSaveCart(
                                    it
                            )
                        }
            } else {
                hideDialog()
                showToast(
                        getString(R.string.someerror)
                )
            }
        } else {
            hideDialog()

            showToast(getString(R.string.nointernet))
        }
    }

    /**
     * Builds the request body. uid, t and cartId come from the cart, and oid and promo prefer
     * mycobmodel's values. Preferences, orderSpeed, address ids and payment type come from
     * mycobmodel.
     */
    private fun userSaveCartModel(
            userCartModel: UserCartModel
    ): UserCartSaveModel {
        val userCart = UserCartSaveModel()
        userCart.uid = userCartModel.uid
        userCart.t = userCartModel.t
        userCart.cartId = userCartModel.cartId
        if (mycobmodel?.oid != null)
            userCart.oid = mycobmodel?.oid
        else
            userCart.oid = userCartModel.oid
        // Promo precedence: mycobmodel.promoCode, then the name of the cart's promo, else an empty
        // string.
        if (mycobmodel?.promoCode != null) {
            userCart.promo = mycobmodel?.promoCode
        } else
            if (userCartModel.promo != null && userCartModel.promo!!.name != null)
                userCart.promo = userCartModel.promo!!.name
            else
                userCart.promo = ""

        // Writes default preferences back into mycobmodel when it has none, so later
        // serialisations of mycobmodel carry them too; mycobmodel must be non-null here because of
        // the !!.
        if (mycobmodel?.pref == null) mycobmodel!!.pref = defaultMAP()
        userCart.preferences = mycobmodel?.pref
        userCart.orderSpeed = mycobmodel?.orderSpeed
        userCart.pickupAddressId = mycobmodel?.padid
        userCart.deliveryAddressId = mycobmodel?.deliveryAddressId
        // A null services map is sent as an empty map rather than null.
        if (userCartModel.services != null)
            userCart.services = userCartModel.services
        else
            userCart.services = HashMap()
        // Falls back to defaultPtidValue when mycobmodel has no paymentTypeId.
        if (mycobmodel?.paymentTypeId != null)
            userCart.paymentTypeId = mycobmodel?.paymentTypeId
        else
            userCart.paymentTypeId = defaultPtidValue
        return userCart
    }

    private fun onErrorSaveCart(throwable: Throwable) {
        hideDialog()
        showMessage(null, throwable.toString())

    }

    /**
     * Runs in the save stream's map step. On status 1 it adds every item's qty across all bags to
     * totalQty, e.g. bags holding items of qty 2 and 3 raise it by 5. cart and getBags() are
     * dereferenced with !!, so a status-1 reply must have both. The response passes through
     * unchanged.
     */
    private fun onTotalQtyCart(successModel: SuccessCartModel): SuccessCartModel {
        hideDialog()
        if (successModel.s == 1) {
            for ((_, value) in successModel.cart!!.getBags()!!) {
                if (value.items != null) {
                    for (model in value.items!!) {
                        totalQty =
                                if (totalQty == null) null else totalQty!! + model.qty
                    }
                }
            }
        }

        return successModel
    }


    /**
     * Status 0 shows the error and status 100 logs out.
     */
    private fun onSuccessSaveCart(successModel: SuccessCartModel) {
        hideDialog()
        // On status 1 the server cart becomes both saveCartModel and userCartModel, keeping the
        // old services map, and the logistics fee is stored. The header then shows the gross
        // amount, e.g. 45.5 as "$45.50", and the rows rebind.
        if (successModel.s == 1) {
            saveCartModel = successModel.cart
            // Read before userCartModel is replaced; without it userCartModel would hold the
            // server cart's services, and those would be what userSaveCartModel sends on the next
            // save.
            val map = userCartModel?.services
            if (saveCartModel != null) {
                userCartModel = saveCartModel
                userCartModel?.services = map
                logisticsFeeModel = successModel.logisticsFee
                findViewById<AppCompatTextView>(R.id.tvtotal2).text = "$" + decimalFormat?.format(saveCartModel?.grossBillAmount)
                estimateBillAdapter?.notifyDataSetChanged()
            }

        } else {
            if (successModel.s == 0) {
                showMessage(null, successModel.error.toString())
            } else {
                if (successModel.s == 100) {
                    logout()
                }
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Opens the promo entry dialog, prefilled with the current promoCode. The dialog goes into
     * alertDialog so the cancel icon and the promo response handler can dismiss it.
     */
    private fun validatePromocode() {
        val builder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.promo, null)
        et_promo = dialogView.findViewById(R.id.et_promo)
        val bt_submit = dialogView.findViewById<AppCompatButton>(R.id.bt_submit)
        tv2 = dialogView.findViewById(R.id.tv2)
        val ivcancel = dialogView.findViewById<AppCompatImageView>(R.id.ivcancel)
        if (mycobmodel!!.promoCode != null) {
            if (et_promo != null) et_promo!!.setText(mycobmodel!!.promoCode)
        }
        // Both callbacks reset the status line to the grey prompt when the field is empty;
        // beforeTextChanged sees the text before the edit, so the reset right after deleting the
        // last character comes from afterTextChanged.
        et_promo?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                if (et_promo?.text!!.length == 0) {
                    tv2?.text = "Enter your Promo code"
                    tv2?.setTextColor(ContextCompat.getColor(this@EstimateBillActivity, R.color.appgrey))
                }
            }

            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun afterTextChanged(s: Editable) {
                if (s.toString().length <= 0) {
                    tv2?.text = "Enter your Promo code"
                    tv2?.setTextColor(ContextCompat.getColor(this@EstimateBillActivity, R.color.appgrey))

                }
            }
        })


        // An empty field turns the status text and hint red and sends nothing; otherwise the code
        // is stored on mycobmodel, where checkPromo reads it.
        bt_submit!!.setOnClickListener {

            if (et_promo?.text.toString().length == 0) {
                tv2?.text = "Enter Promo Code"
                tv2?.setTextColor(ContextCompat.getColor(this, R.color.red))
                et_promo?.setHintTextColor(ContextCompat.getColor(this, R.color.red))
            } else {
                mycobmodel!!.promoCode = et_promo?.text.toString()
                checkPromo()
            }

        }
        ivcancel.setOnClickListener {
            if (alertDialog != null) {
                if (alertDialog!!.isShowing)
                    alertDialog!!.dismiss()
            }
        }
        builder.setView(dialogView)
        alertDialog = builder.show()
        // A transparent window background lets the inflated layout draw without the dialog's
        // default background.
        alertDialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Sends mycobmodel's promoCode, padid and jobtype for checking on a new thread; with no
     * network nothing is sent and no message is shown.
     */
    private fun checkPromo() {
        if (isNetworkAvailableNoMessage()) {
            showDialog()
            val x = garberaApiService.promoCheck(
                    touristLogInTokenModel!!.uid.toString(),
                    touristLogInTokenModel!!.t.toString(),
                    mycobmodel!!.promoCode,
                    mycobmodel!!.padid,
                    mycobmodel!!.jobtype
            )

            x.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { successModel -> oPromoSuccessSuccess(successModel) },
                            ::onPromoError
                    )
        }
    }

    fun onPromoError(throwable: Throwable) {
        hideDialog()
        showMessage(null, throwable.toString())
    }

    /**
     * Status 1 stores the returned code and desc on mycobmodel; when desc is present the entry
     * dialog is replaced by a success dialog showing it. Status 0 clears the stored code and desc,
     * empties the input and prints the error in red in the entry dialog. tv2 is set then, because
     * checkPromo is only called from that dialog's submit button.
     */
    fun oPromoSuccessSuccess(successModel: PromoSuccessModel) {
        hideDialog()
        if (successModel.s == 1) {
            mycobmodel!!.promoCode = successModel.code
            mycobmodel!!.desc = successModel.desc
            if (successModel.desc != null) {
                // alertDialog is reassigned below, so the entry dialog is dismissed while its
                // reference is still held.
                if (alertDialog != null) {
                    if (alertDialog!!.isShowing)
                        alertDialog!!.dismiss()
                }
                val builder = AlertDialog.Builder(this)
                val inflater = layoutInflater
                val dialogView = inflater.inflate(R.layout.promo_success, null)
                val tvdiscount = dialogView.findViewById<TextView>(R.id.tvdiscount)
                val ivcancelpromo = dialogView.findViewById<ImageView>(R.id.ivcancelpromo)
                ivcancelpromo.setOnClickListener {
                    if (alertDialog != null) {
                        if (alertDialog!!.isShowing)
                            alertDialog!!.dismiss()
                    }

                }
                tvdiscount.text = successModel.desc
                builder.setView(dialogView)
                alertDialog = builder.show()
                alertDialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // The success dialog closes itself after 2000 ms. However it closes, the dismiss
                // listener removes the pending runnable and rebinds the rows, so the promo row
                // shows desc.
                val handler = Handler()
                val runnable = Runnable {
                    if (alertDialog != null) {
                        if (alertDialog!!.isShowing)
                            alertDialog!!.dismiss()
                    }
                }
                alertDialog!!.setOnDismissListener { dialog ->
                    handler.removeCallbacks(
                            runnable
                    )
                    estimateBillAdapter?.notifyDataSetChanged()
                }
                handler.postDelayed(runnable, 2000)

            }

        } else {
            if (successModel.s == 0) {
                estimateBillAdapter?.notifyDataSetChanged()


                mycobmodel!!.promoCode = null
                mycobmodel!!.desc = null

                this.et_promo?.text?.clear()
                tv2!!.text = successModel.error
                tv2!!.setTextColor(ContextCompat.getColor(this, R.color.red))
            }
        }
    }

    /**
     * Lists one row per mHashMap entry, then a delivery-fee row and a promo row. Every row uses
     * the same layout, and onBindViewHolder shows or hides its parts by position.
     */
    inner class EstimateBillAdapter : RecyclerView.Adapter<EstimateBillAdapter.VH>() {

        override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
        ): VH {
            return VH(
                    layoutInflater.inflate(
                            R.layout.inflate_estimatebill,
                            parent,
                            false
                    )
            )
        }

        // one row per service, then the delivery fee row, then the promo code row
        override fun getItemCount(): Int {
            return if (mHashMap != null && mHashMap!!.size > 0) {
                mHashMap!!.size + 2
            } else 0
        }

        inner class VH(v: View) : RecyclerView.ViewHolder(v) {
            var ivservicetype: AppCompatImageView
            var tvservicetype: AppCompatTextView
            var cvitem: LinearLayout
            var tvdeliveryfee: AppCompatTextView
            var cvqty: ConstraintLayout
            var tvqtytitle: AppCompatTextView
            var tvtoalqty: AppCompatTextView
            var tvpromocode: AppCompatTextView
            var clpass: ConstraintLayout
            var clbag: ConstraintLayout
            var tvmsg: AppCompatTextView
            var line: View

            init {
                ivservicetype = v.findViewById(R.id.ivservicetype)
                tvservicetype = v.findViewById(R.id.tvservicetype)
                cvitem = v.findViewById(R.id.cvitem)
                tvdeliveryfee = v.findViewById(R.id.tvdeliveryfee)
                cvqty = v.findViewById(R.id.cvqty)
                tvqtytitle = v.findViewById(R.id.tvqtytitle)
                tvtoalqty = v.findViewById(R.id.tvtoalqty)
                tvpromocode = v.findViewById(R.id.tvpromocode)
                clpass = v.findViewById(R.id.clpass)
                clbag = v.findViewById(R.id.clbag)
                tvmsg = v.findViewById(R.id.tvmsg)
                line = v.findViewById(R.id.line)
            }
        }

        override fun onBindViewHolder(
                holder: VH,
                position: Int
        ) {
            holder.line.visibility = View.VISIBLE
            // The promo row is the last position, size + 1. For example, with 3 services it is
            // position 4, the delivery row is 3 and services use 0 to 2.
            if (position == mHashMap!!.size + 1) {
                // Pass holders see the pass strip in place of the promo text.
                if (touristLogInTokenModel!!.isPass) {
                    holder.clpass.visibility = View.VISIBLE
                    holder.tvpromocode.visibility = View.GONE
                } else {
                    holder.clpass.visibility = View.GONE
                    holder.tvpromocode.visibility = View.VISIBLE
                }

                holder.tvdeliveryfee.text = ""
                holder.clbag.visibility = View.GONE
                holder.cvqty.visibility = View.GONE
                holder.cvitem.visibility = View.INVISIBLE

                // Text precedence: the description of the applied code, then the code itself when
                // not blank, then the prompt.
                if (mycobmodel!!.promoCode != null && mycobmodel!!.desc != null && mycobmodel!!.desc!!.length > 0) {
                    holder.tvpromocode.text = mycobmodel!!.desc
                } else if (mycobmodel!!.promoCode != null && mycobmodel!!.promoCode!!.trim().length > 0) {
                    holder.tvpromocode.text = mycobmodel!!.promoCode
                } else {
                    holder.tvpromocode.text = "Enter Promo code"
                }
                holder.tvpromocode.setOnClickListener {
                    // Without allowUpdateModel the promo dialog always opens; with it, isPromoCode
                    // must be true.
                    if (allowUpdateModel != null && !allowUpdateModel!!.isPromoCode) {
                        showMessage(null, "You can't update promocode now")
                    } else {
                        this@EstimateBillActivity.validatePromocode()
                    }
                }
            } else if (position == mHashMap!!.size) {

                holder.tvmsg.visibility = View.GONE
                holder.line.visibility = View.GONE
                holder.cvitem.visibility = View.INVISIBLE
                holder.tvpromocode.visibility = View.GONE
                holder.clpass.visibility = View.GONE
                holder.tvservicetype.text = "Delivery Fee"
                holder.clbag.visibility = View.VISIBLE
                holder.cvqty.visibility = View.GONE
                // Without a saved cart the fee part stays hidden and blank.
                if (saveCartModel != null) {
                    var deliverFee = 0f
                    // deliverFee stays 0 unless the logistics data, its dr and the cart's
                    // logisticsFee are all present.
                    if (logisticsFeeModel != null && logisticsFeeModel!!.dr != null && saveCartModel?.logisticsFee != null) {

                        try {
                            // Example: dTH2 30, grossBillAmount 45 and logisticsFee 5 give 30 - 40
                            // = -10, so the row shows "$0" and hides the fee part. dTH2 50 gives
                            // 10, so the cart's logisticsFee is shown when above 0. If this
                            // throws, the catch computes with grossBillAmount alone.
                            deliverFee =
                                    logisticsFeeModel?.dr?.dTH2!! - (saveCartModel!!.grossBillAmount - saveCartModel!!.logisticsFee!!)
                        } catch (e: Exception) {
                            deliverFee = logisticsFeeModel?.dr?.dTH2!! - saveCartModel!!.grossBillAmount.toFloat()
                        }

                    }
                    // A deliverFee of exactly 0 matches neither branch, so the fee part stays
                    // visible and tvdeliveryfee keeps the text it already had.
                    if (deliverFee > 0) {
                        holder.clbag.visibility = View.VISIBLE
                        if (saveCartModel!!.logisticsFee!! > 0) {
                            holder.tvdeliveryfee.text =
                                    "$" + saveCartModel?.logisticsFee.toString()
                        } else {
                            holder.tvdeliveryfee.text = "$0"
                            holder.clbag.visibility = View.GONE
                        }
                    } else if (deliverFee < 0) {
                        holder.tvdeliveryfee.text = "$0"
                        holder.clbag.visibility = View.GONE
                    }

                } else {
                    holder.clbag.visibility = View.GONE
                    holder.tvdeliveryfee.text = ""

                }

            } else {
                // Service row: shows the service label, one inflated child view per item, and a
                // quantity line for items counted by the piece.
                holder.tvdeliveryfee.text = ""

                holder.tvmsg.visibility = View.GONE
                holder.tvpromocode.visibility = View.GONE
                holder.clpass.visibility = View.GONE
                holder.cvqty.visibility = View.GONE
                holder.clbag.visibility = View.VISIBLE

                // position is below mHashMap.size here, so it indexes the first keys, which were
                // added from mHashMap in its own order.
                val key = keys!![position]
                val list = mHashMap!![key]

                val serviceType: String
                // Keys match case-insensitively, but serviceType is set in upper case; an unknown
                // key leaves the label blank.
                if (key.equals("WF", ignoreCase = true)) {
                    holder.tvservicetype.text = getString(R.string.washfold)
                    serviceType = "WF"
                } else if (key.equals("WI", ignoreCase = true)) {
                    holder.tvservicetype.text = getString(R.string.washiron)
                    serviceType = "WI"
                } else if (key.equals("DC", ignoreCase = true)) {
                    holder.tvservicetype.text = getString(R.string.drycleaning)
                    serviceType = "DC"
                } else if (key.equals("IR", ignoreCase = true)) {
                    holder.tvservicetype.text = getString(R.string.iron)
                    serviceType = "IR"
                } else if (key.equals("CA", ignoreCase = true)) {
                    holder.tvservicetype.text = getString(R.string.carpetcleaning)
                    serviceType = "CA"
                } else if (key.equals("LE", ignoreCase = true)) {
                    holder.tvservicetype.text = getString(R.string.servicetype_leather)
                    serviceType = "LE"
                } else if (key.equals("DCG", ignoreCase = true)) {
                    holder.tvservicetype.text = getString(R.string.servicetype_dcg)
                    serviceType = "DCG"
                } else {
                    holder.tvservicetype.text = ""
                    serviceType = ""
                }

                // Per-row sums; both start at 0, and only items whose iic is set and is neither
                // "CA" nor "WF" add to them.
                var qty: Int? = 0
                var qtymultipleprice: Float? = 0f

                if (list != null && list.size > 0) {
                    holder.cvitem.visibility = View.VISIBLE
                    // Clears children from an earlier bind so rebinding the same holder does not
                    // stack item views.
                    holder.cvitem.removeAllViews()
                    for (wfdetails in list) {
                        // rootView only supplies layout params for inflation; attachToRoot is
                        // false, and the view is added to cvitem at the end of the loop.
                        val vh = layoutInflater.inflate(
                                R.layout.iteminflate,
                                holder.cvitem.rootView as ViewGroup, false
                        )
                        val clrow = vh.findViewById<ConstraintLayout>(R.id.clrow)
                        val tvname = vh.findViewById<AppCompatTextView>(R.id.tvname)
                        val tveach = vh.findViewById<AppCompatTextView>(R.id.tveach)
                        val tvprice = vh.findViewById<AppCompatTextView>(R.id.tvprice)
                        val ivitem = vh.findViewById<AppCompatImageView>(R.id.ivitem)
                        val ivitemcount = vh.findViewById<AppCompatTextView>(R.id.ivitemcount)
                        val flicon = vh.findViewById<FrameLayout>(R.id.flicon)

                        GlideApp.with(ivitem).load(wfdetails.icon).placeholder(R.drawable.default_item).error(R.drawable.default_item)
                                .into(ivitem)
                        // pass holders get the pass price for this service
                        if (touristLogInTokenModel!!.isPass
                                && touristLogInTokenModel!!.garberaPassPriceList != null
                                && touristLogInTokenModel!!.garberaPassPriceList!!.size > 0
                        ) {
                            // Takes the first pass price whose serviceType equals this row's
                            // serviceType; without a match the item's ip is left as it is.
                            val garberaPassPriceModel = touristLogInTokenModel!!.garberaPassPriceList!!
                                    .firstOrNull { serviceType == it?.serviceType }
                            if (garberaPassPriceModel != null) {
                                // These assignments change the wfdetails objects held in mHashMap,
                                // so they outlast this bind. WF is overwritten with the same pass
                                // price on every bind. CA and LE take a percentage off the current
                                // ip, so isPercentApplied stops a second bind from discounting
                                // again.
                                when (serviceType) {
                                    "WF" -> {
                                        wfdetails.ip = getPassPriceByOrderSpeed(garberaPassPriceModel)
                                    }
                                    "CA" -> if (!wfdetails.isPercentApplied) {
                                        wfdetails.ip = getPercent(garberaPassPriceModel, wfdetails.ip!!.toDouble())
                                        wfdetails.isPercentApplied = true
                                    }
                                    "LE" -> if (!wfdetails.isPercentApplied) {
                                        wfdetails.ip = getPercent(garberaPassPriceModel, wfdetails.ip!!.toDouble())
                                        wfdetails.isPercentApplied = true
                                    }
                                }
                                // A pass model with isPercent false or null replaces the price of
                                // DC, IR, WI and DCG items with the pass price for the order
                                // speed; when isPercent is true those items keep their own ip.
                                if (garberaPassPriceModel.isPercent != true) {
                                    when (serviceType) {
                                        "DC", "IR", "WI", "DCG" -> {
                                            wfdetails.ip = getPassPriceByOrderSpeed(garberaPassPriceModel)
                                        }
                                    }
                                }
                            }
                        }

                        // Items with a null q or ip are added with no text filled in.
                        if (wfdetails.q != null && wfdetails.ip != null) {
                            if (wfdetails.iic == null) {
                                tvprice.text = ""
                            } else if (wfdetails.iic == "CA") {
                                try {
                                    flicon.visibility = View.GONE
                                    ivitemcount.text = wfdetails.q!!.toFloat().toString()
                                    tvname.text = "Number of SQFTs - " + wfdetails.q
                                    tvprice.text =
                                            "$" + wfdetails.ip!!.toFloat() * wfdetails.q!!.toFloat()

                                    tveach.text = "$" + decimalFormat?.format(wfdetails.ip!!.toDouble()).toString() +
                                            " SQFT"
                                } catch (e: Exception) {
                                    tvprice.text = ""
                                }

                            } else if (wfdetails.iic == "WF") {
                                try {
                                    flicon.visibility = View.GONE
                                    ivitemcount.text = wfdetails.q!!.toFloat().toString()
                                    tvname.text = "Number of KGs - " + wfdetails.q
                                    tveach.text = "$" + wfdetails.ip + " per KG"
                                    tvprice.text =
                                            "$" + wfdetails.ip!!.toFloat() * wfdetails.q!!.toFloat()
                                } catch (e: Exception) {
                                    tvprice.text = ""
                                }

                            } else {
                                // Other items need q to parse as an Int. For example, q "3" and ip
                                // "2.5" add 3 to qty and 7.5 to qtymultipleprice and show "$7.5".
                                // A q such as "2.5" makes toInt throw after the each-price is set,
                                // so the price is blanked and nothing is added.
                                try {
                                    tveach.text = "$" + wfdetails.ip + " each"
                                    flicon.visibility = View.VISIBLE
                                    val qtyitems = wfdetails.q!!.toInt()
                                    qty = if (qty == null) null else qty!! + qtyitems
                                    ivitemcount.text = qtyitems.toString()

                                    // The name comes from the item's own `in` field, then
                                    // itemNames by iic, else blank.
                                    if (wfdetails.`in` != null) {
                                        tvname.text = wfdetails.`in`
                                    } else if (itemNames != null && wfdetails.iic != null) {
                                        tvname.text = itemNames.get(wfdetails.iic!!)
                                    } else {
                                        tvname.text = ""
                                    }
                                    // Overwrites the count set above with the raw q text, so it
                                    // shows exactly as received.
                                    if (wfdetails.q != null) {
                                        ivitemcount.text = wfdetails.q

                                    }
                                    val productprice =
                                            wfdetails.q!!.toInt().toFloat() * wfdetails.ip!!.toFloat()
                                    qtymultipleprice =
                                            if (qtymultipleprice == null) null else qtymultipleprice!! + productprice
                                    tvprice.text = "$$productprice"

                                } catch (e: Exception) {
                                    tvprice.text = ""

                                }

                            }

                        }

                        holder.cvitem.addView(vh)
                    }
                } else {
                    holder.cvitem.visibility = View.INVISIBLE

                }
                // The quantity line shows only when both sums are non-zero, e.g. items of 2 × 3.0
                // and 1 × 4.0 show "Qty: 3" and "$10.00".
                if (qty != null && qty != 0 && qtymultipleprice != null && qtymultipleprice != 0f) {
                    holder.cvqty.visibility = View.VISIBLE

                    holder.tvqtytitle.text = "Qty: " + qty

                    holder.tvtoalqty.text = "$" + decimalFormat?.format(qtymultipleprice)
                } else {
                    holder.cvqty.visibility = View.GONE
                }
            }
        }

        /**
         * Returns the model's ip when orderSpeed is "R" or when mycobmodel or its orderSpeed is
         * null, and ipExpress for any other speed, as a string.
         */
        private fun getPassPriceByOrderSpeed(garberaPassPriceModel: PiingPassPriceModel): String {
            return if (mycobmodel != null && mycobmodel?.orderSpeed != null) {
                if (mycobmodel?.orderSpeed.equals("R")) {
                    garberaPassPriceModel.ip.toString()
                } else {
                    garberaPassPriceModel.ipExpress.toString()
                }
            } else {
                garberaPassPriceModel.ip.toString()
            }
        }

        // applies the pass discount percentage to the given price
        private fun getPercent(garberaPassPriceModel: PiingPassPriceModel?, lastPriceValue: Double?): String {
            // The percentage stays 0 when mycobmodel or its orderSpeed is null; "R" reads ip and
            // any other speed reads ipExpress.
            var disPercent: Double? = 0.0
            if (mycobmodel != null && mycobmodel?.orderSpeed != null) {
                disPercent = if (mycobmodel?.orderSpeed.equals("R")) {
                    garberaPassPriceModel?.ip
                } else {
                    garberaPassPriceModel?.ipExpress
                }
            }

            IpAddress.e("dis1 $disPercent $lastPriceValue")
            // Example: a percentage of 20 on 10.0 gives 10 − 2 = "8.0". A zero or null percentage,
            // or a price that is not above 0, returns the price unchanged as a string.
            return if (disPercent != null && disPercent > 0 && lastPriceValue != null && lastPriceValue > 0) {
                (lastPriceValue - (lastPriceValue * (disPercent / 100))).toString()
            } else {
                lastPriceValue.toString()
            }
        }

    }

    /**
     * A variant adapter without the delivery-fee row: mHashMap.size + 1 rows, the last being the
     * promo row. Its pass handling applies only to items whose iic is "WI", and it uses the pass
     * model's ip whatever the order speed.
     */
    inner class EstimateBillAdapter1 : RecyclerView.Adapter<EstimateBillAdapter1.VH>() {

        override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
        ): VH {
            return VH(
                    layoutInflater.inflate(
                            R.layout.inflate_estimatebill,
                            parent,
                            false
                    )
            )
        }

        override fun getItemCount(): Int {
            return if (mHashMap != null && mHashMap!!.size > 0) {
                mHashMap!!.size + 1
            } else 0
        }

        inner class VH(v: View) : RecyclerView.ViewHolder(v) {
            var ivservicetype: AppCompatImageView
            var tvservicetype: AppCompatTextView
            var cvitem: LinearLayout
            var cvqty: ConstraintLayout
            var tvqtytitle: AppCompatTextView
            var tvtoalqty: AppCompatTextView
            var tvpromocode: AppCompatTextView
            var clpass: ConstraintLayout
            var clbag: ConstraintLayout
            var tvmsg: AppCompatTextView
            var tvdeliveryfee: AppCompatTextView

            init {
                ivservicetype = v.findViewById(R.id.ivservicetype)
                tvservicetype = v.findViewById(R.id.tvservicetype)
                cvitem = v.findViewById(R.id.cvitem)
                tvdeliveryfee = v.findViewById(R.id.tvdeliveryfee)
                cvqty = v.findViewById(R.id.cvqty)
                tvqtytitle = v.findViewById(R.id.tvqtytitle)
                tvtoalqty = v.findViewById(R.id.tvtoalqty)
                tvpromocode = v.findViewById(R.id.tvpromocode)
                clpass = v.findViewById(R.id.clpass)
                clbag = v.findViewById(R.id.clbag)
                tvmsg = v.findViewById(R.id.tvmsg)
            }
        }

        override fun onBindViewHolder(
                holder: VH,
                position: Int
        ) {
            if (position == mHashMap!!.size) {
                // The inner else belongs to the inner if. Without isGarberaPass, the pass strip
                // depends on mycobmodel.garberaPass. With it, the strip always shows.
                if (!isGarberaPass)
                    if (mycobmodel != null && mycobmodel!!.garberaPass) {
                        holder.clpass.visibility = View.VISIBLE
                        holder.tvpromocode.visibility = View.GONE
                    } else {
                        holder.clpass.visibility = View.GONE
                        holder.tvpromocode.visibility = View.VISIBLE
                    }
                else {
                    holder.clpass.visibility = View.VISIBLE
                    holder.tvpromocode.visibility = View.GONE
                }

                holder.tvdeliveryfee.text = ""
                holder.clbag.visibility = View.GONE
                holder.cvqty.visibility = View.GONE
                holder.cvitem.visibility = View.INVISIBLE

                if (mycobmodel!!.promoCode != null && mycobmodel!!.desc != null && mycobmodel!!.desc!!.length > 0) {
                    holder.tvpromocode.text = mycobmodel!!.desc
                } else if (mycobmodel!!.promoCode != null && mycobmodel!!.promoCode!!.trim().length > 0) {
                    holder.tvpromocode.text = mycobmodel!!.promoCode
                } else {
                    holder.tvpromocode.text = "Enter Promo code"
                }
                holder.tvpromocode.setOnClickListener {
                    if (allowUpdateModel != null && !allowUpdateModel!!.isPromoCode) {
                        showMessage(null, "You can't update promocode now")
                    } else {
                        this@EstimateBillActivity.validatePromocode()
                    }
                }
            } else {
                holder.tvdeliveryfee.text = ""

                holder.tvmsg.visibility = View.GONE
                holder.tvpromocode.visibility = View.GONE
                holder.clpass.visibility = View.GONE
                holder.cvqty.visibility = View.GONE
                holder.clbag.visibility = View.VISIBLE

                // As in EstimateBillAdapter, service rows use the first mHashMap.size entries of
                // keys.
                val key = keys!![position]
                val list = mHashMap!![key]
                if (key.equals("WF", ignoreCase = true)) {
                    holder.tvservicetype.text = getString(R.string.washfold)
                } else if (key.equals("WI", ignoreCase = true)) {
                    holder.tvservicetype.text = getString(R.string.washiron)
                } else if (key.equals("DC", ignoreCase = true)) {
                    holder.tvservicetype.text = getString(R.string.drycleaning)
                } else if (key.equals("IR", ignoreCase = true)) {
                    holder.tvservicetype.text = getString(R.string.iron)
                } else if (key.equals("CA", ignoreCase = true)) {
                    holder.tvservicetype.text = getString(R.string.carpetcleaning)
                } else if (key.equals("LE", ignoreCase = true)) {
                    holder.tvservicetype.text = getString(R.string.servicetype_leather)
                } else if (key.equals("DCG", ignoreCase = true)) {
                    holder.tvservicetype.text = getString(R.string.servicetype_dcg)
                } else {
                    holder.tvservicetype.text = ""
                }
                var qty: Int? = 0
                var qtymultipleprice: Float? = 0f

                if (list != null && list.size > 0) {
                    holder.cvitem.visibility = View.VISIBLE
                    holder.cvitem.removeAllViews()
                    for (wfdetails in list) {
                        val vh = layoutInflater.inflate(
                                R.layout.iteminflate,
                                holder.cvitem.rootView as ViewGroup, false
                        )
                        val clrow = vh.findViewById<ConstraintLayout>(R.id.clrow)
                        val tvname = vh.findViewById<AppCompatTextView>(R.id.tvname)
                        val tveach = vh.findViewById<AppCompatTextView>(R.id.tveach)
                        val tvprice = vh.findViewById<AppCompatTextView>(R.id.tvprice)
                        val ivitem = vh.findViewById<AppCompatImageView>(R.id.ivitem)
                        val ivitemcount = vh.findViewById<AppCompatTextView>(R.id.ivitemcount)
                        val flicon = vh.findViewById<FrameLayout>(R.id.flicon)

                        GlideApp.with(ivitem).load(wfdetails.icon).placeholder(R.drawable.default_item).error(R.drawable.default_item)
                                .into(ivitem)
                        if (touristLogInTokenModel!!.isPass
                                && touristLogInTokenModel!!.garberaPassPriceList != null
                                && touristLogInTokenModel!!.garberaPassPriceList!!.size > 0
                        ) {
                            // The pass price is matched on the item's iic rather than the row key;
                            // only WI items take it, and it is written into the shared wfdetails
                            // object held in mHashMap.
                            val garberaPassPriceModel = touristLogInTokenModel!!.garberaPassPriceList!!
                                    .firstOrNull { wfdetails.iic == it?.serviceType }
                            if (garberaPassPriceModel != null) {
                                if (wfdetails.iic != null && wfdetails.iic == "WI") {
                                    wfdetails.ip = garberaPassPriceModel.ip.toString()
                                }

                            }
                        }

                        // Pricing matches EstimateBillAdapter: CA and WF items show a float total,
                        // while other items must have an integer q and feed the quantity line.
                        if (wfdetails.q != null && wfdetails.ip != null) {
                            if (wfdetails.iic == null) {
                                tvprice.text = ""
                            } else if (wfdetails.iic == "CA") {
                                try {
                                    flicon.visibility = View.GONE
                                    ivitemcount.text = wfdetails.q!!.toFloat().toString()
                                    tvname.text = "Number of SQFTs - " + wfdetails.q
                                    tvprice.text =
                                            "$" + wfdetails.ip!!.toFloat() * wfdetails.q!!.toFloat()

                                    tveach.text = "$" + decimalFormat?.format(wfdetails.ip!!.toDouble()).toString() +
                                            " SQFT"
                                } catch (e: Exception) {
                                    tvprice.text = ""
                                }

                            } else if (wfdetails.iic == "WF") {
                                try {
                                    flicon.visibility = View.GONE
                                    ivitemcount.text = wfdetails.q!!.toFloat().toString()
                                    tvname.text = "Number of KGs - " + wfdetails.q
                                    tveach.text = "$" + wfdetails.ip + " per KG"
                                    tvprice.text =
                                            "$" + wfdetails.ip!!.toFloat() * wfdetails.q!!.toFloat()
                                } catch (e: Exception) {
                                    tvprice.text = ""
                                }

                            } else {
                                try {
                                    tveach.text = "$" + wfdetails.ip + " each"
                                    flicon.visibility = View.VISIBLE
                                    val qtyitems = wfdetails.q!!.toInt()
                                    qty = if (qty == null) null else qty!! + qtyitems
                                    ivitemcount.text = qtyitems.toString()

                                    if (wfdetails.`in` != null) {
                                        tvname.text = wfdetails.`in`
                                    } else if (itemNames != null && wfdetails.iic != null) {
                                        tvname.text = itemNames.get(wfdetails.iic!!)
                                    } else {
                                        tvname.text = ""
                                    }
                                    if (wfdetails.q != null) {
                                        ivitemcount.text = wfdetails.q

                                    }
                                    val productprice =
                                            wfdetails.q!!.toInt().toFloat() * wfdetails.ip!!.toFloat()
                                    qtymultipleprice =
                                            if (qtymultipleprice == null) null else qtymultipleprice!! + productprice
                                    tvprice.text = "$$productprice"

                                } catch (e: Exception) {
                                    tvprice.text = ""

                                }

                            }

                        }

                        holder.cvitem.addView(vh)
                    }
                } else {
                    holder.cvitem.visibility = View.INVISIBLE

                }
                // Shown only when both the piece count and the price sum are non-zero.
                if (qty != null && qty != 0 && qtymultipleprice != null && qtymultipleprice != 0f) {
                    holder.cvqty.visibility = View.VISIBLE

                    holder.tvqtytitle.text = "Qty: " + qty

                    holder.tvtoalqty.text = "$" + decimalFormat?.format(qtymultipleprice)
                } else {
                    holder.cvqty.visibility = View.GONE
                }
            }
        }

    }

}
