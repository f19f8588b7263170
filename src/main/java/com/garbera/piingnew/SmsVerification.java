/*
 * Runs the phone verification step of sign-up. It shows the number the code went to and takes the
 * code either typed by the user or read from an incoming SMS, then posts it with the user's uid
 * and token. The number comes from touristLogInTokenModel, or from the launching intent's "phone"
 * extra when the model has none; display, resend and change-number all read it in that order.
 * Changing the number goes through ModifyPhoneNumberActivity under request 1001, and its result
 * updates the model and requests a new code. Network calls run in AsyncTasks that show a progress
 * dialog first and hide it after, and a successful verify opens InitialActivity2 and finishes this
 * screen.
 */
package com.garbera.piingnew;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.com.garbera.model.GarberaSuccessModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsVerification extends BaseActivity implements
        View.OnClickListener {
    Button btn_verify_smscode, btn_resend, btn_resend2;
    /**
     * Set from the field on each verify tap and read later by verify().
     */
    String verfiy_code;
    EditText edt_smscode;
    VideoView videoView;
    ImageView ivcancel;
    TextView tvphonenumber, tvchangenumber;
    ConstraintLayout flresend;
    /**
     * One receiver for the activity's lifetime, registered in onResume and unregistered in
     * onPause, so those two calls stay paired.
     */
    SMSBroadCastReceiver smsReceiver = new SMSBroadCastReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_verification);

        btn_verify_smscode = (Button) findViewById(R.id.btn_verify_smscode);
        flresend = (ConstraintLayout) findViewById(R.id.flresend);
        edt_smscode = (EditText) findViewById(R.id.sms_code);
        btn_resend = (Button) findViewById(R.id.resend);
        btn_resend2 = (Button) findViewById(R.id.resend2);
        videoView = (VideoView) findViewById(R.id.video_smsverf);
        ivcancel = (ImageView) findViewById(R.id.ivcancel);
        tvchangenumber = (TextView) findViewById(R.id.tvchangenumber);
        tvphonenumber = (TextView) findViewById(R.id.tvphonenumber);
        ivcancel.setOnClickListener(this);
        stopAudio(videoView);
        videoView.setVideoURI(uri_video);
        videoView.start();

        edt_smscode.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Holds only for an empty field, so clearing the text brightens the resend area
                // and dims verify, while any typed character, even short of six, swaps the
                // emphasis back.
                if (s.length() <= 0 && s.length() != 6) {
                    flresend.setAlpha(1.0f);
                    btn_verify_smscode.setAlpha(0.3f);
                } else {
                    btn_verify_smscode.setAlpha(1.0f);
                    flresend.setAlpha(0.3f);
                }


            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }
        });


        // Loop the background video
        videoView.setOnCompletionListener(mp -> {
            mp.start();
        });
        tvchangenumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(SmsVerification.this, ModifyPhoneNumberActivity.class);
                // Clears activities above an existing instance of the target, so repeated taps do
                // not stack copies.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Same fallback order as retriveSMS: the model's phone, then the intent extra.
                String phoneStr = touristLogInTokenModel.getPhone();
                if (phoneStr == null)
                    phoneStr = getIntent().getStringExtra("phone");
                intent.putExtra("phone", phoneStr != null ? phoneStr.trim() : null);
                // onActivityResult applies the new number only for request code 1001.
                startActivityForResult(intent, 1001);

            }

        });

        btn_verify_smscode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Trimmed first, so surrounding spaces never count toward the six-character
                // minimum.
                verfiy_code = edt_smscode.getText().toString().trim();

                if (verfiy_code != null && !verfiy_code.trim().isEmpty()) {


                    // For example "12345" gets the full-OTP error, while "123456" or a longer
                    // string is sent as is.
                    if (verfiy_code.length() >= 6) {

                        verify();
                    } else {
                        edt_smscode.setFocusable(true);
                        edt_smscode.setError("Please enter the full OTP");
                    }


                } else {
                    edt_smscode.setFocusable(true);
                    edt_smscode.setError(getString(R.string.prompt_sms));
                }

            }
        });

        btn_resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh task on every tap, since one AsyncTask instance can execute only once.
                new MyTaskResend().execute();
            }
        });

        // Fills in the number display before the user does anything.
        retriveSMS();

        setColorAnim();
        trackEventAppsFlyer(this, "AF_REGISTRATION_MOBILE_VERIFICATION_SCREEN");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered while visible, so a code arriving while the screen is paused is not picked
        // up.
        registerReceiver(smsReceiver, new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(smsReceiver);
    }

    private void setColorAnim() {
        // Slides the second resend button in from one full width to its left until it reaches its
        // own place.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Runs once the ten-second slide finishes, recoloring the button at its final
                // position.
                btn_resend2.setBackgroundColor(getResources().getColor(R.color.btn_ping));

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        translateAnimation.setDuration(10000L);
        // Keeps the button at the end position instead of jumping back to the start.
        translateAnimation.setFillAfter(true);
        btn_resend2.startAnimation(translateAnimation);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or one without a "phone" extra leaves the number and the sent code as
        // they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                if (data != null && data.hasExtra("phone")) {
                    setPhone(data.getStringExtra("phone"));
                }
            }

        }
    }

    private void retriveSMS() {
        String phoneStr = touristLogInTokenModel.getPhone();
        if (phoneStr == null)
            phoneStr = getIntent().getStringExtra("phone");
        if (phoneStr != null) {
            // A number already carrying the country prefix is shown unchanged, while "91234567" is
            // shown as "+65 91234567".
            if (phoneStr.startsWith("+65")) {
                tvphonenumber.setText(phoneStr);
            } else {
                String string = "+65 " + phoneStr;
                tvphonenumber.setText(string);
            }
        } else {
            tvphonenumber.setText(getIntent().getStringExtra("phone"));
        }
    }

    private void gotoIntentAddress() {
        Intent i = new Intent(SmsVerification.this, InitialActivity2.class);
        // Clears the back stack above InitialActivity2 and finishes this screen, so Back does not
        // return to verification.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("gotoadd", true);
        startActivity(i);
        finish();
    }


    public void verify() {
        // Sends the value stored at the last verify tap.
        new MyTaskVerification().execute(verfiy_code);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.ivcancel) {
            onBackPressed();
        }
    }

    private class MyTaskVerification extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            return new_taskverify(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Hidden before parsing, so every outcome, including bad JSON, closes the dialog.
            hideDialog();
            if (result != null) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);

                    // Response field "s": 1 is success, so it toasts and moves on. 0 and 2 show
                    // "error" in a dialog. Any other value only closes the progress dialog. A
                    // missing "s" shows someerror.
                    if (jsonObject.getInt("s") == 1) {
                        hideSoftkeyboard();
                        showToast(jsonObject.optString("error"));
                        gotoIntentAddress();
                    } else if (jsonObject.getInt("s") == 0) {

                        showMessage(null, jsonObject.getString("error"));
                    } else if (jsonObject.getInt("s") == 2) {
                        showMessage(null, jsonObject.optString("error"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(getString(R.string.someerror));
                }
            } else {
                hideDialog();
                showToast(getString(R.string.someerror));
            }

        }
    }


    /**
     * Runs on the worker thread. Any exception returns null, which onPostExecute reports as
     * someerror.
     */
    public String new_taskverify(String pin) {

        String contentAsString = null;

        try {
            FormBody.Builder formBuilder = new FormBody.Builder();
            // uid and t identify the session from the stored login model, which must be set before
            // any request.
            formBuilder.add("uid", touristLogInTokenModel.getUid());
            formBuilder.add("t", touristLogInTokenModel.getT());
            formBuilder.add("verificationCode", pin);
            contentAsString = Post_ResponsesClass2("https://api.laundry.example:14161/api/user/verify", formBuilder);
        } catch (Exception e) {
            return contentAsString;
        }

        return contentAsString;
    }

    public void setPhone(final String phone) {
        if (touristLogInTokenModel != null) {
            // The model is updated first because the display refresh and the resend below both
            // read the phone from it.
            touristLogInTokenModel.setPhone(phone);
            touristLogInTokenModel.setVerified(false);
            savePhone(touristLogInTokenModel);
        } else
            getIntent().putExtra("phone", phone);
        retriveSMS();
        // Asks for a code on the new number right away, so the user need not tap resend.
        new MyTaskResend().execute();
    }

    private class MyTaskResend extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            return new_resend();
        }

        @Override
        protected void onPostExecute(String result) {
            // Dialog closed first so every branch below, including errors, leaves the screen
            // usable.
            hideDialog();
            if (result != null) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);

                    // Status 0, 2 and 100 show the server's "error" text in a dialog, 1 shows it
                    // as a short toast, and any other value shows nothing.
                    if (jsonObject.getInt("s") == 0) {

                        showMessage(null, jsonObject.getString("error"));
                    } else if (jsonObject.getInt("s") == 1) {

                        Toast.makeText(SmsVerification.this, jsonObject.getString("error"), Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.getInt("s") == 2) {

                        showMessage(null, jsonObject.getString("error"));
                    } else if (jsonObject.getInt("s") == 100) {

                        showMessage(null, jsonObject.getString("error"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(SmsVerification.this, getString(R.string.someerror), Toast.LENGTH_LONG).show();
                }
            } else {

                Toast.makeText(SmsVerification.this, getString(R.string.someerror), Toast.LENGTH_LONG).show();
            }

            super.onPostExecute(result);
        }

    }

    /**
     * Builds the resend form from the session and the current number, and returns null when the
     * request throws.
     */
    private String new_resend() {
        String contentAsString = null;
        try {
            FormBody.Builder formBuilder = new FormBody.Builder();
            formBuilder.add("uid", touristLogInTokenModel.getUid());
            formBuilder.add("t", touristLogInTokenModel.getT());
            String phoneStr = touristLogInTokenModel.getPhone();
            if (phoneStr == null)
                phoneStr = getIntent().getStringExtra("phone");
            // If neither source has a number, the form is sent without a "phone" field.
            if (phoneStr != null) {
                // Send the number without the +65 prefix
                if (phoneStr.startsWith("+65")) {
                    // "+65 91234567" becomes "91234567", since the prefix and following space are
                    // dropped.
                    phoneStr = phoneStr.substring(3).trim();
                    formBuilder.add("phone", phoneStr);
                } else {
                    formBuilder.add("phone", phoneStr);
                }
            }
            contentAsString = Post_ResponsesClass2("https://api.laundry.example:14161/api/user/resendverificationcode", formBuilder);
        } catch (Exception e) {
            return contentAsString;
        }

        return contentAsString;
    }

    private void sendNewPhone() {
        if (isNetworkAvailableToast()) {
            showDialog();

            // The number sent is the displayed text minus its first three characters, so "+65
            // 91234567" becomes "91234567"; the call runs on a new thread and both callbacks run
            // on the main thread.
            garberaApiService.garberaUpdatePhone(tvphonenumber.getText().toString().trim().substring(3).trim(),
                            touristLogInTokenModel.getUid(),
                            touristLogInTokenModel.getT())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onNewPhoneNumberUpdate,
                            this::onNewPhoneNumberError
                    );


        }

    }

    private void onNewPhoneNumberError(Throwable throwable) {
        hideDialog();
        showMessage(null, getString(R.string.someerror));
    }

    private void onNewPhoneNumberUpdate(GarberaSuccessModel successModel) {
        hideDialog();
        // Status 1 moves on to InitialActivity2, 0 shows the server's error, and any other value
        // only closes the dialog.
        if (successModel.getS() == 1) {
            gotoIntentAddress();
        } else if (successModel.getS() == 0) {
            showMessage(null, successModel.getError());
        }
    }


    /**
     * Inner class, so it can start the activity's verification task directly from an incoming
     * message.
     */
    public class SMSBroadCastReceiver extends BroadcastReceiver {
        SmsMessage currentSMS;
        public static final String SMS_BUNDLE = "pdus";

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle intentExtras = intent.getExtras();
            if (intentExtras != null) {
                // "pdus" holds one entry per SMS segment. All segments are joined into one toast
                // text with their sender lines, and their bodies into one text for the code.
                Object[] sms_bundle = (Object[]) intentExtras.get("pdus");
                String smsMessageStr = "";
                String smsText = "";
                for (int i = 0; i < sms_bundle.length; i++) {
                    // Each PDU is parsed into one SmsMessage; the last one parsed stays in
                    // currentSMS for the logging below.
                    currentSMS = SmsMessage.createFromPdu((byte[]) sms_bundle[i]);

                    String smsBody = currentSMS.getMessageBody();
                    String address = currentSMS.getOriginatingAddress();

                    smsMessageStr += "SMS From: " + address + "\n";
                    smsMessageStr += smsBody + "\n";
                    // Bodies are joined with no separator, so a code split across segments comes
                    // back whole.
                    smsText += smsBody;
                }
                Log.e("DisplayOriginating", currentSMS.getDisplayOriginatingAddress());
                Log.e("s", "" + currentSMS.getEmailFrom());
                Log.e("getEmailFrom", "" + currentSMS.getMessageClass().name());
                Log.e("getOriginatingAddress", "" + currentSMS.getOriginatingAddress());
                Log.e("getPseudoSubject", "" + currentSMS.getPseudoSubject());
                Log.e("getServiceCenterAddress", "" + currentSMS.getServiceCenterAddress());
                // Shows every segment's sender and body, whether or not a code is found.
                Toast.makeText(context, smsMessageStr, Toast.LENGTH_SHORT).show();

                // As with a typed code, fewer than 6 digits is no verification code.
                String code = smsText.replaceAll("\\D", "");
                if (code.length() < 6) {
                    return;
                }
                // With no network the code is dropped after a toast, leaving the user to type it.
                if (isNetworkAvailable()) {
                    // Same task as a manual tap, so a successful SMS match also moves on to
                    // InitialActivity2.
                    new MyTaskVerification().execute(code);
                } else {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.nointernet), Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }
    }

}
