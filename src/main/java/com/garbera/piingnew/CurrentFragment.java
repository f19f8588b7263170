/*
 * Lists the user's orders in a swipe-to-refresh RecyclerView, asking for status New on position 0
 * and Complete on position 1 of the POS argument. onResume and each pull-to-refresh go through
 * onChange to getCurrentOrders, which resets the paging counters and starts CurrentTask. The task
 * posts the login uid and token with the page number and adds the parsed orders to
 * mCurrentOrdersModelsList. When the last loaded row is bound and more orders exist, Adapter bumps
 * currentpage and starts another CurrentTask, so scrolling drives the paging. maxpage, currentpage
 * and odCount are shared by the task and the adapter, and tapping a row opens
 * OrderDetailsActivity.
 */
package com.garbera.piingnew;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.com.garbera.model.AllAddressModel;
import com.com.garbera.model.OrderModel;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CurrentFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * isShown is static, so once the rating dialog has been offered it stays suppressed for every
     * instance of this fragment until the process restarts.
     */
    public static boolean isShown = true;
    RecyclerView mRecyclerView;
    Adapter mAdapter;
    SwipeRefreshLayout mSwipeRefreshLayout;
    Calendar calendar;
    SimpleDateFormat simpleDateFormat;
    SimpleDateFormat simpleDateFormat2;
    ViewGroup viewGroup;
    AppCompatImageView ivimg;
    AppCompatTextView tvnoorder;


    /**
     * Tab index read from the POS argument. Only 0 sends status New, shows the offline toast in
     * getCurrentOrders and can offer the rating dialog; 1 sends Complete.
     */
    int position_fragment = 0;

    List<OrderModel> mCurrentOrdersModelsList;
    /**
     * Resource ids passed to setColorSchemeResources, so the refresh spinner cycles through these
     * three colors.
     */
    int[] colors = {R.color.appblue, R.color.undelivery, R.color.appgrey};

    /**
     * Paging state. The first non-empty response of a fresh load fills all three, and
     * onBindViewHolder compares them to decide when to fetch the next page. All three at 0 is what
     * marks a fresh load in onPostExecute.
     */
    int maxpage = 0;
    int currentpage = 0;
    int odCount = 0;


    /**
     * Stores position under the key POS. onViewCreated reads it back with getArguments(), so the
     * fragment must be created through this method.
     */
    public static Fragment getInstance(int position) {
        Fragment fragment = new CurrentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("POS", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is created in onCreate, not with the view. It therefore survives view
        // recreation and is emptied only when a response starts a fresh load or reports no orders.
        mCurrentOrdersModelsList = new ArrayList<>();
        calendar = new GregorianCalendar();
        // simpleDateFormat parses server dates written as day-month-year with dashes.
        // simpleDateFormat2 renders the same day as the day number plus the short month name for
        // tvday1 and tvday2.
        simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        simpleDateFormat2 = new SimpleDateFormat("dd MMM");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = view.findViewById(R.id.rv);
        mSwipeRefreshLayout = view.findViewById(R.id.swiperefresh);
        // Takes the first child of the activity's content frame and looks up ivimg and tvnoorder
        // there. The empty-state views therefore belong to the host activity's layout, not to this
        // fragment's own view.
        viewGroup = (ViewGroup) ((ViewGroup) getActivity().findViewById(android.R.id.content)).getChildAt(0);
        ivimg = viewGroup.findViewById(R.id.ivimg);
        tvnoorder = viewGroup.findViewById(R.id.tvnoorder);


        // Starts with the empty-state views shown; they are hidden only once a response brings at
        // least one order.
        getImage("empty");


        position_fragment = getArguments().getInt("POS");
        mAdapter = new Adapter();
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setColorSchemeResources(colors);
        mSwipeRefreshLayout.setOnRefreshListener(this);

    }

    /**
     * Tries the store app through a market URI first and falls back to the store's web page when
     * no activity handles that intent. Rating is stored as false before launching, so the dialog
     * in onPostExecute is not offered again once the user chose to rate.
     */
    private void openRating() {
        final String appPackageName = getActivity().getPackageName();
        Uri uri = Uri.parse("market://details?id=" + appPackageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            mSharedPreferences.edit().putBoolean("Rating", false).apply();
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
        }
    }


    @Override
    public void onRefresh() {
        if (isNetworkAvailable()) {
            onChange();
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Loads only while the fragment is attached, visible and not being removed, so a hidden tab
     * does not fetch when it resumes.
     */
    public void onChange() {
        if (isAdded() && isVisible() && !isRemoving()) {
            getCurrentOrders();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onChange();

    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.current;
    }

    /**
     * Sets maxpage and currentpage back to 0 so the next response can count as a fresh load.
     * odCount is reset only when this fragment and its parent fragment are both visible, and the
     * fresh-load branch in onPostExecute also needs it at 0.
     */
    private void getCurrentOrders() {
        if (isNetworkAvailable()) {
            if (isVisible()) {
                if (getParentFragment() != null && getParentFragment().isVisible()) {
                    odCount = 0;
                }
            }
            maxpage = 0;
            currentpage = 0;
            new CurrentTask().execute();
        } else {
            if (position_fragment == 0) {
                if (isVisible()) {
                    if (isAdded()) {
                        showToast(getString(R.string.nointernet));
                    }
                }
            }
        }
    }

    /**
     * Any argument other than "empty" (compared ignoring case) hides the empty-state text and
     * image. Exceptions are caught and logged, which covers the activity layout lacking either
     * view.
     */
    private void getImage(String watred) {
        try {
            if (watred.equalsIgnoreCase("empty")) {
                tvnoorder.setVisibility(View.VISIBLE);
                ivimg.setVisibility(View.VISIBLE);
            } else {
                tvnoorder.setVisibility(View.GONE);
                ivimg.setVisibility(View.GONE);

            }

        } catch (Exception e) {
            IpAddress.e("get image" + e.toString());
        }
    }

    /**
     * Fetches one page of orders for the current tab. doInBackground returns the raw response
     * text, or null when no login token is available, and onPostExecute parses it on the main
     * thread.
     */
    public class CurrentTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Turns the spinner on for loads not started by a swipe, such as onResume and
            // next-page fetches.
            if (!mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(true);
            }


        }

        @Override
        protected String doInBackground(String... strings) {

            // Both uid and token must be present; otherwise the task returns null and
            // onPostExecute only stops the spinner.
            if (touristLogInTokenModel != null) {
                if (touristLogInTokenModel.getUid() != null && touristLogInTokenModel.getT() != null) {
                    FormBody.Builder builder = new FormBody.Builder();
                    builder.add("uid", touristLogInTokenModel.getUid());
                    builder.add("t", touristLogInTokenModel.getT());
                    // page is read from currentpage when the task runs, which is why the adapter
                    // increments currentpage before starting a next-page task.
                    builder.add("page", String.valueOf(currentpage));

                    // Positions other than 0 and 1 send no status field at all.
                    switch (position_fragment) {
                        case 0:
                            builder.add("status", "New");
                            break;
                        case 1:
                            builder.add("status", "Complete");
                            break;

                    }
                    String url = "https://api.orders.example:14161/api/order/get/all";
                    // Whatever Post_ResponsesClass2 returns is handed unchanged to onPostExecute.
                    String result = Post_ResponsesClass2(url, builder);
                    return result;
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            if (s != null) {
                try {
                    // The active-order count is zeroed first and set again only when the response
                    // holds orders. An empty page, an s of 0 or a JSON error therefore leaves it
                    // at 0.
                    touristLogInTokenModel.setActiveOrders(0);
                    JSONObject jsonObject = new JSONObject(s);
                    // Keys read here: s is 1 on success and 0 with a message in error otherwise;
                    // em is the order array; maxpage, currentpage and odCount carry the paging
                    // totals.
                    if (jsonObject.getInt("s") == 1) {
                        if (jsonObject.getJSONArray("em").length() > 0) {
                            // All three counters at 0 marks the first page of a fresh load, so the
                            // old rows are dropped and the paging totals are taken from this
                            // response. Later pages skip this branch and only append.
                            if (maxpage == 0 && odCount == 0 && currentpage == 0) {
                                mCurrentOrdersModelsList.clear();
                                mAdapter.notifyDataSetChanged();
                                maxpage = jsonObject.getInt("maxpage");
                                currentpage = jsonObject.getInt("currentpage");
                                odCount = jsonObject.getInt("odCount");
                            }
                            // odCount is reported to the login model as the number of active
                            // orders on every non-empty page, appended ones included.
                            touristLogInTokenModel.setActiveOrders(odCount);


                            getImage("notempty");

                            // getList turns the em array text into OrderModel objects, which go
                            // after any rows already loaded.
                            mCurrentOrdersModelsList.addAll(getList(jsonObject.getJSONArray("em").toString(), OrderModel.class));
                            mAdapter.notifyDataSetChanged();
                            if (mCurrentOrdersModelsList != null && mCurrentOrdersModelsList.size() > 0) {
                                // The first order's user name is passed to setUserName after each
                                // non-empty page.
                                setUserName(mCurrentOrdersModelsList.get(0).getUserName());
                            }
                        } else {
                            // An empty em array on any page empties the list, resets all three
                            // paging counters and shows the empty-state views.
                            if (mCurrentOrdersModelsList != null) {
                                mCurrentOrdersModelsList.clear();
                            }
                            maxpage = 0;
                            currentpage = 0;
                            odCount = 0;
                            getImage("empty");
                            mAdapter.notifyDataSetChanged();
                        }

                        // The rating dialog needs all of these: tab 0 visible with at least one
                        // order, not yet shown in this process, and the Rating preference still
                        // true (it defaults to true).
                        if (isVisible()) {
                            if (mCurrentOrdersModelsList.size() > 0 && position_fragment == 0) {
                                if (isShown) {
                                    if (mSharedPreferences.getBoolean("Rating", true)) {
                                        isShown = false;
                                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogLight);
                                        builder.setTitle(getString(R.string.ratepiing));
                                        // Not cancelable, so the user has to pick a button. Both
                                        // buttons store Rating as false, the positive one through
                                        // openRating.
                                        builder.setCancelable(false);
                                        builder.setIcon(R.mipmap.ic_launcher);
                                        builder.setMessage(getString(R.string.rating));
                                        builder.setPositiveButton(getString(R.string.rateit), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                openRating();
                                            }
                                        });
                                        builder.setNegativeButton(getString(R.string.nothanks), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                mSharedPreferences.edit().putBoolean("Rating", false).apply();

                                            }
                                        });
                                        builder.show();
                                    }
                                }
                            }
                        }
                    } else if (jsonObject.getInt("s") == 0) {
                        // Failure responses show the server's error text; any other value of s is
                        // ignored.
                        showToast(jsonObject.getString("error"));
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Renders mCurrentOrdersModelsList directly, so each change to that list has to be followed by
     * notifyDataSetChanged, as onPostExecute does.
     */
    public class Adapter extends RecyclerView.Adapter<CurrentFragment.Adapter.VH> {


        /**
         * Row holder whose views ButterKnife.bind fills through
         * CurrentFragment$Adapter$VH_ViewBinding.
         */
        public class VH extends RecyclerView.ViewHolder {


            @BindView(R.id.ivimage)
            CircleImageView ivimage;
            @BindView(R.id.tvpdt)
            AppCompatTextView tvpdt;
            @BindView(R.id.tvddt)
            AppCompatTextView tvddt;
            @BindView(R.id.tvid)
            AppCompatTextView tvid;
            @BindView(R.id.tvtype)
            AppCompatTextView tvtype;
            @BindView(R.id.tvst)
            AppCompatTextView tvst;
            @BindView(R.id.tvday1)
            AppCompatTextView tvday1;
            @BindView(R.id.tvday2)
            AppCompatTextView tvday2;
            @BindView(R.id.tvtime1)
            AppCompatTextView tvtime1;
            @BindView(R.id.tvtime2)
            AppCompatTextView tvtime2;

            @BindView(R.id.llclick)
            ConstraintLayout llclick;


            public VH(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }

        @Override
        public CurrentFragment.Adapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are inflated from bookinginflate, which must contain every id bound in VH.
            return new CurrentFragment.Adapter.VH(LayoutInflater.from(getActivity()).inflate(R.layout.bookinginflate, parent, false));
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            OrderModel mOrderModel = mCurrentOrdersModelsList.get(position);
            // Any exception while filling a row, such as a null order field, is logged to
            // Crashlytics, and views not yet set keep their previous values.
            try {

                holder.tvid.setText("Order Id # " + mOrderModel.getOid());
                holder.tvpdt.setText("Pickup");
                holder.tvddt.setText("Delivery");
                holder.tvtime1.setText(mOrderModel.getPickUpSlotId());
                holder.tvtime2.setText(mOrderModel.getDeliverySlotId());


                // Maps server status codes to display text, with several codes sharing one label.
                // A null or unknown code leaves tvst unchanged.
                if (mOrderModel.getStatusCode() != null) {
                    switch (mOrderModel.getStatusCode()) {
                        case "OB":
                            holder.tvst.setText("Order booked");
                            break;
                        case "OB-RS-P":
                            holder.tvst.setText("Order booked");
                            break;
                        case "PO-P":
                            holder.tvst.setText("Out for pickup");
                            break;
                        case "AD-P":
                            holder.tvst.setText("Out for pickup");
                            break;
                        case "OP":
                            holder.tvst.setText("Garments pickedup");
                            break;
                        case "WA-RE":
                            holder.tvst.setText("Garments pickedup");
                            break;
                        case "WA-REC":
                            holder.tvst.setText("Garments pickedup");
                            break;
                        case "WIMZ":
                            holder.tvst.setText("Garments pickedup");
                            break;
                        case "LW":
                            holder.tvst.setText("Washing in progress");
                            break;
                        case "RL":
                            holder.tvst.setText("Washing in progress");
                            break;
                        case "LIMZ":
                            holder.tvst.setText("Washing in progress");
                            break;
                        case "SL":
                            holder.tvst.setText("Washing in progress");
                            break;
                        case "RECE-L":
                            holder.tvst.setText("Washing in progress");
                            break;
                        case "WC":
                            holder.tvst.setText("Washing in progress");
                            break;
                        case "SEND-W":
                            holder.tvst.setText("Washing in progress");
                            break;
                        case "RECE-L-W":
                            holder.tvst.setText("Ready for delivery");
                            break;
                        case "PO-D":
                            holder.tvst.setText("Out for delivery");
                            break;
                        case "AD-D":
                            holder.tvst.setText("Out for delivery");
                            break;
                        case "OB-RS-D":
                            holder.tvst.setText("Out for delivery");
                            break;
                        case "OD":
                            holder.tvst.setText("Order delivered");
                            break;
                        case "PF":
                            holder.tvst.setText("Pickup attempt failed");
                            break;
                        case "DF":
                            holder.tvst.setText("Delivery attempt failed");
                            break;
                        case "OD-PA":
                            holder.tvst.setText("Partially delivered");
                            break;
                        default:
                            break;
                    }
                }

                // If either date fails to parse, both days fall back to the raw server strings.
                try {
                    holder.tvday1.setText(simpleDateFormat2.format(simpleDateFormat.parse(mOrderModel.getPickUpDate())));
                    holder.tvday2.setText(simpleDateFormat2.format(simpleDateFormat.parse(mOrderModel.getDeliveryDate())));

                } catch (Exception e) {
                    holder.tvday1.setText(mOrderModel.getPickUpDate());
                    holder.tvday2.setText(mOrderModel.getDeliveryDate());
                }


                // E or R (ignoring case) picks the label and its color. Any other speed leaves
                // tvtype unchanged.
                if (mOrderModel.getOrderSpeed().equalsIgnoreCase("E")) {
                    holder.tvtype.setText("Express");
                    holder.tvtype.setTextColor(ContextCompat.getColor(getActivity(), R.color.red));
                } else if (mOrderModel.getOrderSpeed().equalsIgnoreCase("R")) {
                    holder.tvtype.setText("Regular");
                    holder.tvtype.setTextColor(ContextCompat.getColor(getActivity(), R.color.blueorder));

                }

                // The order is looked up again by getAdapterPosition at click time, because the
                // position passed to onBindViewHolder can be stale after the list changes.
                holder.llclick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OrderModel mOrderModel = mCurrentOrdersModelsList.get(holder.getAdapterPosition());
                        loadDetailsActivity(mOrderModel);


                    }
                });
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().log(e.toString());
            }

            if (IpAddress.DEBUG()) {
                IpAddress.e("max " + maxpage);
                IpAddress.e("curr " + currentpage);
                IpAddress.e("od " + odCount);
                IpAddress.e("count " + mCurrentOrdersModelsList.size());
            }


            // Load the next page once the last loaded item is bound
            if (mCurrentOrdersModelsList.size() < odCount && odCount != 0 && maxpage != 0) {
                // Example: a first response with odCount 25, a nonzero maxpage, currentpage 0 and
                // 10 rows. Binding position 9 makes the size equal position + 1, so currentpage
                // becomes 1 and a new task requests page 1. This repeats until currentpage reaches
                // maxpage or the list size reaches odCount.
                if (isNetworkAvailable()) {
                    if (mCurrentOrdersModelsList.size() == position + 1) {
                        if (currentpage < maxpage) {
                            currentpage += 1;
                            new CurrentTask().execute();
                        }
                    }
                }
            }


        }

        @Override
        public int getItemCount() {
            return mCurrentOrdersModelsList.size();
        }
    }


    /**
     * Opens the order details screen with the order id, this tab's position and frommywashes set
     * to true. When the order has a current address, the first one supplies latitude and
     * longitude. Offline it only shows a toast, and any exception while building or starting the
     * intent shows the generic error toast.
     */
    private void loadDetailsActivity(OrderModel mModelDetails) {

        try {
            if (isNetworkAvailable()) {
                Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (mModelDetails.getCurrentAddress() != null) {
                    if (mModelDetails.getCurrentAddress().size() > 0) {
                        // The cast requires getCurrentAddress to hold AllAddressModel items;
                        // otherwise the catch below shows the error toast.
                        intent.putExtra("latitude", ((AllAddressModel) mModelDetails.getCurrentAddress().get(0)).getLat());
                        intent.putExtra("longitude", ((AllAddressModel) mModelDetails.getCurrentAddress().get(0)).getLon());
                    }
                }
                intent.putExtra("oid", mModelDetails.getOid());
                intent.putExtra("position", position_fragment);
                intent.putExtra("frommywashes", true);
                startActivity(intent);

            } else {
                showToast(getString(R.string.nointernet));
            }
        } catch (Exception e) {
            showToast(getString(R.string.someerror));
        }

    }


}
