/*
 * Lets the user enter an alternate phone number, tag whom it belongs to with one of four chips,
 * choose which number is preferred, and send it to the server. When the intent carries a "profile"
 * extra, onCreate parses it into a ProfileModel, prefills the phone, the custom name, the
 * preference toggle and the chip, and relabels the button UPDATE; otherwise the button reads ADD
 * NUMBER. The chip handlers and the llselect toggle write the shared fields aphoneT, other,
 * otherName and prefPhone. The tvaddnumber click checks these fields before addAlternatePhoneNo
 * posts them. A response status of 1 returns RESULT_OK and closes the screen; any other status
 * shows the server's error.
 */
package com.garbera.piingnew

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.com.garbera.model.GarberaSuccessModel
import com.com.garbera.model.ProfileModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AddAlternateNumberActivity : BaseActivity(), View.OnClickListener {
    /**
     * Preferred-number flag sent with the request. Only "P" and "A" are ever assigned, and the
     * llselect click flips between them while swapping the ivselect icon to match.
     */
    var prefPhone: String = "P"
    /**
     * Profile parsed from the "profile" extra; it stays null when that extra is absent.
     */
    var profileModel: ProfileModel? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alternatenumber)
        var ivcancel: AppCompatImageView = findViewById(R.id.ivcancel)
        ivcancel.setOnClickListener(this)
        var tvfamily: AppCompatTextView = findViewById(R.id.tvfamily)
        tvfamily.setOnClickListener(this)
        var tvfriend: AppCompatTextView = findViewById(R.id.tvfriend)
        tvfriend.setOnClickListener(this)
        var tvother: AppCompatTextView = findViewById(R.id.tvother)
        tvother.setOnClickListener(this)

        var tvhelper: AppCompatTextView = findViewById(R.id.tvhelper)
        tvhelper.setOnClickListener(this)

        var tvaddnumber: AppCompatTextView = findViewById(R.id.tvaddnumber)
        tvaddnumber.setOnClickListener(this)
        var llselect: LinearLayout = findViewById(R.id.llselect)
        llselect.setOnClickListener(this)
        if (intent.hasExtra("profile")) {
            // If parsing yields null, the let block below is skipped, but the save button is still
            // enabled after it.
            profileModel = mGson.fromJson(intent.getStringExtra("profile"), ProfileModel::class.java)
            profileModel?.let {
                findViewById<AppCompatTextView>(R.id.tvaddnumber).setText("UPDATE")
                if (profileModel?.getaPhone() != null) {
                    var tvphone: AppCompatEditText = findViewById(R.id.tvphone)
                    tvphone.setText(profileModel?.getaPhone())
                }
                // An empty stored name is skipped, so otherName keeps its initial empty string.
                if (profileModel?.getaPhoneOO() != null && profileModel?.getaPhoneOO()!!.length > 0) {
                    otherName = profileModel?.getaPhoneOO()
                    findViewById<AppCompatEditText>(R.id.etaltername).setText(otherName)
                }
                // Any other stored value, including null, falls to "A", because a null result from
                // ?.contentEquals is not equal to true.
                if (profileModel?.prefPhone?.contentEquals("P") == true) {
                    prefPhone = "P"
                    findViewById<AppCompatImageView>(R.id.ivselect)
                        .setImageResource(R.drawable.correct_phone)

                } else {
                    prefPhone = "A"
                    findViewById<AppCompatImageView>(R.id.ivselect)
                        .setImageResource(R.drawable.correct_phonegrey)
                }
                // Calling the chip handler restyles the chips and sets the name field's
                // visibility, instead of only setting the field. Order matters here: the name was
                // written into etaltername above, and onOther keeps that text while the other
                // three handlers clear it.
                if (profileModel?.getaPhoneT() != null && profileModel?.getaPhoneT()!!.length > 0) {
                    aphoneT = profileModel?.getaPhoneT()
                    when (aphoneT) {
                        "F" -> {
                            onFamily()
                        }
                        "H" -> {
                            onHelper()
                        }
                        "FR" -> {
                            onFriend()
                        }
                        "O" -> {
                            onOther()
                        }
                    }
                } else {
                    // With no stored owner type, every chip is reset to unselected, the name field
                    // is cleared and hidden, and aphoneT is null, so the user must pick a chip
                    // before saving.
                    findViewById<AppCompatTextView>(R.id.tvfriend)
                        .setBackgroundResource(R.drawable.tvchip)
                    findViewById<AppCompatTextView>(R.id.tvhelper)
                        .setBackgroundResource(R.drawable.tvchip)
                    findViewById<AppCompatTextView>(R.id.tvother)
                        .setBackgroundResource(R.drawable.tvchip)
                    findViewById<AppCompatTextView>(R.id.tvfamily)
                        .setBackgroundResource(R.drawable.tvchip)
                    findViewById<AppCompatTextView>(R.id.tvother).visibility = View.VISIBLE
                    findViewById<AppCompatEditText>(R.id.etaltername).text?.clear()
                    findViewById<AppCompatEditText>(R.id.etaltername).visibility = View.GONE
                    other = false
                    aphoneT = null
                }

            }
            // In edit mode the save button is enabled at once. In add mode its state is not
            // touched here, and choosing a chip or using the toggle enables it later.
            findViewById<AppCompatTextView>(R.id.tvaddnumber).isEnabled = true
            findViewById<AppCompatTextView>(R.id.tvaddnumber).alpha = 1f

        } else {
            findViewById<AppCompatTextView>(R.id.tvaddnumber).setText("ADD NUMBER")
        }

        trackEventAppsFlyer(this, "AF_ADD_ALTERNATE_NUMBER_SCREEN")
    }

    /**
     * The keyboard is hidden before the activity is left.
     */
    override fun onBackPressed() {
        hideSoftkeyboard()
        super.onBackPressed()


    }

    /**
     * Shows the progress dialog, then sends the uid and token from touristLogInTokenModel along
     * with the trimmed phone text, aphoneT, otherName and prefPhone. The call runs on a new
     * thread, and both outcomes are delivered on the main thread, where each callback hides the
     * dialog.
     */
    private fun addAlternatePhoneNo() {
        showDialog()
        garberaApiService
            .alternatePhoneNo(
                touristLogInTokenModel.uid,
                touristLogInTokenModel.t,
                findViewById<AppCompatEditText>(R.id.tvphone).text.toString().trim(),
                aphoneT,
                otherName,
                prefPhone
            )
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> onAlternateSuccess(response) },
                { throwable -> onAlternateError(throwable) }
            )
    }

    /**
     * Owner code, set by the chip handlers to "F", "H", "FR" or "O". It is null while no chip is
     * chosen, and the save click refuses to submit in that case.
     */
    var aphoneT: String? = null
    var mobile :String ? = null
    /**
     * Custom name sent with the request. The save click overwrites it with the etaltername text
     * when other is true, and with an empty string otherwise.
     */
    var otherName: String? = ""
    /**
     * True only while the "O" chip is selected, which is also when etaltername is shown and its
     * text is used.
     */
    var other : Boolean = false
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

    }

    private fun onAlternateError(throwable: Throwable) {
        hideDialog()
        // The throwable's string form is shown as the message.
        showMessage(null, "$throwable")

    }

    private fun onAlternateSuccess(response: GarberaSuccessModel) {
        hideDialog()
        hideSoftkeyboard()
        // A status of 1 is treated as success. Any other value keeps the screen open and shows
        // response.error.
        if (response.s == 1) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            showMessage(null, response.error)
        }
    }

    /**
     * One listener serves every clickable view and dispatches on the view id; a null view matches
     * no branch.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivcancel -> {
                onBackPressed()
            }
            R.id.tvfamily -> {
                onFamily()
            }
            R.id.tvfriend -> {
                onFriend()
            }
            R.id.tvother -> {
                onOther()
            }
            R.id.tvhelper -> {
                onHelper()
            }
            R.id.llselect -> {

                if (prefPhone.contentEquals("P")) {
                    prefPhone = "A"
                    findViewById<AppCompatImageView>(R.id.ivselect)
                        .setImageResource(R.drawable.correct_phonegrey)
                } else if (prefPhone.contentEquals("A")) {
                    prefPhone = "P"
                    findViewById<AppCompatImageView>(R.id.ivselect)
                        .setImageResource(R.drawable.correct_phone)
                }
                // The button is enabled after the toggle, so changing only the preference is
                // enough to save.
                findViewById<AppCompatTextView>(R.id.tvaddnumber).isEnabled = true
                findViewById<AppCompatTextView>(R.id.tvaddnumber).alpha = 1f
            }
            // The checks run in this order: the phone must be non-empty, then a chip must be
            // chosen, then a name is required for "O". For example, a typed number with no chip
            // selected shows "Please select the entered number belongs to". The length test uses
            // the untrimmed text, while the request sends it trimmed.
            R.id.tvaddnumber -> {
                // The name is read from the field only for the "O" chip, so text left over from
                // another chip is never sent.
                if (other) {
                    otherName = findViewById<AppCompatEditText>(R.id.etaltername).text.toString()
                } else {
                    otherName = ""
                }
                if (findViewById<AppCompatEditText>(R.id.tvphone).text.toString().length > 0) {
                    if (aphoneT != null) {
                        if (aphoneT?.contentEquals("O")!!) {
                            if (otherName == null) {
                                showMessage(null, "Please enter the name?")
                                return
                            } else if (otherName!!.length == 0) {
                                showMessage(null, "Please enter the name?")
                                return
                            }
                        }
                        addAlternatePhoneNo()
                    } else {
                        showMessage(null, "Please select the entered number belongs to")
                    }
                } else {
                    showMessage(null, "Please enter alternate mobile number")
                }

            }
        }
    }

    /**
     * Makes the family chip the only selected one, with white text on tvchip_select while the
     * others get black text on tvchip. It hides and clears the name field, sets aphoneT to "F" and
     * enables the save button.
     */
    private fun onFamily() {
        findViewById<AppCompatTextView>(R.id.tvfamily)
            .setTextColor(getColour(R.color.md_white_1000))
        findViewById<AppCompatTextView>(R.id.tvhelper)
            .setTextColor(getColour(R.color.md_black_1000))
        findViewById<AppCompatTextView>(R.id.tvother)
            .setTextColor(getColour(R.color.md_black_1000))
        findViewById<AppCompatTextView>(R.id.tvfriend)
            .setTextColor(getColour(R.color.md_black_1000))
        findViewById<AppCompatTextView>(R.id.tvfamily)
            .setBackgroundResource(R.drawable.tvchip_select)
        findViewById<AppCompatTextView>(R.id.tvhelper).setBackgroundResource(R.drawable.tvchip)
        findViewById<AppCompatTextView>(R.id.tvother).setBackgroundResource(R.drawable.tvchip)
        findViewById<AppCompatTextView>(R.id.tvfriend).setBackgroundResource(R.drawable.tvchip)
        findViewById<AppCompatTextView>(R.id.tvother).visibility = View.VISIBLE
        findViewById<AppCompatEditText>(R.id.etaltername).text?.clear()
        findViewById<AppCompatEditText>(R.id.etaltername).visibility = View.GONE
        other = false
        aphoneT = "F"
        findViewById<AppCompatTextView>(R.id.tvaddnumber).isEnabled = true
        findViewById<AppCompatTextView>(R.id.tvaddnumber).alpha = 1f
    }

    /**
     * Unlike the other three handlers, this one hides the tvother chip itself and shows
     * etaltername in its place without clearing it. It also sets other, so the save click reads
     * the typed name.
     */
    private fun onOther() {
        findViewById<AppCompatTextView>(R.id.tvother)
            .setTextColor(getColour(R.color.md_white_1000))
        findViewById<AppCompatTextView>(R.id.tvhelper)
            .setTextColor(getColour(R.color.md_black_1000))
        findViewById<AppCompatTextView>(R.id.tvfriend)
            .setTextColor(getColour(R.color.md_black_1000))
        findViewById<AppCompatTextView>(R.id.tvfamily)
            .setTextColor(getColour(R.color.md_black_1000))
        findViewById<AppCompatTextView>(R.id.tvother)
            .setBackgroundResource(R.drawable.tvchip_select)
        findViewById<AppCompatTextView>(R.id.tvhelper).setBackgroundResource(R.drawable.tvchip)
        findViewById<AppCompatTextView>(R.id.tvfamily).setBackgroundResource(R.drawable.tvchip)
        findViewById<AppCompatTextView>(R.id.tvfriend).setBackgroundResource(R.drawable.tvchip)
        other = true
        // Any other chip handler makes tvother visible again.
        findViewById<AppCompatTextView>(R.id.tvother).visibility = View.GONE
        findViewById<AppCompatEditText>(R.id.etaltername).visibility = View.VISIBLE
        aphoneT = "O"
        findViewById<AppCompatTextView>(R.id.tvaddnumber).isEnabled = true
        findViewById<AppCompatTextView>(R.id.tvaddnumber).alpha = 1f
    }

    /**
     * Follows the same pattern as onFamily, but selects the helper chip and sets aphoneT to "H".
     */
    private fun onHelper() {
        findViewById<AppCompatTextView>(R.id.tvhelper)
            .setBackgroundResource(R.drawable.tvchip_select)
        findViewById<AppCompatTextView>(R.id.tvfamily).setBackgroundResource(R.drawable.tvchip)
        findViewById<AppCompatTextView>(R.id.tvother).setBackgroundResource(R.drawable.tvchip)
        findViewById<AppCompatTextView>(R.id.tvfriend).setBackgroundResource(R.drawable.tvchip)
        findViewById<AppCompatTextView>(R.id.tvhelper)
            .setTextColor(getColour(R.color.md_white_1000))
        findViewById<AppCompatTextView>(R.id.tvfriend)
            .setTextColor(getColour(R.color.md_black_1000))
        findViewById<AppCompatTextView>(R.id.tvother)
            .setTextColor(getColour(R.color.md_black_1000))
        findViewById<AppCompatTextView>(R.id.tvfamily)
            .setTextColor(getColour(R.color.md_black_1000))
        findViewById<AppCompatTextView>(R.id.tvother).visibility = View.VISIBLE
        findViewById<AppCompatEditText>(R.id.etaltername).text?.clear()
        findViewById<AppCompatEditText>(R.id.etaltername).visibility = View.GONE
        other = false
        aphoneT = "H"
        findViewById<AppCompatTextView>(R.id.tvaddnumber).isEnabled = true
        findViewById<AppCompatTextView>(R.id.tvaddnumber).alpha = 1f
    }

    /**
     * Follows the same pattern as onFamily, but selects the friend chip and sets aphoneT to "FR".
     */
    private fun onFriend() {
        findViewById<AppCompatTextView>(R.id.tvfriend)
            .setBackgroundResource(R.drawable.tvchip_select)
        findViewById<AppCompatTextView>(R.id.tvfriend)
            .setTextColor(getColour(R.color.md_white_1000))
        findViewById<AppCompatTextView>(R.id.tvhelper)
            .setTextColor(getColour(R.color.md_black_1000))
        findViewById<AppCompatTextView>(R.id.tvother)
            .setTextColor(getColour(R.color.md_black_1000))
        findViewById<AppCompatTextView>(R.id.tvfamily)
            .setTextColor(getColour(R.color.md_black_1000))
        findViewById<AppCompatTextView>(R.id.tvhelper).setBackgroundResource(R.drawable.tvchip)
        findViewById<AppCompatTextView>(R.id.tvother).setBackgroundResource(R.drawable.tvchip)
        findViewById<AppCompatTextView>(R.id.tvfamily).setBackgroundResource(R.drawable.tvchip)
        findViewById<AppCompatTextView>(R.id.tvother).visibility = View.VISIBLE
        findViewById<AppCompatEditText>(R.id.etaltername).text?.clear()
        findViewById<AppCompatEditText>(R.id.etaltername).visibility = View.GONE
        other = false
        aphoneT = "FR"
        findViewById<AppCompatTextView>(R.id.tvaddnumber).isEnabled = true
        findViewById<AppCompatTextView>(R.id.tvaddnumber).alpha = 1f
    }


}
