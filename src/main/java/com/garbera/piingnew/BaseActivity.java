/*
 * Abstract base for the app's activities. It injects shared services, turns a map of selected
 * services into a cart model, expands that cart into flat order lines, and wraps analytics, HTTP,
 * dialogs and stored settings. onCreate must run before other members are used: it gets the
 * keyboard service, injects the @Inject fields through the application's network component, builds
 * the loading dialog and loads the item-name map. onCart reads that map to rename items while it
 * builds a UserCartModel keyed by service code. getModels or getModels2 then expand such a cart
 * into LoadWashModel lines whose type code pairs the service with an order speed of "E" or "R".
 * Settings are kept in the injected SharedPreferences and serialised with the injected Gson, and
 * both blocking HTTP helpers end the session through the application when a response carries
 * status 100.
 */
package com.garbera.piingnew;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.appsflyer.AppsFlyerLib;
import com.com.garbera.model.AllAddressModel;
import com.com.garbera.model.CartModel;
import com.com.garbera.model.ItemModel;
import com.com.garbera.model.ListOfSomething;
import com.com.garbera.model.LoadWashModel;
import com.com.garbera.model.ModelCard;
import com.com.garbera.model.OrderModel;
import com.com.garbera.model.GarberaSModel;
import com.com.garbera.model.Preference;
import com.com.garbera.model.ProfileModel;
import com.com.garbera.model.ServiceCartModel;
import com.com.garbera.model.SuccessItemNameModel;
import com.com.garbera.model.TouristLogInTokenModel;
import com.com.garbera.model.UserCartModel;
import com.com.garbera.model.wfdetails;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbera.piingnew.lifecycle.MainActivityLifeCycle;
import com.garbera.piingnew.piinginterface.GarberaApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.socket.client.Socket;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Retrofit;

/**
 * Because the class is a MediaPlayer.OnErrorListener, the activity itself can be registered for
 * playback errors, and onError below handles them.
 */
public abstract class BaseActivity extends BaseKotlinActivity implements MediaPlayer.OnErrorListener {
    /**
     * Assigned in onCreate from getApplication(), so it is null before that point; logout checks
     * for this.
     */
    public MainApplication mainApplication;

    /**
     * Loading dialog built by getProgressDialogue. It stays null if building failed, which is why
     * every show and hide method checks it first.
     */
    public AlertDialog dialog;
    /**
     * Map from item code to display name, filled by getItemNames from the cache or the API. While
     * it is null, setItemNameByIC leaves names untouched.
     */
    public HashMap<String, String> itemNames;

    /**
     * One builder shared by every showMessage call and created lazily by setAlert, so each call
     * overwrites the title, message and button set by the previous one.
     */
    public AlertDialog.Builder mAlertDialog;

    MainActivityLifeCycle mainActivityLifeCycle;

    public boolean validate(String email) {
        pattern = Pattern.compile(EMAIL_PATTERN);
        matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * On API 26 and later, sets the video's audio focus request to AUDIOFOCUS_NONE, so starting
     * playback does not request audio focus. On older versions, where that setter does not exist,
     * the call does nothing.
     */
    public void stopAudio(VideoView video){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            video.setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE);
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super so the animation applies to the finishing transition: 0 means the
        // activity coming back has no enter animation, while this one slides out to the bottom.
        overridePendingTransition(0, R.anim.slide_out_to_bottom);
    }

    /**
     * Delegates sign-out to the application and does nothing when onCreate has not yet set the
     * application reference.
     */
    public void logout() {
        if (mainApplication != null) {
            mainApplication.removeUser(this);
        }
    }

    public AlertDialog alertDialog;
    /**
     * Holds the request most recently built by Get_responseclass or Post_ResponsesClass2; each
     * call replaces it.
     */
    Request mRequest;
    /**
     * Injected session model. Its uid and token t are sent with API calls and put on the cart, and
     * its uid is attached to analytics events when present.
     */
    @Inject
    public TouristLogInTokenModel touristLogInTokenModel;

    /**
     * Writes the flag and the plan amount as two separate preference edits. It then mirrors both
     * onto the in-memory session model so readers of either source see the same values; the mirror
     * step is skipped when the model is null.
     */
    public void setGarberaPass(boolean garberaPass, String plan) {
        mSharedPreferences.edit().putBoolean("garberaPass", garberaPass).apply();
        mSharedPreferences.edit().putString("planAmount", plan).apply();
        if (touristLogInTokenModel != null) {
            touristLogInTokenModel.setPass(garberaPass);
            touristLogInTokenModel.setAmount(plan);
        }

    }

    /**
     * Injected analytics instance used by firebase_create_event and sendFirebaseAnalytics.
     */
    @Inject
    FirebaseAnalytics mFirebaseAnalytics;


    /**
     * Order matters: imm is needed by the keyboard helpers, injection must precede getItemNames
     * (which reads the injected preferences, API service and session model), and subclasses
     * calling super.onCreate receive every injected field from this point on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mainApplication = (MainApplication) getApplication();
        mainApplication.getNetComponent().inject(this);
        try {
            // Building the dialog can fail, for example on inflation. The failure is only logged,
            // so dialog may remain null and callers rely on the null checks in showDialog and
            // hideDialog.
            getProgressDialogue(this);
        } catch (Exception e) {
            IpAddress.e("progress"+e.toString());
        }
        getItemNames();
    }

    /**
     * Sends one Adjust event for the given token, adding the session uid as a callback parameter
     * only when the model and its uid are non-null.
     */
    public void trackAdjustEvent(String token){
        AdjustEvent event = new AdjustEvent(token);
        if (touristLogInTokenModel!= null && touristLogInTokenModel.getUid()!= null) {
            event.addCallbackParameter("uid", touristLogInTokenModel.getUid());
        }
        Adjust.trackEvent(event);
    }


    /**
     * Each named event first goes to Adjust through trackAdjustEvents, then to AppsFlyer with a
     * fresh map. The uid is added only when it is non-blank after trimming, so "  " is skipped. A
     * null event name sends nothing to either service.
     */
    public void trackEventAppsFlyer(Context context, String eventName) {
        if (eventName != null) {
            trackAdjustEvents(eventName);
            Map<String, Object> eventValue = new HashMap<>();
            if (touristLogInTokenModel!= null && touristLogInTokenModel.getUid()!= null && touristLogInTokenModel.getUid().trim().length()>0){
                eventValue.put("uid",touristLogInTokenModel.getUid());
            }
            // The event name is stored as both key and value, so an event "AF_BOOK_ORDER" carries
            // the pair AF_BOOK_ORDER=AF_BOOK_ORDER.
            eventValue.put(eventName, eventName);
            AppsFlyerLib.getInstance().trackEvent(context, eventName, eventValue);
        }
    }



    /**
     * On failure, only the loading dialog is hidden. Nothing is cached under "itemNames", so the
     * next getItemNames call with a network tries the API again.
     */
    private void onErrorGetItemName(Throwable throwable) {
        hideDialog();
    }

    /**
     * Service keys compared, after trimming, against the keys of the map given to onCart and of
     * the cart's bag map in getModels. Keys with no matching case are skipped.
     */
    public static final String CL = "CA";
    public static final String CT = "CT";
    public static final String LC = "LE";

    public static final String dc = "DC";
    public static final String dcg = "DCG";

    public static final String irn = "IR";

    public static final String wandf = "WF";
    public static final String wandi = "WI";


