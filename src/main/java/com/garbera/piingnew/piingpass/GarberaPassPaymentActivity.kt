/*
 * Runs a checkout screen where the user picks a subscription plan and a saved card, may apply a
 * referral code, and then activates the subscription. Plans come from the "planmodel" extra. Cards
 * come from paymentGet, and fillDefaultPayment then refills the card list from getListPayment and
 * preselects the second plan when several exist. Plan taps, card taps and referral replies all
 * change shared state (planModelSelected, positonSelect, cardId, garberaRefModel), and most of
 * them call setGarberaPassData to redraw the price lines. Confirm sends the chosen plan, the
 * chosen card and any applied referral code, and a successful reply returns RESULT_OK after a two
 * second thank-you view.
 */
package com.garbera.piingnew.piingpass

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.com.garbera.model.ModelCard
import com.com.garbera.model.PaymentModel
import com.com.garbera.model.GarberaPassPlanModel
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
import kotlinx.android.synthetic.main.activity_piingpasspayment.*
import java.text.DecimalFormat

class GarberaPassPaymentActivity : BaseActivity() {
    var garberaPassStatusModel: GarberaPassStatusModel? = null
    var plans: List<GarberaPassPlanModel?>? = null
    var planAdapter: PlanAdapter? = null
    /**
     * Index of the highlighted plan row. The value -1 matches no row, so every row uses the
     * unselected layout until a tap or fillDefaultPayment sets it.
     */
    var positonSelect: Int? = -1
    /**
     * Stays null until a plan is chosen. While it is null, both confirm and the referral check
     * refuse to send.
     */
    var planModelSelected: GarberaPassPlanModel? = null


