/*
 * Lets a signed-in user choose which saved card pays for their pass plan and submit that choice.
 * The screen reads the pass status from an intent extra to preselect the current payment id. It
 * then loads the user's cards into cardList, which the inner adapter draws. cardId is the shared
 * selection: the adapter reads it to mark a row and writes it when a row is tapped, and the update
 * button sends it with the plan id. Adding a card opens a card screen under request code 101, and
 * a successful return reloads the list. A confirmed update returns RESULT_OK and closes the
 * screen.
 */
package com.garbera.piingnew.piingpass

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.com.garbera.model.ModelCard
import com.com.garbera.model.PaymentModel
import com.com.garbera.model.GarberaPassStatusModel
import com.com.garbera.model.GarberaSModel
import com.garbera.piingnew.BaseActivity
import com.garbera.piingnew.GlideApp
import com.garbera.piingnew.IpAddress
import com.garbera.piingnew.R
import com.garbera.piingnew.piingstripe.GarberaStripeAddCardActivity
import com.garbera.piingnew.piingstripe.GarberaStripeAddCardActivity2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class GarberaPassUpdatePaymentActivity : BaseActivity() {

    var garberaPassStatusModel: GarberaPassStatusModel? = null
    var cardList: ArrayList<ModelCard>? = null
    var paymentAdapter: PaymentAdapter? = null
    /**
     * Selected card id. It starts as the pass's current paymentId, or null when the status or its
     * rt is missing, and it is replaced by row taps.
     */
    var cardId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_piingpassupdate)
        // Gson returns null for a missing extra, so garberaPassStatusModel may stay null and every
        // later use is null-checked.
        garberaPassStatusModel = mGson.fromJson(
            intent.getStringExtra("piingpassstatus"),
            GarberaPassStatusModel::class.java
        )
        if (garberaPassStatusModel != null) {
            if (garberaPassStatusModel!!.rt != null) {
                cardId = garberaPassStatusModel!!.rt?.paymentId
            }
        }
        findViewById<AppCompatImageView>(R.id.ivback).setOnClickListener {
            onBackPressed()
        }

        // The list and adapter must exist before getAllPayment runs, because its callbacks and
        // fillDefaultPayment clear and refill cardList and notify the adapter.
        cardList = ArrayList()
        paymentAdapter = PaymentAdapter()
        findViewById<RecyclerView>(R.id.rvpayment).adapter =
            paymentAdapter
        getAllPayment()

        findViewById<AppCompatTextView>(R.id.tvaddcard).setOnClickListener {
            // A gateway of "Stripe" in any letter case opens the first add-card screen; a null or
            // other gateway opens the second one with the extra "true". Both use request code 101,
            // which onActivityResult matches.
            if (touristLogInTokenModel.paymentGateway?.equals("Stripe", ignoreCase = true) == true) {
                val returnIntent = Intent(this@GarberaPassUpdatePaymentActivity, GarberaStripeAddCardActivity::class.java)
                returnIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivityForResult(returnIntent, 101)
            } else {
                val returnIntent = Intent(this@GarberaPassUpdatePaymentActivity, GarberaStripeAddCardActivity2::class.java)
                returnIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                returnIntent.putExtra("true", true)
                startActivityForResult(returnIntent, 101)
            }
        }


        findViewById<AppCompatTextView>(R.id.tvupdatepayment).setOnClickListener {
            // When offline nothing happens and no message is shown. The request carries the plan
            // id from the status, or null if there is none, plus the selected cardId, which may be
            // null if no row matches or was tapped.
            if (isNetworkAvailableNoMessage) {
                showDialog()
                garberaApiService.garberaPassChangePlan(
                    touristLogInTokenModel.uid.toString(),
                    touristLogInTokenModel.t.toString(),
                    if (garberaPassStatusModel != null) garberaPassStatusModel?.rt?.planId
                    else null,
                    cardId
                )
                    .subscribeOn(
                        Schedulers.newThread()
                    )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { result -> onChangePaymentSuccess(result) },
                        { error -> onPaymentError(error) }
                    )
            }
        }
    }

    /**
     * The s code chooses the outcome: 1 shows the success dialog, 0 shows the error text, and 100
     * logs out. Any other value only closes the progress dialog.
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
     * The message prefers msg over error, and the title is blank when null. The dialog cannot be
     * cancelled, so only OK closes it, which sets RESULT_OK and finishes. If setAlert() returns
     * null, nothing is shown.
     */
    fun showUpdateMessage(title: String?, message: GarberaSModel) {
        if (setAlert() != null) {
            if (title != null)
                mAlertDialog.setTitle(title)
            else {
                mAlertDialog.setTitle("")
            }
            if (message.msg != null)
                mAlertDialog.setMessage(message.msg)
            else if (message.error != null)
                mAlertDialog.setMessage(message.error)
            mAlertDialog.setCancelable(false)
            mAlertDialog.setPositiveButton(
                "OK"
            ) { _: DialogInterface, _: Int ->
                setResult(Activity.RESULT_OK)
                finish()
            }
            mAlertDialog.show()
        }
    }

    inner class PaymentAdapter : RecyclerView.Adapter<PaymentAdapter.PaymentVH>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentVH {
            return PaymentVH(
                layoutInflater.inflate(
                    R.layout.inflate_passpayment,
                    parent, false
                )
            )
        }
        override fun getItemCount(): Int {
            // This relies on cardList being assigned in onCreate before the adapter is attached.
            return cardList!!.size
        }

        override fun onBindViewHolder(holder: PaymentVH, position: Int) {
            val modelCard = cardList?.get(position)
            holder.tvmask.text = modelCard?.maskedCardNo
            // A row is marked selected when its id equals cardId. For example, with cardId "a1"
            // and cards a1 and b2, the first row gets the selected icon and the second the
            // unselected one. A null cardId leaves every row unselected.
            if (cardId != null && cardId == modelCard?.get_id()) {
                holder.ivselect.setImageResource(R.drawable.passpaymentselect)
            } else {
                holder.ivselect.setImageResource(R.drawable.passpaymentunselect)
            }
            GlideApp.with(holder.ivpaymenticon)
                .load(modelCard?.cardTypeImage)
                .placeholder(R.drawable.ic_card)
                .error(R.drawable.ic_card)
                .into(holder.ivpaymenticon)
            // A tap stores this row's id in cardId and rebinds every row, so the selected icon
            // moves to the tapped row.
            holder.clselectpayment.setOnClickListener {
                cardId = cardList?.get(position)?.get_id()
                notifyDataSetChanged()
            }
        }

        inner class PaymentVH(view: View) : RecyclerView.ViewHolder(view) {
            var ivpaymenticon: AppCompatImageView = view.findViewById(R.id.ivpaymenticon)
            var tvmask: AppCompatTextView = view.findViewById(R.id.tvmask)
            var ivselect: AppCompatImageView = view.findViewById(R.id.ivselect)
            var clselectpayment: ConstraintLayout = view.findViewById(R.id.clselectpayment)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK for request 101 reloads the cards; a cancelled add-card screen leaves
        // the list as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            getAllPayment()
        }
    }
    /**
     * When online, cards are fetched from the server. When offline, the list is filled from
     * listPayment instead.
     */
    private fun getAllPayment() {
        if (isNetworkAvailableNoMessage) {
            showDialog()
            garberaApiService.paymentGet(
                touristLogInTokenModel.uid.toString(),
                touristLogInTokenModel.t.toString()
            )
                .subscribeOn(
                    Schedulers.newThread()
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { result -> onPaymentSuccess(result) },
                    { error -> onPaymentError(error) }
                )
        } else {
            fillDefaultPayment()
        }
    }

    /**
     * The list is emptied before the s check, so an error or logout result leaves no rows. On
     * success the response's cards are passed to setPayment as JSON, and the rows are then rebuilt
     * from listPayment, not from the response directly.
     */
    fun onPaymentSuccess(successModel: PaymentModel) {
        hideDialog()
        cardList?.clear()
        paymentAdapter?.notifyDataSetChanged()
        if (successModel.s == 1) {
            setPayment(mGson.toJson(successModel.paymentMethod?.card?.cardList))
            fillDefaultPayment()
        } else if (successModel.s == 0) {
            showMessage(null, successModel.error.toString())
        } else if (successModel.s == 100) {
            logout()
        }
    }

    private fun fillDefaultPayment() {
        cardList?.clear()
        cardList?.addAll(listPayment)
        paymentAdapter?.notifyDataSetChanged()
    }

    /**
     * Both requests share this handler: it closes the progress dialog, logs the throwable and
     * shows its raw text to the user.
     */
    fun onPaymentError(throwable: Throwable) {
        hideDialog()
        IpAddress.e(throwable.toString())
        showMessage(null, throwable.toString())
    }
}
