/*
 * Runs the screen where a tourist adds a new delivery address or edits a saved one, starting from
 * a postal code lookup. Typing a 5 or 6 character code, or pressing the action button while it
 * reads GET ADDRESS, runs AddressTask; a successful lookup fills the building and street fields
 * and switches the button label to SAVE. Saving goes through isEmptyNew, sendAddressToServer and
 * sendNewAddress, which fills the shared mFormEncodingBuilder before AddressSaveTask checks for a
 * duplicate name and posts it. Intent extras choose the layout and theme ("video"), edit mode
 * ("postaladdress") and where the user is sent after a save. Deleting goes through an RxJava call
 * on the service from BaseActivity.
 */
package com.garbera.piingnew;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.com.garbera.model.AllAddressModel;
import com.com.garbera.model.ModelAddress;
import com.com.garbera.model.GarberaSuccessModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The text of tvgetaddress doubles as the screen's mode: "GET ADDRESS" means the next tap looks up
 * the postal code, and "SAVE" means the next tap validates and saves.
 */
public class TouristAddreessActivity extends BaseActivity {

    /**
     * Choices in the address name dropdown; index 2 ("OTHERS") is handled specially in
     * setSpinnerData.
     */
    private final String[] array = {"HOME", "OFFICE", "OTHERS"};
    /**
     * Set to true only when the user acknowledges a successful delete, just before leaving through
     * onBackPressed.
     */
    public boolean isDeleted = false;
    @BindView(R.id.tvgetaddress)
    TextView tvgetaddress;
    @BindView(R.id.at_name)
    AutoCompleteTextView mAutoCompleteTextView;
    ArrayAdapter<String> adapter;
    @BindView(R.id.videoview_reg)
    VideoView videoView;
    /**
     * Set to false before the lookup that runs when an edit screen opens, and to true before each
     * lookup the user starts.
     */
    boolean clicked;
    @BindView(R.id.et_postalcode)
    EditText et_postalcode;
    @BindView(R.id.et_buildingname)
    EditText et_buildingname;
    /**
     * Result of the last successful postal code lookup; when no saved address is being edited, it
     * supplies lat, lon and country to the save form.
     */
    ModelAddress modelAddress;
    @BindView(R.id.et_unitno)
    EditText et_unitno;
    AlertDialog.Builder mBuilder;
    @BindView(R.id.et_floorno)
    EditText et_floorno;
    @BindView(R.id.et_addressline2)
    EditText et_addressline2;
    /**
     * allAddressModel is the address being edited, or null when adding. updateAddressModel is a
     * separate parse of the same JSON, and AddressSaveTask uses it to skip this address in its
     * duplicate name check.
     */
    AllAddressModel allAddressModel, updateAddressModel;
    @BindView(R.id.lladdress)
    LinearLayout lladdress;
    @BindView(R.id.tvdelete)
    TextView tvdelete;
    Intent intent;
    @BindView(R.id.ivdropdown)
    ImageView ivropdown;
    @BindView(R.id.etnotes)
    EditText et_notes;
    /**
     * Filled by sendNewAddress and read by AddressSaveTask.doInBackground, so it must be built
     * before the task runs; each save replaces it with a new builder.
     */
    FormBody.Builder mFormEncodingBuilder;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * True when the launching intent has a "video" extra; it selects layout touristaddress1, shows
     * the up button, keeps the default theme and skips the background video.
     */
    boolean hasvideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate because setTheme must run before the activity and its layout
        // are created for the theme to apply.
        hasvideo = getIntent().hasExtra("video");

