/*
 * Drives the account screens under Robolectric against the server that AppHost.server() gives,
 * first called once before any test. Each test opens a screen with AppHost.launch, types and taps
 * through the type and click helpers, then checks a field's error, a dialog's or toast's text, the
 * intent of the next screen, or records read back from the server with AppHost.post. Results that
 * arrive later are awaited with AppHost.waitUntil instead of being assumed done. Each test
 * registers its own email and phone number, keeping its records apart from the other tests'
 * records, and the static Card.gateway that one test replaces is set back to null after every
 * test.
 */
package com.garbera.piingnew;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Telephony;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.braintreepayments.api.Card;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.garbera.piingnew.piingstripe.GarberaStripeAddCardActivity;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The account jobs: sign in, reset the password, sign up, verify the phone, addresses, payment method, welcome. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @BeforeClass
    public static void startServer() {
        // JUnit runs this once before any test of the class; the SMS tests later call
        // AppHost.server() again to read codes from its store.
        AppHost.server();
    }

    @After
    public void unpaid() {
        // aScannedCardIsAddedThroughTheGatewayAndDeleted puts a fake gateway in this static;
        // clearing it after every test keeps that fake from reaching a later test in the same JVM.
        Card.gateway = null;
    }

    // ---- sign in

    @Test
    public void signInOpensTheMainScreen() {
        // The answered session is {uid, t}, as the login helper's is; session[0] is later checked
        // against the uid the app keeps after signing in.
        String[] session = AppHost.customer("account-signin@example.com", "secret1");
        LoginActivity login = AppHost.launch(LoginActivity.class, new Intent());
        signIn(login, "account-signin@example.com", "secret1");
        // AppHost.next answers the screen that login opened; an account with nothing left to set
        // up goes straight to the main pager.
        assertEquals(ViewPager_MainActivity.class, AppHost.next(login).getClass());
        assertEquals(session[0], prefs().getString("uid", null));
    }

    @Test
    public void signInChecksItsFieldsAndShowsTheServersRefusal() {
        LoginActivity login = AppHost.launch(LoginActivity.class, new Intent());
        signIn(login, "", "");
        // With both fields empty, the first refusal comes as a message dialog whose text ends in a
        // space, not as the field error that the table checks for an empty email.
        assertEquals("Please enter email address ", dialog());
        // Columns: email, password, name of the field that should show the error, and the expected
        // text; id() turns the field name into its resource id, and every case runs on the same
        // screen, typing over both fields.
        String[][] cases = {{"", "secret1", "et_email", "Please enter email address"},
                {"account-nobody@example", "secret1", "et_email", "Please enter a valid email address"},
                {"account-nobody@example.com", "", "et_password", "Please enter password"},
                {"account-nobody@example.com", "sec ret1", "et_password", "Couldn't allowed spaces in password"},
                {"account-nobody@example.com", "secr", "et_password", "Password should be at least 6 characters"}};
        for (String[] c : cases) {
            signIn(login, c[0], c[1]);
            assertEquals(c[3], error(login, id(c[2])));
        }
        // No case may open a screen: the shadow has no started intent to give.
        assertNull(Shadows.shadowOf(login).getNextStartedActivity());
        signIn(login, "account-nobody@example.com", "secret1");
        // Well-formed input for an unknown account reaches the server, whose refusal comes back as
        // a dialog; the screen again opens nothing.
        assertEquals("Invalid User Name or Password.", dialog());
        assertNull(Shadows.shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void signInLeadsToTheMissingOnboardingStep() {
        // Three accounts, each lacking one step: a tourist with no address, a resident whose phone
        // is not verified, and below, a tourist with an address but no card.
        AppHost.post("/api/user/register", "email", "account-noaddress@example.com", "password", "secret1", "name", "No Address", "userType", "T");
        AppHost.post("/api/user/register", "email", "account-unverified@example.com", "password", "secret1", "name", "Unverified",
                "userType", "R", "phone", "87170011");
        // login() registers this account and stores its login; the address saved next uses that
        // session, so only the card is missing.
        String[] session = login("account-nocard@example.com", "secret1", "T", "");
        AppHost.post("/api/address/save", "uid", session[0], "t", session[1], "zipcode", "238859", "name", "HOME");
        // Each row pairs an email with the extra InitialActivity2 should receive for that
        // account's missing step.
        String[][] cases = {{"account-noaddress@example.com", "gotoadd"}, {"account-unverified@example.com", "sms"}, {"account-nocard@example.com", "gotocard"}};
        for (String[] c : cases) {
            LoginActivity login = AppHost.launch(LoginActivity.class, new Intent());
            signIn(login, c[0], "secret1");
            Intent next = started(login);
            assertEquals(InitialActivity2.class.getName(), next.getComponent().getClassName());
            // The extra's name is the assertion message, so a failure says which step went
            // unflagged.
            assertTrue(c[1], next.hasExtra(c[1]));
        }
    }

    // ---- reset a forgotten password

    @Test
    public void forgottenPasswordSendsTheResetMail() {
        AppHost.customer("account-forgot@example.com", "secret1");
        LoginActivity login = AppHost.launch(LoginActivity.class, new Intent());
        // The reset screen is reached through the login screen's link rather than launched
        // directly.
        click(login, R.id.tv_forgot_password);
        Activity forgot = AppHost.next(login);
        type(forgot, R.id.et_email, "account-forgot@example.com");
        click(forgot, R.id.bt_garbera);
        // Pressing the positive button of the confirmation must close the reset screen.
        assertEquals("We have sent a link to reset your password to account-forgot@example.com.", dialog(DialogInterface.BUTTON_POSITIVE));
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void forgottenPasswordChecksTheAddress() {
        Activity forgot = AppHost.launch(ForgotPasswordActivity.class, new Intent());
        click(forgot, R.id.bt_garbera);
        assertEquals("Enter email", error(forgot, R.id.et_email));
        type(forgot, R.id.et_email, "account-forgot");
        click(forgot, R.id.bt_garbera);
        assertEquals("Enter valid email", error(forgot, R.id.et_email));
        type(forgot, R.id.et_email, "account-unknown@example.com");
        click(forgot, R.id.bt_garbera);
        // An unknown address is refused by the server as a toast that arrives later, so the test
        // waits for it; the screen stays open.
        AppHost.waitUntil("the refusal", () -> "This e-mail address is not registered with us.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(forgot.isFinishing());
    }

    // ---- register as a resident, verify the phone

    @Test
    public void residentSignUpLeadsToPhoneVerification() {
        // The userType extra R marks this as a resident sign-up; the tourist tests use T with
        // TouristRegistration.
        Activity signUp = AppHost.launch(Registration.class, new Intent().putExtra("userType", "R"));
        fillResident(signUp, "account-resident@example.com", "87170021", "");
        click(signUp, R.id.bt_register);
        // The SMS screen is the second one opened after the register tap, hence next twice.
        Activity sms = AppHost.next(AppHost.next(signUp));
        assertEquals(SmsVerification.class, sms.getClass());
        // The number typed as +65 87170021 shows unchanged on the SMS screen.
        assertEquals("+65 87170021", text(sms, R.id.tvphonenumber));
        // The default given here is true, so the test passes only if sign-up stored verified as
        // false.
        assertFalse(prefs().getBoolean("verified", true));
    }

    @Test
    public void residentSignUpChecksItsFieldsAndTheReferralCode() throws JSONException {
        Activity signUp = AppHost.launch(Registration.class, new Intent().putExtra("userType", "R"));
        // Columns: name, email, password, phone, field, and expected error. The too-short password
        // and the seven-digit phone are refused with the app's string resources, read through the
        // screen, so the test follows their wording.
        String[][] cases = {{"", "account-resident-checks@example.com", "secret1", "+65 87170031", "et_registration_firstName", "Please tell us your name"},
                {"Ann", "", "secret1", "+65 87170031", "et_registration_email", "Please enter email"},
                {"Ann", "account-resident-checks@example", "secret1", "+65 87170031", "et_registration_email", "Please enter a valid email address"},
                {"Ann", "account-resident-checks@example.com", "", "+65 87170031", "et_registration_password", "please enter password"},
                {"Ann", "account-resident-checks@example.com", "sec ret1", "+65 87170031", "et_registration_password", "Couldn't allowed spaces in password"},
                {"Ann", "account-resident-checks@example.com", "secr", "+65 87170031", "et_registration_password", signUp.getString(R.string.password)},
                {"Ann", "account-resident-checks@example.com", "secret1", "+65 8717003", "et_registration_phoneNumber", signUp.getString(R.string.phonevalid)}};
        for (String[] c : cases) {
            type(signUp, R.id.et_registration_firstName, c[0]);
            type(signUp, R.id.et_registration_email, c[1]);
            type(signUp, R.id.et_registration_password, c[2]);
            type(signUp, R.id.et_registration_phoneNumber, c[3]);
            click(signUp, R.id.bt_register);
            assertEquals(c[5], error(signUp, id(c[4])));
        }
        // A valid form with an unknown referral code; fillResident leaves the terms box checked,
        // so the next click unchecks it.
        fillResident(signUp, "account-resident-checks@example.com", "87170031", "NOSUCHCODE");
        click(signUp, R.id.rbcheck);
        click(signUp, R.id.bt_register);
        // With the terms box unchecked, the form is refused with a toast before anything is sent.
        assertEquals("Please check terms & conditions", ShadowToast.getTextOfLatestToast());
        click(signUp, R.id.rbcheck);
        click(signUp, R.id.bt_register);
        // With the box checked again, the form reaches the server, which refuses the made-up code
        // in a dialog.
        assertEquals("This referral code is not valid.", dialog());

        AppHost.customer("account-referrer@example.com", "secret1");
        // A real code is taken from another account's login reply, under r.refCode.
        String code = AppHost.post("/api/user/login", "email", "account-referrer@example.com", "password", "secret1")
                .getJSONObject("r").getString("refCode");
        type(signUp, R.id.et_registration_referalCode, code);
        click(signUp, R.id.bt_register);
        // A good code is answered with a popup whose tvMessage holds the reward text; showing()
        // finds it among the shown dialogs.
        AppHost.waitUntil("the referral popup", () -> showing(R.id.tvMessage) != null);
        assertEquals("You have won a free wash worth $10.00.", text(showing(R.id.tvMessage), R.id.tvMessage));
        // Moves the main looper's clock four seconds forward, so work posted with a delay of up to
        // that runs and the next screen is started.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(InitialActivity2.class.getName(), started(signUp).getComponent().getClassName());
    }

    @Test
    public void smsCodeVerifiesThePhone() {
        login("account-verify@example.com", "secret1", "R", "87170041");
        Activity sms = smsScreen("account-verify@example.com");
        assertEquals("+65 87170041", text(sms, R.id.tvphonenumber));
        // The code the server issued for this phone is read from its store and typed as a user
        // would.
        type(sms, R.id.sms_code, AppHost.server().store().lastCode("87170041"));
        click(sms, R.id.btn_verify_smscode);
        // Verification passes through one screen before the address screen, hence next twice.
        Activity address = AppHost.next(AppHost.next(sms));
        assertEquals(TouristAddreessActivity.class, address.getClass());
        assertEquals("Your phone number has been verified.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void smsVerificationChecksTheCodeResendsItAndChangesTheNumber() {
        login("account-verify2@example.com", "secret1", "R", "87170051");
        Activity sms = smsScreen("account-verify2@example.com");
        click(sms, R.id.btn_verify_smscode);
        // An empty code and a three-digit one are refused on the field itself.
        assertEquals(sms.getString(R.string.prompt_sms), error(sms, R.id.sms_code));
        type(sms, R.id.sms_code, "123");
        click(sms, R.id.btn_verify_smscode);
        assertEquals("Please enter the full OTP", error(sms, R.id.sms_code));
        String code = AppHost.server().store().lastCode("87170051");
        // Picks a six-digit code that is sure to be wrong: 111111 if the real code is 000000,
        // otherwise 000000.
        type(sms, R.id.sms_code, code.equals("000000") ? "111111" : "000000");
        click(sms, R.id.btn_verify_smscode);
        assertEquals("The verification code is not correct.", dialog());

        click(sms, R.id.resend);
        // The resend confirmation is a toast that comes after the server answers.
        AppHost.waitUntil("the resend", () -> "A verification code has been sent to +65 87170051.".equals(ShadowToast.getTextOfLatestToast()));

        click(sms, R.id.tvchangenumber);
        Intent change = started(sms);
        // The started intent is opened by hand so the number can be changed there; the same intent
        // is needed again to hand the result back.
        Activity modify = AppHost.open(change);
        type(modify, R.id.et_reg_phone, "8717005");
        click(modify, R.id.btupdate);
        // Seven digits are refused on the field; eight are accepted, and the change screen
        // finishes.
        assertEquals(modify.getString(R.string.phonevalid), error(modify, R.id.et_reg_phone));
        type(modify, R.id.et_reg_phone, "87170052");
        click(modify, R.id.btupdate);
        assertTrue(modify.isFinishing());
        // Robolectric does not deliver a finished screen's result to its caller by itself, so
        // receiveResult passes the change screen's result code and intent to the SMS screen.
        Shadows.shadowOf(sms).receiveResult(change, Shadows.shadowOf(modify).getResultCode(), Shadows.shadowOf(modify).getResultIntent());
        assertEquals("+65 87170052", text(sms, R.id.tvphonenumber));
        // Changing the number sends a new code; the test waits until the store holds one for
        // 87170052 before typing it.
        AppHost.waitUntil("the code sent to the new number", () -> AppHost.server().store().lastCode("87170052") != null);
        type(sms, R.id.sms_code, AppHost.server().store().lastCode("87170052"));
        click(sms, R.id.btn_verify_smscode);
        // Here the correct code for the changed number leads to InitialActivity2.
        assertEquals(InitialActivity2.class.getName(), started(sms).getComponent().getClassName());
    }

    @Test
    public void anSmsWithTheCodeVerifiesThePhoneWhileTheScreenShows() {
        login("account-smsread@example.com", "secret1", "R", "87170061");
        Activity sms = smsScreen("account-smsread@example.com");
        // No code is typed in this test; the screen has to take it from the received messages.
        String code = AppHost.server().store().lastCode("87170061");
        // another message first, then the code in a message of two parts
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{smsPdu("76543211", "See you at 5 pm")}).putExtra("format", "3gpp"));
        // The two PDUs in one broadcast are two parts of one message; joined, they read as the
        // code followed by " is your verification code."
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{smsPdu("76543210", code + " is your"), smsPdu("76543210", " verification code.")})
                .putExtra("format", "3gpp"));
        assertEquals(InitialActivity2.class.getName(), started(sms).getComponent().getClassName());
        assertEquals("Your phone number has been verified.", ShadowToast.getTextOfLatestToast());
        // After the verification no message dialog may be left showing.
        assertNull(showing(android.R.id.message));
    }

    // ---- register as a tourist

    @Test
    public void touristSignUpLeadsToAddingAnAddress() {
        Activity signUp = AppHost.launch(TouristRegistration.class, new Intent().putExtra("userType", "T"));
        fillTourist(signUp, "Tom Tourist", "account-tourist@example.com", "secret1", "87170071");
        // Tapping login_button starts no screen, even after the main looper has run what the tap
        // posted.
        click(signUp, R.id.login_button);
        ShadowLooper.idleMainLooper();
        assertNull(Shadows.shadowOf(signUp).getNextStartedActivity());
        // Only the register button goes on, to the address screen two screens later.
        click(signUp, R.id.bt_register);
        Activity address = AppHost.next(AppHost.next(signUp));
        assertEquals(TouristAddreessActivity.class, address.getClass());
        // Both flags are read with a default of false, so each must have been stored true: a
        // tourist sign-up counts as verified without the SMS step.
        assertTrue(prefs().getBoolean("istourist", false));
        assertTrue(prefs().getBoolean("verified", false));
    }

    @Test
    public void touristSignUpChecksItsFieldsAndShowsTheServersRefusal() {
        AppHost.customer("account-taken@example.com", "secret1");
        Activity signUp = AppHost.launch(TouristRegistration.class, new Intent().putExtra("userType", "T"));
        // Columns follow fillTourist's arguments, then the field and the expected error. The long
        // name has 30 characters and is refused; "secret1secret1secret1x" has 22 characters and
        // gets passwordlength; an empty phone is accepted.
        String[][] cases = {{"", "account-tourist-checks@example.com", "secret1", "", "et_name", "Please tell us your name"},
                {"A name much longer than twenty", "account-tourist-checks@example.com", "secret1", "", "et_name", "Name should be minimum 20 characters"},
                {"Tom", "", "secret1", "", "et_email", "Please enter email address"},
                {"Tom", "account-tourist-checks@example", "secret1", "", "et_email", "Please enter a valid email address"},
                {"Tom", "account-tourist-checks@example.com", "", "", "et_password", "Please enter password"},
                {"Tom", "account-tourist-checks@example.com", "secr", "", "et_password", signUp.getString(R.string.password)},
                {"Tom", "account-tourist-checks@example.com", "secret1secret1secret1x", "", "et_password", signUp.getString(R.string.passwordlength)},
                {"Tom", "account-tourist-checks@example.com", "sec ret1", "", "et_password", signUp.getString(R.string.passwordspaces)},
                {"Tom", "account-tourist-checks@example.com", "secret1", "8717008", "et_contactnumber", signUp.getString(R.string.phonevalid)}};
        for (String[] c : cases) {
            fillTourist(signUp, c[0], c[1], c[2], c[3]);
            click(signUp, R.id.bt_register);
            assertEquals(c[5], error(signUp, id(c[4])));
        }
        // An already registered email with otherwise valid fields; the phone is left empty, which
        // the form accepts.
        fillTourist(signUp, "Tom", "account-taken@example.com", "secret1", "");
        click(signUp, R.id.rbcheck);
        click(signUp, R.id.bt_register);
        assertEquals("Please check terms & conditions", ShadowToast.getTextOfLatestToast());
        click(signUp, R.id.rbcheck);
        // The arrow submits the form as the register button does, and the server refuses the taken
        // email in a dialog.
        click(signUp, R.id.tv_rightarrow);
        assertEquals("This e-mail address is already registered.", dialog());
        assertNull(Shadows.shadowOf(signUp).getNextStartedActivity());
    }

    // ---- add, edit or delete an address

    @Test
    public void addingTheFirstAddressLooksUpThePostalCode() throws JSONException {
        String[] session = login("account-address@example.com", "secret1", "T", "");
        Activity add = AppHost.launch(TouristAddreessActivity.class, new Intent().putExtra("alladdress_register", true));
        // Opened with alladdress_register set to true, the screen's save button reads GET ADDRESS.
        assertEquals("GET ADDRESS", AppHost.reachable((TextView) add.findViewById(R.id.tvgetaddress)).getText().toString());
        type(add, R.id.et_postalcode, "238859");
        // Typing a postal code starts a lookup that fills the building name and the second address
        // line; the test waits for the first of these.
        AppHost.waitUntil("the postal code lookup", () -> "Orchard Towers".equals(text(add, R.id.et_buildingname)));
        assertEquals("400 Orchard Road, Orchard", text(add, R.id.et_addressline2));
        type(add, R.id.at_name, "HOME");
        type(add, R.id.et_floorno, "12");
        type(add, R.id.et_unitno, "34");
        // Saving this first address leads to the address list, and the read-back below shows it
        // stored as the default.
        AppHost.tapOn(add.findViewById(R.id.tvgetaddress));
        assertEquals(TouristAllAddressActivity.class, AppHost.next(add).getClass());
        assertEquals("Address saved.", ShadowToast.getTextOfLatestToast());
        JSONObject saved = addresses(session).getJSONObject(0);
        // The saved record is checked as one joined string: building, floor, unit and the default
        // flag.
        assertEquals("Orchard Towers|12|34|true", saved.getString("line1") + "|" + saved.getString("floorNo") + "|"
                + saved.getString("unitNo") + "|" + saved.getBoolean("default"));
    }

    @Test
    public void addressChecksThePostalCodeNameAndFloor() throws JSONException {
        String[] session = login("account-address2@example.com", "secret1", "T", "");
        Activity add = AppHost.launch(TouristAddreessActivity.class, new Intent().putExtra("alladdress_register", true));
        type(add, R.id.et_postalcode, "999999");
        // 999999 is a postal code the service refuses, and the refusal comes as a dialog.
        assertEquals("Sorry, we do not serve this postal code yet.", dialog());
        type(add, R.id.et_postalcode, "529510");
        AppHost.waitUntil("the postal code lookup", () -> "Tampines Central".equals(text(add, R.id.et_buildingname)));
        AppHost.tapOn(add.findViewById(R.id.tvgetaddress));
        assertEquals("Please enter address name", dialog());
        type(add, R.id.at_name, "HOME");
        AppHost.tapOn(add.findViewById(R.id.tvgetaddress));
        // With a name but no floor or unit, the screen asks with floorunitmessage; pressing the
        // negative button still saves, as the list opening and the one stored address show.
        assertEquals(add.getString(R.string.floorunitmessage), dialog(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(TouristAllAddressActivity.class.getName(), started(add).getComponent().getClassName());
        assertEquals(1, addresses(session).length());
    }

    @Test
    public void addressIsEditedRefusedUnderATakenNameAndDeleted() throws JSONException {
        String[] session = AppHost.customer("account-edit@example.com", "secret1");
        // AppHost.customer's account already has an address named HOME, whose row
        // tappingAnAddressMakesItTheDefault finds, so OFFICE is the second record, at index 1.
        AppHost.post("/api/address/save", "uid", session[0], "t", session[1], "zipcode", "018956", "name", "OFFICE", "unitNo", "1");
        AppHost.storeLogin("account-edit@example.com", "secret1", session);
        Activity list = AppHost.launch(TouristAllAddressActivity.class, new Intent());
        // The row's edit icon opens the edit screen; the intent is kept so the same address can be
        // opened again for the delete.
        row(list, "OFFICE").findViewById(R.id.imageView_updateads).performClick();
        Intent editIntent = started(list);
        Activity edit = AppHost.open(editIntent);
        AppHost.waitUntil("the postal code lookup", () -> "Marina Bay Residences".equals(text(edit, R.id.et_buildingname)));
        // In edit mode, the delete action is visible.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.tvdelete).getVisibility());
        type(edit, R.id.et_floorno, "7");
        type(edit, R.id.et_unitno, "2");
        AppHost.tapOn(edit.findViewById(R.id.tvgetaddress));
        assertEquals(TouristAllAddressActivity.class.getName(), started(edit).getComponent().getClassName());
        // OFFICE keeps its name and takes the new floor and unit.
        JSONObject office = addresses(session).getJSONObject(1);
        assertEquals("OFFICE|7|2", office.getString("name") + "|" + office.getString("floorNo") + "|" + office.getString("unitNo"));

        click(list, R.id.textView_addanotheradres);
        Activity another = AppHost.open(started(list));
        type(another, R.id.et_postalcode, "529510");
        AppHost.waitUntil("the postal code lookup", () -> "Tampines Central".equals(text(another, R.id.et_buildingname)));
        // The name home differs from the existing HOME only in case, and it is still refused.
        type(another, R.id.at_name, "home");
        type(another, R.id.et_floorno, "3");
        type(another, R.id.et_unitno, "4");
        AppHost.tapOn(another.findViewById(R.id.tvgetaddress));
        assertEquals("You already have a address with name home, Please enter different address name", dialog());

        // Reopening the saved edit intent gives a fresh edit screen for the same address.
        Activity delete = AppHost.open(editIntent);
        click(delete, R.id.tvdelete);
        // The first dialog asks for confirmation, and its positive button deletes; the second
        // dialog reports the deletion.
        dialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Address deleted.", dialog(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(delete).getResultCode());
        // Of the two addresses, one is left.
        assertEquals(1, addresses(session).length());
    }

    // ---- the address list and the default address

    @Test
    public void tappingAnAddressMakesItTheDefault() throws JSONException {
        String[] session = AppHost.customer("account-default@example.com", "secret1");
        AppHost.post("/api/address/save", "uid", session[0], "t", session[1], "zipcode", "018956", "name", "OFFICE", "unitNo", "1");
        AppHost.storeLogin("account-default@example.com", "secret1", session);
        Activity list = AppHost.launch(TouristAllAddressActivity.class, new Intent());
        AppHost.reachable(list.findViewById(R.id.rv));
        row(list, "HOME").performClick();
        // Tapping the address that is already the default only shows a toast with addressdefault.
        assertEquals(list.getString(R.string.addressdefault), ShadowToast.getTextOfLatestToast());
        row(list, "OFFICE").performClick();
        // Tapping OFFICE saves it as the default on the server; the toast arrives after the reply.
        AppHost.waitUntil("the new default", () -> "Address saved.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("OFFICE", defaultAddress(session));
        click(list, R.id.adlist_next);
        // Next from the address list goes on to the payment method screen.
        assertEquals(AddCardActivity.class, AppHost.next(list).getClass());
    }

    // ---- the default payment method and adding a card, welcome

    @Test
    public void choosingCashLeadsToTheWelcome() {
        String[] session = login("account-cash@example.com", "secret1", "T", "");
        AppHost.post("/api/address/save", "uid", session[0], "t", session[1], "zipcode", "238859", "name", "HOME");
        AddCardActivity card = AppHost.launch(AddCardActivity.class, new Intent().putExtra("addcard", false)
                .putExtra("alladdress_register", false));
        // modelCardCash is set once the payment methods have loaded, so its being non-null marks
        // the end of loading.
        AppHost.waitUntil("the payment methods", () -> card.modelCardCash != null);
        // The new account has no cards, so the card list is empty.
        assertEquals(0, card.rv.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, card.findViewById(R.id.ivdone).getVisibility()); // no Done before a method is chosen
        click(card, R.id.llcod);
        // Tapping cash makes it the default; the test waits for the model's flag.
        AppHost.waitUntil("cash as default", () -> card.modelCardCash.isDefault());
        assertEquals("COD selected as default payment mode", ShadowToast.getTextOfLatestToast());
        click(card, R.id.llcod);
        // A second tap on the method that is already the default is answered with alreadydefault
        // in a dialog.
        assertEquals(card.getString(R.string.alreadydefault), dialog());
        click(card, R.id.llpaynow);
        AppHost.waitUntil("PayNow as default", () -> card.modelCardPaynow.isDefault());
        assertEquals("PAY NOW selected as default payment mode", ShadowToast.getTextOfLatestToast());
        AppHost.tapOn(MoreTest.word(card.findViewById(R.id.ivdone)));
        // Once a method is chosen, Done leads to the welcome screen.
        assertEquals(WelcomeGarbera.class, AppHost.next(card).getClass());
    }

    @Test
    public void aScannedCardIsAddedThroughTheGatewayAndDeleted() {
        String[] session = AppHost.customer("account-card@example.com", "secret1");
        AppHost.storeLogin("account-card@example.com", "secret1", session);
        AddCardActivity card = AppHost.launch(AddCardActivity.class, new Intent());
        AppHost.waitUntil("the payment methods", () -> card.modelCardCash != null);
        // Replaces the static gateway with one that answers a fixed nonce, so the card is saved
        // without a real payment gateway; the After method clears it.
        Card.gateway = cardBuilder -> new PaymentMethodNonce() {
            @Override
            public String getNonce() {
                return "fake-valid-nonce-1111";
            }
        };
        click(card, R.id.lladdcard);
        // Adding a card opens the card.io scanner; instead of the scanner running, its result is
        // handed back with receiveResult.
        Intent scan = started(card);
        assertEquals(CardIOActivity.class.getName(), scan.getComponent().getClassName());
        Shadows.shadowOf(card).receiveResult(scan, Activity.RESULT_OK, scanResult(13, 2020));
        // A scanned expiry month of 13 is refused with a toast.
        assertEquals("Please enter valid card details", ShadowToast.getTextOfLatestToast());
        // A valid month two years ahead passes whatever year the test runs in.
        Shadows.shadowOf(card).receiveResult(scan, Activity.RESULT_OK, scanResult(12, Calendar.getInstance().get(Calendar.YEAR) + 2));
        AppHost.waitUntil("the saved card", () -> "Your card has been saved.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, cards(session));
        // The saved card shows masked, ending in the scanned number's last four digits, 1111.
        row(card, "**** **** **** 1111").findViewById(R.id.ivdelete).performClick();
        // Confirming the delete dialog removes the card on the server.
        dialog(DialogInterface.BUTTON_POSITIVE);
        AppHost.waitUntil("the deleted card", () -> "Card deleted.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, cards(session));
    }

    @Test
    public void stripeShowsTheRefusedCard() {
        String[] session = AppHost.customer("account-stripe@example.com", "secret1");
        AppHost.storeLogin("account-stripe@example.com", "secret1", session);
        // Setting the Stripe preference to Stripe makes the add-card action open the Stripe screen
        // instead of the scanner.
        prefs().edit().putString("Stripe", "Stripe").commit();
        AddCardActivity card = AppHost.launch(AddCardActivity.class, new Intent());
        AppHost.waitUntil("the payment methods", () -> card.modelCardCash != null);
        click(card, R.id.lladdcard);
        Activity stripe = AppHost.open(started(card));
        assertEquals(GarberaStripeAddCardActivity.class, stripe.getClass());
        type(stripe, R.id.etcardnumber, "4242424242424242");
        type(stripe, R.id.etmonth, "12");
        // The year is two years ahead of the current one, so the typed card is never past its
        // expiry.
        type(stripe, R.id.etyear, String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 2));
        type(stripe, R.id.etcvc, "123");
        click(stripe, R.id.btsave);
        // The refusal reaches the user as a dialog, and no card is stored.
        assertEquals("The card was not accepted: no payment gateway.", dialog());
        assertEquals(0, cards(session));
    }

    @Test
    public void welcomeOpensTheHomeOrThePricesTab() {
        Activity welcome = AppHost.launch(WelcomeGarbera.class, new Intent());
        click(welcome, R.id.button_welcome);
        Intent home = started(welcome);
        // With no stored login, the welcome button asks the main screen for tab 0, marks a new
        // user, and closes the welcome screen.
        assertEquals(0, home.getIntExtra("pos", -1));
        assertTrue(home.getBooleanExtra("newuser", false));
        assertTrue(welcome.isFinishing());

        // A signed-in account this time: AppHost.customer's session is stored as the app's login.
        AppHost.storeLogin("account-welcome@example.com", "secret1", AppHost.customer("account-welcome@example.com", "secret1"));
        Activity again = AppHost.launch(WelcomeGarbera.class, new Intent());
        click(again, R.id.bt_checkprice);
        ViewPager_MainActivity main = (ViewPager_MainActivity) AppHost.next(again);
        // Check prices opens the main pager, which is waited on until it shows tab index 2.
        AppHost.waitUntil("the prices tab", () -> main.mViewPager.getCurrentItem() == 2);
    }

    // ---- helpers

    /** Registers an account and keeps its login as the app does; answers {uid, t}. */
    private static String[] login(String email, String password, String userType, String phone) {
        try {
            // phone may be empty, as it is for the tourist accounts; the reply's uid and t become
            // the session.
            JSONObject r = AppHost.post("/api/user/register", "email", email, "password", password, "name", "Test User",
                    "userType", userType, "phone", phone);
            String[] session = {r.getString("uid"), r.getString("t")};
            AppHost.storeLogin(email, password, session);
            return session;
        } catch (JSONException e) {
            // JSONException is checked, so wrapping it lets the tests call login without declaring
            // it.
            throw new IllegalStateException(e);
        }
    }

    /** Signs an unverified resident in, which leads to the SMS screen. */
    private static Activity smsScreen(String email) {
        LoginActivity login = AppHost.launch(LoginActivity.class, new Intent());
        signIn(login, email, "secret1");
        // For an unverified resident, signing in leads through one screen to the SMS screen, so
        // next is applied twice and the class is checked.
        Activity sms = AppHost.next(AppHost.next(login));
        assertEquals(SmsVerification.class, sms.getClass());
        return sms;
    }

    private static void signIn(Activity login, String email, String password) {
        type(login, R.id.et_email, email);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_signIn);
    }

    private static void fillResident(Activity signUp, String email, String phone, String referral) {
        type(signUp, R.id.et_registration_firstName, "Rita Resident");
        type(signUp, R.id.et_registration_email, email);
        type(signUp, R.id.et_registration_password, "secret1");
        // The phone field gets the +65 prefix and a space, matching what the SMS screen later
        // shows.
        type(signUp, R.id.et_registration_phoneNumber, "+65 " + phone);
        type(signUp, R.id.et_registration_referalCode, referral);
        // The terms box is clicked only when unchecked, so the form leaves here with it checked
        // whatever its state before.
        if (!((android.widget.CheckBox) signUp.findViewById(R.id.rbcheck)).isChecked()) {
            click(signUp, R.id.rbcheck);
        }
    }

    private static void fillTourist(Activity signUp, String name, String email, String password, String phone) {
        type(signUp, R.id.et_name, name);
        type(signUp, R.id.et_email, email);
        type(signUp, R.id.et_password, password);
        type(signUp, R.id.et_contactnumber, phone);
        if (!((android.widget.CheckBox) signUp.findViewById(R.id.rbcheck)).isChecked()) {
            click(signUp, R.id.rbcheck);
        }
    }

    private static Intent scanResult(int month, int year) {
        // A card.io result for 4111111111111111 with CVV 123 and the given expiry.
        return new Intent().putExtra(CardIOActivity.EXTRA_SCAN_RESULT, new CreditCard("4111111111111111", month, year, "123"));
    }

    private static JSONArray addresses(String[] session) throws JSONException {
        return AppHost.post("/api/address/get", "uid", session[0], "t", session[1]).getJSONArray("addresses");
    }

    private static String defaultAddress(String[] session) throws JSONException {
        JSONArray all = addresses(session);
        for (int i = 0; i < all.length(); i++) {
            // Answers the name of the first address flagged as default, or null when none is.
            if (all.getJSONObject(i).getBoolean("default")) return all.getJSONObject(i).getString("name");
        }
        return null;
    }

    private static int cards(String[] session) {
        try {
            // Counts the entries under paymentMethod.card.cardList in the server's reply; a reply
            // without them throws, wrapped as IllegalStateException.
            return AppHost.post("/api/payment/getallpaymentmethods", "uid", session[0], "t", session[1])
                    .getJSONObject("paymentMethod").getJSONObject("card").getJSONArray("cardList").length();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static android.content.SharedPreferences prefs() {
        // The test application's default shared preferences, where the tests read uid, verified
        // and istourist.
        return android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static int id(String name) {
        // Resolves a view id from its resource name in the app's package; an unknown name gives 0,
        // and findViewById(0) finds no view.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.garbera.piingnew");
    }

    /** A tap as a finger makes it: on a view that shows on the screen or in a scrolling parent. */
    private static void click(Activity activity, int id) {
        // Runs whatever is queued on the main looper first, so the tap meets the screen after
        // earlier replies and posts have been handled.
        ShadowLooper.idleMainLooper();
        AppHost.reachable(activity.findViewById(id)).performClick();
    }

    private static void type(Activity activity, int id, String text) {
        // setText replaces the field's whole text, so a field can be typed over from one case to
        // the next.
        AppHost.reachable((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(Object holder, int id) {
        // holder must be an Activity or a Dialog; anything else fails the cast.
        View view = holder instanceof Activity ? ((Activity) holder).findViewById(id) : ((Dialog) holder).findViewById(id);
        // String.valueOf turns a null text into the string null, so a comparison fails instead of
        // throwing.
        return String.valueOf(((TextView) view).getText());
    }

    private static String error(Activity activity, int id) {
        // With no error set, getError is null and this answers the string null, so an expected
        // message fails to match rather than throwing.
        return String.valueOf(((TextView) activity.findViewById(id)).getError());
    }

    /** Waits for the activity to start another and answers its intent (the screen is not opened). */
    private static Intent started(Activity from) {
        // A one-slot array lets the lambda hand back the intent it found.
        Intent[] next = new Intent[1];
        AppHost.waitUntil(from.getClass().getSimpleName() + " to open a screen",
                () -> (next[0] = Shadows.shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The latest showing dialog that holds this view with some text, or null. */
    private static Dialog showing(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Dialogs are searched newest first, so the latest one wins when several hold the id.
        for (int i = shown.size() - 1; i >= 0; i--) {
            // Hidden dialogs are skipped, as are those whose view is empty.
            TextView view = shown.get(i).isShowing() ? shown.get(i).findViewById(id) : null;
            if (view != null && view.getText().length() > 0) return shown.get(i);
        }
        return null;
    }

    /** Waits for a message dialog, answers its text and closes it. */
    private static String dialog() {
        // 0 matches no DialogInterface button, whose constants are -1, -2 and -3, so it can mean
        // just dismissing.
        return dialog(0);
    }

    /** Waits for a message dialog, answers its text and presses the button (0: just closes it). */
    private static String dialog(int button) {
        // If the latest dialog holding a message is not an AlertDialog, the wait goes on.
        AppHost.waitUntil("a message", () -> showing(android.R.id.message) instanceof AlertDialog);
        AlertDialog found = (AlertDialog) showing(android.R.id.message);
        String text = text(found, android.R.id.message);
        if (button == 0) found.dismiss();
        else found.getButton(button).performClick();
        // Runs what the dismissal or the button posted, so the next dialog or screen is in place
        // when this returns.
        ShadowLooper.idleMainLooper();
        return text;
    }

    /** Waits for the list row whose text starts with this, and answers its view. */
    private static View row(Activity activity, String startsWith) {
        RecyclerView list = activity.findViewById(R.id.rv);
        View[] found = new View[1];
        AppHost.waitUntil("the row " + startsWith, () -> {
            // Forces a measure and layout 480 pixels wide and at most 4000 high, so the
            // RecyclerView attaches child views for its rows before they are searched.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 480, list.getMeasuredHeight());
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView text = list.getChildAt(i).findViewById(R.id.text1) != null ? list.getChildAt(i).findViewById(R.id.text1)
                        : list.getChildAt(i).findViewById(R.id.tvcod);
                // A later match replaces an earlier one, so the last row starting with the text is
                // kept.
                if (String.valueOf(text.getText()).startsWith(startsWith)) found[0] = list.getChildAt(i);
            }
            return found[0] != null;
        });
        // Answers the rladdress child when the row has one, so address rows are tapped there;
        // other rows are answered whole.
        return found[0].findViewById(R.id.rladdress) != null ? found[0].findViewById(R.id.rladdress) : found[0];
    }

    /** A received SMS as the radio hands it over (3GPP SMS-DELIVER, 7-bit alphabet). */
    private static byte[] smsPdu(String from, String body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x00);
        out.write(0x04);
        // The number of digits in the sender, for example 8 for 76543210.
        out.write(from.length());
        out.write(0x81);
        // An odd digit count gets an F appended so the digits go in pairs.
        String digits = from.length() % 2 == 0 ? from : from + "F";
        // Each pair goes into one byte with its two digits swapped: 76 becomes 0x67, and 54
        // becomes 0x45.
        for (int i = 0; i < digits.length(); i += 2) out.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        out.write(0x00);
        out.write(0x00);
        for (int b : new int[]{0x42, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00}) out.write(b);
        // The body's length in characters, one seven-bit unit each.
        out.write(body.length());
        // The bytes needed for n seven-bit characters, rounded up: 20 characters take (140 + 7) /
        // 8 = 18 bytes.
        byte[] packed = new byte[(body.length() * 7 + 7) / 8];
        for (int i = 0; i < body.length(); i++) {
            // Character i starts at bit i*7 of the packed data, and its char code goes in as it
            // is.
            int bit = i * 7, c = body.charAt(i);
            // Its low bits go into the byte where it starts, shifted up by its offset there; the
            // cast drops whatever passes bit 7.
            packed[bit / 8] |= (byte) (c << (bit % 8));
            // With an offset above 1, the seven bits run past the byte and the rest goes into the
            // next one: character 2 starts at bit 14, offset 6, so two bits land in byte 1 and
            // five in byte 2.
            if (bit % 8 > 1) packed[bit / 8 + 1] |= (byte) (c >> (8 - bit % 8));
        }
        out.write(packed, 0, packed.length);
        return out.toByteArray();
    }
}
