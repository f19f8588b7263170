/*
 * Shows a server-supplied list of preference groups, lets the user pick one option per key, and
 * posts the picks back to the server. The shared state is savePreference. onCreate seeds it from
 * the "mycobmodel" intent extra, the adapter's click handlers rewrite it, checkPrefereceExist
 * reads it to colour the buttons, and the Save button serialises all of it. The order in onCreate
 * matters: savePreference is seeded and preferenceList is set to an empty list before the adapter
 * is attached. Only then does getProfilePreferences start the fetch, whose success callback swaps
 * in the real rows and redraws them.
 */
package com.garbera.piingnew

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.com.garbera.model.MYCOBMODEL
import com.com.garbera.model.OptionParams
import com.com.garbera.model.Preference
import com.com.garbera.model.PreferenceList
import com.com.garbera.model.PreferenceSaveModel
import com.com.garbera.model.PreferenceSuccessModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_profilepreference.*

class ProfilePreferenceActivity : BaseActivity() {
    // Current selections, one Preference per tapped option. Its name holds the option's key and
    // its value holds the option's value. A click removes every entry with the tapped option's key
    // and then adds one back, so after a click each key has at most one entry. The "donotreject"
    // key is an exception: its new entry is added only when its dialog is closed.
    var savePreference: MutableList<Preference>? = null
    // Rows shown by the adapter. The whole list is replaced when the fetch succeeds; it is never
    // edited in place.
    var preferenceList: List<PreferenceList>? = null
    var preferenceAdapter: PreferenceAdapter? = null
    // Parsed from the intent extra. Only its pref field is read in this activity, to seed
    // savePreference.
    var mycobmodel: MYCOBMODEL? = null
    // Running requests, released when the screen is destroyed.
    private val disposables = CompositeDisposable()
    // Sets up the close icons, restores earlier selections, attaches the adapter, starts the fetch
    // and wires the Save button. Selections must be restored before the first bind so rows open
    // with the right buttons highlighted.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profilepreference)

        // The "MORE" extra picks which close icon is visible. onBackPressed reads the same extra
        // to choose its exit animation, so the two always agree.
        if (intent.hasExtra("MORE")) {
            ivleftcancel.visibility = View.VISIBLE
            ivcancel.visibility = View.INVISIBLE
        }

        // Start with an empty list so the click handlers and Save always have a list to work on
        // when no extra is passed. The extra may replace it below.
        savePreference = mutableListOf()

        if (intent.hasExtra("mycobmodel")) {
            // Gson's fromJson returns null for a null string, so a missing or empty payload leaves
            // mycobmodel null and the checks below skip restoring.
            mycobmodel = mGson.fromJson(intent.getStringExtra("mycobmodel"), MYCOBMODEL::class.java)
            if (mycobmodel != null) {
                if (mycobmodel!!.pref != null) {
                    // getList turns the stored pref into Preference entries. The result is checked
                    // for null before it is used.
                    savePreference = getList(mycobmodel!!.pref, Preference::class.java)
                    if (savePreference != null) {
                        for (preference in savePreference!!) {
                            // Matching elsewhere is done on name, so a non-blank key is copied
                            // into name. For example, key "smoking" sets name to "smoking". A key
                            // of "  " trims to empty and leaves name unchanged.
                            if (preference.key != null && preference.key!!.trim().isNotEmpty()) {
                                preference.name = preference.key
                            }
                        }
                    }
                }
            }
        }

        ivcancel.setOnClickListener { onBackPressed() }
        ivleftcancel.setOnClickListener { onBackPressed() }
        // An empty list makes getItemCount return 0 until the server answers. This avoids
        // dereferencing null on the first layout pass.
        preferenceList = ArrayList()
        preferenceAdapter = PreferenceAdapter()
        rvadapter.adapter = preferenceAdapter

        // Runs after the adapter is attached, so onPreferencesSuccess can notify an adapter that
        // exists.
        getProfilePreferences()

