/*
 * Lets a user view and change laundry handling choices (stain treatment, trouser creases, starch
 * level, shirt folding, trouser hangers and a free-text note), then either hands them back to the
 * calling screen or saves them to the server. The shared working state is preferenceModelList, a
 * list of name/value Preference entries. setData reads it to check radio buttons, and each
 * checked-change handler rewrites it through a matching setter that keeps one entry per name
 * group. onCreate seeds the list from the JSON-encoded mycobmodel passed in the intent, or fetches
 * the user profile with GetPinPrefTask, which then calls setData. onDone folds the note into the
 * list, serializes it back into mycobmodel, and either posts it with SAVETASK or returns it as the
 * activity result.
 */
package com.garbera.piingnew;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.com.garbera.model.MYCOBMODEL;
import com.com.garbera.model.Preference;
import com.com.garbera.model.PreferenceModel;
import com.com.garbera.model.ProfileModel;
import com.com.garbera.model.Setting;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view fields below are filled by ButterKnife.bind in onCreate and are null until that call,
 * so no code may touch them before it.
 */
public class PreferencesActivity extends BaseActivity {

    @BindView(R.id.rgcrease)
    RadioGroup rgcrease;

    @BindView(R.id.rbshirts)
    RadioGroup rbshirts;
    @BindView(R.id.et_notes)
    EditText et_notes;
    @BindView(R.id.rbcreaseyes)
    RadioButton rbcreaseyes;
    @BindView(R.id.rbcreaseno)
    RadioButton rbcreaseno;

    @BindView(R.id.rbincreaseyes)
    RadioButton rbincreaseyes;
    @BindView(R.id.rbincreaseno)
    RadioButton rbincreaseno;

    @BindView(R.id.tvfold)
    TextView tvfold;
    @BindView(R.id.tvhanger)
    TextView tvhanger;

    @BindView(R.id.rbfolded)
    RadioButton rbfolded;
    @BindView(R.id.rbhanged)
    RadioButton rbhanged;
    /**
     * Maps a preference definition's title to its model. Only Task.onPostExecute fills it, and a
     * later entry with the same title replaces an earlier one.
     */
    HashMap<String, PreferenceModel> preferenceModelHashMap;


