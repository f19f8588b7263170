/*
 * Base class for the app's fragments that gives subclasses shared services and helpers. onCreate
 * injects the @Inject fields through MainApplication's component. onViewCreated then binds views
 * with ButterKnife, refreshes the ConnectivityManager and builds the loading dialog, and
 * onDestroyView releases the binding, so helpers that touch injected fields or the dialog work
 * only after those callbacks. The analytics helpers send each screen or order event to both Adjust
 * and AppsFlyer, adding the logged-in uid when one is known. Other helpers keep small pieces of
 * session state in SharedPreferences, serialize default preference lists with Gson, and run
 * blocking OkHttp POSTs; a JSON status of 100 logs the user out on the UI thread.
 */
package com.garbera.piingnew;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.appsflyer.AppsFlyerLib;
import com.com.garbera.model.AllAddressModel;
import com.com.garbera.model.ListOfSomething;
import com.com.garbera.model.ModelCard;
import com.com.garbera.model.Preference;
import com.com.garbera.model.TouristLogInTokenModel;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;
import com.garbera.piingnew.piinginterface.GarberaApiService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

/**
 * Represents Base Fragment of the application. Implements fragment lifecycle,
 * binding of views, analytics tracking, progress dialogs, network requests
 * and validating the email entered by the user.
 */

public abstract class BaseFragment extends Fragment {
    /**
     * Filled by onCreate's injection. Every preference getter and setter below reads and writes
     * through this one instance, and removeUSERDATA clears all of its keys at once.
     */
    @Inject
    public SharedPreferences mSharedPreferences;
    @Inject
    public Gson mGson;
    @Inject
    public EventBus mEventBus;
    /**
     * Holds the logged-in user's uid. The tracking helpers add it as "uid" only when both this
     * model and its uid are non-null.
     */
    @Inject
    public TouristLogInTokenModel touristLogInTokenModel;
    @Inject
    public GarberaApiService garberaApiService;
    @Inject
    public OkHttpClient mOkHttpClient;

    @Inject
    FirebaseAnalytics mFirebaseAnalytics;

    @Inject
    Retrofit mRetrofit;
    /**
     * Message view inside the loading dialog. getProgressDialogue sets it, and the
     * showDialog/hideDialog variants that take a message toggle its visibility.
     */
    AppCompatTextView tvmessage;

    /**
     * Injected in onCreate, then replaced in onViewCreated by the activity's own service.
     * isNetworkAvailable and isNetworkAvailableToast need one of the two to have run.
     */
    @Inject
    ConnectivityManager connectivityManager;
    MainApplication mainApplication;
    /**
     * Last request built by any Post_ResponsesClass2 overload; each call overwrites it.
     */
    Request mRequest;
    /**
     * Loading dialog created once per view by getProgressDialogue. It stays null if creation
     * failed, which every show/hide helper checks before use.
     */
    AlertDialog dialog;
    private Unbinder unbinder;

    /**
     * Lazily created by setAlert and reused by each showMessage, so it stays bound to the activity
     * that was present at first use.
     */
    AlertDialog.Builder mAlertDialog;
    private Matcher matcher;
    private final String EMAIL_PATTERN =
            "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
                    + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

    private Pattern pattern;
    String ic_dc = "DC", ic_dcg = "DCg", ic_wni = "WI", ic_ir = "IR", ic_wf = "WF", ic_lc = "LE", ic_cl = "CA", ic_ct = "CT";

    public final String wf_r = "WF_R", wf_e = "WF_E", wi_r = "WI_R", wi_e = "WI_E", dc_r = "DC_R", dc_e = "DC_E", gdc_r = "GDC_R", gdc_e = "GDC_E", irn_r = "IRN_R",
            irn_e = "IRN_E", LC_E = "LC_E", LC_R = "LC_R", ca_r = "CA_R", ca_e = "CA_E";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Wraps text in a font tag without escaping, for use with getHtml. getColoredSpanned("Hi",
     * "#FF0000") gives <font color=#FF0000>Hi</font>, so text containing < or & is read as markup.
     */
    public String getColoredSpanned(String text, String color) {
        String input = "<font color=" + color + ">" + text + "</font>";
        return input;
    }