        // A tap sends a request only when at least one selection exists and the network check
        // passes. Otherwise nothing is sent.
        tvsave.setOnClickListener {
            if (savePreference != null) {
                if (savePreference!!.size > 0)
                    if (isNetworkAvailableNoMessage()) {
                        showDialog()
                        val model = PreferenceSaveModel()
                        model.prefVer = true
                        // The whole selection list, including entries restored from the intent,
                        // goes as one JSON string in a single field. The server gets the full set
                        // each time, not just the changes.
                        model.preferences = mGson.toJson(savePreference!!)
                        model.uid = touristLogInTokenModel.uid.toString()
                        model.t = touristLogInTokenModel.t.toString()
                        // The request runs on a new thread and its result is delivered on the main
                        // thread, so the callbacks can hide the dialog and touch views. Adding it
                        // to disposables lets onDestroy drop it.
                        disposables.add(garberaApiService.savePreferences(model).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).
                                subscribe({ response -> onPreferencesSaveSuccess(response) }) { throwable -> onPreferencesSaveError(throwable) })
                    }

            }
        }
    }

    // Both branches finish the activity first and then override its transition. A screen opened
    // with "MORE" slides out to the right; any other screen slides down to the bottom.
    override fun onBackPressed() {
        if (intent.hasExtra("MORE")) {
            super.onBackPressed()
            overridePendingTransition(R.anim.slideinright, R.anim.slideoutright)
        } else {
            super.onBackPressed()
            overridePendingTransition(0, R.anim.slide_out_to_bottom)
        }
    }

    // Disposes in-flight requests before the activity goes away, so neither the fetch nor the save
    // callback runs against destroyed views. clear() also leaves the container usable.
    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    // Handles the save response by its s code. 1 shows the server message in a dialog that closes
    // the screen. 0 shows the server error. 2 and any other value only hide the progress dialog.
    fun onPreferencesSaveSuccess(successModel: PreferenceSuccessModel) {
        hideDialog()
        when (successModel.s) {
            1 -> {
                // Concatenating with "" means a null msg is shown as the text "null", not skipped.
                showMessagePref("" + successModel.msg)
            }
            0 -> {
                showMessage(null, "" + successModel.error)
            }
            2 -> {

            }
        }
    }

    // Shows a message whose only button closes the screen. Here title is the activity's own title,
    // with an empty string when it is null. The dialog cannot be cancelled, so OK is the only way
    // out, and OK goes through onBackPressed to get the matching exit animation.
    fun showMessagePref(message: String) {
        if (setAlert() != null) {
            if (title != null) {
                mAlertDialog.setTitle(title)
            } else {
                mAlertDialog.setTitle("")
            }
            mAlertDialog.setMessage(message)
            mAlertDialog.setCancelable(false)
            mAlertDialog.setPositiveButton("OK") { dialog, which ->
                onBackPressed()
            }
            mAlertDialog.show()

        }
    }

    // Save failure: hides the progress dialog, logs the throwable, and shows its text to the user.
    // The selections stay in savePreference, so Save can be tapped again.
    fun onPreferencesSaveError(throwable: Throwable) {
        hideDialog()
        IpAddress.e("" + throwable.toString())
        showMessage(null, "" + throwable.toString())
    }

    // Without network no request is made and no dialog is shown, so the list stays empty.
    private fun getProfilePreferences() {
        if (isNetworkAvailableNoMessage()) {
            showDialog()
            // The user's uid and token t are sent as strings. As with Save, the result comes back
            // on the main thread and the subscription is tracked for onDestroy.
            disposables.add(garberaApiService.preferencesV2(touristLogInTokenModel.uid.toString(), touristLogInTokenModel.t.toString()).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response -> onPreferencesSuccess(response) }) { throwable -> onPreferencesError(throwable) })
        }
    }

    // Only s == 1 replaces the rows. Any other code just hides the dialog and leaves the current
    // list on screen. notifyDataSetChanged redraws every row because the list is swapped as a
    // whole.
    fun onPreferencesSuccess(successModel: PreferenceSuccessModel) {
        hideDialog()
        when (successModel.s) {
            1 -> {
                preferenceList = successModel.sl
                if (preferenceAdapter != null)
                    preferenceAdapter!!.notifyDataSetChanged()


            }
        }
    }

    // Fetch failure: hides the dialog, shows the throwable text and logs it. The list stays as it
    // was, empty on first load.
    fun onPreferencesError(throwable: Throwable) {
        hideDialog()
        showMessage(null, "" + throwable.toString())
        IpAddress.e("" + throwable.toString())
    }

    private fun getColoredSpanned(text: String, color: String): String {
        return "<font color=" + color + ">" + text + "</font>"
    }

    // Inner class, so it reads preferenceList, savePreference and mGson straight from the
    // activity. Each bind fills a row from preferenceList and colours its buttons by looking them
    // up in savePreference. Each click edits savePreference and calls notifyDataSetChanged, so
    // every visible row is rebound and recoloured from the new selections.
    inner class PreferenceAdapter : RecyclerView.Adapter<PreferenceAdapter.PreferenceVH>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreferenceVH {
            val view = layoutInflater.inflate(R.layout.inflate_pref, parent, false)
            return PreferenceVH(view)
        }

        override fun getItemCount(): Int {
            // Reads the activity's list directly. The list was set to an empty ArrayList in
            // onCreate, so this is 0 before the fetch returns.
            return preferenceList!!.size
        }

        /**
         * Row layout: options[0] drives tvoptionname, tvnote1 and the buttons tvoption1–2, drawn
         * only when it has exactly two params. options[1] drives tvoptionname2, tvnote and
         * tvoption3–5, or only tvoption3–4 when it has two params. Each button's tag is set to its
         * OptionParams, which the click handler reads back. Rows are recycled, so any view a
         * branch does not set keeps the state from the row it last showed.
         */
        override fun onBindViewHolder(holder: PreferenceVH, position: Int) {
            var list = preferenceList?.get(position)
            val option = list?.options
            val prefname = list?.prefName
            // A null options list falls to the final else, which blanks the row.
            if (option != null) {
                if (option.size > 0) {
                    // The first option's note goes in tvnote1. INVISIBLE keeps its space, so the
                    // layout does not shift between rows.
                    if (option[0].note != null) {
                        holder.tvnote1.visibility = View.VISIBLE
                        holder.tvnote1.text = option[0].note
                    } else {
                        holder.tvnote1.visibility = View.INVISIBLE
                    }

                    if(option[0].optionName!=null){
                        holder.tvoptionname.visibility=View.VISIBLE
                        holder.tvoptionname.text=option[0].optionName
                    }else{
                        holder.tvoptionname.visibility=View.GONE
                    }


                    // tvnote shows the second option's note, and only when there are exactly two
                    // options.
                    if (option.size == 2) {
                        if (option[1].note != null) {
                            holder.tvnote.visibility = View.VISIBLE
                            holder.tvnote.text = option[1].note
                        } else {
                            holder.tvnote.visibility = View.INVISIBLE
                        }
                    } else {
                        holder.tvnote.visibility = View.INVISIBLE
                    }
                        // The second group's name shows only with exactly two options and a
                        // non-null name. Otherwise it is hidden but keeps its space.
                        if (option.size==2&&option[1].optionName != null) {
                            holder.tvoptionname2.visibility = View.VISIBLE
                            holder.tvoptionname2.text = option[1].optionName
                        } else {
                            holder.tvoptionname2.visibility = View.INVISIBLE
                        }
                } else {
                    // With an empty options list the texts are cleared. The size checks below then
                    // fall through to the last else, which hides the buttons.
                    holder.tvoptionname.text = ""
                    holder.tvoptionname2.text = ""
                    holder.tvnote.text = ""
                    holder.tvnote1.text = ""
                }
                // Two options: first group on tvoption1–2, second group on tvoption3–5 or
                // tvoption3–4.
                if (option.size == 2) {
                    holder.tvprefname.text = prefname
                    // The first pair is drawn only when options[0] has exactly two params. With
                    // any other count, tvoption1–2 are not touched in this bind.
                    if (option[0].optionParams != null && option[0].optionParams.size == 2) {
                        // The tag is set before the text and colour so the click handler always
                        // finds the OptionParams shown on this button.
                        holder.tvoption1.tag = option[0].optionParams[0]
                        if (option[0].optionParams[0]?.price != null) {
                            // A two-line label is used only when the price is above zero and a
                            // type is present. For example, value "Window", price 5.0 and type
                            // "night" give "Window\n($5.0 night)". A price of 0.0 or a missing
                            // type shows just "Window".
                            if (option[0].optionParams[0].price > 0.0 && option[0].optionParams[0].type != null) {
                                holder.tvoption1.text = option[0].optionParams[0].value + "\n" + "($" + option[0].optionParams[0].price + " " + option[0].optionParams[0].type + ")"
                            } else {
                                holder.tvoption1.text = option[0].optionParams[0].value
                            }
                        } else {
                            holder.tvoption1.text = option[0].optionParams[0]?.value
                        }
                        holder.tvoption2.tag = option[0].optionParams[1]
                        if (option[0].optionParams[1]?.price != null) {
                            if (option[0].optionParams[1].price > 0.0 && option[0].optionParams[1].type!= null) {
                                holder.tvoption2.text = option[0].optionParams[1].value + "\n" + "($" + option[0].optionParams[1].price + " " + option[0].optionParams[1].type + ")"
                            } else {
                                holder.tvoption2.text = option[0].optionParams[1].value
                            }
                        } else {
                            holder.tvoption2.text = option[0].optionParams[1]?.value
                        }
                        holder.tvoption1.visibility = View.VISIBLE
                        holder.tvoption2.visibility = View.VISIBLE
                        // A button is selected when savePreference has an entry with this param's
                        // key as name and its value as value. Selected buttons get rect_blue with
                        // white text; the others get rect_pref with the addressinside colour.
                        // Every button is coloured this way.
                        if (checkPrefereceExist(holder.tvoption1, option[0].optionParams[0])) {
                            holder.tvoption1.setBackgroundResource(R.drawable.rect_blue)
                            holder.tvoption1.setTextColor(getColour(R.color.md_white_1000))
                        } else {
                            holder.tvoption1.setBackgroundResource(R.drawable.rect_pref)
                            holder.tvoption1.setTextColor(getColour(R.color.addressinside))
                        }
                        if (checkPrefereceExist(holder.tvoption2, option[0].optionParams[1])) {
                            holder.tvoption2.setBackgroundResource(R.drawable.rect_blue)
                            holder.tvoption2.setTextColor(getColour(R.color.md_white_1000))
                        } else {
                            holder.tvoption2.setBackgroundResource(R.drawable.rect_pref)
                            holder.tvoption2.setTextColor(getColour(R.color.addressinside))
                        }

                    }
                    // A second group with three params fills tvoption3–5 and makes all three
                    // visible. A list can only have one size, so at most one of this block and the
                    // two-param block below runs.
                    if (option[1].optionParams != null && option[1].optionParams.size == 3) {
                        holder.tvoption3.tag = option[1].optionParams[0]
                        if (option[1].optionParams[0]?.price != null) {
                            if (option[1].optionParams[0].price > 0.00 && option[1].optionParams[0].type != null) {
                                holder.tvoption3.text = option[1].optionParams[0].value + "\n" + "($" + option[1].optionParams[0].price + " " + option[1].optionParams[0].type + ")"
                            } else {
                                holder.tvoption3.text = option[1].optionParams[0].value
                            }
                        } else {
                            holder.tvoption3.text = option[1].optionParams[0]?.value
                        }
                        holder.tvoption4.tag = option[1].optionParams[1]
                        if (option[1].optionParams[1]?.price != null) {
                            if (option[1].optionParams[1].price > 0.0 && option[1].optionParams[1].type != null) {
                                holder.tvoption4.text = option[1].optionParams[1].value + "\n" + "($" + option[1].optionParams[1].price + " " + option[1].optionParams[1].type + ")"
                            } else {
                                holder.tvoption4.text = option[1].optionParams[1].value
                            }
                        } else {
                            holder.tvoption4.text = option[1].optionParams[1]?.value
                        }
                        holder.tvoption5.tag = option[1].optionParams[2]
                        if (option[1].optionParams[2]?.price != null) {
                            if (option[1].optionParams[2].price > 0.00 && option[1].optionParams[2].type != null) {
                                holder.tvoption5.text = option[1].optionParams[2].value + "\n" + "($" + option[1].optionParams[2].price + " " + option[1].optionParams[2].type + ")"
                            } else {
                                holder.tvoption5.text = option[1].optionParams[2].value
                            }
                        } else {
                            holder.tvoption5.text = option[1].optionParams[2]?.value
                        }
                        holder.tvoption3.visibility = View.VISIBLE
                        holder.tvoption4.visibility = View.VISIBLE
                        holder.tvoption5.visibility = View.VISIBLE
                        if (checkPrefereceExist(holder.tvoption3, option[1].optionParams[0])) {
                            holder.tvoption3.setBackgroundResource(R.drawable.rect_blue)
                            holder.tvoption3.setTextColor(getColour(R.color.md_white_1000))
                        } else {
                            holder.tvoption3.setBackgroundResource(R.drawable.rect_pref)
                            holder.tvoption3.setTextColor(getColour(R.color.addressinside))
                        }
                        if (checkPrefereceExist(holder.tvoption4, option[1].optionParams[1])) {
                            holder.tvoption4.setBackgroundResource(R.drawable.rect_blue)
                            holder.tvoption4.setTextColor(getColour(R.color.md_white_1000))
                        } else {
                            holder.tvoption4.setBackgroundResource(R.drawable.rect_pref)
                            holder.tvoption4.setTextColor(getColour(R.color.addressinside))
                        }
                        if (checkPrefereceExist(holder.tvoption5, option[1].optionParams[2])) {
                            holder.tvoption5.setBackgroundResource(R.drawable.rect_blue)
                            holder.tvoption5.setTextColor(getColour(R.color.md_white_1000))
                        } else {
                            holder.tvoption5.setBackgroundResource(R.drawable.rect_pref)
                            holder.tvoption5.setTextColor(getColour(R.color.addressinside))
                        }

                    }

                    // A second group with two params uses only tvoption3–4. tvoption5 is set to
                    // GONE so a recycled row cannot show a stale third button.
                    if (option[1].optionParams != null && option[1].optionParams.size == 2) {
                        holder.tvoption3.tag = option[1].optionParams[0]
                        if (option[1].optionParams[0]?.price != null) {
                            if (option[1].optionParams[0].price > 0.00 && option[1].optionParams[0].type != null) {
                                holder.tvoption3.text = option[1].optionParams[0].value + "\n" + "($" + option[1].optionParams[0].price + " " + option[1].optionParams[0].type + ")"
                            } else {
                                holder.tvoption3.text = option[1].optionParams[0].value
                            }
                        } else {
                            holder.tvoption3.text = option[1].optionParams[0]?.value
                        }
                        holder.tvoption4.tag = option[1].optionParams[1]
                        if (option[1].optionParams[1]?.price != null) {
                            if (option[1].optionParams[1].price > 0.00 && option[1].optionParams[1].type != null) {
                                holder.tvoption4.text = option[1].optionParams[1].value + "\n" + "($" + option[1].optionParams[1].price + " " + option[1].optionParams[1].type + ")"
                            } else {
                                holder.tvoption4.text = option[1].optionParams[1].value
                            }
                        } else {
                            holder.tvoption4.text = option[1].optionParams[1]?.value
                        }
                        if (checkPrefereceExist(holder.tvoption3, option[1].optionParams[0])) {
                            holder.tvoption3.setBackgroundResource(R.drawable.rect_blue)
                            holder.tvoption3.setTextColor(getColour(R.color.md_white_1000))
                        } else {
                            holder.tvoption3.setBackgroundResource(R.drawable.rect_pref)
                            holder.tvoption3.setTextColor(getColour(R.color.addressinside))
                        }
                        if (checkPrefereceExist(holder.tvoption4, option[1].optionParams[1])) {
                            holder.tvoption4.setBackgroundResource(R.drawable.rect_blue)
                            holder.tvoption4.setTextColor(getColour(R.color.md_white_1000))
                        } else {
                            holder.tvoption4.setBackgroundResource(R.drawable.rect_pref)
                            holder.tvoption4.setTextColor(getColour(R.color.addressinside))
                        }
                        holder.tvoption3.visibility = View.VISIBLE
                        holder.tvoption4.visibility = View.VISIBLE
                        holder.tvoption5.visibility = View.GONE
                    }


                } else if (option.size == 1) {
                    holder.tvprefname.text = prefname
                    // As in the two-option branch, the pair is drawn only for exactly two params.
                    // Here the colours are applied before the labels; the order does not change
                    // the result.
                    if (option[0].optionParams != null && option[0].optionParams.size == 2) {
                        if (checkPrefereceExist(holder.tvoption1, option[0].optionParams[0])) {
                            holder.tvoption1.setBackgroundResource(R.drawable.rect_blue)
                            holder.tvoption1.setTextColor(getColour(R.color.md_white_1000))
                        } else {
                            holder.tvoption1.setBackgroundResource(R.drawable.rect_pref)
                            holder.tvoption1.setTextColor(getColour(R.color.addressinside))
                        }
                        if (checkPrefereceExist(holder.tvoption2, option[0].optionParams[1])) {
                            holder.tvoption2.setBackgroundResource(R.drawable.rect_blue)
                            holder.tvoption2.setTextColor(getColour(R.color.md_white_1000))
                        } else {
                            holder.tvoption2.setBackgroundResource(R.drawable.rect_pref)
                            holder.tvoption2.setTextColor(getColour(R.color.addressinside))
                        }
                        holder.tvoption1.tag = option[0].optionParams[0]
                        if (option[0].optionParams[0]?.price != null) {
                            if (option[0].optionParams[0].price > 0.0 && option[0].optionParams[0].type != null) {
                                holder.tvoption1.text = option[0].optionParams[0].value + "\n" + "($" + option[0].optionParams[0].price + " " + option[0].optionParams[0].type + ")"
                            } else {
                                holder.tvoption1.text = option[0].optionParams[0].value
                            }
                        } else {
                            holder.tvoption1.text = option[0].optionParams[0]?.value
                        }
                        holder.tvoption2.tag = option[0].optionParams[1]
                        if (option[0].optionParams[1]?.price != null) {
                            if (option[0].optionParams[1].price > 0.0 && option[0].optionParams[1].type != null) {
                                holder.tvoption2.text = option[0].optionParams[1].value + "\n" + "($" + option[0].optionParams[1].price + " " + option[0].optionParams[1].type + ")"
                            } else {
                                holder.tvoption2.text = option[0].optionParams[1].value
                            }
                        } else {
                            holder.tvoption2.text = option[0].optionParams[1]?.value
                        }
                        holder.tvoption1.visibility = View.VISIBLE
                        holder.tvoption2.visibility = View.VISIBLE
                    }
                    // Both conditions below test option.size == 2, which cannot hold inside the
                    // one-option branch, so the final else hides tvoption3–5.
                    if (option.size == 2 && option[1].optionParams != null && option[1].optionParams.size == 3) {
                        holder.tvoption3.tag = option[1].optionParams[0]
                        if (option[1].optionParams[0]?.price != null) {
                            if (option[1].optionParams[0].price > 0.00 && option[1].optionParams[0].type != null) {
                                holder.tvoption3.text = option[1].optionParams[0].value + "\n" + "($" + option[1].optionParams[0].price + " " + option[1].optionParams[0].type + ")"
                            } else {
                                holder.tvoption3.text = option[1].optionParams[0].value
                            }
                        } else {
                            holder.tvoption3.text = option[1].optionParams[0]?.value
                        }
                        holder.tvoption4.tag = option[1].optionParams[1]
                        if (option[1].optionParams[1]?.price != null) {
                            if (option[1].optionParams[1].price > 0.0 && option[1].optionParams[1].type != null) {
                                holder.tvoption4.text = option[1].optionParams[1].value + "\n" + "($" + option[1].optionParams[1].price + " " + option[1].optionParams[1].type + ")"
                            } else {
                                holder.tvoption4.text = option[1].optionParams[1].value
                            }
                        } else {
                            holder.tvoption4.text = option[1].optionParams[1]?.value
                        }
                        holder.tvoption5.tag = option[1].optionParams[2]
                        if (option[1].optionParams[2]?.price != null) {
                            if (option[1].optionParams[2].price > 0.00 && option[1].optionParams[2].type != null) {
                                holder.tvoption5.text = option[1].optionParams[2].value + "\n" + "($" + option[1].optionParams[2].price + " " + option[1].optionParams[2].type + ")"
                            } else {
                                holder.tvoption5.text = option[1].optionParams[2].value
                            }
                        } else {
                            holder.tvoption5.text = option[1].optionParams[2]?.value
                        }
                        holder.tvoption3.visibility = View.VISIBLE
                        holder.tvoption4.visibility = View.VISIBLE
                        holder.tvoption5.visibility = View.VISIBLE
                        if (checkPrefereceExist(holder.tvoption3, option[1].optionParams[0])) {
                            holder.tvoption3.setBackgroundResource(R.drawable.rect_blue)
                            holder.tvoption3.setTextColor(getColour(R.color.md_white_1000))
                        } else {
                            holder.tvoption3.setBackgroundResource(R.drawable.rect_pref)
                            holder.tvoption3.setTextColor(getColour(R.color.addressinside))
                        }
                        if (checkPrefereceExist(holder.tvoption4, option[1].optionParams[1])) {
                            holder.tvoption4.setBackgroundResource(R.drawable.rect_blue)
                            holder.tvoption4.setTextColor(getColour(R.color.md_white_1000))
                        } else {
                            holder.tvoption4.setBackgroundResource(R.drawable.rect_pref)
                            holder.tvoption4.setTextColor(getColour(R.color.addressinside))
                        }
                        if (checkPrefereceExist(holder.tvoption5, option[1].optionParams[2])) {
                            holder.tvoption5.setBackgroundResource(R.drawable.rect_blue)
                            holder.tvoption5.setTextColor(getColour(R.color.md_white_1000))
                        } else {
                            holder.tvoption5.setBackgroundResource(R.drawable.rect_pref)
                            holder.tvoption5.setTextColor(getColour(R.color.addressinside))
                        }
                    } else if (option.size == 2 && option[1].optionParams != null && option[1].optionParams.size == 2) {
                        holder.tvoption3.tag = option[1].optionParams[0]
                        if (option[1].optionParams[0]?.price != null) {
                            if (option[1].optionParams[0].price > 0.00 && option[1].optionParams[0].type != null) {
                                holder.tvoption3.text = option[1].optionParams[0].value + "\n" + "($" + option[1].optionParams[0].price + " " + option[1].optionParams[0].type + ")"
                            } else {
                                holder.tvoption3.text = option[1].optionParams[0].value
                            }
                        } else {
                            holder.tvoption3.text = option[1].optionParams[0]?.value
                        }
                        holder.tvoption4.tag = option[1].optionParams[1]
                        if (option[1].optionParams[1]?.price != null) {
                            if (option[1].optionParams[1].price > 0.00 && option[1].optionParams[1].type != null) {
                                holder.tvoption4.text = option[1].optionParams[1].value + "\n" + "($" + option[1].optionParams[1].price + " " + option[1].optionParams[1].type + ")"
                            } else {
                                holder.tvoption4.text = option[1].optionParams[1].value
                            }
                        } else {
                            holder.tvoption4.text = option[1].optionParams[1]?.value
                        }
                        if (checkPrefereceExist(holder.tvoption3, option[1].optionParams[0])) {
                            holder.tvoption3.setBackgroundResource(R.drawable.rect_blue)
                            holder.tvoption3.setTextColor(getColour(R.color.md_white_1000))
                        } else {
                            holder.tvoption3.setBackgroundResource(R.drawable.rect_pref)
                            holder.tvoption3.setTextColor(getColour(R.color.addressinside))
                        }
                        if (checkPrefereceExist(holder.tvoption4, option[1].optionParams[1])) {
                            holder.tvoption4.setBackgroundResource(R.drawable.rect_blue)
                            holder.tvoption4.setTextColor(getColour(R.color.md_white_1000))
                        } else {
                            holder.tvoption4.setBackgroundResource(R.drawable.rect_pref)
                            holder.tvoption4.setTextColor(getColour(R.color.addressinside))
                        }
                        holder.tvoption3.visibility = View.VISIBLE
                        holder.tvoption4.visibility = View.VISIBLE
                        holder.tvoption5.visibility = View.GONE
                    } else {
                        // Hiding tvoption3–5 here keeps a recycled row that last showed two
                        // options from showing its old second group.
                        holder.tvoption3.visibility = View.GONE
                        holder.tvoption4.visibility = View.GONE
                        holder.tvoption5.visibility = View.GONE
                    }
                } else {
                    // More than two options: the row is blanked. The name, the option buttons and
                    // the first option name are hidden or cleared, and both notes are made
                    // INVISIBLE.
                    holder.tvprefname.text = ""
                    holder.tvoption1.visibility = View.GONE
                    holder.tvoption2.visibility = View.GONE
                    holder.tvoption3.visibility = View.GONE
                    holder.tvoption4.visibility = View.GONE
                    holder.tvoption5.visibility = View.GONE
                    holder.tvoptionname.visibility = View.GONE
                    holder.tvnote.visibility = View.INVISIBLE
                    holder.tvnote1.visibility = View.INVISIBLE
                }


            } else {
                // A null options list also blanks the row, and clears the second option name as
                // well.
                holder.tvprefname.text = ""
                holder.tvoptionname2.text = ""
                holder.tvoption1.visibility = View.GONE
                holder.tvoption2.visibility = View.GONE
                holder.tvoption3.visibility = View.GONE
                holder.tvoption4.visibility = View.GONE
                holder.tvoption5.visibility = View.GONE
                holder.tvoptionname.visibility = View.GONE
                holder.tvnote.visibility = View.INVISIBLE
                holder.tvnote1.visibility = View.INVISIBLE
            }

            // Each tap replaces the choice for the tapped option's key. Example: savePreference
            // holds {name "smoking", value "no"} and the user taps a button tagged key "smoking",
            // value "yes". The loop removes the "no" entry, a new {smoking, yes} is added, and the
            // rebind turns this button blue and its sibling grey. An untagged button does nothing.
            holder.tvoption1.setOnClickListener {
                if (holder.tvoption1.tag != null) {
                    val `param`: OptionParams = holder.tvoption1.tag as OptionParams
                    val pref = Preference()
                    // Removing through the iterator lets entries be deleted during the walk
                    // without a ConcurrentModificationException. Every entry with a matching name
                    // is removed, not just the first.
                    val preferenc = savePreference!!.iterator()
                    while (preferenc.hasNext()) {
                        var pref = preferenc.next()
                        if (pref.name.equals(param.key)) {
                            preferenc.remove()
                            pref.name.equals(holder.tvoption1.text)
                        }
                    }
                    val param1: OptionParams = holder.tvoption1.tag as OptionParams
                    pref.value = param1.value
                    pref.name = param1.key
                    // The key must equal "donotreject" exactly, with matching case. For this key
                    // the old entry is already gone, but the new one is added only when the
                    // dialog's close icon is tapped. Until then the key has no saved entry.
                    if (param1.key != null && param1.key.equals("donotreject", ignoreCase = false)) {
                        IpAddress.e("success " + param1.key)
                        var dialog: AlertDialog? = null
                        // The dialog cannot be cancelled, so back and outside taps are ignored.
                        // The close icon is the only way to dismiss it and record the choice.
                        val builder = AlertDialog.Builder(this@ProfilePreferenceActivity)
                        builder.setCancelable(false)
                        val view = layoutInflater.inflate(R.layout.inflate_donotreject, null)
                        val ivclosedonotreject = view.findViewById<AppCompatImageView>(R.id.ivclosedonotreject)
                        // The listener captures dialog as a var. It is assigned by create() below
                        // before the dialog is shown, so dismiss has a dialog to close by the time
                        // the user can tap.
                        ivclosedonotreject.setOnClickListener {
                            dialog?.dismiss()
                            savePreference?.add(pref)
                            notifyDataSetChanged()
                        }
                        builder.setView(view)
                        dialog = builder.create()
                        dialog?.show()
                        // Window attributes are set after show(): the dialog is centred, uses the
                        // PauseDialogAnimation style, and gets a transparent background so only
                        // the inflated layout's own shape is drawn.
                        dialog!!.window!!.attributes.gravity = Gravity.CENTER
                        dialog.window!!.attributes.windowAnimations = R.style.PauseDialogAnimation
                        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    } else {
                        IpAddress.e("success " + param1.key)
                        savePreference?.add(pref)
                        notifyDataSetChanged()
                    }
                    // Logs the whole selection list after every tap. For "donotreject" this runs
                    // before the dialog is closed, so the new entry is not in it yet.
                    IpAddress.e("pref1" + mGson.toJson(savePreference))
                }
            }

            // Same replace-by-key rule as tvoption1, without the confirmation dialog: the new
            // entry is added at once and all rows are rebound.
            holder.tvoption2.setOnClickListener {
                if (holder.tvoption2.tag != null) {
                    val `param`: OptionParams = holder.tvoption2.tag as OptionParams
                    val pref = Preference()
                    val preferenc = savePreference!!.iterator()
                    while (preferenc.hasNext()) {
                        var prefe = preferenc.next()
                        if (prefe.name.equals(param.key)) {
                            prefe.name.equals(holder.tvoption2.text)
                            preferenc.remove()
                        }
                    }
                    val param1: OptionParams = holder.tvoption2.tag as OptionParams
                    pref.value = param1.value
                    pref.name = param1.key
                    savePreference?.add(pref)
                    notifyDataSetChanged()
                    IpAddress.e("pref2" + mGson.toJson(savePreference))
                }
            }
            // Same replace-by-key rule for the first button of the second group.
            holder.tvoption3.setOnClickListener {

                if (holder.tvoption3.tag != null) {
                    val `param`: OptionParams = holder.tvoption3.tag as OptionParams
                    val pref = Preference()
                    val preferenc = savePreference!!.iterator()
                    while (preferenc.hasNext()) {
                        var prefe = preferenc.next()
                        if (prefe.name.equals(param.key)) {
                            prefe.name.equals(holder.tvoption3.text)
                            preferenc.remove()
                        }
                    }
                    val param1: OptionParams = holder.tvoption3.tag as OptionParams
                    pref.value = param1.value
                    pref.name = param1.key
                    savePreference?.add(pref)
                    notifyDataSetChanged()
                    IpAddress.e("pref3" + mGson.toJson(savePreference))
                }
            }
            // Same replace-by-key rule for the second button of the second group.
            holder.tvoption4.setOnClickListener {
                if (holder.tvoption4.tag != null) {
                    val `param`: OptionParams = holder.tvoption4.tag as OptionParams
                    val pref = Preference()
                    val preferenc = savePreference!!.iterator()
                    while (preferenc.hasNext()) {
                        var prefe = preferenc.next()
                        if (prefe.name.equals(param.key)) {
                            prefe.name.equals(holder.tvoption4.text)
                            preferenc.remove()
                        }
                    }
                    val param1: OptionParams = holder.tvoption4.tag as OptionParams
                    pref.value = param1.value
                    pref.name = param1.key
                    savePreference?.add(pref)
                    notifyDataSetChanged()
                    IpAddress.e("pref4" + mGson.toJson(savePreference))
                }

            }
            // Same replace-by-key rule for the third button. This button only has a tag after a
            // row whose second group has three params.
            holder.tvoption5.setOnClickListener {
                if (holder.tvoption5.tag != null) {
                    val `param`: OptionParams = holder.tvoption5.tag as OptionParams
                    val pref = Preference()
                    val preferenc = savePreference!!.iterator()
                    while (preferenc.hasNext()) {
                        var prefe = preferenc.next()
                        if (prefe.name.equals(param.key)) {
                            prefe.name.equals(holder.tvoption5.text)
                            preferenc.remove()
                        }
                    }
                    val param1: OptionParams = holder.tvoption5.tag as OptionParams
                    pref.value = param1.value
                    pref.name = param1.key
                    savePreference?.add(pref)
                    notifyDataSetChanged()
                    IpAddress.e("pref5" + mGson.toJson(savePreference))
                }
            }


        }

        /**
         * Returns true when savePreference holds an entry whose name equals the param's key and
         * whose value equals the param's value. It returns false for a null param, a null list or
         * an empty list. Every call logs the param as JSON.
         */
        private fun checkPrefereceExist(tvoption1: AppCompatTextView, key: OptionParams?): Boolean {
            IpAddress.e("value" + mGson.toJson(key))
            if (key != null) {
                if (savePreference != null && savePreference!!.size > 0) {
                    // Kotlin's equals on nullable strings treats two nulls as equal. So a param
                    // with a null key and null value matches a saved entry whose name and value
                    // are both null.
                    val list = savePreference!!.firstOrNull() { p -> p.value.equals(key.value) && p.name.equals(key.key) }
                    if (list != null) {
                        return true
                    } else {
                        return false
                    }
                } else {
                    return false
                }
            }
            return false
        }

        /**
         * Looks up the row's ten text views once, when the holder is created. onBindViewHolder
         * then reuses them for every row this holder shows.
         */
        inner class PreferenceVH(view: View) : RecyclerView.ViewHolder(view) {
            var tvprefname: AppCompatTextView = itemView.findViewById<View>(R.id.tvprefname) as AppCompatTextView
            var tvoption1: AppCompatTextView = itemView.findViewById<View>(R.id.tvoption1) as AppCompatTextView
            var tvoption2: AppCompatTextView = itemView.findViewById<View>(R.id.tvoption2) as AppCompatTextView
            var tvoption3: AppCompatTextView = itemView.findViewById<View>(R.id.tvoption3) as AppCompatTextView
            var tvoption4: AppCompatTextView = itemView.findViewById<View>(R.id.tvoption4) as AppCompatTextView
            var tvoption5: AppCompatTextView = itemView.findViewById<View>(R.id.tvoption5) as AppCompatTextView
            var tvnote: AppCompatTextView = itemView.findViewById<View>(R.id.tvnote) as AppCompatTextView
            var tvnote1: AppCompatTextView = itemView.findViewById<View>(R.id.tvnote1) as AppCompatTextView
            var tvoptionname: AppCompatTextView = itemView.findViewById<View>(R.id.tvoptionname) as AppCompatTextView
            var tvoptionname2: AppCompatTextView = itemView.findViewById<View>(R.id.tvoptionname2) as AppCompatTextView

        }
    }


}