    @BindView(R.id.rgstain)
    RadioGroup rgstain;
    @BindView(R.id.rbstainyes)
    RadioButton rbstainyes;
    @BindView(R.id.rbstainno)
    RadioButton rbstainno;
    @BindView(R.id.rbtrousers)
    RadioGroup rbtrousers;
    @BindView(R.id.rbcliphang)
    RadioButton rbcliphang;
    @BindView(R.id.rbnormalhang)
    RadioButton rbnormalhang;
    @BindView(R.id.llsave)
    LinearLayout llsave;
    @BindView(R.id.rbstarch)
    RadioGroup rbstarch;
    @BindView(R.id.rbhigh)
    RadioButton rbhigh;
    @BindView(R.id.rblow)
    RadioButton rblow;
    @BindView(R.id.rbmedium)
    RadioButton rbmedium;
    @BindView(R.id.ivcancel)
    ImageView ivcancel;
    /**
     * Decoded from the intent's JSON extra. Its pref field holds the preference list as a JSON
     * string, and that string is what gets returned or saved.
     */
    MYCOBMODEL mycobmodel;
    /**
     * Working set of selected preferences. Each setter removes the alternatives of one group and
     * appends the chosen entry, so a group that started with at most one entry ends with exactly
     * one. Entries stay in the order they were last selected.
     */
    List<Preference> preferenceModelList;
    /**
     * Profile decoded by GetPinPrefTask; it stays null until that task succeeds.
     */
    ProfileModel profileModel;
    @BindView(R.id.ivdone)
    ImageView ivdone;
    @BindView(R.id.tvdone)
    TextView tvdone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preferences);
        ButterKnife.bind(this);
        // Records the PREFERENCES flag only when it is absent, so an existing stored value is
        // never overwritten.
        if (!mSharedPreferences.contains("PREFERENCES"))
            mSharedPreferences.edit().putBoolean("PREFERENCES", true).apply();
        // Decodes the same JSON form that onDone puts into its result under the same key, so the
        // object round-trips between this screen and its caller.
        mycobmodel = mGson.fromJson(getIntent().getStringExtra("mycobmodel"), MYCOBMODEL.class);
        // Shows the clip-hanger surcharge only when a price is known. For a price of 50 the label
        // reads "Additional $ 50 cents per trouser"; without a price the label is cleared.
        if (touristLogInTokenModel.getClipHangerPrice() != null) {
            tvhanger.setText("Additional $ " + touristLogInTokenModel.getClipHangerPrice() + " cents per trouser");
        } else {
            tvhanger.setText("");
        }

        if (touristLogInTokenModel.getFoldPrice() != null) {
            tvfold.setText("Additional $ " + touristLogInTokenModel.getFoldPrice() + " cents per folded shirt");
        } else {
            tvfold.setText("");
        }

        // Starts as an empty list so the setters have a list to work on before any data arrives.
        preferenceModelList = new ArrayList<>();

        try {

            // Uses the passed-in preferences only when more than one entry decodes. With zero or
            // one entry, no pref string, or an exception while decoding, it asks the server for
            // the profile instead, and that path ends in setData.
            if (mycobmodel != null && mycobmodel.getPref() != null) {
                preferenceModelList = getList(mycobmodel.getPref(), Preference.class);
                if (preferenceModelList != null && preferenceModelList.size() > 1)
                    setData();
                else {
                    new GetPinPrefTask().execute();
                }
            } else {
                new GetPinPrefTask().execute();
            }
        } catch (Exception e) {
            new GetPinPrefTask().execute();
        }

        trackEventAppsFlyer(this, "AF_PREFERENCES_SCREEN");
    }

    public void setData() {
        et_notes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Uses 12 sp while the field holds text and 10 sp when it is empty, so the hint shows
            // smaller than a typed note.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() != 0) {
                    et_notes.setTextSize(12);
                } else {
                    et_notes.setTextSize(10);
                }
            }
        });
        if (preferenceModelList != null && preferenceModelList.size() > 0) {
            // When the order object says preferences may not be updated, this greys the save
            // control, disables the inputs and tells the user why.
            if (mycobmodel != null && !mycobmodel.isUpdateprf()) {
                tvdone.setTextColor(ContextCompat.getColor(this, R.color.text_gray));
                ivdone.setColorFilter(ContextCompat.getColor(this, R.color.text_gray));
                llsave.setEnabled(false);
                rbstainno.setEnabled(false);
                rbstainyes.setEnabled(false);
                rbcliphang.setEnabled(false);
                ivdone.setEnabled(false);
                rbnormalhang.setEnabled(false);
                et_notes.setEnabled(false);
                rbfolded.setEnabled(false);
                rbcreaseyes.setEnabled(false);
                rbcreaseno.setEnabled(false);
                rbhigh.setEnabled(false);
                rblow.setEnabled(false);
                rbmedium.setEnabled(false);

                showMessage(null, "You can't update preferences");
            }

            // Opening with an "edit" extra gives the same read-only view without the message.
            if (getIntent().hasExtra("edit")) {
                tvdone.setTextColor(ContextCompat.getColor(this, R.color.text_gray));
                ivdone.setColorFilter(ContextCompat.getColor(this, R.color.text_gray));
                llsave.setEnabled(false);
                rbstainno.setEnabled(false);
                rbstainyes.setEnabled(false);
                rbcliphang.setEnabled(false);
                ivdone.setEnabled(false);
                rbnormalhang.setEnabled(false);
                et_notes.setEnabled(false);
                rbfolded.setEnabled(false);
                rbcreaseyes.setEnabled(false);
                rbcreaseno.setEnabled(false);
                rbhigh.setEnabled(false);
                rblow.setEnabled(false);
                rbmedium.setEnabled(false);
            }


            // Takes the first Note entry with a non-empty value. Null or empty notes are skipped,
            // so a later non-empty note can still fill the field.
            for (Preference preference : preferenceModelList) {
                if (preference.getName() != null) {
                    if (preference.getName().equalsIgnoreCase("Note")) {
                        if (preference.getValue() != null && !preference.getValue().isEmpty()) {
                            et_notes.setText(preference.getValue());
                            break;
                        }
                    }
                }
            }

            // Each group below checks for the first choice, then the second, and otherwise falls
            // back to a default. contains builds a fresh Preference for the lookup, so a match
            // depends on Preference.equals comparing name and value. Stain defaults to No.
            if (preferenceModelList.contains(getStainYes())) {
                setStainYes();
                rbstainyes.setChecked(true);
            } else if (preferenceModelList.contains(getStainNo())) {
                setStainNo();
                rbstainno.setChecked(true);
            } else {
                setStainNo();
                rbstainno.setChecked(true);
            }


            // Formal trousers default to With Crease when no FormalTrouser entry matches.
            if (preferenceModelList.contains(getformalWithCrease())) {
                setformalCrease();
                rbcreaseyes.setChecked(true);
            } else if (preferenceModelList.contains(getformalWithoutCrease())) {
                setformalWithoutCrease();
                rbcreaseno.setChecked(true);
            } else {
                setformalCrease();
                rbcreaseyes.setChecked(true);
            }

            // Informal trousers are read from InformalTrouser entries and also default to With
            // Crease.
            if (preferenceModelList.contains(getInformalWithCrease())) {
                setInformalCrease();
                rbincreaseyes.setChecked(true);
            } else if (preferenceModelList.contains(getInformalWithoutCrease())) {
                setInformalWithoutCrease();
                rbincreaseno.setChecked(true);
            } else {
                setInformalCrease();
                rbincreaseyes.setChecked(true);
            }


            // Starch has four states: the chosen level shows at full opacity and the other two at
            // 0.4. With no Low, Medium or High entry, a No Starch entry is stored and all three
            // buttons stay unchecked and dimmed. For example, a list holding only Starch=No Starch
            // ends in that state.
            if (preferenceModelList.contains(getStarchLow())) {
                setStarchLow();
                rblow.setChecked(true);
                rbhigh.setAlpha(0.4f);
                rbmedium.setAlpha(0.4f);
                rblow.setAlpha(1);
            } else if (preferenceModelList.contains(getStarchMedium())) {
                setStarchMedium();
                rbmedium.setChecked(true);
                rbhigh.setAlpha(0.4f);
                rblow.setAlpha(0.4f);
                rbmedium.setAlpha(1);

            } else if (preferenceModelList.contains(getStarchHigh())) {
                setStarchHigh();
                rbhigh.setChecked(true);
                rblow.setAlpha(0.4f);
                rbmedium.setAlpha(0.4f);
                rbhigh.setAlpha(1);

            } else {
                setStarchNo();
                rbhigh.setChecked(false);
                rblow.setChecked(false);
                rbmedium.setChecked(false);
                rbhigh.setAlpha(0.4f);
                rblow.setAlpha(0.4f);
                rbmedium.setAlpha(0.4f);
            }


            // Shirts default to Hanger. The fold surcharge label shows only for Fold and is
            // otherwise INVISIBLE, which keeps its layout space.
            if (preferenceModelList.contains(getFold())) {
                setFold();
                rbfolded.setChecked(true);
                tvfold.setVisibility(View.VISIBLE);
            } else if (preferenceModelList.contains(getHanger())) {
                setHanger();
                rbhanged.setChecked(true);
                tvfold.setVisibility(View.INVISIBLE);
            } else {
                setHanger();
                rbhanged.setChecked(true);
                tvfold.setVisibility(View.INVISIBLE);
            }


            // Trousers default to Standard Hanger, and the clip-hanger surcharge label shows only
            // for Clip Hanger.
            if (preferenceModelList.contains(getClipHanger())) {
                setClipHanger();
                rbcliphang.setChecked(true);
                tvhanger.setVisibility(View.VISIBLE);
            } else if (preferenceModelList.contains(getStandardHanger())) {
                setStandardHanger();
                tvhanger.setVisibility(View.INVISIBLE);
                rbnormalhang.setChecked(true);
            } else {
                setStandardHanger();
                tvhanger.setVisibility(View.INVISIBLE);
                rbnormalhang.setChecked(true);
            }

        }
    }


    /**
     * Handles both shirt buttons. The button being unchecked also fires with isChecked false, so
     * only the newly checked one acts. Hiding uses GONE here, which collapses the label's space,
     * while setData uses INVISIBLE.
     */
    @OnCheckedChanged({R.id.rbfolded, R.id.rbhanged})

    public void onShirts(RadioButton radioButton, boolean isChecked) {
        if (rbfolded.getId() == radioButton.getId()) {
            if (isChecked) {
                setFold();
                tvfold.setVisibility(View.VISIBLE);
            }
        } else if (radioButton.getId() == rbhanged.getId()) {
            if (isChecked) {
                setHanger();
                tvfold.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Keeps only the Stain entry that matches the checked button; the unchecking event is ignored.
     */
    @OnCheckedChanged({R.id.rbstainno, R.id.rbstainyes})
    public void onStain(RadioButton radioButton, boolean isChecked) {

        if (rbstainyes.getId() == radioButton.getId()) {
            if (isChecked) {
                setStainYes();
            }
        } else if (radioButton.getId() == rbstainno.getId()) {
            if (isChecked) {
                setStainNo();
            }
        }
    }


    /**
     * Formal trouser crease choice, stored as FormalTrouser entries.
     */
    @OnCheckedChanged({R.id.rbcreaseyes, R.id.rbcreaseno})
    public void onCrease(RadioButton radioButton, boolean isChecked) {
        if (rbcreaseyes.getId() == radioButton.getId()) {
            if (isChecked) {
                setformalCrease();
            }
        } else if (radioButton.getId() == rbcreaseno.getId()) {
            if (isChecked) {
                setformalWithoutCrease();
            }
        }
    }


    /**
     * Informal trouser crease choice, stored as InformalTrouser entries.
     */
    @OnCheckedChanged({R.id.rbincreaseyes, R.id.rbincreaseno})
    public void onInFormalCrease(RadioButton radioButton, boolean isChecked) {
        if (rbincreaseyes.getId() == radioButton.getId()) {
            if (isChecked) {
                setInformalCrease();
            }
        } else if (radioButton.getId() == rbincreaseno.getId()) {
            if (isChecked) {
                setInformalWithoutCrease();
            }
        }
    }

    private void setCrease() {
        preferenceModelList.remove(getWithoutCrease());
        preferenceModelList.remove(getCrease());
        preferenceModelList.add(getCrease());
    }

    private void setWithoutCrease() {
        preferenceModelList.remove(getCrease());
        preferenceModelList.remove(getWithoutCrease());
        preferenceModelList.add(getWithoutCrease());
    }

    private Preference getInformalCrease() {
        Preference preference = new Preference();
        preference.setName("TrousersCrease");
        preference.setValue("With Crease");
        return preference;
    }

    private Preference getWithoutCrease() {
        Preference preference = new Preference();
        preference.setName("TrousersCrease");
        preference.setValue("Without Crease");
        return preference;
    }

    /**
     * Example: starting from [FormalTrouser=Without Crease, Stain=No], the first remove finds
     * nothing, the second drops the old choice and the add appends the new one, giving [Stain=No,
     * FormalTrouser=With Crease]. List.remove(Object) drops only the first match, so a group that
     * arrives with two equal entries keeps one of them.
     */
    private void setformalCrease() {
        preferenceModelList.remove(getformalWithCrease());
        preferenceModelList.remove(getformalWithoutCrease());
        preferenceModelList.add(getformalWithCrease());
    }

    private void setformalWithoutCrease() {
        preferenceModelList.remove(getformalWithCrease());
        preferenceModelList.remove(getformalWithoutCrease());
        preferenceModelList.add(getformalWithoutCrease());
    }

    private void setInformalCrease() {
        preferenceModelList.remove(getInformalWithCrease());
        preferenceModelList.remove(getInformalWithoutCrease());
        preferenceModelList.add(getInformalWithCrease());
    }

    private void setInformalWithoutCrease() {
        preferenceModelList.remove(getInformalWithCrease());
        preferenceModelList.remove(getInformalWithoutCrease());
        preferenceModelList.add(getInformalWithoutCrease());
    }

    /**
     * Entry factories like this one build a new object on each call, so the setters and setData
     * can find stored entries only through equality, never through identity.
     */
    private Preference getInformalWithCrease() {
        Preference preference = new Preference();
        preference.setName("InformalTrouser");
        preference.setValue("With Crease");
        return preference;
    }

    private Preference getformalWithCrease() {
        Preference preference = new Preference();
        preference.setName("FormalTrouser");
        preference.setValue("With Crease");
        return preference;
    }

    private Preference getformalWithoutCrease() {
        Preference preference = new Preference();
        preference.setName("FormalTrouser");
        preference.setValue("Without Crease");
        return preference;
    }

    private Preference getCrease() {
        Preference preference = new Preference();
        preference.setName("TrousersCrease");
        preference.setValue("With Crease");
        return preference;
    }

    /**
     * Shirt handling: Shirts=Hanger replaces Shirts=Fold, and setFold does the reverse.
     */
    private void setHanger() {
        preferenceModelList.remove(getFold());
        preferenceModelList.remove(getHanger());
        preferenceModelList.add(getHanger());
    }

    private Preference getHanger() {
        Preference preference = new Preference();
        preference.setName("Shirts");
        preference.setValue("Hanger");
        return preference;
    }

    private void setFold() {
        preferenceModelList.remove(getHanger());
        preferenceModelList.remove(getFold());
        preferenceModelList.add(getFold());
    }

    private Preference getFold() {
        Preference preference = new Preference();
        preference.setName("Shirts");
        preference.setValue("Fold");
        return preference;
    }

    private void setStainNo() {
        preferenceModelList.remove(getStainYes());
        preferenceModelList.remove(getStainNo());
        preferenceModelList.add(getStainNo());
    }

    private Preference getStainNo() {
        Preference preference = new Preference();
        preference.setName("Stain");
        preference.setValue("No");
        return preference;
    }

    private void setStainYes() {
        preferenceModelList.remove(getStainNo());
        preferenceModelList.remove(getStainYes());
        preferenceModelList.add(getStainYes());
    }

    private Preference getStainYes() {
        Preference preference = new Preference();
        preference.setName("Stain");
        preference.setValue("Yes");
        return preference;
    }


    /**
     * Trouser hanging: TrousersHanged is either Standard Hanger or Clip Hanger, and only the clip
     * choice carries the surcharge shown in tvhanger.
     */
    private void setStandardHanger() {
        preferenceModelList.remove(getClipHanger());
        preferenceModelList.remove(getStandardHanger());
        preferenceModelList.add(getStandardHanger());
    }

    private Preference getStandardHanger() {
        Preference preference = new Preference();
        preference.setName("TrousersHanged");
        preference.setValue("Standard Hanger");
        return preference;
    }


    private void setClipHanger() {
        preferenceModelList.remove(getStandardHanger());
        preferenceModelList.remove(getClipHanger());
        preferenceModelList.add(getClipHanger());
    }

    private Preference getClipHanger() {
        Preference preference = new Preference();
        preference.setName("TrousersHanged");
        preference.setValue("Clip Hanger");
        return preference;
    }


    /**
     * Each starch setter removes all four Starch values before adding its own. Switching from High
     * to No Starch therefore leaves only Starch=No Starch.
     */
    private void setStarchNo() {
        preferenceModelList.remove(getStarchLow());
        preferenceModelList.remove(getStarchMedium());
        preferenceModelList.remove(getStarchHigh());
        preferenceModelList.remove(getStarchNo());
        preferenceModelList.add(getStarchNo());
    }

    private void setStarchHigh() {
        preferenceModelList.remove(getStarchLow());
        preferenceModelList.remove(getStarchMedium());
        preferenceModelList.remove(getStarchHigh());
        preferenceModelList.remove(getStarchNo());
        preferenceModelList.add(getStarchHigh());
    }


    private Preference getStarchNo() {
        Preference preference = new Preference();
        preference.setName("Starch");
        preference.setValue("No Starch");
        return preference;
    }

    private Preference getStarchHigh() {
        Preference preference = new Preference();
        preference.setName("Starch");
        preference.setValue("High");
        return preference;
    }


    private void setStarchMedium() {
        preferenceModelList.remove(getStarchLow());
        preferenceModelList.remove(getStarchHigh());
        preferenceModelList.remove(getStarchMedium());
        preferenceModelList.remove(getStarchNo());
        preferenceModelList.add(getStarchMedium());
    }

    private Preference getStarchMedium() {
        Preference preference = new Preference();
        preference.setName("Starch");
        preference.setValue("Medium");
        return preference;
    }


    private void setStarchLow() {
        preferenceModelList.remove(getStarchHigh());
        preferenceModelList.remove(getStarchMedium());
        preferenceModelList.remove(getStarchLow());
        preferenceModelList.remove(getStarchNo());
        preferenceModelList.add(getStarchLow());
    }

    private Preference getStarchLow() {
        Preference preference = new Preference();
        preference.setName("Starch");
        preference.setValue("Low");
        return preference;
    }


    /**
     * Closes the screen the same way as the back key, including the slide-out transition when the
     * screen was opened with MORE.
     */
    @OnClick(R.id.ivcancel)
    public void onCancel(View v) {
        onBackPressed();
    }

    @OnCheckedChanged({R.id.rbnormalhang, R.id.rbcliphang})
    public void onTrousers(RadioButton radioButton, boolean isChecked) {
        // Switches on the button id. Only the checked button updates the list and the surcharge
        // label.
        switch (radioButton.getId()) {
            case R.id.rbnormalhang:
                if (isChecked) {
                    IpAddress.e("rbnormalhang");
                    setStandardHanger();
                    tvhanger.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.rbcliphang:
                if (isChecked) {
                    setClipHanger();
                    tvhanger.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @OnCheckedChanged({R.id.rbhigh, R.id.rbmedium, R.id.rblow})
    public void onStarch(RadioButton radioButton, boolean isChecked) {
        // Dims the other two levels to 0.4 and shows the chosen one at full opacity before storing
        // it. Unchecking events pass through with no change.
        switch (radioButton.getId()) {
            case R.id.rbhigh:
                if (isChecked) {
                    rblow.setAlpha(0.4f);
                    rbmedium.setAlpha(0.4f);
                    rbhigh.setAlpha(1);
                    IpAddress.e("rbhigh");
                    setStarchHigh();
                }
                break;
            case R.id.rbmedium:
                if (isChecked) {
                    rbhigh.setAlpha(0.4f);
                    rblow.setAlpha(0.4f);
                    rbmedium.setAlpha(1);
                    IpAddress.e("rbmedium");
                    setStarchMedium();
                }
                break;

            case R.id.rblow:
                if (isChecked) {
                    rbhigh.setAlpha(0.4f);
                    rbmedium.setAlpha(0.4f);
                    rblow.setAlpha(1);
                    IpAddress.e("rblow");
                    setStarchLow();
                }
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // The slide-out animation is applied after the default back handling, and only when the
        // screen was opened with the MORE extra.
        super.onBackPressed();
        if (getIntent().hasExtra("MORE"))
            overridePendingTransition(R.anim.slideinright, R.anim.slideoutright);
    }

    @OnClick(R.id.llsave)
    public void onDone(View v) {
        onDone();
    }


    /**
     * Writes the trimmed note into the list, stores the whole list as JSON in mycobmodel, then
     * either saves to the server (MORE flow) or returns mycobmodel as the activity result. Any
     * exception, such as a null mycobmodel when setPref runs, ends in the generic error toast, and
     * the screen stays open.
     */
    private void onDone() {
        try {
            setNotes(et_notes.getText().toString().trim());
            mycobmodel.setPref(mGson.toJson(preferenceModelList));

            if (getIntent().hasExtra("MORE")) {
                new SAVETASK().execute();
            } else {
                Intent intent = new Intent();
                intent.putExtra("mycobmodel", mGson.toJson(mycobmodel));
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The caller receives the updated object under the same mycobmodel key that this
                // screen reads in onCreate.
                setResult(RESULT_OK, intent);
                finish();
            }


        } catch (Exception e) {
            showToast(getString(R.string.someerror));
        }
    }

    /**
     * Walks backwards so that removing index i never shifts an entry that has not been checked
     * yet. With Notes at 0 and 2 in a list of 3, index 2 goes first, then index 0. A single Note
     * is then appended, even when the text is empty.
     */
    private void setNotes(String str) {
        for (int i = preferenceModelList.size() - 1; i >= 0; i--) {
            if ("Note".equalsIgnoreCase(preferenceModelList.get(i).getName()))
                preferenceModelList.remove(i);
        }
        preferenceModelList.add(getNotes(str));
    }

    private Preference getNotes(String str) {
        Preference preference = new Preference();
        preference.setName("Note");
        preference.setValue(str);
        return preference;
    }


    /**
     * Posts uid, token t and the preference JSON, with a progress dialog shown around the request.
     * On status s equal to 1 it shows the server's msg and finishes when the user confirms; any
     * other status shows the generic error. A null response only hides the dialog.
     */
    public class SAVETASK extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected String doInBackground(String... strings) {

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("uid", touristLogInTokenModel.getUid());
            hashMap.put("t", touristLogInTokenModel.getT());
            // Sends the string that onDone has just stored, so this task has to start after
            // setPref.
            hashMap.put("preferences", mycobmodel.getPref());

            return Post_ResponsesClass2("https://api.laundry-service.example:14161/api/user/preferences/save", createRequestBody(hashMap));
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hideDialog();

            if (s != null) {
                try {
                    // A body that is not JSON, or that lacks s, throws JSONException, which is
                    // only printed.
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("s") == 1) {

                        AlertDialog.Builder dialog = new AlertDialog.Builder(PreferencesActivity.this);
                        // Because the dialog is cancelable, dismissing it without pressing the
                        // button keeps this screen open.
                        dialog.setCancelable(true);
                        dialog.setMessage(jsonObject.optString("msg"));

                        dialog.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        });

                        dialog.show();

                    } else {
                        showToast(getString(R.string.someerror));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Fetches all preference definitions and indexes them by title into preferenceModelHashMap.
     * Each element of the sl array is itself decoded as a list of PreferenceModel.
     */
    public class Task extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected String doInBackground(String... strings) {

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("uid", touristLogInTokenModel.getUid());
            hashMap.put("t", touristLogInTokenModel.getT());

            return Post_ResponsesClass2("https://api.laundry-service.example:14161/api/order/preferences/getall", createRequestBody(hashMap));
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hideDialog();

            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("s") == 1) {

                        if (jsonObject.getJSONArray("sl").length() > 0) {
                            preferenceModelHashMap = new HashMap<>();
                            for (int i = 0; i < jsonObject.getJSONArray("sl").length(); i++) {
                                List<PreferenceModel> list = getList(jsonObject.getJSONArray("sl").get(i).toString(), PreferenceModel.class);
                                if (list != null && list.size() > 0) {
                                    IpAddress.e("task size" + list.size());
                                    for (PreferenceModel preferenceModel : list) {
                                        preferenceModelHashMap.put(preferenceModel.getTitle(), preferenceModel);
                                        List<Setting> settingList = preferenceModel.getSettings();
                                        if (settingList != null && settingList.size() > 0) {
                                            IpAddress.e("settings" + settingList.size());
                                            for (Setting setting : settingList) {
                                                IpAddress.e(setting.getCode());
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        IpAddress.e("hash size" + preferenceModelHashMap.size());
                    } else if (jsonObject.getInt("s") == 0) {
                        showToast(jsonObject.getString("error"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }


    /**
     * Loads the user's profile and chooses the list that setData will show. A cancelled task, a
     * null response or a status other than 1 leaves the list untouched and skips setData. A JSON
     * error shows the generic error toast.
     */
    public class GetPinPrefTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Builds the form body directly rather than through createRequestBody, and it carries
            // only uid and token t.
            FormBody.Builder hashMap = new FormBody.Builder()
                    .add("uid", touristLogInTokenModel.getUid())
                    .add("t", touristLogInTokenModel.getT());

            return Post_ResponsesClass2("https://api.laundry-service.example:14161/api/user/get", hashMap);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hideDialog();
            if (!isCancelled()) {
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.getInt("s") == 1) {

                            // If this decode yields null, the list built in onCreate is kept, and
                            // setData still runs below.
                            profileModel = getObject(jsonObject.getJSONObject("user").toString(), ProfileModel.class);
                            if (profileModel != null) {

                                // Booking and MORE flows take the profile's saved preferences.
                                // Other callers keep what mycobmodel already carried, or fall back
                                // to defaults.
                                if (getIntent().hasExtra("ISBOOKNOWORSCHEDULE") || getIntent().hasExtra("MORE")) {

                                    /**
                                     * Add from profile model
                                     * */
                                    if (profileModel.getPreferences() != null && profileModel.getPreferences().size() > 0) {
                                        preferenceModelList = profileModel.getPreferences();

                                        if (preferenceModelList != null && preferenceModelList.size() > 0) {
                                            // Drops one entry whose name and value are both blank,
                                            // matched through Preference.equals. If that leaves
                                            // the list empty, defaults from defaultMAP replace it.
                                            Preference preference1 = new Preference();
                                            preference1.setName("");
                                            preference1.setValue("");
                                            preferenceModelList.remove(preference1);
                                        }

                                        if (preferenceModelList != null && preferenceModelList.size() > 0) {
                                            mycobmodel.setPref(mGson.toJson(profileModel.getPreferences()));
                                        } else {
                                            preferenceModelList = getList(defaultMAP(), Preference.class);
                                            mycobmodel.setPref(mGson.toJson(preferenceModelList));
                                        }
                                    } else {
                                        // With no saved profile preferences, this decodes
                                        // defaultMAP's JSON into a list and stores it as
                                        // mycobmodel's pref.
                                        preferenceModelList = mGson.fromJson(defaultMAP(), new TypeToken<List<Preference>>() {
                                        }.getType());
                                        mycobmodel.setPref(mGson.toJson(preferenceModelList));
                                    }
                                } else {
                                    // Re-encodes mycobmodel's pref after decoding, so the stored
                                    // string matches the list that setData shows.
                                    if (mycobmodel != null && mycobmodel.getPref() != null) {
                                        preferenceModelList = getList(mycobmodel.getPref(), Preference.class);
                                        mycobmodel.setPref(mGson.toJson(preferenceModelList));
                                    } else {
                                        preferenceModelList = getList(defaultMAP(), Preference.class);
                                        if (mycobmodel != null)
                                            mycobmodel.setPref(mGson.toJson(preferenceModelList));
                                    }
                                }
                            }
                            // Runs for every response with status 1, whether or not the profile
                            // decoded.
                            setData();
                        }
                    } catch (JSONException e) {
                        showToast(getString(R.string.someerror));
                    }
                }
            }
        }
    }


}
