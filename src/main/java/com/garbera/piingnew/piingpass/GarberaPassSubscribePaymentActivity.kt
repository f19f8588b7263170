/*
 * Lets the user pick a stored card and then do one of three things: activate a subscription plan
 * with an optional referral code, change the card on an existing subscription, or hand the chosen
 * card id back to the caller. onCreate works out the mode from intent extras and falls back to the
 * session model. It then wires the click handlers and starts loading cards. Card data moves from
 * paymentGet through onDefautPayment and onPaymentSuccess into fillDefaultPayment, which fills
 * cardList for PaymentAdapter. The fields cardId, planModelSelected and garberaRefModel are shared
 * between confirmation, referral checks and the adapters, so a referral is only sent once
 * checkReferral has stored it.
 */
package com.garbera.piingnew.piingpass

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.com.garbera.model.ModelCard
import com.com.garbera.model.PaymentModel
import com.com.garbera.model.GarberaPassPlanModel
import com.com.garbera.model.GarberaPassSettingsModel
import com.com.garbera.model.GarberaPassStatusModel
import com.com.garbera.model.GarberaRefModel
import com.com.garbera.model.GarberaSModel
import com.garbera.piingnew.BaseActivity
import com.garbera.piingnew.GlideApp
import com.garbera.piingnew.IpAddress
import com.garbera.piingnew.R
import com.garbera.piingnew.piingstripe.GarberaStripeAddCardActivity
import com.garbera.piingnew.piingstripe.GarberaStripeAddCardActivity2

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.DecimalFormat

class GarberaPassSubscribePaymentActivity : BaseActivity() {
    /**
     * Filled from the "piingpasssettings" extra only outside update mode; otherwise onCreate takes
     * it from touristLogInTokenModel.
     */
    var garberaPassSettingsModel: GarberaPassSettingsModel? = null
    /**
     * In update mode its rt supplies both the planId sent to garberaPassChangePlan and the
     * initially selected cardId.
     */
    var garberaPassStatusModel: GarberaPassStatusModel? = null
    /**
     * Read only by PlanAdapter when binding rows and handling taps.
     */
    var plans: List<GarberaPassPlanModel>? = null
    /**
     * Set in onCreate to the first plan of an inactive status, or by a PlanAdapter tap. While
     * null, confirmation shows "Please select plan" and checkReferral shows the selectplan string.
     */
    var planModelSelected: GarberaPassPlanModel? = null
    var cardList: ArrayList<ModelCard>? = null
    /**
     * Id of the selected card. It is seeded from rt.paymentId in update mode, or from the default
     * card in onDefautPayment but only while it is still null. A row tap or a newly added card
     * replaces it.
     */
    var cardId: String? = null
    /**
     * Set when the add-card screen returns RESULT_OK; fillDefaultPayment consumes it once, then
     * resets it.
     */
    var isCardAdded = false
    /**
     * Shared by PlanAdapter, as the row drawn with the selected layout, and by fillDefaultPayment,
     * as the index of a newly added card. -1 matches no row.
     */
    var positonSelect = -1
    var cardSize: Int? = 0
    /**
     * Card message text from the last successful paymentGet. It starts empty, so an offline first
     * load shows a blank tvcardmessage.
     */
    var detail: String? = ""

