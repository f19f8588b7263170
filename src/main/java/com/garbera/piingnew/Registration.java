/*
 * Runs a sign-up screen that plays a looping background video, collects name, email, password,
 * phone and an optional referral code, checks them in a fixed order, and posts them to a
 * registration endpoint on a background task. When a referral code is typed, CheckReferalTask
 * checks it first and starts MyTask only when the server answers with s equal to 1. MyTask reads
 * the email, password, fname, phonno and refralcode fields that onRegister fills just before
 * starting it, so these fields are shared between the UI thread and the tasks. On a successful
 * response, register_new fills the inherited touristLogInTokenModel and opens the SMS screen,
 * either directly or when a referral message dialog closes.
 */
package com.garbera.piingnew;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.com.garbera.model.TouristLogInTokenModel;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.material.textfield.TextInputEditText;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class Registration extends BaseActivity implements View.OnClickListener {

    /**
     * Request code that onActivityResult compares before it reads a credential extra from the
     * result.
     */
    private static final int RESOLVE_HINT = 888;
    AppCompatCheckBox rbchecked;
    VideoView video_view;
    AppCompatButton bt_register;
    AppCompatImageView imageView_back;
    AppCompatImageView imageView11;

    private AppCompatEditText et_reg_email;
    TextInputEditText et_reg_password;
    private AppCompatEditText et_reg_phone;

    private AppCompatEditText et_reg_refralcode;
    private AppCompatEditText et_reg_firstname;
    String fname;
    String phonno;
    private AppCompatTextView btn_registration_register;
    String email;
    String password;
    int r = 0;
    AppCompatTextView tvterms;
    AlertDialog.Builder mBuilder;
    /**
     * Stays null until callAlert2 shows the dialog, which is why the cancel icon and the timer
     * both check it before dismissing.
     */
    AlertDialog mAlert = null;
    String refralcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        bt_register = findViewById(R.id.bt_register);
        btn_registration_register = findViewById(R.id.btn_registration_register);

        et_reg_email = findViewById(R.id.et_registration_email);
        et_reg_password = findViewById(R.id.et_registration_password);
        et_reg_firstname = findViewById(R.id.et_registration_firstName);
        et_reg_phone = findViewById(R.id.et_registration_phoneNumber);
        et_reg_refralcode = findViewById(R.id.et_registration_referalCode);
        imageView_back = findViewById(R.id.imageView_back);
        imageView11 = findViewById(R.id.imageView11);
        video_view = findViewById(R.id.videoview_reg);
        tvterms = findViewById(R.id.tvterms);
        rbchecked = findViewById(R.id.rbcheck);

        // Html.fromHtml turns the markup in the terms string resource into styled text; tapping
        // this view opens the FAQ screen in terms mode through onClick.
        tvterms.setText(Html.fromHtml(getString(R.string.termsandcon)));

        stopAudio(video_view);
        video_view.setVideoURI(uri_video);
        // The activity itself receives playback errors, through the error-listener type that its
        // base class provides.
        video_view.setOnErrorListener(this);
        // Registers the listeners only; playback begins once the video view reports it is
        // prepared.
        startVideo();

        // The phone field starts with the prefix and the cursor at its end, so digits are typed
        // after it; onRegister's length check counts these four characters.
        et_reg_phone.setText("+65 ");
        Selection.setSelection(et_reg_phone.getText(), et_reg_phone.getText()
                .length());
        et_reg_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // keep the country prefix in the phone field
                if (!s.toString().contains("+65 ")) {
                    et_reg_phone.setText("+65 ");
                    Selection.setSelection(et_reg_phone.getText(), et_reg_phone.getText()
                            .length());
                }
            }
        });
        bt_register.setOnClickListener(this);
        btn_registration_register.setOnClickListener(this);
        imageView_back.setOnClickListener(this);
        tvterms.setOnClickListener(this);

        trackEventAppsFlyer(this, "AF_REGISTRATION_SCREEN");
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Both register buttons come here; this method and callWebservice only pass control on to
     * onRegister.
     */
    private void onSubmit() {
        callWebservice();
    }

    private void callWebservice() {
        onRegister();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * this function is used to do registration.
     */
    private void onRegister() {
        // Checks run in the order name, email, password, phone, terms checkbox, network. The first
        // one that fails focuses its field and shows its error, so only one error appears per tap,
        // and no request is sent until all of them pass.
        email = et_reg_email.getText().toString().trim();
        password = et_reg_password.getText().toString().trim();
        fname = et_reg_firstname.getText().toString().trim();

        phonno = et_reg_phone.getText().toString().trim();
        // All whitespace is removed, so "AB 12" becomes "AB12" for MyTask, while CheckReferalTask
        // gets the field text only trimmed.
        refralcode = et_reg_refralcode.getText().toString().trim().replaceAll("\\s+", "");
        if (fname != null && !fname.isEmpty()) {
            if (fname.length() >= 1) {
                if (email != null && !email.isEmpty()) {
                    if (validate(email)) {

                        if (password != null && !password.isEmpty()) {
                            // The value is already trimmed, so only inner spaces reach this check,
                            // for example "abc 123".
                            if (!password.contains(" ")) {
                                if (password.length() >= 6) {
                                    if (phonno != null && !phonno.isEmpty()) {
                                        // The length includes the "+65 " prefix: 12 allows 8
                                        // characters after it, as in "+65 91234567", and 14 allows
                                        // 10.
                                        if (phonno.length() == 12 || phonno.length() == 14) {
                                            if (rbchecked.isChecked()) {
                                                if (isNetworkAvailable()) {

                                                    // The untrimmed text is measured here, so a field
                                                    // holding only spaces still starts the check task,
                                                    // with an empty code.
                                                    if (et_reg_refralcode.getText().toString().length() > 0) {
                                                        new CheckReferalTask().execute(et_reg_refralcode.getText().toString().trim());
                                                    } else {
                                                        new MyTask().execute();
                                                    }
                                                } else {
                                                    Toast.makeText(getApplicationContext(), getString(R.string.nointernet), Toast.LENGTH_LONG).show();
                                                }
                                            } else {
                                                // The keyboard is hidden first so it does not cover
                                                // the toast.
                                                hideSoftkeyboard();
                                                Toast.makeText(Registration.this, "Please check terms & conditions", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            et_reg_phone.requestFocus();
                                            et_reg_phone.setError(getString(R.string.phonevalid));
                                        }
                                    } else {
                                        et_reg_phone.requestFocus();
                                        et_reg_phone.setError("Please enter mobile number");
                                    }
                                } else {
                                    et_reg_password.requestFocus();
                                    et_reg_password.setError(getString(R.string.password));
                                }
                            } else {
                                et_reg_password.requestFocus();
                                et_reg_password.setError("Couldn't allowed spaces in password");
                            }
                        } else {
                            et_reg_password.requestFocus();
                            et_reg_password.setError("please enter password");
                        }

                    } else {
                        et_reg_email.requestFocus();
                        et_reg_email.setError("Please enter a valid email address");
                    }
                } else {
                    et_reg_email.requestFocus();
                    et_reg_email.setError("Please enter email");
                }
            } else {
                et_reg_firstname.requestFocus();
                et_reg_firstname.setError("Please enter a minimum of 1 character");
            }
        } else {
            et_reg_firstname.requestFocus();
            et_reg_firstname.setError("Please tell us your name");
        }
    }


    /**
     * playing video via video view.
     */
    private void startVideo() {
        video_view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();

            }
        });
        video_view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                video_view.start();
            }
        });
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_registration_register:
                onSubmit();
                break;
            case R.id.bt_register:
                onSubmit();
                break;
            case R.id.imageView_back:
                onBackPressed();
                break;
            case R.id.tvterms:
                Intent intent_FAQ = new Intent(this, FaqActivity.class);
                intent_FAQ.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent_FAQ.putExtra("TERMS", true);
                startActivity(intent_FAQ);
                break;
        }

    }


    /**
     * Posts the registration form. It reads the outer activity's fields, so it must be started
     * only after onRegister has set them. The progress dialog shown in onPreExecute is hidden in
     * onPostExecute before the result is handled.
     */
    public class MyTask extends AsyncTask<String, String, String> {
        String phoneNo = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            // Dropping the first three characters removes "+65" and leaves a leading space, which
            // the trim below removes: "+65 91234567" becomes "91234567".
            phoneNo = phonno.substring(3);
            FormBody.Builder builder = new FormBody.Builder();
            builder.add("zipcode", "");
            builder.add("email", email);
            builder.add("password", password);
            builder.add("name", fname);

            // The user type comes from the intent that opened this screen.
            builder.add("userType", getIntent().getStringExtra("userType"));

            builder.add("roomExtensionNo", "");
            builder.add("phone", phoneNo.trim());
            builder.add("source", "Android");
            // An empty referral code is still sent as an empty field, so the form always carries
            // the same set of keys.
            if (refralcode == null || refralcode.trim().length() == 0) {
                builder.add("referCode", "");
            } else {
                builder.add("referCode", refralcode);
            }

            return Post_ResponsesClass2("https://api.laundry-service.example:14161/api/user/register", builder);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            hideDialog();
            // A null response is handled as a failure and shows the generic error message.
            if (result != null) {
                IpAddress.e("new registration");
                register_new(result);
            } else {
                showMessage(null, getString(R.string.someerror));
            }
        }
    }


    /**
     * Register User through JSON parsing.
     *
     * @param result server response of the registration call
     */
    private void register_new(String result) {
        // Branches on the status code s. The value 1 fills the model and moves on; 0, 10, 100 and
        // 110 each show the server's error text; any other value does nothing further. A missing
        // key or a parse failure lands in the catch blocks and shows the generic toast.
        try {
            JSONObject object = new JSONObject(result);
            if (object.getInt("s") == 1) {
                // The nested "r" object is mapped onto the model, and then the top-level "uid" and
                // "t" are copied in. getString throws if either key is missing, which ends in the
                // generic toast.
                touristLogInTokenModel = getObject(object.getJSONObject("r").toString(), TouristLogInTokenModel.class);
                if (touristLogInTokenModel != null) {
                    touristLogInTokenModel.setUid(object.getString("uid"));
                    touristLogInTokenModel.setT(object.getString("t"));


                    // "v" takes priority over "verified". optBoolean gives false when the value is
                    // not a boolean.
                    if (object.has("v")) {

                        touristLogInTokenModel.setVerified(object.optBoolean("v"));
                    } else if (object.has("verified")) {
                        touristLogInTokenModel.setVerified(object.optBoolean("verified"));
                    }
                    // The server's phone is used first. Otherwise the typed number, prefix
                    // included, is stored and marked unverified.
                    if (object.has("phone")) {

                        touristLogInTokenModel.setPhone(object.optString("phone"));
                    } else if (et_reg_phone.getText().toString().trim().length() > 0) {
                        touristLogInTokenModel.setPhone(et_reg_phone.getText().toString().trim());
                        touristLogInTokenModel.setVerified(false);
                    } else {
                        touristLogInTokenModel.setPhone(null);
                    }

                    // The typed email and password are stored on the model as well.
                    touristLogInTokenModel.setEmail(email);
                    touristLogInTokenModel.setPassword(password);
                    fabric_OnSignup("Resident");
                    setNoTourist(false);
                    // The referral message dialog appears only when a code was entered and the
                    // server returned a message. Its dismiss listener calls gotoSMS, so both
                    // branches end on the SMS screen.
                    if (refralcode != null && refralcode.length() > 0 && touristLogInTokenModel.getReferralCodeMsg() != null) {
                        hideSoftkeyboard();
                        callAlert2(touristLogInTokenModel.getReferralCodeMsg());

                    } else {
                        hideSoftkeyboard();
                        gotoSMS();
                    }
                } else {
                    showMessage(null, getString(R.string.someerror));
                }
            } else if (object.getInt("s") == 0) {
                showMessage(null, object.getString("error"));
            } else if (object.getInt("s") == 10) {
                showMessage(null, object.getString("error"));
            } else if (object.getInt("s") == 100) {
                showMessage(null, object.getString("error"));
            } else if (object.getInt("s") == 110) {
                showMessage(null, object.getString("error"));
            }

        }catch (JSONException e){
            showToast( getString(R.string.someerror));
        } catch (Exception e) {

            showToast( getString(R.string.someerror));
        }
    }


    public void getCurrentPhoneNumber() {
        requestHint();
    }

    private void requestHint() {
        HintRequest hintRequest = new HintRequest.Builder()
                .setPhoneNumberIdentifierSupported(true)
                .build();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESOLVE_HINT) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    try {
                        Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
                    } catch (Exception e) {

                    }
                }
            }
        }
    }


    /**
     * This is used to redirect user to SMS Screen.
     */
    private void gotoSMS() {
        // Passes the full prefixed phone text, not the stripped form sent to the server. finish()
        // keeps this screen out of the back stack.
        Intent intent = new Intent(Registration.this, InitialActivity2.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("sms", true);
        intent.putExtra("phone", et_reg_phone.getText().toString().trim());
        startActivity(intent);
        finish();
    }


    /**
     * This is to show an Alert on Successful Registration of User
     */
    public void callAlert2(String msg) {
        // Shows the message in a custom layout. It closes from the cancel icon or by itself after
        // 4000 ms, and either way the dismiss listener opens the SMS screen.
        mBuilder = new AlertDialog.Builder(this);
        View mView = getLayoutInflater().inflate(R.layout.promosuccess, null);
        TextView tvMessage = mView.findViewById(R.id.tvMessage);
        ImageView imCancel = mView.findViewById(R.id.imCancel);
        imCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAlert != null) {
                    mAlert.dismiss();
                }
            }
        });
        tvMessage.setText(msg);
        // The listener is set on the builder before show(), so the dialog that show() returns
        // carries it.
        mBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                gotoSMS();
            }
        });
        mBuilder.setView(mView);
        mAlert = mBuilder.show();
        // A transparent window background lets the inflated layout's own shape show without the
        // default dialog frame.
        mAlert.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Handler() binds to the current thread's looper, the UI thread here. The isShowing check
        // skips the dismiss when the cancel icon has already closed the dialog.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mAlert != null && mAlert.isShowing()) {
                    mAlert.dismiss();
                }
            }
        }, 4000);
    }


    /**
     * Sends only the referral code. Status 1 starts MyTask, which shows its own progress dialog.
     * Any other status shows the server's error text, and optString returns an empty string when
     * "error" is missing.
     */
    public class CheckReferalTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected String doInBackground(String... params) {

            FormBody.Builder builder = new FormBody.Builder();
            builder.add("referCode", params[0]);

            return Post_ResponsesClass2("https://api.laundry-service.example:14161/api/user/check/refercode", builder);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            IpAddress.e("refer" + result);
            hideDialog();
            if (result != null) {
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getInt("s") == 1) {
                        new MyTask().execute();
                    } else if (obj.getInt("s") == 0) {
                        showMessage(null, obj.optString("error"));
                    } else {
                        showMessage(null, obj.optString("error"));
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


}