    /**
     * Backs PaymentAdapter, whose getItemCount uses !!, so it is created in onCreate before the
     * adapter is attached.
     */
    var cardList: ArrayList<ModelCard>? = null
    var paymentAdapter: PaymentAdapter? = null
    /**
     * Id of the chosen card. onDefautPayment only fills it while it is null, so a card the user
     * tapped is kept when the list reloads after a card is added.
     */
    var cardId: String? = null
    /**
     * Formats to at most two decimals and drops trailing zeros, so 12.5 gives "12.5" and 9.999
     * gives "10".
     */
    var decimalFormat: DecimalFormat? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_piingpasspayment)
        decimalFormat = DecimalFormat("#.##")

        // The "planmodel" extra is JSON of a GarberaPassStatusModel. Its plan list backs the plan
        // adapter.
        garberaPassStatusModel = mGson.fromJson(
            intent.getStringExtra("planmodel"),
            GarberaPassStatusModel::class.java
        )
        // PlanAdapter.getItemCount dereferences plans with !!, so the extra must carry a plan
        // list.
        plans = garberaPassStatusModel?.plan
        cardList = ArrayList()
        planAdapter = PlanAdapter()
        rvplans.adapter = planAdapter
        paymentAdapter = PaymentAdapter()
        rvpayment.adapter = paymentAdapter
        tvconfirm.setOnClickListener { confirmGarberaPassSubscription() }
        tvaddcard.setOnClickListener {
            // A null or non-"Stripe" gateway (case-insensitive) goes to
            // GarberaStripeAddCardActivity2 with the extra "true". Both paths use request code 101.
            if (touristLogInTokenModel.paymentGateway != null && touristLogInTokenModel.paymentGateway.equals(
                    "Stripe",
                    ignoreCase = true
                )
            ) {
                val i = Intent(this@GarberaPassPaymentActivity, GarberaStripeAddCardActivity::class.java)
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivityForResult(i, 101)
            } else {
                val i =
                    Intent(this@GarberaPassPaymentActivity, GarberaStripeAddCardActivity2::class.java)
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                i.putExtra("true", true);
                startActivityForResult(i, 101)
            }

        }
        // Starts the card load. Its success path also preselects a plan, so the totals fill in
        // without user input.
        getAllPayment()
        ivclose.setOnClickListener { onBackPressed() }
        // Sends the raw field text. With no plan chosen, checkReferral only shows the select-plan
        // message.
        tvreferralconfirm.setOnClickListener {
            var referral = "${etreferral.text}"
            checkReferral(referral, planModelSelected?.planId)
        }
        // Debug builds prefill the referral field with a fixed code.
        if (IpAddress.DEBUG()) {
            etreferral.setText("TBBD567")
        }
    }

    /**
     * Checks the plan first, then the card, then the network. When isNetworkAvailableNoMessage
     * reports no network, nothing is sent and no dialog appears.
     */
    private fun confirmGarberaPassSubscription() {
        if (planModelSelected != null) {
            if (cardId != null) {
                if (isNetworkAvailableNoMessage()) {
                    showDialog()
                    // The referral code is null when none was applied, when it was removed, or
                    // after an invalid-code reply, and in those cases activation carries no
                    // referral.
                    garberaApiService.garberaPassActivate(
                        touristLogInTokenModel.uid.toString(),
                        touristLogInTokenModel.t.toString(),
                        planModelSelected?.planId,
                        cardId, garberaRefModel?.refCode
                    )
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            this::onSubscriptionSuccess, this::onRefError

                        )
                }
            } else {
                showMessage(null, "Please select card to proceed")
            }
        } else {
            showMessage(null, "Please select plan")
        }

    }

    fun onSubscriptionSuccess(successModel: GarberaSModel) {
        hideDialog()
        // s is a status: 1 means success, 0 means a server message, and 100 logs the user out. Any
        // other value only hides the dialog.
        if (successModel.s == 1) {
            showToast("${successModel.msg}")
            clthankyou.visibility = View.VISIBLE
            vthank.visibility = View.VISIBLE
            // After 2000 ms of the thank-you view, returns RESULT_OK with piingpasssubscribe=true
            // to the caller and closes the screen.
            clthankyou.postDelayed({
                val intent = Intent()
                intent.putExtra("piingpasssubscribe", true)
                setResult(RESULT_OK, intent)
                finish()
            }, 2000)
        } else if (successModel.s == 0) {
            showMessage(null, successModel)
        } else if (successModel.s == 100) {
            logout()
        }
    }

    inner class PlanAdapter : RecyclerView.Adapter<PlanAdapter.PlanVH>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanVH {
            // View type 1 is the selected row. It uses inflate_selectplans, whose views carry the
            // ids ending in 1.
            return if (viewType == 0) {
                PlanVH(layoutInflater.inflate(R.layout.inflate_plans, parent, false))
            } else {
                PlanVH(layoutInflater.inflate(R.layout.inflate_selectplans, parent, false))
            }
        }

        /**
         * Computed from positonSelect on every call, so notifyDataSetChanged after a selection
         * change swaps the layouts of the old and new rows.
         */
        override fun getItemViewType(position: Int): Int {
            return if (positonSelect != null && position == positonSelect) {
                1
            } else {
                0
            }
        }

        override fun getItemCount() = plans!!.size


        override fun onBindViewHolder(holder: PlanVH, position: Int) {
            val model = plans?.get(position)

            // Doubles the size of the whole amount text, so 49.0 gets a four-character span. The
            // amount is printed as-is, not through decimalFormat. A null amount would print
            // "null", so the branches below blank the price instead.
            val text = SpannableString("${model?.amount}")
            text.setSpan(RelativeSizeSpan(2f), 0, "${model?.amount}".length, 0) // set size

            if (getItemViewType(position) == 1) {
                model?.let {
                    if (it.amount != null) {
                        holder.tvplanprice1.text = text
                    } else {
                        holder.tvplanprice1.text = ""
                    }
                    holder.tvplanmonth1.text = it.text
                    if (it.text2 != null) {
                        holder.tvdiscount1.text = it.text2
                    } else {
                        holder.tvdiscount1.text = ""
                    }
                }
                // Tapping the already selected row only re-scrolls and rebinds. The totals already
                // show this plan, so setGarberaPassData is not called.
                holder.clplan1.setOnClickListener {
                    // Reads adapterPosition at tap time instead of the position captured at bind
                    // time.
                    positonSelect = holder.adapterPosition
                    planModelSelected = plans?.get(holder.adapterPosition)
                    rvplans.smoothScrollToPosition(positonSelect!!)
                    notifyDataSetChanged()
                }
            } else {
                model?.let {
                    if (it.amount != null) {
                        holder.tvplanprice.text = text
                    } else {
                        holder.tvplanprice.text = ""
                    }
                    holder.tvplanmonth.text = it.text
                    if (it.text2 != null) {
                        holder.tvdiscount.text = it.text2
                    } else {
                        holder.tvdiscount.text = ""
                    }
                }
                holder.clplan.setOnClickListener {
                    positonSelect = holder.adapterPosition
                    planModelSelected = plans?.get(holder.adapterPosition)
                    rvplans.smoothScrollToPosition(positonSelect!!)
                    // The totals are redrawn before the rebind so the price lines match the newly
                    // highlighted plan.
                    setGarberaPassData()
                    notifyDataSetChanged()
                }
            }
        }

        // Each plan layout holds only one of the two view sets, so missing views stay null
        inner class PlanVH(view: View) : RecyclerView.ViewHolder(view) {
            var tvplanprice = view.findViewById<AppCompatTextView>(R.id.tvplanprice)
            var tvplanmonth = view.findViewById<AppCompatTextView>(R.id.tvplanmonth)
            var tvdiscount = view.findViewById<AppCompatTextView>(R.id.tvdiscount)
            var clplan = view.findViewById<ConstraintLayout>(R.id.clplan)

            var tvplanprice1 = view.findViewById<AppCompatTextView>(R.id.tvplanprice1)
            var tvplanmonth1 = view.findViewById<AppCompatTextView>(R.id.tvplanmonth1)
            var tvdiscount1 = view.findViewById<AppCompatTextView>(R.id.tvdiscount1)
            var clplan1 = view.findViewById<ConstraintLayout>(R.id.clplan1)
        }
    }

    /**
     * Needs a plan id and a non-empty code, and does nothing when offline. onRefSuccess handles
     * the reply, and onRefError handles failures.
     */
    private fun checkReferral(referral: String?, planId: String?) {
        if (planId != null) {
            if (referral != null && referral.isNotEmpty()) {
                if (isNetworkAvailableNoMessage()) {
                    showDialog()
                    garberaApiService.piingpassRefcode(
                        touristLogInTokenModel.uid.toString(), touristLogInTokenModel.t.toString(),
                        referral, planId
                    ).subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            this::onRefSuccess, this::onRefError
                        )
                }
            } else {
                showMessage(null, getString(R.string.enterreferral))

            }
        } else {
            showMessage(null, getString(R.string.selectplan))
        }

    }

    /**
     * Holds the last accepted referral reply. A non-null refCode on it is what marks a referral as
     * applied for setGarberaPassData, for card taps and for activation.
     */
    var garberaRefModel: GarberaRefModel? = null
    fun onRefSuccess(successModel: GarberaRefModel) {
        // Clears the previous result first so a later check does not show an old referral text or
        // amount.
        tvreferralmsg.text=""
        tvreferraltext.text=""
        tvreferralamount.text=""
        
        hideDialog()
        if (successModel.s == 1) {
            garberaRefModel = successModel
            if (successModel?.refCode == null) {
                // Falls back to the first word of the typed text, so "  ABC12 x" gives "ABC12".
                garberaRefModel?.refCode = "${etreferral.text}".trim().split(" ")[0]
            }
            clreferralapply.visibility = View.VISIBLE
            tvreferralmsg.visibility = View.VISIBLE
            tvreferralremove.visibility = View.VISIBLE
            etreferral?.isEnabled = false
            tvreferralmsg.text = "FREE ${garberaRefModel?.refMonth} month subscription"
            tvreferralmsg.setTextColor(getColour(R.color.yello246))
            // Removing the referral re-enables and empties the field and shows the confirm button
            // again, so a new code can be typed.
            tvreferralremove.setOnClickListener {
                tvreferralmsg.text = ""
                clreferralapply.visibility = View.GONE
                tvreferralconfirm.visibility = View.VISIBLE
                // With refCode null, setGarberaPassData falls back to the no-referral totals and
                // activation sends no referral code.
                garberaRefModel?.refCode = null
                etreferral?.text?.clear()
                etreferral?.isEnabled = true
               setGarberaPassData()
            }
            tvreferralconfirm.visibility = View.GONE
            // From here the field shows a label, not the code, so later re-checks use
            // garberaRefModel.refCode instead of the field text.
            etreferral.setText("${garberaRefModel?.refCode} Applied successfully")
            etreferral.setBackgroundResource(R.drawable.underline_grey)
          setGarberaPassData()
        } else if (successModel.s == 0) {
            // Keeps the earlier model but drops its code, so the totals fall back to the plain
            // plan price. If no code was ever accepted, the model stays null.
            garberaRefModel?.refCode = null
            etreferral?.isEnabled = true
            tvreferralconfirm.visibility = View.VISIBLE
            setGarberaPassData()
            tvreferralremove.visibility = View.GONE
            clreferralapply.visibility = View.VISIBLE
            tvreferralmsg.visibility = View.VISIBLE
            tvreferralmsg.text = "Sorry, this referral code is not valid"
            tvreferralmsg.setTextColor(getColour(R.color.red228))
        } else if (successModel.s == 100) {
            logout()
        }
    }

    /**
     * Redraws the price lines from planModelSelected and garberaRefModel. Callers run it after
     * either one changes.
     */
    private fun setGarberaPassData() {
        if (garberaRefModel != null && garberaRefModel!!.refCode != null) {
            tvreferraltext.text = garberaRefModel?.refMsg
            tvreferralamount.text =  "\$${garberaRefModel?.amount}"

            tvtotalpass?.text = "Total Cost"
            // The total is the plan amount minus the referral amount, so 30.0 minus 10.0 gives
            // "$20". The let also runs on a null amount, so the inner check gives "$" when no plan
            // or amount is set.
            tvtotalcost.text = "\$${
                planModelSelected?.amount.let {
                    if (planModelSelected != null && it != null) {
                            decimalFormat?.format(it - garberaRefModel?.amount!!)
                    } else {
                        ""
                    }
                }
            }"
        } else {
            tvreferraltext.text = ""
            tvreferralamount.text = ""
            tvtotalpass?.text = "Total Cost"
            // Without a referral the total is the raw amount, so 30.0 shows "$30.0" while the
            // subscription line below shows "$30".
            tvtotalcost.text = "\$${planModelSelected?.amount}"
        }

        tvsubscriptiontext?.text = "${planModelSelected?.text} subscription"
        // A missing plan or amount leaves only "$".
        tvsubscriptionamount.text = "\$${planModelSelected?.amount?.let { decimalFormat?.format(it) } ?: ""}"

    }

    /**
     * Also receives activation failures from confirmGarberaPassSubscription.
     */
    fun onRefError(throwable: Throwable) {
        hideDialog()
        IpAddress.e(throwable.toString())
        // Shows the exception text to the user as it is.
        showMessage(null, throwable.toString())
    }

    /**
     * Request 101 is the add-card screen. Only a RESULT_OK reply triggers a card reload.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 101 && resultCode == RESULT_OK) {
            getAllPayment()
        }
    }

    private fun getAllPayment() {
        if (isNetworkAvailableNoMessage()) {
            showDialog()
            // map sits between subscribeOn and observeOn, so onDefautPayment runs on the network
            // thread before onPaymentSuccess runs on the main thread.
            garberaApiService.paymentGet(
                touristLogInTokenModel.uid.toString(),
                touristLogInTokenModel.t.toString()
            ).subscribeOn(Schedulers.newThread())
                .map(this::onDefautPayment)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    this::onPaymentSuccess,
                    this::onPaymentError
                )
        } else {
            // When offline, the card list is refilled from getListPayment with no request and no
            // dialog.
            fillDefaultPayment()
        }
    }

    /**
     * Runs off the main thread. Only when s == 1 does it pass the card list as JSON to setPayment,
     * and it picks the first card marked default only if no card is chosen yet.
     */
    fun onDefautPayment(successModel: PaymentModel): PaymentModel {
        if (successModel.s == 1) {
            setPayment(mGson.toJson(successModel.paymentMethod?.card?.cardList))
            successModel.paymentMethod?.card?.cardList?.forEach {
                if (cardId == null && it.isDefault) {
                    cardId = it._id
                }
            }
        }
        return successModel
    }

    fun onPaymentSuccess(successModel: PaymentModel) {
        hideDialog()
        // The list is emptied on every reply and only s == 1 refills it, so an error reply leaves
        // no cards shown.
        cardList?.clear()
        paymentAdapter?.notifyDataSetChanged()
        if (successModel?.s == 1) {
            fillDefaultPayment()
        } else if (successModel?.s == 0) {
            showMessage(null, successModel?.error.toString())
        } else if (successModel.s == 100) {
            logout()
        }
    }

    private fun fillDefaultPayment() {
        cardList?.clear()
        cardList?.addAll(getListPayment())

        paymentAdapter?.notifyDataSetChanged()

        // Preselects the second plan (index 1) when there are at least two plans and none is
        // chosen. With a single plan nothing is preselected, and later reloads keep the user's
        // choice.
        if (plans!=null){
            if (plans?.size!! > 1) {
                if (planModelSelected== null){
                    positonSelect = 1
                    planModelSelected = plans?.get(positonSelect!!)
                    setGarberaPassData()
                    planAdapter?.notifyDataSetChanged()
                }
            }
        }

    }

    fun onPaymentError(throwable: Throwable) {
        hideDialog()
        IpAddress.e(throwable.toString())
        showMessage(null, throwable.toString())
    }


    inner class PaymentAdapter : RecyclerView.Adapter<PaymentAdapter.PaymentVH>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentVH {
            return PaymentVH(layoutInflater.inflate(R.layout.inflate_passpayment, parent, false))
        }

        override fun getItemCount() = cardList!!.size

        override fun onBindViewHolder(holder: PaymentVH, position: Int) {
            val card = cardList?.get(position)
            holder.tvmask.text = card?.maskedCardNo
            // A case-sensitive id match decides which row shows the selected icon.
            if (cardId != null && cardId.equals(card?._id, ignoreCase = false)) {
                holder.ivselect.setImageResource(R.drawable.passpaymentselect)
            } else {
                holder.ivselect.setImageResource(R.drawable.passpaymentunselect)
            }

            // Loads the card brand image and shows ic_card while it loads or if loading fails.
            GlideApp.with(holder.ivpaymenticon)
                .load(card?.cardTypeImage)
                .placeholder(R.drawable.ic_card)
                .error(R.drawable.ic_card)
                .into(holder.ivpaymenticon)

            // With a referral applied, changing the card re-runs the referral check for the
            // current plan. That check clears and then redraws the referral area.
            holder.clselectpayment.setOnClickListener {
                if (garberaRefModel != null && garberaRefModel?.refCode != null) {
                    checkReferral(garberaRefModel?.refCode, planModelSelected?.planId)
                }
                // Uses the position captured at bind time. notifyDataSetChanged then redraws the
                // selected icon on every row.
                cardId = cardList?.get(position)?._id
                notifyDataSetChanged()
            }
        }

        inner class PaymentVH(view: View) : RecyclerView.ViewHolder(view) {
            var ivpaymenticon = view.findViewById<AppCompatImageView>(R.id.ivpaymenticon)
            var tvmask = view.findViewById<AppCompatTextView>(R.id.tvmask)
            var ivselect = view.findViewById<AppCompatImageView>(R.id.ivselect)
            var clselectpayment = view.findViewById<ConstraintLayout>(R.id.clselectpayment)
        }
    }
}