    /**
     * Sends the Adjust event mapped from name first, then an AppsFlyer event named name whose
     * values map holds name→name plus uid when known. A name missing from trackAdjustEvents'
     * switch still reaches AppsFlyer but sends no Adjust event, and a null name throws in that
     * switch.
     */
    public void trackEventAppsFlyer(Context mContext, String name) {
        trackAdjustEvents(name);
        String eventName = name;
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put(eventName, eventName);
        if (touristLogInTokenModel != null && touristLogInTokenModel.getUid() != null) {
            eventValue.put("uid", touristLogInTokenModel.getUid());
        }

        AppsFlyerLib.getInstance().trackEvent(mContext, eventName, eventValue);
    }
    /**
     * Passes name straight to Adjust as the event token, without the name-to-token mapping used by
     * trackEventAppsFlyer. It then sends an AppsFlyer event with name→name, oid, and uid when
     * known.
     */
    public void trackEventAppsFlyerOID(Context mContext, String name, String oid) {
        trackAdjustEventOID(name, oid);
        String eventName = name;
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put(eventName, eventName);
        eventValue.put("oid", oid);

        if (touristLogInTokenModel != null && touristLogInTokenModel.getUid() != null) {
            eventValue.put("uid", touristLogInTokenModel.getUid());
        }
        AppsFlyerLib.getInstance().trackEvent(mContext, eventName, eventValue);
    }

    /**
     * Stored under "name"; getUsername returns "" rather than null when it was never set.
     */
    public void setUserName(String name) {
        mSharedPreferences.edit().putString("name", name).apply();
    }

    public String getUsername() {
        return mSharedPreferences.getString("name", "");
    }

