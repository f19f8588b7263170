/*
 * Shows the items of one order that are not yet delivered, grouped into bags in an expandable
 * list. onCreate reads the order id from the "oid" intent extra, shows it and starts
 * UndeliveredTask. That task posts the id with the stored login fields and, when the reply's "s"
 * is 1, hands the "em" array to undeliveriedItems. That method turns each bag into a DeliveryBag,
 * keeping only items whose status is not "DE" plus weight-only bags, and installs a BagAdapter
 * over the result. BagAdapter draws each bag as a parent row and each kept item as a child row;
 * Adapter is a flat list that reads the shared itemDetailsFulls field.
 */
package com.garbera.piingnew;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.com.garbera.model.DeliveryBag;
import com.com.garbera.model.EachBagDetails;
import com.com.garbera.model.ItemDetailsFull;
import com.com.garbera.model.ViewBagModel;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UndeliverdActivity extends BaseActivity {
    @BindView(R.id.tvorno)
    TextView tvorno;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Shared with Adapter. undeliveriedItems replaces this list for each bag that has a non-empty
     * item list, so after a load it holds the kept items of the last such bag.
     */
    List<ItemDetailsFull> itemDetailsFulls;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.tvpickup)
    TextView tvpickup;
    @BindView(R.id.tvpickupdate)
    TextView tvpickupdate;
    @BindView(R.id.tvpickuptime)
    TextView tvpickuptime;
    @BindView(R.id.tvdelivery)
    TextView tvdelivery;
    @BindView(R.id.tvdeliverydate)
    TextView tvdeliverydate;
    @BindView(R.id.tvdeliverytime)
    TextView tvdeliverytime;
    @BindView(R.id.ivclose)
    ImageView ivclose;
    /**
     * Raw bag groups parsed from the server reply, rebuilt on every call to undeliveriedItems.
     */
    List<ViewBagModel> viewBagModelList;
    BagAdapter bagAdapter;
    /**
     * Parent rows given to BagAdapter: one per bag that kept at least one item or that has a
     * weight.
     */
    List<DeliveryBag> deliveryBags;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_undeliver);
        // Views must be bound after setContentView, because ButterKnife looks them up in the
        // inflated layout; every later use of tvorno, rv or swipe depends on this.
        ButterKnife.bind(this);
        // Pull-to-refresh is switched off, so the list loads only once, from onCreate.
        swipe.setEnabled(false);
        tvorno.setText(getIntent().getStringExtra("oid"));
        rv.setLayoutManager(new LinearLayoutManager(UndeliverdActivity.this));
        rv.setHasFixedSize(true);
        // Created before the task starts because undeliveriedItems calls clear on this list, and a
        // null field there would throw.
        itemDetailsFulls = new ArrayList<>();


        // The same "oid" extra shown above is passed as the task's only argument, which
        // doInBackground reads as strings[0].
        new UndeliveredTask().execute(getIntent().getStringExtra("oid"));


    }

    @OnClick(R.id.ivclose)
    public void onBack(View view) {
        onBackPressed();
    }

    /**
     * Builds the bag list from the reply's "em" array. For example, a bag with three items, one
     * marked "DE", becomes a parent with two children, and a bag whose items are all "DE" is
     * dropped. A bag with no items but with a weight is kept with no children, and a bag with
     * neither is dropped. When no bag survives, rv keeps whatever adapter it already had.
     */
    private void undeliveriedItems(JSONArray jsonArray) {
        // getList receives the array as JSON text together with ViewBagModel.class; a null or
        // empty result ends the method with no change to the screen.
        viewBagModelList = getList(jsonArray.toString(), ViewBagModel.class);
        if (viewBagModelList != null && viewBagModelList.size() > 0) {
            itemDetailsFulls.clear();
            deliveryBags = new ArrayList<>();
            for (ViewBagModel viewBagModel : viewBagModelList) {
                // Groups with a null or empty bag list add nothing.
                if (viewBagModel.getBag() != null && viewBagModel.getBag().size() > 0) {
                    for (EachBagDetails eachBagDetails : viewBagModel.getBag()) {
                        DeliveryBag deliveryBag = new DeliveryBag();
                        // Every DeliveryBag carries its group's service type id and its own bag
                        // number; the bag number later chooses the parent row's label and icon.
                        deliveryBag.setServiceTypesId(viewBagModel.getServiceTypesId());
                        deliveryBag.setBagno(eachBagDetails.getBagNo());
                        if (eachBagDetails.getItemsDetailsFull() != null && eachBagDetails.getItemsDetailsFull().size() > 0) {
                            List<ItemDetailsFull> tempitem = new ArrayList<>();
                            // A fresh list for each bag, so each DeliveryBag owns its own
                            // children; the activity field ends up pointing at this newest list.
                            itemDetailsFulls = new ArrayList<>();
                            for (int i = 0; i < eachBagDetails.getItemsDetailsFull().size(); i++) {

                                // The status test below ignores case, so "de" also counts as
                                // delivered.
                                ItemDetailsFull previtem = eachBagDetails.getItemsDetailsFull().get(i);
                                // items already delivered are skipped
                                if (previtem.getStatus().equalsIgnoreCase("DE")) {
                                    IpAddress.e("DELIVERED " + i);
                                } else {

                                    // Kept items are copied field by field into new objects, so
                                    // fields not copied here, such as the status, stay unset on
                                    // the copy.
                                    ItemDetailsFull itemDetailsFull = new ItemDetailsFull();
                                    itemDetailsFull.set_id(previtem.get_id());
                                    itemDetailsFull.setItemId(previtem.getItemId());
                                    itemDetailsFull.setItemPrice(previtem.getItemPrice());
                                    itemDetailsFull.setTotalPrice(previtem.getTotalPrice());
                                    itemDetailsFull.setBrand(previtem.getBrand());
                                    itemDetailsFull.setColorCode(previtem.getColorCode());
                                    itemDetailsFull.setItemName(previtem.getItemName());
                                    itemDetailsFull.setItemType(previtem.getItemType());
                                    itemDetailsFull.setItemName(previtem.getItemName());
                                    itemDetailsFull.setQty(previtem.getQty());
                                    tempitem.add(itemDetailsFull);
                                    itemDetailsFulls.add(itemDetailsFull);
                                }
                            }
                            // A bag whose items were all delivered has an empty list here and is
                            // not added.
                            if (itemDetailsFulls.size() > 0) {

                                deliveryBag.setItemDetailsFullList(itemDetailsFulls);
                                if (deliveryBag.getItemDetailsFullList() != null && deliveryBag.getItemDetailsFullList().size() > 0) {
                                    deliveryBags.add(deliveryBag);
                                }
                            }
                            // Skips the blank child list below, which would otherwise replace the
                            // kept items just set.
                            continue;

                        } else if (eachBagDetails.getWeight() != null) {
                            // Weight-only bag: the total is Total, unless Total is null or the
                            // text "0", in which case EstimateTotal is used when present. For
                            // example, Total "0" with EstimateTotal "12" stores "12".
                            deliveryBag.setWeight(eachBagDetails.getWeight());
                            if (eachBagDetails.getTotal() != null && !eachBagDetails.getTotal().equalsIgnoreCase("0")) {
                                deliveryBag.setTotal(eachBagDetails.getTotal());
                            } else {
                                if (eachBagDetails.getEstimateTotal() != null) {
                                    deliveryBag.setTotal(eachBagDetails.getEstimateTotal());
                                }
                            }
                            deliveryBags.add(deliveryBag);
                        }
                        // Reached for weight-only bags and for bags with neither items nor weight.
                        // The weight-only bags are already in deliveryBags and get an empty,
                        // non-null child list; the others are never added.
                        List<ItemDetailsFull> blank = new ArrayList<>();
                        deliveryBag.setItemDetailsFullList(blank);

                    }

                }
            }

            if (deliveryBags != null && deliveryBags.size() > 0) {
                // A new adapter is built on each load, with the bags as its parent list.
                bagAdapter = new BagAdapter(deliveryBags);
                rv.setAdapter(bagAdapter);
            }

        }
    }

    /**
     * Fetches the bags of one order. The steps run in AsyncTask order: the dialog opens on the
     * main thread, the request runs in the background, and the reply is parsed back on the main
     * thread, where views may be touched.
     */
    public class UndeliveredTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected String doInBackground(String... strings) {
            FormBody.Builder builder = new FormBody.Builder();
            // The form carries the stored login fields uid and t plus the order id.
            builder.add("uid", touristLogInTokenModel.getUid());
            builder.add("t", touristLogInTokenModel.getT());
            builder.add("oid", strings[0]);
            // The returned text goes unchanged to onPostExecute; a null there skips all parsing.
            return Post_ResponsesClass2("https://api.service.example:14161/api/bags/getbyorderid", builder);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog is hidden before the null check, so it closes even when no reply arrived.
            hideDialog();
            if (s != null) {
                try {
                    try {
                        IpAddress.e("DELIVERY BILL" + s);
                        JSONObject jsonObject = new JSONObject(s);
                        // getInt throws JSONException when "s" is missing or not numeric, which
                        // leads to the someerror toast. The else branch therefore runs only when
                        // "s" is 0, and any other value, such as 2, shows nothing.
                        if (jsonObject.getInt("s") == 1) {
                            JSONArray jsonArray = jsonObject.getJSONArray("em");
                            // An empty "em" array leaves the list untouched.
                            if (jsonArray.length() > 0) {
                                undeliveriedItems(jsonArray);
                            }


                        } else if (jsonObject.optInt("s") == 0) {
                            showToast(jsonObject.optString("error"));


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Malformed JSON shows the someerror string resource.
                        showToast(getString(R.string.someerror));
                    }
                } catch (Exception e) {
                    IpAddress.e(e.toString());
                }
            }
        }
    }

    /**
     * Expandable list of bags: each DeliveryBag is a parent row, and its item list supplies the
     * child rows.
     */
    public class BagAdapter extends ExpandableRecyclerAdapter<BagAdapter.PVH, BagAdapter.CVH> {

        public BagAdapter(List<? extends ParentListItem> parentList) {
            super(parentList);
        }

        @Override
        public PVH onCreateParentViewHolder(ViewGroup parentViewGroup) {
            // Inflated with a null parent, so the row's layout params are not taken from the
            // RecyclerView.
            return new PVH(LayoutInflater.from(UndeliverdActivity.this).inflate(R.layout.undeliveryparent1, null));
        }

        @Override
        public CVH onCreateChildViewHolder(ViewGroup childViewGroup) {
            return new CVH(LayoutInflater.from(UndeliverdActivity.this).inflate(R.layout.undeliverychild1, null));
        }

        @Override
        public void onBindParentViewHolder(PVH parentViewHolder, int parentPosition, ParentListItem parentListItem) {
            // The cast holds because the only list given to this adapter's constructor in this
            // activity is deliveryBags.
            DeliveryBag deliveryBag = (DeliveryBag) parentListItem;

            // Suffix checks run from top to bottom, and the first match sets the label and icon.
            // For example, bag number "B12WI" shows "WASH & IRON" with ic_wi. A bag number that
            // matches no suffix sets nothing here.
            if (deliveryBag.getBagno().endsWith("WF")) {
                parentViewHolder.ivimage.setImageResource(R.drawable.ic_wash);
                parentViewHolder.tvservicetype.setText("LOAD WASH");
            } else if (deliveryBag.getBagno().endsWith("WI")) {
                parentViewHolder.ivimage.setImageResource(R.drawable.ic_wi);
                parentViewHolder.tvservicetype.setText("WASH & IRON");
            } else if (deliveryBag.getBagno().endsWith("DC")) {
                parentViewHolder.ivimage.setImageResource(R.drawable.ic_dc);
                parentViewHolder.tvservicetype.setText("DRY CLEANING");
            } else if (deliveryBag.getBagno().endsWith("DCG")) {
                parentViewHolder.ivimage.setImageResource(R.drawable.ic_dc);
                parentViewHolder.tvservicetype.setText("DRY CLEANING");
            } else if (deliveryBag.getBagno().endsWith("HL_DC")) {
                parentViewHolder.ivimage.setImageResource(R.drawable.ic_dc);
                parentViewHolder.tvservicetype.setText("DRY CLEANING");
            } else if (deliveryBag.getBagno().endsWith("HL_DCG")) {
                parentViewHolder.ivimage.setImageResource(R.drawable.ic_dc);
                parentViewHolder.tvservicetype.setText("DRY CLEANING");
            } else if (deliveryBag.getBagno().endsWith("IR")) {
                parentViewHolder.ivimage.setImageResource(R.drawable.price_ironing);
                parentViewHolder.tvservicetype.setText("IRONING");
            } else if (deliveryBag.getBagno().endsWith("LE")) {
                parentViewHolder.tvservicetype.setText("LEATHER");
                parentViewHolder.ivimage.setImageResource(R.drawable.ic_leather_line_ion);
            } else if (deliveryBag.getBagno().endsWith("CA")) {
                parentViewHolder.tvservicetype.setText("CARPETS");
                parentViewHolder.ivimage.setImageResource(R.drawable.ic_carpet_line_ion);
            } else if (deliveryBag.getBagno().endsWith("CC")) {
                parentViewHolder.tvservicetype.setText("CURTAIN CLEANING");
                parentViewHolder.ivimage.setImageResource(R.drawable.ic_curtains_line_icon);

            } else if (deliveryBag.getBagno().endsWith("CC")) {
                parentViewHolder.ivimage.setImageResource(R.drawable.ic_curtains_line_icon);
            }
        }

        @Override
        public void onBindChildViewHolder(CVH childViewHolder, int position, Object childListItem) {
            // Child items are the ItemDetailsFull copies made in undeliveriedItems.
            ItemDetailsFull deliveryBag = (ItemDetailsFull) childListItem;
            childViewHolder.tvitemname.setText(deliveryBag.getItemName());
            // A null or empty brand shows "NA".
            if (deliveryBag.getBrand() != null && deliveryBag.getBrand().length() > 0) {
                childViewHolder.tvbrand.setText(deliveryBag.getBrand());
            } else {
                childViewHolder.tvbrand.setText("NA");
            }
            try {
                // Color.parseColor throws for a null or unreadable color code. The catch clears
                // the image, so a recycled row does not keep another item's color.
                childViewHolder.ivimage.setImageDrawable(new ColorDrawable(Color.parseColor(deliveryBag.getColorCode())));
            } catch (Exception e) {
                childViewHolder.ivimage.setImageDrawable(null);

            }

        }

        public class PVH extends ParentViewHolder {
            @BindView(R.id.tvservicetype)
            TextView tvservicetype;
            @BindView(R.id.ivimage)
            ImageView ivimage;

            public PVH(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        public class CVH extends ChildViewHolder {
            @BindView(R.id.tvitemname)
            TextView tvitemname;
            @BindView(R.id.tvbrand)
            TextView tvbrand;
            @BindView(R.id.ivimage)
            ImageView ivimage;

            public CVH(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        @Override
        public void onParentListItemCollapsed(int parentPosition) {
        }
    }

    /**
     * Flat list of items, each with a service label. Its rows and count come from the activity's
     * itemDetailsFulls field, not from a list passed in.
     */
    public class Adapter extends RecyclerView.Adapter<Adapter.VH> {
        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VH(getLayoutInflater().inflate(R.layout.undeliveryinflate, null));
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            // The position indexes itemDetailsFulls directly, so that list must not change size
            // without notifying the adapter.
            ItemDetailsFull item = itemDetailsFulls.get(position);
            holder.tvitemname.setText(item.getItemName());
            holder.tvbrand.setText(item.getBrand());
            try {
                holder.ivimage.setImageDrawable(new ColorDrawable(Color.parseColor(item.getColorCode())));
            } catch (Exception e) {

            }
            // The contains checks run in order and the first match wins. For example, an item id
            // containing "IR" and none of the earlier markers shows "IRONING".
            if (item.getItemId().contains("WF")) {
                holder.tvservicetype.setText("LOAD WASH");
                holder.ivservicetype.setImageResource(R.drawable.ic_wash);
            } else if (item.getItemId().contains("DC")) {
                holder.tvservicetype.setText("DRY CLEANING");
                holder.ivservicetype.setImageResource(R.drawable.ic_dc);
            } else if (item.getItemId().contains("DCG")) {
                holder.tvservicetype.setText("GREEN DRY CLEANING");
                holder.ivservicetype.setImageResource(R.drawable.ic_dc);
            } else if (item.getItemId().contains("HL_DC")) {
                holder.tvservicetype.setText("DRY CLEANING");
                holder.ivservicetype.setImageResource(R.drawable.ic_dc);
            } else if (item.getItemId().contains("HL_DCG")) {
                holder.tvservicetype.setText("GREEN DRY CLEANING");
                holder.ivservicetype.setImageResource(R.drawable.ic_dc);
            } else if (item.getItemId().contains("IR")) {
                holder.tvservicetype.setText("IRONING");
                holder.ivservicetype.setImageResource(R.drawable.price_ironing);
            } else if (item.getItemId().contains("WI")) {
                holder.tvservicetype.setText("WASH & IRON");
                holder.ivservicetype.setImageResource(R.drawable.ic_wi);
            } else if (item.getItemId().contains("CC_DC")) {
                holder.tvservicetype.setText("DRY CLEANING");
                holder.ivservicetype.setImageResource(R.drawable.ivcurtains_select);
            } else if (item.getItemId().contains("CC_WI")) {
                holder.tvservicetype.setText("WASH & IRON");
                holder.ivservicetype.setImageResource(R.drawable.ivcurtains_select);
            } else if (item.getItemId().contains("CC_DCG")) {
                holder.tvservicetype.setText("DRY CLEANING");
                holder.ivservicetype.setImageResource(R.drawable.ivcurtains_select);
            } else if (item.getItemId().contains("LE")) {
                holder.tvservicetype.setText("LEATHER");
                holder.ivservicetype.setImageResource(R.drawable.ivleather);
            } else if (item.getItemId().contains("CA")) {
                holder.tvservicetype.setText("CARPETS");
                holder.ivservicetype.setImageResource(R.drawable.ivcarpet);
            }

        }

        @Override
        public int getItemCount() {
            return itemDetailsFulls.size();
        }

        public class VH extends RecyclerView.ViewHolder {
            @BindView(R.id.tvservicetype)
            TextView tvservicetype;
            @BindView(R.id.ivimage)
            ImageView ivimage;
            @BindView(R.id.tvitemname)
            TextView tvitemname;
            @BindView(R.id.tvbrand)
            TextView tvbrand;
            @BindView(R.id.ivservicetype)
            ImageView ivservicetype;

            public VH(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
