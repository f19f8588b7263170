/*
 * Runs the screen where a tourist signs up, and it can also start a Facebook login. A tap on the
 * register button or the right arrow calls onSubmit. onSubmit checks the network, the form fields
 * and the terms checkbox, then callWebservice2 copies the trimmed input into fields that MyTask
 * posts as a form off the UI thread. onPostExecute passes the JSON reply to register_new; on
 * status 1 it fills the shared token model and opens InitialActivity2 when that model is a
 * tourist. callbackManager must exist before fbLOGIN registers with it, and onActivityResult feeds
 * it the login result.
 */
package com.garbera.piingnew;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.view.View;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.com.garbera.model.TouristLogInTokenModel;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.material.textfield.TextInputEditText;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener only for the terms text, which onCreate registers with this
 * activity.
 */
public class TouristRegistration extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.et_name)
    AppCompatEditText et_name;
    @BindView(R.id.et_email)
    AppCompatEditText et_email;
    @BindView(R.id.et_password)
    TextInputEditText et_password;
    @BindView(R.id.et_contactnumber)
    AppCompatEditText et_contactnumber;
    @BindView(R.id.et_room)
    AppCompatEditText et_room;
    @BindView(R.id.iv_cancel)
    AppCompatImageView iv_cancel;
    @BindView(R.id.tv_rightarrow)
    AppCompatTextView tv_rightarrow;
    @BindView(R.id.videoview_reg)
    VideoView video_view;
    @BindView(R.id.bt_register)
    AppCompatButton bt_register;
    @BindView(R.id.login_button)
    LoginButton loginButton;
    @BindView(R.id.tvterms)
    AppCompatTextView tvterms;
    @BindView(R.id.rbcheck)
    AppCompatCheckBox rbchecked;

    /**
     * Written by callWebservice2 on the UI thread and read by MyTask.doInBackground on a worker
     * thread; email and password are also copied into the token model after a successful reply.
     */
    String email, password, fname,phonno,uid;
    CallbackManager callbackManager;
    private static final String EMAIL_PATTERN =
            "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

    /**
     * Compiled once in onCreate; validate reuses it and replaces matcher on every call.
     */
    private Pattern pattern;
    private Matcher matcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates callbackManager before fbLOGIN registers the login callback with it; if this ran
        // later, registerCallback would get null.
        fb();
        keyhash();
        setContentView(R.layout.touristregistration);

        // Fills the annotated view fields; fbLOGIN, the video setup and the terms text all read
        // those fields, so binding must come after setContentView and before them.
        ButterKnife.bind(this);
        fbLOGIN();
        pattern = Pattern.compile(EMAIL_PATTERN);
        stopAudio(video_view);
        video_view.setVideoURI(uri_video);
        video_view.setOnErrorListener(this);
        tvterms.setOnClickListener(this);
        // Html.fromHtml turns the markup in the string resource into styled text for the terms
        // link.
        tvterms.setText(Html.fromHtml(getString(R.string.termsandcon)));
        startVideo();
        trackEventAppsFlyer(this, "AF_REGISTRATION_SCREEN");

    }



    /**
     * Builds a digest of each signing certificate with the "SHA" MessageDigest and Base64-encodes
     * it; flag 0 is Base64.DEFAULT, which ends the text with a newline. Both exceptions are caught
     * with no action, so a failure shows nothing.
     */
    private void keyhash() {
        PackageInfo info;
        try {
            info = getPackageManager().getPackageInfo("com.garbera.piingnew", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String something = new String(Base64.encode(md.digest(), 0));
                IpAddress.e("KeyHash:"+something);
            }
        } catch (PackageManager.NameNotFoundException e1) {
        } catch (NoSuchAlgorithmException e) {

        }
    }

    private void fb() {
        callbackManager = CallbackManager.Factory.create();
    }

    /**
     * Asks for the public_profile and email permissions. Only onSuccess continues, to
     * requestUserProfile; onCancel and onError do nothing more than the IpAddress.e call.
     */
    private void fbLOGIN() {

        // Set the initial permissions to request from the user while logging in
        loginButton.setReadPermissions(Arrays.asList("public_profile", "email"));
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                IpAddress.e("login");
                requestUserProfile(loginResult);
            }

            @Override
            public void onCancel() {
                IpAddress.e("login");
            }

            @Override
            public void onError(FacebookException error) {
                IpAddress.e("login" + error.toString());
            }
        });
    }
    /**
     * Sends an asynchronous Graph "me" request with the login's access token. The callback
     * forwards the reply only when the response carries no error.
     */
    public void requestUserProfile(LoginResult loginResult) {
        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                if (response.getError() == null) {
                    try {
                        JSONObject jsonObject = response.getJSONObject();
                        sendFBLOGINDetails(jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        Bundle parameters = new Bundle();

        // Limits the reply to these profile keys; any key a user has not shared is missing from
        // the JSON.
        parameters.putString("fields", "id,name,email,gender,birthday");
        request.setParameters(parameters);
        request.executeAsync();
    }
    /**
     * JSONObject.get throws JSONException for a missing key. A profile without, for example,
     * "email" therefore goes straight to the catch, and the later keys are never read.
     */
    private void sendFBLOGINDetails(JSONObject jsonObject) {
        try {
            jsonObject.get("email").toString();
            jsonObject.get("name").toString();
            jsonObject.get("gender").toString();
            jsonObject.get("id").toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the result to callbackManager; without this the Facebook login result never
        // reaches the callback set in fbLOGIN.
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The register button and the right arrow both go through onSubmit, so they run the same
     * checks.
     */
    @OnClick(R.id.bt_register)
    public void onRegister(View view) {
        onSubmit();
    }


    /**
     * Starts playback once the video is prepared and starts it again on completion, so it plays in
     * a loop.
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

    /**
     * Goes straight to callWebservice2, so both SDK branches in onSubmit send the same request
     * once the checkbox is ticked.
     */
    private void requestPermission23() {
        callWebservice2();
    }
    @OnClick(R.id.iv_cancel)
    public void onCancel(View view) {
        onBackPressed();
    }

    /**
     * Uses matches(), so the whole string must fit EMAIL_PATTERN; isEmpty passes the email
     * trimmed, which lets outer spaces through.
     */
    @Override
    public  boolean validate(final String hex) {
        matcher = pattern.matcher(hex);
        return matcher.matches();
    }

    @OnClick(R.id.tv_rightarrow)
    public void submit_arrow(View view) {
        onSubmit();
    }

    /**
     * Checks run in order: network first, so with no connection only the toast shows and no field
     * is checked. Then isEmpty marks the first bad field. The terms checkbox is checked last.
     */
    private void onSubmit() {

        if (isNetworkAvailable()) {
            if (!isEmpty()) {
                if(Build.VERSION.SDK_INT<23)
                {
                    if(rbchecked.isChecked()) {
                        callWebservice2();
                    }else {
                        hideSoftkeyboard();
                        showToast("Please check terms & conditions");
                    }

                }
                else{
                    if(rbchecked.isChecked()){
                        requestPermission23();

                    }else {
                        hideSoftkeyboard();
                        showToast("Please check terms & conditions");

                    }

                }
            }
        } else {
            showToast(getString(R.string.nointernet));
        }

    }

    /**
     * Reads every input on the UI thread before MyTask starts, because doInBackground must not
     * touch the views.
     */
    private void callWebservice2() {
        email = et_email.getText().toString().trim();
        password = et_password.getText().toString().trim();
        fname = et_name.getText().toString().trim();
        phonno=et_contactnumber.getText().toString().trim();
        new MyTask().execute();
    }

    /**
     * Branches on the integer "s"; a missing "s" or a reply that is not JSON throws JSONException,
     * which only reaches IpAddress.e and shows the user nothing.
     */
    private void register_new(String result) {
        IpAddress.e("new registration");
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.getInt("s") == 1) {
                fabric_OnSignup("Tourist");
                trackAdjustEventTouristType("5cpj6o","tourist_type","T");

                // Parses the "r" object into the model, while "uid" and "t" come from the top
                // level of the reply; if parsing gives null, nothing further happens and the
                // screen stays open.
                touristLogInTokenModel = getObject(jsonObject.getJSONObject("r").toString(),
                        TouristLogInTokenModel.class);
                if (touristLogInTokenModel != null) {
                    touristLogInTokenModel.setUid(jsonObject.getString("uid"));
                    touristLogInTokenModel.setT(jsonObject.getString("t"));
                    // Prefers "v" over "verified"; if neither key is present, the verified flag is
                    // left as getObject set it.
                    if (jsonObject.has("v")) {
                        touristLogInTokenModel.setVerified(jsonObject.optBoolean("v"));
                    } else if (jsonObject.has("verified")) {
                        touristLogInTokenModel.setVerified(jsonObject.optBoolean("verified"));
                    }
                    // The server's "phone" wins. If it is absent and the user typed, say, an
                    // 8-digit number, that number is stored and verified is forced to true,
                    // overriding the value read above. If both are empty, phone is null.
                    if (jsonObject.has("phone")) {
                        touristLogInTokenModel.setPhone(jsonObject.optString("phone"));
                    } else if (et_contactnumber.getText().toString().trim().length() > 0) {
                        touristLogInTokenModel.setPhone(et_contactnumber.getText().toString().trim());
                        touristLogInTokenModel.setVerified(true);
                    } else {
                        touristLogInTokenModel.setPhone(null);
                    }

                    touristLogInTokenModel.setEmail(email);
                    touristLogInTokenModel.setPassword(password);
                   setNoTourist(false);
                    // Navigates only for a tourist model; otherwise the activity stays open even
                    // though registration succeeded.
                    if (touristLogInTokenModel.isTourist()) {
                        Intent tripsIntent = new Intent(this, InitialActivity2.class);
                        tripsIntent.putExtra("gotoadd", true);
                        // CLEAR_TOP plus finish means the back button does not return to this
                        // form.
                        tripsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(tripsIntent);
                        finish();
                    }

                }
            } else if (jsonObject.getInt("s") == 0) {
                trackAdjustEvent("ub6kbb");
                showMessage(null, jsonObject.getString("error"));
            } else if (jsonObject.getInt("s") == 10) {
                showMessage(null, jsonObject.getString("error"));
            } else if (jsonObject.getInt("s") == 100) {
                showMessage(null, jsonObject.getString("error"));
            } else if (jsonObject.getInt("s") == 110) {
                showMessage(null, jsonObject.getString("error"));
            }
        } catch (JSONException e) {
            IpAddress.e(e.toString());

        } catch (Exception e) {
            showToast(getString(R.string.someerror));
        }
    }

    /**
     * Returns true on the first failing rule, after focusing that field and setting its error, in
     * this order: name, email, password, phone. Name and password lengths count untrimmed text:
     * name 1 to 20 characters, email at most 40, password 6 to 20.
     */
    private boolean isEmpty() {
        if (this.et_name.getText().toString().isEmpty()) {
            this.et_name.requestFocus();
            this.et_name.setError("Please tell us your name");
            return true;
        } else if (this.et_name.getText().toString().length() < 1) {
            this.et_name.requestFocus();
            this.et_name.setError("Please enter a minimum of 1 character");
            return true;
        }
        else if (this.et_name.getText().toString().length() > 20) {
            this.et_name.requestFocus();
            this.et_name.setError("Name should be minimum 20 characters");
            return true;
        }
        else if (this.et_email.getText().toString().isEmpty()) {
            this.et_email.requestFocus();
            this.et_email.setError("Please enter email address");
            return true;
        }
        else if (this.et_email.getText().toString().length() > 40) {
            this.et_email.requestFocus();
            this.et_email.setError("Email should be minimum 40 characters");
            return true;
        }
        else if (!validate(et_email.getText().toString().trim())) {
            this.et_email.requestFocus();
            this.et_email.setError("Please enter a valid email address");
            return true;
        }
        else if (this.et_password.getText().toString().isEmpty()) {
            this.et_password.requestFocus();
            this.et_password.setError("Please enter password");
            return true;
        }
        else if (this.et_password.getText().toString().length() < 6) {
            this.et_password.requestFocus();
            this.et_password.setError(getString(R.string.password));
            return true;
        }
        else if (this.et_password.getText().toString().length() > 20) {
            this.et_password.requestFocus();
            this.et_password.setError(getString(R.string.passwordlength));
            return true;
        }
        else if (this.et_password.getText().toString().trim().contains(" ")) {
            this.et_password.setFocusable(true);
            this.et_password.setError(getString(R.string.passwordspaces));
            return true;
        } else if(et_contactnumber.getText().toString().length() > 0){
            if(et_contactnumber.getText().toString().length() == 10 || et_contactnumber.getText().toString().length() == 8){
                return false;
            }else {
                this.et_contactnumber.requestFocus();
                this.et_contactnumber.setError(getString(R.string.phonevalid));
                return true;
            }

        }else {
            return false;
        }

    }

    @Override
    public void onClick(View v) {
        // Opens FaqActivity with TERMS set to true so it can show the terms.
        if (v.getId() == R.id.tvterms) {
            Intent intent = new Intent(this, FaqActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("TERMS", true);
            startActivity(intent);
        }
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread and open and close the dialog around the
     * network call in doInBackground.
     */
    public class MyTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected String doInBackground(String... uri) {
            FormBody.Builder formEncoding = new FormBody.Builder();
            // zipcode, roomExtensionNo and referCode are always sent empty; userType is the extra
            // that was put on the intent that started this activity.
            formEncoding.add("zipcode", "");
            formEncoding.add("email", email);
            formEncoding.add("password", password);
            formEncoding.add("name", fname);
            formEncoding.add("userType",getIntent().getStringExtra("userType"));
            formEncoding.add("roomExtensionNo", "");
            // A null or empty number is sent as an empty "phone" value, not left out.
            if (phonno == null || phonno.isEmpty()) {
                formEncoding.add("phone", "");
            } else {
                formEncoding.add("phone", phonno.trim());
            }
            formEncoding.add("source", "Android");
            formEncoding.add("referCode", "");
            // Post_ResponsesClass2 returns the reply body; onPostExecute takes a null result as
            // failure.
            return Post_ResponsesClass2("https://api.example-service.example:14161/api/user/register",
                    formEncoding);
        }

        @Override
        protected void onPostExecute(String result) {
            hideDialog();
            // A null result shows the generic error toast and never reaches register_new.
            if(result!=null) {
            IpAddress.e("new registration");
                register_new(result);
            }
            else
            {
                showToast(getString(R.string.someerror));
            }
            super.onPostExecute(result);
        }
    }

}
