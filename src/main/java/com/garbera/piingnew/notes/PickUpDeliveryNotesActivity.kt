/*
 * Lets the user edit a pickup note and a delivery note, either as two texts ("S") or as one text
 * shared by both ("B"), then either returns the note to the calling screen or saves it to the
 * server. A note passed as JSON in the dNote extra fills the fields. Without that extra, the user
 * details are fetched and the note stored there is used. The tag on ivpickup holds the current
 * mode, and the toggle and save paths both read it. The "MORE" extra decides how back navigation
 * works and whether saving calls the API or returns the note as a result.
 */
package com.garbera.piingnew.notes

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.com.garbera.model.PickupDeliveryNoteModel
import com.com.garbera.model.GarberaSuccessModel
import com.com.garbera.model.GarberaUserDetails
import com.com.garbera.model.ProfileModel
import com.garbera.piingnew.BaseActivity
import com.garbera.piingnew.IpAddress
import com.garbera.piingnew.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_pickupdeliverynotes.*

class PickUpDeliveryNotesActivity : BaseActivity(), View.OnClickListener {

    // Note being edited. Without the "MORE" extra, it is the object serialized back to the caller.
    // It comes from the intent or, after the fetch, from the profile's note.
    var pickupDeliveryNoteModel: PickupDeliveryNoteModel? = null
    private var profileModel: ProfileModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pickupdeliverynotes)
        setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setDisplayShowHomeEnabled(false)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setHomeButtonEnabled(false)
        etdelivery.setHorizontallyScrolling(false)
        etdelivery.setLines(5)

        etpickup.setHorizontallyScrolling(false)
        etpickup.setLines(5)

        btsavenotes.setOnClickListener(this)
        ivpickup.setOnClickListener(this)

        tvpickuporder.setOnClickListener(this)
        ivback.setOnClickListener(this)

        // If the extra is absent, the model stays null, and that triggers the server fetch below.
        if (intent.hasExtra(IpAddress.dNote))
            pickupDeliveryNoteModel = mGson.fromJson(intent.getStringExtra(IpAddress.dNote), PickupDeliveryNoteModel::class.java)

        if (pickupDeliveryNoteModel == null) {
            getDnote()
        } else {

            etpickup.setText(pickupDeliveryNoteModel?.p)
            etdelivery.setText(pickupDeliveryNoteModel?.d)

            // In "B" mode the delivery field is disabled, greyed and copies the pickup text. In
            // "S" mode it is enabled with the normal colour. For any other atype the tag and views
            // are left untouched.
            if (pickupDeliveryNoteModel?.atype == "B") {
                ivpickup.tag = "B"
                ivpickup.setImageResource(R.drawable.right_selected)
                etdelivery.isEnabled = false
                etdelivery.setTextColor(ContextCompat.getColor(this, R.color.md_grey_400))
                etdelivery.setText(etpickup.text)
            } else if (pickupDeliveryNoteModel?.atype == "S") {
                ivpickup.tag = "S"
                ivpickup.setImageResource(R.drawable.right_nonselected)
                etdelivery.isEnabled = true
                etdelivery.setTextColor(ContextCompat.getColor(this, R.color.addressinside))
            }
        }

        trackEventAppsFlyer(this, "AF_PICKUP_DELIVERY_NOTES_SCREEN")
    }

    // Shows the progress dialog and runs the request on a new thread. Both callbacks are delivered
    // on the main thread, so they may touch views.
    private fun getDnote() {
        if (pickupDeliveryNoteModel == null) {
            showDialog()
            garberaApiService.alternatePhoneNoGet(touristLogInTokenModel.uid, touristLogInTokenModel.t).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onAlternateSuccess, this::onAlternateError)
        }

    }

    fun onAlternateError(throwable: Throwable) {
        hideDialog()
        showMessage(null, throwable.toString())

    }

    // Status 1 means success, 0 carries an error message and 100 logs the user out. Any other
    // status is ignored after the dialog is hidden.
    fun onAlternateSuccess(garberaSuccessModel: GarberaUserDetails) {
        hideDialog()
        if (garberaSuccessModel.s == 1) {
            val user = garberaSuccessModel.user
            profileModel = user
            saveProfile(user)

            if (profileModel?.getdNote() != null) {
                // getDnote only runs when this parse already gave null. So re-parsing the same
                // extra gives null again, and the model is built from the profile's note.
                pickupDeliveryNoteModel = mGson.fromJson(intent.getStringExtra(IpAddress.dNote), PickupDeliveryNoteModel::class.java)

                if (pickupDeliveryNoteModel == null)
                    pickupDeliveryNoteModel = PickupDeliveryNoteModel(profileModel?.getdNote()?.atype, profileModel?.getdNote()?.p, profileModel?.getdNote()?.d)

                etpickup.setText(profileModel?.getdNote()?.p)
                etdelivery.setText(profileModel?.getdNote()?.d)

                if (profileModel?.getdNote()?.atype == "B") {
                    ivpickup.tag = "B"
                    ivpickup.setImageResource(R.drawable.right_selected)
                    etdelivery.isEnabled = false
                    etdelivery.setTextColor(ContextCompat.getColor(this, R.color.md_grey_400))
                    etdelivery.setText(etpickup.text)
                } else if (profileModel?.getdNote()?.atype == "S") {
                    ivpickup.tag = "S"
                    ivpickup.setImageResource(R.drawable.right_nonselected)
                    etdelivery.isEnabled = true
                    etdelivery.setTextColor(ContextCompat.getColor(this, R.color.addressinside))
                }
            } else {
                // When the profile has no stored note, the screen defaults to separate mode ("S")
                // with empty pickup and delivery texts.
                pickupDeliveryNoteModel = mGson.fromJson(intent.getStringExtra(IpAddress.dNote), PickupDeliveryNoteModel::class.java)

                if (pickupDeliveryNoteModel == null)
                    pickupDeliveryNoteModel = PickupDeliveryNoteModel("S", null, null)

                ivpickup.tag = "S"
                ivpickup.setImageResource(R.drawable.right_nonselected)
                etdelivery.isEnabled = true
                etdelivery.setTextColor(ContextCompat.getColor(this, R.color.addressinside))
            }
        } else if (garberaSuccessModel.s == 0) {
            showMessage(null, garberaSuccessModel.error)
        } else if (garberaSuccessModel.s == 100) {
            logout()
        }
    }


    // With "MORE", back works as usual with a slide-out animation. Otherwise RESULT_OK is returned
    // with no dNote data, so the caller gets no note.
    override fun onBackPressed() {
        if (intent.hasExtra("MORE")) {
            super.onBackPressed()
            overridePendingTransition(R.anim.slideinright, R.anim.slideoutright)
        } else {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.ivback -> {
                onBackPressed()
            }
            R.id.ivpickup -> {
                setPickupDeliveryNotes()
            }

            R.id.tvpickuporder -> {
                setPickupDeliveryNotes()
            }


            R.id.btsavenotes -> {

                // Only the pickup text must be non-empty. An empty delivery text is accepted in
                // "S" mode.
                if (etpickup.text!!.isNotEmpty()) {

                    if (ivpickup.tag.equals("S"))
                        onNotesSaved("S", etpickup.text.toString(), etdelivery.text.toString())
                    else if (ivpickup.tag.equals("B")) {
                        // The delivery text was copied when "B" mode was switched on, but later
                        // pickup edits are not mirrored. Copying again here makes both saved
                        // values identical.
                        etdelivery.setText(etpickup.text)
                        onNotesSaved("B", etpickup.text.toString(), etdelivery.text.toString())
                    }

                } else {
                    showMessage("Notes", getString(R.string.empty_notes))
                }
            }
        }

    }

    // Toggles between separate notes ("S") and one note used for both pickup and delivery ("B")
    private fun setPickupDeliveryNotes() {
        // A tag that is neither "B" nor "S" matches no branch, so the click does nothing.
        if (ivpickup.tag.equals("B")) {
            ivpickup.tag = "S"
            ivpickup.setImageResource(R.drawable.right_nonselected)
            etdelivery.isEnabled = true
            etdelivery.setTextColor(ContextCompat.getColor(this, R.color.addressinside))
        } else if (ivpickup.tag.equals("S")) {
            ivpickup.tag = "B"
            ivpickup.setImageResource(R.drawable.right_selected)
            etdelivery.isEnabled = false
            etdelivery.setTextColor(ContextCompat.getColor(this, R.color.md_grey_400))
            etdelivery.setText(etpickup.text)

        }
    }

    // aType, pickup and delivery are only used on the server path. The result path reads the views
    // again instead.
    private fun onNotesSaved(aType: String, pickup: String, delivery: String) {
        if (intent.hasExtra("MORE")) {
            showDialog()
            // The delivery text is passed before the pickup text, in the order of the service
            // method's parameters.
            garberaApiService.garberaUserNotesSave(aType, delivery, pickup, touristLogInTokenModel.uid,
                    touristLogInTokenModel.t).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onSuccessNotes, this::onErrorNotes)
        } else {
            // Values are trimmed, and atype comes from the tag's string form. If the model is
            // null, nothing is updated and Gson serializes null as the dNote extra.
            if (pickupDeliveryNoteModel != null) {
                pickupDeliveryNoteModel?.p = etpickup?.text.toString().trim()
                pickupDeliveryNoteModel?.d = etdelivery?.text.toString().trim()
                pickupDeliveryNoteModel?.atype = ivpickup?.tag.toString().trim()
            }
            val intent = Intent()
            intent.putExtra(IpAddress.dNote, mGson.toJson(pickupDeliveryNoteModel))
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    // Status 1 closes the screen with RESULT_OK and no data. Status 0 shows the server's error.
    fun onSuccessNotes(garberaSuccessModel: GarberaSuccessModel) {
        hideDialog()
        if (garberaSuccessModel.s == 1) {
            setResult(Activity.RESULT_OK)
            finish()

        } else if (garberaSuccessModel.s == 0) {
            showMessage(null, garberaSuccessModel.error)
        } else if (garberaSuccessModel.s == 100) {
            // Status 100 shows the error as a toast and removes the user through mainApplication,
            // rather than calling logout() as the fetch path does.
            showToast(garberaSuccessModel.error)
            mainApplication?.removeUser(this)
        }
    }

    fun onErrorNotes(throwable: Throwable) {
        hideDialog()
        // Unlike onAlternateError, this shows a fixed message rather than the throwable's text.
        showMessage(null, getString(R.string.someerror))

    }

}