    /**
     * Builds an Adjust event carrying uid when known, plus one caller-supplied callback parameter
     * Key=value.
     */
    public void trackAdjustEventTouristType(String eventToken, String Key, String value) {
        AdjustEvent adjustEvent = new AdjustEvent(eventToken);
        if (touristLogInTokenModel != null && touristLogInTokenModel.getUid() != null) {
            adjustEvent.addCallbackParameter("uid", touristLogInTokenModel.getUid());
        }
        adjustEvent.addCallbackParameter(Key, value);
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * Maps each known screen or action name to its Adjust event token. The switch has no default,
     * so unknown names send nothing.
     */
    private void trackAdjustEvents(String name) {
        switch (name) {
            case "AF_SIGNUP_POPUP":
                trackAdjustEvent("j7oqub");
                break;
            case "AF_REGISTRATION_SCREEN":
                trackAdjustEvent("sgo9mq");
                break;
            case "AF_REGISTRATION_PAYMENT_SCREEN":
                trackAdjustEvent("nlhycp");
                break;
            case "AF_REGISTRATION_ADD_ADDRESS_SCREEN":
                trackAdjustEvent("ocotl6");
                break;
            case "AF_REGISTRATION_WELCOME_SCREEN":
                trackAdjustEvent("4dzt67");
                break;
            case "AF_REGISTRATION_ZIPCODE_NOT_FOUND_SCREEN":
                trackAdjustEvent("bm9hf4");
                break;
            case "AF_REGISTRATION_MOBILE_VERIFICATION_SCREEN":
                trackAdjustEvent("n6lnvt");
                break;
            case "AF_LOGIN_SCREEN":
                trackAdjustEvent("hmmyxw");
                break;
            case "AF_INTRODUCTORY_SCREEN":
                trackAdjustEvent("31i25p");
                break;
            case "AF_AFTER_INTRODUCTORY_SCREEN":
                trackAdjustEvent("otvqsx");
                break;
            case "AF_HOME_PAGE_SCREEN":
                trackAdjustEvent("r8i5bh");
                break;
            case "AF_PRICE_ESTIMATOR_SCREEN":
                trackAdjustEvent("f71tna");
                break;
            case "AF_PAYMENT_LIST_SCREEN":
                trackAdjustEvent("x3jypr");
                break;
            case "AF_ADD_CARD_SCREEN":
                trackAdjustEvent("sgvt4q");
                break;
            case "AF_PICKUP_DELIVERY_NOTES_SCREEN":
                trackAdjustEvent("kjqeln");
                break;
            case "AF_ADDRESS_LIST_SCREEN":
                trackAdjustEvent("tez7ml");
                break;
            case "AF_ADD_ADDRESS_SCREEN":
                trackAdjustEvent("90lq41");
                break;
            case "AF_SCHEDULE_LATER_SCREEN":
                trackAdjustEvent("laa2t5");
                break;
            case "AF_BOOK_ORDER":
                trackAdjustEvent("hug6qj");
                break;
            case "AF_DELIVERY_SCREEN":
                trackAdjustEvent("fq1gr6");
                break;
            case "AF_UPDATE_DELIVERY_SCREEN":
                trackAdjustEvent("ezx60y");
                break;
            case "AF_PRICE_LIST_SCREEN":
                trackAdjustEvent("56wh2h");
                break;
            case "AF_RECURRING_LIST_SCREEN":
                trackAdjustEvent("nvmw5a");
                break;
            case "AF_UPDATE_RECURRING_ORDER":
                trackAdjustEvent("26lh5f");
                break;
            case "AF_CANCEL_ORDER":
                trackAdjustEvent("68casr");
                break;
            case "AF_UPDATE_ORDER":
                trackAdjustEvent("7firxk");
                break;
            case "AF_MY_CURRENT_ORDERS_SCREEN":
                trackAdjustEvent("fo80i6");
                break;
            case "AF_MY_PAST_ORDERS_SCREEN":
                trackAdjustEvent("3d03xz");
                break;
            case "AF_ADD_ALTERNATE_NUMBER_SCREEN":
                trackAdjustEvent("7djox6");
                break;
            case "AF_ORDER_DETAILS_SCREEN":
                trackAdjustEvent("o6jq18");
                break;
            case "AF_MORE_SCREEN":
                trackAdjustEvent("wp0chx");
                break;
            case "AF_VIEW_BILL_ESTIMATOR_SCREEN":
                trackAdjustEvent("3f1aoo");
                break;
            case "AF_VIEW_BILL_SCREEN":
                trackAdjustEvent("ktvbn4");
                break;
            case "AF_VIEW_BILL_DETAILS_SCREEN":
                trackAdjustEvent("xmhced");
                break;
            case "AF_VIEW_BILL_BREAKDOWN_SCREEN":
                trackAdjustEvent("o9et0q");
                break;
            case "AF_MY_PROFILE_SCREEN":
                trackAdjustEvent("1dkte7");
                break;
            case "AF_FORGOT_PASSWORD_SCREEN":
                trackAdjustEvent("sgxuoh");
                break;
            case "AF_SHARE_SCREEN":
                trackAdjustEvent("m2chp1");
                break;
            case "AF_RECURRING_VIEW_SCREEN":
                trackAdjustEvent("5nysva");
                break;
            case "AF_MY_WALLET_SCREEN":
                trackAdjustEvent("dvgw8f");
                break;
            case "AF_PROMOTIONS_SCREEN":
                trackAdjustEvent("m1ia4p");
                break;
            case "AF_PREFERENCES_SCREEN":
                trackAdjustEvent("7z9rbf");
                break;
            case "AF_FAQ_SCREEN":
                trackAdjustEvent("wn1sqs");
        }
    }

    /**
     * Same as trackAdjustEvent, but adds the order id as "oid" after the optional uid.
     */
    public void trackAdjustEventOID(String eventToken, String orderId) {
        AdjustEvent adjustEvent = new AdjustEvent(eventToken);
        if (touristLogInTokenModel != null && touristLogInTokenModel.getUid() != null) {
            adjustEvent.addCallbackParameter("uid", touristLogInTokenModel.getUid());
        }
        adjustEvent.addCallbackParameter("oid", orderId);
        Adjust.trackEvent(adjustEvent);
    }

    public void trackAdjustEvent(String eventToken) {
        AdjustEvent adjustEvent = new AdjustEvent(eventToken);
        if (touristLogInTokenModel != null && touristLogInTokenModel.getUid() != null) {
            adjustEvent.addCallbackParameter("uid", touristLogInTokenModel.getUid());
        }
        Adjust.trackEvent(adjustEvent);
    }

    public Spanned getHtml(String value) {
        return Html.fromHtml(value);
    }

    /**
     * Resolves a colour resource id through ContextCompat. getContext() is null once the fragment
     * is detached, so call this only while attached.
     */
    public int getColour(int colour) {
        return ContextCompat.getColor(getContext(), colour);
    }

    /**
     * Masks off the alpha byte and prints six upper-case hex digits: 0xFF112233 becomes "#112233",
     * and a fully transparent 0x00FF0000 still becomes "#FF0000".
     */
    public String intToHex(int colour) {
        return String.format("#%06X", 0xFFFFFF & colour);

    }

    /**
     * Each of these builders returns a new Preference with a fixed name and value, so callers can
     * add it to a list without sharing instances.
     */
    private Preference getFormalWithCrease() {
        Preference preference = new Preference();
        preference.setName("FormalTrouser");
        preference.setValue("With Crease");
        return preference;
    }

    private Preference getInFormalWithCrease() {
        Preference preference = new Preference();
        preference.setName("InformalTrouser");
        preference.setValue("With Crease");
        return preference;
    }

    /**
     * Serializes nine preferences in fixed order with Gson into a JSON array of name/value
     * objects. The note entry is an empty string and donotreject is YES.
     */
    public String defaultNewMAP() {
        List<Preference> list = new ArrayList<>();
        Preference preference = new Preference();
        preference.setName("trousers_crease");
        preference.setValue("Default");
        list.add(preference);
        preference = new Preference();
        preference.setName("trousers_hanger");
        preference.setValue("Standard Hanger");
        list.add(preference);
        preference = new Preference();
        preference.setName("color_separation");
        preference.setValue("NO");
        list.add(preference);
        preference = new Preference();
        preference.setName("note");
        preference.setValue("");
        list.add(preference);
        preference = new Preference();
        preference.setName("donotreject");
        preference.setValue("YES");
        list.add(preference);
        preference = new Preference();
        preference.setName("homelinen_starch");
        preference.setValue("With Starch");
        list.add(preference);
        preference = new Preference();
        preference.setName("shirts_starch");
        preference.setValue("With Starch");
        list.add(preference);
        preference = new Preference();
        preference.setName("shirts_folded");
        preference.setValue("Hanger");
        list.add(preference);
        preference = new Preference();
        preference.setName("lagoon_wash");
        preference.setValue("NO");
        list.add(preference);
        return mGson.toJson(list);
    }
    /**
     * From API 26 on, tells the VideoView to request no audio focus when it plays; on older
     * versions the call is skipped.
     */
    public void stopAudio(VideoView videoView){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            videoView.setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE);
        }
    }

    /**
     * Builds a seven-entry list from the private builders: shirts on hanger, no stain, no starch,
     * formal with crease, informal without crease, empty note and standard hanger. It passes the
     * JSON to IpAddress.e and returns the same JSON.
     */
    public String defaultMAP() {
        List<Preference> list = new ArrayList<>();
        list.add(getHanger());
        list.add(getStainNo());
        list.add(getStarchNo());
        list.add(getFormalWithCrease());
        list.add(getInformalWithoutCrease());
        list.add(getNotes(""));
        list.add(getStandardHanger());
        IpAddress.e("preferences" + mGson.toJson(list));
        return mGson.toJson(list);
    }

    public Preference getInformalWithoutCrease() {
        Preference preference = new Preference();
        preference.setName("InformalTrouser");
        preference.setValue("Without Crease");
        return preference;
    }

    private Preference getStandardHanger() {
        Preference preference = new Preference();
        preference.setName("TrousersHanged");
        preference.setValue("Standard Hanger");
        return preference;
    }

    private Preference getNotes(String note) {
        Preference preference = new Preference();
        preference.setName("Note");
        preference.setValue(note);
        return preference;
    }

    private Preference getWithCrease() {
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

    private Preference getStarchNo() {
        Preference preference = new Preference();
        preference.setName("Starch");
        preference.setValue("No Starch");
        return preference;
    }

    private Preference getStainNo() {
        Preference preference = new Preference();
        preference.setName("Stain");
        preference.setValue("No");
        return preference;
    }

    private Preference getHanger() {
        Preference preference = new Preference();
        preference.setName("Shirts");
        preference.setValue("Hanger");
        return preference;
    }

    /**
     * Sorts the list in place. Comparing rhs to lhs puts isDefault true before false, and because
     * Collections.sort is stable, addresses keep their existing order within each group.
     */
    public void sortAddress(List<AllAddressModel> list) {
        // default addresses first
        Collections.sort(list, (lhs, rhs) -> Boolean.compare(rhs.isDefault(), lhs.isDefault()));

    }

    /**
     * Checks the argument against EMAIL_PATTERN. It recompiles the pattern on every call and
     * stores the pattern and matcher in fields, and a null argument throws.
     */
    public boolean validate(final String hex) {

        pattern = Pattern.compile(EMAIL_PATTERN);
        matcher = pattern.matcher(hex);
        return matcher.matches();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // Every @Inject field is null until this injection runs, so helpers that use them must not
        // be called before onCreate. The cast requires the host activity's application to be
        // MainApplication.
        super.onCreate(savedInstanceState);
        mainApplication = (MainApplication) getActivity().getApplication();
        mainApplication.getNetComponent().inject(this);
    }

    /**
     * "payNow" and "Cash" hold booleans that read false when unset. "Cash" is a different key from
     * the string key "CASH" used by getPayment and setPayment.
     */
    public void setPayNowAvailable(boolean isAvailable) {
        mSharedPreferences.edit().putBoolean("payNow", isAvailable).apply();
    }
    /**
     * Returns null when no payment data was stored.
     */
    public String getPaymentData(){
        return mSharedPreferences.getString("paymentData",null);
    }
    public void setPaymentData(String data){
        mSharedPreferences.edit().putString("paymentData", data).apply();
    }
    public boolean isPayNowAvailable() {
        return mSharedPreferences.getBoolean("payNow", false);
    }

    public void setCashAvailable(boolean isAvailable) {
        mSharedPreferences.edit().putBoolean("Cash", isAvailable).apply();
    }

    public boolean isCashAvailable() {
        return mSharedPreferences.getBoolean("Cash", false);
    }

    /**
     * Returns 0 when no ptid was stored.
     */
    public int getDefaultPtid() {
        return mSharedPreferences.getInt("ptid", 0);
    }

    public void setDefaultPtid(int ptid) {
        mSharedPreferences.edit().putInt("ptid", ptid).apply();
    }
    /**
     * Writes ptid and paymentTypeId through two separate apply calls, so they are committed as two
     * edits rather than one.
     */
    public void setDefaultPtid(int ptid,String paymentTypeId) {
        mSharedPreferences.edit().putInt("ptid", ptid).apply();
        mSharedPreferences.edit().putString("paymentTypeId", paymentTypeId).apply();
    }

    /**
     * JSON text of the saved address list, or null when none was saved; getListAddress parses it.
     */
    public String getAddress() {
        return mSharedPreferences.getString("ADDRESS", null);
    }

    public void setAddress(String string) {
        IpAddress.e("address saved");
        mSharedPreferences.edit().putString("ADDRESS", string).apply();
    }

    public String getPayment() {
        return mSharedPreferences.getString("CASH", null);
    }

    public void setPayment(String string) {
        IpAddress.e("paymemt saved");
        mSharedPreferences.edit().putString("CASH", string).apply();
    }

    /**
     * True only when there is an active network that is both available and connected. A null
     * NetworkInfo, as with no active network, gives false.
     */
    public boolean isNetworkAvailable() {
        NetworkInfo nwinfo = connectivityManager.getActiveNetworkInfo();
        return nwinfo != null && nwinfo.isAvailable() && nwinfo.isConnected();
    }
    /**
     * Same check as isNetworkAvailable, but on failure it shows the nointernet string as a short
     * toast when an activity is attached.
     */
    public boolean isNetworkAvailableToast() {
        NetworkInfo nwinfo = connectivityManager.getActiveNetworkInfo();
        if(nwinfo != null && nwinfo.isAvailable() && nwinfo.isConnected()){
            return true;
        }
        if(getActivity() !=null){
            Toast.makeText(getActivity(),getString(R.string.nointernet),Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    public <T> T getObject(String json, Class<T> tClass) {
        return mGson.fromJson(json, tClass);
    }

    /**
     * Hides the keyboard for whichever view has focus. Any exception, such as no attached
     * activity, is swallowed and the call does nothing.
     */
    public void hideSoftkeyboard() {
        try {
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Uses the application context, so the toast can be shown without an attached activity. A null
     * message, or a call before onCreate, shows nothing.
     */
    public void showToast(String msg) {
        if (mainApplication != null && msg != null) {
            Toast.makeText(mainApplication, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Parses a JSON array into a list of tClass by passing a ListOfSomething built from tClass to
     * Gson as the target type. Gson returns null for null json, so getListAddress and
     * getListPayment give null when nothing was saved.
     */
    public <T> List<T> getList(String json, Class<T> tClass) {
        return mGson.fromJson(json, new ListOfSomething(tClass));
    }

    /**
     * Copies each map entry into an unbuilt FormBody.Builder so callers can add more fields, as
     * the FormBody overload of Post_ResponsesClass2 does with "ver". A null map, key or value
     * makes it throw, and it then returns null.
     */
    public FormBody.Builder createRequestBody2(Map<String, String> stringMap) {
        try {
            FormBody.Builder formBuilder = new FormBody.Builder();
            for (Map.Entry<String, String> entry : stringMap.entrySet()) {
                formBuilder.add(entry.getKey(), entry.getValue());
            }
            return formBuilder;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Has the same body as createRequestBody2. It returns null instead of a builder if any entry
     * fails to add, so callers must check before passing the result on.
     */
    public FormBody.Builder createRequestBody(Map<String, String> stringMap) {
        try {
            FormBody.Builder formBuilder = new FormBody.Builder();
            for (Map.Entry<String, String> entry : stringMap.entrySet()) {
                formBuilder.add(entry.getKey(), entry.getValue());
            }
            return formBuilder;
        } catch (Exception e) {
            return null;
        }
    }

    public List<AllAddressModel> getListAddress() {
        return getList(getAddress(), AllAddressModel.class);
    }

    public List<ModelCard> getListPayment() {
        return getList(getPayment(), ModelCard.class);
    }

    /**
     * Clears the stored session before starting SplashScreen. The flags start it in a new task and
     * clear the old one, and finishing the current activity requires the fragment to be attached.
     */
    public void removeUser() {
        removeUSERDATA();
        Intent intent = new Intent(getContext(), SplashScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Resets email and password, clears the login model and wipes every SharedPreferences key,
     * including address, payment and preference data.
     */
    public void removeUSERDATA() {
        touristLogInTokenModel.setEmail(null);
        touristLogInTokenModel.setPassword(null);
        touristLogInTokenModel.clear();
        mSharedPreferences.edit().clear().apply();
    }

    /**
     * Never returns null: the builder is created on first use with the current activity and then
     * reused.
     */
    public AlertDialog.Builder setAlert() {
        if (mAlertDialog == null) {
            mAlertDialog = new AlertDialog.Builder(getActivity());
        }
        return mAlertDialog;
    }

    /**
     * Each call overwrites the title, message and OK button on the shared builder, and show()
     * creates a new dialog from it. OK only dismisses.
     */
    public void showMessage(String title, String msg) {
        if (setAlert() != null) {
            mAlertDialog.setTitle(title);
            mAlertDialog.setMessage(msg);
            mAlertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            mAlertDialog.show();
        }
    }

    /**
     * Builds a non-cancelable dialog from R.layout.loading with a transparent window, hides its
     * message view, and loads the progress drawable into the image through GlideApp with an
     * android.resource URI. Any exception is swallowed, which can leave dialog or tvmessage null
     * or only partly set up.
     */
    public void getProgressDialogue(Context mContext) {
        try {
            dialog = new AlertDialog.Builder(mContext).create();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View dialogLayout = inflater.inflate(R.layout.loading, null);
            final AppCompatImageView iv = dialogLayout.findViewById(R.id.iv);
            tvmessage = dialogLayout.findViewById(R.id.tvmessage);
            tvmessage.setVisibility(View.GONE);
            GlideApp.with(mContext).load("android.resource://" + mContext.getPackageName() + "/drawable/progress")
                    .into(iv);
            dialog.setView(dialogLayout);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
        }

    }

    /**
     * Shows the loading dialog with message only if it is not already showing. A second call while
     * it is showing leaves the old message in place.
     */
    public void showDialog(String message) {
        try {
            if (dialog != null && !dialog.isShowing()) {
                if (tvmessage != null) {
                    tvmessage.setVisibility(View.VISIBLE);
                    tvmessage.setText(message);
                }
                dialog.show();
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows the dialog without touching tvmessage. A message left visible by showDialog(String),
     * and not reset by hideDialog(String), appears again.
     */
    public void showDialog() {
        try {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Hides tvmessage before dismissing, so the next showDialog() shows only the animation.
     */
    public void hideDialog(String message) {
        try {
            if (dialog != null && dialog.isShowing()) {
                if (tvmessage != null) {
                    tvmessage.setVisibility(View.GONE);
                }
                dialog.dismiss();
            }
        } catch (Exception e) {

        }
    }

    public void hideDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Writes the body of a copy of the request into an okio Buffer and passes it, prefixed by
     * "post" and error, to IpAddress.e. A request without a body throws inside, and the exception
     * is swallowed.
     */
    private void bodyToString(Request request, String error) {
        try {
            Request copy = request.newBuilder().build();
            Buffer buffer = new Buffer();
            copy.body().writeTo(buffer);
            IpAddress.e("post" + error + "\n" + buffer.readUtf8() + "\n");
        } catch (IOException e) {
            IpAddress.e("post" + error + " error" + "\n");
        } catch (Exception e) {
        }
    }

    /**
     * Sends jsson as an application/json POST synchronously through the Firebase Performance
     * wrapper, so it must run off the main thread. The response must be a JSON object with an
     * integer field s. Unlike the other overloads, when s is 100 this one still returns the body
     * after scheduling the logout.
     */
    public String Post_ResponsesClass2(String Url, String jsson) {
        String responseBody = null;
        try {
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(JSON, jsson);
            Request request = new Request.Builder()
                    .url(Url)
                    .post(body)
                    .build();
            mRequest = request;
            Response response = FirebasePerfOkHttpClient.execute(mOkHttpClient.newCall(request));
            // string() reads the whole body once; the response cannot be read again afterwards.
            responseBody = response.body().string();
            // A response that is not a JSON object, or that lacks an integer s, lands in the
            // JSONException catch, and the method returns null even though the server answered.
            final JSONObject jsonObject = new JSONObject(responseBody);
            // status 100: the session is no longer valid
            if (jsonObject.getInt("s") == 100) {

                // The toast and logout must run on the UI thread because this method runs on a
                // background thread. getActivity() is null once the fragment is detached, which
                // throws here and lands in the generic catch.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(jsonObject.optString("error"));
                        mainApplication.removeUser(getActivity());
                    }
                });
            }
            return responseBody;
        } catch (JSONException e) {
            IpAddress.e("post" + Url + e.toString());
        } catch (IOException e) {
            IpAddress.e("post" + Url + e.toString());
        } catch (Exception e) {
            IpAddress.e("post" + Url + e.toString());
        }
        return null;
    }


    /**
     * Adds a "ver" field to the form, falling back to the versionname string resource if the first
     * add throws, then posts synchronously. Any failure, a non-JSON answer, or s equal to 100
     * gives null.
     */
    public String Post_ResponsesClass2(String Url, FormBody.Builder jsson) {
        try {
            Url.equalsIgnoreCase("https://api.service.example:14161/api/pricing/get");
            try {
                jsson.add("ver", "2.94");
            } catch (Exception e) {

                jsson.add("ver", getString(R.string.versionname));

            }
            Request request = new Request.Builder()
                    .url(Url)
                    .post(jsson.build())
                    .build();
            mRequest = request;
            Response response = FirebasePerfOkHttpClient.execute(mOkHttpClient.newCall(request));
            String responseBody = response.body().string();
            final JSONObject jsonObject = new JSONObject(responseBody);
            if (jsonObject.getInt("s") == 100) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(jsonObject.optString("error"));
                        mainApplication.removeUser(getActivity());
                    }
                });
                return null;
            }
            return responseBody;
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Posts the map as text/plain in its toString form rather than as JSON, so a typical map
     * holding uid=7 is sent as {uid=7, ver=2.94} or with the keys in another order. put throws on
     * an unmodifiable map; the fallback put then throws too, and the method returns null.
     */
    public String Post_ResponsesClass2(String Url, Map<String, Object> stringMap) {
        String type = "text/plain";
        try {
            try {
                stringMap.put("ver", "2.94");
            } catch (Exception e) {
                try {
                    stringMap.put("ver", getString(R.string.versionname));
                } catch (Exception ex) {
                    return null;
                }
            }

            Request request = new Request.Builder()
                    .url(Url)
                    .post(RequestBody.create(MediaType.parse(type), stringMap.toString()))
                    .build();
            mRequest = request;
            Response response = FirebasePerfOkHttpClient.execute(mOkHttpClient.newCall(request));
            String responseBody = response.body().string();
            final JSONObject jsonObject = new JSONObject(responseBody);
            if (jsonObject.getInt("s") == 100) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(jsonObject.optString("error"));
                        mainApplication.removeUser(getActivity());
                    }
                });
                return null;
            }
            return responseBody;
        } catch (Exception e) {
            return null;
        }
    }

    public void fabric_more(String activityname) {
    }

    public void firebase_create_event(String activityname) {
    }

    public void setDebugDate(Map<String, String> map) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the subclass layout without attaching it, because the fragment framework
        // attaches the returned view itself.
        return inflater.inflate(getFragmentLayout(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens first so that subclass view fields exist before the rest of setup. The
        // unbinder stored here is released in onDestroyView.
        injectViews(view);

        try {
            connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Exception e) {
            IpAddress.e("net_fragmant" + e.toString());
        }
        try {
            // The progress dialog is rebuilt for every new view and bound to the current activity.
            getProgressDialogue(getActivity());
        } catch (Exception e) {
            IpAddress.e("base_fragment" + e.toString());
        }
    }

    /**
     * Layout resource that each subclass must return for onCreateView.
     */
    protected abstract int getFragmentLayout();
    /*
     *
     * Unbind View's
     */

    @Override
    public void onDestroyView() {
        // Requires onViewCreated to have stored an unbinder. Unbinding before super clears the
        // bound view references as the view goes away.
        unbinder.unbind();
        super.onDestroyView();
    }

    private void injectViews(View view) {
        unbinder = ButterKnife.bind(this, view);
    }
}
