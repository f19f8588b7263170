/*
 * Shows the bill of one order: it decodes the order passed in as JSON, posts the login token, user
 * id and order id on a background task, and turns the reply into a final amount plus a list of
 * fee, discount and tax entries. The service types in the reply are then regrouped on an io thread
 * by item code, summing quantities, weights, prices, stain costs and rejections into the model
 * itself. After that, a flat RecyclerView adapter draws one card per service type, with its item
 * rows inside. viewBillModel and discountBreakdownList are shared by these steps and by click
 * handlers that open detail screens with JSON of the stored data. A second, expandable adapter
 * type with parent and child holders renders service types and their items in nested form.
 */
package com.garbera.piingnew.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;
import com.com.garbera.model.DiscountBreakdown;
import com.com.garbera.model.ExtraCostDetailModel;
import com.com.garbera.model.OrderModel;
import com.com.garbera.model.STItem;
import com.com.garbera.model.ServiceTypeBill;
import com.com.garbera.model.SingleSTItem;
import com.com.garbera.model.SplitDetailsModel;
import com.com.garbera.model.SurChargeDiscountModel;
import com.com.garbera.model.TotalSum2;
import com.com.garbera.model.ViewBillModel;
import com.garbera.piingnew.BaseFragment;
import com.garbera.piingnew.BillDetailsActivity;
import com.garbera.piingnew.DiscountBill;
import com.garbera.piingnew.IpAddress;
import com.garbera.piingnew.R;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class BillFragment extends BaseFragment {

    /**
     * The order decoded from the "ordermodel" argument; its oid goes into the request, and
     * isPartial picks the endpoint.
     */
    OrderModel model;
    /**
     * Set only when the reply's em is an array; the object-shaped reply leaves it untouched.
     */
    TotalSum2 mTotalSum;
    Bundle mBundle;
    /**
     * Pattern "#.##" prints at most two decimals and drops trailing zeros, e.g. 12.0 prints "12",
     * 12.5 prints "12.5" and 23.456 prints "23.46".
     */
    DecimalFormat decimalFormat;
    BillAdapter billAdapter;
    /**
     * Replaced with a new instance each time grouping finishes in onSuccess.
     */
    BillAdapter2 billAdapter2;

    /**
     * Order number header, set from oid or, when that is null, from orderNo.
     */
    @BindView(R.id.tvorno)
    AppCompatTextView tvorno;

    /**
     * List of service-type cards; it gets its layout manager and adapter only in onSuccess.
     */
    @BindView(R.id.rv)
    RecyclerView rvbill;

    /**
     * Switched off in onViewCreated, so pulling does not refetch the bill.
     */
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Payment label: CASH, Pay Now or CARD, chosen in onViewCreated.
     */
    @BindView(R.id.tvptid)
    AppCompatTextView tvptid;

    /**
     * Written only by setFinalAmount, from whichever reply shape was parsed.
     */
    @BindView(R.id.tvfinalamount)
    AppCompatTextView tvfinalamount;

    /**
     * Puts the arguments in a bundle so they survive the fragment being recreated; onViewCreated
     * later reads "ordermodel" back and decodes it as an OrderModel, so it must be that JSON.
     */
    public static BillFragment getInstance(int pos, String ordermodel) {

        BillFragment cartFragment = new BillFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pos", pos);
        bundle.putString("ordermodel", ordermodel);
        cartFragment.setArguments(bundle);
        return cartFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before onViewCreated starts the fetch, because setFinalAmount and both adapters
        // format money with it.
        decimalFormat = new DecimalFormat("#.##");
        // Must exist before getViewBill or onDiscount touch it; it is created once here and then
        // cleared for each reply.
        discountBreakdownList = new ArrayList<>();
        // Reports one screen-view event through the base class's tracking helper each time the
        // fragment is created.
        trackEventAppsFlyer(getActivity(), "AF_VIEW_BILL_SCREEN");
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_viewbill;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pull-to-refresh is disabled; the bill is fetched once per view creation.
        swipeRefreshLayout.setEnabled(false);
        mBundle = getArguments();
        // If "ordermodel" is missing, Gson returns null for the null string and the block below is
        // skipped, so no request is made.
        model = mGson.fromJson(mBundle.getString("ordermodel"), OrderModel.class);
        if (model != null) {

            // Prefers oid for the header and falls back to orderNo.
            if (model.getOid() != null) {
                tvorno.setText("ORDER NO #" + model.getOid());
            } else {
                tvorno.setText("ORDER NO #" + model.getOrderNo());
            }

            if (model.getPaymentTypeId() != null) {

                // Matching ignores case: "CASH" and "0" mean cash, "payNow" means pay now, and any
                // other non-null id, e.g. "2", shows CARD. A null id leaves the label as laid out.
                if (model.getPaymentTypeId().equalsIgnoreCase("CASH") || model.getPaymentTypeId().equalsIgnoreCase("0")) {
                    tvptid.setText("CASH");
                } else if (model.getPaymentTypeId().equalsIgnoreCase("payNow")) {
                    tvptid.setText("Pay Now");
                } else {
                    tvptid.setText("CARD");
                }

            }
            // The fetch starts only once an order is decoded; every later step depends on its
            // reply.
            new BillTask().execute();
        }
    }

    /**
     * Opens the breakdown screen only when at least one entry exists; before a reply is applied
     * the list is empty and taps do nothing.
     */
    @OnClick(R.id.llfinaldiscount)
    public void onDiscount(View view) {

        if (discountBreakdownList != null && discountBreakdownList.size() > 0) {

            Intent intent = new Intent(getActivity(), DiscountBill.class);
            intent.putExtra("discountbreak", mGson.toJson(discountBreakdownList));
            // With CLEAR_TOP, if a DiscountBill is already in the task, the activities above it
            // are closed and it receives this intent instead of a second copy being stacked.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * Posts the bill request off the main thread and handles the reply on it; the dialog shown in
     * onPreExecute is hidden in onPostExecute before any parsing, whatever the outcome.
     */
    public class BillTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected String doInBackground(String... strings) {

            // Form fields are the token t and uid from the stored login token model and the
            // order's oid, read when the task runs.
            FormBody.Builder builder = new FormBody.Builder();
            builder.add("t", touristLogInTokenModel.getT());
            builder.add("uid", touristLogInTokenModel.getUid());
            builder.add("oid", model.getOid());

            // Partial orders go to the billpartial path, all others to the bill path; the string
            // result goes to onPostExecute.
            if (model.isPartial()) {
                return Post_ResponsesClass2("https://api.washly.example:14161/api/order/get/billpartial", builder);
            } else {
                return Post_ResponsesClass2("https://api.washly.example:14161/api/order/get/bill", builder);
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hideDialog();
            // A null result skips all handling, so the dialog closes with no message.
            if (s != null) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(s);
                    // getInt throws when "s" is missing or not a number, which lands in the
                    // JSONException branch; the else branch uses optInt and runs only for status
                    // 0. Any other status, e.g. 2, shows nothing.
                    if (jsonObject.getInt("s") == 1) {
                        getViewBill(jsonObject);
                    } else if (jsonObject.optInt("s") == 0) {
                        // Prefers "msg" and falls back to "error"; when neither exists, optString
                        // passes an empty string to showToast.
                        if (jsonObject.has("msg")) {
                            showToast(jsonObject.optString("msg"));
                        } else {
                            showToast(jsonObject.optString("error"));
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON or a non-numeric status shows the generic error text.
                    showToast(getString(R.string.someerror2));
                } catch (Exception e) {

                }
            }

        }
    }


    /**
     * The parsed bill, shared by the grouping step, the flat adapter and its click handlers;
     * onListitemsChangeCount edits its service types and items in place.
     */
    ViewBillModel viewBillModel;
    /**
     * Working state of onListitemsChangeCount, replaced for each service type; each service type
     * keeps its own row list, and the last one's values remain in these fields afterwards.
     */
    HashMap<STItem, List<STItem>> hashMapList;
    List<SingleSTItem> singleSTItemList;
    /**
     * Entries passed to the DiscountBill screen, in the order getViewBill adds them.
     */
    List<DiscountBreakdown> discountBreakdownList;

    /**
     * Adds a name/value pair only when the value is non-null and not the text "0" or "0.0"; the
     * test is on text, so "5.5" is added, "0.0" is skipped and "0.00" is added.
     */
    private void setDiscoutBreakdown(String name, String value) {

        if (value != null && !value.equalsIgnoreCase("0") && !value.equalsIgnoreCase("0.0")) {
            DiscountBreakdown discountBreakdown = new DiscountBreakdown();
            discountBreakdown.setDisplayName(name);
            discountBreakdown.setDisplayValue(value);
            discountBreakdownList.add(discountBreakdown);
        }
    }

    /**
     * Handles two reply shapes: em as an array whose first object holds a totalSum block, or em as
     * a single object carrying the totals itself. The array form is tried first, and any exception
     * there, including em not being an array, falls through to the object form.
     */
    private void getViewBill(JSONObject jsonObject) {

        try {
            // getJSONArray throws a JSONException when em is an object, which moves control to the
            // fallback below.
            viewBillModel = (ViewBillModel) getObject(jsonObject.getJSONArray("em").getJSONObject(0).toString(), ViewBillModel.class);
            if (viewBillModel != null) {

                mTotalSum = viewBillModel.getTotalSum();
                if (mTotalSum != null) {
                    // Cleared so a repeated reply does not duplicate entries; the server's own
                    // breakdown items come first, then the fixed rows below in this order.
                    discountBreakdownList.clear();
                    if (mTotalSum.getDiscountBreakdown() != null && mTotalSum.getDiscountBreakdown().size() > 0) {
                        discountBreakdownList.addAll(mTotalSum.getDiscountBreakdown());
                    }
                    // Each row is skipped when its value is null or a textual zero, so a promo
                    // amount of "0" adds nothing.
                    setDiscoutBreakdown("Delivery charges", mTotalSum.getLogisticsFee());
                    setDiscoutBreakdown("Promo discount", mTotalSum.getPromoAmount());
                    setDiscoutBreakdown("Freewash amount", mTotalSum.getFreeWashAmount());
                    setDiscoutBreakdown("Washly! credits", mTotalSum.getWalletAmount());

                    SurChargeDiscountModel surCharge = mTotalSum.getSer();
                    // Slot discounts and surcharges come from the optional ser block; without it
                    // none of the four slot rows appear.
                    if (surCharge != null) {
                        setDiscoutBreakdown("Pickup slot discount", surCharge.getpDis());
                        setDiscoutBreakdown("Pickup slot surcharge", surCharge.getpSer());
                        setDiscoutBreakdown("Delivery slot discount", surCharge.getdDis());
                        setDiscoutBreakdown("Delivery slot surcharge", surCharge.getdSer());
                    }

                    if (mTotalSum.getNoShowFee() != null) {
                        setDiscoutBreakdown("No-show fee", mTotalSum.getNoShowFee());
                    }

                    // Tax and sub total are added after all fees and discounts, so they close the
                    // list.
                    setDiscoutBreakdown("GST @7%", mTotalSum.getGstAmount());
                    setDiscoutBreakdown("Sub total", mTotalSum.getAmount());
                    // The label shows totalAmount, while the sub total appears only as a breakdown
                    // entry.
                    setFinalAmount(mTotalSum.getTotalAmount());
                }
            }
        } catch (Exception e) {
            // Object-shaped reply: the fields are finalTotal, deliveryCh, gst and subTotal, and
            // there is no server breakdown list and no promo, free-wash or wallet rows.
            try {
                viewBillModel = (ViewBillModel) getObject(jsonObject.getJSONObject("em").toString(), ViewBillModel.class);
                if (viewBillModel != null) {
                    // Cleared again because the array path may have added entries before it threw.
                    discountBreakdownList.clear();
                    setFinalAmount(viewBillModel.getFinalTotal());

                    setDiscoutBreakdown("Delivery charges", viewBillModel.getDeliveryCh());

                    SurChargeDiscountModel surCharge = viewBillModel.getSer();
                    if (surCharge != null) {
                        setDiscoutBreakdown("Pickup slot discount", surCharge.getpDis());
                        setDiscoutBreakdown("Pickup slot surcharge", surCharge.getpSer());
                        setDiscoutBreakdown("Delivery slot discount", surCharge.getdDis());
                        setDiscoutBreakdown("Delivery slot surcharge", surCharge.getdSer());
                    }

                    if (viewBillModel.getNoShowFee() != null) {
                        setDiscoutBreakdown("No-show fee", viewBillModel.getNoShowFee());
                    }

                    setDiscoutBreakdown("GST @7%", viewBillModel.getGst());
                    setDiscoutBreakdown("Sub total", viewBillModel.getSubTotal());
                }
            } catch (Exception e2) {
                // Reached only when the object form also throws; the generic error is shown and
                // any entries added before the failure stay in the list.
                showToast(getString(R.string.someerror2));
            }
        }

        // Grouping runs only when the bill has at least one service type in r; otherwise no
        // adapter is attached and the list stays empty.
        if (viewBillModel != null && viewBillModel.getR() != null && viewBillModel.getR().size() > 0) {
            if (viewBillModel.getR() != null && viewBillModel.getR().size() > 0) {
                changeitemsList();
            }
        }
    }

    // Groups each service type's items by item code, summing quantity, price, stain costs and rejections.
    private ViewBillModel onListitemsChangeCount() {

        // Runs on an io thread through changeitemsList and mutates each ServiceTypeBill and its
        // STItems in place, so the flat adapter is attached only after it returns.
        for (ServiceTypeBill serviceTypeBill : viewBillModel.getR()) {

            hashMapList = new HashMap<>();
            singleSTItemList = new ArrayList<>();
            // Deduplication follows STItem's equals and hashCode; each surviving item is then
            // matched against the full list by item code, ignoring case. A null item list throws
            // here, ending the whole grouping in onError.
            Set<STItem> stItemsListWithNoDuplicates = new HashSet<>(serviceTypeBill.getsTItems());
            // Counts across all groups of this service type and is copied onto the service type
            // each time it grows, so the last copy is the service type's total.
            int rejectCount = 0;
            for (STItem stItem : stItemsListWithNoDuplicates) {
                double itemWeight = 0.0;
                double itemPrice = 0.0;
                int svcqty = 0;
                double svcTotal = 0.0;
                boolean hasWeight = false;
                boolean hasQty = false;
                List<STItem> stItemList = new ArrayList<>();
                // Items without an item code form no group of their own.
                if (stItem.getItemCode() != null) {
                    if (serviceTypeBill.getsTItems() != null) {
                        int j = serviceTypeBill.getsTItems().size();
                    }

                    for (STItem item2 : serviceTypeBill.getsTItems()) {
                        if (stItem.getItemCode().equalsIgnoreCase(item2.getItemCode())) {

                            // Only items with a non-blank extraCost are searched; every extra
                            // named "Stain" in any case adds its value to the service type's
                            // running stain total, e.g. values "2.5" and "1.5" add 4.0. A value
                            // that is not a number throws and skips the rest of that item's
                            // extras.
                            if (item2.getExtraCost() != null && item2.getExtraCost().trim().length() > 0) {

                                try {
                                    List<ExtraCostDetailModel> extraCostDetailModel = item2.getExtraCostDetails();

                                    if (extraCostDetailModel != null && extraCostDetailModel.size() > 0) {

                                        for (ExtraCostDetailModel extraCostModel : extraCostDetailModel) {

                                            if (extraCostModel.getName() != null) {
                                                if (extraCostModel.getName().equalsIgnoreCase("Stain")) {
                                                    if (extraCostModel.getValue() != null) {
                                                        serviceTypeBill.setHasStain(true);
                                                        serviceTypeBill.setExtraStainCost(serviceTypeBill.getExtraStainCost() + Float.parseFloat(extraCostModel.getValue()));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception r) {

                                }
                            }

                            stItemList.add(item2);
                            try {
                                // Weight and price are summed only when both are present and not
                                // "0"; e.g. weights "3" and "2" at prices "10" and "8" give 5.0
                                // and 18.0.
                                if (item2.getWeight() != null && !item2.getWeight().trim().equalsIgnoreCase("0") && item2.getTotalPrice() != null && !item2.getTotalPrice().equalsIgnoreCase("0")) {
                                    itemWeight += Double.parseDouble(item2.getWeight());
                                    itemPrice += Double.parseDouble(item2.getTotalPrice());
                                    hasWeight = true;
                                }

                                // One try covers weight, quantity and price, so any parse failure
                                // skips the remaining sums for that item while it stays in the
                                // group; e.g. quantities 2 and 1 at price "4.5" give svcqty 3 and
                                // svcTotal 13.5.
                                svcqty = svcqty + Integer.parseInt(item2.getQuantity());
                                svcTotal = svcTotal + (Integer.parseInt(item2.getQuantity()) * Double.parseDouble(item2.getTotalPrice()));
                                hasQty = true;
                            } catch (Exception e) {

                            }

                            // Split items add one rejection per rejected split, e.g. splits
                            // rejected, kept, rejected add 2; unsplit items add one when their
                            // status is "RWS" in any case.
                            if (item2.getSplitDetails() != null && item2.getSplitDetails().size() > 0) {
                                for (SplitDetailsModel s : item2.getSplitDetails()) {
                                    if (s.isRejected()) {
                                        rejectCount++;
                                        serviceTypeBill.rejectCount = rejectCount;
                                        serviceTypeBill.isRejectedAnyItem = true;
                                    }
                                }
                            } else {
                                if (item2.getStatus() != null) {
                                    if (item2.getStatus().equalsIgnoreCase("RWS")) {
                                        rejectCount++;
                                        serviceTypeBill.rejectCount = rejectCount;
                                        serviceTypeBill.isRejectedAnyItem = true;
                                    }
                                }
                            }
                        }
                    }
                    // The key item's own fields are overwritten with the group totals, so it now
                    // carries the summed weight, quantity and prices rather than its original
                    // values.
                    if (hasWeight) {
                        stItem.setWeight(String.valueOf(itemWeight));
                        stItem.setItemNameTotalPrice_Local(itemPrice);
                    }
                    if (hasQty) {
                        stItem.setQuantity(String.valueOf(svcqty));
                        stItem.setTotalPriceLocal(svcTotal);
                    }
                    // The key, now holding the totals, maps to every item that matched its code,
                    // itself included.
                    hashMapList.put(stItem, stItemList);
                }
            }

            // Each entry becomes one SingleSTItem pairing the totalled key with its members;
            // HashMap iteration order is unspecified, so rows may come out in a different order
            // than the reply.
            if (hashMapList != null && hashMapList.size() > 0) {
                for (Map.Entry<STItem, List<STItem>> m : hashMapList.entrySet()) {
                    SingleSTItem singleSTItem = new SingleSTItem();
                    List<STItem> list = m.getValue();
                    if (list != null) {
                        int i = list.size();
                    }
                    STItem stItem2 = m.getKey();
                    singleSTItem.setStItem(stItem2);
                    singleSTItem.setStItemList(list);
                    singleSTItemList.add(singleSTItem);
                }
                if (singleSTItemList != null && singleSTItemList.size() > 0) {
                    serviceTypeBill.setSingleSTItemList(singleSTItemList);
                }
            } else {
                // With no coded items, the whole service type becomes a single row. For WF and CA,
                // weights and prices are summed as a running total and each item is relabelled
                // with it; a null service type throws here and ends grouping in onError.
                SingleSTItem singleSTItem = new SingleSTItem();
                double weight = 0.0;
                double price = 0.0;
                for (STItem item : serviceTypeBill.getsTItems()) {

                    if (serviceTypeBill.getServiceType().equalsIgnoreCase("WF")) {

                        try {
                            if (item.getWeight() != null && !item.getWeight().trim().equalsIgnoreCase("0") && item.getTotalPrice() != null && !item.getTotalPrice().equalsIgnoreCase("0")) {
                                weight += Double.parseDouble(item.getWeight());
                                price += Double.parseDouble(item.getTotalPrice());
                            }

                            // Each item's weight is replaced by the running total text; e.g. WF
                            // items of "4" at "20" and "3" at "15" become "4.0 Kgs" with 20.0 and
                            // then "7.0 Kgs" with 35.0.
                            item.setItemName_Local("Load wash");
                            item.setWeight(String.valueOf(weight) + " Kgs");
                            item.setTotalPriceLocal(price);
                            singleSTItem.setStItem(item);
                        } catch (Exception e) {

                        }
                    } else if (serviceTypeBill.getServiceType().equalsIgnoreCase("CA")) {
                        try {
                            if (item.getWeight() != null && !item.getWeight().trim().equalsIgnoreCase("0") && item.getTotalPrice() != null && !item.getTotalPrice().equalsIgnoreCase("0")) {
                                weight += Double.parseDouble(item.getWeight());
                                price += Double.parseDouble(item.getTotalPrice());
                            }
                        } catch (Exception w) {

                        }

                        // Here relabelling sits outside the try, so a carpet item whose numbers
                        // fail to parse is still relabelled with the total so far.
                        item.setItemName_Local("Carpet");
                        item.setWeight(String.valueOf(weight) + " Sqft.");
                        item.setTotalPriceLocal(price);
                        singleSTItem.setStItem(item);
                    }
                    // Whatever the type, the last item in the list ends up as the row's key; for
                    // WF and CA that item carries the full running totals.
                    singleSTItem.setStItem(item);
                }
                // An empty item list adds no row for this service type.
                if (serviceTypeBill.getsTItems() != null && serviceTypeBill.getsTItems().size() != 0) {
                    singleSTItem.setStItemList(serviceTypeBill.getsTItems());
                    singleSTItemList.add(singleSTItem);
                }
                if (singleSTItemList != null && singleSTItemList.size() > 0) {
                    serviceTypeBill.setSingleSTItemList(singleSTItemList);
                }

            }

        }

        // Returns the same model it edited; onSuccess ignores the argument because the adapter
        // reads the field directly.
        return viewBillModel;
    }

    /**
     * Runs on the main thread because changeitemsList observes there; it hides the grouping
     * dialog, passes the error text to IpAddress.e and shows the generic error. getString throws
     * when the fragment is detached, and the catch keeps that from propagating.
     */
    private void onError(Throwable throwable) {

        try {
            hideDialog();
            IpAddress.e("err" + throwable.toString());
            showToast(getString(R.string.someerror));
        } catch (Exception e) {

        }
    }

    /**
     * Attaches a fresh flat adapter and layout manager after grouping; the adapter reads
     * viewBillModel itself, so each success redraws the list from the current model.
     */
    private void onSuccess(ViewBillModel m) {
        hideDialog();
        billAdapter2 = new BillAdapter2();
        rvbill.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvbill.setAdapter(billAdapter2);

    }

    /**
     * Called from getViewBill on the main thread; it shows a dialog, runs the grouping on an io
     * scheduler and delivers the result or error back on the main thread, where both handlers hide
     * the dialog.
     */
    public void changeitemsList() {

        showDialog();
        Single.fromCallable(this::onListitemsChangeCount).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onSuccess, this::onError);
    }

    /**
     * Formats numeric text to at most two decimals, e.g. "23.456" shows "$ 23.46" and "23.0" shows
     * "$ 23"; text that does not parse is shown as received after "$ ", and null leaves the label
     * unchanged.
     */
    private void setFinalAmount(String amount) {
        if (amount != null) {
            try {
                tvfinalamount.setText("$ " + decimalFormat.format(Double.parseDouble(amount)));
            } catch (Exception e) {
                tvfinalamount.setText("$ " + amount);
            }
        }
    }

    /**
     * Flat adapter with one card per entry of viewBillModel.getR(); it reads the field at bind,
     * count and click time, so the model must be grouped before the adapter is attached.
     */
    public class BillAdapter2 extends RecyclerView.Adapter<BillAdapter2.BillViewHolder> {

        public class BillViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.llstitems)
            LinearLayout llstitems;

            @BindView(R.id.clparent)
            ConstraintLayout clparent;

            @BindView(R.id.ivimage)
            AppCompatImageView ivimage;

            @BindView(R.id.vline)
            View vline;

            @BindView(R.id.llextra)
            LinearLayout llextra;

            @BindView(R.id.tvextraname)
            AppCompatTextView tvextraname;

            @BindView(R.id.tvextracost)
            AppCompatTextView tvextracost;

            @BindView(R.id.llextrabottom)
            LinearLayout llextrabottom;

            @BindView(R.id.llreject)
            LinearLayout llreject;

            @BindView(R.id.tvrejectcount)
            AppCompatTextView tvrejectcount;

            @BindView(R.id.tvbottomextraname)
            AppCompatTextView tvbottomextraname;

            @BindView(R.id.tvbottomextracost)
            AppCompatTextView tvbottomextracost;

            @BindView(R.id.tvtitle)
            AppCompatTextView tvtitle;

            @BindView(R.id.tvprice)
            AppCompatTextView tvprice;

            @BindView(R.id.llclick)
            ConstraintLayout llclick;

            @BindView(R.id.ivnext)
            AppCompatImageView ivnext;

            /**
             * Binds the card's views by id through ButterKnife; the card layout must contain every
             * id above.
             */
            public BillViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

        }

        public BillAdapter2() {


        }

        @NonNull
        @Override
        public BillViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates with the parent for layout params but without attaching, since RecyclerView
            // adds the view itself.
            return new BillViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.inflate_bill, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull BillViewHolder holder, final int position) {

            // Positions index the r list directly, so cards and service types correspond one to
            // one.
            ServiceTypeBill serviceTypeModel = viewBillModel.getR().get(position);

            // The divider is hidden on the first card only.
            if (position == 0) {
                holder.vline.setVisibility(View.GONE);
            } else {
                holder.vline.setVisibility(View.VISIBLE);
            }

            if (serviceTypeModel.getServiceType() != null) {

                // Each service-type code picks icon and title; WF and CA hide the arrow, matching
                // the taps that open nothing for them. An unknown code only hides the arrow, and a
                // null code changes none of the three, so a recycled card keeps its earlier icon
                // and title.
                if (serviceTypeModel.getServiceType().equalsIgnoreCase("WF")) {
                    holder.ivimage.setImageResource(R.drawable.ic_wash);
                    holder.tvtitle.setText("LOAD WASH");
                    holder.ivnext.setVisibility(View.INVISIBLE);
                } else if (serviceTypeModel.getServiceType().equalsIgnoreCase("WI")) {
                    holder.ivimage.setImageResource(R.drawable.ic_wi);
                    holder.tvtitle.setText("WASH & IRON");
                    holder.ivnext.setVisibility(View.VISIBLE);
                } else if (serviceTypeModel.getServiceType().equalsIgnoreCase("DC")) {
                    holder.ivimage.setImageResource(R.drawable.ic_dc);
                    holder.tvtitle.setText("DRY CLEANING");
                    holder.ivnext.setVisibility(View.VISIBLE);
                } else if (serviceTypeModel.getServiceType().equalsIgnoreCase("DCG")) {
                    holder.ivimage.setImageResource(R.drawable.bill_dcg);
                    holder.tvtitle.setText("GREEN DRY CLEANING");
                    holder.ivnext.setVisibility(View.VISIBLE);
                } else if (serviceTypeModel.getServiceType().equalsIgnoreCase("HL_WI")) {
                    holder.ivimage.setImageResource(R.drawable.ic_wi);
                    holder.tvtitle.setText("WASH & IRON");
                    holder.ivnext.setVisibility(View.VISIBLE);
                } else if (serviceTypeModel.getServiceType().equalsIgnoreCase("HL_DC")) {
                    holder.ivimage.setImageResource(R.drawable.ic_dc);
                    holder.tvtitle.setText("DRY CLEANING");
                    holder.ivnext.setVisibility(View.VISIBLE);
                } else if (serviceTypeModel.getServiceType().equalsIgnoreCase("HL_DCG")) {
                    holder.ivimage.setImageResource(R.drawable.ic_dc);
                    holder.tvtitle.setText("GREEN DRY CLEANING");
                    holder.ivnext.setVisibility(View.VISIBLE);
                } else if (serviceTypeModel.getServiceType().equalsIgnoreCase("IR")) {
                    holder.ivimage.setImageResource(R.drawable.price_ironing);
                    holder.tvtitle.setText("IRONING");
                    holder.ivnext.setVisibility(View.VISIBLE);
                } else if (serviceTypeModel.getServiceType().equalsIgnoreCase("LE")) {
                    holder.tvtitle.setText("LEATHER");
                    holder.ivnext.setVisibility(View.VISIBLE);
                    holder.ivimage.setImageResource(R.drawable.ic_leather_line_ion);
                } else if (serviceTypeModel.getServiceType().equalsIgnoreCase("CA")) {
                    holder.tvtitle.setText("CARPET");
                    holder.ivnext.setVisibility(View.INVISIBLE);
                    holder.ivimage.setImageResource(R.drawable.ic_carpet_line_ion);
                } else if (serviceTypeModel.getServiceType().equalsIgnoreCase("CC_DC")) {
                    holder.tvtitle.setText("CURTAIN DRY CLEANING");
                    holder.ivimage.setImageResource(R.drawable.ic_curtains_line_icon);
                    holder.ivnext.setVisibility(View.VISIBLE);
                } else if (serviceTypeModel.getServiceType().equalsIgnoreCase("CC_WI")) {
                    holder.tvtitle.setText("CURTAIN WASH & IRON");
                    holder.ivimage.setImageResource(R.drawable.ic_curtains_line_icon);
                    holder.ivnext.setVisibility(View.VISIBLE);
                } else if (serviceTypeModel.getServiceType().equalsIgnoreCase("CC_W_WI")) {
                    holder.tvtitle.setText("CURTAIN WASH & IRON");
                    holder.ivimage.setImageResource(R.drawable.ic_curtains_line_icon);
                    holder.ivnext.setVisibility(View.VISIBLE);
                } else if (serviceTypeModel.getServiceType().equalsIgnoreCase("CC_W_DC")) {
                    holder.tvtitle.setText("CURTAIN DRY CLEANING");
                    holder.ivimage.setImageResource(R.drawable.ic_curtains_line_icon);
                    holder.ivnext.setVisibility(View.VISIBLE);
                } else if (serviceTypeModel.getServiceType().equalsIgnoreCase("BAG")) {
                    holder.tvtitle.setText("BAG");
                    holder.ivimage.setImageResource(R.drawable.bag_bag);
                    holder.ivnext.setVisibility(View.VISIBLE);
                } else if (serviceTypeModel.getServiceType().equalsIgnoreCase("SHOECL")) {
                    holder.tvtitle.setText("SHOE CLEANING");
                    holder.ivimage.setImageResource(R.drawable.bill_shoe);
                    holder.ivnext.setVisibility(View.VISIBLE);
                } else if (serviceTypeModel.getServiceType().equalsIgnoreCase("SHOEPO")) {
                    holder.tvtitle.setText("SHOE POLISHING");
                    holder.ivimage.setImageResource(R.drawable.bill_shoe);
                    holder.ivnext.setVisibility(View.VISIBLE);
                } else {
                    holder.ivnext.setVisibility(View.INVISIBLE);
                }
            }

            // The card price sums the raw totalPrice of every item, not the grouped totals; e.g.
            // "10" and "8.5" show "$ 18.5". Any null or non-numeric price blanks the label.
            try {
                double cal = 0.0;
                for (STItem stItem : serviceTypeModel.getsTItems()) {
                    cal += Double.parseDouble(stItem.getTotalPrice());
                }
                holder.tvprice.setText("$ " + decimalFormat.format(cal));
            } catch (Exception e) {
                holder.tvprice.setText("");
            }

            // A new listener is set on every bind, replacing the one from the card's previous use.
            holder.llclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resolves the service type from the holder's adapter position at tap time, so
                    // the click follows the card even if items moved after binding.
                    ServiceTypeBill serviceTypeModel = viewBillModel.getR().get(holder.getAdapterPosition());
                    // Load wash and carpet cards open nothing; other types open the detail screen
                    // only when their child item list is non-empty.
                    if (serviceTypeModel.getServiceType() != null && !serviceTypeModel.getServiceType().equalsIgnoreCase("WF") && !serviceTypeModel.getServiceType().equalsIgnoreCase("CA")) {
                        if (serviceTypeModel.getChildItemList() != null && serviceTypeModel.getChildItemList().size() != 0) {
                            Intent intent = new Intent(getActivity(), BillDetailsActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // The detail screen receives the child items as JSON; CLEAR_TOP hands
                            // the intent to an instance already in the task instead of stacking
                            // another.
                            intent.putExtra("stitems", mGson.toJson(serviceTypeModel.getChildItemList()));
                            startActivity(intent);
                        }
                    }
                }
            });

            List<SingleSTItem> singleSTItemList = serviceTypeModel.getChildItemList();

            if (singleSTItemList != null && singleSTItemList.size() > 0) {
                // Old rows are removed first because a recycled card still holds the rows of its
                // previous service type.
                holder.llstitems.removeAllViews();
                for (SingleSTItem singleSTItem : singleSTItemList) {
                    try {
                        // Each row is inflated with no parent, so its root's layout params are not
                        // applied; a row that throws while being filled is left out of the card.
                        View view = getLayoutInflater().inflate(R.layout.inflate_bill_stitem, null);
                        View v = addView(singleSTItem, singleSTItem.getStItem(), view);
                        holder.llstitems.addView(v);
                    } catch (Exception e) {

                    }
                }
            }

            // The badge shows the rejection count found during grouping; the else branch clears
            // text, visibility and listener so a recycled card does not keep another type's badge.
            if (serviceTypeModel.isRejectedAnyItem) {
                holder.tvrejectcount.setText("" + serviceTypeModel.rejectCount);
                holder.llreject.setVisibility(View.VISIBLE);
                holder.llreject.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(getActivity(), BillDetailsActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // The "RJ" extra set to true marks this launch as coming from the reject
                        // badge rather than the card itself.
                        intent.putExtra("RJ", true);
                        intent.putExtra("stitems", mGson.toJson(serviceTypeModel.getChildItemList()));
                        startActivity(intent);
                    }
                });
            } else {
                holder.tvrejectcount.setText("");
                holder.llreject.setVisibility(View.GONE);
                holder.llreject.setOnClickListener(null);
            }

            // The stain row appears for a positive stain total or when any Stain extra was found,
            // even one worth 0; the cost is printed as the raw number, e.g. 4.0 as "$ 4.0", not
            // through decimalFormat.
            if (serviceTypeModel.getExtraStainCost() > 0 || serviceTypeModel.isHasStain()) {
                holder.llextrabottom.setVisibility(View.VISIBLE);
                holder.tvbottomextraname.setText("Stain Removal Charges -");
                holder.tvbottomextracost.setText("$ " + serviceTypeModel.getExtraStainCost());
                holder.llextrabottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (serviceTypeModel.getChildItemList() != null && serviceTypeModel.getChildItemList().size() != 0) {

                            Intent intent = new Intent(getActivity(), BillDetailsActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("STAIN", true);
                            intent.putExtra("staincost", serviceTypeModel.getExtraStainCost());
                            intent.putExtra("stitems", mGson.toJson(serviceTypeModel.getChildItemList()));
                            startActivity(intent);

                        }
                    }
                });
            } else {
                holder.llextrabottom.setVisibility(View.GONE);
            }

        }

        /**
         * Fills one inflated item row with name, quantity and weight text, and appends a red "
         * (Rejected)" when every split of a split item is rejected. It returns the same view it
         * was given.
         */
        private View addView(SingleSTItem singleSTItem, STItem stItem, View view) {

            AppCompatTextView tvname = (AppCompatTextView) view.findViewById(R.id.tvname);
            AppCompatTextView tvsplit = view.findViewById(R.id.tvsplit);

            LinearLayout llstainextra = view.findViewById(R.id.llstainextra);
            AppCompatTextView tvstainextracost = view.findViewById(R.id.tvstainextracost);
            AppCompatTextView tvstainextraname = view.findViewById(R.id.tvstainextraname);

            boolean allsplitRejected = false;
            if (singleSTItem != null) {

                // Split names are joined one per line while rejected splits are counted; e.g.
                // three splits with two rejected leave allsplitRejected false, three of three set
                // it true, and no split details leave it false.
                if (stItem.isSplit()) {

                    List<SplitDetailsModel> splitDetailsModel = stItem.getSplitDetails();
                    StringBuilder splitbuilder = new StringBuilder();
                    int splitRejectCount = 0;
                    if (splitDetailsModel != null && splitDetailsModel.size() > 0) {
                        for (SplitDetailsModel splitDetails : splitDetailsModel) {
                            if (splitDetails.isRejected()) {
                                splitRejectCount++;
                            }
                            if (splitDetails.getName() != null && splitDetails.getName().trim().length() > 0) {
                                splitbuilder.append(splitDetails.getName() + "\n");
                            }
                        }
                        tvsplit.setText(splitbuilder);

                        if (splitRejectCount == splitDetailsModel.size()) {
                            allsplitRejected = true;
                        }
                    } else {
                        tvsplit.setText("");
                    }
                } else {
                    tvsplit.setText("");
                }

                // The split text is filled above, but the view is then hidden in every case.
                tvsplit.setVisibility(View.GONE);

                tvname.setText("");
                if (stItem != null) {

                    // With name and quantity the row reads e.g. "Shirt - 3", plus " - 5.0kgs."
                    // when weight is set and not "0"; otherwise it uses the local name from
                    // grouping with its weight text, e.g. "Load wash - 7.0 Kgs".
                    if (stItem.getItemName() != null && stItem.getQuantity() != null) {
                        if (stItem.getWeight() != null && !stItem.getWeight().equalsIgnoreCase("0")) {
                            tvname.setText(stItem.getItemName() + " - " + stItem.getQuantity() + " - " + stItem.getWeight() + "kgs.");
                        } else {
                            tvname.setText(stItem.getItemName() + " - " + stItem.getQuantity());
                        }
                    } else {
                        if (stItem.getItemName_Local() != null) {
                            tvname.setText(stItem.getItemName_Local() + " - " + stItem.getWeight());
                        }
                    }

                    if (allsplitRejected) {
                        tvname.append("");
                        // The red_surge colour is turned into hex text for the coloured markup,
                        // and the styled " (Rejected)" is appended after the name.
                        tvname.append(getHtml(getColoredSpanned(" (Rejected)", "" + intToHex(getColour(R.color.red_surge)))));
                    } else {
                        tvname.append("");
                    }
                } else {
                    tvname.setText("");
                }
            }


            return view;
        }


        @Override
        public int getItemCount() {

            // Reads getR() at each call; the adapter is attached only after getViewBill found r
            // non-empty.
            return viewBillModel.getR().size();
        }
    }

    /**
     * Expandable variant: each ParentListItem, cast to ServiceTypeBill, is drawn as a parent row,
     * and each child object, cast to SingleSTItem, as a child row beneath it.
     */
    public class BillAdapter extends ExpandableRecyclerAdapter<BillAdapter.PVH, BillAdapter.CVH> {

        /**
         * Hands the parent list to the library adapter, which tracks the parent and child rows
         * derived from it.
         */
        public BillAdapter(@NonNull List<? extends ParentListItem> parentItemList) {
            super(parentItemList);


        }

        /**
         * Parent-row holder; ButterKnife binds its views in the constructor, so the parent layout
         * needs every id below.
         */
        public class PVH extends ParentViewHolder {

            @BindView(R.id.ivimage)
            AppCompatImageView ivimage;

            @BindView(R.id.vline)
            View vline;

            @BindView(R.id.llextra)
            LinearLayout llextra;

            @BindView(R.id.tvextraname)
            AppCompatTextView tvextraname;

            @BindView(R.id.tvextracost)
            AppCompatTextView tvextracost;

            @BindView(R.id.llextrabottom)
            LinearLayout llextrabottom;

            @BindView(R.id.tvbottomextraname)
            AppCompatTextView tvbottomextraname;

            @BindView(R.id.tvbottomextracost)
            AppCompatTextView tvbottomextracost;

            @BindView(R.id.tvtitle)
            AppCompatTextView tvtitle;

            @BindView(R.id.tvprice)
            AppCompatTextView tvprice;

            @BindView(R.id.llclick)
            ConstraintLayout llclick;

            @BindView(R.id.ivnext)
            AppCompatImageView ivnext;

            public PVH(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }


        }

        /**
         * Child-row holder with the item name, split text and stain views of one grouped item.
         */
        public class CVH extends ChildViewHolder {

            @BindView(R.id.tvname)
            AppCompatTextView tvname;

            @BindView(R.id.tvsplit)
            AppCompatTextView tvsplit;

            @BindView(R.id.llstainextra)
            LinearLayout llstainextra;

            @BindView(R.id.tvstainextracost)
            AppCompatTextView tvstainextracost;

            @BindView(R.id.tvstainextraname)
            AppCompatTextView tvstainextraname;

            public CVH(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        @Override
        public PVH onCreateParentViewHolder(ViewGroup parentViewGroup) {
            // Parent and child rows use separate layouts, each inflated without attaching to the
            // list.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.inflate_bill_parent, parentViewGroup, false);
            return new PVH(view);
        }

        @Override
        public CVH onCreateChildViewHolder(ViewGroup childViewGroup) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.inflate_bill_child, childViewGroup, false);
            return new CVH(view);
        }

        @Override
        public void onBindParentViewHolder(PVH parentViewHolder, final int position, ParentListItem parentListItem) {

            // Same divider, icon, title and price rules as the flat adapter, except that a failed
            // price sum leaves the label's previous text instead of blanking it.
            ServiceTypeBill serviceTypeModel = (ServiceTypeBill) parentListItem;
            if (position == 0) {
                parentViewHolder.vline.setVisibility(View.GONE);
            } else {
                parentViewHolder.vline.setVisibility(View.VISIBLE);
            }

            if (serviceTypeModel.getServiceType() != null) {

                if (serviceTypeModel.getServiceType().equalsIgnoreCase("WF")) {
                    parentViewHolder.ivimage.setImageResource(R.drawable.ic_wash);
                    parentViewHolder.tvtitle.setText("LOAD WASH");
                    parentViewHolder.ivnext.setVisibility(View.INVISIBLE);
                } else if (serviceTypeModel.getServiceType().equalsIgnoreCase("WI")) {
                    parentViewHolder.ivimage.setImageResource(R.drawable.ic_wi);
                    parentViewHolder.tvtitle.setText("WASH & IRON");
                    parentViewHolder.ivnext.setVisibility(View.VISIBLE);
                } else if (serviceTypeModel.getServiceType().equalsIgnoreCase("DC")) {
                    parentViewHolder.ivimage.setImageResource(R.drawable.ic_dc);
                    parentViewHolder.tvtitle.setText("DRY CLEANING");
                    parentViewHolder.ivnext.setVisibility(View.VISIBLE);
                } else if (serviceTypeModel.getServiceType().equalsIgnoreCase("DCG")) {
                    parentViewHolder.ivimage.setImageResource(R.drawable.bill_dcg);
                    parentViewHolder.tvtitle.setText("GREEN DRY CLEANING");
                    parentViewHolder.ivnext.setVisibility(View.VISIBLE);
                } else if (serviceTypeModel.getServiceType().equalsIgnoreCase("HL_WI")) {
                    parentViewHolder.ivimage.setImageResource(R.drawable.ic_wi);
                    parentViewHolder.tvtitle.setText("WASH & IRON");
                    parentViewHolder.ivnext.setVisibility(View.VISIBLE);
                } else if (serviceTypeModel.getServiceType().equalsIgnoreCase("HL_DC")) {
                    parentViewHolder.ivimage.setImageResource(R.drawable.ic_dc);
                    parentViewHolder.tvtitle.setText("DRY CLEANING");
                    parentViewHolder.ivnext.setVisibility(View.VISIBLE);
                } else if (serviceTypeModel.getServiceType().equalsIgnoreCase("HL_DCG")) {
                    parentViewHolder.ivimage.setImageResource(R.drawable.ic_dc);
                    parentViewHolder.tvtitle.setText("GREEN DRY CLEANING");
                    parentViewHolder.ivnext.setVisibility(View.VISIBLE);
                } else if (serviceTypeModel.getServiceType().equalsIgnoreCase("IR")) {
                    parentViewHolder.ivimage.setImageResource(R.drawable.price_ironing);
                    parentViewHolder.tvtitle.setText("IRONING");
                    parentViewHolder.ivnext.setVisibility(View.VISIBLE);
                } else if (serviceTypeModel.getServiceType().equalsIgnoreCase("LE")) {
                    parentViewHolder.tvtitle.setText("LEATHER");
                    parentViewHolder.ivnext.setVisibility(View.VISIBLE);
                    parentViewHolder.ivimage.setImageResource(R.drawable.ic_leather_line_ion);
                } else if (serviceTypeModel.getServiceType().equalsIgnoreCase("CA")) {
                    parentViewHolder.tvtitle.setText("CARPET");
                    parentViewHolder.ivnext.setVisibility(View.INVISIBLE);
                    parentViewHolder.ivimage.setImageResource(R.drawable.ic_carpet_line_ion);
                } else if (serviceTypeModel.getServiceType().equalsIgnoreCase("CC_DC")) {
                    parentViewHolder.tvtitle.setText("CURTAIN DRY CLEANING");
                    parentViewHolder.ivimage.setImageResource(R.drawable.ic_curtains_line_icon);
                    parentViewHolder.ivnext.setVisibility(View.VISIBLE);
                } else if (serviceTypeModel.getServiceType().equalsIgnoreCase("CC_WI")) {
                    parentViewHolder.tvtitle.setText("CURTAIN WASH & IRON");
                    parentViewHolder.ivimage.setImageResource(R.drawable.ic_curtains_line_icon);
                    parentViewHolder.ivnext.setVisibility(View.VISIBLE);
                } else if (serviceTypeModel.getServiceType().equalsIgnoreCase("CC_W_WI")) {
                    parentViewHolder.tvtitle.setText("CURTAIN WASH & IRON");
                    parentViewHolder.ivimage.setImageResource(R.drawable.ic_curtains_line_icon);
                    parentViewHolder.ivnext.setVisibility(View.VISIBLE);
                } else if (serviceTypeModel.getServiceType().equalsIgnoreCase("CC_W_DC")) {
                    parentViewHolder.tvtitle.setText("CURTAIN DRY CLEANING");
                    parentViewHolder.ivimage.setImageResource(R.drawable.ic_curtains_line_icon);
                    parentViewHolder.ivnext.setVisibility(View.VISIBLE);
                } else if (serviceTypeModel.getServiceType().equalsIgnoreCase("BAG")) {
                    parentViewHolder.tvtitle.setText("BAG");
                    parentViewHolder.ivimage.setImageResource(R.drawable.bag_bag);
                    parentViewHolder.ivnext.setVisibility(View.VISIBLE);
                } else if (serviceTypeModel.getServiceType().equalsIgnoreCase("SHOECL")) {
                    parentViewHolder.tvtitle.setText("SHOE CLEANING");
                    parentViewHolder.ivimage.setImageResource(R.drawable.bill_shoe);
                    parentViewHolder.ivnext.setVisibility(View.VISIBLE);
                } else if (serviceTypeModel.getServiceType().equalsIgnoreCase("SHOEPO")) {
                    parentViewHolder.tvtitle.setText("SHOE POLISHING");
                    parentViewHolder.ivimage.setImageResource(R.drawable.bill_shoe);
                    parentViewHolder.ivnext.setVisibility(View.VISIBLE);
                } else {
                    parentViewHolder.ivnext.setVisibility(View.INVISIBLE);
                }
            }

            try {
                double cal = 0.0;
                for (STItem stItem : serviceTypeModel.getsTItems()) {
                    cal += Double.parseDouble(stItem.getTotalPrice());
                }
                parentViewHolder.tvprice.setText("$ " + decimalFormat.format(cal));
            } catch (Exception e) {

            }

            parentViewHolder.llclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the parentListItem captured when this row was bound, not a position
                    // lookup at tap time.
                    ServiceTypeBill serviceTypeBill = (ServiceTypeBill) parentListItem;
                    // As in the flat adapter, load wash and carpet rows open nothing, and others
                    // need a non-empty child list.
                    if (serviceTypeBill.getServiceType() != null && !serviceTypeBill.getServiceType().equalsIgnoreCase("WF") && !serviceTypeBill.getServiceType().equalsIgnoreCase("CA")) {
                        if (serviceTypeBill.getChildItemList() != null && serviceTypeBill.getChildItemList().size() != 0) {
                            Intent intent = new Intent(getActivity(), BillDetailsActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("stitems", mGson.toJson(serviceTypeBill.getChildItemList()));
                            startActivity(intent);
                        }
                    }
                }
            });
        }


        @Override
        public void onBindChildViewHolder(CVH childViewHolder, int position, Object childObject) {

            // The library passes the child object for this row, which is cast to the grouped item
            // type.
            SingleSTItem s1 = (SingleSTItem) childObject;
            STItem stItem = s1.getStItem();
            if (s1 != null) {

                // Split names are joined one per line with a newline after each name, the last
                // included, but no rejection marker is built here.
                if (stItem.isSplit()) {
                    List<SplitDetailsModel> splitDetailsModel = stItem.getSplitDetails();
                    StringBuilder splitbuilder = new StringBuilder();
                    if (splitDetailsModel != null && splitDetailsModel.size() > 0) {
                        for (SplitDetailsModel splitDetails : splitDetailsModel) {
                            if (splitDetails.getName() != null && splitDetails.getName().trim().length() > 0) {
                                splitbuilder.append(splitDetails.getName() + "\n");
                            }
                        }
                        childViewHolder.tvsplit.setText(splitbuilder);
                    } else {
                        childViewHolder.tvsplit.setText("");
                    }
                } else {
                    childViewHolder.tvsplit.setText("");
                }

                // The split text is set above and then hidden, as in addView.
                childViewHolder.tvsplit.setVisibility(View.GONE);

                childViewHolder.tvname.setText("");
                if (stItem != null) {

                    // Same name, quantity and weight text as addView, e.g. "Shirt - 3 - 5.0kgs.",
                    // but without the " (Rejected)" marker.
                    if (stItem.getItemName() != null && stItem.getQuantity() != null) {
                        if (stItem.getWeight() != null && !stItem.getWeight().equalsIgnoreCase("0")) {
                            childViewHolder.tvname.setText(stItem.getItemName() + " - " + stItem.getQuantity() + " - " + stItem.getWeight() + "kgs.");
                        } else {
                            childViewHolder.tvname.setText(stItem.getItemName() + " - " + stItem.getQuantity());
                        }
                    } else {
                        if (stItem.getItemName_Local() != null) {
                            childViewHolder.tvname.setText(stItem.getItemName_Local() + " - " + stItem.getWeight());
                        }
                    }

                } else {
                    childViewHolder.tvname.setText("");
                }
            }
        }

        @Override
        public void onParentListItemExpanded(int position) {

        }

        @Override
        public void onParentListItemCollapsed(int position) {

        }
    }
}
