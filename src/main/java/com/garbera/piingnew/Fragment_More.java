/*
 * Runs the account "More" screen: ButterKnife-bound rows open other activities through
 * start_Activity, and a contact dialog offers chat links and email. On every resume GetPinTask
 * fetches the user record into profileModel, which the preferences row, the dial action and the
 * PIN update all read. Validate_Password builds one dialog with three panels (password, new PIN,
 * forgot password) and keeps them in fields. AuthoriseTask, Mytask_UpdatePiingpin and
 * Forgot_password then switch those panels from their results. That dialog must therefore be built
 * before any of those three tasks finish.
 */
package com.garbera.piingnew;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.com.garbera.model.MYCOBMODEL;
import com.com.garbera.model.ProfileModel;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.garbera.piingnew.piingbooking.PickupDeliveryNotesActivity;
import com.garbera.piingnew.piingbooking.WalletActivity;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields and helpers such as mGson, touristLogInTokenModel, mOkHttpClient, showDialog, hideDialog
 * and showToast are not declared here, so they come from BaseFragment or its supertypes.
 */
public class Fragment_More extends BaseFragment
{
    @BindView(R.id.rlprofile)
    RelativeLayout rlprofile;
    @BindView(R.id.rladdress)
    RelativeLayout rladdress;
    @BindView(R.id.rlpayment)
    RelativeLayout rlpayment;
    @BindView(R.id.rlwallet)
    RelativeLayout rlwallet;
    @BindView(R.id.rlnotes)
    RelativeLayout rlnotes;
    @BindView(R.id.rlpreferences)
    RelativeLayout rlpreferences;
    @BindView(R.id.rlrecurring)
    RelativeLayout rlrecurring;
    @BindView(R.id.rlpromo)
    RelativeLayout rlpromo;
    @BindView(R.id.text_call)
    AppCompatTextView text_call;
    @BindView(R.id.text_about)
    AppCompatTextView textabout;
    /**
     * Holds the most recently shown contact dialog so that the listeners created inside call() can
     * dismiss it; it stays null until the first call() returns.
     */
    AlertDialog alertDialog1 = null;
    /**
     * These three panels belong to the dialog built in Validate_Password; only one is visible at a
     * time. The async tasks toggle them, so they stay null until that dialog has been built.
     */
    LinearLayout validate_pin, validate_password, layout_fordotpsw;
    EditText edt, edt_forgotemail;
    Dialog dratdrDilalog;
    /**
     * Written on the background thread of Mytask_UpdatePiingpin and returned from it as the task
     * result.
     */
    String response_updatepin;
    /**
     * Null until GetPinTask receives a response with s equal to 1, so every reader checks for null
     * or relies on a fetch having succeeded.
     */
    ProfileModel profileModel;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_more;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the screen name once for each creation of the fragment, not on every resume.
        fabric_more("MORE SCREEN");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hidden every time the view is created, so onWallet cannot be reached from this row while
        // it stays GONE.
        rlwallet.setVisibility(View.GONE);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
    }



    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, so profile changes made in activities launched from here are
        // seen when the user comes back.
        getPin();
    }

    private void getPin() {
        // When offline nothing is fetched and profileModel keeps its previous value, which may
        // still be null.
        if (isNetworkAvailable()) {
            new GetPinTask().execute();
        }
    }

    /**
     * setFlags replaces any flags already on the intent with CLEAR_TOP alone. getActivity() must
     * be non-null, which holds while click handlers run on an attached fragment.
     */
    public void start_Activity(Intent intent) {
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slideinleft, R.anim.slideoutleft);
    }

    @OnClick(R.id.rlprofile)
    public void onProfile(View view) {
        start_Activity(new Intent(getActivity(), ProfileActivity1.class));
    }

    @OnClick(R.id.rladdress)
    public void onAddress(View view) {
        start_Activity(new Intent(getActivity(), AllAddressActivityMap.class));
    }

    @OnClick(R.id.rlpayment)
    public void onPayment(View view) {
        start_Activity(new Intent(getActivity(), PaymentAddActivity.class));
    }

    @OnClick(R.id.rlwallet)
    public void onWallet(View view) {
        start_Activity(new Intent(getActivity(), WalletActivity.class));
    }

    @OnClick(R.id.rlnotes)
    public void onNotes(View view) {

        // Sends a MYCOBMODEL marked as a profile update, serialized to a JSON string with Gson,
        // together with two boolean extras for the target screen.
        Intent intent = new Intent(getActivity(), PickupDeliveryNotesActivity.class);
        MYCOBMODEL mycobmodel = new MYCOBMODEL();
        mycobmodel.setUpdateprf(true);
        intent.putExtra("hidepickupdelivery", true);
        intent.putExtra("mycobmodel", mGson.toJson(mycobmodel));
        intent.putExtra("MORE" , true);
        start_Activity(intent);
    }

    @OnClick(R.id.rlpreferences)
    public void onPref(View view) {

        Intent intent = new Intent(getActivity(), ProfilePreferenceActivity.class);
        // If the profile has not loaded yet or has no preferences, the tap does nothing and shows
        // no message.
        if(profileModel != null && profileModel.getPreferences()!=null) {
            MYCOBMODEL mycobmodel = new MYCOBMODEL();
            mycobmodel.setUpdateprf(true);
            // The preferences are encoded twice: first to a JSON string stored inside the model,
            // then the whole model is serialized again as the extra.
            mycobmodel.setPref(mGson.toJson(profileModel.getPreferences()));
            intent.putExtra("mycobmodel", mGson.toJson(mycobmodel));
            intent.putExtra("MORE" , true);
            start_Activity(intent);
        }
    }
    /**
     * The body is empty, so taps on this row have no effect.
     */
    @OnClick(R.id.rlpreferences_v2)
    public void preferencesV2(View view) {
    }
    @OnClick(R.id.rlrecurring)
    public void onRec(View view) {

        start_Activity(new Intent(getActivity(), RecurringActivity.class));
    }

    @OnClick(R.id.rlpromo)
    public void onPromo(View view) {

        start_Activity(new Intent(getActivity(), PromotionsActivity.class));
    }


    @OnClick(R.id.text_faq)
    public void onFaq(View view) {
        Intent intent = new Intent(getActivity(), FaqActivity.class);

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        start_Activity(intent);
    }


    @OnClick(R.id.text_call)
    public void call(View view) {


        // A new dialog is built on every tap, and alertDialog1 then points to the newest one.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        // Inflated with a null parent because the AlertDialog provides the container once setView
        // is called.
        View dialogView = layoutInflater.inflate(R.layout.inflate_chat, null);
        AppCompatImageView iv_close = dialogView.findViewById(R.id.ivchatclose);
        LinearLayout messanger = dialogView.findViewById(R.id.llmessenger);
        LinearLayout whatsapp = dialogView.findViewById(R.id.llwhatsapp);
        LinearLayout email = dialogView.findViewById(R.id.llemail);

        // Opening the mail composer does not dismiss this dialog, unlike the two chat rows.
        email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEmail();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog1 != null) {
                    alertDialog1.dismiss();
                }
            }
        });
        whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The inner catch swallows launch failures such as no app for the link, and
                // finally dismisses the dialog either way. The outer catch dismisses again only if
                // something escapes that block.
                try {

                    String url = "https://api.whatsapp.com/send?phone=%s&text=%s";
                    try {
                        // String.format fills the two %s slots in order, the phone number first
                        // and then the greeting text.
                        String phoneWithCode = "+6500000000";
                        startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(url, phoneWithCode, "Hello")))
                        );

                    } catch (Exception e) {
                    } finally {
                        if (alertDialog1 != null) {
                            alertDialog1.dismiss();
                        }
                    }
                } catch (Exception e) {
                    if (alertDialog1 != null) {
                        alertDialog1.dismiss();
                    }
                }
            }
        });
        messanger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The string has no format specifiers, so String.format returns it unchanged.
                    String url = "http://m.me/ExampleLaundry";
                    try {
                        startActivity(
                                new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(String.format(url)))
                        );
                    } catch (Exception e) {
                    } finally {
                        if (alertDialog1 != null) {
                            alertDialog1.dismiss();
                        }
                    }
                } catch (Exception e) {
                    if (alertDialog1 != null) {
                        alertDialog1.dismiss();
                    }
                }
            }
        });


        alertDialogBuilder.setView(dialogView);
        // show() both creates and displays the dialog; the stored reference is what the close and
        // chat listeners dismiss.
        alertDialog1 = alertDialogBuilder.show();
    }

    public void onEmail() {
        // creating email object, preferring a Gmail client when one is installed
        try {
            // The analytics event is logged before the launch, so it is recorded even when no mail
            // app exists and the toast below is shown.
            firebase_create_event("mail_to_crm_button");
            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.setType("text/plain");
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "LAUNDRY! US");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@laundry.example"});
            final PackageManager pm = getActivity().getPackageManager();
            // Lists every activity that can handle a plain-text ACTION_SEND. The loop keeps the
            // last match, not the first: with handlers [A, x.gm, y.gm], best ends as y.gm. With no
            // match the intent stays implicit and the system picks the handler.
            final List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);
            ResolveInfo best = null;
            for (final ResolveInfo info : matches)
                if (info.activityInfo.packageName.endsWith(".gm") ||
                        info.activityInfo.name.toLowerCase().contains("gmail")) best = info;
            if (best != null)
                emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
            startActivity(emailIntent);
        } catch (Exception e) {
            // Reached when startActivity throws because nothing handles the intent, among other
            // failures.
            Toast.makeText(getActivity(), getString(R.string.noapp), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.text_about)
    public void onAbout(View view) {


        Intent intent = new Intent(getActivity(), AboutActivity.class);

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        start_Activity(intent);

    }

    /**
     * Goes straight to CalltoGarbera: ACTION_DIAL only opens the dialer with the number filled in,
     * so no runtime call permission is requested.
     */
    private void requestPermission23() {
        CalltoGarbera();
    }

    public void CalltoGarbera() {
        try {
            try {
                // The dial URI is the string resource code_sg with the customer service number
                // from the fetched profile appended. If the profile is not loaded, a no-number
                // toast is shown instead.
                if (profileModel != null && profileModel.getCsn() != null) {
                    firebase_create_event("call_to_crm_button");
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse(getString(R.string.code_sg) + profileModel.getCsn()));
                    startActivity(callIntent);
                } else {
                    showToast(getString(R.string.nonumber));
                }
            } catch (Exception e) {
                showToast(getString(R.string.noapp));
            }
        } catch (ActivityNotFoundException e) {
            showToast(getString(R.string.noapp));
        }
    }

    /**
     * Builds the dialog for changing the PIN. The password panel goes through AuthoriseTask, which
     * reveals the PIN panel, and its submit runs Mytask_UpdatePiingpin. The forgot link swaps in
     * the email panel, whose submit calls Forgot_password. The views are stored in fields because
     * those tasks change them later.
     */
    public void Validate_Password() {
        dratdrDilalog = new Dialog(getActivity());
        dratdrDilalog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dratdrDilalog.setContentView(R.layout.custom_updatepin_validatepaswrd);
        // Forces the keyboard open and resizes the window so the input fields stay above it.
        dratdrDilalog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dratdrDilalog.show();
        validate_password = dratdrDilalog.findViewById(R.id.layout_validatepassword);
        ImageView cancl = dratdrDilalog.findViewById(R.id.pindilg_dismiss);
        cancl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dratdrDilalog != null) {
                    dratdrDilalog.dismiss();
                }
            }
        });
        edt = dratdrDilalog.findViewById(R.id.edt_pfofupdt);
        TextView veriy = dratdrDilalog.findViewById(R.id.prf_submitpasword);
        TextView cancel = dratdrDilalog.findViewById(R.id.prf_canclpasw);

        TextView forgotpaswd = dratdrDilalog.findViewById(R.id.prf_forgotpassword);
        // second layout

        validate_pin = dratdrDilalog.findViewById(R.id.layout_updatepin);
        TextView submit = dratdrDilalog.findViewById(R.id.submitpin);
        TextView cancl_pin = dratdrDilalog.findViewById(R.id.canclpin);
        EditText edt_pin = dratdrDilalog.findViewById(R.id.edt_updatepiingpin);
        layout_fordotpsw = dratdrDilalog.findViewById(R.id.layout_fordotpsw);
        TextView forgot_pswsubmit = dratdrDilalog.findViewById(R.id.piingpin_submitfrgotpaswd);
        TextView forgot_pswcancl = dratdrDilalog.findViewById(R.id.piingpin_canclforgetpaswd);

        edt_forgotemail = dratdrDilalog.findViewById(R.id.piingpin_forgotemail);
        // ColorDrawable(0) is fully transparent, so only the layout's own background shapes show
        // around the panels.
        dratdrDilalog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        veriy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Trim removes only outer spaces, so "a b" passes the empty check but fails the
                // space check. A value such as "ab" passes all three checks and is sent.
                String vpsw = edt.getText().toString().trim();

                if (!vpsw.isEmpty()) {

                    if (!vpsw.contains(" ")) {


                        if (vpsw.length() >= 2) {

                            if (isNetworkAvailable()) {
                                // The password travels as params[0] of AuthoriseTask; the result
                                // handling there decides which panel shows next.
                                new AuthoriseTask().execute(vpsw);
                            } else {
                                showToast(getString(R.string.nointernet));
                            }
                        } else
                            edt.setError("minimum 6 digits");
                    } // if end contains space
                    else
                        edt.setError("Couldn't allowed space in password");
                } else {
                    // if edt blank
                    showToast("Enter password");
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() also dismisses the dialog. The dialog stays in the field, so a later
                // task result can still touch its views.
                dratdrDilalog.cancel();
            }
        });
        forgotpaswd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slides the email panel in and hides the password panel; forgot_pswcancl below
                // reverses this with the opposite animation.
                layout_fordotpsw.setVisibility(View.VISIBLE);
                layout_fordotpsw.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slideinleft));
                validate_password.setVisibility(View.GONE);
            }
        });

        forgot_pswsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks and the request use the trimmed text; validate is an email check
                // defined outside this class.
                if (!edt_forgotemail.getText().toString().trim().isEmpty()) {

                    if (validate(edt_forgotemail.getText().toString().trim())) {

                        if (isNetworkAvailable()) {
                            Forgot_password(edt_forgotemail.getText().toString().trim());
                        } else {
                            showToast(getString(R.string.nointernet));
                        }
                    } else {
                        showToast("Enter valid email");
                    }
                } else {
                    showToast("Enter email address");
                }
            }
        });
        forgot_pswcancl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validate_password.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slideinright));
                validate_password.setVisibility(View.VISIBLE);
                layout_fordotpsw.setVisibility(View.GONE);
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The emptiness check uses trimmed text, then the raw text must be exactly 4
                // characters long before the trimmed value is sent.
                if (!edt_pin.getText().toString().trim().isEmpty()) {

                    if (edt_pin.getText().toString().length() == 4) {
                        if (isNetworkAvailable()) {
                            new Mytask_UpdatePiingpin().execute(edt_pin.getText().toString().trim());
                        } else {
                            showToast(getString(R.string.nointernet));
                        }
                    } else {
                        Toast.makeText(getActivity(), "Laundry pin must be 4 characters in length!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Enter laundry pin", Toast.LENGTH_SHORT).show();
                }
            }
        });


        cancl_pin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the password panel's cancel: the dialog closes but its views stay
                // referenced by the fields.
                dratdrDilalog.cancel();
            }
        });
    }


    /**
     * Posts uid and token t with prefVer set to "true", and maps the user object to ProfileModel
     * when s equals 1. A loading dialog covers the request from onPreExecute to onPostExecute.
     */
    public class GetPinTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            FormBody.Builder formBody = new FormBody.Builder()
                    .add("uid", touristLogInTokenModel.getUid())
                    .add("t", touristLogInTokenModel.getT())
                    .add("prefVer", String.valueOf(true));
            String _response = Post_ResponsesClass2("https://api.laundry.example:14161/api/user/get", formBody);
            return _response;
        }

        @Override
        protected void onPostExecute(String _result) {
            super.onPostExecute(_result);
            hideDialog();
            // A cancelled task, a null result, any other value of s or malformed JSON leave
            // profileModel unchanged, with no message shown.
            if (!isCancelled() && _result != null) {
                try {
                    JSONObject jobj = new JSONObject(_result);
                    if (jobj.getInt("s") == 1) {
                        profileModel = getObject(jobj.getJSONObject("user").toString(), ProfileModel.class);
                    }
                } catch (JSONException e) {
                    // a malformed profile response is ignored
                }
            }
        }
    }

    /**
     * Sends the email asynchronously through FirebasePerfOkHttpClient, so the call is traced by
     * Performance Monitoring. OkHttp runs the callbacks on a background thread, so UI work is
     * posted with runOnUiThread once a non-null activity confirms the fragment is still attached.
     */
    public void Forgot_password(String email) {
        showDialog();

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("email", email);
        Request request = new Request.Builder()
                .url("https://api.laundry.example:14161/api/user/forgotpassword")
                .post(builder.build())
                .build();
        FirebasePerfOkHttpClient.enqueue(mOkHttpClient.newCall(request), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideDialog();
                        // The no-internet message is shown only while the fragment is visible to
                        // the user.
                        if (getUserVisibleHint() && isVisible()) {
                            showMessage(null, getString(R.string.nointernet));
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                hideDialog();
                if (response != null) {
                    // The body is read into a string before switching threads, because an OkHttp
                    // response body can be consumed only once.
                    final String forgotres = response.body().string();

                    final Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                JSONObject res = new JSONObject(forgotres);
                                // With s equal to 1 the email is cleared and the password panel
                                // returns, and any "error" text is still shown as a toast. With s
                                // equal to 0 only the error is shown; other values do nothing.
                                if (res.getInt("s") == 1) {

                                    edt_forgotemail.getText().clear();
                                    validate_password.setVisibility(View.VISIBLE);
                                    layout_fordotpsw.setVisibility(View.GONE);

                                    if (res.has("error")) {
                                        showToast(res.getString("error"));
                                    }
                                } else if (res.getInt("s") == 0) {
                                    showToast(res.getString("error"));
                                }

                            } catch (JSONException e) {
                                // Malformed JSON is reported to Crashlytics as a non-fatal error
                                // and the user sees no message.
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }

                        }
                    });
                } else {
                    if (getUserVisibleHint() && isVisible()) {
                        showMessage(null, getString(R.string.nointernet));
                    }
                }
            }
        });
    }

    private void updatePin1() {
        Validate_Password();
    }

    /**
     * Picks a mail handler the same way as onEmail, with a different subject, body and recipient;
     * any failure, including no mail app, is silently ignored.
     */
    public void Feedback() {
        try {

            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.setType("text/plain");
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Feed back");
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Laundry");
            String aEmailList[] = {"test@mail.example"};
            emailIntent.putExtra(Intent.EXTRA_EMAIL, aEmailList);
            final PackageManager pm = getActivity().getPackageManager();
            final List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);
            ResolveInfo best = null;
            for (final ResolveInfo info : matches)
                if (info.activityInfo.packageName.endsWith(".gm") ||
                        info.activityInfo.name.toLowerCase().contains("gmail")) best = info;
            if (best != null)
                emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
            startActivity(emailIntent);
        } catch (Exception e) {
        }
    }

    /**
     * Requires a loaded profileModel and a built PIN dialog. The new PIN is stored on profileModel
     * before posting, so the local model holds it even if the server rejects it.
     */
    public class Mytask_UpdatePiingpin extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected String doInBackground(String... params) {

            profileModel.setTransactionPin(params[0]);

            FormBody.Builder builder = new FormBody.Builder();
            builder.add("uid", touristLogInTokenModel.getUid());
            builder.add("transactionPin", profileModel.getTransactionPin());
            builder.add("t", touristLogInTokenModel.getT());

            response_updatepin = Post_ResponsesClass2("https://api.laundry.example:14161/api/user/transactionpin", builder);
            IpAddress.e("Update laundry..." + response_updatepin);
            return response_updatepin;
        }

        @Override
        protected void onPostExecute(String _result) {
            IpAddress.e("Update laundry" + _result);
            hideDialog();
            if (_result != null) {

                try {
                    JSONObject jobj = new JSONObject(_result);
                    // Only s equal to 1 closes the dialog and confirms. Other values of s leave it
                    // open with no message; a null result shows someerror and bad JSON shows
                    // jsonerror.
                    if (jobj.getInt("s") == 1) {
                        dratdrDilalog.cancel();
                        Toast.makeText(getActivity(), "Your Laundry pin has been updated successfully", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException exception) {
                    Toast.makeText(getActivity(), getString(R.string.jsonerror), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), getString(R.string.someerror), Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(_result);
        }

    }

    /**
     * Checks the current password on the server before a PIN change is allowed; a successful check
     * only switches panels and stores nothing.
     */
    public class AuthoriseTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            FormBody.Builder builder = new FormBody.Builder();
            builder.add("uid", touristLogInTokenModel.getUid());
            builder.add("t", touristLogInTokenModel.getT());
            builder.add("password", params[0]);
            String _response = Post_ResponsesClass2("https://api.laundry.example:14161/api/user/authprofileupdate", builder);
            return _response;
        }

        @Override
        protected void onPostExecute(String _result) {
            super.onPostExecute(_result);

            hideDialog();
            if (_result != null) {
                try {
                    JSONObject res = new JSONObject(_result);
                    // On success the PIN panel slides in over the password panel. On s equal to 0
                    // the keyboard is hidden and the server's error is shown; malformed JSON is
                    // only printed.
                    if (res.getInt("s") == 1) {


                        validate_pin.setVisibility(View.VISIBLE);
                        validate_pin.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slideinleft));

                        validate_password.setVisibility(View.GONE);
                        return;
                    } else if (res.getInt("s") == 0) {
                        hideSoftkeyboard();
                        showMessage(null, res.getString("error"));
                        return;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