    /**
     * Builds a UserCartModel whose services map holds one ServiceCartModel per recognised key of
     * the input. Area and weight services (CL and WF) use only the first detail of their list; the
     * others become one ItemModel per detail. Details are read with getQ as quantity or weight,
     * getIp as unit price, getIn as name and getIic as item code. Numeric strings are parsed with
     * Double.valueOf or Integer.valueOf, so a malformed number throws NumberFormatException out of
     * this method.
     */
    public UserCartModel onCart(Map<String, List<wfdetails>> services) {
        UserCartModel userCartModel = new UserCartModel();
        // Both uid and token must be present, otherwise an empty UserCartModel with no services is
        // returned. The session model itself must be non-null because it is read without a check.
        if (touristLogInTokenModel.getUid() != null && touristLogInTokenModel.getT() != null) {
            userCartModel.setUid(touristLogInTokenModel.getUid());
            userCartModel.setT(touristLogInTokenModel.getT());
            List<CartModel> models = new ArrayList<>();
            HashMap<String, ServiceCartModel> bag = new HashMap<>();
            // Each entry adds at most one CartModel to the local list and one ServiceCartModel to
            // bag under the same key, so a key appears once in the result.
            for (Map.Entry<String, List<wfdetails>> entry : services.entrySet()) {
                String key = entry.getKey();
                List<wfdetails> services1 = entry.getValue();
                if (key != null) {
                switch (key.trim()) {
                    case CL:
                        CartModel cartModel = new CartModel();
                        cartModel.setServiceType(CL);
                        // Area pricing uses only the first detail. Its quantity serves as both
                        // weight and area, and the total is area times unit price: Q "2.5" with Ip
                        // "4" gives total "10.0".
                        if (services1 != null && !(services1.size() <= 0)) {
                            cartModel.setWeight(services1.get(0).getQ());
                        }
                        ServiceCartModel serviceCartModel = new ServiceCartModel();
                        serviceCartModel.setArea(services1.get(0).getQ());
                        serviceCartModel.setTotal(String.valueOf(Double.valueOf(services1.get(0).getQ()) * Double.valueOf(services1.get(0).getIp())));
                        serviceCartModel.setPrice(services1.get(0).getIp());
                        models.add(cartModel);
                        bag.put(CL, serviceCartModel);
                        break;
                    // Builds one ItemModel per detail. The price is normalised through Double, so
                    // "12" becomes "12.0", and the total is price times integer quantity: Ip "12"
                    // with Q "3" gives total "36.0". A quantity such as "2.5" is not an integer
                    // string and throws. A null or empty list adds nothing to bag for this key.
                    case dc:
                        CartModel cartModel1 = new CartModel();
                        if (services1 != null && !(services1.size() <= 0)) {
                            List<ItemModel> items = new ArrayList<>();
                            for (wfdetails details : services1) {
                                ItemModel itemModel = new ItemModel();
                                itemModel.setItemName(details.getIn());
                                itemModel.setItemType(details.getIic());
                                itemModel.setQty(Integer.valueOf(details.getQ()));
                                itemModel.setPrice(String.valueOf(Double.valueOf(details.getIp())));
                                itemModel.setTotal(String.valueOf(Double.valueOf(details.getIp()) * Integer.valueOf(details.getQ())));
                                // Looks up the display name by item code and writes it into the
                                // caller's detail, replacing its name in the input list. The
                                // ItemModel above already copied the name read before this step.
                                setItemNameByIC(details,itemModel.getItemType());
                                items.add(itemModel);
                            }
                            cartModel1.setItems(items);
                            cartModel1.setServiceType(dc);
                            models.add(cartModel1);
                            ServiceCartModel serviceCartModel1 = new ServiceCartModel();
                            serviceCartModel1.setItems(items);
                            bag.put(dc, serviceCartModel1);
                        }

                        break;
                    // Same per-item build as the DC branch, stored under DCG.
                    case dcg:
                        CartModel gdCartModel = new CartModel();
                        if (services1 != null && !(services1.size() <= 0)) {
                            List<ItemModel> items = new ArrayList<>();
                            for (wfdetails details : services1) {
                                ItemModel itemModel = new ItemModel();
                                itemModel.setItemType(details.getIic());
                                itemModel.setItemName(details.getIn());
                                itemModel.setQty(Integer.valueOf(details.getQ()));
                                itemModel.setPrice(String.valueOf(Double.valueOf(details.getIp())));
                                itemModel.setTotal(String.valueOf(Double.valueOf(details.getIp()) * Integer.valueOf(details.getQ())));
                                setItemNameByIC(details,itemModel.getItemType());
                                items.add(itemModel);
                            }
                            gdCartModel.setItems(items);
                            gdCartModel.setServiceType(dcg);
                            models.add(gdCartModel);
                            ServiceCartModel serviceCartModel1 = new ServiceCartModel();
                            serviceCartModel1.setItems(items);
                            bag.put(dcg, serviceCartModel1);
                        }
                        break;
                    // Same per-item build as the DC branch, stored under IR.
                    case irn:
                        CartModel cartModel2 = new CartModel();
                        if (services1 != null && !(services1.size() <= 0)) {
                            List<ItemModel> items = new ArrayList<>();
                            for (wfdetails details : services1) {
                                ItemModel itemModel = new ItemModel();
                                itemModel.setItemName(details.getIn());
                                itemModel.setItemType(details.getIic());
                                itemModel.setQty(Integer.valueOf(details.getQ()));
                                itemModel.setPrice(String.valueOf(Double.valueOf(details.getIp())));
                                itemModel.setTotal(String.valueOf(Double.valueOf(details.getIp()) * Integer.valueOf(details.getQ())));
                                setItemNameByIC(details,itemModel.getItemType());
                                items.add(itemModel);
                            }
                            cartModel2.setItems(items);
                            cartModel2.setServiceType(irn);
                            models.add(cartModel2);
                            ServiceCartModel serviceCartModel1 = new ServiceCartModel();
                            serviceCartModel1.setItems(items);
                            bag.put(irn, serviceCartModel1);
                        }

                        break;

                    // Weight pricing uses the first detail only. Its name field carries the
                    // minimum weight, stored as Mw, and its quantity carries the weight.
                    case wandf:
                        CartModel cartModel3 = new CartModel();
                        cartModel3.setServiceType(wandf);
                        ServiceCartModel serviceCartModel2 = new ServiceCartModel();
                        serviceCartModel2.setMw(services1.get(0).getIn());

                        serviceCartModel2.setWeight(services1.get(0).getQ());
                        // below the minimum weight the minimum weight is charged
                        if (Double.valueOf(services1.get(0).getQ()) < 5) {
                            // The threshold is the literal 5, compared with the quantity; a weight
                            // of exactly 5 is kept. Example: Q "3", In "5", Ip "2" turns Q into
                            // "5" and gives total "10.0" and cart weight "5.0", while the service
                            // weight set just above keeps "3". The change is written into the
                            // caller's detail.
                            services1.get(0).setQ(services1.get(0).getIn());
                        }
                        serviceCartModel2.setTotal(String.valueOf(Double.valueOf(services1.get(0).getQ()) * Double.valueOf(services1.get(0).getIp())));
                        serviceCartModel2.setPrice(services1.get(0).getIp());
                        if (services1 != null && !(services1.size() <= 0)) {
                            try {
                                // Normalises the weight through Double, so "5" is stored as "5.0";
                                // a value Double cannot parse is stored as the raw string instead.
                                cartModel3.setWeight(String.valueOf(Double.valueOf(services1.get(0).getQ())));
                            } catch (Exception e) {
                                cartModel3.setWeight(String.valueOf(services1.get(0).getQ()));
                            }
                        }
                        models.add(cartModel3);
                        bag.put(wandf, serviceCartModel2);
                        break;
                    // Same per-item build as the DC branch, stored under WI.
                    case wandi:
                        CartModel cartModel4 = new CartModel();
                        if (services1 != null && !(services1.size() <= 0)) {
                            List<ItemModel> items = new ArrayList<>();
                            for (wfdetails details : services1) {
                                ItemModel itemModel = new ItemModel();
                                itemModel.setItemType(details.getIic());
                                itemModel.setItemName(details.getIn());
                                itemModel.setQty(Integer.valueOf(details.getQ()));
                                itemModel.setPrice(String.valueOf(Double.valueOf(details.getIp())));
                                itemModel.setTotal(String.valueOf(Double.valueOf(details.getIp()) * Integer.valueOf(details.getQ())));
                                setItemNameByIC(details,itemModel.getItemType());
                                items.add(itemModel);
                            }
                            cartModel4.setItems(items);
                            cartModel4.setServiceType(wandi);
                            models.add(cartModel4);
                            ServiceCartModel serviceCartModel1 = new ServiceCartModel();
                            serviceCartModel1.setItems(items);
                            bag.put(wandi, serviceCartModel1);
                        }
                        break;
                    // Same per-item build as the DC branch, stored under LE.
                    case LC:
                        CartModel cartModel5 = new CartModel();
                        if (services1 != null && !(services1.size() <= 0)) {
                            List<ItemModel> items = new ArrayList<>();
                            for (wfdetails details : services1) {
                                ItemModel itemModel = new ItemModel();
                                itemModel.setItemType(details.getIic());
                                itemModel.setItemName(details.getIn());
                                itemModel.setQty(Integer.valueOf(details.getQ()));
                                itemModel.setPrice(String.valueOf(Double.valueOf(details.getIp())));
                                itemModel.setTotal(String.valueOf(Double.valueOf(details.getIp()) * Integer.valueOf(details.getQ())));
                                setItemNameByIC(details,itemModel.getItemType());
                                items.add(itemModel);
                            }
                            cartModel5.setItems(items);
                            cartModel5.setServiceType(LC);
                            models.add(cartModel5);
                            ServiceCartModel serviceCartModel1 = new ServiceCartModel();
                            serviceCartModel1.setItems(items);
                            bag.put(LC, serviceCartModel1);
                        }
                        break;
                }
                }
            }
            // Only the bag map is attached to the returned model; it is what getModels later reads
            // back through getBags.
            userCartModel.setServices(bag);
        }

        return userCartModel;
    }

    /**
     * Replaces the detail's name only when the map is loaded, the code is non-null and the map
     * contains that code; otherwise the existing name stays.
     */
    private void setItemNameByIC(wfdetails details, String itemType) {
        if (itemNames!= null && itemType!= null && itemNames.containsKey(itemType)){
            details.setIn(itemNames.get(itemType));
        }
    }

    /**
     * Status 1 means success. The map is kept in memory and also stored as JSON under "itemNames",
     * which makes later getItemNames calls read the cache instead of the network. For any other
     * status nothing is stored.
     */
    private void onSuccessGetItemName(SuccessItemNameModel successItemNameModel) {
        hideDialog();
        if (successItemNameModel.getS() == 1) {
            itemNames = successItemNameModel.getItemNames();
            mSharedPreferences.edit().putString("itemNames", mGson.toJson(itemNames)).apply();
        }
    }

