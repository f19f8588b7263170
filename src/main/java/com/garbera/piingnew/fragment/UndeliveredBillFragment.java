/*
 * Shows the bill of one order. The order arrives as a JSON string argument and is parsed in
 * onViewCreated, which starts BillTask. BillTask posts the token, uid and oid to one of two bill
 * endpoints, chosen by the order's partial flag. On the UI thread the response fills the total,
 * discount, GST and wallet labels and stores the totals in mTotalSum, which onDiscount later reads
 * to open the discount breakdown. The per-service lines go into BillAdapter, an expandable list
 * whose parents are ServiceTypeBill entries with a summed price and item summary and whose
 * children are STItem entries.
 */
package com.garbera.piingnew.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.com.garbera.model.OrderModel;
import com.com.garbera.model.STItem;
import com.com.garbera.model.ServiceTypeBill;
import com.com.garbera.model.TotalSum2;
import com.com.garbera.model.ViewBillModel;
import com.garbera.piingnew.BaseFragment;
import com.garbera.piingnew.BillDetailsActivity;
import com.garbera.piingnew.DiscountBill;
import com.garbera.piingnew.IpAddress;
import com.garbera.piingnew.R;

import java.text.DecimalFormat;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UndeliveredBillFragment extends BaseFragment {
    Bundle mBundle;
    @BindView(R.id.rv)
    RecyclerView rvbill;
    BillAdapter billAdapter;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tvptid)
    TextView tvptid;
    @BindView(R.id.tvorno)
    TextView tvorno;
    @BindView(R.id.tvfinalamount)
    TextView tvfinalamount;
    @BindView(R.id.tvwallet)
    TextView tvwallet;
    @BindView(R.id.tvgst)
    TextView tvgst;
    @BindView(R.id.tvdiscountamount)
    TextView tvdiscountamount;
    /**
     * Bill parsed from the last successful BillTask response; its r list feeds BillAdapter.
     */
    ViewBillModel viewBillModel;
    /**
     * Stays null until BillTask parses an em array, so onDiscount does nothing before then.
     */
    TotalSum2 mTotalSum;
    @BindView(R.id.bt_confirm)
    Button bt_confirm;
    /**
     * Pattern #.## shows at most two decimals and drops trailing zeros, so 12.5 prints as 12.5 and
     * 12.0 as 12.
     */
    DecimalFormat decimalFormat;
    /**
     * BillTask reads uid, oid and the partial flag from this on a background thread, so it must be
     * set before the task starts.
     */
    OrderModel model;
    @BindView(R.id.ivnext)
    ImageView ivnext;
    /**
     * The order is passed as a JSON string under ordermodel and is parsed with mGson only when the
     * view is created.
     */
    public static UndeliveredBillFragment getInstance(int pos, String model) {
        UndeliveredBillFragment undeliveredBillFragment = new UndeliveredBillFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pos", pos);
        bundle.putString("ordermodel", model);
        undeliveredBillFragment.setArguments(bundle);
        return undeliveredBillFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so it exists before onViewCreated starts BillTask, whose result handler and
        // the adapter both format amounts with it.
        decimalFormat=new DecimalFormat("#.##");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Disabling the pull gesture means the bill is fetched once per view creation and never by
        // a swipe.
        swipeRefreshLayout.setEnabled(false);
        mBundle=getArguments();
        // Gson returns null for a null string, in which case nothing below runs and no bill is
        // requested.
        model=mGson.fromJson(mBundle.getString("ordermodel"),OrderModel.class);

        if (model!=null) {
            tvorno.setText("ORDER NO #"+model.getOrderNo());

            // CASH or 0, in any letter case, shows CASH; any other non-null id shows CARD, and a
            // null id leaves the label as the layout set it.
            if (model.getPaymentTypeId()!=null) {
                if (model.getPaymentTypeId().equalsIgnoreCase("CASH") || model.getPaymentTypeId().equalsIgnoreCase("0")) {
                    tvptid.setText("CASH");
                } else {
                    tvptid.setText("CARD");
                }
            }

            new BillTask().execute();

        }
    }






    /**
     * Runs the bill request off the main thread and updates the views in onPostExecute; showDialog
     * and hideDialog bracket the request.
     */
    public class BillTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected String doInBackground(String... strings) {
            FormBody.Builder builder=new FormBody.Builder();
            builder.add("t",touristLogInTokenModel.getT());
            builder.add("uid",model.getUid());
            builder.add("oid",model.getOid());

            // Partial orders use the billpartial endpoint and all others the bill endpoint; the
            // raw response string goes unchanged to onPostExecute.
            if (model.isPartial()) {
                return Post_ResponsesClass2("https://api.laundry.example:14161/api/order/get/billpartial", builder);
            }else {
                return Post_ResponsesClass2("https://api.laundry.example:14161/api/order/get/bill", builder);
            }

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Hidden before any parsing, so the dialog closes even when the response is null or
            // fails to parse; a null response shows no message.
            hideDialog();
            IpAddress.e(" PICKUP BILL"+s);
            if (s!=null){
                try {
                    JSONObject jsonObject=new JSONObject(s);
                    // getInt throws when s is missing or not a number, which lands in the outer
                    // catch and shows the generic error; values other than 1 and 0 show nothing.
                    if (jsonObject.getInt("s")==1){

                        try {
                            // getJSONArray throws when em is an object rather than an array,
                            // sending control to the catch below that reads em as one object; only
                            // the first array element is used.
                            JSONArray jsonArray=jsonObject.getJSONArray("em");
                            JSONObject jsonObject1=jsonArray.getJSONObject(0);
                            viewBillModel=getObject(jsonObject1.toString(), ViewBillModel.class);
                            if (viewBillModel!=null) {
                                mTotalSum=viewBillModel.getTotalSum();
                                if (mTotalSum!=null){

                                    try {

                                        // For example, 12.50 shows as $ 12.5; a total that fails
                                        // to parse, null included, is shown as received by the
                                        // catch.
                                        tvfinalamount.setText("$ "+decimalFormat.format(Double.parseDouble(mTotalSum.getTotalAmount())));

                                    }catch (Exception e){
                                        tvfinalamount.setText("$ "+mTotalSum.getTotalAmount());
                                    }

                                    // The arrow is visible under the same condition that
                                    // onDiscount checks before opening DiscountBill.
                                    if (mTotalSum.getDiscountBreakdown()!=null && mTotalSum.getDiscountBreakdown().size()>0){
                                        ivnext.setVisibility(View.VISIBLE);
                                    }else {
                                        ivnext.setVisibility(View.INVISIBLE);
                                    }

                                    try {
                                        // The discount shown is promo plus free-wash amount, e.g.
                                        // 2.5 and 1 give -$ 3.5; if either is null or not numeric,
                                        // parseDouble throws and only -$ is shown.
                                        double d = Double.parseDouble(mTotalSum.getPromoAmount());
                                        double e = Double.parseDouble(mTotalSum.getFreeWashAmount());
                                        double p = d + e;

                                        tvdiscountamount.setText("-$ " + decimalFormat.format(p));
                                    } catch (Exception ex) {
                                        tvdiscountamount.setText("-$ ");
                                    }

                                    // GST and wallet are shown as received, without decimalFormat,
                                    // and a null value leaves the label unchanged.
                                    if (mTotalSum.getGstAmount() != null) {
                                        tvgst.setText("+$ " + mTotalSum.getGstAmount());
                                    }

                                    if (mTotalSum.getWalletAmount() != null) {
                                        tvwallet.setText("-$ " + mTotalSum.getWalletAmount());
                                    }

                                }
                            }

                        }catch (Exception e){
                            // "em" may come as a single object instead of an array
                            viewBillModel=getObject(jsonObject.getJSONObject("em").toString(),ViewBillModel.class);
                            // Any exception from the array path also ends up here; if em is then
                            // not an object, getJSONObject throws and the outer catch shows the
                            // generic error. This path stores no totals, so only the bill amount
                            // is shown.
                            if (viewBillModel!=null && viewBillModel.getBillAmount()!=null){
                                tvfinalamount.setText("$ "+decimalFormat.format(Double.parseDouble(viewBillModel.getBillAmount())));
                            }
                        }

                        // An adapter is set only for a non-empty r list; otherwise the list shows
                        // no rows.
                        if (viewBillModel!=null && viewBillModel.getR()!=null && viewBillModel.getR().size()>0){
                            billAdapter=new BillAdapter(viewBillModel.getR());
                            rvbill.setLayoutManager(new LinearLayoutManager(getActivity()));
                            rvbill.setAdapter(billAdapter);
                        }

                    }else if (jsonObject.optInt("s")==0){
                        // For s equal to 0 the response's error field is shown as a toast.
                        showToast(jsonObject.optString("error"));
                    }
                }catch (JSONException e){
                    showToast(getString(R.string.someerror2));
                }catch (Exception e){
                    // Runtime failures, such as a view update throwing, get the same generic
                    // message as JSON errors.
                    showToast(getString(R.string.someerror2));
                }
            }
        }
    }

    /**
     * Acts only after a bill with a non-empty discount breakdown has loaded. It passes the list as
     * JSON under discountbreak, and FLAG_ACTIVITY_CLEAR_TOP closes any activities above an
     * existing DiscountBill in the task.
     */
    @OnClick(R.id.relwdiscount)
    public void onDiscount(View view){
        if (mTotalSum!=null){
            if (mTotalSum.getDiscountBreakdown()!=null && mTotalSum.getDiscountBreakdown().size()>0){
                Intent intent=new Intent(getActivity(),DiscountBill.class);
                intent.putExtra("discountbreak",mGson.toJson(mTotalSum.getDiscountBreakdown()));
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
    }

    /**
     * Shared by all parent rows; each parent bind replaces it, so it only ever holds the summary
     * of the row being bound.
     */
    StringBuilder stringBuilder;
    /**
     * Expandable list whose parents are ServiceTypeBill entries, one per service type on the bill,
     * and whose children are STItem entries; the bind methods cast to these types.
     */
    public class BillAdapter extends ExpandableRecyclerAdapter<BillAdapter.PVH,BillAdapter.CVH>{

        public BillAdapter(List<? extends ParentListItem> list) {
            super(list);
        }

        @Override
        public PVH onCreateParentViewHolder(ViewGroup viewGroup) {
            // Rows are inflated with the fragment's context, so binding needs the fragment to
            // still be attached.
            View view= LayoutInflater.from(getContext()).inflate(R.layout.undeliveryparent,null);
            return new PVH(view);
        }

        @Override
        public CVH onCreateChildViewHolder(ViewGroup viewGroup) {
            View view= LayoutInflater.from(getContext()).inflate(R.layout.undeliverychild,null);
            return new CVH(view);
        }

        @Override
        public void onBindParentViewHolder(final PVH parentViewHolder, int i, ParentListItem parentListItem) {

            // Every parent passed to the constructor must be a ServiceTypeBill, or this cast
            // throws ClassCastException.
            ServiceTypeBill serviceTypeBill=(ServiceTypeBill) parentListItem;
            // Maps the service code, compared case-insensitively, to icon, title and arrow; HL_WI,
            // for example, looks the same as WI. The curtain codes set only title and icon, and
            // codes not listed set none of these views.
            if (serviceTypeBill.getServiceType()!=null){
                if (serviceTypeBill.getServiceType().equalsIgnoreCase("WF")){
                    parentViewHolder.ivimage.setImageResource(R.drawable.ic_wash);
                    parentViewHolder.tvtitle.setText("LOAD WASH");
                    parentViewHolder.ivnext.setVisibility(View.INVISIBLE);

                }else if (serviceTypeBill.getServiceType().equalsIgnoreCase("WI")){
                    parentViewHolder.ivimage.setImageResource(R.drawable.ic_wi);
                    parentViewHolder.tvtitle.setText("WASH & IRON");
                    parentViewHolder.ivnext.setVisibility(View.VISIBLE);
                }else if (serviceTypeBill.getServiceType().equalsIgnoreCase("DC")){
                    parentViewHolder.ivimage.setImageResource(R.drawable.ic_dc);
                    parentViewHolder.tvtitle.setText("DRY CLEANING");
                    parentViewHolder.ivnext.setVisibility(View.VISIBLE);
                }else if (serviceTypeBill.getServiceType().equalsIgnoreCase("DCG")){
                    parentViewHolder.ivimage.setImageResource(R.drawable.ic_dc);
                    parentViewHolder.tvtitle.setText("GREEN DRY CLEANING");
                    parentViewHolder.ivnext.setVisibility(View.VISIBLE);
                }else if (serviceTypeBill.getServiceType().equalsIgnoreCase("HL_WI")){
                    parentViewHolder.ivimage.setImageResource(R.drawable.ic_wi);
                    parentViewHolder.tvtitle.setText("WASH & IRON");
                    parentViewHolder.ivnext.setVisibility(View.VISIBLE);
                }else if (serviceTypeBill.getServiceType().equalsIgnoreCase("HL_DC")){
                    parentViewHolder.ivimage.setImageResource(R.drawable.ic_dc);
                    parentViewHolder.tvtitle.setText("DRY CLEANING");
                    parentViewHolder.ivnext.setVisibility(View.VISIBLE);
                }else if (serviceTypeBill.getServiceType().equalsIgnoreCase("HL_DCG")){
                    parentViewHolder.ivimage.setImageResource(R.drawable.ic_dc);
                    parentViewHolder.tvtitle.setText("GREEN DRY CLEANING");
                    parentViewHolder.ivnext.setVisibility(View.VISIBLE);
                }else if (serviceTypeBill.getServiceType().equalsIgnoreCase("IR")){
                    parentViewHolder.ivimage.setImageResource(R.drawable.price_ironing);
                    parentViewHolder.tvtitle.setText("IRONING");
                    parentViewHolder.ivnext.setVisibility(View.VISIBLE);
                }else if (serviceTypeBill.getServiceType().equalsIgnoreCase("LE")) {
                    parentViewHolder.tvtitle.setText("LEATHER");
                    parentViewHolder.ivnext.setVisibility(View.VISIBLE);
                    parentViewHolder.ivimage.setImageResource(R.drawable.ic_leather_line_ion);
                }else if (serviceTypeBill.getServiceType().equalsIgnoreCase("CA")){
                    parentViewHolder.tvtitle.setText("CARPETS");
                    parentViewHolder.ivnext.setVisibility(View.INVISIBLE);
                    parentViewHolder.ivimage.setImageResource(R.drawable.ic_carpet_line_ion);
                }else if (serviceTypeBill.getServiceType().equalsIgnoreCase("CC")){
                    parentViewHolder.tvtitle.setText("CURTAIN CLEANING");
                    parentViewHolder.ivimage.setImageResource(R.drawable.ic_curtains_line_icon);
                }else if (serviceTypeBill.getServiceType().equalsIgnoreCase("CC_DC")){
                    parentViewHolder.tvtitle.setText("CURTAIN DRY CLEANING");
                    parentViewHolder.ivimage.setImageResource(R.drawable.ic_curtains_line_icon);
                }else if (serviceTypeBill.getServiceType().equalsIgnoreCase("CC_WI")){
                    parentViewHolder.tvtitle.setText("CURTAIN WASH & IRON");
                    parentViewHolder.ivimage.setImageResource(R.drawable.ic_curtains_line_icon);
                }else if (serviceTypeBill.getServiceType().equalsIgnoreCase("CC_W_WI")){
                    parentViewHolder.tvtitle.setText("CURTAIN WASH & IRON");
                    parentViewHolder.ivimage.setImageResource(R.drawable.ic_curtains_line_icon);
                }else if (serviceTypeBill.getServiceType().equalsIgnoreCase("CC_W_DC")){
                    parentViewHolder.tvtitle.setText("CURTAIN DRY CLEANING");
                    parentViewHolder.ivimage.setImageResource(R.drawable.ic_curtains_line_icon);
                }
            }

            // Weight for the row, taken from the last item whose weight is non-empty and not 0;
            // stays null when no item has one.
            String quantity=null;

            stringBuilder=new StringBuilder();
            // The size check is on the child list while the loop walks getsTItems; an empty or
            // null child list skips price and summary.
            if (serviceTypeBill.getChildItemList()!=null && serviceTypeBill.getChildItemList().size()>0){

                try {
                    double amount = 0;
                    // A non-numeric totalPrice throws and abandons the whole summary through the
                    // catch below.
                    for (STItem stItem : serviceTypeBill.getsTItems()) {

                        if (stItem.getTotalPrice()!=null) {
                            amount = amount + Double.parseDouble(stItem.getTotalPrice());
                        }

                        // Adds name and quantity, or code and quantity when there is no name, e.g.
                        // Shirt 2 , ; an item without a quantity adds no entry.
                        if (stItem.getItemName()!=null || stItem.getItemCode()!=null){
                            if (stItem.getItemName()!=null && stItem.getQuantity()!=null) {
                                stringBuilder.append(stItem.getItemName() + " " + stItem.getQuantity() + " , ");

                            }else if (stItem.getItemCode()!=null && stItem.getQuantity()!=null) {
                                stringBuilder.append(stItem.getItemCode() + " " + stItem.getQuantity() + " , ");
                            }

                            if (stItem.getWeight()!=null && stItem.getWeight().length()>0 && !stItem.getWeight().equalsIgnoreCase("0")) {
                                quantity = stItem.getWeight();
                            }

                            // True whenever this item has a usable weight, so weight 3 appends -
                            // No.of kgs-3 , right after that item's entry.
                            if (quantity!=null && quantity.equals(stItem.getWeight())) {
                                stringBuilder.append("- No.of kgs" + "-" + quantity + " , ");
                            }

                        }else{
                            // items without name or code only carry the weight
                            if (stItem.getWeight()!=null && stItem.getWeight().length()>0 && !stItem.getWeight().equalsIgnoreCase("0")) {
                                quantity = stItem.getWeight();
                            }
                        }



                    }

                    // Price is the sum of all item prices, e.g. 4.5 and 3 give $ 7.5.
                    parentViewHolder.tvprice.setText("$ " + decimalFormat.format(amount));

                    // WF rows show only the weight in kg and rows whose code starts with CA show
                    // it in square feet, neither with the arrow; every other row shows the joined
                    // item summary.
                    if (serviceTypeBill.getServiceType().equalsIgnoreCase("WF")){
                        parentViewHolder.ivnext.setVisibility(View.INVISIBLE);
                        parentViewHolder.tvitems.setText("No.of Kgs - "+quantity);

                    }else if (serviceTypeBill.getServiceType().startsWith("CA")){
                        parentViewHolder.ivnext.setVisibility(View.INVISIBLE);
                        parentViewHolder.tvitems.setText("No.of sqft - "+quantity);
                    }else{
                        // Trims the text and cuts one character from the trimmed length to drop
                        // the final comma, so "Shirt 2 , Pants 1 , " becomes "Shirt 2 , Pants 1 ".
                        String quan=stringBuilder.length()>0 ? stringBuilder.substring(0,stringBuilder.toString().trim().length()-1) : "";
                        parentViewHolder.tvitems.setText(quan);
                        parentViewHolder.ivnext.setVisibility(View.VISIBLE);
                    }

                }catch (Exception e){
                    // A failure here is only logged; the row's price and item text are not updated
                    // in this bind.
                    IpAddress.e(e.toString()+"err");


                }
            }

            // A new listener is set on each bind, and it looks up the item by the holder's adapter
            // position at click time, not by the bound parentListItem.
            parentViewHolder.llclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ServiceTypeBill val=(ServiceTypeBill) getParentItemList().get(parentViewHolder.getAdapterPosition());


                    // WF and CA rows, matched exactly and case-insensitively, open nothing; any
                    // other row with a service code opens BillDetailsActivity with its child items
                    // as JSON under stitems.
                    if (val.getServiceType()!=null && !val.getServiceType().equalsIgnoreCase("WF")
                            && !val.getServiceType().equalsIgnoreCase("CA")){

                        Intent intent=new Intent(getActivity(), BillDetailsActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("stitems",mGson.toJson(val.getChildItemList()));
                        startActivity(intent);
                    }
                }
            });
        }

        @Override
        public void onBindChildViewHolder(CVH cvh, int i, Object o) {

            // Children must be STItem; the label is the name or, without a name, the code,
            // followed by the quantity, and an item with neither leaves tvq unchanged.
            STItem stItem= (STItem) o;
            if (stItem.getItemName()!=null){
                cvh.tvq.setText(stItem.getItemName()+" "+stItem.getQuantity());
            }else if (stItem.getItemCode()!=null){
                cvh.tvq.setText(stItem.getItemCode()+" "+stItem.getQuantity());
            }
        }

        @Override
        public void onParentListItemExpanded(int i) {

        }

        @Override
        public void onParentListItemCollapsed(int i) {

        }

        /**
         * ButterKnife.bind in the constructor fills these fields through the PVH view binding
         * class, so all six ids must exist in the undeliveryparent layout.
         */
        public class PVH extends ParentViewHolder{

            @BindView(R.id.ivimage)
            ImageView ivimage;
            @BindView(R.id.ivnext)
            ImageView ivnext;
            @BindView(R.id.tvtitle)
            TextView tvtitle;
            @BindView(R.id.tvprice)
            TextView tvprice;
            @BindView(R.id.tvitems)
            TextView tvitems;
            @BindView(R.id.llclick)
            LinearLayout llclick;
            public PVH(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * Filled by ButterKnife.bind through the CVH view binding class, so tvq and tvip must
         * exist in the undeliverychild layout.
         */
        public class CVH extends ChildViewHolder{
            @BindView(R.id.tvq)
            TextView tvq;
            @BindView(R.id.tvip)
            TextView tvip;
            public CVH(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_undeliverybill;
    }
}
