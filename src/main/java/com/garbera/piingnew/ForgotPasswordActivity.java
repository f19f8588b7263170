/*
 * Runs the forgot-password screen: checks the typed email, then posts it to the password-reset
 * endpoint in the background. onGarbera validates and starts MyTask_forgotpassword. Its result
 * goes to pwd_new, which reads the status code and shows the server's text. On success that text
 * appears in an alert whose OK button closes the screen, through this class's showMessage.
 */
package com.garbera.piingnew;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_email)
    EditText et_email;
    @BindView(R.id.bt_garbera)
    Button bt_garbera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        trackEventAppsFlyer(this, "AF_FORGOT_PASSWORD_SCREEN");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        // The home action is passed to onBackPressed, and the super result is still returned for
        // every item.
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.bt_garbera)
    public void onGarbera(View view) {
        // The empty check runs on the raw text but validation runs on the trimmed text, so input
        // made only of spaces passes here and is then handed to validate as an empty string.
        if (!et_email.getText().toString().isEmpty()) {
            if (validate(et_email.getText().toString().trim())) {
                if (isNetworkAvailable())
                    new MyTask_forgotpassword().execute(et_email.getText().toString().trim());
                else
                    Toast.makeText(ForgotPasswordActivity.this, getString(R.string.nointernet), Toast.LENGTH_SHORT).show();

            } else {
                // The error is set on the field itself, so the user sees why nothing was sent.
                et_email.setFocusable(true);
                et_email.setError("Enter valid email");
            }
        } else {
            et_email.setFocusable(true);
            et_email.setError("Enter email");
        }

    }

    class MyTask_forgotpassword extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();

        }

        @Override
        protected String doInBackground(String... strings) {
            // Only the trimmed email is sent; the request body carries no login token.
            FormBody.Builder formbuilder = new FormBody.Builder().add("email", strings[0]);

            return Post_ResponsesClass2("https://api.laundry.example:14161/api/user/forgotpassword", formbuilder);
        }

        @Override
        protected void onPostExecute(String s) {
            // The dialog is hidden before the result is read, so it also closes when the response
            // is null and the generic error toast is shown.
            hideDialog();
            if (s != null) {

                pwd_new(s);

            } else
                showToast(getString(R.string.someerror));


            super.onPostExecute(s);
        }
    }

    private void pwd_old(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            String luniton = jsonObject.getString("s");
            String inter = jsonObject.getString("e");
            if (luniton.equals("y") && inter.equals("0")) {
                et_email.getText().clear();
                showMessage(null, "We’ve sent you an email with instructions to reset your password. You may need to check your spam folder or unblock hello@laundry.example");

            } else if (luniton.equals("n")) {
                showMessage("false", jsonObject.getString("em"));
            }
        } catch (JSONException je) {
            je.printStackTrace();
        }

    }

    private void pwd_new(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            // "s" == 1 clears the field and shows "error" if it is present, else "msg"; with
            // neither present nothing is shown. Status 0 shows "error" as a toast, and any parse
            // failure shows the generic error toast.
            if (jsonObject.getInt("s") == 1) {
                et_email.getText().clear();
                if (jsonObject.has("error"))
                    showMessage(null, jsonObject.getString("error"));
                else if (jsonObject.has("msg"))
                    showMessage(null, jsonObject.getString("msg"));
            } else if (jsonObject.getInt("s") == 0) {
                showToast(jsonObject.getString("error"));
            }
        } catch (JSONException je) {
            je.printStackTrace();
            showToast(getString(R.string.someerror));
        }

    }

    @Override
    public void showMessage(final String title, String message) {

        // The alert is used only when setAlert returns non-null; the message and button are then
        // set on mAlertDialog.
        if (setAlert() != null) {

            mAlertDialog.setMessage(message);
            mAlertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // A null title marks a success message, so OK hides the keyboard and closes
                    // the screen; any other title only dismisses the dialog.
                    if (title == null) {
                        hideSoftkeyboard();
                        finish();
                    }

                }
            });
            mAlertDialog.show();
        }
    }
}
