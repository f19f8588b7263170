/*
 * Shows a contact-free delivery screen with its image sized to half the display height and
 * HTML-formatted text. Tapping the confirm text either closes with RESULT_OK at once or, when the
 * launching intent has an "oid" extra, first sends a door-delivery request for that order. In that
 * case the screen closes only on a success status. The request runs on a new thread, and its
 * result is handled on the main thread, where the progress dialog is hidden on both success and
 * error.
 */
package com.garbera.piingnew.piingbooking

import android.app.Activity
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat

import com.com.garbera.model.GarberaSModel
import com.garbera.piingnew.BaseActivity
import com.garbera.piingnew.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class GarberaContactFreeDelivery : BaseActivity() {

    var displayMetrics: DisplayMetrics? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_piingcontactfree)
        displayMetrics = DisplayMetrics()
        // Fills displayMetrics from the default display. For example, a heightPixels of 1920 gives
        // the image a height of 960.
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val height = displayMetrics!!.heightPixels
        // This is skipped when the height is zero, so the image keeps its layout height instead of
        // being set to 0.
        if (height != 0) {
            val layoutParams = findViewById<AppCompatImageView>(R.id.ivcontactfree).layoutParams
            layoutParams.height = height / 2
            // Assigning layoutParams back makes the view apply the changed height.
            findViewById<AppCompatImageView>(R.id.ivcontactfree).layoutParams = layoutParams
        }

        findViewById<AppCompatTextView>(R.id.tvcontactfreedelivery).text = HtmlCompat.fromHtml(getString(R.string.contactfreedelivery), HtmlCompat.FROM_HTML_MODE_LEGACY)
        findViewById<AppCompatTextView>(R.id.tvconfirmfree).setOnClickListener {
            // Without "oid" there is no request to send, so the screen closes at once with
            // RESULT_OK and the slide_out_to_bottom exit animation.
            if (intent.hasExtra("oid"))
                enableDeliveryAtDoor()
            else {
                setResult(Activity.RESULT_OK)
                finish()
                overridePendingTransition(0, R.anim.slide_out_to_bottom)
            }
        }
        findViewById<AppCompatImageView>(R.id.ivback).setOnClickListener { onBackPressed() }
    }

    private fun enableDeliveryAtDoor() {
        // When this returns false the tap does nothing: no dialog is shown and no request is sent.
        if (isNetworkAvailableNoMessage())
            run {
                showDialog()
                garberaApiService.garberaOrderDelivertAtDoor(
                        touristLogInTokenModel.uid.toString(),
                        touristLogInTokenModel.t.toString(),
                        "1",
                        "",
                        "dDoor",
                        "pDoor",
                        intent.getStringExtra("oid")
                ).subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ successModel -> this.onDropAtDoorSuccess(successModel) }) { throwable -> onDropAtDoorError(throwable) }
            }

    }

    fun onDropAtDoorSuccess(successModel: GarberaSModel) {
        hideDialog()
        // Status 1 closes with RESULT_OK, 0 shows the server error, and 100 calls logout(). Any
        // other value only hides the dialog and leaves the screen open.
        if (successModel.s == 1) {
            showToast(successModel.msg)
            setResult(Activity.RESULT_OK)
            finish()
        } else if (successModel.s == 0)
            showMessage(null, successModel.error.toString())
        else if (successModel.s == 100)
            logout()
    }

    fun onDropAtDoorError(throwable: Throwable) {
        hideDialog()
        showMessage(null, throwable.toString())
    }

    override fun onBackPressed() {
        // The exit animation is set after super, so it also applies when back finishes the
        // activity.
        super.onBackPressed()
        overridePendingTransition(0, R.anim.slide_out_to_bottom)
    }
}
