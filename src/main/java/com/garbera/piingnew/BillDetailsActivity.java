/*
 * Shows a bill's items as an expandable list, read from the JSON extra stitems as SingleSTItem
 * records that each hold a parent STItem and its child STItems. The STAIN and RJ extras pick a
 * mode: onCreate either filters the input through modfiyDatForStainorReject into singleSTItemList
 * or uses it as is, then hands the result to BillDetailAdapter. The isStain and isReject fields
 * stay shared with the adapter, whose bind methods read them to choose prices, labels and which
 * buttons open WireFrameActivity. A flat Adapter and onListitemsChangeCount work on stItemList
 * instead, grouping items by item code.
 */
package com.garbera.piingnew;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;
import com.com.garbera.model.ExtraCostDetailModel;
import com.com.garbera.model.ExtraRequireMent;
import com.com.garbera.model.STItem;
import com.com.garbera.model.SingleSTItem;
import com.com.garbera.model.SplitDetailsModel;
import com.garbera.piingnew.wireframe.WireFrameActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class BillDetailsActivity extends BaseActivity {
    /**
     * Pattern #.## prints at most two decimals and drops trailing zeros, e.g. 12.0 as 12, 12.5 as
     * 12.5 and 3.456 as 3.46.
     */
    private DecimalFormat decimalFormat;
    @BindView(R.id.tvextracost)
    AppCompatTextView tvextracost;
    @BindView(R.id.tvstaineachcost)
    AppCompatTextView tvstaineachcost;
    @BindView(R.id.tvextraname)
    AppCompatTextView tvextraname;
    @BindView(R.id.llextra)
    LinearLayout llextra;
    /**
     * Mode flags taken from the STAIN and RJ extras; both adapters read them while binding, so
     * they must be set before an adapter is attached.
     */
    boolean isStain, isReject;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rvbilldetails)
    RecyclerView rvbillDeails;
    BillDetailAdapter mAdapter;
    /**
     * Filled only by onListitemsChangeCount: each distinct STItem of stItemList mapped to every
     * item that shares its item code.
     */
    HashMap<STItem, List<STItem>> hashMapList;
    /**
     * onCreate leaves this unset; Adapter and onListitemsChangeCount both read it, so it must be
     * filled before either runs.
     */
    List<STItem> stItemList;
    /**
     * List handed to BillDetailAdapter; it starts empty so the stain and reject filters can append
     * to it, and plain mode replaces it with the parsed input.
     */
    List<SingleSTItem> singleSTItemList = new ArrayList<>();
    /**
     * Unfiltered list parsed from the intent; the filters read it and, in stain or reject mode,
     * change its STItems in place.
     */
    List<SingleSTItem> singleSTItemListOld;
    /**
     * Count of rejected garments added up by the reject filter and shown in the header label; it
     * is only ever increased, and is read once right after the filter runs.
     */
    int rejectCount = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billdetails);
        // Created before any adapter is attached, since both adapters format prices with it.
        decimalFormat = new DecimalFormat("#.##");
        // Fills the @BindView fields from the layout set just above; every view access below
        // depends on this running after setContentView.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // Hides the toolbar title and shows the up arrow, whose press onOptionsItemSelected turns
        // into onBackPressed.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The raw JSON under stitems is turned into SingleSTItem records by getList before any
        // mode is chosen.
        String jsonSTItems = getIntent().getStringExtra("stitems");
        singleSTItemListOld = getList(jsonSTItems, SingleSTItem.class);
        isStain = getIntent().getBooleanExtra("STAIN", false);
        isReject = getIntent().getBooleanExtra("RJ", false);
        // Stain takes precedence: when both extras are true only the stain filter runs and the
        // reject branch is never reached.
        if (isStain) {
            llextra.setVisibility(View.VISIBLE);
            tvstaineachcost.setVisibility(View.VISIBLE);
            tvextraname.setText("Stain Removal Charges");
            // The staincost extra is printed unformatted, e.g. 4.5f shows as $ 4.5 and a missing
            // extra as $ 0.0.
            tvextracost.setText("$ " + getIntent().getFloatExtra("staincost", 0f));
            // The per-spot note is only written when the login token model carries a spot price;
            // otherwise the view's text is left unset.
            if (touristLogInTokenModel.getSpotPrice() != null) {
                tvstaineachcost.setText("($" + touristLogInTokenModel.getSpotPrice() + " per Each spot)");
            }
            // Fills singleSTItemList with only the stain items before the adapter below is created
            // from it.
            modfiyDatForStainorReject(isStain, isReject);
        } else if (isReject) {
            llextra.setVisibility(View.VISIBLE);
            tvstaineachcost.setVisibility(View.GONE);
            tvextracost.setVisibility(View.GONE);

            // Must run before the label below, because the filter is what adds up rejectCount;
            // e.g. two rejected splits give Rejected Garments - 2.
            modfiyDatForStainorReject(isStain, isReject);
            tvextraname.setText("Rejected Garments - " + rejectCount);
        } else {
            llextra.setVisibility(View.GONE);
            tvstaineachcost.setVisibility(View.GONE);
            // Plain mode shows the parsed list unfiltered; both fields then refer to the same
            // list.
            singleSTItemList = singleSTItemListOld;
        }
        // The adapter takes this list as its parent items; the mode flags set above decide how
        // each row is drawn.
        mAdapter = new BillDetailAdapter(singleSTItemList);
        rvbillDeails.setAdapter(mAdapter);
    }

    /**
     * Builds singleSTItemList from singleSTItemListOld for one mode. Stain mode keeps, per parent,
     * only the children with a Stain extra cost and stores their summed stain value on the parent.
     * Reject mode keeps one representative child per parent that has RWS status or rejected
     * splits, and counts rejected garments into rejectCount. Input STItems are changed in place
     * (cost and split lists replaced), and an exception inside one parent's block skips adding
     * that parent while the loop goes on with the next.
     */
    private void modfiyDatForStainorReject(boolean isStain, boolean isReject) {
        if (isStain) {
            if (singleSTItemListOld != null && singleSTItemListOld.size() > 0) {
                for (SingleSTItem singleSTItem : singleSTItemListOld) {
                    // A fresh wrapper per parent, so the filtered child list is attached to it
                    // rather than to the original record.
                    SingleSTItem mSingleSTItem = new SingleSTItem();
                    // Entries without a parent STItem are skipped in both modes.
                    if (singleSTItem != null && singleSTItem.getStItem() != null) {
                        try {
                            List<STItem> stItemList = singleSTItem.getStItemList();
                            List<STItem> prtStItems = new ArrayList<>();
                            boolean sts = false;
                            // Sum of parsable Stain values over all kept children of this parent,
                            // e.g. children with Stain values 2 and 3.5 give 5.5.
                            float totalStainPrice = 0f;
                            if (stItemList != null && stItemList.size() > 0) {
                                for (STItem stItem : stItemList) {
                                    List<ExtraCostDetailModel> listCostFiltered = new ArrayList<>();
                                    // In stain mode a child is kept only when at least one of its
                                    // extra cost entries is named Stain. Its cost list is then
                                    // filtered down to those entries.
                                    if (stItem.getExtraCostDetails() != null && stItem.getExtraCostDetails().size() > 0) {
                                        for (ExtraCostDetailModel extraCostDetailModel : stItem.getExtraCostDetails()) {
                                            if (extraCostDetailModel.getName() != null && extraCostDetailModel.getName().equalsIgnoreCase("Stain")) {
                                                try {
                                                    // An unparsable value adds nothing to the sum, but
                                                    // the entry is still kept in the filtered list
                                                    // below.
                                                    float stainPrice = Float.parseFloat(extraCostDetailModel.getValue());
                                                    totalStainPrice = totalStainPrice + stainPrice;
                                                } catch (Exception e) {

                                                }
                                                listCostFiltered.add(extraCostDetailModel);
                                            }
                                        }
                                        // Overwrites the child's own cost list, so later binding
                                        // sees only its Stain entries.
                                        stItem.setExtraCostDetails(listCostFiltered);
                                        List<SplitDetailsModel> mSplitDetailsModels = new ArrayList<>();
                                        // A null split list is read as an empty one.
                                        for (SplitDetailsModel splitDetailsModel : stItem.getSplitDetails() != null ? stItem.getSplitDetails() : new ArrayList<SplitDetailsModel>()) {
                                            // Rejected splits are dropped from stain children.
                                            if (!splitDetailsModel.isRejected()) {
                                                mSplitDetailsModels.add(splitDetailsModel);
                                            }

                                        }

                                        // If every split is rejected, the child keeps its original
                                        // list, rejected entries included.
                                        if (mSplitDetailsModels.size() > 0) {
                                            stItem.setSplitDetails(mSplitDetailsModels);
                                        }
                                        // Children with no Stain entry are left out, though they
                                        // still carry the emptied cost list set above, in
                                        // singleSTItemListOld.
                                        if (listCostFiltered.size() > 0) {
                                            prtStItems.add(stItem);
                                            sts = true;
                                        }


                                    }
                                }


                            }
                            // A parent appears only when at least one child was kept; both
                            // branches store the sum, which is 0 when no value parsed, and add the
                            // wrapper.
                            if (sts) {
                                if (totalStainPrice > 0f) {
                                    // The sum is written on the shared parent STItem, where
                                    // onBindParentViewHolder reads it for the price in stain mode.
                                    singleSTItem.getStItem().setLocalStainPrice(totalStainPrice);
                                    mSingleSTItem.setStItem(singleSTItem.getStItem());
                                    mSingleSTItem.setStItemList(prtStItems);
                                    singleSTItemList.add(mSingleSTItem);
                                } else {
                                    singleSTItem.getStItem().setLocalStainPrice(totalStainPrice);
                                    mSingleSTItem.setStItem(singleSTItem.getStItem());
                                    mSingleSTItem.setStItemList(prtStItems);
                                    singleSTItemList.add(mSingleSTItem);
                                }
                            }
                        } catch (Exception e) {
                        }

                    }
                }
            }
        } else if (isReject) {

            if (singleSTItemListOld != null && singleSTItemListOld.size() > 0) {
                for (SingleSTItem singleSTItem : singleSTItemListOld) {
                    SingleSTItem mSingleSTItem = new SingleSTItem();
                    if (singleSTItem != null && singleSTItem.getStItem() != null) {
                        try {
                            List<STItem> stItemList = singleSTItem.getStItemList();
                            List<STItem> prtStItems = new ArrayList<>();
                            boolean sts = false;
                            // Child that will stand for the whole parent; a later match overwrites
                            // an earlier one, so the last qualifying child wins.
                            STItem stItemFinal = null;
                            // Number of children with RWS status; it becomes the quantity shown
                            // for the chosen child.
                            int rwsCount = 0;

                            if (stItemList != null && stItemList.size() > 0) {

                                for (STItem stItem : stItemList) {
                                    // Status RWS marks a child as rejected; each one raises
                                    // rwsCount and becomes the candidate.
                                    if (stItem.getStatus() != null && stItem.getStatus().equalsIgnoreCase("RWS")) {
                                        rwsCount++;
                                        stItemFinal = stItem;
                                        sts = true;

                                    }
                                    // For a child with splits, only its rejected splits are kept,
                                    // and each one adds one to rejectCount.
                                    if (stItem.getSplitDetails() != null && stItem.getSplitDetails().size() > 0) {
                                        List<SplitDetailsModel> mSplitDetailsModels = new ArrayList<>();
                                        for (SplitDetailsModel splitDetailsModel : stItem.getSplitDetails()) {
                                            if (splitDetailsModel.isRejected()) {
                                                rejectCount++;
                                                mSplitDetailsModels.add(splitDetailsModel);
                                                sts = true;
                                            }
                                        }
                                        // A child none of whose splits is rejected keeps its split
                                        // list untouched and does not become the candidate here.
                                        if (sts && mSplitDetailsModels.size() > 0) {
                                            stItem.setSplitDetails(mSplitDetailsModels);
                                            stItemFinal = stItem;
                                        }

                                    } else if (stItem.getStatus() != null && stItem.getStatus().equalsIgnoreCase("RWS")) {
                                        // An RWS child without splits counts as one rejected
                                        // garment; an RWS child with splits is counted only
                                        // through its rejected splits.
                                        rejectCount++;

                                    }


                                }

                                // Example: two RWS children without splits give rwsCount 2, add 2
                                // to rejectCount, and the last one is shown alone with quantity 2;
                                // a parent chosen only through rejected splits gets quantity 0.
                                if (sts && stItemFinal != null) {
                                    stItemFinal.setQuantity(String.valueOf(rwsCount));
                                    prtStItems.add(stItemFinal);
                                    // The chosen child also becomes the parent record, so the
                                    // parent row shows its name and quantity.
                                    mSingleSTItem.setStItem(stItemFinal);
                                    mSingleSTItem.setStItemList(prtStItems);
                                }
                            }
                            // Parents with nothing rejected, or with a null or empty child list,
                            // are not added.
                            if (sts && mSingleSTItem.getStItem() != null) {
                                singleSTItemList.add(mSingleSTItem);
                            }

                        } catch (Exception e) {
                        }
                    }

                }
            }

        }
    }

    /**
     * Hides the progress dialog and shows the generic error string; the throwable itself is not
     * used.
     */
    private void onError(Throwable e) {
        hideDialog();
        showToast(getString(R.string.someerror));
    }

    /**
     * Replaces the adapter only when the result has items; a null or empty result leaves the
     * current list on screen, with the dialog hidden either way.
     */
    private void onSuccess(List<SingleSTItem> singleSTItemList) {
        hideDialog();
        if (singleSTItemList != null && singleSTItemList.size() > 0) {
            mAdapter = new BillDetailAdapter(singleSTItemList);
            rvbillDeails.setAdapter(mAdapter);
        }
    }

    /**
     * Groups stItemList by item code, ignoring case: for each distinct STItem it collects every
     * item with the same code, writes the summed quantity and the sum of quantity times total
     * price onto that STItem, and returns one SingleSTItem per group. E.g. two items coded A with
     * quantity 2 at 3.0 and quantity 1 at 5.0 give quantity 3 and total 11.0. Distinctness comes
     * from STItem's equals and hashCode, so unequal items with the same code each become a parent
     * holding the same group.
     */
    private List<SingleSTItem> onListitemsChangeCount() {

        hashMapList = new HashMap<>();
        // Iterates a HashSet copy, so each distinct item is processed once however many times it
        // occurs in the list.
        for (STItem element : new HashSet<STItem>(stItemList)) {
            int quantity = 0;
            double totalprice = 0;
            IpAddress.e("code detail" + element.getItemCode());
            List<STItem> splitedItems = new ArrayList<>();
            for (STItem stItemnext : stItemList) {
                // Every item needs a non-null item code, since the comparison is called on it
                // outside the try.
                if (element.getItemCode().equalsIgnoreCase(stItemnext.getItemCode())) {
                    splitedItems.add(stItemnext);
                    // If the price fails to parse, that match's quantity is already in the local
                    // count and is only written out by the next match that parses.
                    try {
                        quantity = Integer.parseInt(stItemnext.getQuantity()) + quantity;
                        totalprice = (Integer.parseInt(stItemnext.getQuantity()) * Double.parseDouble(stItemnext.getTotalPrice())) + totalprice;

                        element.setQuantity(String.valueOf(quantity));
                        element.setTotalPriceLocal(totalprice);
                    } catch (Exception e) {
                        IpAddress.e("err" + e.toString());
                    }

                }
            }

            // The group list holds every matching item, the key item itself included.
            hashMapList.put(element, splitedItems);

        }
        // Replaces, rather than appends to, the list the activity shows.
        singleSTItemList = new ArrayList<>();
        if (hashMapList != null && hashMapList.size() > 0) {


            // HashMap iteration order decides the parent order, so it need not follow stItemList.
            for (Map.Entry<STItem, List<STItem>> entry : hashMapList.entrySet()) {
                SingleSTItem singleSTItem1 = new SingleSTItem();
                singleSTItem1.setStItem(entry.getKey());
                singleSTItem1.setStItemList(entry.getValue());
                singleSTItemList.add(singleSTItem1);
            }
        }
        return singleSTItemList;
    }


    /**
     * The toolbar up arrow acts like back; every item is also passed on to the base handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds an HTML font element around the text with the colour attribute unquoted, e.g. Shirt
     * with #FF0000 gives color=#FF0000 around Shirt; the text is not escaped, so any markup in it
     * is parsed too.
     */
    private String getColoredSpanned(String text, String color) {
        String input = "<font color=" + color + ">" + text + "</font>";
        return input;
    }

    /**
     * Parses the markup from getColoredSpanned into styled text that TextView.append keeps.
     */
    private Spanned getHtml(String html) {
        Spanned result = Html.fromHtml(html);
        return result;
    }

    /**
     * Expandable adapter whose parents must be SingleSTItem, as the bind cast shows, and whose
     * children are STItem. Parents are drawn with PVH and children with CVH, and both bind methods
     * read the activity's isStain, isReject and decimalFormat to decide what each row shows.
     */
    public class BillDetailAdapter extends ExpandableRecyclerAdapter<BillDetailAdapter.PVH, BillDetailAdapter.CVH> {
        /**
         * Scratch sum reset at the start of every parent bind and read only within that bind.
         */
        float stainPrice = 0f;

        public BillDetailAdapter(@NonNull List<? extends ParentListItem> parentItemList) {
            super(parentItemList);
        }

        @Override
        public PVH onCreateParentViewHolder(ViewGroup viewGroup) {
            // Inflated against the parent for its layout params but not attached, as RecyclerView
            // needs for item views.
            return new PVH(getLayoutInflater().inflate(R.layout.billdetailsparentinflate, viewGroup, false));
        }

        @Override
        public CVH onCreateChildViewHolder(ViewGroup viewGroup) {
            return new CVH(getLayoutInflater().inflate(R.layout.billdetailschildinflate, viewGroup, false));
        }

        /**
         * Expand and collapse need no row changes here, so both callbacks are empty.
         */
        @Override
        public void onParentListItemExpanded(int position) {

        }

        @Override
        public void onParentListItemCollapsed(int position) {

        }


        /**
         * Binds one parent row: price by mode, divider, the reject-mode WireFrame button, and a
         * title carrying a count.
         */
        @Override
        public void onBindParentViewHolder(PVH pvh, int pos, ParentListItem parentListItem) {
            IpAddress.e("pos_parent" + pos);
            // The cast assumes every parent item is a SingleSTItem.
            SingleSTItem singleSTItem = (SingleSTItem) parentListItem;
            STItem stItemPARENT = singleSTItem.getStItem();
            // Price order: stain mode shows the stain sum, otherwise the item-name total, then the
            // total price; reject mode hides the price. E.g. a stain sum of 7.5 shows $ 7.5, and a
            // name total of 12.0 shows $12.
            if (isReject) {
                pvh.tvprice.setVisibility(View.GONE);
            } else {
                pvh.tvprice.setVisibility(View.VISIBLE);
                if (isStain) {
                    pvh.tvprice.setText("$ " + decimalFormat.format(stItemPARENT.getLocalStainPrice()));
                } else {
                    // If both local totals are null the price text is not set here.
                    if (stItemPARENT.getItemNameTotalPrice_Local() != null) {
                        pvh.tvprice.setText("$" + decimalFormat.format(stItemPARENT.getItemNameTotalPrice_Local()));
                    } else {
                        if (stItemPARENT.getTotalPriceLocal() != null) {
                            pvh.tvprice.setText("$" + decimalFormat.format(stItemPARENT.getTotalPriceLocal()));
                        }
                    }
                }
            }

            // The first row has no divider above it.
            if (pos == 0) {
                pvh.vline.setVisibility(View.GONE);
            } else {
                pvh.vline.setVisibility(View.VISIBLE);
            }
            // Reset so a recycled holder never carries the previous parent's sum.
            stainPrice = 0f;
            boolean item = false;
            try {

                // In stain mode this sums the parent item's extra cost values. item is set before
                // parsing, so a parent with any entry counts even if its value is unparsable. A
                // bad number ends the sum in the catch.
                if (isStain && stItemPARENT.getExtraCostDetails() != null && stItemPARENT.getExtraCostDetails().size() > 0) {
                    for (ExtraCostDetailModel extraCostDetailModel : stItemPARENT.getExtraCostDetails()) {
                        item = true;
                        stainPrice = stainPrice + Float.parseFloat(extraCostDetailModel.getValue());
                    }

                } else {
                    // Outside stain mode the button is hidden and its click removed.
                    pvh.tvimage.setVisibility(View.GONE);
                    pvh.tvimage.setOnClickListener(null);
                }
            } catch (Exception e) {
                // keep what was summed up to the failing entry
            }
            // Every row starts with the button hidden and unclickable, so a holder reused from
            // another row keeps no old listener; reject mode turns it back on below.
            pvh.tvimage.setVisibility(View.GONE);
            pvh.tvimage.setOnClickListener(null);
            if (isReject) {
                pvh.tvimage.setVisibility(View.VISIBLE);
                // The listener captures this row's parent, so the opened screen gets its name and
                // id together with wType RJ.
                pvh.tvimage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(BillDetailsActivity.this, WireFrameActivity.class);
                        // With CLEAR_TOP, if WireFrameActivity is already in the task the
                        // activities above it are closed instead of a new copy being stacked on
                        // top.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra(IpAddress.ItemName, stItemPARENT.getItemName());
                        intent.putExtra(IpAddress.ItemId, stItemPARENT.getItemId());
                        intent.putExtra("wType", "RJ");
                        startActivity(intent);
                        // Slides the new screen up, with no exit animation for this one.
                        overridePendingTransition(R.anim.slide_in_up, 0);
                    }
                });


            }
            // Stain title shows the parent name and its extra cost count, e.g. Shirt with two
            // entries gives Shirt - 2; a parent with no entries shows the name alone.
            if (isStain) {
                if (stainPrice > 0f || item) {
                    if (stItemPARENT.getExtraCostDetails() != null && stItemPARENT.getExtraCostDetails().size() > 0) {
                        pvh.tvitem.setText(stItemPARENT.getItemName() + " - " + stItemPARENT.getExtraCostDetails().size());
                    } else if (item) {
                        pvh.tvitem.setText(stItemPARENT.getItemName() + " - " + stItemPARENT.getExtraCostDetails().size());
                    } else {
                        pvh.tvitem.setText(stItemPARENT.getItemName());
                    }
                } else {
                    pvh.tvitem.setText(stItemPARENT.getItemName());
                }
            } else {
                // Outside stain mode the quantity is preferred; without it the child count is
                // used, e.g. three children give Shirt - 3. A null name leaves the title unset
                // here.
                if (stItemPARENT.getItemName() != null && stItemPARENT.getQuantity() != null) {
                    pvh.tvitem.setText(stItemPARENT.getItemName() + " - " + stItemPARENT.getQuantity());
                } else if (stItemPARENT.getItemName() != null && singleSTItem.getStItemList() != null) {
                    pvh.tvitem.setText(stItemPARENT.getItemName() + " - " + singleSTItem.getStItemList().size());
                }
            }
        }


        /**
         * Binds one STItem child in steps: the stain sum picks which WireFrame button is shown,
         * then come the split rows or the name and price line, the colour dot, the add-on list,
         * and last the stain-mode override. Later steps overwrite tvitemprice, so their order
         * decides what the line finally shows.
         */
        @Override
        public void onBindChildViewHolder(CVH childViewHolder, int pos, Object o) {
            boolean item = false;
            STItem stItem = (STItem) o;
            // Stain sum for this child; item marks that it had any extra cost entry, even if none
            // parsed.
            float stainpricelocal = 0f;
            try {
                if (isStain && stItem != null && stItem.getExtraCostDetails() != null && stItem.getExtraCostDetails().size() > 0) {
                    for (ExtraCostDetailModel extraCostDetailModel : stItem.getExtraCostDetails()) {
                        try {
                            if (extraCostDetailModel.getValue() != null) {
                                stainpricelocal = stainpricelocal + Float.parseFloat(extraCostDetailModel.getValue());
                            }
                        } catch (Exception e) {

                            // A bad value stops the sum but still counts the child as having stain
                            // entries.
                            item = true;
                            break;
                        }
                        item = true;
                    }

                }
            } catch (Exception e) {
                // keep what was summed up to the failing entry
            }
            // Children with stain entries get one WireFrame button: tvimageparent when the child
            // has splits, tvimage otherwise, with the other hidden and its listener cleared.
            // Outside stain mode item stays false and the sum stays 0, so both buttons are hidden.
            if (stainpricelocal > 0f || item) {
                if (stItem.getSplitDetails() != null && stItem.getSplitDetails().size() != 0) {
                    childViewHolder.tvimage.setOnClickListener(null);
                    childViewHolder.tvimage.setVisibility(View.GONE);
                    childViewHolder.tvimageparent.setVisibility(View.VISIBLE);
                    childViewHolder.tvimageparent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(BillDetailsActivity.this, WireFrameActivity.class);
                            // The extras carry this child's name, id and code; unlike the parent
                            // button, no wType is sent.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra(IpAddress.ItemName, stItem.getItemName());
                            intent.putExtra(IpAddress.ItemId, stItem.getItemId());
                            intent.putExtra(IpAddress.ItemCode, stItem.getItemCode());
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in_up, 0);
                        }
                    });
                } else {
                    childViewHolder.tvimageparent.setVisibility(View.GONE);
                    childViewHolder.tvimageparent.setOnClickListener(null);
                    childViewHolder.tvimage.setVisibility(View.VISIBLE);
                    childViewHolder.tvimage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(BillDetailsActivity.this, WireFrameActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra(IpAddress.ItemName, stItem.getItemName());
                            intent.putExtra(IpAddress.ItemId, stItem.getItemId());
                            intent.putExtra(IpAddress.ItemCode, stItem.getItemCode());
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in_up, 0);
                        }
                    });
                }
            } else {
                childViewHolder.tvimage.setVisibility(View.GONE);
                childViewHolder.tvimage.setOnClickListener(null);
                childViewHolder.tvimageparent.setVisibility(View.GONE);
                childViewHolder.tvimageparent.setOnClickListener(null);
            }
            // Reject mode hides the item price line.
            if (isReject) {
                childViewHolder.tvitemprice.setVisibility(View.GONE);
            } else {
                childViewHolder.tvitemprice.setVisibility(View.VISIBLE);
            }
            // Clears the text left from the item this holder showed before.
            childViewHolder.tvitemprice.setText("");
            // Split rows are added with addView, so without this the rows of earlier items would
            // stack up in a recycled holder.
            childViewHolder.llsplit.removeAllViews();
            childViewHolder.tvrejectparent.setText("");
            childViewHolder.tvrejectparent.setVisibility(View.GONE);
            childViewHolder.tvbrand.setText("");
            try {
                // Split path: each split with a name becomes its own inflated row, and a child
                // flagged as split but without split details falls back to the single name and
                // price line.
                if (stItem.isSplit() || (stItem.getSplitDetails() != null && stItem.getSplitDetails().size() > 0)) {
                    List<SplitDetailsModel> splitDetailsModels = stItem.getSplitDetails();
                    if (splitDetailsModels != null && splitDetailsModels.size() > 0) {
                        for (SplitDetailsModel splitDetailsModel : splitDetailsModels) {
                            if (splitDetailsModel.getName() != null) {
                                // Accepted splits get the plain split row with name, brand and
                                // colour dot.
                                if (!splitDetailsModel.isRejected()) {
                                    // Inflated without a parent, so the layout params of the XML
                                    // root are not applied before addView.
                                    View splitequal = getLayoutInflater().inflate(R.layout.billdetailssplitinflate, null);
                                    AppCompatTextView tvsplitname = splitequal.findViewById(R.id.tvsplitname);
                                    AppCompatTextView tvsplitbrand = splitequal.findViewById(R.id.tvsplitbrand);
                                    CircleImageView circleImageView = splitequal.findViewById(R.id.ivsplitcolor);
                                    AppCompatTextView tvsplitimage = splitequal.findViewById(R.id.tvsplitimage);
                                    tvsplitname.setText(splitDetailsModel.getName());
                                    tvsplitbrand.setText(splitDetailsModel.getBrand());
                                    try {
                                        if (splitDetailsModel.getColorCode() != null) {
                                            // Color.parseColor accepts forms such as #RRGGBB or
                                            // #AARRGGBB and throws on anything else.
                                            circleImageView.setImageDrawable(new ColorDrawable(Color.parseColor(splitDetailsModel.getColorCode())));
                                        } else {
                                            circleImageView.setImageResource(0);
                                        }
                                    } catch (Exception e) {
                                        // an unparsable colour leaves the image as it is
                                    }
                                    // Each accepted split is appended under the child, so three
                                    // accepted splits show three rows.
                                    childViewHolder.llsplit.addView(splitequal);
                                    IpAddress.e("success");
                                } else if (!splitDetailsModel.isRejected()) {
                                    Spannable styledSpanText = new SpannableString(splitDetailsModel.getName());
                                    styledSpanText.setSpan(
                                            new ForegroundColorSpan(Color.DKGRAY),
                                            0,
                                            styledSpanText.length(),
                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    Spannable styledStri = new SpannableString(" (Rejected)");
                                    styledStri.setSpan(
                                            new ForegroundColorSpan(Color.RED),
                                            0,
                                            styledStri.length(),
                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    String name = getColoredSpanned(splitDetailsModel.getName(), intToHex(getColour(R.color.addressinside)));
                                    childViewHolder.tvitemprice.append(getHtml(name));
                                    childViewHolder.tvitemprice.append(" ");
                                    String namereject = getColoredSpanned(" (Rejected)", intToHex(getColour(R.color.red_surge)));
                                    childViewHolder.tvitemprice.append(getHtml(namereject));
                                    childViewHolder.tvitemprice.append("\n");
                                } else {

                                    // Rejected splits use the reject row: outside reject mode its
                                    // Rejected label shows and its image button is hidden without
                                    // a listener, while in reject mode the label is hidden and the
                                    // button stays as inflated.
                                    View splitequal = getLayoutInflater().inflate(R.layout.billdetailssplitrejectinflate, null);
                                    AppCompatTextView tvsplitname = splitequal.findViewById(R.id.tvsplitname);
                                    AppCompatTextView tvreject = splitequal.findViewById(R.id.tvreject);
                                    AppCompatTextView tvsplitbrand = splitequal.findViewById(R.id.tvsplitbrand);
                                    CircleImageView circleImageView = splitequal.findViewById(R.id.ivsplitcolor);
                                    AppCompatTextView tvsplitimage = splitequal.findViewById(R.id.tvsplitimage);
                                    if (splitDetailsModel.getItemType() != null) {
                                        tvsplitimage.setTag(splitDetailsModel.getItemType());
                                    }
                                    if (isReject) {
                                        tvreject.setVisibility(View.GONE);
                                    } else {
                                        tvreject.setVisibility(View.VISIBLE);
                                        tvsplitimage.setVisibility(View.GONE);
                                        tvsplitimage.setOnClickListener(null);

                                    }
                                    AppCompatTextView textView = splitequal.findViewById(R.id.tvreject);
                                    if (isReject) {
                                        textView.setVisibility(View.GONE);
                                    } else {
                                        textView.setVisibility(View.VISIBLE);
                                    }
                                    tvsplitname.setText(splitDetailsModel.getName());
                                    tvsplitbrand.setText(splitDetailsModel.getBrand());
                                    try {
                                        if (splitDetailsModel.getColorCode() != null) {
                                            circleImageView.setImageDrawable(new ColorDrawable(Color.parseColor(splitDetailsModel.getColorCode())));
                                        } else {
                                            circleImageView.setImageResource(0);
                                        }
                                    } catch (Exception e) {
                                        // Unlike the accepted row, an unparsable colour here
                                        // clears the image.
                                        circleImageView.setImageResource(0);
                                    }
                                    childViewHolder.llsplit.addView(splitequal);
                                }
                            }
                        }
                    } else {
                        // isSplit is set but there is no split list, so the single name and price
                        // line is used.
                        childViewHolder.tvitemprice.setText("");
                        if (stItem.getBrand() != null) {
                            childViewHolder.tvbrand.setText(stItem.getBrand());
                        }
                        if (stItem.getItemName() != null) {
                            String itemname = stItem.getItemName();
                            // Names may hold two parts joined by ^^; with a price and a second
                            // part, that part starts the line, e.g. Shirt^^Long sleeve at price 3
                            // gives Long sleeve @ $3. A name like Shirt^^ splits into one part, so
                            // the first part is used.
                            if (itemname.contains("^^")) {
                                String[] strings = itemname.split("\\^\\^");
                                if (stItem.getItemPrice() != null && strings.length >= 2) {
                                    childViewHolder.tvitemprice.setText(strings[1] + " @ $" + stItem.getItemPrice());
                                } else {
                                    childViewHolder.tvitemprice.setText(strings[0] + " @ $" + stItem.getItemPrice());
                                }
                            } else {
                                childViewHolder.tvitemprice.setText(stItem.getItemName() + " @ $" + stItem.getItemPrice());
                            }
                        }
                    }

                } else {
                    // Non-split path: brand plus a single name and price line built by the same ^^
                    // rule.
                    childViewHolder.tvitemprice.setText("");
                    if (stItem.getBrand() != null) {
                        childViewHolder.tvbrand.setText(stItem.getBrand());
                    }
                    if (stItem.getItemName() != null) {
                        String itemname = stItem.getItemName();
                        if (itemname.contains("^^")) {
                            String[] strings = itemname.split("\\^\\^");
                            if (stItem.getItemPrice() != null && strings.length >= 2) {
                                childViewHolder.tvitemprice.setText(strings[1] + " @ $" + stItem.getItemPrice());
                            } else {
                                childViewHolder.tvitemprice.setText(strings[0] + " @ $" + stItem.getItemPrice());
                            }
                        } else {

                            childViewHolder.tvitemprice.setText(stItem.getItemName() + " @ $" + stItem.getItemPrice());
                        }
                    }
                    // RWS status marks the whole child as rejected: outside reject mode a
                    // (Rejected) label is shown, and in both modes tvimage is hidden, even if the
                    // stain step showed it.
                    if (stItem.getStatus() != null && stItem.getStatus().equalsIgnoreCase("RWS")) {
                        if (isReject) {
                            childViewHolder.tvimage.setVisibility(View.GONE);
                        } else {
                            childViewHolder.tvrejectparent.setText("(Rejected)");
                            childViewHolder.tvrejectparent.setVisibility(View.VISIBLE);
                            childViewHolder.tvimage.setVisibility(View.GONE);
                        }
                    } else if (stainpricelocal > 0f || item) {
                        childViewHolder.tvrejectparent.setText("");
                        childViewHolder.tvrejectparent.setVisibility(View.GONE);

                    } else {
                        childViewHolder.tvrejectparent.setText("");
                        childViewHolder.tvrejectparent.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                // A failure here leaves the holder partly updated; binding still goes on with the
                // colour step.
                IpAddress.e("success" + e.toString());
            }
            try {
                // Children with splits show colours per split row, so the item-level dot is
                // hidden; it is also hidden when no colour code is set.
                if ((stItem.getSplitDetails() != null && stItem.getSplitDetails().size() > 0) || (stItem.getColorCode() == null || stItem.getColorCode().isEmpty())) {
                    childViewHolder.ivcolor.setImageDrawable(null);
                    childViewHolder.llcolor.setVisibility(View.GONE);
                } else {
                    childViewHolder.llcolor.setVisibility(View.VISIBLE);
                    childViewHolder.ivcolor.setImageDrawable(new ColorDrawable(Color.parseColor(stItem.getColorCode())));
                }
            } catch (Exception e) {

                // An unparsable colour hides the dot instead of failing the bind.
                childViewHolder.ivcolor.setImageResource(0);

                childViewHolder.llcolor.setVisibility(View.GONE);
            }
            double cost = 0;
            try {
                // A positive weight switches the line to weight pricing and overwrites the split
                // or name text, e.g. Curtain, weight 2.5, price 4 gives Curtain - No of kgs/sqft -
                // 2.5 @ $4.
                if (stItem.getWeight() != null && stItem.getWeight().length() > 0 && Double.parseDouble(stItem.getWeight()) > 0) {
                    cost = cost + Double.parseDouble(stItem.getTotalPrice());
                    childViewHolder.tvitemprice.setText(stItem.getItemName() + " - No of kgs/sqft - " + stItem.getWeight() + " @ $" + stItem.getItemPrice());
                } else if (stItem.getItemPrice() != null) {
                    cost = cost + Double.parseDouble(stItem.getItemPrice());
                }
            } catch (Exception e) {

            }

            // The Fold and Hanger choices add a count line of their own, each priced service needs
            // a positive cost for its line, and the boolean services add their line whenever set,
            // even at cost 0.
            if (stItem.getExtraRequirment() != null) {
                ExtraRequireMent extraRequireMent = stItem.getExtraRequirment();
                StringBuilder stringBuilder = new StringBuilder();
                // Fold adds Folded Shirts-1, and a positive fold cost adds a second priced line,
                // so both can appear.
                if (extraRequireMent.getShirts() != null && extraRequireMent.getShirts().equalsIgnoreCase("Fold")) {
                    stringBuilder.append("Folded Shirts-1\n");

                }
                if (extraRequireMent.getShirtsFoldCost() > 0) {

                    cost = cost + extraRequireMent.getShirtsFoldCost();
                    stringBuilder.append("Folded Shirt" + " @ $" + extraRequireMent.getShirtsFoldCost() + " each" + "\n");

                }
                if (extraRequireMent.getTrousersHanger() != null && extraRequireMent.getTrousersHanger().equalsIgnoreCase("Hanger")) {
                    stringBuilder.append("Clip-hanged Trousers-1\n");

                }
                if (extraRequireMent.getTrousersClipHangerCost() > 0) {
                    cost = cost + extraRequireMent.getTrousersClipHangerCost();
                    stringBuilder.append("Clip-hanged Trousers" + " @ $" + extraRequireMent.getTrousersClipHangerCost() + " each" + "\n");

                }
                if (extraRequireMent.isAntiBacterialCleaning()) {
                    cost = cost + extraRequireMent.getAntiBacterialCleaningCost();
                    stringBuilder.append("Anti-Bacterial Cleaning" + " @ $" + extraRequireMent.getAntiBacterialCleaningCost() + " each" + "\n");


                }
                if (extraRequireMent.isBagsSilkBandeau()) {
                    cost = cost + extraRequireMent.getBagsSilkBandeauCost();
                    stringBuilder.append("BagSkill Bandeau" + " @ $" + extraRequireMent.getBagsSilkBandeauCost() + " each" + "\n");

                }
                if (extraRequireMent.isInteriorCleaning()) {
                    cost = cost + extraRequireMent.getInteriorCleaningCost();
                    stringBuilder.append("Interior Cleaning" + " @ $" + extraRequireMent.getInteriorCleaningCost() + " each" + "\n");


                }
                if (extraRequireMent.isHydrophobicCoating()) {
                    cost = cost + extraRequireMent.getHydrophobicCoatingCost();
                    stringBuilder.append("Hydrophobic Coating" + " @ $" + extraRequireMent.getHydrophobicCoatingCost() + " each" + "\n");


                }
                if (extraRequireMent.getExtraCareCost() > 0) {
                    cost = cost + extraRequireMent.getExtraCareCost();
                    stringBuilder.append("Extracare" + " @ $" + extraRequireMent.getExtraCareCost() + " each" + "\n");
                }
                if (extraRequireMent.getStainRemovalCost() > 0) {
                    cost = cost + extraRequireMent.getStainRemovalCost();
                    stringBuilder.append("Stain removal" + " @ $" + extraRequireMent.getStainRemovalCost() + " each" + "\n");
                }

                if (extraRequireMent.getStarchCost() > 0) {
                    cost = cost + extraRequireMent.getStarchCost();
                    stringBuilder.append("Starch" + " @ $" + extraRequireMent.getStarchCost() + " each" + "\n");
                }

                // The add-on block shows only when some line was added; otherwise its text is
                // reset so a recycled row shows none.
                if (stringBuilder.length() > 0) {
                    childViewHolder.lladdons.setVisibility(View.VISIBLE);
                    childViewHolder.tvaddon.setText(stringBuilder.toString());

                } else {
                    childViewHolder.lladdons.setVisibility(View.GONE);
                    childViewHolder.tvaddon.setText("");
                }
            } else {
                childViewHolder.lladdons.setVisibility(View.GONE);
                childViewHolder.tvaddon.setText("");
            }
            // Stain mode runs last: children with stain entries get a line of name, @ $ and the
            // extra cost, replacing any text written above, and the others are hidden by
            // collapsing rlchild.
            if (isStain) {
                if (stainpricelocal > 0f || item) {
                    childViewHolder.tvitemprice.setText(stItem.getItemName() + "@ $ " + stItem.getExtraCost());
                    childViewHolder.rlchild.setVisibility(View.VISIBLE);
                } else {
                    childViewHolder.rlchild.setVisibility(View.GONE);
                }
            } else {
                // Outside stain mode every child row stays visible.
                childViewHolder.rlchild.setVisibility(View.VISIBLE);
            }


        }

        /**
         * Parent row holder; ButterKnife.bind fills its four fields from the inflated row when the
         * holder is built.
         */
        public class PVH extends ParentViewHolder {
            @BindView(R.id.tvitem)
            TextView tvitem;
            @BindView(R.id.tvprice)
            TextView tvprice;
            @BindView(R.id.vline)
            View vline;
            @BindView(R.id.tvimage)
            AppCompatTextView tvimage;

            public PVH(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * Child row holder; its twelve fields are bound on construction, so the child layout must
         * contain every one of these ids.
         */
        public class CVH extends ChildViewHolder {
            @BindView(R.id.tvaddon)
            AppCompatTextView tvaddon;
            @BindView(R.id.tvaddons)
            AppCompatTextView tvaddons;
            @BindView(R.id.tvbrand)
            AppCompatTextView tvbrand;
            @BindView(R.id.tvitemprice)
            AppCompatTextView tvitemprice;
            @BindView(R.id.tvimage)
            AppCompatTextView tvimage;
            @BindView(R.id.tvimageparent)
            AppCompatTextView tvimageparent;
            @BindView(R.id.lladdons)
            LinearLayout lladdons;
            @BindView(R.id.llcolor)
            LinearLayout llcolor;
            @BindView(R.id.ivcolor)
            CircleImageView ivcolor;
            @BindView(R.id.tvrejectparent)
            AppCompatTextView tvrejectparent;
            @BindView(R.id.llsplit)
            LinearLayout llsplit;
            @BindView(R.id.rlchild)
            RelativeLayout rlchild;

            public CVH(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Flat list adapter over stItemList, one row per STItem with title, price line, colour dot and
     * add-ons, plus a total in tvprice when the item has extra requirements.
     */
    public class Adapter extends RecyclerView.Adapter<Adapter.VH> {

        public Adapter() {

        }

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VH(getLayoutInflater().inflate(R.layout.billdetailsinflate, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            // The position indexes stItemList directly, so the list must match what getItemCount
            // reported.
            setData(stItemList.get(position), holder);
        }

        /**
         * Fills one row; the weight step runs after the name step, so a weighted item's price line
         * replaces the name-based one.
         */
        private void setData(STItem stItem, VH holder) {
            if (stItem.getBrand() != null) {
                holder.tvbrand.setText(stItem.getBrand());
            }
            if (stItem.getItemName() != null) {
                String itemname = stItem.getItemName();
                if (itemname.contains("^^")) {
                    String[] strings = itemname.split("\\^\\^");
                    // The first ^^ part becomes the title, e.g. Shirt^^Long sleeve at price 3
                    // gives title Shirt and line Long sleeve @ $3.
                    holder.tvitem.setText(strings[0]);
                    if (stItem.getItemPrice() != null && strings.length >= 2) {
                        holder.tvitemprice.setText(strings[1] + " @ $" + stItem.getItemPrice());
                    } else {
                        holder.tvitemprice.setText(strings[0] + " @ $" + stItem.getItemPrice());
                    }
                } else {
                    holder.tvitem.setText(stItem.getItemName());
                    holder.tvitemprice.setText(stItem.getItemName() + " @ $" + stItem.getItemPrice());
                }


            } else if (stItem.getItemCode() != null) {
                // Without a name, the item code is used as the title.
                holder.tvitem.setText(stItem.getItemCode());
            }
            try {
                // A missing or empty colour clears the dot, as does a code that Color.parseColor
                // rejects.
                if (stItem.getColorCode() == null || stItem.getColorCode().isEmpty()) {
                    holder.ivcolor.setImageDrawable(null);
                } else {
                    holder.ivcolor.setImageDrawable(new ColorDrawable(Color.parseColor(stItem.getColorCode())));
                }
            } catch (Exception e) {
                holder.ivcolor.setImageDrawable(null);
            }
            double cost = 0;
            try {
                // Weighted items take the total price as cost and switch to the weight line, e.g.
                // Duvet, weight 1.5, price 6 gives Duvet - No of kgs- 1.5 @ $6.
                if (stItem.getWeight() != null && stItem.getWeight().length() > 0 && Double.parseDouble(stItem.getWeight()) > 0) {
                    cost = cost + Double.parseDouble(stItem.getTotalPrice());
                    holder.tvitemprice.setText(stItem.getItemName() + " - " + "No of kgs- " + stItem.getWeight() + " @ $" + stItem.getItemPrice());
                } else if (stItem.getItemPrice() != null) {
                    cost = cost + Double.parseDouble(stItem.getItemPrice());
                }
            } catch (Exception e) {

            }

            // Same add-on rules as the child rows, but here the cost is shown: base price plus
            // every extra added, e.g. price 5 with starch 0.5 and extra care 1 gives $ 6.5.
            if (stItem.getExtraRequirment() != null) {
                ExtraRequireMent extraRequireMent = stItem.getExtraRequirment();
                StringBuilder stringBuilder = new StringBuilder();
                if (extraRequireMent.getShirts() != null && extraRequireMent.getShirts().equalsIgnoreCase("Fold")) {
                    stringBuilder.append("Folded Shirts-1\n");

                }
                if (extraRequireMent.getShirtsFoldCost() > 0) {

                    cost = cost + extraRequireMent.getShirtsFoldCost();
                    stringBuilder.append("Folded Shirt" + " @ $" + extraRequireMent.getShirtsFoldCost() + " each" + "\n");

                }
                if (extraRequireMent.getTrousersHanger() != null && extraRequireMent.getTrousersHanger().equalsIgnoreCase("Hanger")) {
                    stringBuilder.append("Clip-hanged Trousers-1\n");

                }
                if (extraRequireMent.getTrousersClipHangerCost() > 0) {
                    cost = cost + extraRequireMent.getTrousersClipHangerCost();
                    stringBuilder.append("Clip-hanged Trousers" + " @ $" + extraRequireMent.getTrousersClipHangerCost() + " each" + "\n");

                }
                if (extraRequireMent.isAntiBacterialCleaning()) {
                    cost = cost + extraRequireMent.getAntiBacterialCleaningCost();
                    stringBuilder.append("Anti-Bacterial Cleaning" + " @ $" + extraRequireMent.getAntiBacterialCleaningCost() + " each" + "\n");


                }
                if (extraRequireMent.isBagsSilkBandeau()) {
                    cost = cost + extraRequireMent.getBagsSilkBandeauCost();
                    stringBuilder.append("BagSkill Bandeau" + " @ $" + extraRequireMent.getBagsSilkBandeauCost() + " each" + "\n");

                }
                if (extraRequireMent.isInteriorCleaning()) {
                    cost = cost + extraRequireMent.getInteriorCleaningCost();
                    stringBuilder.append("Interior Cleaning" + " @ $" + extraRequireMent.getInteriorCleaningCost() + " each" + "\n");


                }
                if (extraRequireMent.isHydrophobicCoating()) {
                    cost = cost + extraRequireMent.getHydrophobicCoatingCost();
                    stringBuilder.append("Hydrophobic Coating" + " @ $" + extraRequireMent.getHydrophobicCoatingCost() + " each" + "\n");


                }
                if (extraRequireMent.getExtraCareCost() > 0) {
                    cost = cost + extraRequireMent.getExtraCareCost();
                    stringBuilder.append("Extracare" + " @ $" + extraRequireMent.getExtraCareCost() + " each" + "\n");
                }
                if (extraRequireMent.getStainRemovalCost() > 0) {
                    cost = cost + extraRequireMent.getStainRemovalCost();
                    stringBuilder.append("Stain removal" + " @ $" + extraRequireMent.getStainRemovalCost() + " each" + "\n");
                }

                if (extraRequireMent.getStarchCost() > 0) {
                    cost = cost + extraRequireMent.getStarchCost();
                    stringBuilder.append("Starch" + " @ $" + extraRequireMent.getStarchCost() + " each" + "\n");
                }

                if (stringBuilder.length() > 0) {
                    holder.lladdons.setVisibility(View.VISIBLE);
                    holder.tvaddon.setText(stringBuilder.toString());
                    holder.tvaddons.setText("Add ons");
                } else {
                    holder.lladdons.setVisibility(View.GONE);
                    holder.tvaddons.setText("");
                    holder.tvaddon.setText("");
                }
                holder.tvprice.setText(" $ " + decimalFormat.format(cost));
            } else {
                // Without extra requirements tvprice is not set by this method.
                holder.lladdons.setVisibility(View.GONE);
            }

        }

        @Override
        public int getItemCount() {
            // stItemList must be set before the adapter is attached, since its size is read here.
            return stItemList.size();
        }

        /**
         * Row holder whose eight fields ButterKnife fills when the holder is built.
         */
        public class VH extends RecyclerView.ViewHolder {
            @BindView(R.id.tvitem)
            TextView tvitem;
            @BindView(R.id.tvprice)
            TextView tvprice;
            @BindView(R.id.tvaddon)
            TextView tvaddon;
            @BindView(R.id.tvaddons)
            TextView tvaddons;
            @BindView(R.id.tvbrand)
            TextView tvbrand;
            @BindView(R.id.tvitemprice)
            TextView tvitemprice;
            @BindView(R.id.lladdons)
            LinearLayout lladdons;
            @BindView(R.id.ivcolor)
            CircleImageView ivcolor;

            public VH(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }


}