    var paymentAdapter: PaymentAdapter? = null
    /**
     * Last successful referral response. A null refCode means no referral is applied, and
     * activation then sends no code.
     */
    var garberaRefModel: GarberaRefModel? = null
    /**
     * Uses the pattern "#.##", which keeps at most two decimals and drops trailing zeros. For
     * example, 9.5 formats as "9.5" and 19.999 rounds to "20".
     */
    var decimalFormat: DecimalFormat? = null
    var paymentUpdate: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_piingpasssubscribepayment)
        decimalFormat = DecimalFormat("#.##")
        // A true paymentUpdate extra switches the confirm button from activation to changing the
        // card of an existing subscription.
        paymentUpdate = intent.getBooleanExtra("paymentUpdate", false)
        if (paymentUpdate) {
            // Gson returns null for a null JSON string, so a missing extra leaves the model null
            // and the session fallback below applies.
            garberaPassStatusModel = mGson.fromJson(
                intent.getStringExtra("piingpassstatus"),
                GarberaPassStatusModel::class.java
            )
            findViewById<AppCompatTextView>(R.id.tvconfirm).text = "Update Payment"
            if (garberaPassStatusModel != null && garberaPassStatusModel?.rt != null) {
                // Preselects the card currently used by the subscription, so onDefautPayment will
                // not replace it with the default card.
                cardId = garberaPassStatusModel?.rt?.paymentId
            }
        } else {
            garberaPassStatusModel =
                mGson.fromJson(
                    intent.getStringExtra("planmodel"),
                    GarberaPassStatusModel::class.java
                )
            garberaPassSettingsModel = mGson.fromJson(
                intent.getStringExtra("piingpasssettings"),
                GarberaPassSettingsModel::class.java
            )
        }
        // Covers both a missing extra and update mode, which never reads the settings extra.
        if (garberaPassSettingsModel == null) {
            garberaPassSettingsModel = touristLogInTokenModel?.garberaPassSettingsModel
        }
        if (garberaPassStatusModel == null) {
            garberaPassStatusModel = touristLogInTokenModel?.garberaPassStatusModel
        }
        // The plan panel appears only for an inactive status, and the first plan becomes the
        // selected one. With an active status, planModelSelected stays null.
        if (garberaPassStatusModel != null && !garberaPassStatusModel?.active!!) {
            findViewById<LinearLayout>(R.id.llpiingpass).visibility = View.VISIBLE
            planModelSelected = garberaPassStatusModel?.plan?.get(0)
            findViewById<AppCompatTextView>(R.id.tvpiingpasstext).text =
                planModelSelected?.text
            findViewById<AppCompatTextView>(R.id.tvpiingpassamount).text =
                 planModelSelected?.amount.toString()
        }
        // cardList must be non-null before the adapter is attached, because
        // PaymentAdapter.getItemCount dereferences it with !!.
        cardList = ArrayList()
        paymentAdapter = PaymentAdapter()
        findViewById<RecyclerView>(R.id.rvpayment).adapter = paymentAdapter
        // Checked in this order: update mode changes the card; an "isorderbook" extra returns the
        // selected cardId to the caller as "cardID"; otherwise the plan is activated.
        findViewById<AppCompatTextView>(R.id.tvconfirm).setOnClickListener {
            if (paymentUpdate) {
                updatePaymentMethod()
            } else if (intent.hasExtra("isorderbook")) {
                if (cardId != null) {
                    val resultIntent = Intent()
                    resultIntent.putExtra("cardID", cardId)
                    setResult(RESULT_OK, resultIntent)
                    finish()
                } else {
                    showMessage(null, "Please select card to proceed")
                }
            } else {
                confirmGarberaPassSubscription()
            }
        }

        findViewById<AppCompatTextView>(R.id.tvaddcard).setOnClickListener {
            // The gateway name is compared ignoring case, so "stripe" also opens the first
            // add-card screen. Both branches use request code 101, which onActivityResult handles.
            if (touristLogInTokenModel.paymentGateway != null && touristLogInTokenModel.paymentGateway.equals("Stripe", true)) {
                val Direct = Intent(this, GarberaStripeAddCardActivity::class.java)
                Direct.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivityForResult(Direct, 101)
            } else {
                val Direct = Intent(this, GarberaStripeAddCardActivity2::class.java)
                Direct.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                Direct.putExtra("true", true)
                startActivityForResult(Direct, 101)
            }
        }
        // Runs after all listeners are wired; it shows a progress dialog only when the network is
        // available.
        getAllPayment()
        findViewById<AppCompatImageView>(R.id.ivclose).setOnClickListener {
            onBackPressed()
        }
        findViewById<AppCompatTextView>(R.id.tvreferralconfirm).setOnClickListener {
            // The raw text is sent unchanged; checkReferral only rejects null or empty input.
            val rtText: String = findViewById<AppCompatEditText>(R.id.etreferral).text.toString()
            checkReferral(rtText, planModelSelected?.planId)
        }
        // In debug builds the referral field is prefilled.
        if (IpAddress.DEBUG()) {
            findViewById<AppCompatEditText>(R.id.etreferral).setText("TBBD567")
        }
    }

    /**
     * Sends the subscription's existing planId together with the currently selected cardId. When
     * isNetworkAvailableNoMessage returns false, nothing is sent and no dialog appears. Failures
     * go to onPaymentError.
     */
    private fun updatePaymentMethod() {
        if (isNetworkAvailableNoMessage()) {
            showDialog()
            garberaApiService.garberaPassChangePlan(touristLogInTokenModel.uid.toString(), touristLogInTokenModel.t.toString(), garberaPassStatusModel?.rt?.planId, cardId)
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onChangePaymentSuccess, this::onPaymentError)
        }
    }

    /**
     * Status codes are handled as follows: 1 shows the result dialog, 0 shows the server error,
     * 100 logs out. Any other value only hides the progress dialog.
     */
    fun onChangePaymentSuccess(successModel: GarberaSModel) {
        hideDialog()
        if (successModel.s == 1) {
            showUpdateMessage(null, successModel)
        } else if (successModel.s == 0) {
            showMessage(null, successModel.error.toString())
        } else if (successModel.s == 100) {
            logout()
        }
    }

    /**
     * Reuses the payment-failed layout with its error icon hidden. The title comes from msg
     * ("Payment Success") or error ("Payment Failed"), and a non-null title argument overrides
     * both. OK returns cardId as "cardID" with RESULT_OK and finishes; the close icon only
     * dismisses.
     */
    fun showUpdateMessage(title: String?, message: GarberaSModel) {
        // Declared before the listeners and assigned after create(), so the click lambdas see the
        // dialog once it exists.
        var alertDialog: AlertDialog? = null
        val alertDialogBuilder = AlertDialog.Builder(this)
        val inflate = layoutInflater.inflate(R.layout.inflate_paymentfaild, null)
        val iverror = inflate.findViewById<AppCompatImageView>(R.id.iverror)
        val tvmessage = inflate.findViewById<AppCompatTextView>(R.id.tvmessage)
        val tvaddcard = inflate.findViewById<AppCompatTextView>(R.id.tvaddcard)
        val tvtitle = inflate.findViewById<AppCompatTextView>(R.id.tvtitle)
        tvtitle.text = ""
        iverror.visibility = View.GONE
        if (message.msg != null) {
            tvmessage.text = message.msg
            tvtitle.text = "Payment Success"
        } else if (message.error != null) {
            tvmessage.text = message.error
            tvtitle.text = "Payment Failed"
        }
        if (title != null) {
            tvtitle.text = title
        }
        tvaddcard.text = "OK"
        tvaddcard.setOnClickListener {
            alertDialog?.dismiss()
            val resultIntent = Intent()
            resultIntent.putExtra("cardID", cardId)
            setResult(RESULT_OK, resultIntent)
            finish()
        }
        inflate.findViewById<AppCompatImageView>(R.id.ivcancel).setOnClickListener {
            alertDialog?.dismiss()
        }
        alertDialogBuilder.setView(inflate)
        alertDialog = alertDialogBuilder.create()
        alertDialog?.show()
        // Set after show() so the window has been created and the layout's own background replaces
        // the default frame.
        alertDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Only messages starting with the activation-error prefix open this dialog; any other message,
     * including null, does nothing here. Its button opens the same add-card flow as tvaddcard, and
     * the result comes back through onActivityResult with request code 101.
     */
    fun paymentFaild(message: String?) {
        if (message != null && message.startsWith("Error Activating Garbera Pass")) {
            var alertDialog: AlertDialog? = null
            val alertDialogBuilder = AlertDialog.Builder(this)
            val inflate = layoutInflater.inflate(R.layout.inflate_paymentfaild, null)
            val tvmessage = inflate.findViewById<AppCompatTextView>(R.id.tvmessage)
            val tvaddcard = inflate.findViewById<AppCompatTextView>(R.id.tvaddcard)
            tvmessage.text = message
            tvaddcard.setOnClickListener {
                if (touristLogInTokenModel.paymentGateway != null && touristLogInTokenModel.paymentGateway.equals("Stripe", true)) {
                    val Direct = Intent(this, GarberaStripeAddCardActivity::class.java)
                    Direct.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivityForResult(Direct, 101)
                } else {
                    val Direct = Intent(this, GarberaStripeAddCardActivity2::class.java)
                    Direct.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    Direct.putExtra("true", true)
                    startActivityForResult(Direct, 101)
                }
                alertDialog?.dismiss()
            }
            inflate.findViewById<AppCompatImageView>(R.id.ivcancel).setOnClickListener {
                alertDialog?.dismiss()
            }
            alertDialogBuilder.setView(inflate)
            alertDialog = alertDialogBuilder.create()
            alertDialog?.show()
            alertDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    /**
     * Checks run in this order: a plan is selected, at least one card exists, a card is selected,
     * then the network is available. The refCode is sent only when a referral was applied,
     * otherwise null. Failures go to onRefError, which logs and shows the error like
     * onPaymentError.
     */
    private fun confirmGarberaPassSubscription() {
        if (planModelSelected != null) {
            if (cardList == null || cardList?.size == 0) {
                showMessage(null, "Please add new card to proceed")
            } else if (cardId != null) {
                if (isNetworkAvailableNoMessage()) {
                    showDialog()
                    garberaApiService.garberaPassActivate(touristLogInTokenModel.uid.toString(), touristLogInTokenModel.t.toString(), planModelSelected?.planId, cardId, garberaRefModel?.refCode)
                        .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onSubscriptionSuccess, this::onRefError)

                }
            } else {
                showMessage(null, "Please select card to proceed")
            }
        } else {
            showMessage(null, "Please select plan")
        }
    }

    /**
     * On success, a dimmed thank-you overlay is shown (black at alpha 0.8). After 2000 ms the
     * activity returns "piingpasssubscribe" = true with RESULT_OK and finishes.
     */
    fun onSubscriptionSuccess(successModel: GarberaSModel) {
        hideDialog()
        if (successModel.s == 1) {
            showToast(successModel.msg.toString())
            findViewById<ConstraintLayout>(R.id.clthankyou).setBackgroundColor(getColour(R.color.md_black_1000))
            findViewById<ConstraintLayout>(R.id.clthankyou).alpha = 0.8f
            findViewById<ConstraintLayout>(R.id.clthankyou).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.clthankyou).postDelayed({
                val resultIntent = Intent()
                resultIntent.putExtra("piingpasssubscribe", true)
                setResult(RESULT_OK, resultIntent)
                finish()
            }, 2000)
        } else if (successModel.s == 0) {
            // Errors with the activation-error prefix get the dialog that offers adding a card;
            // all other errors go to showMessage with the whole model.
            if (successModel.error != null && successModel.error.toString().startsWith("Error Activating Garbera Pass")) {
                paymentFaild(successModel.error)
            } else {
                showMessage(null, successModel)
            }
        } else if (successModel.s == 100) {
            logout()
        }
    }

    /**
     * Needs both a selected plan and non-empty text before calling the server. Validity is decided
     * only by the piingpassRefcode response handled in onRefSuccess.
     */
    private fun checkReferral(referral: String?, planId: String?) {
        if (planId != null) {
            if (referral != null && referral.isNotEmpty()) {
                if (isNetworkAvailableNoMessage()) {
                    showDialog()
                    garberaApiService.piingpassRefcode(touristLogInTokenModel.uid.toString(), touristLogInTokenModel.t.toString(), referral, planId)
                        .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onRefSuccess, this::onRefError)
                }
            } else {
                showMessage(null, getString(R.string.enterreferral))
            }
        } else {
            showMessage(null, getString(R.string.selectplan))
        }
    }

    /**
     * Clears the referral message, label and amount first, so no values from an earlier check
     * remain whatever the outcome.
     */
    fun onRefSuccess(successModel: GarberaRefModel) {
        findViewById<AppCompatTextView>(R.id.tvreferralmsg).text = ""
        findViewById<AppCompatTextView>(R.id.tvreferraltext).text = ""
        findViewById<AppCompatTextView>(R.id.tvreferralamount).text = ""
        hideDialog()
        if (successModel.s == 1) {
            // Stores the whole response; setGarberaPassData later reads its refMsg and amount.
            garberaRefModel = successModel
            // Without a code in the response, the code is taken from the first space-separated
            // word of the field. For example, after a re-check the field reads "ABC12 Applied
            // successfully", which yields "ABC12".
            if (garberaRefModel?.refCode == null) {
                garberaRefModel?.refCode = findViewById<AppCompatEditText>(R.id.etreferral).text.toString()
                    .trim().split(" ").get(0)
            }
            findViewById<ConstraintLayout>(R.id.clreferralapply).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.tvreferralmsg).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.tvreferralremove).visibility = View.VISIBLE
            // Locks the field so the applied code cannot be edited; only the remove action
            // re-enables it.
            findViewById<AppCompatEditText>(R.id.etreferral)?.setEnabled(false)
            // refMonth is shown as given, e.g. 3 gives "FREE 3 month subscription".
            findViewById<AppCompatTextView>(R.id.tvreferralmsg).text = "FREE ${garberaRefModel?.refMonth} month subscription"
            findViewById<AppCompatTextView>(R.id.tvreferralmsg).setTextColor(getColour(R.color.yello246))
            // Removing clears refCode but keeps garberaRefModel, so setGarberaPassData takes the
            // no-referral branch and activation sends no code.
            findViewById<AppCompatTextView>(R.id.tvreferralremove).setOnClickListener {
                findViewById<AppCompatTextView>(R.id.tvreferralmsg).text = ""
                findViewById<ConstraintLayout>(R.id.clreferralapply).visibility = View.GONE
                findViewById<AppCompatTextView>(R.id.tvreferralconfirm).visibility = View.VISIBLE
                garberaRefModel?.refCode = null
                findViewById<AppCompatEditText>(R.id.etreferral).text?.clear()
                findViewById<AppCompatEditText>(R.id.etreferral)?.setEnabled(true)

                setGarberaPassData()
            }
            findViewById<AppCompatTextView>(R.id.tvreferralconfirm).visibility = View.GONE
            // This confirmation text is what the first-word split above reads back on a later
            // check.
            findViewById<AppCompatEditText>(R.id.etreferral).setText("${garberaRefModel?.refCode} Applied successfully")
            findViewById<AppCompatEditText>(R.id.etreferral).setBackgroundResource(R.drawable.underline_grey)
            // Recomputes the totals with the referral discount now that refCode is set.
            setGarberaPassData()
        } else if (successModel.s == 0) {
            // Only the code is cleared; if an earlier referral succeeded, its model stays but
            // counts as not applied.
            garberaRefModel?.refCode = null
            findViewById<AppCompatEditText>(R.id.etreferral)?.setEnabled(true)
            findViewById<AppCompatTextView>(R.id.tvreferralconfirm).visibility = View.VISIBLE
            // Recomputes the totals without a discount before the invalid-code message is shown.
            setGarberaPassData()
            findViewById<AppCompatTextView>(R.id.tvreferralremove).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.clreferralapply).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.tvreferralmsg).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.tvreferralmsg).text = "Sorry, this referral code is not valid"
            findViewById<AppCompatTextView>(R.id.tvreferralmsg).setTextColor(getColour(R.color.red228))
        } else if (successModel.s == 100) {
            logout()
        }
    }

    /**
     * With an applied referral, the total is the plan amount minus the referral amount, formatted
     * with decimalFormat. For example, 30.0 minus 10.0 shows "$20". Without one, the plan amount
     * is concatenated unformatted, so 30.0 shows "$30.0".
     */
    private fun setGarberaPassData() {
        if (garberaRefModel != null && garberaRefModel!!.refCode != null) {
            findViewById<AppCompatTextView>(R.id.tvreferraltext).text = garberaRefModel?.refMsg
            findViewById<AppCompatTextView>(R.id.tvreferralamount).text = "$" + garberaRefModel?.amount

            findViewById<AppCompatTextView>(R.id.tvtotalpass).text = "Total Cost"
            findViewById<AppCompatTextView>(R.id.tvtotalcost).text = "$" + (
                planModelSelected?.amount?.minus(
                    garberaRefModel?.amount!!
                )?.let { decimalFormat?.format(it) } ?: ""
            )
        } else {
            findViewById<AppCompatTextView>(R.id.tvreferraltext).text = ""
            findViewById<AppCompatTextView>(R.id.tvreferralamount).text = ""
            findViewById<AppCompatTextView>(R.id.tvtotalpass).text = "Total Cost"
            findViewById<AppCompatTextView>(R.id.tvtotalcost).text = "$" + planModelSelected?.amount
        }
        // The subscription line is refreshed in both branches, using the formatted plan amount.
        findViewById<AppCompatTextView>(R.id.tvsubscriptiontext).text = "${planModelSelected?.text} subscription"
        findViewById<AppCompatTextView>(R.id.tvsubscriptionamount).text = "$" + (planModelSelected?.amount?.let { decimalFormat?.format(it) } ?: "")

    }

    /**
     * Also receives activation failures from confirmGarberaPassSubscription, not only referral
     * failures.
     */
    fun onRefError(throwable: Throwable) {
        hideDialog()
        IpAddress.e(throwable.toString())
        showMessage(null, throwable.toString())
    }

    /**
     * Only request 101 with RESULT_OK marks a card as added and reloads the list; a cancelled
     * add-card screen changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 101) if (resultCode == RESULT_OK) {
            isCardAdded = true
            getAllPayment()
        }
    }

    /**
     * When offline, fillDefaultPayment rebuilds cardList from getListPayment without a network
     * call, and the progress dialog is not shown.
     */
    private fun getAllPayment() {
        if (isNetworkAvailableNoMessage()) {
            showDialog()
            // Because map sits between subscribeOn and observeOn, onDefautPayment runs on the
            // background thread; only onPaymentSuccess and onPaymentError run on the main thread.
            garberaApiService.paymentGet(
                touristLogInTokenModel.uid.toString(),
                touristLogInTokenModel.t.toString()
            )
                .subscribeOn(Schedulers.newThread())
                .map(this::onDefautPayment)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPaymentSuccess, this::onPaymentError)
        } else {
            fillDefaultPayment()
        }
    }

    /**
     * Runs off the main thread, so it touches no views. It hands the card list JSON to setPayment
     * and records detail. It selects the card flagged isDefault only while cardId is still null,
     * so a card preselected in update mode or tapped by the user is kept. If several cards are
     * flagged, the first one wins.
     */
    fun onDefautPayment(successModel: PaymentModel): PaymentModel {
        if (successModel.s == 1) {
            setPayment(mGson.toJson(successModel.paymentMethod?.card?.cardList))
            detail = successModel.paymentMethod?.card?.detail
            successModel.paymentMethod?.card?.cardList?.forEach { card ->
                if (cardId == null) {
                    if (card.isDefault) {
                        cardId = card._id
                    }
                }
            }
        }
        return successModel
    }

    fun onPaymentSuccess(successModel: PaymentModel) {
        hideDialog()
        // The list is emptied and redrawn before the status is checked, so on a status of 0 or 100
        // the list stays empty.
        cardList?.clear()
        paymentAdapter?.notifyDataSetChanged()
        if (successModel.s == 1) {
            fillDefaultPayment()
        } else if (successModel.s == 0) {
            showMessage(null, successModel.error.toString())
        } else if (successModel.s == 100) {
            logout()
        }
    }

    /**
     * Shows detail and reloads cardList from getListPayment. After an add-card result, the last
     * card becomes positonSelect and cardId. For example, three cards give index 2, and
     * isCardAdded is reset so later reloads keep the user's choice.
     */
    private fun fillDefaultPayment() {
        findViewById<AppCompatTextView>(R.id.tvcardmessage).text = detail
        cardList?.clear()
        cardList?.addAll(getListPayment())
        if (isCardAdded && cardList != null) {
            // a newly added card is the last one in the list and becomes the selected card
            positonSelect = cardList!!.size - 1
            isCardAdded = false
            cardId = cardList?.get(positonSelect)?._id
        } else {
            // Recorded only when no card was just added.
            cardSize = cardList?.size
        }
        paymentAdapter?.notifyDataSetChanged()
    }

    /**
     * Shared by getAllPayment and updatePaymentMethod: it hides the progress dialog, logs the
     * throwable and shows its text.
     */
    fun onPaymentError(throwable: Throwable) {
        hideDialog()
        IpAddress.e(throwable.toString())
        showMessage(null, throwable.toString())
    }

    /**
     * Uses view type 1 with inflate_selectplans for the row at positonSelect, and view type 0 with
     * inflate_plans for every other row. A tap changes positonSelect and rebinds all rows, so the
     * highlighted layout moves.
     */
    inner class PlanAdapter : RecyclerView.Adapter<PlanAdapter.PlanVH>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanVH {
            var viewHolder: PlanVH? = null
            if (viewType == 0) {
                val inflate = layoutInflater.inflate(
                    R.layout.inflate_plans,
                    parent,
                    false
                )
                viewHolder = PlanVH(inflate)
            } else {
                val inflate = layoutInflater.inflate(
                    R.layout.inflate_selectplans,
                    parent,
                    false
                )
                viewHolder = PlanVH(inflate)
            }
            // Both branches assign viewHolder, so the !! always has a value.
            return viewHolder!!
        }

        override fun getItemViewType(position: Int): Int {
            if (position == positonSelect) {
                return 1
            } else {
                return 0
            }
        }

        /**
         * Looks up the views of both row layouts, the plain set and the "1" set. The text views
         * are nullable and are used only through ?. in onBindViewHolder.
         */
        inner class PlanVH(view: View) : RecyclerView.ViewHolder(view) {
            var tvplanprice: AppCompatTextView?
            var tvplanmonth: AppCompatTextView?
            var tvdiscount: AppCompatTextView?
            var clplan: ConstraintLayout

            var tvplanprice1: AppCompatTextView?
            var tvplanmonth1: AppCompatTextView?
            var tvdiscount1: AppCompatTextView?
            var clplan1: ConstraintLayout

            init {
                tvplanprice = itemView.findViewById(R.id.tvplanprice)
                tvplanmonth = itemView.findViewById(R.id.tvplanmonth)
                tvdiscount = itemView.findViewById(R.id.tvdiscount)
                clplan = itemView.findViewById(R.id.clplan)
                tvplanprice1 = itemView.findViewById(R.id.tvplanprice1)
                tvplanmonth1 = itemView.findViewById(R.id.tvplanmonth1)
                tvdiscount1 = itemView.findViewById(R.id.tvdiscount1)
                clplan1 = itemView.findViewById(R.id.clplan1)
            }
        }

        override fun onBindViewHolder(holder: PlanVH, position: Int) {
            val rtModel = plans?.get(position)
            // RelativeSizeSpan(2f) covers the whole amount string. For example, "30.0" is drawn at
            // twice the normal size on all four characters.
            val spannableString = SpannableString("${rtModel?.amount}")
            spannableString.setSpan(
                RelativeSizeSpan(2f),
                0,
                "${rtModel?.amount}".length,
                0
            )
            // Tapping the selected row does not call setGarberaPassData; tapping another row does.
            if (getItemViewType(position) == 1) {
                if (rtModel != null) {
                    // Both branches clear the fields when amount or text2 is null, so a recycled
                    // row never keeps another plan's price or discount.
                    if (rtModel?.amount != null) {
                        holder.tvplanprice1?.setText(spannableString)
                    } else {
                        holder.tvplanprice1?.setText("")
                    }
                    holder.tvplanmonth1?.text = rtModel.text
                    if (rtModel?.text2 != null) {
                        holder.tvdiscount1?.setText(rtModel?.text2)
                    } else {
                        holder.tvdiscount1?.setText("")
                    }
                }
                holder.clplan1.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // adapterPosition is read at tap time rather than at bind time, so it
                        // reflects the row's current position.
                        positonSelect = holder.adapterPosition
                        planModelSelected = plans?.get(holder.adapterPosition)
                        findViewById<RecyclerView>(R.id.rvplans).smoothScrollToPosition(positonSelect)
                        // notifyDataSetChanged rebinds every row, so getItemViewType moves the
                        // selected layout to the tapped row.
                        notifyDataSetChanged()
                    }
                })
            } else {
                if (rtModel != null) {
                    if (rtModel?.amount != null) {
                        holder.tvplanprice?.setText(spannableString)
                    } else {
                        holder.tvplanprice?.setText("")
                    }
                    holder.tvplanmonth?.setText(rtModel?.text)
                    if (rtModel?.text2 != null) {
                        holder.tvdiscount?.setText(rtModel?.text2)
                    } else {
                        holder.tvdiscount?.setText("")
                    }
                }
                holder.clplan.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        positonSelect = holder.adapterPosition
                        planModelSelected = plans?.get(holder.adapterPosition)
                        findViewById<RecyclerView>(R.id.rvplans).smoothScrollToPosition(positonSelect)
                        setGarberaPassData()
                        notifyDataSetChanged()
                    }
                })
            }
        }

        override fun getItemCount(): Int {
            return 0
        }

    }

    /**
     * Shows one row per entry of cardList and highlights the row whose _id equals cardId.
     */
    inner class PaymentAdapter : RecyclerView.Adapter<PaymentAdapter.PaymentVH>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentVH {
            val inflate =
                layoutInflater.inflate(R.layout.inflate_piingpasspayment, parent, false)
            return PaymentVH(inflate)
        }

        inner class PaymentVH(view: View) : RecyclerView.ViewHolder(view) {
            var ivpaymenticon: AppCompatImageView
            var tvmask: AppCompatTextView
            var ivselect: AppCompatImageView
            var clselectpayment: ConstraintLayout

            init {
                ivpaymenticon = view.findViewById(R.id.ivpaymenticon)
                tvmask = view.findViewById(R.id.tvmask)
                ivselect = view.findViewById(R.id.ivselect)
                clselectpayment = view.findViewById(R.id.clselectpayment)
            }
        }

        override fun getItemCount(): Int {

            // cardList is assigned in onCreate before this adapter is attached, so the !! has a
            // value during layout.
            return cardList!!.size
        }

        override fun onBindViewHolder(holder: PaymentVH, position: Int) {

            val rtCard = cardList?.get(position)

            holder.tvmask.setText(rtCard?.maskedCardNo)

            // A null cardId matches no row, so nothing is highlighted until a default card, a
            // preset card or a tap supplies one.
            if (cardId != null && cardId.equals(rtCard?._id)) {
                holder.ivselect.setImageResource(R.drawable.passpaymentselect)
                holder.clselectpayment.setBackgroundResource(R.drawable.rect_paymentselected)
            } else {
                holder.ivselect.setImageResource(R.drawable.passpaymentunselect)
                holder.clselectpayment.setBackgroundResource(0)
            }

            // Glide shows ic_card while loading, and also when the image is missing or fails to
            // load.
            GlideApp.with(holder.ivpaymenticon).load(rtCard?.cardTypeImage)
                .placeholder(R.drawable.ic_card)
                .error(R.drawable.ic_card)
                .into(holder.ivpaymenticon)

            // Tapping a card first re-checks an applied referral with the server, which refreshes
            // the totals through onRefSuccess. It then selects the card by the position captured
            // at bind time and rebinds every row, so the previous highlight clears.
            holder.clselectpayment.setOnClickListener {
                garberaRefModel?.let {
                    if (it.refCode != null) {
                        checkReferral(it.refCode, planModelSelected?.planId)
                    }
                }
                cardId = cardList?.get(position)?._id
                notifyDataSetChanged()
            }
        }
    }
}
