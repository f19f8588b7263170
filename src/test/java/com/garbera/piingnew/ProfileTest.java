/*
 * Drives ProfileActivity1 and the screens it opens against the test server, then confirms each
 * outcome through the server's own API and not only through the UI. Editing needs the current
 * password first, through the edit helper; only then does the save button read SAVE and the fields
 * accept changes. Changing the mobile number needs an SMS code, which the test reads back from the
 * server's store. The tests cover password changes, field checks and server refusals, a referral
 * code, an alternate number whose result is passed back by hand with returnTo, laundry preferences
 * saved and shown again, and logging out.
 */
package com.garbera.piingnew;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @BeforeClass
    public static void startServer() {
        // One server serves every test in the class.
        AppHost.server();
    }

    @Test
    public void editTheProfileVerifyTheNewPhoneChangeThePasswordAndLogOut() throws Exception {
        // AppHost.customer returns the session as uid then token, which the API posts below send
        // as "uid" and "t".
        String[] session = AppHost.customer("profile@example.com", "secret1");
        ProfileActivity1 profile = openProfile(MoreTest.signIn("profile@example.com", session), "profile@example.com");
        assertEquals("Test Customer", profile.pfr_prfname.getText().toString());
        // Outside edit mode the name field is disabled.
        assertFalse(profile.prf_firstname.isEnabled());

        edit(profile, "secret1");
        AppHost.waitUntil("edit mode", () -> "SAVE".contentEquals(profile.pfr_edtdone.getText()));
        MoreTest.tap(profile.prf_password);
        setText(profile.dratdrDilalog1, R.id.etnewpass, "newpass1");
        setText(profile.dratdrDilalog1, R.id.etconfirmpass, "newpass1");
        profile.dratdrDilalog1.findViewById(R.id.tvsubmit).performClick();
        // The toast is not enough on its own: a login through the API with the new password must
        // return s of 1.
        AppHost.waitUntil("the new password", () -> "Your password has been changed.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, AppHost.post("/api/user/login", "email", "profile@example.com", "password", "newpass1").getInt("s"));

        profile.prf_firstname.setText("Jo Tan");
        profile.prf_mobile.setText("91234567");
        MoreTest.tap(profile.pfr_edtdone);
        // Changing the mobile number does not save at once; it opens the code dialog first.
        AppHost.waitUntil("the code dialog", () -> profile.mobupdtdialog != null && profile.mobupdtdialog.isShowing());
        // The server's store keeps the last code sent to each number, so the test can type the
        // real code.
        setText(profile.mobupdtdialog, R.id.edt_mobnumupdt, AppHost.server().store().lastCode("91234567"));
        profile.mobupdtdialog.findViewById(R.id.btn_verify_smscode).performClick();
        AppHost.waitUntil("the verified update", () -> "Your profile has been updated.".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject user = AppHost.post("/api/user/get", "uid", session[0], "t", session[1]).getJSONObject("user");
        assertEquals("Jo Tan", user.getString("name"));
        assertEquals("91234567", user.getString("phone"));

        // The token is read before logging out, because logging out clears the stored session, as
        // the final check on "uid" confirms.
        String t = PreferenceManager.getDefaultSharedPreferences(profile).getString("t", null);
        MoreTest.tap(profile.findViewById(R.id.tv_logout));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] started = new Intent[1];
        // A lambda can only capture effectively final locals, so the one-element array carries the
        // started intent out of the wait condition.
        AppHost.waitUntil("the start screen", () -> (started[0] = Shadows.shadowOf(profile).getNextStartedActivity()) != null);
        assertEquals(SplashScreen.class.getName(), started[0].getComponent().getClassName());
        assertEquals("You have been logged out.", ShadowToast.getTextOfLatestToast());
        // The old token is sent again after logout, and the server's s field must be 100.
        assertEquals(100, AppHost.post("/api/user/get", "uid", session[0], "t", t).getInt("s"));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(profile).contains("uid"));
    }

    @Test
    public void profileChecksAndServerRefusals() throws Exception {
        // The first customer exists only so that switching to its email later is refused as
        // already registered.
        AppHost.customer("taken@example.com", "secret1");
        String[] session = AppHost.customer("checks@example.com", "secret1");
        ProfileActivity1 profile = openProfile(MoreTest.signIn("checks@example.com", session), "checks@example.com");

        edit(profile, "");
        // An empty password is caught on the device with a toast, and the password dialog stays
        // open for the next attempt.
        assertEquals("Enter password", ShadowToast.getTextOfLatestToast());
        setText(profile.dratdrDilalog, R.id.edt_pfofupdt, "wrongpass");
        profile.dratdrDilalog.findViewById(R.id.prf_submitpasword).performClick();
        AppHost.waitUntil("the refusal", () -> "The password is not correct.".equals(ShadowToast.getTextOfLatestToast()));
        // After a wrong password the screen stays out of edit mode.
        assertEquals("EDIT", profile.pfr_edtdone.getText().toString());
        profile.dratdrDilalog.findViewById(R.id.prf_forgotpassword).performClick();
        setText(profile.dialog_forgtpsw, R.id.prf_forgotpaswd, "checks@example.com");
        profile.dialog_forgtpsw.findViewById(R.id.prf_submitfrgotpaswd).performClick();
        AppHost.waitUntil("the reset link", () -> "We have sent a link to reset your password to checks@example.com.".equals(PaymentMethodsTest.message()));
        setText(profile.dratdrDilalog, R.id.edt_pfofupdt, "secret1");
        profile.dratdrDilalog.findViewById(R.id.prf_submitpasword).performClick();
        AppHost.waitUntil("edit mode", () -> "SAVE".contentEquals(profile.pfr_edtdone.getText()));

        MoreTest.tap(profile.prf_password);
        setText(profile.dratdrDilalog1, R.id.etnewpass, "abc");
        setText(profile.dratdrDilalog1, R.id.etconfirmpass, "abc");
        profile.dratdrDilalog1.findViewById(R.id.tvsubmit).performClick();
        // "abc" is three characters, under the six the dialog requires, so it shows a message
        // without a server call.
        assertEquals("Password should be at least 6 characters", PaymentMethodsTest.message());
        setText(profile.dratdrDilalog1, R.id.etnewpass, "newpass1");
        setText(profile.dratdrDilalog1, R.id.etconfirmpass, "newpass2");
        profile.dratdrDilalog1.findViewById(R.id.tvsubmit).performClick();
        assertEquals("New password and confirm password should be same.", PaymentMethodsTest.message());
        profile.dratdrDilalog1.findViewById(R.id.tvcancel).performClick();

        profile.prf_email.setText("not-an-email");
        MoreTest.tap(profile.pfr_edtdone);
        // The email check runs before any server call and puts its message on the field as an
        // error.
        assertEquals("Enter valid email", profile.prf_email.getError().toString());
        profile.prf_email.setText("checks@example.com");
        profile.prf_mobile.setText("12345");
        MoreTest.tap(profile.pfr_edtdone);
        // Five digits fails the rule of 8 or 10 digits.
        assertEquals("Enter 8 or 10 digits mobile number", profile.prf_mobile.getError().toString());
        // The mobile field is cleared so that only the email change reaches the server, which
        // refuses it.
        profile.prf_mobile.setText("");
        profile.prf_email.setText("taken@example.com");
        MoreTest.tap(profile.pfr_edtdone);
        AppHost.waitUntil("the refusal", () -> "This e-mail address is already registered.".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves the stored email unchanged.
        assertEquals("checks@example.com", AppHost.post("/api/user/get", "uid", session[0], "t", session[1]).getJSONObject("user").getString("email"));
    }

    @Test
    public void aReferralCodeEnteredInTheProfileWinsAFreeWash() throws Exception {
        AppHost.customer("referrer@example.com", "secret1");
        // The referrer's code is taken from its login response, under the "r" object.
        String friendCode = AppHost.post("/api/user/login", "email", "referrer@example.com", "password", "secret1").getJSONObject("r").getString("refCode");
        JSONObject login = AppHost.post("/api/user/register", "email", "resident@example.com", "password", "secret1", "name", "Resident",
                "phone", "81112222");
        String[] session = {login.getString("uid"), login.getString("t")};
        AppHost.post("/api/user/verify", "uid", session[0], "t", session[1], "verificationCode", AppHost.server().store().lastCode("81112222"));
        AppHost.post("/api/address/save", "uid", session[0], "t", session[1], "zipcode", "238859", "name", "HOME", "unitNo", "10");
        AppHost.post("/api/payment/setdefaultpaymentmethod", "uid", session[0], "t", session[1], "_id", "Cash");
        ProfileActivity1 profile = openProfile(MoreTest.signIn("resident@example.com", session), "resident@example.com");
        // The test waits until the referral field is shown before trying to enter a code.
        AppHost.waitUntil("the referral field", () -> profile.llreferral.getVisibility() == View.VISIBLE);

        edit(profile, "secret1");
        AppHost.waitUntil("edit mode", () -> "SAVE".contentEquals(profile.pfr_edtdone.getText()));
        assertTrue(profile.prf_referral.isEnabled());
        profile.prf_referral.setText(profile.profileModel.getRefCode());
        MoreTest.tap(profile.pfr_edtdone);
        // A customer's own code is rejected on the device with the refer_own message.
        assertEquals(profile.getString(R.string.refer_own), PaymentMethodsTest.message());

        profile.prf_referral.setText(friendCode);
        MoreTest.tap(profile.pfr_edtdone);
        AppHost.waitUntil("the prize", () -> profile.mAlert != null && profile.mAlert.isShowing());
        // A friend's code brings up the prize dialog, which shows the amount won.
        assertEquals("You have won a free wash worth $10.00.", ((TextView) profile.mAlert.findViewById(R.id.rpst_promosuccess)).getText().toString());
        profile.mAlert.findViewById(R.id.iv_close).performClick();
        AppHost.waitUntil("the saved profile", () -> "EDIT".contentEquals(profile.pfr_edtdone.getText()));
        // Once the code has been used, the referral section is hidden.
        assertEquals(View.GONE, profile.llreferral.getVisibility());
        String[] friend = {AppHost.post("/api/user/login", "email", "referrer@example.com", "password", "secret1").getString("uid"), null};
        friend[1] = AppHost.post("/api/user/login", "email", "referrer@example.com", "password", "secret1").getString("t");
        // The referrer's wallet must hold 10.0, with a small tolerance because the amount is read
        // as a double.
        assertEquals(10.0, AppHost.post("/api/user/wallet", "uid", friend[0], "t", friend[1]).getDouble("walletAmount"), 0.001);
    }

    @Test
    public void addAnAlternateNumberAndChangeWhoseItIs() throws Exception {
        String[] session = AppHost.customer("alternate@example.com", "secret1");
        ProfileActivity1 profile = openProfile(MoreTest.signIn("alternate@example.com", session), "alternate@example.com");
        MoreTest.tap(profile.tvaddalternative);
        Activity add = AppHost.next(profile);
        assertEquals(AddAlternateNumberActivity.class, add.getClass());

        add.findViewById(R.id.tvaddnumber).performClick();
        // The checks run in a fixed order: number, then owner, then a name for "other"; each one
        // blocks the save until it is met.
        assertEquals("Please enter alternate mobile number", PaymentMethodsTest.message());
        ((EditText) add.findViewById(R.id.tvphone)).setText("98765432");
        add.findViewById(R.id.tvaddnumber).performClick();
        assertEquals("Please select the entered number belongs to", PaymentMethodsTest.message());
        add.findViewById(R.id.tvother).performClick();
        add.findViewById(R.id.tvaddnumber).performClick();
        assertEquals("Please enter the name?", PaymentMethodsTest.message());
        ((EditText) add.findViewById(R.id.etaltername)).setText("Mum");
        add.findViewById(R.id.llselect).performClick();
        add.findViewById(R.id.tvaddnumber).performClick();
        // A successful save finishes the screen, and its result must then be handed back.
        AppHost.waitUntil("the number saved", add::isFinishing);
        returnTo(profile, add);
        AppHost.waitUntil("the alternate number", () -> "Mum".contentEquals(profile.tvalternate.getText()));
        assertEquals("98765432", profile.etalternate.getText().toString());
        JSONObject user = AppHost.post("/api/user/get", "uid", session[0], "t", session[1]).getJSONObject("user");
        assertEquals("O", user.getString("aPhoneT"));
        // The server stores the owner and preferred-phone codes that the test asserts.
        assertEquals("A", user.getString("prefPhone"));

        MoreTest.tap(profile.tvalternate);
        Activity update = AppHost.next(profile);
        // Tapping the owner label opens the same screen prefilled with the saved number.
        assertEquals("98765432", ((EditText) update.findViewById(R.id.tvphone)).getText().toString());
        update.findViewById(R.id.tvfriend).performClick();
        update.findViewById(R.id.tvaddnumber).performClick();
        AppHost.waitUntil("the number updated", update::isFinishing);
        returnTo(profile, update);
        AppHost.waitUntil("the new owner", () -> "Friend".contentEquals(profile.tvalternate.getText()));
    }

    @Test
    public void saveLaundryPreferencesAndSeeThemAgain() throws Exception {
        String[] session = AppHost.customer("prefs@example.com", "secret1");
        ViewPager_MainActivity main = MoreTest.signIn("prefs@example.com", session);
        Fragment_More more = MoreTest.tab(main, 4, Fragment_More.class);
        // The More tab needs its profile loaded before its preferences row is used.
        AppHost.waitUntil("the profile", () -> more.profileModel != null);
        MoreTest.tap(more.getView().findViewById(R.id.rlpreferences));
        Activity prefs = AppHost.next(main);
        RecyclerView rows = prefs.findViewById(R.id.rvadapter);
        // The server provides three preference rows, the first being Shirts.
        AppHost.waitUntil("the preferences", () -> rows.getAdapter().getItemCount() == 3 && rows.getChildCount() > 0);
        assertEquals("Shirts", ((TextView) rows.getChildAt(0).findViewById(R.id.tvprefname)).getText().toString());
        rows.getChildAt(0).findViewById(R.id.tvoption2).performClick();
        rows.getChildAt(0).findViewById(R.id.tvoption4).performClick();
        prefs.findViewById(R.id.tvsave).performClick();
        AppHost.waitUntil("the saved preferences", () -> "Your preferences have been saved.".equals(PaymentMethodsTest.message()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.waitUntil("the screen to close", prefs::isFinishing);
        String saved = AppHost.post("/api/user/get", "uid", session[0], "t", session[1]).getJSONObject("user").getJSONArray("preferences").toString();
        // The two taps in the first row are saved as "Folded" and "Light Starch".
        assertTrue(saved, saved.contains("\"Folded\"") && saved.contains("\"Light Starch\""));

        // Calling onResume directly makes the tab fetch the profile again, so it now carries the
        // saved preferences.
        more.onResume();
        AppHost.waitUntil("the profile again", () -> more.profileModel.getPreferences() != null && !more.profileModel.getPreferences().isEmpty());
        MoreTest.tap(more.getView().findViewById(R.id.rlpreferences));
        Activity again = AppHost.next(main);
        RecyclerView rows2 = again.findViewById(R.id.rvadapter);
        AppHost.waitUntil("the preferences", () -> rows2.getAdapter().getItemCount() == 3 && rows2.getChildCount() > 0);
        int white = again.getResources().getColor(R.color.md_white_1000);
        // A saved choice is shown with white text, while an option that was not chosen is not.
        assertEquals(white, ((TextView) rows2.getChildAt(0).findViewById(R.id.tvoption2)).getCurrentTextColor());
        assertEquals(white, ((TextView) rows2.getChildAt(0).findViewById(R.id.tvoption4)).getCurrentTextColor());
        assertFalse(white == ((TextView) rows2.getChildAt(0).findViewById(R.id.tvoption1)).getCurrentTextColor());
    }

    private static ProfileActivity1 openProfile(ViewPager_MainActivity main, String email) {
        // The profile row on tab 4 starts the profile screen.
        MoreTest.tap(MoreTest.tab(main, 4, Fragment_More.class).getView().findViewById(R.id.rlprofile));
        ProfileActivity1 profile = (ProfileActivity1) AppHost.next(main);
        // The email shown in the field marks the profile as loaded.
        AppHost.waitUntil("the profile", () -> email.contentEquals(profile.prf_email.getText()));
        return profile;
    }

    /** EDIT, then the current password in the dialog it opens. */
    private static void edit(ProfileActivity1 profile, String password) {
        // With the profile loaded, EDIT opens the password dialog, dratdrDilalog. No wait follows
        // the submit, so callers wait for the outcome themselves.
        MoreTest.tap(profile.pfr_edtdone);
        setText(profile.dratdrDilalog, R.id.edt_pfofupdt, password);
        profile.dratdrDilalog.findViewById(R.id.prf_submitpasword).performClick();
    }

    private static void setText(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /** The finished screen's result goes back to the screen that started it, as Android hands it on. */
    private static void returnTo(Activity caller, Activity finished) {
        // finished.getIntent() is the intent the caller started it with, which receiveResult needs
        // in order to match the pending request.
        Shadows.shadowOf(caller).receiveResult(finished.getIntent(), Shadows.shadowOf(finished).getResultCode(),
                Shadows.shadowOf(finished).getResultIntent());
    }
}
