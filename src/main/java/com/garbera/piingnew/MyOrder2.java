/*
 * Shows a priced bill of laundry services, either as a cart before an order is confirmed or as a
 * cost estimate, and can hand the cart back to the caller. onCreate reads the order total, a JSON
 * map of service codes to item lines and an optional service filter from the launching intent,
 * then adds a delivery fee. It keeps the filtered map in mHashMapModified and that map's keys in
 * keys. getItemNames2 may fetch display names first; onCart then turns the map into a
 * UserCartModel off the main thread, and either callback installs the Adapter, which draws one row
 * per kept service. The save and back icons return the cart through setResult.
 */
package com.garbera.piingnew;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.com.garbera.model.CartModel;
import com.com.garbera.model.ItemModel;
import com.com.garbera.model.ServiceCartModel;
import com.com.garbera.model.SuccessItemNameModel;
import com.com.garbera.model.UserCartModel;
import com.com.garbera.model.wfdetails;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Relies on inherited members for JSON handling, the API service, the login token, itemNames, the
 * network check and the progress dialog.
 */
public class MyOrder2 extends BaseActivity {
    @BindView(com.braintreepayments.api.R.id.toolbar)
    Toolbar mToolbar;

    Adapter mAdapter;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.tvheading)
    AppCompatTextView tvheading;

    @BindView(R.id.tv)
    AppCompatTextView tvoid;
    @BindView(R.id.lldelivery)
    LinearLayout lldelivery;
    @BindView(R.id.tvgst)
    AppCompatTextView tvgst;

    @BindView(R.id.tvfinalamount)
    TextView tvfinalamount;

    Intent intent;
    DecimalFormat decimalFormat;
    /**
     * Set only when the intent carries "pricing"; the adapter reads it to choose how the WF row's
     * arrow is hidden.
     */
    boolean aBoolean_estimate;

    @BindView(R.id.ivright)
    AppCompatImageView ivright;
    @BindView(R.id.tvconfirm)
    AppCompatTextView tvconfirm;
    List<wfdetails> mWfdetailses;

    public static final double gst = 7;

    /**
     * Delivery fee added in onCreate when the passed total is 20 or less; below40 applies to
     * totals above 20 up to 40, and larger totals pay no fee.
     */
    float below20 = 2.99f;
    float below40 = 1.99f;
    /**
     * Service codes mapped to item lines as decoded from the "jsonmap" extra; mHashMapModified is
     * the subset that the list shows and that onCart turns into the cart.
     */
    Map<String, List<wfdetails>> mHashMap;
    Map<String, List<wfdetails>> mHashMapModified;

    /**
     * Order total from the intent plus any delivery fee; cartSave returns this fee-inclusive
     * value.
     */
    double total = 0;
    @BindView(R.id.tvdelivery)
    AppCompatTextView tvdelivery;

    /**
     * Service codes parsed from the "servicetype" extra; it stays null when the extra is absent,
     * and then every service is kept.
     */
    List<String> arrays = null;
    Iterator<String> iterableKeys;
    Iterator<String> iterableKeystoRemove;
    /**
     * Keys of mHashMapModified in the map's own iteration order; the adapter maps each row
     * position to a service through this list, so it must stay in step with the map.
     */
    List<String> keys;

    /**
     * Filled by onCart; onSaveCart returns it only when it carries both a uid and an order speed.
     */
    UserCartModel userCartModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myorder);

        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        tvoid.setVisibility(View.GONE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mHashMap = new HashMap<>();
        keys = new ArrayList<>();

        mWfdetailses = new ArrayList<>();
        intent = getIntent();
        // An "orderSpeed" extra marks a real cart; without it the screen acts as a cost estimator
        // and the confirm label shows the estimated amount text.
        if (intent.hasExtra("orderSpeed")) {
            tvheading.setText("MY CART");
            tvconfirm.setText("CONFIRM");
        } else {
            tvheading.setText("COST ESTIMATOR");

            tvconfirm.setText(getString(R.string.estimatedamount));
        }
        decimalFormat = new DecimalFormat("#.##");
        decimalFormat.setRoundingMode(RoundingMode.CEILING);
        // Without the "pricing" extra nothing is loaded, mHashMapModified stays null and no
        // adapter is ever set.
        if (intent.hasExtra("pricing")) {
            aBoolean_estimate = true;
            total = intent.getDoubleExtra("total", 0);
            // delivery fee depends on the order total
            if (total <= 40 && total > 20) {
                // Example: a total of 30 falls in (20, 40], so 1.99 is added and $31.99 is shown;
                // a total of 15 gives $17.99, and 50 hides the delivery row and stays 50. The fees
                // are floats, so the double sum is slightly off, and the two-decimal format hides
                // this.
                lldelivery.setVisibility(View.VISIBLE);
                tvdelivery.setText("$" + below40);
                total = total + below40;

            } else if (total <= 20) {
                tvdelivery.setText("$" + below20);
                lldelivery.setVisibility(View.VISIBLE);
                total = total + below20;

            } else {
                tvdelivery.setText("$0");
                lldelivery.setVisibility(View.GONE);
            }

            tvfinalamount.setText("$" + String.format("%.2f", total));

            Type type = new TypeToken<HashMap<String, List<wfdetails>>>() {
            }.getType();

            mHashMapModified = new HashMap<>();

            // A missing "jsonmap" extra decodes to null, which skips all further loading.
            mHashMap = this.mGson.fromJson(intent.getStringExtra("jsonmap"), type);
            if (mHashMap != null) {
                showDialog();
                String servicetype = getIntent().getStringExtra("servicetype");
                if (servicetype != null) {
                    // A bracketed list such as "[WF, DC]" loses its brackets and splits into "WF"
                    // and " DC"; each entry is trimmed when it is looked up below.
                    if (servicetype.startsWith("[")) {

                         arrays = Arrays.asList(servicetype.replaceAll("\\[", "").trim().replaceAll("]", "").trim().split(","));
                    } else {
                        arrays = Arrays.asList(servicetype.split(","));
                    }
                }

                // Only listed services that have at least one line are kept, and with no filter
                // every service is kept. An empty "servicetype" string still splits into one empty
                // entry, so in that case nothing is kept.
                if (arrays != null && arrays.size() > 0) {

                    for (String str : arrays) {

                        List<wfdetails> wfdetailsList = mHashMap.get(str.trim());

                        if (mHashMap.containsKey(str.trim()) && wfdetailsList != null && wfdetailsList.size() > 0) {
                            mHashMapModified.put(str.trim(), wfdetailsList);
                        }
                    }
                } else {
                    mHashMapModified = mHashMap;
                }

                // The keys list is filled once from this map and is not rebuilt, so the two must
                // not be changed separately afterwards.
                iterableKeys = mHashMapModified.keySet().iterator();
                while (iterableKeys.hasNext()) {
                    String next = (String) iterableKeys.next();

                    keys.add(next);
                }

                // Loading continues asynchronously; the dialog opened above is hidden by whichever
                // callback ends the chain.
                getItemNames2();
            }
        }
    }

    /**
     * With a network, the item display names are fetched first and the cart is built from the
     * success or error callback; without one, the cart is built at once. In every path onCart runs
     * on an io thread and its result is handled on the main thread.
     */
    private void getItemNames2() {
        if (isNetworkAvailable()) {
            garberaApiService.priceGetItemNames(touristLogInTokenModel.getUid(), touristLogInTokenModel.getT()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onSuccessGetItemName, this::onErrorGetItemName);
        } else {
            Single.fromCallable(this::onCart).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onCartSuccess, this::onCartError);
        }
    }

    /**
     * On failure the cart is built without the server's names, as offline.
     */
    private void onErrorGetItemName(Throwable throwable) {
        hideDialog();
        Single.fromCallable(this::onCart).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onCartSuccess, this::onCartError);
    }

    /**
     * A status of 1 stores the returned code-to-name map in itemNames before the cart is built, so
     * onCart and the adapter can swap in those names.
     */
    private void onSuccessGetItemName(SuccessItemNameModel successItemNameModel) {
        hideDialog();
        if (successItemNameModel.getS() == 1) {
            this.itemNames = successItemNameModel.getItemNames();
            Single.fromCallable(this::onCart).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onCartSuccess, this::onCartError);

        }

    }

    /**
     * Both the save and back icons land here: a cart that got its order speed and uid goes back to
     * the caller, and otherwise the screen just closes with no result.
     */
    @OnClick({R.id.iv, R.id.ivback})
    public void onSaveCart(View view) {
        if (userCartModel != null && userCartModel.getOrderSpeed() != null && userCartModel.getUid() != null) {
            cartSave();
        } else {
            finish();
        }

    }

    /**
     * Returns the cart JSON together with the original "jsonmap", "orderSpeed" and "models" extras
     * and the fee-inclusive total. "pricing" is set, so the same extras can reopen this screen in
     * pricing mode.
     */
    private void cartSave() {
            Intent intent = new Intent();
            intent.putExtra("cartData", mGson.toJson(userCartModel));
            intent.putExtra("jsonmap", getIntent().getStringExtra("jsonmap"));

            intent.putExtra("orderSpeed", getIntent().getStringExtra("orderSpeed"));

            intent.putExtra("total", total);
            intent.putExtra("pricing", true);
            intent.putExtra("models", getIntent().getStringExtra("models"));
            setResult(RESULT_OK, intent);

            finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Even when building the cart fails, the list is still shown from mHashMapModified;
     * userCartModel may then be a partly filled object with no order speed, so onSaveCart will
     * just close.
     */
    private void onCartError(Throwable throwable) {
        hideDialog();
        onViewBil();
    }

    /**
     * The parameter is the same object that onCart already stored in the userCartModel field.
     */
    private void onCartSuccess(UserCartModel userCartModel) {
        hideDialog();
        if (userCartModel != null) {
            ivright.setVisibility(View.VISIBLE);
        } else {
            ivright.setVisibility(View.GONE);
        }

        onViewBil();

    }

    /**
     * A new Adapter is installed on each call; it reads mHashMapModified and keys directly, so
     * both must be filled before this runs.
     */
    private void onViewBil() {

        mAdapter = new Adapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Runs on an io thread. Uid and token are copied only when both are non-null; otherwise the
     * result has no services and no order speed. Each known service code with lines gets a
     * ServiceCartModel stored under that code. Codes the switch does not list are skipped, and any
     * number-parse exception leaves the method and reaches onCartError.
     */
    public UserCartModel onCart() {
        userCartModel = new UserCartModel();

        if (touristLogInTokenModel.getUid() != null && touristLogInTokenModel.getT() != null) {
            userCartModel.setUid(touristLogInTokenModel.getUid());
            userCartModel.setT(touristLogInTokenModel.getT());

            List<CartModel> cartModels = new ArrayList<>();
            HashMap<String, ServiceCartModel> hashMap = new HashMap<>();
            for (HashMap.Entry<String, List<wfdetails>> entry : mHashMapModified.entrySet()) {

                String key = entry.getKey();
                List<wfdetails> value = entry.getValue();
                if (key != null) {
                    switch (key.trim()) {

                        // Only the first line is used: its quantity becomes the area and the
                        // weight, and the total is quantity times price, so q "100" and ip "0.5"
                        // give "50.0".
                        case "CA":
                            if (value == null || value.size() == 0) break;
                            CartModel cartModel_ca = new CartModel();
                            cartModel_ca.setServiceType("CA");
                            if (value != null && value.size() > 0) {
                                cartModel_ca.setWeight(value.get(0).getQ());
                            }
                            ServiceCartModel serviceCartModel_carpet = new ServiceCartModel();
                            serviceCartModel_carpet.setArea(value.get(0).getQ());
                            serviceCartModel_carpet.setTotal(String.valueOf(Double.parseDouble(value.get(0).getQ()) * Double.parseDouble(value.get(0).getIp())));
                            serviceCartModel_carpet.setPrice(value.get(0).getIp());
                            cartModels.add(cartModel_ca);
                            hashMap.put("CA", serviceCartModel_carpet);

                            break;

                        // Only the first line is used; Mw takes the line's In value, and weight
                        // takes its quantity as it was before the check below.
                        case "WF":
                            if (value == null || value.size() == 0) break;
                            CartModel cartModel_wf = new CartModel();
                            cartModel_wf.setServiceType("WF");

                            ServiceCartModel serviceCartModel_wf = new ServiceCartModel();
                            serviceCartModel_wf.setMw(value.get(0).getIn());
                            serviceCartModel_wf.setWeight(value.get(0).getQ());

                            if (Double.parseDouble(value.get(0).getQ()) < 5) {
                                value.get(0).setQ(value.get(0).getIn());
                            }

                            serviceCartModel_wf.setTotal(String.valueOf(Double.parseDouble(value.get(0).getQ()) * Double.parseDouble(value.get(0).getIp())));
                            serviceCartModel_wf.setPrice(value.get(0).getIp());

                            if (value != null && value.size() > 0) {
                                // Re-parsing turns a whole quantity such as "5" into "5.0" for the
                                // cart weight.
                                try {
                                    cartModel_wf.setWeight(String.valueOf(Double.parseDouble(value.get(0).getQ())));
                                } catch (Exception e) {
                                    cartModel_wf.setWeight(String.valueOf(value.get(0).getQ()));
                                }
                            }
                            cartModels.add(cartModel_wf);

                            hashMap.put("WF", serviceCartModel_wf);

                            break;

                        // The item services DCG, WI, DC, IR and LE follow one pattern: each line
                        // becomes an ItemModel with an int quantity and a total of price times
                        // quantity, so ip "3.5" and q "2" give "7.0". A quantity such as "2.5"
                        // fails Integer.parseInt and aborts the whole cart. The CartModel and the
                        // ServiceCartModel share the same item list.
                        case "DCG":
                            CartModel cartModel_dcg = new CartModel();
                            if (value != null && value.size() > 0) {
                                List<ItemModel> itemModelList = new ArrayList<>();
                                for (wfdetails wfdetails : value) {

                                    ItemModel itemModel = new ItemModel();
                                    itemModel.setItemType(wfdetails.getIic());
                                    itemModel.setItemName(wfdetails.getIn());
                                    itemModel.setQty(Integer.parseInt(wfdetails.getQ()));
                                    itemModel.setPrice(String.valueOf(Double.parseDouble(wfdetails.getIp())));

                                    itemModel.setTotal(String.valueOf(Double.parseDouble(wfdetails.getIp()) * Integer.parseInt(wfdetails.getQ())));

                                    // The name has already been copied into the ItemModel, so the
                                    // server name reaches only the wfdetails line that the list
                                    // later shows.
                                    setItemNameByIC(wfdetails, itemModel.getItemType());
                                    itemModelList.add(itemModel);
                                }
                                cartModel_dcg.setItems(itemModelList);
                                cartModel_dcg.setServiceType("DCG");
                                cartModels.add(cartModel_dcg);

                                ServiceCartModel serviceCartModel = new ServiceCartModel();
                                serviceCartModel.setItems(itemModelList);
                                hashMap.put("DCG", serviceCartModel);

                            }
                            break;

                        case "WI":
                            CartModel cartModel_wi = new CartModel();
                            if (value != null && value.size() > 0) {
                                List<ItemModel> itemModelList = new ArrayList<>();
                                for (wfdetails wfdetails : value) {

                                    ItemModel itemModel = new ItemModel();
                                    itemModel.setItemType(wfdetails.getIic());
                                    itemModel.setItemName(wfdetails.getIn());
                                    itemModel.setQty(Integer.parseInt(wfdetails.getQ()));
                                    itemModel.setPrice(String.valueOf(Double.parseDouble(wfdetails.getIp())));

                                    itemModel.setTotal(String.valueOf(Double.parseDouble(wfdetails.getIp()) * Integer.parseInt(wfdetails.getQ())));

                                    setItemNameByIC(wfdetails, itemModel.getItemType());
                                    itemModelList.add(itemModel);
                                }
                                cartModel_wi.setItems(itemModelList);
                                cartModel_wi.setServiceType("WI");
                                cartModels.add(cartModel_wi);

                                ServiceCartModel serviceCartModel = new ServiceCartModel();
                                serviceCartModel.setItems(itemModelList);
                                hashMap.put("WI", serviceCartModel);

                            }
                            break;

                        // Same item pattern as DCG, under the key "DC".
                        case "DC":
                            CartModel cartModel_dc = new CartModel();
                            if (value != null && value.size() > 0) {
                                List<ItemModel> itemModelList = new ArrayList<>();
                                for (wfdetails wfdetails : value) {

                                    ItemModel itemModel = new ItemModel();
                                    itemModel.setItemName(wfdetails.getIn());
                                    itemModel.setItemType(wfdetails.getIic());
                                    itemModel.setQty(Integer.parseInt(wfdetails.getQ()));
                                    itemModel.setPrice(String.valueOf(Double.parseDouble(wfdetails.getIp())));

                                    itemModel.setTotal(String.valueOf(Double.parseDouble(wfdetails.getIp()) * Integer.parseInt(wfdetails.getQ())));

                                    setItemNameByIC(wfdetails, itemModel.getItemType());

                                    itemModelList.add(itemModel);
                                }
                                cartModel_dc.setItems(itemModelList);
                                cartModel_dc.setServiceType("DC");
                                cartModels.add(cartModel_dc);
                                ServiceCartModel serviceCartModel = new ServiceCartModel();
                                serviceCartModel.setItems(itemModelList);
                                hashMap.put("DC", serviceCartModel);

                            }
                            break;

                        // Same item pattern as DCG, under the key "IR".
                        case "IR":
                            CartModel cartModel_ir = new CartModel();
                            if (value != null && value.size() > 0) {
                                List<ItemModel> itemModelList = new ArrayList<>();
                                for (wfdetails wfdetails : value) {

                                    ItemModel itemModel = new ItemModel();
                                    itemModel.setItemName(wfdetails.getIn());
                                    itemModel.setItemType(wfdetails.getIic());
                                    itemModel.setQty(Integer.parseInt(wfdetails.getQ()));
                                    itemModel.setPrice(String.valueOf(Double.parseDouble(wfdetails.getIp())));

                                    itemModel.setTotal(String.valueOf(Double.parseDouble(wfdetails.getIp()) * Integer.parseInt(wfdetails.getQ())));

                                    setItemNameByIC(wfdetails, itemModel.getItemType());

                                    itemModelList.add(itemModel);
                                }
                                cartModel_ir.setItems(itemModelList);
                                cartModel_ir.setServiceType("IR");
                                cartModels.add(cartModel_ir);
                                ServiceCartModel serviceCartModel = new ServiceCartModel();
                                serviceCartModel.setItems(itemModelList);
                                hashMap.put("IR", serviceCartModel);

                            }
                            break;

                        case "LE":
                            //   leather
                            CartModel cartModel_le = new CartModel();
                            if (value != null && value.size() > 0) {
                                List<ItemModel> itemModelList = new ArrayList<>();
                                for (wfdetails wfdetails : value) {

                                    ItemModel itemModel = new ItemModel();
                                    itemModel.setItemType(wfdetails.getIic());
                                    itemModel.setItemName(wfdetails.getIn());
                                    itemModel.setQty(Integer.parseInt(wfdetails.getQ()));
                                    itemModel.setPrice(String.valueOf(Double.parseDouble(wfdetails.getIp())));

                                    itemModel.setTotal(String.valueOf(Double.parseDouble(wfdetails.getIp()) * Integer.parseInt(wfdetails.getQ())));
                                    setItemNameByIC(wfdetails, itemModel.getItemType());

                                    itemModelList.add(itemModel);
                                }
                                cartModel_le.setItems(itemModelList);
                                cartModel_le.setServiceType("LE");
                                cartModels.add(cartModel_le);

                                ServiceCartModel serviceCartModel = new ServiceCartModel();
                                serviceCartModel.setItems(itemModelList);
                                hashMap.put("LE", serviceCartModel);
                            }

                            break;
                    }
                }
            }

            // The order speed is set last, so an exception in the loop leaves the cart without it
            // and onSaveCart will not return that cart.
            userCartModel.setServices(hashMap);
            userCartModel.setOrderSpeed(getIntent().getStringExtra("orderSpeed"));
        }
        return userCartModel;

    }

    /**
     * Leaves the name unchanged when no names were fetched, when the code is null, or when the
     * code has no entry.
     */
    private void setItemNameByIC(wfdetails wfdetails, String ic) {
        if (this.itemNames != null && ic != null) {
            if (this.itemNames.containsKey(ic)) {
                wfdetails.setIn(this.itemNames.get(ic));
            }
        }
    }

    /**
     * The toolbar up arrow takes the plain back path and closes without setResult, unlike the
     * icons handled by onSaveCart.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * Draws one row per kept service; a row's position indexes keys to find its service, icon and
     * lines.
     */
    public class Adapter extends RecyclerView.Adapter<Adapter.VH> {

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VH(getLayoutInflater().inflate(R.layout.viewbillinflate, parent, false));
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {

            // The arrow is hidden on every row; the WF branch only chooses between invisible,
            // which keeps its space, and gone.
            holder.ivnext.setVisibility(View.INVISIBLE);
            if (position != mHashMapModified.size()) {
                String key = keys.get(position);

                if (key.equalsIgnoreCase("WF")) {
                    holder.ivimage.setImageResource(R.drawable.ic_wash);

                    if (aBoolean_estimate) {
                        holder.ivnext.setVisibility(View.INVISIBLE);
                    } else {
                        holder.ivnext.setVisibility(View.GONE);
                    }

                } else if (key.equalsIgnoreCase("DCG")) {
                    holder.ivimage.setImageResource(R.drawable.ic_g_dc_s);
                } else if (key.equalsIgnoreCase("WI")) {
                    holder.ivimage.setImageResource(R.drawable.ic_wi);
                } else if (key.equalsIgnoreCase("DC")) {
                    holder.ivimage.setImageResource(R.drawable.ic_dc);
                } else if (key.equalsIgnoreCase("IR")) {
                    holder.ivimage.setImageResource(R.drawable.price_ironing);
                } else if (key.equalsIgnoreCase("LE")) {
                    holder.ivimage.setImageResource(R.drawable.ic_leather_line_ion);
                } else if (key.equalsIgnoreCase("CA")) {
                    holder.ivimage.setImageResource(R.drawable.ic_carpet_line_ion);
                } else if (key.equalsIgnoreCase("CT")) {
                    holder.ivimage.setImageResource(R.drawable.ic_curtains_line_icon);
                } else {
                    holder.ivimage.setImageResource(0);
                }
                // The row total is summed here and shadows the activity's total field, so the
                // delivery-inclusive total is untouched. The title is set from each line in turn,
                // so the last line's text stays shown.
                List<wfdetails> wfdetailsList = mHashMapModified.get(key);
                if (wfdetailsList != null && wfdetailsList.size() > 0) {
                    double total = 0;
                    StringBuffer stringBuffer = new StringBuffer();
                    for (wfdetails wfdetails : wfdetailsList) {
                        // Lines with a code and a name take the fetched display name when one
                        // exists for that code.
                        if (wfdetails.getIic() != null && wfdetails.getIn() != null) {
                            if(itemNames != null) {
                                if (itemNames.containsKey(wfdetails.getIic())) {
                                    wfdetails.setIn(itemNames.get(wfdetails.getIic()));
                                }
                            }
                        }
                        // Washing lines are billed for at least 5: a quantity of "3" at price
                        // "2.5" is rewritten to "5" in the shared line and adds 12.50. A parse
                        // failure is logged, and that line adds nothing to the total.
                        if (key.equalsIgnoreCase("WF")) {
                            holder.tvtitle.setText(wfdetails.getJd());
                            try {
                                if (aBoolean_estimate) {

                                    if (Double.parseDouble(wfdetails.getQ()) < 5) {
                                        wfdetails.setQ("5");
                                    }
                                    total = total + (Double.parseDouble(wfdetails.getQ()) * Double.parseDouble(wfdetails.getIp()));

                                } else {
                                    if (Double.parseDouble(wfdetails.getQ()) < 5) {
                                        wfdetails.setQ("5");
                                    }
                                    total = total + (Double.parseDouble(wfdetails.getIp()) * Double.parseDouble(wfdetails.getQ()));

                                }

                            } catch (Exception e) {
                                IpAddress.e(e.toString());
                            }
                            try {
                                stringBuffer.append("Number of KGs - " + Integer.parseInt(wfdetails.getQ()) + "@" + wfdetails.getIp());
                            }catch(Exception e){
                                stringBuffer.append("Number of KGs - " + wfdetails.getQ() + "\u00a0" + "@" + wfdetails.getIp());
                            }
                        } else if (key.equalsIgnoreCase("CA")) {
                            holder.tvtitle.setText(wfdetails.getJd());
                            try {

                                total = total + (Double.parseDouble(wfdetails.getIp()) * Double.parseDouble(wfdetails.getQ()));
                            } catch (Exception e) {
                                IpAddress.e(e.toString());
                            }
                            try {
                                stringBuffer.append("Number of Sqfts - " + Double.parseDouble(wfdetails.getQ()) + "@" + wfdetails.getIp());
                            }catch(Exception e){
                                stringBuffer.append("Number of Sqfts - " + "\u00a0" + wfdetails.getQ() + "\u00a0" + "@" + wfdetails.getIp());
                            }
                        } else {

                            // Other services list each line as name, quantity, @price and line
                            // total, separated by non-breaking spaces, one line each: "Shirt", "2"
                            // and "3" give "Shirt 2 @3 6.0". Parse errors here are not caught and
                            // propagate out of binding.
                            holder.tvtitle.setText(wfdetails.getJd());
                            double v = (Double.parseDouble(wfdetails.getIp()) * Double.parseDouble(wfdetails.getQ()));
                            total = total + v;
                            stringBuffer.append(wfdetails.getIn() + "\u00a0" + wfdetails.getQ() + "\u00a0" + "@" + wfdetails.getIp() + "\u00a0" + v + "\n");
                        }
                    }
                    // The substring spans the whole buffer, so the trailing newline after the last
                    // item line is kept.
                    holder.tvq.setText(stringBuffer.toString().substring(0, stringBuffer.length()));
                    try {
                        // The total is formatted to two decimals with the default locale, so 12.5
                        // shows as "$12.50".
                        holder.tvoid.setText("$" + String.format("%.2f", total));

                    } catch (Exception e) {
                        holder.tvoid.setText("$" + total);

                    }

                }
            }
        }

        /**
         * Equals the size of keys, because keys was filled from this same map's key set.
         */
        @Override
        public int getItemCount() {
            return mHashMapModified.size();
        }

        /**
         * Holds the row views; ButterKnife fills the annotated fields from itemView through
         * MyOrder2$Adapter$VH_ViewBinding.
         */
        public class VH extends RecyclerView.ViewHolder {
            @BindView(R.id.tvtitle)
            AppCompatTextView tvtitle;

            @BindView(R.id.llclick)
            LinearLayout llclick;

            @BindView(R.id.tvoid)
            AppCompatTextView tvoid;

            @BindView(R.id.tvq)
            AppCompatTextView tvq;

            @BindView(R.id.tvip)
            AppCompatTextView tvip;

            @BindView(R.id.ivnext)
            AppCompatImageView ivnext;

            @BindView(R.id.ivimage)
            AppCompatImageView ivimage;
            public VH(View itemView) {
                super(itemView);

                ButterKnife.bind(this, itemView);
            }
        }
    }
}