        if (!hasvideo) {
            setTheme(R.style.AppBaseThemeColor);
        }
        super.onCreate(savedInstanceState);
        if (hasvideo) {
            setContentView(R.layout.touristaddress1);
            // Binding happens after each setContentView, so the @BindView fields resolve against
            // whichever of the two layouts was inflated.
            ButterKnife.bind(this);

        } else {
            setContentView(R.layout.touristaddress);
            ButterKnife.bind(this);

        }
        // The toolbar title is hidden; the up button is shown only in video mode, and
        // onOptionsItemSelected sends it to onBackPressed.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        if (getIntent().hasExtra("video")) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        } else {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(false);
        }

        // The address detail block stays hidden until a lookup succeeds or the stored address is
        // filled in.
        lladdress.setVisibility(View.INVISIBLE);
        setSpinnerData();
        if (!hasvideo) {
            // The background video is set up only when there is no "video" extra; playback starts
            // in onStart, and the activity itself handles playback errors.
            stopAudio(videoView);
            videoView.setVideoURI(uri_video);
            videoView.setOnErrorListener(this);
        }
        tvgetaddress.setTextColor(Color.GRAY);

        if (!hasvideo) {
            // Loop the background video
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    videoView.start();
                }
            });
        }

        // Edit mode. The JSON is parsed twice, so the duplicate check keeps the original _id and
        // name in an object separate from allAddressModel.
        if (getIntent().hasExtra("postaladdress")) {
            trackEventAppsFlyer(this, "AF_UPDATE_ADDRESS_SCREEN");
            updateAddressModel = mGson.fromJson(getIntent().getStringExtra("postaladdress"), AllAddressModel.class);
            allAddressModel = mGson.fromJson(getIntent().getStringExtra("postaladdress"), AllAddressModel.class);
            if (allAddressModel != null && allAddressModel.getZipcode() != null) {
                trackAdjustEventZipCode("rmimn4", allAddressModel.getZipcode());
            }

            // The postal code is locked in edit mode, so the lookup below always uses the stored
            // code.
            et_postalcode.setEnabled(false);
            et_postalcode.setTextColor(ContextCompat.getColor(this, R.color.grey));

            // The default address cannot be deleted from here, so its delete link is hidden.
            if (allAddressModel.isDefault()) {
                tvdelete.setVisibility(View.GONE);
            } else {
                tvdelete.setVisibility(View.VISIBLE);
            }
            // This runs before the postal code TextWatcher is registered, so setting the stored
            // code does not trigger the watcher. Otherwise the watcher would clear the fields just
            // filled (5 characters) or start a second lookup (6 characters).
            updateFillDataNew();

            clicked = false;
            if (isNetworkAvailable()) {
                getZipCodeDetails();
            } else {
                showMessage(null, getString(R.string.nointernet));
            }

        } else {
            trackEventAppsFlyer(this, "AF_ADD_ADDRESS_SCREEN");

            // Add mode: there is nothing to delete yet.
            tvdelete.setVisibility(View.GONE);
        }


        mAutoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Once the name field has text, its background is reset to the normal rounded
                // style.
                if (s.length() != 0) {
                    mAutoCompleteTextView.setBackgroundResource(R.drawable.rounded_corners1);
                }
            }
        });
        et_postalcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // With 5 characters the user must still tap GET ADDRESS or press Done; with 6 the
                // lookup starts at once. Example: typing "12345" shows the button and clears the
                // detail fields; adding a sixth character "123456" starts AddressTask. Text longer
                // than 6 characters matches no branch and changes nothing.
                if (s.length() == 5) {
                    enableMenu();
                    lladdress.setVisibility(View.INVISIBLE);

                    if (hasvideo) {
                        tvgetaddress.setTextColor(ContextCompat.getColor(TouristAddreessActivity.this, R.color.addressinside));
                    } else {
                        tvgetaddress.setTextColor(Color.WHITE);
                    }
                    tvgetaddress.setText("GET ADDRESS");

                } else if (s.length() == 6) {
                    // Moves the name field's cursor to the start and closes the keyboard before
                    // the lookup shows its progress dialog.
                    mAutoCompleteTextView.setSelection(0);
                    hideSoftKeyboard(et_postalcode);
                    clicked = true;
                    getZipCodeDetails();


                } else if (s.length() < 5) {
                    tvgetaddress.setText("GET ADDRESS");
                    disableMenu();
                    lladdress.setVisibility(View.INVISIBLE);

                }
            }
        });
        et_postalcode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Because && binds tighter than ||, this fires for an Enter key event or for
                // IME_ACTION_DONE even when event is null.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                    hideSoftKeyboard(et_postalcode);

                    if (et_postalcode.getText().toString().isEmpty()) {
                        et_postalcode.setError("Enter zipcode");
                    } else {

                        // The length is checked without trimming here, but getZipCodeDetails
                        // trims. For example, " 1234" passes this check, then fails there with the
                        // postal_full error.
                        if (et_postalcode.getText().toString().length() != 5 && et_postalcode.getText().toString().length() != 6) {

                            et_postalcode.setError(getString(R.string.enterzipcode));
                        } else {

                            clicked = true;
                            getZipCodeDetails();
                        }
                    }

                }
                // Returning false leaves the action unconsumed, so the IME's default handling
                // still runs.
                return false;
            }
        });

        et_unitno.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Restores the normal background once the user types, replacing the focuslayout1
                // highlight set by the floor/unit prompts in sendAddressToServer.
                if (s.length() != 0) {
                    et_unitno.setBackgroundResource(R.drawable.rounded_corners1);
                }
            }


        });


        et_floorno.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() != 0) {
                    et_floorno.setBackgroundResource(R.drawable.rounded_corners1);
                }
            }

        });


    }

    /**
     * The only way to open the name list: the threshold of 100 set in setSpinnerData stops typing
     * from opening it.
     */
    @OnClick(R.id.ivdropdown)
    public void showDropDown(View view) {
        hideSoftkeyboard();
        mAutoCompleteTextView.showDropDown();
    }

    /**
     * A tap on the root layout closes the keyboard.
     */
    @OnClick(R.id.rlroot)
    public void onRoot(View view) {
        hideSoftkeyboard();

    }

    @OnClick(R.id.tvdelete)
    public void onDelete(View view) {
        // A delete request needs the address's aid; without a loaded address only the generic
        // error is shown.
        if (allAddressModel == null || allAddressModel.getAid() == null) {
            showMessage(null, getString(R.string.someerror));
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setMessage(getString(R.string.deleteaddressmessage));
            // The confirm dialog cannot be dismissed by a back press or outside tap; the user must
            // pick OK or CANCEL.
            builder.setCancelable(false);

            builder.setTitle(getString(R.string.deleteaddresstitle));

            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    hideSoftkeyboard();
                    showDialog();


                    // The request runs on a new thread so the network call stays off the UI
                    // thread, and results come back on the main thread because both handlers touch
                    // views and dialogs.
                    garberaApiService
                            .garberaDeleteAddress(allAddressModel.getAid(), touristLogInTokenModel.getUid(), touristLogInTokenModel.getT())
                            .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(garberaSuccessModel -> onDeleteAddress(garberaSuccessModel),
                                    throwable -> onDeleteError(throwable));

                }
            });
            builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });

            builder.show();

        }

    }

    /**
     * Any failure, network or parsing, only closes the progress dialog and shows the generic
     * error.
     */
    private void onDeleteError(Throwable throwable) {
        hideDialog();
        showMessage(null, getString(R.string.someerror));
    }

    private void onDeleteAddress(GarberaSuccessModel garberaSuccessModel) {
        hideDialog();

        // s == 1 means deleted. The confirmation dialog appears only when the server sends msg;
        // its OK leaves through onBackPressed, which returns RESULT_OK because allAddressModel is
        // set.
        if (garberaSuccessModel.getS() == 1) {

            if (garberaSuccessModel.getMsg() != null) {
                AlertDialog.Builder cancelBuilder = new AlertDialog.Builder(TouristAddreessActivity.this);
                if (garberaSuccessModel.getMsg() != null) {
                    cancelBuilder.setMessage(garberaSuccessModel.getMsg());
                } else if (garberaSuccessModel.getError() != null) {
                    cancelBuilder.setMessage(garberaSuccessModel.getError());
                }
                cancelBuilder.setCancelable(false);
                cancelBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        isDeleted = true;
                        onBackPressed();
                    }
                });
                cancelBuilder.show();
            }
        } else {
            // On failure the server's msg is shown if present, otherwise its error; if neither is
            // present nothing is shown.
            if (garberaSuccessModel.getMsg() != null) {
                showMessage(null, garberaSuccessModel.getMsg());
            } else if (garberaSuccessModel.getError() != null) {
                showMessage(null, garberaSuccessModel.getError());
            }
        }

    }

    private void setSpinnerData() {

        // Dropdown rows use the app's own single-line layout and show the three fixed labels.
        adapter = new ArrayAdapter(TouristAddreessActivity.this, R.layout.simple_dropdown_item_1line1, array);
        mAutoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // "OTHERS" lets the user type a custom name
                if (position != 2) {
                    // HOME and OFFICE keep the chosen label as the name, with the cursor hidden.
                    mAutoCompleteTextView.setFocusable(true);
                    mAutoCompleteTextView.setCursorVisible(false);
                } else {
                    // For OTHERS the label just inserted is cleared, and the field gets focus and
                    // the keyboard so a custom name can be typed.
                    mAutoCompleteTextView.setFocusable(true);
                    mAutoCompleteTextView.requestFocus();
                    mAutoCompleteTextView.setCursorVisible(true);
                    imm.showSoftInput(mAutoCompleteTextView, 0);
                    mAutoCompleteTextView.getText().clear();
                }
            }
        });
        // A threshold of 100 characters means typed text effectively never opens suggestions.
        mAutoCompleteTextView.setThreshold(100);
        mAutoCompleteTextView.setAdapter(adapter);

    }

    @Override
    public void onBackPressed() {
        hideSoftkeyboard();
        // When launched from a card flow, back always returns RESULT_OK with no data.
        if (getIntent().hasExtra("hascard")) {
            setResult(RESULT_OK);
            finish();

        } else {
            // Edit mode, a loaded address or an "UPDATEMAP" extra all return the launching intent
            // itself, so the caller receives its own extras back plus "addressid" when a saved
            // address is loaded.
            if (allAddressModel != null || getIntent().hasExtra("postaladdress") || getIntent().hasExtra("UPDATEMAP")) {

                Intent intent = getIntent();

                if (allAddressModel != null && allAddressModel.getAid() != null) {
                    // The guard checks getAid, but the value stored is get_id.
                    intent.putExtra("addressid", allAddressModel.get_id());
                }
                setResult(RESULT_OK, intent);

                finish();

            } else if (getIntent().hasExtra("UPDATEMAP")) {
                setResult(RESULT_OK);
                finish();

            } else if (allAddressModel != null || getIntent().hasExtra("UPDATE") || getIntent().hasExtra("UPDATEMAP")) {
                // Reached with an "UPDATE" extra and no loaded address, so the launching intent
                // comes back unchanged.
                Intent intent = getIntent();


                if (allAddressModel != null && allAddressModel.getAid() != null) {
                    intent.putExtra("addressid", allAddressModel.getAid());
                }


                setResult(RESULT_OK, intent);

                finish();
            } else {
                // With no relevant extra and no loaded address, the default back behaviour
                // finishes the screen without setting a result.
                super.onBackPressed();

            }


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so all menu selections are consumed; only home has an
        // action.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    private void updateFillDataNew() {
        lladdress.setVisibility(View.VISIBLE);
        tvgetaddress.setText("SAVE");
        enableMenu();
        if (hasvideo) {
            tvgetaddress.setTextColor(ContextCompat.getColor(TouristAddreessActivity.this, R.color.addressinside));
        } else {
            tvgetaddress.setTextColor(Color.WHITE);
        }
        if (allAddressModel != null) {
            mAutoCompleteTextView.setText(allAddressModel.getName());
            et_postalcode.setText(allAddressModel.getZipcode());
            et_buildingname.setText(allAddressModel.getLine1() + ", " + allAddressModel.getLine2());

            et_addressline2.setText(allAddressModel.getLine2());
            et_addressline2.setEnabled(false);

            // Floor and unit are trimmed; a null value leaves the field empty after enableMenu
            // cleared it.
            if (allAddressModel.getFloorNo() != null)
                et_floorno.setText(allAddressModel.getFloorNo().trim());
            if (allAddressModel.getUnitNo() != null) {
                et_unitno.setText(allAddressModel.getUnitNo().trim());
            }
        }
    }

    /**
     * Shows the action button and clears every detail field, notes included. It runs when the
     * postal code reaches 5 characters and before the edit data is filled.
     */
    private void enableMenu() {

        tvgetaddress.setVisibility(View.VISIBLE);

        et_buildingname.getText().clear();
        et_addressline2.getText().clear();
        et_floorno.getText().clear();
        et_unitno.getText().clear();
        et_notes.getText().clear();


    }


    /**
     * Hides the action button entirely (GONE) so it takes no space while the postal code is
     * incomplete.
     */
    private void disableMenu() {
        tvgetaddress.setVisibility(View.GONE);

    }

    @OnClick(R.id.tvgetaddress)
    public void getAddress(View view) {
        getAddres();
    }

    private void getAddres() {
        hideSoftkeyboard();
        // The label is compared ignoring case; a label other than these two does nothing.
        if (tvgetaddress.getText().toString().equalsIgnoreCase("GET ADDRESS")) {
            clicked = true;
            getZipCodeDetails();

        } else if (tvgetaddress.getText().toString().equalsIgnoreCase("SAVE")) {

            isEmptyNew();

        }


    }

    private void sendAddressToServer() {
        if (et_floorno.getText().toString().isEmpty() && et_unitno.getText().toString().isEmpty()) {
            mBuilder = new AlertDialog.Builder(this);
            mBuilder.setMessage(getString(R.string.floorunitmessage));
            mBuilder.setPositiveButton("I have", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    et_floorno.setFocusable(true);
                    et_unitno.setBackgroundResource(R.drawable.focuslayout1);
                    et_floorno.setBackgroundResource(R.drawable.focuslayout1);
                }
            });
            mBuilder.setNegativeButton("I do not have", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    sendNewAddress();
                }
            });
            mBuilder.show();

        } else if (et_floorno.getText().toString().isEmpty()) {
            mBuilder = new AlertDialog.Builder(this);
            mBuilder.setMessage(getString(R.string.floormessage));
            mBuilder.setPositiveButton("I have", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    et_floorno.setBackgroundResource(R.drawable.focuslayout1);
                    et_floorno.setFocusable(true);
                }
            });
            mBuilder.setNegativeButton("I do not have", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    sendNewAddress();
                }
            });
            mBuilder.show();

        } else if (et_unitno.getText().toString().isEmpty()) {
            mBuilder = new AlertDialog.Builder(this);
            mBuilder.setMessage(getString(R.string.unitmessage));
            mBuilder.setPositiveButton("I have", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    et_unitno.setBackgroundResource(R.drawable.focuslayout1);
                    et_unitno.setFocusable(true);
                }
            });
            mBuilder.setNegativeButton("I do not have", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    sendNewAddress();
                }
            });
            mBuilder.show();
        } else {
            sendNewAddress();
        }


    }

    private void sendNewAddress() {
        try {
            // Logs an analytics event carrying the trimmed postal code before the form is built.
            Map<String, Object> logineventvalue = new HashMap<String, Object>();
            logineventvalue.put("zipcode", et_postalcode.getText().toString().trim());
            trackEventAppsFlyer(TouristAddreessActivity.this, "AF_REGISTRATION_ADD_ADDRESS_SCREEN", logineventvalue);

            // All text fields are trimmed; city, state and landMark are always sent empty.
            mFormEncodingBuilder = new FormBody.Builder();
            mFormEncodingBuilder.add("t", touristLogInTokenModel.getT());
            mFormEncodingBuilder.add("uid", touristLogInTokenModel.getUid());
            mFormEncodingBuilder.add("zipcode", et_postalcode.getText().toString().trim());
            mFormEncodingBuilder.add("name", mAutoCompleteTextView.getText().toString().trim());
            mFormEncodingBuilder.add("line1", et_buildingname.getText().toString().trim());
            mFormEncodingBuilder.add("line2", et_addressline2.getText().toString().trim());
            mFormEncodingBuilder.add("city", "");
            mFormEncodingBuilder.add("state", "");
            mFormEncodingBuilder.add("landMark", "");
            mFormEncodingBuilder.add("unitNo", et_unitno.getText().toString().trim());
            mFormEncodingBuilder.add("floorNo", et_floorno.getText().toString().trim());


            // In edit mode the stored address supplies _id, coordinates, country and its existing
            // default flag, so an edit never changes which address is the default.
            if (allAddressModel != null) {
                mFormEncodingBuilder.add("_id", allAddressModel.get_id());
                mFormEncodingBuilder.add("lat", String.valueOf(allAddressModel.getLat()));
                mFormEncodingBuilder.add("lon", String.valueOf(allAddressModel.getLon()));
                mFormEncodingBuilder.add("country", allAddressModel.getCountry());
                mFormEncodingBuilder.add("default", String.valueOf(allAddressModel.isDefault()));
            } else {

                // A new address takes coordinates and country from the last lookup; without a
                // lookup result those keys are left out. It becomes the default only when launched
                // with an "alladdress_register" extra.
                if (modelAddress != null) {
                    mFormEncodingBuilder.add("lat", String.valueOf(modelAddress.getLat()));
                    mFormEncodingBuilder.add("lon", String.valueOf(modelAddress.getLon()));
                    mFormEncodingBuilder.add("country", modelAddress.getCountry());
                    if (getIntent().hasExtra("alladdress_register")) {
                        mFormEncodingBuilder.add("default", String.valueOf(true));
                    } else {
                        mFormEncodingBuilder.add("default", String.valueOf(false));
                    }

                } else {
                    if (getIntent().hasExtra("alladdress_register")) {
                        mFormEncodingBuilder.add("default", String.valueOf(true));
                    } else {
                        mFormEncodingBuilder.add("default", String.valueOf(false));
                    }
                }
            }


            // The task reads the mFormEncodingBuilder filled above; it must run after the form is
            // complete.
            new AddressSaveTask().execute();
        } catch (Exception es) {
            // Any exception while collecting values or building the form ends in the generic
            // toast, and no save request is sent.
            showToast(getString(R.string.someerror));
        }
    }


    @Override
    public void hideSoftkeyboard() {
        try {
            View view = this.getCurrentFocus();
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Checks run in order and stop at the first failure. A name of only spaces, such as "  ",
     * passes the isEmpty check but trims to length 0, so the second name check catches it.
     */
    private void isEmptyNew() {
        if (et_postalcode.getText().toString().isEmpty()) {
            et_postalcode.setFocusable(true);
            et_postalcode.setError("Please enter zipcode");
        } else if (mAutoCompleteTextView.getText().toString().isEmpty()) {
            mAutoCompleteTextView.setFocusable(true);
            showMessage(null, "Please enter address name");

        } else if (mAutoCompleteTextView.getText().toString().trim().length() < 1) {

            mAutoCompleteTextView.setFocusable(true);
            showMessage(null, "Address name should be minimum  1 character in length");

        } else if (et_addressline2.getText().toString().isEmpty()) {
            et_addressline2.setFocusable(true);
            et_addressline2.setError("Please enter addressline2");
        } else {
            sendAddressToServer();

        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Playback starts each time the screen becomes visible, and only in the non-video layout
        // where the video was set up in onCreate.
        if (!hasvideo) {
            if (videoView != null) videoView.start();
        }
    }

    /**
     * Unlike hideSoftkeyboard(), this uses the given view's window token, so it works even when
     * that view no longer has focus.
     */
    private void hideSoftKeyboard(View view) {
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void getZipCodeDetails() {

        // Without a network only a toast is shown. Otherwise the trimmed code must be 5 or 6
        // characters: "1234" gets the postal_full error, and "123456" starts a lookup.
        if (!isNetworkAvailable()) {
            Toast.makeText(getApplicationContext(), getString(R.string.nointernet), Toast.LENGTH_SHORT).show();
        } else if (et_postalcode.getText().toString().trim().length() == 6 || et_postalcode.getText().toString().trim().length() == 5) {
            hideSoftkeyboard();
            requestNewAddress(et_postalcode.getText().toString().trim());

        } else {
            et_postalcode.setFocusable(true);
            et_postalcode.setError(getString(R.string.postal_full));
        }


    }

    private void requestNewAddress(String zipcode) {
        // A new task is created each time because an AsyncTask instance can be executed only once.
        AddressTask addressTask = new AddressTask();
        addressTask.execute(zipcode);
    }

    /**
     * Checks a postal code against the server and fills the address fields. The progress dialog
     * opens on the main thread before the request and closes when the result arrives.
     */
    public class AddressTask extends AsyncTask<String, String, String> {
        String zipcode = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();


        }

        @Override
        protected String doInBackground(String... params) {
            // The code is kept in a field so onPostExecute can attach it to the analytics event.
            zipcode = params[0];
            FormBody.Builder mFormEncodingBuilder = new FormBody.Builder();

            mFormEncodingBuilder.add("zipcode", zipcode);

            return Post_ResponsesClass2("https://api.laundry.example:14161/api/address/serviceable", mFormEncodingBuilder);

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hideDialog();
            // A null response, meaning no usable reply from the POST helper, clears and hides the
            // detail fields.
            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int success = jsonObject.getInt("s");
                    // s == 0 means the code was rejected: the fields are cleared and hidden, the
                    // server's error is shown, and a rejected-code event is logged.
                    if (success == 0) {
                        emptyData();
                        lladdress.setVisibility(View.GONE);


                        showMessage(null, jsonObject.getString("error"));
                        if (zipcode != null && !zipcode.trim().isEmpty()) {

                            trackAdjustEventZipCode("xr8shz", zipcode);


                            zipcode = "";
                        }
                    } else if (success == 1) {
                        modelAddress = getObject(jsonObject.getJSONObject("address").toString(), ModelAddress.class);
                        if (modelAddress != null) {
                            if (zipcode != null && !zipcode.trim().isEmpty()) {

                                trackAdjustEventZipCode("dvvar6", zipcode);


                                zipcode = "";
                            }

                            lladdress.setVisibility(View.VISIBLE);

                            et_buildingname.setText(modelAddress.getBuilding().trim());

                            et_addressline2.setText(modelAddress.getStreet() + ", " + modelAddress.getRegion().trim());
                            tvgetaddress.setText("SAVE");

                        } else {
                            // A successful status whose address cannot be parsed is treated like a
                            // failure.
                            lladdress.setVisibility(View.GONE);

                            emptyData();
                        }
                    } else if (jsonObject.getInt("s") == 100) {
                        // s == 100 sends the user to log in again; any other status only closes
                        // the progress dialog.
                        mainApplication.onOpenLogin();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                lladdress.setVisibility(View.GONE);

                emptyData();
            }
        }
    }

    private void emptyData() {
        et_buildingname.getText().clear();
        et_addressline2.setEnabled(true);
        et_addressline2.getText().clear();
        et_floorno.getText().clear();
        et_unitno.getText().clear();
        et_notes.getText().clear();

    }

    /**
     * Saves the address after checking that its name is not already used. The name is read in
     * onPreExecute on the main thread, because doInBackground must not touch views.
     */
    public class AddressSaveTask extends AsyncTask<String, String, String> {

        String name = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
            name = mAutoCompleteTextView.getText().toString().trim();
        }

        @Override
        protected String doInBackground(String... params) {


            // Compares against the addresses stored locally by BaseActivity, without a network
            // call. Example: saved "Home" and "Office"; editing "Office" and keeping its name
            // passes, because the entry with the same _id is skipped, while a new address named
            // "home" returns "same" before any request.
            List<AllAddressModel> addressModels = getListAddress();


            // Reject a name already used by another saved address
            if (addressModels != null && addressModels.size() > 0) {
                for (AllAddressModel addressModel : addressModels) {

                    if (updateAddressModel != null && updateAddressModel.getName() != null && updateAddressModel.get_id() != null
                            && addressModel.get_id() != null && updateAddressModel.get_id().equalsIgnoreCase(addressModel.get_id())) {
                        continue;
                    } else if (addressModel.getName() != null && name != null && addressModel.getName().equalsIgnoreCase(name)) {
                        return "same";
                    }
                }
            }

            // Posts the form prepared by sendNewAddress; its result string goes to onPostExecute.
            return Post_ResponsesClass2("https://api.laundry.example:14161/api/address/save", mFormEncodingBuilder);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hideDialog();
            if (s != null) {
                try {

                    // The duplicate-name marker from doInBackground shows a dialog titled with the
                    // name and keeps the screen open for correction.
                    if (s.equalsIgnoreCase("same")) {
                        showMessage(name, "You already have a address with name " + name + ", Please enter different address name");
                    } else {
                        JSONObject jsonObject = new JSONObject(s);

                        // This local shadows the field and holds the address returned by the
                        // server, used only in the UPDATEMAP branch.
                        AllAddressModel allAddressModel = null;
                        if (jsonObject.has("address"))
                            allAddressModel = getObject(jsonObject.getJSONObject("address").toString(), AllAddressModel.class);
                        int success = jsonObject.getInt("s");
                        if (success == 1) {
                            showToast(jsonObject.getString("msg"));


                            // hascard is tested for presence, but UPDATE and UPDATEMAP must be
                            // boolean true to match. The card flow logs an event and refreshes the
                            // stored address list before finishing.
                            if (getIntent().hasExtra("hascard")) {


                                trackAdjustEventTouristType("1282b4", "zipcode", et_postalcode.getText().toString().trim());


                                new AllAddressTask().execute();


                            } else if (getIntent().getBooleanExtra("UPDATE", false)) {
                                showToast(jsonObject.getString("msg"));


                                Intent intent = new Intent(TouristAddreessActivity.this, TouristAllAddressActivity.class);
                                // With CLEAR_TOP, if the address list is already in the task, the
                                // activities above it are closed and that instance comes to the
                                // front.
                                intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();

                            } else if (getIntent().getBooleanExtra("UPDATEMAP", false)) {
                                // The caller receives the saved address's id as "a_id" when the
                                // server returned one.
                                Intent intent = new Intent();
                                if (allAddressModel != null && allAddressModel.get_id() != null) {
                                    intent.putExtra("a_id", allAddressModel.get_id());
                                    setResult(RESULT_OK, intent);
                                } else {
                                    setResult(RESULT_OK);
                                }
                                finish();


                            } else {
                                showToast(jsonObject.getString("msg"));


                                Intent intent = new Intent(TouristAddreessActivity.this, TouristAllAddressActivity.class);
                                intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            }
                        } else if (success == 0) {
                            // s == 0 shows the server's error and keeps the form open; other
                            // status values show nothing.
                            showMessage(null, jsonObject.getString("error"));
                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    showMessage(null, getString(R.string.someerror));
                }
            } else {
                showMessage(null, getString(R.string.someerror));
            }
        }
    }

    /**
     * Refreshes the locally stored address list after a card-flow save. It shows no progress
     * dialog of its own and finishes the screen with RESULT_OK only when the fetch succeeds.
     */
    public class AllAddressTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {

            FormBody.Builder mFormEncodingBuilder = new FormBody.Builder();

            // Identifies the user with the same uid and token pair used by the save and delete
            // calls.
            mFormEncodingBuilder.add("uid", touristLogInTokenModel.getUid());
            mFormEncodingBuilder.add("t", touristLogInTokenModel.getT());

            return Post_ResponsesClass2("https://api.laundry.example:14161/api/address/get", mFormEncodingBuilder);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int success = jsonObject.getInt("s");
                    // On s == 1 the "addresses" array replaces the stored list, so later duplicate
                    // checks see the new address. On s == 2 the server's error is shown; other
                    // results, including null, leave the screen open.
                    if (success == 1) {
                        setAddress(jsonObject.getJSONArray("addresses").toString());

                        Intent intent = new Intent();
                        intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else if (success == 2) {
                        showMessage(null, jsonObject.getString("error"));
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        }

    }


}
