/*
 * Saves a card through a chain of asynchronous steps, each started by the previous step's
 * callback. onSave checks the four fields and keeps the Card, stripeGetToken answers into
 * onStripeToken, Stripe's TokenCallback leads to saveCard, stripeSave answers into onStripeSave,
 * and the payment-list read answers into onPayment, which ends in onCardAdded. The card field
 * carries the typed card from onSave to onStripeToken. Each server reply carries a status s: 1
 * goes on, 0 shows the reply's error, 100 logs out, and any other value ends the chain with the
 * progress dialog hidden. Subclasses change the two server calls or what follows a saved card.
 */
package com.garbera.piingnew.piingstripe

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar

import com.com.garbera.model.AllPaymentModel
import com.com.garbera.model.StripePayment
import com.com.garbera.model.SuccessModel
import com.com.garbera.model.SuccessStripeTokenModel
import com.garbera.piingnew.BaseActivity
import com.garbera.piingnew.R
import com.stripe.android.Stripe
import com.stripe.android.TokenCallback
import com.stripe.android.model.Card
import com.stripe.android.model.Token

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Adds a card through Stripe: the server gives the Stripe key (stripeGetToken), Stripe turns the
 * card into a token, and the server saves the token (stripeSave). The caller then gets RESULT_OK
 * with the new card list as "payment", and the stored payment data is refreshed for the screens
 * that read it.
 */
open class GarberaStripeAddCardActivity : BaseActivity() {

    /**
     * Set by onSave before the chain starts and read by onStripeToken once the key has arrived; a
     * later save replaces it.
     */
    var card: Card? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stripeaddcard)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // The up arrow enabled here reaches onOptionsItemSelected as android.R.id.home.
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<AppCompatButton>(R.id.btsave).setOnClickListener { onSave() }
        trackEventAppsFlyer(this, "AF_ADD_CARD_SCREEN")
    }

    private fun onSave() {
        val number = findViewById<AppCompatEditText>(R.id.etcardnumber).text.toString().trim()
        // toIntOrNull answers null for empty or non-numeric text, which the check below refuses;
        // the month's range is not checked here, so 13 passes this test.
        val month = findViewById<AppCompatEditText>(R.id.etmonth).text.toString().trim().toIntOrNull()
        val year = findViewById<AppCompatEditText>(R.id.etyear).text.toString().trim().toIntOrNull()
        val cvc = findViewById<AppCompatEditText>(R.id.etcvc).text.toString().trim()
        if (number.isEmpty() || month == null || year == null || cvc.isEmpty()) {
            showMessage(null, "Please enter valid card details")
        } else if (isNetworkAvailableNoMessage()) {
            card = Card(number, month, year, cvc)
            // Each step that ends the chain hides this dialog; on the success path it stays up
            // from here until onPayment.
            showDialog()
            // The call runs on a new thread and its answer comes back on the main thread, where
            // views and dialogs are touched.
            stripeGetToken().subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onStripeToken, this::onStripeError)
        }
    }

    /**
     * The v1 endpoints; GarberaStripeAddCardActivity2 uses the v2 ones.
     */
    open fun stripeGetToken(): Observable<SuccessStripeTokenModel> {
        return garberaApiService.stripeGetToken(touristLogInTokenModel.uid.toString(), touristLogInTokenModel.t.toString())
    }

    open fun stripeSave(stripePayment: StripePayment): Observable<SuccessModel> {
        return garberaApiService.stripeSave(stripePayment)
    }

    fun onStripeToken(tokenModel: SuccessStripeTokenModel) {
        if (tokenModel.s == 1) {
            // The server's reply carries the key the Stripe client is built with, and the customer
            // id that saveCard sends back along with the token.
            Stripe(this, tokenModel.token).createToken(card, object : TokenCallback {
                override fun onSuccess(token: Token) {
                    saveCard(token, tokenModel.customerId)
                }

                override fun onError(error: Exception) {
                    hideDialog()
                    showMessage(null, error.message ?: getString(R.string.someerror))
                }
            })
        } else {
            hideDialog()
            // s 0 shows the server's error and s 100 logs out; any other value only hides the
            // dialog.
            if (tokenModel.s == 0)
                showMessage(null, tokenModel.error.toString())
            else if (tokenModel.s == 100)
                logout()
        }
    }

    private fun saveCard(token: Token, customerId: String?) {
        val stripePayment = StripePayment()
        // The whole Stripe token object goes in paymentMethodNonce, alongside the customer id from
        // the key reply and the session's uid and t.
        stripePayment.paymentMethodNonce = token
        stripePayment.customerId = customerId
        stripePayment.uid = touristLogInTokenModel.uid
        stripePayment.t = touristLogInTokenModel.t
        stripeSave(stripePayment).subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onStripeSave, this::onStripeError)
    }

    fun onStripeSave(successModel: SuccessModel) {
        if (successModel.s == 1) {
            if (successModel.msg != null) showToast(successModel.msg)
            // Reads the full payment data once the card is saved, so that onPayment can store it
            // for the other screens.
            garberaApiService.paymentAllGet(touristLogInTokenModel.uid.toString(), touristLogInTokenModel.t.toString())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPayment) {
                    // The card is saved; the caller reads the cards again itself.
                    hideDialog()
                    onCardAdded(null)
                }
        } else {
            hideDialog()
            if (successModel.s == 0)
                showMessage(null, successModel.error.toString())
            else if (successModel.s == 100)
                logout()
        }
    }

    fun onPayment(allPaymentModel: AllPaymentModel) {
        hideDialog()
        var payment: String? = null
        // Only a reply with s 1 and payment data is stored; otherwise payment stays null, and the
        // caller still gets RESULT_OK, without the extra.
        if (allPaymentModel.s == 1 && allPaymentModel.paymentMethod != null) {
            setPaymentData(mGson.toJson(allPaymentModel.paymentMethod))
            // Only the card list is serialized for the caller; with no card entry, Gson writes the
            // text null, which is still put in the result.
            payment = mGson.toJson(allPaymentModel.paymentMethod!!["card"]?.cardList)
            setPayment(payment)
        }
        onCardAdded(payment)
    }

    /**
     * The card is saved: RESULT_OK, with the card list as "payment" when it was read.
     */
    open fun onCardAdded(payment: String?) {
        val resultIntent = Intent()
        if (payment != null) resultIntent.putExtra("payment", payment)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    /**
     * The error handler for both server calls; toString gives the exception's class name followed
     * by its message.
     */
    fun onStripeError(throwable: Throwable) {
        hideDialog()
        showMessage(null, throwable.toString())
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Back finishes without setting a result, so the caller sees RESULT_CANCELED;
            // returning true reports every item as handled.
            onBackPressed()
        }
        return true
    }
}
