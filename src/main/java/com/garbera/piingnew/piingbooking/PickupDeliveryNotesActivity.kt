/*
 * Shows and edits the pickup and delivery notes of an order, along with a concierge-or-door choice
 * for each side, all held in the MYCOBMODEL field `mycobmodel`. onCreate reads the intent extras:
 * it hides or locks controls, loads or creates `mycobmodel`, wires the click handlers and then
 * calls setNotes. setNotes either fetches the user's profile first or goes straight to
 * initializeNotes, which draws the fields and buttons from `mycobmodel`. The toggle handlers write
 * the strings "conci", "door", "pDoor" and "dDoor" into pAt/dAt, and initializeNotes maps those
 * same strings back to button styles. Saving either posts the notes to the server (when the "MORE"
 * extra is present) or hands `mycobmodel` back to the caller as JSON.
 */
package com.garbera.piingnew.piingbooking

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.com.garbera.model.AllowUpdateModel
import com.com.garbera.model.MYCOBMODEL
import com.com.garbera.model.PickupDeliveryNoteModel
import com.com.garbera.model.GarberaSuccessModel
import com.com.garbera.model.GarberaUserDetails
import com.com.garbera.model.ProfileModel
import com.garbera.piingnew.BaseActivity
import com.garbera.piingnew.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_pickupdeliverynote.*

