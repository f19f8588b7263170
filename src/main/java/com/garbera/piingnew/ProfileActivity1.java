/*
 * Shows the signed-in user's profile and lets them edit it, with the server holding the data.
 * onCreate loads the profile through getAlternatePhone. onAlternateSuccess fills the fields, locks
 * them and, for non-tourist users, starts CheckReferalTask, which sets ref. The edit button's
 * label holds the screen's mode. With "EDIT", the user re-enters the password and AuthoriseTask
 * unlocks the fields. With "SAVE", the fields are checked and saved, either straight through
 * Updatetask or through the referral chain (CheckReferalExistTask, UpdateReferalTask, callAlert2,
 * then Updatetask). Each AsyncTask shows the shared progress dialog before its request and hides
 * it when the result arrives.
 */
package com.garbera.piingnew;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.percentlayout.widget.PercentRelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.com.garbera.model.GarberaUserDetails;
import com.com.garbera.model.ProfileModel;
import com.com.garbera.model.ProfileUpdate;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileActivity1 extends BaseActivity {
    /**
     * Verification code typed into the Mobile_Updated dialog, kept from the last submit tap.
     */
    String otp;
    /**
     * Last profile received from the server; it stays null until the first successful load, and
     * while it is null the alternate-phone icons do nothing.
     */
    ProfileModel profileModel;
    /**
     * Resend_Email starts a resend only when this is non-null, its email-updated flag is "y" and
     * its new email is non-empty.
     */
    ProfileUpdate modelupdateprofile;
    /**
     * True when CheckReferalTask reported that a referral code may still be entered. It decides
     * whether the referral field is unlocked in edit mode and whether saving goes through the
     * referral check. It stays false until that task answers.
     */
    boolean ref;
    @BindView(R.id.pfr_pingoimage) ImageView pfr_pingoimage;
    @BindView(R.id.prf_resendlayout)
    LinearLayout prf_resendlayout;
    @BindView(R.id.prf_firstname) EditText prf_firstname;
    @BindView(R.id.prf_email) EditText prf_email;
    @BindView(R.id.prf_mobile) EditText prf_mobile;
    @BindView(R.id.prf_password) TextView prf_password;
    @BindView(R.id.pfr_prfname) TextView pfr_prfname;
    PercentRelativeLayout root;
    @BindView(R.id.prf_resendmail) TextView prf_resendmail;
    @BindView(R.id.prf_edtdone)  TextView pfr_edtdone;
    @BindView(R.id.prf_referral)  EditText prf_referral;
    @BindView(R.id.llreferral) LinearLayout llreferral;
    /**
     * Builder kept as a field so callAlert2 can attach its dismiss listener before showing the
     * alert.
     */
    AlertDialog.Builder mBuilder;
    /**
     * Dialogs are stored in fields so that tasks finishing later can close them: AuthoriseTask
     * cancels dratdrDilalog, pwd_new cancels dialog_forgtpsw, and EmailPhoneUpdateTask dismisses
     * mobupdtdialog.
     */
    Dialog mobupdtdialog, dratdrDilalog, dialog_forgtpsw;
    /**
     * mAlert is the referral-success alert that callAlert2's timer closes; dratdrDilalog1 is the
     * change-password dialog that changePassword closes.
     */
    AlertDialog mAlert, dratdrDilalog1;
    @BindView(R.id.llpass)
    LinearLayout llpass;
    @BindView(R.id.et_alternate)
    EditText etalternate;
    @BindView(R.id.ivsecondary)
    AppCompatImageView ivsecondary;
    @BindView(R.id.ivprimary)
    AppCompatImageView ivprimary;
    @BindView(R.id.tvaddalternative)
    AppCompatTextView tvaddalternative;
    @BindView(R.id.tvsecondary)
    AppCompatTextView tvsecondary;
    @BindView(R.id.tvprimary)
    AppCompatTextView tvprimary;
    @BindView(R.id.llalternate)
    LinearLayout llalternate;
    @BindView(R.id.tv_alternate)
    TextView tvalternate;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    int show = 0;
   /**
    * pasw is the password typed to unlock editing and is shown in prf_password after
    * authorisation. AuthoriseTask sets oldPass and clears it on failure; ChangePasswordTask clears
    * oldPass and newPass when it finishes.
    */
   String pasw,oldPass,newPass;
   /**
    * Password input of the unlock dialog, kept as a field so the submit listener can read it and
    * set errors on it.
    */
   AppCompatEditText edt;
   /**
    * Email typed into the forgot-password dialog, trimmed.
    */
   String forgot_email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // Binding must come before anything that touches the annotated views, because mToolbar and
        // every other @BindView field stays null until ButterKnife injects it.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The profile loads only when the connectivity check passes; otherwise the fields stay
        // blank until a later reload.
        if (isNetworkAvailableToast()){
            getAlternatePhone();
        }

        trackEventAppsFlyer(this,"AF_MY_PROFILE_SCREEN");


    }

    @OnClick({R.id.ivprimary,R.id.tvprimary,R.id.ivsecondary,R.id.tvsecondary})
    public void updateAlterNate(){
        if (profileModel != null) {
            Intent goToAddAlternate = new Intent(this,AddAlternateNumberActivity.class);
            goToAddAlternate.putExtra("profile",mGson.toJson(profileModel));
            goToAddAlternate.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(goToAddAlternate, 2001);
        }

    }


    private void getAlternatePhone() {
        // The request runs on a new thread, and its result comes back on the main thread because
        // both handlers change views. The progress dialog shown here is hidden in both the success
        // and the error handler.
        showDialog();
        garberaApiService.alternatePhoneNoGet(touristLogInTokenModel.getUid(),touristLogInTokenModel.getT()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onAlternateSuccess, this::onAlternateError);
    }

    private void onAlternateError(Throwable throwable) {
        // Any failure of the request, network or parsing, ends here with one generic message.
        hideDialog();
        showToast(getString(R.string.someerror));
    }

    /**
     * Handles the profile response by status. A status of 1 fills the screen. A status of 100
     * shows the server's text and removes the stored user. Any other status shows the error text,
     * or the msg text if there is no error text.
     */
    private void onAlternateSuccess(GarberaUserDetails userDetails) {
        hideDialog();
        if (userDetails != null && userDetails.getS() == 1) {
            profileModel = userDetails.getUser();
            // Stores the fresh profile through the base activity before the fields are filled.
            saveProfile(profileModel);
            // Tourist sessions never run the referral check, so for them ref stays as it was,
            // false unless set earlier.
            if (!touristLogInTokenModel.isTourist()) {
                new CheckReferalTask().execute();
            }
            if (profileModel != null) {
                prf_email.setText(profileModel.getEmail().trim());
                prf_firstname.setText(profileModel.getName().trim());
                prf_mobile.setText(profileModel.getPhone() != null ? profileModel.getPhone().trim() : "");
                pfr_prfname.setText(profileModel.getName().trim());
                // An alternate number counts as present only when it is non-blank after trimming.
                if (profileModel.getaPhone() != null && profileModel.getaPhone().trim().length() > 0) {
                    tvsecondary.setVisibility(View.VISIBLE);
                    tvaddalternative.setVisibility(View.GONE);
                    llalternate.setVisibility(View.VISIBLE);
                    etalternate.setText(profileModel.getaPhone());
                    // Maps the alternate number's type code to a label, ignoring case. "O" shows
                    // the free-text label the server supplied, and an unknown code leaves the
                    // previous label in place.
                    if (profileModel.getaPhoneT().equalsIgnoreCase("F")) {
                        tvalternate.setText("Family");
                    } else if (profileModel.getaPhoneT().equalsIgnoreCase("O")) {
                        tvalternate.setText(profileModel.getaPhoneOO());
                    } else if (profileModel.getaPhoneT().equalsIgnoreCase("H")) {
                        tvalternate.setText("Helper");
                    } else if (profileModel.getaPhoneT().equalsIgnoreCase("Fr")) {
                        tvalternate.setText("Friend");
                    }
                    // With preference "P", the alternate icon gets correct_phone and the primary
                    // gets the grey icon, or no icon if there is no primary number. Any other
                    // preference does the reverse.
                    if (profileModel.getPrefPhone() != null && profileModel.getPrefPhone().equalsIgnoreCase("P")) {
                        if (profileModel.getPhone() != null && profileModel.getPhone().trim().length() > 0) {
                            ivprimary.setImageResource(R.drawable.correct_phonegrey);
                        } else {
                            // Resource id 0 clears the image, so a missing primary number shows no
                            // icon.
                            ivprimary.setImageResource(0);
                        }
                        ivsecondary.setImageResource(R.drawable.correct_phone);
                    } else {
                        if (profileModel.getPhone() != null && profileModel.getPhone().trim().length() > 0) {
                            ivsecondary.setImageResource(R.drawable.correct_phonegrey);
                            ivprimary.setImageResource(R.drawable.correct_phone);
                        } else {
                            ivsecondary.setImageResource(R.drawable.correct_phonegrey);
                            ivprimary.setImageResource(0);
                        }
                    }
                }
                else {
                    // Without an alternate number, its row is hidden and the add link is shown.
                    // Only the primary gets an icon, and only if the primary number is non-blank.
                    tvsecondary.setVisibility(View.GONE);
                    llalternate.setVisibility(View.GONE);
                    tvaddalternative.setVisibility(View.VISIBLE);
                    if (profileModel.getPhone() != null && profileModel.getPhone().trim().length() > 0) {
                        ivprimary.setImageResource(R.drawable.correct_phone);
                        ivsecondary.setImageResource(0);

                    } else {
                        ivprimary.setImageResource(0);
                        ivsecondary.setImageResource(0);
                    }
                }

            }
            // Locks every field, the referral field included, so the screen starts in view mode
            // after each load.
            setEnabledTrue(false);
        }
        else if (userDetails.getS() == 100) {
            showToast(userDetails.getError());
            mainApplication.removeUser(this);
        }
        else if (userDetails.getError() != null) {
            showMessage(null, userDetails.getError());
        }
        else if (userDetails.getMsg() != null) {
            showMessage(null, userDetails.getMsg());
        }
    }

    @OnClick(R.id.tvaddalternative)
    public void onAlternatePhone(View view){
        Intent goToChangeAlternate = new Intent(this,AddAlternateNumberActivity.class);
        goToChangeAlternate.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(goToChangeAlternate, 2001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2001 && resultCode == Activity.RESULT_OK) {
            if (isNetworkAvailableToast()){
                getAlternatePhone();
            }
        }
    }

    /**
     * Loads the profile through MyTask_Userdetails, an AsyncTask, instead of the Rx call. Without
     * a network it shows the no-internet message and sends nothing.
     */
    private void getUserDeatils() {
        if (isNetworkAvailable()){
            new MyTask_Userdetails().execute();
        }
        else{
            showToast(getString(R.string.nointernet));

        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @OnClick(R.id.root_profileactivity)
    public void onRoot(View view){
        hideSoftkeyboard();
    }

    @OnClick(R.id.prf_resendmail)
    public void Resend_Email(View view) {
        if (isNetworkAvailable()) {
            if (modelupdateprofile != null) {
                if (modelupdateprofile.getEmailidupdated().equalsIgnoreCase("y") && !modelupdateprofile.getNewemail().isEmpty()) {
                    try {
                        new MyTaskResend().execute();
                    } catch (Exception e) {
                        IpAddress.e(e.toString());
                    }

                }
            }
        }
        else {
            showToast(getString(R.string.nointernet));
        }
    }


    @OnClick(R.id.prf_logout)
    public void onLogout(View view){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("LOG OUT");
        builder.setMessage("Are you sure you want to log out?");
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                new LogOutTask().execute();
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.show();
    }
    @OnClick(R.id.prf_edtdone)
    public void Edit_Profile(View view) {
        if(pfr_edtdone.isEnabled()) {
            editORsaveProfile();
        }
        else{
            Toast.makeText(this, "Please verify your email", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The button label is the mode flag, compared ignoring case. "EDIT" means the fields are
     * locked and a password check is needed. "SAVE" means they are unlocked and the next tap
     * validates and saves. Any other label does nothing.
     */
    private void editORsaveProfile() {
        if (pfr_edtdone.getText().toString().equalsIgnoreCase("EDIT")) {

            dratdrDilalog = new Dialog(ProfileActivity1.this);
            dratdrDilalog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dratdrDilalog.setContentView(R.layout.custom_updateprofile_validatepaswrd);
            // Keeps the keyboard open and resizes the window so the password box stays visible
            // above it.
            dratdrDilalog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            dratdrDilalog.show();
             edt = dratdrDilalog.findViewById(R.id.edt_pfofupdt);
            AppCompatTextView submit = dratdrDilalog.findViewById(R.id.prf_submitpasword);
            AppCompatTextView canceld = dratdrDilalog.findViewById(R.id.prf_canclpasw);
            AppCompatTextView forgot=dratdrDilalog.findViewById(R.id.prf_forgotpassword);
            AppCompatImageView ivclose = dratdrDilalog.findViewById(R.id.iv_close);
            ivclose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hides the keyboard for the activity window before closing, so it does not
                    // stay up over the profile.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    if (dratdrDilalog != null) {
                        dratdrDilalog.dismiss();
                    }
                }
            });
            // A transparent window background leaves only the layout's own shape visible.
            dratdrDilalog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     // The password is trimmed first, so only inner spaces raise the space error.
                     // It must then be non-empty, free of spaces and at least two characters long
                     // before AuthoriseTask is started, and only with a network.
                     pasw=edt.getText().toString().trim();

                    if (!pasw.isEmpty()){
                        if (!pasw.contains(" ")){
                            if (pasw.length()>=2){
                                if (isNetworkAvailable()){
                                    new AuthoriseTask().execute(pasw.trim());
                                }
                                else{
                                    showToast(getString(R.string.nointernet));
                                }
                            }
                            else{
                                edt.setError("minimum 6 digits");
                            }

                        }
                        else
                        {
                            edt.setError("Couldn't allowed space in password");
                        }

                    }
                    else {
                        Toast.makeText(ProfileActivity1.this, "Enter password", Toast.LENGTH_SHORT).show();
                    }

                }
            });
             canceld.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     hideSoftkeyboard();
                     dratdrDilalog.dismiss();

                 }
             });
             // Opens a second dialog on top of the password dialog. Its submit checks the email
             // with validate and then calls Forgot_password, and pwd_new cancels it when the
             // server accepts the request.
             forgot.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     dialog_forgtpsw=new Dialog(ProfileActivity1.this);
                     dialog_forgtpsw.requestWindowFeature(Window.FEATURE_NO_TITLE);
                     dialog_forgtpsw.setContentView(R.layout.profile_forgotpsw_dialog);
                     dialog_forgtpsw.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                     dialog_forgtpsw.show();
                     LinearLayout frgtpsw=dialog_forgtpsw.findViewById(R.id.llforgot);
                     AppCompatTextView submit = dialog_forgtpsw.findViewById(R.id.prf_submitfrgotpaswd);
                     AppCompatTextView cancel = dialog_forgtpsw.findViewById(R.id.prf_canclforgetpaswd);
                     AppCompatImageView ivclose = dialog_forgtpsw.findViewById(R.id.iv_close);
                     ivclose.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View view) {
                             getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                             if (dialog_forgtpsw != null) {
                                 dialog_forgtpsw.dismiss();
                             }
                         }
                     });

                      AppCompatEditText customet_frgtpsw = dialog_forgtpsw.findViewById(R.id.prf_forgotpaswd);
                     dialog_forgtpsw.setCanceledOnTouchOutside(true);
                     dialog_forgtpsw.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                     submit.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View v) {
                             forgot_email = customet_frgtpsw.getText().toString().trim();
                             if (!forgot_email.isEmpty()) {
                                 // Both the empty check and the format check must pass before any
                                 // request is sent; each failure shows a message and keeps the
                                 // dialog open.
                                 if (validate(forgot_email)) {
                                     Forgot_password(customet_frgtpsw.getText().toString().trim());

                                 } else {
                                     Toast.makeText(ProfileActivity1.this, "Enter valid email", Toast.LENGTH_SHORT).show();

                                 }
                             } else {
                                 Toast.makeText(ProfileActivity1.this, "Enter email address", Toast.LENGTH_SHORT).show();

                             }

                         }
                     });

                     cancel.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View v) {
                             dialog_forgtpsw.cancel();

                         }
                     });
                 }
             });
            // The referral field is unlocked as soon as the password dialog opens, but only when
            // the server allows a referral.
            if (ref)
                prf_referral.setEnabled(true);


        } else if (pfr_edtdone.getText().toString().equalsIgnoreCase("SAVE")) {
            // isEmpty returns true when validation fails and puts the error on the offending
            // field. The referral field is locked again, but the label stays "SAVE", so the next
            // tap tries again.
            if (isEmpty()) {
                if (ref)
                    prf_referral.setEnabled(false);
            } else {
                if (isNetworkAvailable()) {
                    // With referrals allowed, an empty code saves the profile straight away. A
                    // filled code is first compared with the user's own code and otherwise checked
                    // by the server. Example: own code "AB12" entered as "ab12 " matches after
                    // trimming and ignoring case, so only the refer_own message appears. Nothing
                    // happens when the profile or its own code is null.
                    if (ref) {
                        if (prf_referral.getText().toString().isEmpty()) {
                            prf_referral.setEnabled(false);
                            profileUPdate();
                        } else {
                            if (profileModel != null && profileModel.getRefCode() != null && prf_referral.getText().toString().length() > 0) {
                                if (prf_referral.getText().toString().trim().equalsIgnoreCase(profileModel.getRefCode().trim())) {
                                    showMessage(null, getString(R.string.refer_own));
                                } else
                                    new CheckReferalExistTask().execute(prf_referral.getText().toString().trim());
                            }
                        }
                    } else {
                        // With no referral allowed, profileUPdate still checks the referral text,
                        // but the field is not unlocked in this case.
                        profileUPdate();
                    }
                } else {
                    Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
                }


            }
        }

    }

    //change password
    @OnClick(R.id.prf_changepswd)
    public void onPasswordChanged(View view) {
        // Builds the change-password dialog. Both boxes must hold at least six characters after
        // trimming and must match; for example "secret1" and "secret1 " pass. The old password
        // sent with the change comes from the stored login, not from the user.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View view1 = inflater.inflate(R.layout.dialog_password, null);
        AppCompatEditText etnewpassword = view1.findViewById(R.id.etnewpass);
        AppCompatEditText etconfirm = view1.findViewById(R.id.etconfirmpass);
        AppCompatTextView tvsubmit = view1.findViewById(R.id.tvsubmit);
        AppCompatTextView tvexit = view1.findViewById(R.id.tvcancel);
        AppCompatImageView ivclose = view1.findViewById(R.id.iv_close);
        ivclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftkeyboard();
                if (dratdrDilalog1 != null) {
                    dratdrDilalog1.dismiss();
                }
            }
        });

        tvsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The length rule is checked before the match, so short input always gets the
                // length message even when both boxes match.
                if (!(etnewpassword.getText().toString().trim().length()>=6) || !(etconfirm.getText().toString().trim().length()>=6)) {
                    showMessage(null,"Password should be at least 6 characters");

                } else if (etconfirm.getText().toString().trim().equals(etnewpassword.getText().toString().trim())) {
                    new ChangePasswordTask().execute(etconfirm.getText().toString().trim());
                } else {
                    showMessage(null, "New password and confirm password should be same.");
                }
            }
        });

        tvexit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftkeyboard();
                if (dratdrDilalog1 != null) {
                    dratdrDilalog1.dismiss();
                }

            }
        });

        alert.setView(view1);
        // The dialog is stored after the listeners are set; they only read the field when tapped,
        // by which time it holds this dialog.
        dratdrDilalog1 = alert.create();
        dratdrDilalog1.show();
        dratdrDilalog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    /**
     * Checks the entered password with the server before editing is allowed. Status 1 closes the
     * password dialog, switches the label to "SAVE", unlocks the fields and recolours them. Status
     * 0 shows the error and clears oldPass, and any other status only clears oldPass. A null
     * response only hides the progress dialog.
     */
    public class AuthoriseTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }
        @Override
        protected String doInBackground(String... strings) {
            // oldPass is set on the background thread, before the request; every failure path in
            // onPostExecute clears it again.
            oldPass=strings[0];
            FormBody.Builder formBody = new FormBody.Builder();
            formBody.add("uid", touristLogInTokenModel.getUid());
            formBody.add("t", touristLogInTokenModel.getT());
            formBody.add("password", strings[0]);
            return Post_ResponsesClass2("https://api.laundry.example:14161/api/user/authprofileupdate", formBody);

        }
        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            hideDialog();
            if (response != null) {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // The status is read again in each branch, so a response without an integer
                    // "s" falls into the JSONException path.
                    if (jsonObject.getInt("s")==1){
                        dratdrDilalog.cancel();
                        pfr_edtdone.setText("SAVE");
                        setEnabledTrue(true);
                        // The authorised password is shown in the password row; pasw still holds
                        // the value typed in the dialog.
                        prf_password.setText(pasw);
                        prf_mobile.setTextColor(ContextCompat.getColor(ProfileActivity1.this,R.color.addressinside));
                        prf_password.setTextColor(ContextCompat.getColor(ProfileActivity1.this,R.color.addressinside));
                        prf_email.setTextColor(ContextCompat.getColor(ProfileActivity1.this,R.color.addressinside));
                        prf_firstname.setTextColor(ContextCompat.getColor(ProfileActivity1.this,R.color.addressinside));
                        if (ref) {
                            // The referral field is recoloured only when it is shown, that is when
                            // ref is true.
                            prf_referral.setTextColor(ContextCompat.getColor(ProfileActivity1.this, R.color.addressinside));
                        }
                    }else if (jsonObject.getInt("s")==0){
                        hideSoftkeyboard();
                        showToast(jsonObject.getString("error"));
                        oldPass=null;
                    }else {
                        oldPass=null;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    oldPass=null;
                }

            }
        }
    }

    /**
     * Changes the password, using the password stored with the login as the old one. pass keeps
     * the new value so that, on status 1, changePassword can close the dialog and store it.
     * oldPass and newPass are cleared however the request ends.
     */
    public class ChangePasswordTask extends AsyncTask<String, String, String> {
        String pass;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected String doInBackground(String... strings) {
            pass=strings[0];
            FormBody.Builder formBody = new FormBody.Builder();
            formBody.add("uid", touristLogInTokenModel.getUid());
            formBody.add("t", touristLogInTokenModel.getT());
            // Reads the stored password, which changePassword updates after each successful
            // change.
            formBody.add("oldPassword", touristLogInTokenModel.getPassword().trim());
            formBody.add("newPassword", strings[0]);
            return Post_ResponsesClass2("https://api.laundry.example:14161/api/user/changepassword", formBody);

        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            hideDialog();
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("s") == 1) {
                        hideSoftkeyboard();
                        changePassword(pass);
                        // optString returns an empty string when the key is missing, so the toast
                        // can be blank without any exception.
                        showToast(jsonObject.optString("msg"));
                    } else if (jsonObject.getInt("s") == 0) {
                        showToast(jsonObject.optString("error"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            oldPass=null;
            newPass=null;
        }
    }

    /**
     * The referral field decides the route. Non-empty text that differs from the login's own code
     * goes to the server check, and own text shows the refer_own message. Empty text saves name,
     * email and mobile straight away. The length check is on the untrimmed text, so spaces alone
     * count as a code.
     */
    private void profileUPdate() {

        if (prf_referral.getText().toString().length() > 0) {
            if (prf_referral.getText().toString().trim().equalsIgnoreCase(touristLogInTokenModel.getRefCode().trim())) {
                showMessage(null, getString(R.string.refer_own));
            } else {
                new CheckReferalExistTask().execute(prf_referral.getText().toString().trim());

            }
        } else {
            // SERIAL_EXECUTOR runs these tasks one at a time, in the order they were queued.
            new Updatetask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR,prf_firstname.getText().toString(), prf_email.getText().toString(), prf_mobile.getText().toString());

        }

    }


    /**
     * Shows the dialog for the verification code sent after a contact change. Submit needs a
     * non-empty code with no spaces and a network and then runs EmailPhoneUpdateTask; Resend runs
     * MyTaskResend. The dialog is kept in mobupdtdialog so a successful verification can close it.
     */
    public void Mobile_Updated() {
        mobupdtdialog = new Dialog(ProfileActivity1.this);
        mobupdtdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mobupdtdialog.setContentView(R.layout.custom_profile_updtmobileno);
        mobupdtdialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mobupdtdialog.show();
        AppCompatEditText mobileEdit = mobupdtdialog.findViewById(R.id.edt_mobnumupdt);
        AppCompatButton submit = mobupdtdialog.findViewById(R.id.btn_verify_smscode);
        AppCompatButton resend = mobupdtdialog.findViewById(R.id.btn_resend_mobupdt);
        AppCompatImageView ivclose=mobupdtdialog.findViewById(R.id.iv_close);
        ivclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mobupdtdialog != null) {
                    mobupdtdialog.dismiss();
                }
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


            }
        });

        mobupdtdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touching outside closes the dialog; the pending change then stays unverified until the
        // user saves again.
        mobupdtdialog.setCanceledOnTouchOutside(true);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otp = mobileEdit.getText().toString().trim();
                if (!otp.isEmpty()) {
                    if (!otp.contains(" ")) {
                        if (isNetworkAvailable()) {
                            new EmailPhoneUpdateTask().execute(otp);
                        } else {
                            showToast(getString(R.string.nointernet));
                        }

                    } else
                        mobileEdit.setError("Could not allow space");

                } else {
                    mobileEdit.setError("Otp is empty");
                }
            }
        });
        resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkAvailable())
                    new MyTaskResend().execute();
                else
                    showToast(getString(R.string.nointernet));

            }
        });
    }

    /**
     * Sends the verification code. On status 1, it closes the code dialog, locks the fields and
     * shows the server's text, which comes in the "error" key. On status 0, it shows the error and
     * leaves the dialog open for another try. A null response only hides the progress dialog.
     */
    public class EmailPhoneUpdateTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected String doInBackground(String... strings) {
            FormBody.Builder formBody = new FormBody.Builder();
            formBody.add("uid", touristLogInTokenModel.getUid());
            formBody.add("t", touristLogInTokenModel.getT());
            formBody.add("verificationCode", strings[0]);
            return Post_ResponsesClass2("https://api.laundry.example:14161/api/user/verifyprofileupdate", formBody);

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hideDialog();
            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("s") == 1) {
                        hideSoftkeyboard();
                        if (mobupdtdialog != null && mobupdtdialog.isShowing())
                            mobupdtdialog.dismiss();
                        setEnabledTrue(false);
                        showToast(jsonObject.getString("error"));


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
   * true unlocks name, email, mobile and password, and the referral field only when ref is set.
   * false locks all five, the referral field included, whatever ref is.
   */
  public void setEnabledTrue(boolean b) {

        if (b) {
            prf_firstname.setEnabled(true);
            prf_email.setEnabled(true);
            prf_mobile.setEnabled(true);
            prf_password.setEnabled(true);
            if (ref)
                prf_referral.setEnabled(true);


        } else {
            prf_firstname.setEnabled(false);
            prf_email.setEnabled(false);
            prf_mobile.setEnabled(false);
            prf_password.setEnabled(false);
            prf_referral.setEnabled(false);
        }

    }

    /**
     * Locks the four main fields but leaves the referral field as it is, unlike
     * setEnabledTrue(false).
     */
    public void setEnabledFalse() {

        prf_firstname.setEnabled(false);
        prf_email.setEnabled(false);
        prf_mobile.setEnabled(false);
        prf_password.setEnabled(false);

    }


    /**
     * Saves the profile with arguments in the order name, email, phone; the password comes from
     * the stored login. On status 1 the result depends on "verificationneeded". True opens the
     * code dialog. False enables the button, sets "EDIT", reloads the profile and confirms. If
     * that key is missing, nothing changes and the screen stays in "SAVE" mode.
     */
    public class Updatetask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected String doInBackground(String... strings) {
            FormBody.Builder formBody = new FormBody.Builder();
            formBody.add("uid", touristLogInTokenModel.getUid());
            formBody.add("t", touristLogInTokenModel.getT());
            formBody.add("name", strings[0]);
            formBody.add("email", strings[1]);
            formBody.add("password", touristLogInTokenModel.getPassword().trim());
            // A blank phone is sent as an empty value; for example "   " becomes "", so the phone
            // parameter is always sent.
            if (strings[2] != null && strings[2].trim().length() > 0) {
                formBody.add("phone", strings[2]);
            } else {
                formBody.add("phone", "");
            }
            return Post_ResponsesClass2("https://api.laundry.example:14161/api/user/update", formBody);

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hideDialog();
            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("s") == 1) {
                        if (jsonObject.has("verificationneeded")) {
                            if (jsonObject.getBoolean("verificationneeded")) {
                                Mobile_Updated();

                            } else {
                                pfr_edtdone.setEnabled(true);
                                pfr_edtdone.setText("EDIT");
                                getAlternatePhone();
                                showToast(getString(R.string.profileupdate));
                            }
                        }
                    } else if (jsonObject.getInt("s") == 0) {

                        // Status 0 shows the server's error and leaves the fields unlocked so the
                        // user can correct them.
                        showToast(jsonObject.getString("error"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns true when a field is invalid, checking name, then email, then mobile, and stops at
     * the first failure with focus and an error on it. An empty mobile is allowed. Otherwise its
     * raw length must be 8 or 10: "91234567" passes, and "9123456" (7 characters) fails.
     */
    private boolean isEmpty() {
        if (prf_firstname.getText().toString().isEmpty()) {
            prf_firstname.requestFocus();
            prf_firstname.setError("Enter firstname");
            return true;
        }
        if (prf_firstname.getText().toString().length() < 2) {
            prf_firstname.requestFocus();
            prf_firstname.setError("Enter minimun 2 letters");
            return true;
        }
        if (prf_email.getText().toString().isEmpty()) {
            prf_email.requestFocus();
            prf_email.setError("Enter email");
            return true;
        }
        if (!validate(prf_email.getText().toString())) {
            prf_email.requestFocus();
            prf_email.setError("Enter valid email");
            return true;
        }
        if (prf_mobile.getText().toString().isEmpty()) {
            // Focus moves to the empty mobile field, but no error is set and the check passes.
            prf_mobile.requestFocus();
            return false;
        }
        if (prf_mobile.getText().toString().length() == 8 || prf_mobile.getText().toString().length() == 10) {
            return false;
        }
        else {
            prf_mobile.requestFocus();
            prf_mobile.setError("Enter 8 or 10 digits mobile number");
            return true;
        }

    }


    /**
     * Asks the server to send the verification code again. Statuses 0 and 2 show the text in a
     * dialog, status 1 shows it as a toast, and status 100 removes the stored user. A null result,
     * including one caused by an exception while building the request, shows the generic error.
     */
    private class MyTaskResend extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected String doInBackground(String... urls) {
            try {
                FormBody.Builder formBody = new FormBody.Builder();
                formBody.add("uid", touristLogInTokenModel.getUid());
                formBody.add("t", touristLogInTokenModel.getT());
                return Post_ResponsesClass2("https://api.laundry.example:14161/api/user/resendverificationcode", formBody);
            } catch (Exception e) {
                return null;
            }
        }

        // onPostExecute displays the results of the AsyncTask.
        @Override
        protected void onPostExecute(String result) {
            hideDialog();
            if (result != null) {

                try {

                    JSONObject obj = new JSONObject(result);
                    if (obj.getInt("s") == 0) {
                        showMessage(null, obj.getString("error"));


                    } else if (obj.getInt("s") == 1) {
                        // On success the server's message also arrives under the "error" key.
                        showToast(obj.getString("error"));

                    }
                    else if (obj.getInt("s") == 2) {
                        showMessage(null, obj.getString("error"));

                    }
                    else if (obj.getInt("s") == 100) {
                        showToast(obj.getString("error"));
                        mainApplication.removeUser(ProfileActivity1.this);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                showToast(getString(R.string.someerror));


            }
            super.onPostExecute(result);
        }
    }

    /**
     * Reads a response format unlike the other handlers: string status "y" or "n", error code "e",
     * and message "em". Success needs "y" with code "0". "n" shows the message for longer, and any
     * other status shows nothing. Bad JSON and null input each show their own message.
     */
    public void ResendEmail(String s) {
        if (s != null) {
            try {
                JSONObject resobj = new JSONObject(s);
                String status = resobj.getString("s");
                String errorcode = resobj.getString("e");
                if (status.equals("y") && errorcode.equals("0")) {
                    Toast.makeText(ProfileActivity1.this, resobj.getString("em"), Toast.LENGTH_SHORT).show();
                } else if (status.equals("n")) {
                    Toast.makeText(ProfileActivity1.this, resobj.getString("em"), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                Toast.makeText(ProfileActivity1.this, getString(R.string.jsonerror), Toast.LENGTH_SHORT).show();

            }
        } else {
            Toast.makeText(ProfileActivity1.this, "Unable to process your request", Toast.LENGTH_SHORT).show();

        }
    }

    private void old_logout(String s) {

    }

    /**
     * Logs out on the server. Status 1 shows the message and removes the stored user, status 0
     * shows the error, and bad JSON or a null response shows the generic error. The local user is
     * kept unless the server confirms.
     */
    public class LogOutTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected String doInBackground(String... strings) {
            FormBody.Builder formBody = new FormBody.Builder();
            formBody.add("uid", touristLogInTokenModel.getUid());
            formBody.add("t", touristLogInTokenModel.getT());
            return Post_ResponsesClass2("https://api.laundry.example:14161/api/user/logout", formBody);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hideDialog();
            if (s != null) {
                IpAddress.e("logout" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("s") == 1) {
                        showToast(jsonObject.getString("msg"));
                        mainApplication.removeUser(ProfileActivity1.this);

                    } else if (jsonObject.getInt("s") == 0) {
                        showToast(jsonObject.getString("error"));
                    }
                } catch (JSONException e) {
                    showToast(getString(R.string.someerror));
                }
            } else Toast.makeText(ProfileActivity1.this, getString(R.string.someerror), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The email has already been trimmed and validated by the dialog before this starts the
     * request.
     */
    public void Forgot_password(String email) {
        new MyTask_forgotpassword().execute(email);
    }


    /**
     * Sends only the email, with no session values, so it works without a valid login; pwd_new
     * handles a non-null response.
     */
    public class MyTask_forgotpassword extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected String doInBackground(String... strings) {
            FormBody.Builder formBody = new FormBody.Builder();
            formBody.add("email", strings[0]);
            return Post_ResponsesClass2("https://api.laundry.example:14161/api/user/forgotpassword", formBody);
        }

        @Override
        protected void onPostExecute(String s) {
            hideDialog();
            if (s != null) {
                pwd_new(s);
            } else {
                showToast(getString(R.string.someerror));
            }
            super.onPostExecute(s);
        }

    }

    /**
     * Status 1 closes the forgot-password dialog and shows any text under "error" as a message.
     * Status 0 leaves the dialog open and shows the error as a toast. A parse failure shows the
     * generic error.
     */
    private void pwd_new(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.getInt("s") == 1) {
                dialog_forgtpsw.cancel();
                if (jsonObject.has("error")) {
                    showMessage(null, jsonObject.getString("error"));
                }
            } else if (jsonObject.getInt("s") == 0) {
                showToast(jsonObject.getString("error"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showToast(getString(R.string.someerror));
        }

    }

    /**
     * Shows the referral reward text in an alert that closes itself after 4000 ms (4 s). Every way
     * of closing it, by the close icon, the timer or the system, runs the dismiss listener. That
     * listener clears the referral box and runs Updatetask, so the referral path ends in the same
     * profile save as the direct path.
     */
    public void callAlert2(String s) {
        mBuilder = new AlertDialog.Builder(ProfileActivity1.this);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.promosuccess, null);
        TextView tv1 = (TextView) view.findViewById(R.id.rpst_promosuccess);
        ImageView close = (ImageView) view.findViewById(R.id.iv_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAlert != null) {
                    mAlert.dismiss();
                }
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


            }
        });
        tv1.setText(s);
        mBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Clearing the box means a later save finds it empty and skips the referral check.
                if (prf_referral.getText().toString().length() != 0) {
                    prf_referral.getText().clear();
                }
                new Updatetask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR,prf_firstname.getText().toString(), prf_email.getText().toString(), prf_mobile.getText().toString());


            }
        });
        // The Handler is created on the main thread, so the delayed dismissal runs there. It
        // checks isShowing so an alert already closed by the user is not dismissed twice.
        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (mAlert.isShowing()) {
                    mAlert.dismiss();
                }
            }
        };
        mBuilder.setView(view);
        mAlert = mBuilder.show();
        mAlert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        handler.postDelayed(runnable, 4000);


    }

    @Override
    public void onBackPressed() {
        // The slide-out animation is set after the activity finishes so it replaces the default
        // exit transition.
        super.onBackPressed();
        overridePendingTransition(R.anim.slideinright, R.anim.slideoutright); //This will slide right pane out
    }

    /**
     * Loads the profile through an AsyncTask. Without a uid and token no request is sent, and the
     * null result shows the generic error. Status 1 fills name, email and mobile, starts the
     * referral check for non-tourists and locks the fields. Status 100 removes the stored user,
     * and other statuses change nothing.
     */
    public class MyTask_Userdetails extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected String doInBackground(String... strings) {
            FormBody.Builder formBody = new FormBody.Builder();
            if (touristLogInTokenModel.getUid() != null && touristLogInTokenModel.getT() != null) {
                formBody.add("uid", touristLogInTokenModel.getUid());
                formBody.add("t", touristLogInTokenModel.getT());
                return Post_ResponsesClass2("https://api.laundry.example:14161/api/user/get", formBody);
            }
            return null;

        }

        @Override
        protected void onPostExecute(String s) {
            hideDialog();
            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("s") == 1) {
                        profileModel = getObject(jsonObject.getJSONObject("user").toString(), ProfileModel.class);
                        if (!touristLogInTokenModel.isTourist()) {
                            new CheckReferalTask().execute();
                        }
                        if (profileModel != null) {
                            prf_email.setText(profileModel.getEmail().trim());
                            prf_firstname.setText(profileModel.getName().trim());
                            // The phone is trimmed without a null check, unlike the same step in
                            // onAlternateSuccess.
                            prf_mobile.setText(profileModel.getPhone().trim());
                        }
                        setEnabledTrue(false);


                    } else if (jsonObject.getInt("s") == 100) {
                        mainApplication.removeUser(ProfileActivity1.this);
                    }
                } catch (JSONException e) {
                    showToast(getString(R.string.someerror));
                }
            } else {
                showToast(getString(R.string.someerror));
            }

            super.onPostExecute(s);
        }
    }

    /**
     * Asks whether the user may still enter a referral code. On status 1, "updateReferral" true
     * shows the referral row locked and sets ref, and false hides it and clears ref. Other
     * statuses, null responses and parse errors leave ref as it was.
     */
    public class CheckReferalTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected String doInBackground(String... strings) {
            FormBody.Builder formBody = new FormBody.Builder();
            formBody.add("uid", touristLogInTokenModel.getUid());
            formBody.add("t", touristLogInTokenModel.getT());
            return Post_ResponsesClass2("https://api.laundry.example:14161/api/user/checkreferralexists", formBody);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            IpAddress.e("refer" + s);
            hideDialog();
            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("s") == 1) {
                        // A missing "updateReferral" key throws JSONException, which is caught, so
                        // the row and ref stay unchanged.
                        if (jsonObject.getBoolean("updateReferral")) {
                            llreferral.setVisibility(View.VISIBLE);
                            prf_referral.setEnabled(false);
                            ref = true;
                        } else {
                            llreferral.setVisibility(View.GONE);
                            ref = false;
                        }


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Checks with the server that the entered code exists. Status 1 moves on to saving it, and
     * anything else shows the server's error, or an empty message if there is none. A null
     * response or bad JSON shows the generic error.
     */
    public class CheckReferalExistTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected String doInBackground(String... strings) {
            FormBody.Builder formBody = new FormBody.Builder();
            formBody.add("uid", touristLogInTokenModel.getUid());
            formBody.add("t", touristLogInTokenModel.getT());
            formBody.add("referCode", strings[0]);
            return Post_ResponsesClass2("https://api.laundry.example:14161/api/user/check/refercode", formBody);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            IpAddress.e("checkrefer" + s);
            hideDialog();
            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("s") == 1) {
                        // The code is read from the field again rather than taken from this task's
                        // argument, so edits made during the check are what gets saved.
                        new UpdateReferalTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR,prf_referral.getText().toString().trim());
                    } else {
                        showMessage(null, jsonObject.optString("error"));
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
     * Saves the referral code. Status 1 hides the referral row and shows the reward alert, using
     * the server's "msg" if present or else a text built from the stored free-wash discount. Any
     * other status shows the error, and a null response only hides the progress dialog.
     */
    public class UpdateReferalTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The keyboard is hidden before the progress dialog so the reward alert that follows
            // is not covered.
            hideSoftkeyboard();
            showDialog();
        }

        @Override
        protected String doInBackground(String... strings) {
            FormBody.Builder formBody = new FormBody.Builder();
            formBody.add("uid", touristLogInTokenModel.getUid());
            formBody.add("t", touristLogInTokenModel.getT());
            formBody.add("referCode", strings[0]);
            return Post_ResponsesClass2("https://api.laundry.example:14161/api/user/savereferral", formBody);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hideDialog();
            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("s") == 1) {
                        llreferral.setVisibility(View.GONE);
                        if (jsonObject.has("msg")) {
                            callAlert2(jsonObject.getString("msg"));
                        } else
                            callAlert2("You have won a free wash worth $" + touristLogInTokenModel.getFreeWashDiscount());

                    } else if (jsonObject.getInt("s") == 0) {
                        showToast(jsonObject.optString("error"));
                    } else {
                        showToast(jsonObject.optString("error"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

   /**
    * Runs only after the server accepted the change. It closes the change-password dialog and
    * updates the password both in the in-memory login, where later saves read it, and under
    * "password" in shared preferences. apply writes the preferences in the background.
    */
   private void changePassword(String pass1) {
       if (dratdrDilalog1!=null){
           dratdrDilalog1.dismiss();
       }
       touristLogInTokenModel.setPassword(pass1);
       mSharedPreferences.edit().putString("password", pass1).apply();


    }

}
