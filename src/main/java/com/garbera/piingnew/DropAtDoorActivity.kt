/*
 * Shows the order number from the extras, and the cancel button sends one API request that sets
 * both handovers back to "door". On s == 1 the order details screen is brought back; s == 0 shows
 * the server error, s == 100 logs out, and a failed request shows the exception text.
 */
package com.garbera.piingnew

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar

import com.com.garbera.model.GarberaSModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Shows that an order is set for contact-free delivery (extras oid, deliverAtDoor, dAt, uid) and
 * cancels it: the handover goes back to "door" for pickup and delivery.
 */
class DropAtDoorActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dropatdoor)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<AppCompatTextView>(R.id.tvdropatdoor).text =
            "Contact-Free Delivery is set for order #" + intent.getStringExtra("oid")
        findViewById<AppCompatButton>(R.id.btcancel).setOnClickListener { cancelDeliveryAtDoor() }
    }

    private fun cancelDeliveryAtDoor() {
        // While offline no dialog is shown and nothing is sent.
        if (isNetworkAvailableNoMessage()) {
            showDialog()
            // The order id is the last argument; the token pair comes first, as in the app's other
            // calls.
            garberaApiService.garberaOrderDelivertAtDoor(
                touristLogInTokenModel.uid.toString(),
                touristLogInTokenModel.t.toString(),
                "0",
                "",
                "door",
                "door",
                intent.getStringExtra("oid")
            ).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ successModel -> onCancelSuccess(successModel) }) { throwable -> onCancelError(throwable) }
        }
    }

    /**
     * On success the order screen below is brought back with a new intent, which makes it reload
     * the order.
     */
    fun onCancelSuccess(successModel: GarberaSModel) {
        hideDialog()
        if (successModel.s == 1) {
            showToast(successModel.msg)
            val intent = Intent(this, OrderDetailsActivity::class.java)
            // CLEAR_TOP with SINGLE_TOP removes the activities above an existing
            // OrderDetailsActivity and hands it the intent in onNewIntent instead of recreating
            // it; finish() removes this screen when no such instance exists.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(intent)
            finish()
        } else if (successModel.s == 0)
            showMessage(null, successModel.error.toString())
        else if (successModel.s == 100)
            logout()
    }

    fun onCancelError(throwable: Throwable) {
        hideDialog()
        showMessage(null, throwable.toString())
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }
}