class PickupDeliveryNotesActivity : BaseActivity() {
    // Last user profile fetched from the server; it is set only in the two alternate-success
    // callbacks when the status is 1.
    private var profileModel: ProfileModel? = null
    // Parsed from the "allowupdate" JSON extra; it decides which side, pickup or delivery, stays
    // editable.
    var allowUpdateModel: AllowUpdateModel? = null
    // Working copy of the order that every handler reads and mutates. It is assigned in onCreate
    // before any listener is set or setNotes runs, and the handlers dereference it with !!.
    var mycobmodel: MYCOBMODEL? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pickupdeliverynote)
        // Only the four concierge/door buttons are hidden; the two note fields stay visible.
        if (intent.getBooleanExtra("hidepickupdelivery", false)) {
            tvpickupconcierge.visibility = View.GONE
            tvpickupdoor.visibility = View.GONE
            tvdeliveryconcierge.visibility = View.GONE
            tvdeliverydoor.visibility = View.GONE
        }
        // Turning off horizontal scrolling and setting five lines makes long notes wrap inside a
        // five-line box instead of scrolling sideways.
        etdeliverynotes.setHorizontallyScrolling(false)
        etdeliverynotes.setLines(5)
        etpickupnotes.setHorizontallyScrolling(false)
        etpickupnotes.setLines(5)
        allowUpdateModel =
            getObject(intent.getStringExtra("allowupdate"), AllowUpdateModel::class.java)
        if (allowUpdateModel != null) {
            // pickupflag starts from pickupAddress (null counts as false), and any of the three
            // pickup permissions that is explicitly false clears it; null ones are ignored.
            // Example: pickupAddress=true, pickupDate=null, pickupSlot=false gives false.
            var pickupflag = allowUpdateModel?.pickupAddress ?: false
            if (allowUpdateModel?.pickupDate == false) pickupflag = false
            if (allowUpdateModel?.pickupSlot == false) pickupflag = false
            if (allowUpdateModel?.serviceType == false) pickupflag = false
            // Same rule for delivery, using deliveryDate, deliverySlot and payment; serviceType
            // affects only pickup.
            var deliveryflag = allowUpdateModel?.deliveryAddress ?: false
            if (allowUpdateModel?.deliveryDate == false) deliveryflag = false
            if (allowUpdateModel?.deliverySlot == false) deliveryflag = false
            if (allowUpdateModel?.payment == false) deliveryflag = false
            // notes=false locks both sides, whatever the address and slot permissions allow.
            if (allowUpdateModel?.notes == false) {
                pickupflag = false
                deliveryflag = false
            }

            // A locked side is dimmed to half opacity and disabled, so its buttons and field
            // ignore input.
            if (!pickupflag) {
                tvpickupconcierge.alpha = 0.5f
                tvpickupdoor.alpha = 0.5f
                etpickupnotes.alpha = 0.5f
                tvpickupconcierge.isEnabled = false
                tvpickupdoor.isEnabled = false
                etpickupnotes.isEnabled = false
            }
            if (!deliveryflag) {
                tvdeliveryconcierge.alpha = 0.5f
                tvdeliverydoor.alpha = 0.5f
                etdeliverynotes.alpha = 0.5f
                tvdeliveryconcierge.isEnabled = false
                tvdeliverydoor.isEnabled = false
                etdeliverynotes.isEnabled = false
            }
        }
        // The mere presence of "pastorder" (not its value) locks every control, and it overrides
        // anything allowupdate left enabled.
        if (intent.hasExtra("pastorder")) {
            tvpickupconcierge.isEnabled = false
            tvpickupdoor.isEnabled = false
            etpickupnotes.isEnabled = false
            tvdeliveryconcierge.isEnabled = false
            tvdeliverydoor.isEnabled = false
            etdeliverynotes.isEnabled = false

            tvdeliveryconcierge.alpha = 0.5f
            tvdeliverydoor.alpha = 0.5f
            etdeliverynotes.alpha = 0.5f
            tvpickupconcierge.alpha = 0.5f
            tvpickupdoor.alpha = 0.5f
            etpickupnotes.alpha = 0.5f


        }
        // Without the extra, a fresh MYCOBMODEL is used, so pAt, dAt and dNote are whatever that
        // class starts with.
        if (intent.hasExtra("mycobmodel")) {
            mycobmodel =
                mGson.fromJson(intent.getStringExtra("mycobmodel"), MYCOBMODEL::class.java)
        } else {
            mycobmodel = MYCOBMODEL()
        }

        // Cancel in the "MORE" flow goes back with a side slide. Otherwise the activity finishes
        // without calling setResult, so the caller receives Android's default canceled result and
        // no model.
        ivcancel.setOnClickListener {
            if (intent.hasExtra("MORE")) {
                super.onBackPressed()
                overridePendingTransition(R.anim.slideinright, R.anim.slideoutright)

            } else {
                finish()
                overridePendingTransition(0, R.anim.slide_out_to_bottom)
            }
        }

        tvsave.setOnClickListener {
            // The note is built from the raw field text with type "S" and stored on mycobmodel
            // before branching, so both the server path and the result path carry it.
            val dNote = PickupDeliveryNoteModel("S", etpickupnotes.text.toString(), etdeliverynotes.text.toString())
            mycobmodel?.setdNote(dNote)
            if (intent.hasExtra("MORE")) {
                showDialog()
                // Trimmed pAt, dAt and note values are sent with the user's uid and token. The
                // work runs on a new thread and the result is delivered on the main thread to
                // onSuccessNotes or onErrorNotes.
                garberaApiService.garberaUserNotesSave(
                    mycobmodel?.getpAt()?.trim(),
                    mycobmodel?.getdAt()?.trim(),
                    dNote.atype?.trim(),
                    dNote.p?.trim(),
                    dNote.d?.trim(),
                    touristLogInTokenModel.uid,
                    touristLogInTokenModel.t
                )
                    .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(::onSuccessNotes, ::onErrorNotes)
            } else {
                // This local Intent shadows the activity's own intent; it returns mycobmodel as
                // JSON under the same "mycobmodel" key it was read from.
                val intent = Intent()
                intent.putExtra("mycobmodel", mGson.toJson(mycobmodel))
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
        // Tapping concierge when it is already chosen ("conci") clears both highlights and stores
        // "door", which initializeNotes also draws as neither chosen. Otherwise it highlights
        // concierge, unhighlights door and stores "conci".
        tvpickupconcierge.setOnClickListener {
            if (mycobmodel?.getpAt() == "conci") {
                tvpickupconcierge.setBackgroundResource(R.drawable.app_stroke)
                tvpickupconcierge.setTextColor(getColour(R.color.addressinside))
                tvpickupdoor.setBackgroundResource(R.drawable.app_stroke)
                tvpickupdoor.setTextColor(getColour(R.color.addressinside))
                mycobmodel!!.setpAt("door")
            } else {
                tvpickupconcierge.setBackgroundResource(R.drawable.app_blue)
                tvpickupconcierge.setTextColor(getColour(R.color.md_white_1000))
                tvpickupdoor.setBackgroundResource(R.drawable.app_stroke)
                tvpickupdoor.setTextColor(getColour(R.color.addressinside))
                mycobmodel!!.setpAt("conci")
            }
        }
        // "pDoor" marks door as chosen for pickup. Tapping door again falls back to "door"
        // (neither highlighted), and from any other value it selects door.
        tvpickupdoor.setOnClickListener {
            if (mycobmodel?.getpAt() == "pDoor") {
                tvpickupdoor.setBackgroundResource(R.drawable.app_stroke)
                tvpickupdoor.setTextColor(getColour(R.color.addressinside))
                tvpickupconcierge.setBackgroundResource(R.drawable.app_stroke)
                tvpickupconcierge.setTextColor(getColour(R.color.addressinside))
                mycobmodel!!.setpAt("door")
            } else {
                tvpickupdoor.setBackgroundResource(R.drawable.app_blue)
                tvpickupdoor.setTextColor(getColour(R.color.md_white_1000))
                tvpickupconcierge.setBackgroundResource(R.drawable.app_stroke)
                tvpickupconcierge.setTextColor(getColour(R.color.addressinside))
                mycobmodel!!.setpAt("pDoor")
            }
        }
        // Delivery mirror of the pickup concierge toggle, writing dAt instead of pAt.
        tvdeliveryconcierge.setOnClickListener {
            if (mycobmodel?.getdAt() == "conci") {
                tvdeliveryconcierge.setBackgroundResource(R.drawable.app_stroke)
                tvdeliveryconcierge.setTextColor(getColour(R.color.addressinside))
                tvdeliverydoor.setBackgroundResource(R.drawable.app_stroke)
                tvdeliverydoor.setTextColor(getColour(R.color.addressinside))
                mycobmodel!!.setdAt("door")
            } else {
                tvdeliveryconcierge.setBackgroundResource(R.drawable.app_blue)
                tvdeliveryconcierge.setTextColor(getColour(R.color.md_white_1000))
                tvdeliverydoor.setBackgroundResource(R.drawable.app_stroke)
                tvdeliverydoor.setTextColor(getColour(R.color.addressinside))
                mycobmodel!!.setdAt("conci")
            }
        }
        // Delivery door uses "dDoor" as its chosen value and "door" as the cleared value.
        tvdeliverydoor.setOnClickListener {
            if (mycobmodel?.getdAt() == "dDoor") {
                tvdeliverydoor.setBackgroundResource(R.drawable.app_stroke)
                tvdeliverydoor.setTextColor(getColour(R.color.addressinside))
                tvdeliveryconcierge.setBackgroundResource(R.drawable.app_stroke)
                tvdeliveryconcierge.setTextColor(getColour(R.color.addressinside))
                mycobmodel!!.setdAt("door")
            } else {
                tvdeliverydoor.setBackgroundResource(R.drawable.app_blue)
                tvdeliverydoor.setTextColor(getColour(R.color.md_white_1000))
                tvdeliveryconcierge.setBackgroundResource(R.drawable.app_stroke)
                tvdeliveryconcierge.setTextColor(getColour(R.color.addressinside))
                mycobmodel!!.setdAt("dDoor")
            }
        }
        // Runs last, so the listeners and mycobmodel are ready before any network callback redraws
        // the screen.
        setNotes()
    }

    // Picks how the screen is first filled. "MORE" fetches the profile and lets it overwrite
    // mycobmodel; "placeorder" fetches it but keeps an existing note; otherwise the screen is
    // drawn straight from mycobmodel. "MORE" wins if both extras are present. It also runs again
    // after a successful save.
    private fun setNotes() {
        if (intent.hasExtra("MORE")) {
            showDialog()
            garberaApiService.alternatePhoneNoGet(
                touristLogInTokenModel.uid,
                touristLogInTokenModel.t
            )
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    ::onAlternateSuccess,
                    ::onAlternateError
                )
        } else if (intent.hasExtra("placeorder")) {
            showDialog()
            garberaApiService.alternatePhoneNoGet(
                touristLogInTokenModel.uid,
                touristLogInTokenModel.t
            )
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    ::onAlternateSuccess2,
                    ::onAlternateError
                )
        } else {
            initializeNotes()
        }
    }

    // Status 1 stores and saves the profile. If mycobmodel already has a note, that note is kept
    // and the fields are filled from it. Only when it has none are the profile's note and its
    // pAt/dAt copied in. Status 0 shows the server error and 100 logs out; any other status just
    // closes the loading dialog.
    fun onAlternateSuccess2(garberaSuccessModel: GarberaUserDetails) {
        hideDialog()
        when (garberaSuccessModel.s) {
            1 -> {
                profileModel = garberaSuccessModel.user
                saveProfile(profileModel)
                if (mycobmodel!!.getdNote() != null) {
                    if (mycobmodel!!.getdNote()?.p != null) {
                        etpickupnotes.setText(mycobmodel!!.getdNote()?.p!!)
                    } else {
                        etpickupnotes.text?.clear()
                    }
                    if (mycobmodel!!.getdNote()?.d != null) {
                        etdeliverynotes.setText(mycobmodel!!.getdNote()?.d!!)
                    } else {
                        etdeliverynotes.text?.clear()
                    }
                } else {
                    if (profileModel?.getdNote() != null) {
                        mycobmodel?.setdNote(profileModel?.getdNote())
                        mycobmodel?.setpAt(profileModel?.getdNote()?.pAt)
                        mycobmodel?.setdAt(profileModel?.getdNote()?.dAt)
                    }
                }
                initializeNotes()

            }
            0 -> {
                showMessage(null, garberaSuccessModel.error)
            }
            100 -> {
                logout()
            }
        }
    }

    // In the non-"MORE" flow, back reports RESULT_OK but attaches no data, so the caller gets no
    // updated model, unlike Save.
    override fun onBackPressed() {
        if (intent.hasExtra("MORE")) {
            super.onBackPressed()
            overridePendingTransition(R.anim.slideinright, R.anim.slideoutright)
        } else {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    // Reached only from the "MORE" save path. Status 1 re-runs setNotes, which fetches the profile
    // again and redraws the screen from it, and then shows the confirmation. 0 shows the server
    // error; 100 shows it as a toast and logs out.
    fun onSuccessNotes(garberaSuccessModel: GarberaSuccessModel) {
        hideDialog()
        when (garberaSuccessModel.s) {
            1 -> {
                setNotes()
                // The default is true, so showNotes (whose OK closes the screen) is used unless
                // "MORE" explicitly holds false.
                if (intent.getBooleanExtra("MORE", true)) {
                    showNotes("Pickup / Delivery Notes", "Pickup Delivery notes updated successfully")
                } else {
                    showMessage("Pickup / Delivery Notes", "Pickup Delivery notes updated successfully")
                }
            }
            0 -> {
                showMessage(null, garberaSuccessModel.error)
            }
            100 -> {
                showToast(garberaSuccessModel.error)
                logout()
            }
        }
    }

    // Builds a dialog that can't be dismissed by tapping outside; its OK button finishes the
    // activity. Nothing is shown if setAlert() returns null, and a null title becomes an empty
    // one.
    fun showNotes(title: String?, message: String?) {
        if (setAlert() != null) {
            if (title != null) {
                mAlertDialog.setTitle(title)
            } else {
                mAlertDialog.setTitle("")
            }
            mAlertDialog.setMessage(message)

            mAlertDialog.setCancelable(false)
            mAlertDialog.setPositiveButton("OK") { _, _ ->
                finish()
            }

            mAlertDialog.show()
        }
    }

    // The throwable is ignored; the user sees only the generic error string resource.
    fun onErrorNotes(throwable: Throwable) {
        hideDialog()
        showMessage(null, this.getString(R.string.someerror))
    }

    // Draws mycobmodel onto the screen. Each note field gets its dNote text, or is cleared when
    // the note or that part is null. Buttons: "conci" highlights concierge, "door" or null
    // highlights neither, and "pDoor"/"dDoor" highlights door. A value outside these matches no
    // branch, so the button styles are left as they were.
    private fun initializeNotes() {
        if (mycobmodel!!.getdNote() != null) {
            if (mycobmodel!!.getdNote()?.p != null) {
                etpickupnotes.setText(mycobmodel!!.getdNote()?.p!!)
            } else {
                etpickupnotes.text?.clear()
            }
            if (mycobmodel!!.getdNote()?.d != null) {
                etdeliverynotes.setText(mycobmodel!!.getdNote()?.d!!)
            } else {
                etdeliverynotes.text?.clear()
            }
        } else {
            etdeliverynotes.text?.clear()

            etpickupnotes.text?.clear()
        }
        if (mycobmodel!!.getpAt() != null) {
            when (mycobmodel!!.getpAt()) {
                "conci" -> {
                    tvpickupconcierge.setBackgroundResource(R.drawable.app_blue)
                    tvpickupconcierge.setTextColor(getColour(R.color.md_white_1000))
                    tvpickupdoor.setBackgroundResource(R.drawable.app_stroke)
                    tvpickupdoor.setTextColor(getColour(R.color.addressinside))

                }
                "door" -> {
                    tvpickupconcierge.setBackgroundResource(R.drawable.app_stroke)
                    tvpickupconcierge.setTextColor(getColour(R.color.addressinside))
                    tvpickupdoor.setBackgroundResource(R.drawable.app_stroke)

                    tvpickupdoor.setTextColor(getColour(R.color.addressinside))
                }
                "pDoor" -> {
                    tvpickupdoor.setBackgroundResource(R.drawable.app_blue)
                    tvpickupdoor.setTextColor(getColour(R.color.md_white_1000))
                    tvpickupconcierge.setBackgroundResource(R.drawable.app_stroke)
                    tvpickupconcierge.setTextColor(getColour(R.color.addressinside))
                }
            }
        } else {
            tvpickupconcierge.setBackgroundResource(R.drawable.app_stroke)
            tvpickupconcierge.setTextColor(getColour(R.color.addressinside))
            tvpickupdoor.setBackgroundResource(R.drawable.app_stroke)

            tvpickupdoor.setTextColor(getColour(R.color.addressinside))
        }
        if (mycobmodel!!.getdAt() != null) {
            when (mycobmodel!!.getdAt()) {
                "conci" -> {
                    tvdeliveryconcierge.setBackgroundResource(R.drawable.app_blue)
                    tvdeliveryconcierge.setTextColor(getColour(R.color.md_white_1000))
                    tvdeliverydoor.setBackgroundResource(R.drawable.app_stroke)
                    tvdeliverydoor.setTextColor(getColour(R.color.addressinside))
                }
                "door" -> {
                    tvdeliverydoor.setBackgroundResource(R.drawable.app_stroke)
                    tvdeliverydoor.setTextColor(getColour(R.color.addressinside))
                    tvdeliveryconcierge.setBackgroundResource(R.drawable.app_stroke)
                    tvdeliveryconcierge.setTextColor(getColour(R.color.addressinside))
                }
                "dDoor" -> {
                    tvdeliverydoor.setBackgroundResource(R.drawable.app_blue)
                    tvdeliverydoor.setTextColor(getColour(R.color.md_white_1000))
                    tvdeliveryconcierge.setBackgroundResource(R.drawable.app_stroke)
                    tvdeliveryconcierge.setTextColor(getColour(R.color.addressinside))
                }
            }
        } else {
            tvdeliverydoor.setBackgroundResource(R.drawable.app_stroke)
            tvdeliverydoor.setTextColor(getColour(R.color.addressinside))
            tvdeliveryconcierge.setBackgroundResource(R.drawable.app_stroke)
            tvdeliveryconcierge.setTextColor(getColour(R.color.addressinside))
        }
    }

    // Unlike onErrorNotes, this shows the throwable's own toString() text to the user.
    fun onAlternateError(throwable: Throwable) {
        hideDialog()
        showMessage(null, throwable.toString())

    }

    // "MORE" flow: when the profile has a saved note, it always replaces mycobmodel's note, pAt
    // and dAt, even if the caller passed one. Status codes are handled as in onAlternateSuccess2.
    fun onAlternateSuccess(garberaSuccessModel: GarberaUserDetails) {
        hideDialog()
        when (garberaSuccessModel.s) {
            1 -> {
                profileModel = garberaSuccessModel.user
                saveProfile(profileModel)
                if (profileModel?.getdNote() != null) {
                    mycobmodel?.setdNote(profileModel?.getdNote())
                    mycobmodel?.setpAt(profileModel?.getdNote()?.pAt)
                    mycobmodel?.setdAt(profileModel?.getdNote()?.dAt)
                    // If both pAt and dAt are set and either one is "conci", both are forced to
                    // door. Example: pAt="door" and dAt="conci" become pAt="pDoor" and
                    // dAt="dDoor". If either value is null, both are left unchanged.
                    if (mycobmodel?.getdAt() != null) {
                        if (mycobmodel?.getpAt() != null) {
                            if (mycobmodel?.getpAt() == "conci") {
                                mycobmodel?.setpAt("pDoor")
                                mycobmodel?.setdAt("dDoor")
                            }
                            if (mycobmodel?.getdAt() == "conci") {
                                mycobmodel?.setpAt("pDoor")
                                mycobmodel?.setdAt("dDoor")
                            }
                        }
                    }
                }
                initializeNotes()
            }
            0 -> {
                showMessage(null, garberaSuccessModel.error)
            }
            100 -> {
                logout()
            }
        }

    }

}