    /**
     * Runs only with a session uid. With no cached map and a working network, it fetches names
     * from the API; if a cache exists, it parses the cache. Once the key exists, this method makes
     * no network call. With no cache and no network, itemNames keeps its current value.
     */
    public void getItemNames() {
        if (touristLogInTokenModel != null && touristLogInTokenModel.getUid() != null) {
            if (!mSharedPreferences.contains("itemNames") && isNetworkAvailable()) {
                // The request runs on the IO scheduler and both callbacks run on the main thread,
                // so they can touch the dialog. The subscription is not kept, so it is not
                // cancelled when the activity is destroyed.
                garberaApiService.priceGetItemNames(touristLogInTokenModel.getUid(), touristLogInTokenModel.getT()).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onSuccessGetItemName, this::onErrorGetItemName);
            } else {
                if (mSharedPreferences.contains("itemNames")) {
                    IpAddress.e("map " + mSharedPreferences.getString("itemNames", ""));
                    Type mapType = new TypeToken<HashMap<String, String>>() {
                    }.getType();
                    // The TypeToken subclass keeps the HashMap<String, String> generic types at
                    // runtime, which Gson needs to rebuild a typed map instead of a raw one.
                    itemNames = mGson.fromJson(mSharedPreferences.getString("itemNames", null), mapType);
                }
            }
        }
    }

    /**
     * Expands a cart into order lines using the order's speed. Each bag entry with a non-null key
     * and value yields lines whose type code pairs the service with the speed, for example DC with
     * "E" giving DC_E. Per-item services give one line per ItemModel with price, count, name and
     * item code; the area and weight services give a single line. Lines follow the iteration order
     * of the bag map.
     */
    public List<LoadWashModel> getModels(UserCartModel model, OrderModel orderModel) {
        Iterator iterator = model.getBags().entrySet().iterator();
        List<LoadWashModel> models = new ArrayList<>();
        if (iterator != null)
            while (iterator.hasNext()) {
                Map.Entry<String, ServiceCartModel> entry = (Map.Entry<String, ServiceCartModel>) iterator.next();
                ServiceCartModel cartModel = entry.getValue();
                String key = entry.getKey();
                if (key != null && cartModel != null) {
                    switch (key.trim()) {
                        case CL:
                            LoadWashModel loadWashModel = new LoadWashModel();
                            // A speed other than "E" or "R" adds no line for this service, and a
                            // null speed throws NullPointerException from the string switch.
                            switch (orderModel.getOrderSpeed()) {
                                case "E":
                                    loadWashModel.setServiceType(CL);
                                    // The area line carries the unit price and the fixed code
                                    // ic_cl but no count or name.
                                    loadWashModel.setType(ca_e);
                                    loadWashModel.setIp(cartModel.getPrice());
                                    loadWashModel.setIc(ic_cl);
                                    models.add(loadWashModel);
                                    break;
                                case "R":
                                    loadWashModel.setType(ca_r);
                                    loadWashModel.setServiceType(CL);
                                    loadWashModel.setIp(cartModel.getPrice());
                                    loadWashModel.setIc(ic_cl);
                                    models.add(loadWashModel);
                                    break;
                            }
                            break;
                        case dc:
                            new LoadWashModel();
                            switch (orderModel.getOrderSpeed()) {
                                case "E":
                                    // Per-item lines copy price, quantity, name and item code from
                                    // each ItemModel. A null item list makes this loop throw
                                    // NullPointerException.
                                    for (ItemModel itemModel : cartModel.getItems()) {
                                        LoadWashModel loadWashModel2 = new LoadWashModel();
                                        loadWashModel2.setServiceType(dc);
                                        loadWashModel2.setType(dc_e);
                                        loadWashModel2.setIp(itemModel.getPrice());
                                        loadWashModel2.setCount(itemModel.getQty());
                                        loadWashModel2.setN(itemModel.getItemName());
                                        loadWashModel2.setIc(itemModel.getItemType());
                                        models.add(loadWashModel2);
                                    }
                                    break;
                                case "R":
                                    for (ItemModel itemModel : cartModel.getItems()) {
                                        LoadWashModel loadWashModel2 = new LoadWashModel();
                                        loadWashModel2.setServiceType(dc);
                                        loadWashModel2.setType(dc_r);
                                        loadWashModel2.setIp(itemModel.getPrice());
                                        loadWashModel2.setCount(itemModel.getQty());
                                        loadWashModel2.setN(itemModel.getItemName());
                                        loadWashModel2.setIc(itemModel.getItemType());
                                        models.add(loadWashModel2);
                                    }
                                    break;
                            }
                            break;
                        case dcg:
                            new LoadWashModel();
                            switch (orderModel.getOrderSpeed()) {
                                case "E":
                                    for (ItemModel itemModel : cartModel.getItems()) {
                                        LoadWashModel loadWashModel2 = new LoadWashModel();
                                        loadWashModel2.setServiceType(dcg);
                                        loadWashModel2.setType(gdc_e);
                                        loadWashModel2.setIp(itemModel.getPrice());
                                        loadWashModel2.setCount(itemModel.getQty());
                                        loadWashModel2.setN(itemModel.getItemName());
                                        loadWashModel2.setIc(itemModel.getItemType());
                                        models.add(loadWashModel2);
                                    }
                                    break;
                                case "R":
                                    for (ItemModel itemModel : cartModel.getItems()) {
                                        LoadWashModel loadWashModel2 = new LoadWashModel();
                                        loadWashModel2.setServiceType(dcg);
                                        loadWashModel2.setType(gdc_r);
                                        loadWashModel2.setIp(itemModel.getPrice());
                                        loadWashModel2.setCount(itemModel.getQty());
                                        loadWashModel2.setN(itemModel.getItemName());
                                        loadWashModel2.setIc(itemModel.getItemType());
                                        models.add(loadWashModel2);
                                    }
                                    break;
                            }
                            break;

                        case irn:
                            new LoadWashModel();
                            switch (orderModel.getOrderSpeed()) {
                                case "E":
                                    for (ItemModel itemModel : cartModel.getItems()) {
                                        LoadWashModel loadWashModel1 = new LoadWashModel();
                                        loadWashModel1.setServiceType(irn);
                                        loadWashModel1.setType(irn_e);
                                        loadWashModel1.setIp(itemModel.getPrice());
                                        loadWashModel1.setCount(itemModel.getQty());
                                        loadWashModel1.setN(itemModel.getItemName());
                                        loadWashModel1.setIc(itemModel.getItemType());
                                        models.add(loadWashModel1);
                                    }
                                    break;
                                case "R":
                                    for (ItemModel itemModel : cartModel.getItems()) {
                                        LoadWashModel loadWashModel1 = new LoadWashModel();
                                        loadWashModel1.setServiceType(irn);
                                        loadWashModel1.setType(irn_r);
                                        loadWashModel1.setIp(itemModel.getPrice());
                                        loadWashModel1.setCount(itemModel.getQty());
                                        loadWashModel1.setN(itemModel.getItemName());
                                        loadWashModel1.setIc(itemModel.getItemType());
                                        models.add(loadWashModel1);
                                    }
                                    break;
                            }
                            break;

                        // The weight line carries unit price, minimum weight and total weight. Its
                        // count is the weight truncated to an int: "5.0" gives 5 and "7.8" gives
                        // 7. A weight Double cannot parse leaves the count at its default, and the
                        // exception is swallowed.
                        case wandf:
                            LoadWashModel loadWashModel3 = new LoadWashModel();
                            loadWashModel3.setServiceType(wandf);
                            switch (orderModel.getOrderSpeed()) {
                                case "E":
                                    loadWashModel3.setIp(cartModel.getPrice());
                                    loadWashModel3.setMw(cartModel.getMw());
                                    loadWashModel3.setTwt(cartModel.getWeight());
                                    loadWashModel3.setIc(ic_wf);
                                    loadWashModel3.setType(wf_e);
                                    try {
                                        loadWashModel3.setCount(Double.valueOf(cartModel.getWeight()).intValue());
                                    } catch (Exception e) {

                                    }
                                    models.add(loadWashModel3);
                                    break;
                                case "R":
                                    loadWashModel3.setType(wf_r);
                                    loadWashModel3.setMw(cartModel.getMw());
                                    loadWashModel3.setIp(cartModel.getPrice());
                                    loadWashModel3.setTwt(cartModel.getWeight());
                                    loadWashModel3.setIc(ic_wf);
                                    try {
                                        loadWashModel3.setCount(Double.valueOf(cartModel.getWeight()).intValue());
                                    } catch (Exception e) {

                                    }
                                    models.add(loadWashModel3);
                            }
                            break;

                        // Per-item lines for WI using WI_E or WI_R.
                        case wandi:
                            switch (orderModel.getOrderSpeed()) {
                                case "E":
                                    for (ItemModel itemModel : cartModel.getItems()) {
                                        LoadWashModel loadWashModel4 = new LoadWashModel();
                                        loadWashModel4.setServiceType(wandi);
                                        loadWashModel4.setType(wi_e);
                                        loadWashModel4.setIp(itemModel.getPrice());
                                        loadWashModel4.setCount(itemModel.getQty());
                                        loadWashModel4.setN(itemModel.getItemName());
                                        loadWashModel4.setIc(itemModel.getItemType());
                                        models.add(loadWashModel4);
                                    }
                                    break;
                                case "R":
                                    for (ItemModel itemModel : cartModel.getItems()) {
                                        LoadWashModel loadWashModel4 = new LoadWashModel();
                                        loadWashModel4.setServiceType(wandi);
                                        loadWashModel4.setType(wi_r);
                                        loadWashModel4.setIp(itemModel.getPrice());
                                        loadWashModel4.setCount(itemModel.getQty());
                                        loadWashModel4.setN(itemModel.getItemName());
                                        loadWashModel4.setIc(itemModel.getItemType());
                                        models.add(loadWashModel4);
                                    }
                                    break;
                            }
                            break;

                        // Per-item lines for LE, typed LC_E or LC_R.
                        case LC:
                            new LoadWashModel();
                            switch (orderModel.getOrderSpeed()) {
                                case "E":
                                    for (ItemModel itemModel : cartModel.getItems()) {
                                        LoadWashModel leatherModel = new LoadWashModel();
                                        leatherModel.setServiceType(LC);
                                        leatherModel.setType(LC_E);
                                        leatherModel.setIp(itemModel.getPrice());
                                        leatherModel.setCount(itemModel.getQty());
                                        leatherModel.setN(itemModel.getItemName());
                                        leatherModel.setIc(itemModel.getItemType());
                                        models.add(leatherModel);
                                    }
                                    break;
                                case "R":
                                    for (ItemModel itemModel : cartModel.getItems()) {
                                        LoadWashModel leatherModel = new LoadWashModel();
                                        leatherModel.setServiceType(LC);
                                        leatherModel.setType(LC_R);
                                        leatherModel.setIp(itemModel.getPrice());
                                        leatherModel.setCount(itemModel.getQty());
                                        leatherModel.setN(itemModel.getItemName());
                                        leatherModel.setIc(itemModel.getItemType());
                                        models.add(leatherModel);
                                    }
                                    break;
                            }
                            break;

                    }

                }
            }
        return models;
    }


    /**
     * Does the same expansion as getModels but takes the speed string directly, so both produce
     * the same lines for the same cart and speed. The speed rules are the same too: only "E" and
     * "R" add lines, and null throws.
     */
    public List<LoadWashModel> getModels2(UserCartModel model, String orderSpeed) {
        Iterator iterator = model.getBags().entrySet().iterator();
        List<LoadWashModel> models = new ArrayList<>();
        if (iterator != null)
            while (iterator.hasNext()) {
                Map.Entry<String, ServiceCartModel> entry = (Map.Entry<String, ServiceCartModel>) iterator.next();
                ServiceCartModel cartModel = entry.getValue();
                String key = entry.getKey();
                if (key != null && cartModel != null) {
                    switch (key.trim()) {
                        case CL:
                            LoadWashModel loadWashModel = new LoadWashModel();
                            loadWashModel.setServiceType(CL);
                            switch (orderSpeed) {
                                case "E":
                                    loadWashModel.setType(ca_e);
                                    loadWashModel.setIp(cartModel.getPrice());
                                    loadWashModel.setIc(ic_cl);
                                    models.add(loadWashModel);
                                    break;
                                case "R":
                                    loadWashModel.setType(ca_r);
                                    loadWashModel.setIp(cartModel.getPrice());
                                    loadWashModel.setIc(ic_cl);
                                    models.add(loadWashModel);
                                    break;
                            }
                            break;
                        case dc:
                            new LoadWashModel().setServiceType(dc);
                            switch (orderSpeed) {
                                case "E":
                                    for (ItemModel itemModel : cartModel.getItems()) {
                                        LoadWashModel loadWashModel2 = new LoadWashModel();
                                        loadWashModel2.setServiceType(dc);
                                        loadWashModel2.setType(dc_e);
                                        loadWashModel2.setIp(itemModel.getPrice());
                                        loadWashModel2.setCount(itemModel.getQty());
                                        loadWashModel2.setN(itemModel.getItemName());
                                        loadWashModel2.setIc(itemModel.getItemType());
                                        models.add(loadWashModel2);
                                    }
                                    break;
                                case "R":
                                    for (ItemModel itemModel : cartModel.getItems()) {
                                        LoadWashModel loadWashModel2 = new LoadWashModel();
                                        loadWashModel2.setServiceType(dc);
                                        loadWashModel2.setType(dc_r);
                                        loadWashModel2.setIp(itemModel.getPrice());
                                        loadWashModel2.setCount(itemModel.getQty());
                                        loadWashModel2.setN(itemModel.getItemName());
                                        loadWashModel2.setIc(itemModel.getItemType());
                                        models.add(loadWashModel2);
                                    }
                                    break;
                            }
                            break;
                        case irn:
                            new LoadWashModel().setServiceType(irn);
                            switch (orderSpeed) {
                                case "E":
                                    for (ItemModel itemModel : cartModel.getItems()) {
                                        LoadWashModel loadWashModel1 = new LoadWashModel();
                                        loadWashModel1.setServiceType(irn);
                                        loadWashModel1.setType(irn_e);
                                        loadWashModel1.setIp(itemModel.getPrice());
                                        loadWashModel1.setCount(itemModel.getQty());
                                        loadWashModel1.setN(itemModel.getItemName());
                                        loadWashModel1.setIc(itemModel.getItemType());
                                        models.add(loadWashModel1);
                                    }
                                    break;
                                case "R":
                                    for (ItemModel itemModel : cartModel.getItems()) {
                                        LoadWashModel loadWashModel1 = new LoadWashModel();
                                        loadWashModel1.setServiceType(irn);
                                        loadWashModel1.setType(irn_r);
                                        loadWashModel1.setIp(itemModel.getPrice());
                                        loadWashModel1.setCount(itemModel.getQty());
                                        loadWashModel1.setN(itemModel.getItemName());
                                        loadWashModel1.setIc(itemModel.getItemType());
                                        models.add(loadWashModel1);
                                    }
                                    break;
                            }
                            break;
                        // Weight line as in getModels: "7.8" gives count 7, and an unparsable
                        // weight leaves the count unset.
                        case wandf:
                            LoadWashModel loadWashModel3 = new LoadWashModel();
                            loadWashModel3.setServiceType(wandf);
                            switch (orderSpeed) {
                                case "E":
                                    loadWashModel3.setIp(cartModel.getPrice());
                                    loadWashModel3.setMw(cartModel.getMw());
                                    loadWashModel3.setTwt(cartModel.getWeight());
                                    loadWashModel3.setIc(ic_wf);
                                    loadWashModel3.setType(wf_e);
                                    try {
                                        loadWashModel3.setCount(Double.valueOf(cartModel.getWeight()).intValue());
                                    } catch (Exception e) {

                                    }
                                    models.add(loadWashModel3);
                                    break;
                                case "R":
                                    loadWashModel3.setType(wf_r);
                                    loadWashModel3.setMw(cartModel.getMw());
                                    loadWashModel3.setIp(cartModel.getPrice());
                                    loadWashModel3.setTwt(cartModel.getWeight());
                                    loadWashModel3.setIc(ic_wf);
                                    try {
                                        loadWashModel3.setCount(Double.valueOf(cartModel.getWeight()).intValue());
                                    } catch (Exception e) {

                                    }
                                    models.add(loadWashModel3);
                            }
                            break;

                        case wandi:
                            switch (orderSpeed) {
                                case "E":
                                    for (ItemModel itemModel : cartModel.getItems()) {
                                        LoadWashModel loadWashModel4 = new LoadWashModel();
                                        loadWashModel4.setServiceType(wandi);
                                        loadWashModel4.setType(wi_e);
                                        loadWashModel4.setIp(itemModel.getPrice());
                                        loadWashModel4.setCount(itemModel.getQty());
                                        loadWashModel4.setN(itemModel.getItemName());
                                        loadWashModel4.setIc(itemModel.getItemType());
                                        models.add(loadWashModel4);
                                    }
                                    break;
                                case "R":
                                    for (ItemModel itemModel : cartModel.getItems()) {
                                        LoadWashModel loadWashModel4 = new LoadWashModel();
                                        loadWashModel4.setServiceType(wandi);
                                        loadWashModel4.setType(wi_r);
                                        loadWashModel4.setIp(itemModel.getPrice());
                                        loadWashModel4.setCount(itemModel.getQty());
                                        loadWashModel4.setN(itemModel.getItemName());
                                        loadWashModel4.setIc(itemModel.getItemType());
                                        models.add(loadWashModel4);
                                    }
                                    break;
                            }
                            break;

                        case LC:
                            new LoadWashModel();
                            switch (orderSpeed) {
                                case "E":
                                    for (ItemModel itemModel : cartModel.getItems()) {
                                        LoadWashModel leatherModel = new LoadWashModel();
                                        leatherModel.setServiceType(LC);
                                        leatherModel.setType(LC_E);
                                        leatherModel.setIp(itemModel.getPrice());
                                        leatherModel.setCount(itemModel.getQty());
                                        leatherModel.setN(itemModel.getItemName());
                                        leatherModel.setIc(itemModel.getItemType());
                                        models.add(leatherModel);
                                    }
                                    break;
                                case "R":
                                    for (ItemModel itemModel : cartModel.getItems()) {
                                        LoadWashModel leatherModel = new LoadWashModel();
                                        leatherModel.setServiceType(LC);
                                        leatherModel.setType(LC_R);
                                        leatherModel.setIp(itemModel.getPrice());
                                        leatherModel.setCount(itemModel.getQty());
                                        leatherModel.setN(itemModel.getItemName());
                                        leatherModel.setIc(itemModel.getItemType());
                                        models.add(leatherModel);
                                    }
                                    break;
                            }
                            break;
                        case dcg:
                            new LoadWashModel().setServiceType(dcg);
                            switch (orderSpeed) {
                                case "E":
                                    for (ItemModel itemModel : cartModel.getItems()) {
                                        LoadWashModel loadWashModel2 = new LoadWashModel();
                                        loadWashModel2.setServiceType(dcg);
                                        loadWashModel2.setType(gdc_e);
                                        loadWashModel2.setIp(itemModel.getPrice());
                                        loadWashModel2.setCount(itemModel.getQty());
                                        loadWashModel2.setN(itemModel.getItemName());
                                        loadWashModel2.setIc(itemModel.getItemType());
                                        models.add(loadWashModel2);
                                    }
                                    break;
                                case "R":
                                    for (ItemModel itemModel : cartModel.getItems()) {
                                        LoadWashModel loadWashModel2 = new LoadWashModel();
                                        loadWashModel2.setServiceType(dcg);
                                        loadWashModel2.setType(gdc_r);
                                        loadWashModel2.setIp(itemModel.getPrice());
                                        loadWashModel2.setCount(itemModel.getQty());
                                        loadWashModel2.setN(itemModel.getItemName());
                                        loadWashModel2.setIc(itemModel.getItemType());
                                        models.add(loadWashModel2);
                                    }
                                    break;
                            }
                            break;
                    }

                }
            }
        return models;
    }

    /**
     * Same as trackAdjustEvent, plus an "oid" callback parameter that is always added, even when
     * null.
     */
    public void trackAdjustEventOID(String token,String oid){
        AdjustEvent event = new AdjustEvent(token);
        if (touristLogInTokenModel!= null && touristLogInTokenModel.getUid()!= null) {
            event.addCallbackParameter("uid", touristLogInTokenModel.getUid());
        }
        event.addCallbackParameter("oid", oid);
        Adjust.trackEvent(event);
    }

    /**
     * Same as trackAdjustEvent, plus one caller-chosen callback key and value.
     */
    public void trackAdjustEventTouristType(String token,String key,String value){
        AdjustEvent event = new AdjustEvent(token);
        if (touristLogInTokenModel!= null && touristLogInTokenModel.getUid()!= null) {
            event.addCallbackParameter("uid", touristLogInTokenModel.getUid());
        }
        event.addCallbackParameter(key, value);
        Adjust.trackEvent(event);
    }

    /**
     * Same as trackAdjustEvent, plus a "zipcode" callback parameter.
     */
    public void trackAdjustEventZipCode(String token,String zipcode){
        AdjustEvent event = new AdjustEvent(token);
        if (touristLogInTokenModel!= null && touristLogInTokenModel.getUid()!= null) {
            event.addCallbackParameter("uid", touristLogInTokenModel.getUid());
        }
        event.addCallbackParameter("zipcode", zipcode);
        Adjust.trackEvent(event);
    }

    /**
     * Maps each known screen or action name to a fixed Adjust event token and sends it through
     * trackAdjustEvent. Matching is exact and case-sensitive, and an unknown name sends no Adjust
     * event. Both callers check for a null name first, which matters because a null string switch
     * throws.
     */
    private void trackAdjustEvents(String eventName) {
        switch (eventName){
            case "AF_RECURRING_LIST_SCREEN":
            trackAdjustEvent("nvmw5a");
                break;
            case "AF_ADDRESS_LIST_SCREEN":
            trackAdjustEvent("tez7ml");
                break;
            case "AF_PRICE_LIST_SCREEN":
            trackAdjustEvent("56wh2h");
                break;
            case "AF_ADD_ALTERNATE_NUMBER_SCREEN":
            trackAdjustEvent("7djox6");
                break;
            case "AF_SIGNUP_POPUP":
            trackAdjustEvent("j7oqub");
                break;
            case "AF_REGISTRATION_PAYMENT_SCREEN":
            trackAdjustEvent("nlhycp");
                break;
            case "AF_ADD_ADDRESS_SCREEN":
            trackAdjustEvent("90lq41");
                break;
            case "AF_UPDATE_ORDER":
            trackAdjustEvent("7firxk");
                break;
            case "AF_UPDATE_DELIVERY_SCREEN":
            trackAdjustEvent("ezx60y");
                break;
            case "AF_MY_WALLET_SCREEN":
            trackAdjustEvent("dvgw8f");
                break;
            case "AF_SCHEDULE_LATER_SCREEN":
            trackAdjustEvent("laa2t5");
                break;
            case "AF_INTRODUCTORY_SCREEN":
            trackAdjustEvent("31i25p");
                break;
            case "AF_REGISTRATION_LIST_ADDRESS_SCREEN":
            trackAdjustEvent("537m1v");
                break;
            case "AF_AFTER_INTRODUCTORY_SCREEN":
            trackAdjustEvent("otvqsx");
                break;
            case "AF_REGISTRATION_SCREEN":
            trackAdjustEvent("sgo9mq");
                break;
            case "AF_BOOK_ORDER":
            trackAdjustEvent("hug6qj");
                break;
            case "AF_VIEW_BILL_DETAILS_SCREEN":
            trackAdjustEvent("xmhced");
                break;
            case "AF_MY_PROFILE_SCREEN":
            trackAdjustEvent("1dkte7");
                break;
            case "AF_ADD_CARD_SCREEN":
            trackAdjustEvent("sgvt4q");
                break;
            case "AF_PREFERENCES_SCREEN":
            trackAdjustEvent("7z9rbf");
                break;
            case "AF_REGISTRATION_ZIPCODE_NOT_FOUND_SCREEN":
            trackAdjustEvent("bm9hf4");
                break;
            case "AF_PAYMENT_LIST_SCREEN":
            trackAdjustEvent("x3jypr");
                break;
            case "AF_MY_PAST_ORDERS_SCREEN":
            trackAdjustEvent("3d03xz");
                break;
            case "AF_HOME_PAGE_SCREEN":
            trackAdjustEvent("r8i5bh");
                break;
            case "AF_REGISTRATION_MOBILE_VERIFICATION_SCREEN":
            trackAdjustEvent("n6lnvt");
                break;
            case "AF_DELIVERY_SCREEN":
            trackAdjustEvent("fq1gr6");
                break;
            case "AF_UPDATE_RECURRING_ORDER":
            trackAdjustEvent("26lh5f");
                break;
            case "AF_PROMOTIONS_SCREEN":
            trackAdjustEvent("m1ia4p");
                break;
            case "AF_SHARE_SCREEN":
            trackAdjustEvent("m2chp1");
                break;
            case "AF_VIEW_BILL_ESTIMATOR_SCREEN":
            trackAdjustEvent("3f1aoo");
                break;
            case "AF_VIEW_BILL_SCREEN":
            trackAdjustEvent("ktvbn4");
                break;
            case "AF_LOGIN_SCREEN":
            trackAdjustEvent("hmmyxw");
                break;
            case "AF_REGISTRATION_WELCOME_SCREEN":
            trackAdjustEvent("4dzt67");
                break;
            case "AF_FORGOT_PASSWORD_SCREEN":
            trackAdjustEvent("sgxuoh");
                break;
            case "AF_MY_CURRENT_ORDERS_SCREEN":
            trackAdjustEvent("fo80i6");
                break;
            case "AF_MORE_SCREEN":
            trackAdjustEvent("wp0chx");
                break;
            case "AF_PICKUP_DELIVERY_NOTES_SCREEN":
            trackAdjustEvent("kjqeln");
                break;
            case "AF_REGISTRATION_ADD_ADDRESS_SCREEN":
            trackAdjustEvent("ocotl6");
                break;
            case "AF_ORDER_DETAILS_SCREEN":
            trackAdjustEvent("o6jq18");
                break;
            case "AF_FAQ_SCREEN":
            trackAdjustEvent("wn1sqs");
                break;
            case "AF_VIEW_BILL_BREAKDOWN_SCREEN":
            trackAdjustEvent("o9et0q");
                break;
            case "AF_PRICE_ESTIMATOR_SCREEN":
            trackAdjustEvent("f71tna");
                break;
            case "AF_RECURRING_VIEW_SCREEN":
            trackAdjustEvent("5nysva");
                break;
            case "AF_CANCEL_ORDER":
            trackAdjustEvent("68casr");
                break;
        }

    }


    /**
     * Same flow as the two-argument overload, but it writes uid and the event pair into the
     * caller's map, so the caller sees those entries afterwards. A null map throws
     * NullPointerException when the event name is non-null.
     */
    public void trackEventAppsFlyer(Context context, String eventName, Map<String, Object> eventValue) {
        if (eventName != null) {
            trackAdjustEvents(eventName);
            if (touristLogInTokenModel!= null && touristLogInTokenModel.getUid()!= null && touristLogInTokenModel.getUid().trim().length()>0){
                eventValue.put("uid",touristLogInTokenModel.getUid());
            }
            eventValue.put(eventName, eventName);
            AppsFlyerLib.getInstance().trackEvent(context, eventName, eventValue);
        }
    }


    /**
     * Injected URI for video playback.
     */
    @Inject
    Uri uri_video;

    /**
     * True only when an active network exists and reports itself both available and connected.
     * Having no active network at all, as in airplane mode, yields false.
     */
    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable() &&
                activeNetworkInfo.isConnected();
    }

    /**
     * Returns a new Preference each time, so callers can change it without affecting others.
     */
    public Preference getInformalWithoutCrease() {
        Preference informal = new Preference();
        informal.setName("InformalTrouser");
        informal.setValue("Without Crease");
        return informal;
    }


    /**
     * Same check as isNetworkAvailable, but on failure it shows a short no-internet toast before
     * returning false.
     */
    public boolean isNetworkAvailableToast() {
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable() &&
                activeNetworkInfo.isConnected()) {
            return true;
        }
        Toast.makeText(this, getString(R.string.nointernet), Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Same check, but on failure it shows the no-internet text in the shared alert dialog with an
     * empty title.
     */
    public boolean isNetworkAvailableNoMessage() {
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable() &&
                activeNetworkInfo.isConnected()) {
            return true;
        }
        showMessage("", getString(R.string.nointernet));
        return false;
    }

    /**
     * Injected Retrofit-based API service; getItemNames uses it for the item-name fetch.
     */
    @Inject
    public GarberaApiService garberaApiService;

    public void firebase_create_event(String eventName) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, eventName);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }


    @Inject
    EventBus mEventBus;

    @Inject
    OkHttpClient mOkHttpClient;
    @Inject
    public Socket mSocket;
    @Inject
    public Gson mGson;
    /**
     * Single preference store for session data, cached lists, payment settings and flags written
     * by the setters below.
     */
    @Inject
    public SharedPreferences mSharedPreferences;
    @Inject
    Retrofit mRetrofit;
    @Inject
    ConnectivityManager connectivityManager;

    FragmentManager mFragmentManager;

    /**
     * Parses the JSON list stored under "ADDRESS". Gives null when nothing is stored or the JSON
     * does not parse, because getList returns null in both cases.
     */
    public List<AllAddressModel> getListAddress() {
        return getList(getAddress(), AllAddressModel.class);
    }

    /**
     * Parses the JSON list stored under "CASH" into cards, with the same null rules as
     * getListAddress.
     */
    public List<ModelCard> getListPayment() {
        return getList(getPayment(), ModelCard.class);
    }

    /**
     * Returns the upper-cased name of the first address whose id equals addressID, ignoring case.
     * Any exception, such as a null list or null addressID, is swallowed and the result is null,
     * as it is when no id matches.
     */
    public String getAddressName(String addressID) {
        String value = null;
        try {
            List<AllAddressModel> allAddressModels = getListAddress();
            for (AllAddressModel address : allAddressModels) {
                if (addressID.equalsIgnoreCase(address.get_id())) {
                    value = address.getName().toUpperCase();
                    break;
                }
            }
        } catch (Exception e) {

        }
        return value;
    }

    /**
     * Trims both ids before a case-insensitive compare, so " ab1 " matches "AB1". Null ids are
     * skipped rather than thrown, and a missing list or no match returns null.
     */
    public AllAddressModel getAddressModel(String addressID) {
        List<AllAddressModel> allAddressModels = getListAddress();
        if (allAddressModels == null) return null;
        for (AllAddressModel address : allAddressModels) {
            if (addressID != null && address.get_id() != null && addressID.trim().equalsIgnoreCase(address.get_id().trim())) {
                return address;
            }
        }
        return null;

    }

    /**
     * Compares o2 before o1, so default addresses come first. Collections.sort is stable, so the
     * order within each group is kept: [A, B(default), C] becomes [B, A, C].
     */
    public void sortAddress(List<AllAddressModel> addressList) {
        Collections.sort(addressList, (o1, o2) -> Boolean.compare(o2.isDefault(), o1.isDefault()));
    }


    /**
     * Puts default cards first, keeping the relative order of the rest, as in sortAddress.
     */
    public void sortPayment(List<ModelCard> modelCards) {
        Collections.sort(modelCards, (o1, o2) -> Boolean.compare(o2.isDefault(), o1.isDefault()));
    }


    /**
     * Parses a JSON array using ListOfSomething as the element-typed list type. Gson returns null
     * for a null string, and any parse exception is also turned into null.
     */
    public <T> List<T> getList(String jsonString, Class<T> tClass) {
        try {
            return mGson.fromJson(jsonString, new ListOfSomething(tClass));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Unlike getList, this does no catching, so a parse error propagates to the caller.
     */
    public <T> LinkedList<T> getLinkedList(String jsonString, Class<T> tClass) {
        return mGson.fromJson(jsonString, new ListOfSomething(tClass));
    }

    /**
     * Plain Gson parse into the given class; a null string gives null, and malformed JSON throws.
     */
    public <T> T getObject(String jsonString, Class<T> tClass) {
        return mGson.fromJson(jsonString, tClass);
    }


    /**
     * Adds every map entry as a form field, in the map's own iteration order. The builder is
     * returned unbuilt so callers such as Post_ResponsesClass2 can append more fields.
     */
    public FormBody.Builder createRequestBody(Map<String, String> requestHashMap) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : requestHashMap.entrySet()) {
            body.add(entry.getKey(), entry.getValue());
        }
        return body;
    }

    /**
     * Serialises a fixed list of ten named preferences to a JSON array string. It produces a new
     * list on each call, so the output never depends on earlier state.
     */
    public String defaultNewMAP() {
        List<Preference> preferences = new ArrayList<>();
        Preference preference = new Preference();
        preference.setName("trousers_crease");
        preference.setValue("Default");
        preferences.add(preference);

        Preference preference1 = new Preference();
        preference1.setName("trousers_hanger");
        preference1.setValue("Standard Hanger");
        preferences.add(preference1);


        Preference preference2 = new Preference();
        preference2.setName("color_separation");
        preference2.setValue("NO");
        preferences.add(preference2);

        Preference preference3 = new Preference();
        preference3.setName("note");
        preference3.setValue("");
        preferences.add(preference3);

        Preference preference4 = new Preference();
        preference4.setName("premium_services");
        preference4.setValue("YES");
        preferences.add(preference4);


        Preference preference5 = new Preference();
        preference5.setName("donotreject");
        preference5.setValue("YES");
        preferences.add(preference5);

        Preference preference6 = new Preference();
        preference6.setName("homelinen_starch");
        preference6.setValue("With Starch");
        preferences.add(preference6);

        Preference preference7 = new Preference();
        preference7.setName("shirts_starch");
        preference7.setValue("With Starch");
        preferences.add(preference7);

        Preference preference8 = new Preference();
        preference8.setName("shirts_folded");
        preference8.setValue("Hanger");
        preferences.add(preference8);

        Preference preference9 = new Preference();
        preference9.setName("lagoon_wash");
        preference9.setValue("NO");
        preferences.add(preference9);

        return mGson.toJson(preferences);
    }


    /**
     * Alias kept for callers; it returns exactly defaultNewMAP().
     */
    public String defaultMAP() {
        return defaultNewMAP();
    }

    /**
     * Each helper from here returns a new Preference with a fixed name and value, using names
     * different from the snake_case ones in defaultNewMAP.
     */
    private Preference getStandardHanger() {
        Preference hanger = new Preference();
        hanger.setName("TrousersHanged");
        hanger.setValue("Standard Hanger");
        return hanger;
    }

    private Preference getNotes(String value) {
        Preference hanger = new Preference();
        hanger.setName("Note");
        hanger.setValue(value);
        return hanger;
    }

    private Preference getWithoutCrease() {
        Preference hanger = new Preference();
        hanger.setName("TrousersCrease");
        hanger.setValue("Without Crease");
        return hanger;
    }

    private Preference getFormalWithCrease() {
        Preference hanger = new Preference();
        hanger.setName("FormalTrouser");
        hanger.setValue("With Crease");
        return hanger;
    }


    private Preference getInFormalWithCrease() {
        Preference hanger = new Preference();
        hanger.setName("InformalTrouser");
        hanger.setValue("With Crease");
        return hanger;
    }

    private Preference getStarchNo() {
        Preference hanger = new Preference();
        hanger.setName("Starch");
        hanger.setValue("No Starch");
        return hanger;
    }

    private Preference getStainNo() {
        Preference hanger = new Preference();
        hanger.setName("Stain");
        hanger.setValue("No");
        return hanger;
    }

    private Preference getHanger() {
        Preference hanger = new Preference();
        hanger.setName("Shirts");
        hanger.setValue("Hanger");
        return hanger;
    }

    /**
     * Logs the two error codes joined without a separator. Returning true marks the error as
     * handled, so the player does not go on to call its completion listener.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        IpAddress.e("video_error"+what+extra);
        return true;
    }

    /**
     * Resolves a colour resource through ContextCompat, which reads the theme-aware colour on any
     * API level.
     */
    public int getColour(int id) {
        return ContextCompat.getColor(this, id);
    }

    /**
     * Masks off the alpha byte and prints six upper-case hex digits: 0xFF336699 gives "#336699",
     * and -16777216 (opaque black) gives "#000000".
     */
    public String intToHex(int colorValue) {
        return String.format("#%06X", (0xFFFFFF & colorValue));
    }


    /**
     * Sends a SELECT_CONTENT event named after the activity title. A null title throws inside the
     * try, so the error is logged and no event is sent.
     */
    public void sendFirebaseAnalytics() {
        try {
            IpAddress.e("analyticsSetting screen name: " + getTitle());
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, getTitle().toString());
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
        } catch (Exception e) {
            IpAddress.e("FBA"+e.toString());
        }
    }

    /**
     * Set in onCreate, so the keyboard helpers throw if called before it.
     */
    InputMethodManager imm;

    /**
     * Uses the application context, so the toast holds no reference to this activity.
     */
    public void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    void showToastLong(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }


    /**
     * Hides the keyboard through the focused view's window token and does nothing when no view has
     * focus.
     */
    public void hideSoftkeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Hides the keyboard for whichever view currently has focus and does nothing when none does.
     */
    public void hideSoftWindow(View view) {
        View focus = getCurrentFocus();
        if (focus != null) imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    /**
     * Creates the shared builder on first use and returns the same instance afterwards, so it is
     * never null here.
     */
    public AlertDialog.Builder setAlert() {
        if (mAlertDialog == null) {
            mAlertDialog = new AlertDialog.Builder(this);
        }
        return mAlertDialog;
    }

    /**
     * Reuses the shared builder: a null title becomes an empty one, the dialog cannot be cancelled
     * by back or outside touch, and the OK button only closes it. Each show() creates and displays
     * a new dialog from the builder.
     */
    public void showMessage(String title, String msg) {
        if (setAlert() != null) {
            if (title != null) mAlertDialog.setTitle(title);
            else mAlertDialog.setTitle("");
            mAlertDialog.setMessage(msg);
            mAlertDialog.setCancelable(false);
            mAlertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            mAlertDialog.show();
        }
    }

    /**
     * Shows the model's message, or its error when the message is null. If both are null the
     * builder keeps the message from the previous call, because the builder is shared. A null
     * model throws.
     */
    public void showMessage(String title, GarberaSModel model) {
        if (setAlert() != null) {
            if (title != null) mAlertDialog.setTitle(title);
            else mAlertDialog.setTitle("");
            if (model.getMsg() != null) mAlertDialog.setMessage(model.getMsg());
            else if (model.getError() != null) mAlertDialog.setMessage(model.getError());
            mAlertDialog.setCancelable(false);
            mAlertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            mAlertDialog.show();
        }
    }

    /**
     * Message text view inside the loading layout; the show and hide methods toggle it.
     */
    AppCompatTextView tvmessage;


    /**
     * Builds a non-cancellable loading dialog from the loading layout, with its message hidden and
     * a transparent window. It must be called before showDialog has anything to show. Any
     * exception is swallowed, leaving dialog null or only partly set up.
     */
    public void getProgressDialogue(Context context) {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            dialog = alertDialogBuilder.create();
            LayoutInflater inflater = LayoutInflater.from(context);
            View dialogLayout = inflater.inflate(R.layout.loading, null);
            final AppCompatImageView image = dialogLayout.findViewById(R.id.iv);
            tvmessage = dialogLayout.findViewById(R.id.tv_message);
            tvmessage.setVisibility(View.GONE);
            // Glide loads the "progress" drawable through an android.resource URI built from the
            // package name.
            GlideApp.with(context).load("android.resource://" + context.getPackageName() + "/drawable/progress").into(image);
            dialog.setView(dialogLayout);
            // A transparent window background leaves only the inflated layout visible instead of
            // the default dialog frame.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setCancelable(false);

        } catch (Exception e) {

        }
    }


    /**
     * Shows the dialog if it is not already showing, always hides the message and resets the
     * transparent background. A null dialog makes the background call throw, which is caught and
     * logged.
     */
    public void showDialog() {
        try {
            if (dialog != null) {
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }

            if (tvmessage != null) {
                tvmessage.setVisibility(View.GONE);
            }
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            IpAddress.e("dialogshow"+e.toString());
        }
    }

    /**
     * Sets and shows the message only when the dialog is not yet showing; if it is already
     * visible, the text stays unchanged. Errors are swallowed.
     */
    public void showDialog(String msg) {
        try {
            if (dialog != null) {
                if (!dialog.isShowing()) {
                    if (tvmessage != null) {
                        tvmessage.setVisibility(View.VISIBLE);
                        tvmessage.setText(msg);
                    }
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                }
            }
        } catch (Exception e) {

        }
    }


    /**
     * The message argument is not read. The call hides the message view and dismisses the dialog,
     * but only when it is showing.
     */
    public void hideDialog(String msg) {
        try {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    if (tvmessage != null) {
                        tvmessage.setVisibility(View.GONE);
                    }
                    dialog.dismiss();
                }
            }
        } catch (Exception e) {

        }
    }


    /**
     * Dismisses the dialog only when it exists and is showing; errors are swallowed.
     */
    public void hideDialog() {
        try {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Runs a blocking GET and returns the body text. The JSON field "s" decides the outcome: any
     * value other than 100 returns the body, while 100 ends the session and returns null. Network
     * errors, non-JSON bodies or a missing "s" also return null, since JSONException and
     * IOException are caught.
     */
    public String Get_responseclass(String url) {


        try {
            mRequest = new Request.Builder().url(HttpUrl.parse(url)).build();
            // A synchronous call through the performance-monitoring wrapper around OkHttp. It
            // blocks, so it must run off the main thread, where Android rejects network access.
            Response mresponse = FirebasePerfOkHttpClient.execute(mOkHttpClient.newCall(mRequest));

            // Also stored in the get_response field, so the last GET body stays readable after the
            // call.
            get_response = mresponse.body().string();

            IpAddress.e("get"+url + get_response);

            final JSONObject jsonObject = new JSONObject(get_response);
            // status 100 means the session is no longer valid
            if (!(jsonObject.getInt("s") == 100)) {
                return get_response;
            } else {
                // This method runs on a background thread, so the toast and the sign-out are
                // posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaseActivity.this.showToast(jsonObject.optString("error"));
                        mainApplication.removeUser(BaseActivity.this);
                    }
                });
            }

        } catch (Exception e) {

        }
        return null;
    }


    /**
     * Body of the most recent Get_responseclass call.
     */
    String get_response;

    /**
     * Runs a blocking form POST with the same status rules as Get_responseclass: any "s" other
     * than 100 returns the body, and 100 shows the error, signs the user out and returns null. Any
     * failure also returns null.
     */
    public String Post_ResponsesClass2(String url, FormBody.Builder formBody) {

        try {

            url.equalsIgnoreCase("https://api.laundry.example:14161/api/pricing/get");

            try {
                // Every form gets an app version field and the OS type. If adding them throws, a
                // different version value is added instead.
                formBody.add("ver", "2.94");
                formBody.add("osType", IpAddress.Android);

            } catch (Exception e) {
                formBody.add("ver", "2.829");
            }
            mRequest = new Request.Builder().url(url).post(formBody.build()).build();
            Response mresponse = FirebasePerfOkHttpClient.execute(mOkHttpClient.newCall(mRequest));

            String response = mresponse.body().string();

            final JSONObject jsonObject = new JSONObject(response);

            if (!(jsonObject.getInt("s") == 100)) {
                return response;
            } else {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(jsonObject.optString("error"));
                        mainApplication.removeUser(BaseActivity.this);
                    }
                });
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Logs a request's form or body content under a tag by writing the body into an okio Buffer
     * and reading it as UTF-8. A request without a body throws NullPointerException, which the
     * generic catch swallows silently.
     */
    public void bodyToString(Request request,String tag) {
        try {
            final Request copy = request.newBuilder().build();
            final Buffer buffer = new Buffer();
            copy.body().writeTo(buffer);
            IpAddress.e("post"+tag+"\n"+buffer.readUtf8()+"\n");
        } catch (final IOException e) {
            IpAddress.e("post"+tag + " error\n");
        } catch (Exception e) {

        }
    }


    /**
     * Both puts go through one editor; each apply commits everything queued on it so far, so the
     * second apply writes both values.
     */
    public void savePhone(TouristLogInTokenModel touristLogInTokenModel) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean("verified", touristLogInTokenModel.isVerified()).apply();
        editor.putString("phone", touristLogInTokenModel.getPhone()).apply();
    }

    /**
     * Stores the profile as JSON under "loginprofile"; getProfile reads it back.
     */
    public void saveProfile(ProfileModel profileModel) {
        mSharedPreferences.edit().putString("loginprofile", mGson.toJson(profileModel)).apply();
    }

    /**
     * Returns null when no profile was ever saved, because Gson returns null for a null string.
     */
    public ProfileModel getProfile() {
        return getObject(mSharedPreferences.getString("loginprofile", null), ProfileModel.class);
    }


    /**
     * Copies the session model into preferences, including prices, discounts, feedback flags and
     * the login-or-register flag. Everything after the pos block reads the model without a null
     * check, so it must be set before calling.
     */
    public void setNoTourist(boolean loginorRegister) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        if (touristLogInTokenModel != null) {

                // pos records whether the user has active orders: 0 when there are none, 1
                // otherwise.
                if (touristLogInTokenModel.getActiveOrders()==0) {
                    editor.putInt("pos", 0).apply();
                } else {
                      editor.putInt("pos", 1).apply();
                }

        }
        editor.putBoolean(IpAddress.showGarberaPassAtCart, touristLogInTokenModel.isShowGarberaPassAtCart()).apply();
        editor.putString("Stripe", touristLogInTokenModel.getPaymentGateway()).apply();
        // Credentials are written only when both are present; otherwise the previously stored
        // email and password remain.
        if (touristLogInTokenModel.getEmail() != null && touristLogInTokenModel.getPassword() != null) {
            editor.putString("password", touristLogInTokenModel.getPassword()).apply();
            editor.putString("email", touristLogInTokenModel.getEmail()).apply();
        }
        // Spot price and phone are also written only when non-null, keeping the old stored value
        // otherwise.
        if (touristLogInTokenModel.getSpotPrice() != null) {
            editor.putString(IpAddress.SpotPrice, touristLogInTokenModel.getSpotPrice()).apply();
        }
        editor.putString("uid", touristLogInTokenModel.getUid()).apply();
        editor.putString("foldPrice", touristLogInTokenModel.getFoldPrice()).apply();
        editor.putString("clipHangerPrice", touristLogInTokenModel.getClipHangerPrice()).apply();
        editor.putString("shoePolishing", touristLogInTokenModel.getShoePolishing()).apply();
        editor.putString("shoeCleaning", touristLogInTokenModel.getShoeCleaning()).apply();
        editor.putString("rc", touristLogInTokenModel.getRefCode()).apply();
        editor.putString("t", touristLogInTokenModel.getT()).apply();
        editor.putString("fwdisc", touristLogInTokenModel.getFreeWashDiscount()).apply();
        editor.putString("recdisc", touristLogInTokenModel.getRecDiscount()).apply();
        editor.putString("recdisctype", touristLogInTokenModel.getRecDiscountType()).apply();
        editor.putBoolean("istourist", touristLogInTokenModel.isTourist()).apply();
        editor.putString("ref", touristLogInTokenModel.getRefMessage()).apply();
        editor.putString("shoeStartingPrice", touristLogInTokenModel.getShoeStartingPrice()).apply();
        editor.putString("bagStartPrice", touristLogInTokenModel.getBagStartPrice()).apply();
        editor.putString("bagCleaning", touristLogInTokenModel.getBagCleaning()).apply();
        editor.putString("greenDryCleaningPercentage", touristLogInTokenModel.getGreenDryCleaningPercentage()).apply();
        editor.putString("curtainCleaning", touristLogInTokenModel.getCurtainCleaning()).apply();
        editor.putInt("activeOrders", touristLogInTokenModel.getActiveOrders()).apply();
        editor.putBoolean("verified", touristLogInTokenModel.isVerified()).apply();
        if (touristLogInTokenModel.getPhone() != null) {
            editor.putString("phone", touristLogInTokenModel.getPhone()).apply();
        }
        editor.putString("pendingorder", touristLogInTokenModel.getPendingOrderId()).apply();
        editor.putBoolean("ispendingorder", touristLogInTokenModel.isPendingOrder()).apply();
        editor.putBoolean("dFeedback", touristLogInTokenModel.isdFeedBack()).apply();
        editor.putBoolean("pFeedback", touristLogInTokenModel.ispFeedBack()).apply();
        editor.putString("feedbackOID", touristLogInTokenModel.getFeedBackOid()).apply();
        editor.putBoolean("loginorRegister", loginorRegister).apply();
        editor.apply();
    }

    /**
     * Reads the password stored by setNoTourist; null when none was stored.
     */
    public String getPASSWORD() {
        return mSharedPreferences.getString("password", null);
    }

    /**
     * Logs and returns the stored email, which setNoTourist or setEmail writes; null when absent.
     */
    public String getEmail() {
        IpAddress.e("email"+mSharedPreferences.getString("email", null));
        return mSharedPreferences.getString("email", null);
    }

    public void setEmail(String email) {
        mSharedPreferences.edit().putString("email", email).apply();
    }


    /**
     * Default payment type id; 0 when never set. getDefaultPtidValue gives the value 2 special
     * handling.
     */
    public int getDefaultPtid() {
        return mSharedPreferences.getInt("ptid", 0);
    }


    public void setPaymentData(String PaymentData) {
        mSharedPreferences.edit().putString("paymentData", PaymentData).apply();
    }

    public String getPaymentData() {
        return mSharedPreferences.getString("paymentData", null);
    }


    /**
     * The paired setters and getters store the payment method flags, each defaulting to false when
     * never set.
     */
    public void setPayNowAvailable(boolean payNow) {
        mSharedPreferences.edit().putBoolean("payNow", payNow).apply();
    }

    public boolean isPayNowAvailable() {
        return mSharedPreferences.getBoolean("payNow", false);
    }

    public void setCardAvailable(boolean card) {
        mSharedPreferences.edit().putBoolean("card", card).apply();
    }

    public boolean isCardAvailable() {
        return mSharedPreferences.getBoolean("card", false);
    }

    public void setCashAvailable(boolean cashAvailable) {
        mSharedPreferences.edit().putBoolean("Cash", cashAvailable).apply();
    }

    public boolean isCashAvailable() {
        return mSharedPreferences.getBoolean("Cash", false);
    }

    public void setDefaultPtid(int val) {
        mSharedPreferences.edit().putInt("ptid", val).apply();
    }


    /**
     * Writes the type id and the paymentTypeId string as two separate edits.
     */
    public void setDefaultPtid(int val, String _idValue) {
        mSharedPreferences.edit().putInt("ptid", val).apply();
        mSharedPreferences.edit().putString("paymentTypeId", _idValue).apply();
    }

    /**
     * With ptid 2, paymentTypeId is parsed as a JSON card list and the first default card's id is
     * returned. If that string is not a card list, getList gives null and the method falls
     * through. Any other ptid returns the stored string, or "Cash" when nothing is stored.
     * Example: ptid 0 with nothing stored gives "Cash".
     */
    public String getDefaultPtidValue() {
        if (getDefaultPtid() == 2) {
            List<ModelCard> cardList = getList(mSharedPreferences.getString("paymentTypeId", null), ModelCard.class);
            if (cardList != null && cardList.size() > 0) {
                for (ModelCard modelCard : cardList) {
                    if (modelCard.isDefault()) return modelCard.get_id();
                }
            }
        }
        return mSharedPreferences.getString("paymentTypeId", "Cash");
    }


    /**
     * Raw JSON of the address list, read by getListAddress; null when none was saved.
     */
    public String getAddress() {
        return mSharedPreferences.getString("ADDRESS", null);
    }

    public void setAddress(String address) {
        IpAddress.e("address saved");
        mSharedPreferences.edit().putString("ADDRESS", address).apply();
    }

    /**
     * The no-argument overload removes the stored address list, so getAddress returns null again.
     */
    public void setAddress() {
        IpAddress.e("address removed");
        mSharedPreferences.edit().remove("ADDRESS").apply();
    }

    /**
     * The payment list JSON is kept under the key "CASH"; getListPayment parses it.
     */
    public String getPayment() {
        return mSharedPreferences.getString("CASH", null);
    }

    public void setPayment(String s) {
        IpAddress.e("paymemt saved");
        mSharedPreferences.edit().putString("CASH", s).apply();
    }

    /**
     * Removes the stored payment list.
     */
    public void setPayment() {
        IpAddress.e("paymemt removed");
        mSharedPreferences.edit().remove("CASH").apply();
    }

    /**
     * Whether the intro was marked as seen; false until setIntro(true).
     */
    public boolean getIntro() {
        return mSharedPreferences.getBoolean("intro", false);
    }

    public void setIntro(boolean isIntro) {
        mSharedPreferences.edit().putBoolean("intro", isIntro).apply();
    }

    /**
     * Always returns false and does not read the "garberaPass" preference written by
     * setGarberaPass.
     */
    public boolean isGarberaPass() {
        return false;
    }


    /**
     * This hook and onAnswers below have empty bodies, so calls have no effect.
     */
    public void logContentView(String firstKey, String SecondKey, String thirdKey) {
    }


    public void onAnswers(String first, String firstValue, String secondValue) {
    }


    /**
     * Fixed base address for the socket connection, on a different port from the REST base below.
     */
    public String getGarberaUSerAppSocketURL() {
        return "https://api.laundry.example:19161";
    }


    /**
     * Fixed base address for REST calls; the image base returns the same value.
     */
    public String getGarberaUSerAppURL() {
        return "https://api.laundry.example:14161";
    }

    public String getImageGarberaUSerAppURL() {
        return "https://api.laundry.example:14161";
    }

    /**
     * Each fabric_ overload below has an empty body, so calls have no effect.
     */
    public void fabric_more(String firstKey, String secondKey, int value) {
    }

    public void fabric_more(String firstKey, String secondKey, String value) {
    }

    public void fabric_more(String event, String value) {
    }

    public void fabric_OnLogin(String aa) {
    }

    public void fabric_OnSignup(String aa) {
    }


    public void fabric_rating(int rating, String name, String review, String type) {
    }

    public void fabric_share(String value) {
    }

    public void fabric_invite(String value) {
    }

    public void fabric_more(String event) {
    }

    /**
     * Order-line type codes: a service prefix plus _E or _R for the order speed, chosen in
     * getModels and getModels2.
     */
    public final String wf_r = "WF_R";
    public final String wf_e = "WF_E";

    public final String wi_r = "WI_R";
    public final String wi_e = "WI_E";

    public final String dc_r = "DC_R";
    public final String dc_e = "DC_E";

    public final String gdc_r = "GDC_R";
    public final String gdc_e = "GDC_E";


    public final String irn_r = "IRN_R";
    public final String irn_e = "IRN_E";

    public final String LC_E = "LC_E";
    public final String LC_R = "LC_R";


    public final String ca_r = "CA_R";
    public final String ca_e = "CA_E";

    public final String CT_E = "CT_E";
    public final String CT_R = "CT_R";

    String CARPETS = "CARPETS";
    String CURTAINCL = "Curtain";
    String LEATHERCL = "Leather";


    /**
     * Item codes set on order lines; ic_cl and ic_wf serve as the single item code of the area and
     * weight lines.
     */
    public String ic_dc = "DC";
    public String ic_dcg = "DCg";
    public String ic_wni = "WNI";
    public String ic_ir = "IR";
    public String ic_wf = "WF";
    public String ic_lc = "LC";
    public String ic_cl = "CL";
    public String ic_ct = "CT";

    /**
     * Overwritten on every validate call.
     */
    private Matcher matcher;
    private Pattern pattern;
    /**
     * Local part of letters, digits, _, - or + with optional dot-separated groups; domain labels
     * of letters, digits or -; and a final dot label of at least two letters.
     */
    private String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

}
