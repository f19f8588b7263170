/*
 * Shows the signed-in user's recurring pickup and delivery schedules as a swipeable list, or a
 * looping intro video when there are none. On start and on each new intent, an AsyncTask posts the
 * user id and token and replaces the shared recurringOrderModelList. The adapter reads that list
 * on every bind, and each bind may start an Rx request for that row's next pickup date. Row taps
 * open SetRecurringActivity with the schedule as JSON, and the pause/resume icon posts a status
 * change and reloads. A left swipe asks for confirmation, then posts a delete, removes the row at
 * the stored index and deletes two calendar events.
 */
package com.garbera.piingnew;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.com.garbera.model.AllAddressModel;
import com.com.garbera.model.ModelCard;
import com.com.garbera.model.GarberaRecurringModel;
import com.com.garbera.model.GarberaSuccessModel;
import com.com.garbera.model.RecurringOrderModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The AsyncTasks, the adapter and the swipe callback are inner classes, so they all read and write
 * these activity fields directly.
 */
public class RecurringActivity extends BaseActivity {
    @BindView(com.braintreepayments.api.R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tvedit)
    TextView tvedit;

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    /**
     * Kept so the latest list load is reachable; each reload replaces it with a new task.
     */
    RecurringTask mRecurringTask;

    List<AllAddressModel> allAddressModels;

    List<ModelCard> allModelCardList;
    /**
     * Rows shown by the adapter. onCreate starts it empty, and a successful load may replace it
     * with a new list object. The adapter has no copy of its own, so every change here must be
     * followed by a notify call.
     */
    List<RecurringOrderModel> recurringOrderModelList;

    AdpterRecuring2 mAdpterRecuring;

    AlertDialog.Builder builder;

    /**
     * Edit-mode toggle switched by onCancelRecurring and reset to false before leaving for the
     * schedule screen, after the last row is deleted, and so on.
     */
    boolean flag;

    /**
     * Discount line built in onCreate, or "0" when there is no discount or reading it fails.
     */
    String rec;

    /**
     * Adapter index of the row whose delete is awaiting confirmation or a server reply. It is -1
     * when no delete is pending, and DeleteRecTask resets it to -1 after removing the row.
     */
    int pos = -1;

    @BindView(R.id.ivrec)
    ImageView ivrec;

    @BindView(R.id.video_view)
    VideoView video_view;

    @BindView(R.id.percentvideo)
    PercentRelativeLayout percentvideo;

    @BindView(R.id.root_yes)
    PercentRelativeLayout root_yes;

    @BindView(R.id.tvset2)
    TextView tvset2;

    @BindView(R.id.bt_recurring)
    Button bt_recurring;

    private String title;

    /**
     * Template whose "0" is replaced by the discount value. For a discount of "5" it reads "• Get
     * 5 cashback on every recurring order".
     */
    String disc="• Get 0 cashback on every recurring order";

    /**
     * Schedule dates come in as day-month-year text. simpleDateFormat parses them,
     * simpleDateFormatDay prints the full weekday name and simpleDateFormatNextPickup prints day
     * plus short month.
     */
    SimpleDateFormat simpleDateFormat,simpleDateFormatDay;


    private SimpleDateFormat simpleDateFormatNextPickup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recurring);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        simpleDateFormat=new SimpleDateFormat("dd-MM-yyy");
        simpleDateFormatNextPickup=new SimpleDateFormat("dd MMM");
        simpleDateFormatDay=new SimpleDateFormat("EEEE");
        try{
            // A null discount, "0" in any case, or any exception all lead to rec = "0" and empty
            // text. tvset2 ends up hidden in every branch.
            if(touristLogInTokenModel.getRecDiscount()!=null && !touristLogInTokenModel.getRecDiscount().equalsIgnoreCase("0")){
                tvset2.setVisibility(View.VISIBLE);
                String discRep=disc.replace("0", touristLogInTokenModel.getRecDiscount());
                rec= discRep;
                tvset2.setText(Html.fromHtml(discRep));
                tvset2.setVisibility(View.GONE);

            }else{
                rec= "0";
                tvset2.setText("");
                tvset2.setVisibility(View.GONE);

            }
        }catch (Exception ex){
            rec= "0";
            tvset2.setText("");
            tvset2.setVisibility(View.GONE);
        }


        // One dialog builder is reused for the pause, resume and delete prompts. Each use
        // overwrites the message and both buttons before show().
        builder=new AlertDialog.Builder(this);
        recurringOrderModelList=new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdpterRecuring=new AdpterRecuring2();
        mRecyclerView.setAdapter(mAdpterRecuring);

        startVideo();
        // No drag directions and only left swipes, so a row can only be swiped left to delete and
        // never reordered.
        ItemTouchHelper.SimpleCallback itemTouchHelperCallback = new RecyclerItemTouchHelper(0, ItemTouchHelper.LEFT);
        new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(mRecyclerView);
        trackEventAppsFlyer(this,"AF_RECURRING_VIEW_SCREEN");
        // The list load runs last, after the adapter is attached, so its notifyDataSetChanged
        // reaches a live adapter.
        getRecurringOrders();

    }

    /**
     * Converts a day-month-year date string to its weekday name in the default locale. If parsing
     * fails, the input is returned unchanged; for example, "tomorrow" comes back as "tomorrow".
     */
    public String dayName(String dateStr){
        String output=dateStr;
        try {
            Date inputDate=simpleDateFormat.parse(dateStr);
            output=simpleDateFormatDay.format(inputDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return output;

    }


    /**
     * Plays the bundled recurring video from the app's raw resources. It starts when prepared and
     * restarts from the completion listener, so it loops until the activity goes away.
     */
    private void startVideo(){
        stopAudio(video_view);
        video_view.setVideoURI(Uri
                .parse("android.resource://"
                        + getPackageName() + "/" + R.raw.recurring));//set the uri of the video
        video_view.setOnErrorListener(this);
        video_view.setOnErrorListener(this);

        video_view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });

        video_view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                video_view.start();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        IpAddress.e("newintent recurring");
        getRecurringOrders();
    }



    /**
     * Address and payment lists are refreshed first from the base class. The network task runs
     * only when connected; otherwise a no-internet toast is shown and the current rows stay.
     */
    private void getRecurringOrders() {
        allAddressModels=getListAddress();
        allModelCardList=getListPayment();
        if(isNetworkAvailable()){
            mRecurringTask=new RecurringTask();
            mRecurringTask.execute();
        }else{
            showToast(getString(R.string.nointernet));

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int i=item.getItemId();
        if(i==android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.tvedit)
    public void onEdit(View view) {
        onCancelRecurring();
    }

    /**
     * Switches the flag, and may only switch it on when there is at least one row. With "EDIT"
     * shown, a true flag becomes false, and a false flag becomes true if rows exist. With other
     * text, a false flag becomes true, and a true flag becomes false if rows exist. The adapter is
     * then redrawn.
     */
    private void onCancelRecurring() {
        if(mAdpterRecuring!=null){
            if(tvedit.getText().toString().equalsIgnoreCase("EDIT")){
                if(flag){
                    flag=false;
                }else if(mAdpterRecuring!=null && recurringOrderModelList.size()>0){
                    flag=true;
                }
            }else if(!flag){
                flag=true;
            }else if(mAdpterRecuring!=null && recurringOrderModelList.size()>0){
                flag=false;
            }
            mAdpterRecuring.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slideinright,R.anim.slideoutright);
    }

    @OnClick(R.id.bt_recurring)
    public void onRecuuring(View view) {
        createRecurringSchedule(null);
    }

    /**
     * Opens the create/edit schedule screen. A null argument means a new schedule; a model means
     * edit that one. Edit mode is turned off first so the list is normal when the user returns.
     */
    private void createRecurringSchedule(RecurringOrderModel recurringOrderModel) {

        if(mAdpterRecuring!=null && recurringOrderModelList.size()>0){
            flag=false;
            mAdpterRecuring.notifyDataSetChanged();
        }

        // CLEAR_TOP removes any activities above an existing SetRecurringActivity instead of
        // stacking a second copy.
        Intent intent=new Intent(this, SetRecurringActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The edit screen gets the whole schedule as Gson JSON under "updateRecurring"; a new
        // schedule sends no extra.
        if(recurringOrderModel!=null)
            intent.putExtra("updateRecurring",mGson.toJson(recurringOrderModel));
        startActivity(intent);
    }

    @OnClick(R.id.bt_recurring2)
    public void onRecuuring2(View view) {
        createRecurringSchedule(null);
    }





    /**
     * Fetches one schedule by its id on a new thread and hands the result to onRecurring on the
     * main thread, which opens it for editing. Errors only hide the progress dialog.
     */
    private void getRecurringDetailsById(String roid) {
        showDialog();
        garberaApiService.recurringGetByID(roid,touristLogInTokenModel.getUid(),touristLogInTokenModel.getT())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRecurring,this::onError);
    }
    /**
     * Row index used by the next-pickup handlers; -1 means none.
     */
    private int position=-1;
    /**
     * Asks the server for the next pickup date from the given recurring date for the row at
     * position. Several rows can request at once, so each callback writes its own captured index
     * back into the shared field just before calling the handler. That keeps the handler pointed
     * at the row that made that request.
     */
    private void getNextPickUp(String recurringDate,int position) {
        showDialog();
        this.position=position;
        garberaApiService.recurringNextPickUp("Pickup",recurringDate,
                touristLogInTokenModel.getUid(),touristLogInTokenModel.getT())
        .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    this.position = position;
                    onNextPickupSuccess(model);
                }, throwable -> {
                    this.position = position;
                    onNextPickupError(throwable);
                });
    }

    /**
     * On failure, the row is still marked as served so that rebinding does not retry it. The row
     * keeps its current date.
     */
    private void onNextPickupError(Throwable throwable) {
        hideDialog();

        // Guards against the -1 default. The index is still not checked against the list size, so
        // a list reload while the request is in flight could change the row.
        if(position!=-1 && recurringOrderModelList!=null) {
            recurringOrderModelList.get(position).setNextPickUpService(true);
        }
    }

    /**
     * On s == 1, stores the returned date on the row and marks it served, then redraws. The redraw
     * rebinds the row, and the served flag stops onBindViewHolder from requesting again, which
     * would otherwise loop.
     */
    private void onNextPickupSuccess(GarberaSuccessModel garberaSuccessModel) {
        hideDialog();
        if(garberaSuccessModel.getS()==1){
            if(mAdpterRecuring!=null && position!=-1) {
                recurringOrderModelList.get(position).setNextPickUp(garberaSuccessModel.getDate());
                recurringOrderModelList.get(position).setNextPickUpService(true);
            }
            mAdpterRecuring.notifyDataSetChanged();
        }
    }

    private void onError(Throwable throwable) {
        hideDialog();

    }

    /**
     * Opens the edit screen for the first schedule in a successful by-id response. A null model or
     * s other than 1 does nothing beyond hiding the dialog.
     */
    private void onRecurring(GarberaRecurringModel garberaRecurringModel) {
        hideDialog();
        if(garberaRecurringModel!=null){
            if(garberaRecurringModel.getS()==1){
                createRecurringSchedule(garberaRecurringModel.getRecurringOrderModelList().get(0));

            }

        }
    }



    /**
     * Draws each schedule straight from the activity's current recurringOrderModelList. Because
     * the field is read on every call, a list swapped in by a reload is picked up at the next
     * notify.
     */
    public class AdpterRecuring2 extends RecyclerView.Adapter<AdpterRecuring2.VH>{

        public AdpterRecuring2() {}
        /**
         * Removes the row from the shared list and uses notifyItemRemoved rather than a full
         * refresh, so the remaining rows animate up.
         */
        public void removeItem(int position) {
            if(recurringOrderModelList!=null) {
                recurringOrderModelList.remove(position);
        // notify the item removed by position
        // to perform recycler view delete animations
                notifyItemRemoved(position);
            }
        }

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VH(getLayoutInflater().inflate(R.layout.inflate_rec,parent, false));
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onBindViewHolder(@NonNull final VH holder, final int position) {
            // The row model is captured here, but the click handlers look the row up again by
            // getAdapterPosition(), so they act on the row as it is when tapped.
            final RecurringOrderModel recurringOrderModel=recurringOrderModelList.get(position);
            String pickupname=getAddressName(recurringOrderModel.getPickupAddressId());
            holder.tvfrequency.setText(recurringOrderModel.getFrequency());
            if(pickupname!=null)
                holder.tvpickupaddressname.setText(Html.fromHtml(pickupname));
            // Pickup slot text loses its first "PM", or otherwise its first "AM", after the
            // weekday. A slot of "4-6PM" shows as "weekday, 4-6". A slot holding both markers
            // loses only its first "PM". A null slot or date is not guarded.
            if(recurringOrderModel.getPickUpSlotId().contains("PM")){
                holder.tvpickupdate.setText(dayName(recurringOrderModel.getPickUpDate()).concat(", " + recurringOrderModel.getPickUpSlotId().replaceFirst("PM", "")));
            }
            else if(recurringOrderModel.getPickUpSlotId().contains("AM")){
                holder.tvpickupdate.setText(dayName(recurringOrderModel.getPickUpDate()).concat(", "+recurringOrderModel.getPickUpSlotId().replaceFirst("AM","")));
            }
            else{
                holder.tvpickupdate.setText(dayName(recurringOrderModel.getPickUpDate()).concat(", "+recurringOrderModel.getPickUpSlotId()));

            }

            String deivery=getAddressName(recurringOrderModel.getDeliveryAddressId());
            if(deivery!=null)
                holder.tvdeliveryaddressname.setText(Html.fromHtml(deivery));
            // Delivery checks "AM" before "PM", the reverse of pickup. A slot such as "11AM-1PM"
            // therefore shows "11-1PM" here but "11AM-1" on the pickup line.
            if(recurringOrderModel.getDeliverySlotId().contains("AM")){
                holder.tvdeliverydate.setText(dayName(recurringOrderModel.getDeliveryDate()).concat(", "+recurringOrderModel.getDeliverySlotId().replaceFirst("AM","")));
            }else if(recurringOrderModel.getDeliverySlotId().contains("PM")){
                holder.tvdeliverydate.setText(dayName(recurringOrderModel.getDeliveryDate()).concat(", "+recurringOrderModel.getDeliverySlotId().replaceFirst("PM","")));
            }else{
                holder.tvdeliverydate.setText(dayName(recurringOrderModel.getDeliveryDate()).concat(", "+recurringOrderModel.getDeliverySlotId()));
            }

            holder.flrecupdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the holder's current adapter position, so a row that has moved since
                    // binding still opens the right schedule.
                    createRecurringSchedule(recurringOrderModelList.get(holder.getAdapterPosition()));
                }
            });
            holder.flnext.setVisibility(View.VISIBLE);
			// Any status other than "Active", in any case, is shown as "PAUSE" with the pause
			// icon.
			if(recurringOrderModel.getRStatus().equalsIgnoreCase("Active")){
                holder.tvstatus.setText("Active");
                holder.ivpauseresume.setImageResource(R.drawable.recurringplay);
            }else{
                holder.ivpauseresume.setImageResource(R.drawable.recurringpause);
                holder.tvstatus.setText("PAUSE");
            }

            // Newer platforms get the HTML-mode flag; older ones use the single-argument fromHtml.
            // Both render the same two-colour label. The next-pickup line keeps the full slot id,
            // including any AM/PM.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
               holder.tvnextpickup.setText(Html.fromHtml(setTwoColorTextViewForCount("Next Pick up ",
                       dayMonthName(recurringOrderModel.getNextPickUp()).concat(", "+recurringOrderModel.getPickUpSlotId())),Html.FROM_HTML_MODE_LEGACY)
                );
            } else {
                holder.tvnextpickup.setText( Html.fromHtml(setTwoColorTextViewForCount("Next Pick up ",
                        dayMonthName(recurringOrderModel.getNextPickUp()).concat(", "+recurringOrderModel.getPickUpSlotId())))
                );
            }

            // The prompt depends on the status at tap time: "Paused" offers resume, and any other
            // status offers pause. Either choice sends the roid captured at bind time.
            holder.ivpauseresume.setOnClickListener(v -> {
                if(recurringOrderModelList.get(holder.getAdapterPosition()).getRStatus().equalsIgnoreCase("Paused")){

                    builder.setMessage(R.string.recurring_active);
                    builder.setPositiveButton("RESUME", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // "R" resumes and "P" pauses. PauseResumeTask reads the status as its
                            // first argument and the roid as its second.
                            new PauseResumeTask().execute("R", recurringOrderModel.getRoid());
                        }
                    });
                    builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }

                else{
                    builder.setMessage(R.string.recurring_pause);
                    builder.setPositiveButton("PAUSE", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            new PauseResumeTask().execute("P", recurringOrderModel.getRoid());
                        }
                    });
                    builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                }
                // Each tap builds and shows a new dialog from the shared builder, using whichever
                // message and buttons were set just above.
                builder.show();
            });
            // Only rows not yet marked served and with a known date trigger a request. Each row
            // asks once, since success or error both mark it served. Each request also shows the
            // progress dialog.
            if(!recurringOrderModel.isNextPickUpService() && recurringOrderModel.getNextPickUp()!=null)
                getNextPickUp(recurringOrderModel.getNextPickUp(),position);
        }
        /**
         * Wraps a label and a value in two font tags with different greys for Html.fromHtml. For
         * example ("Next Pick up ", "X") gives a grey label, a space and a slightly darker value.
         */
        public String setTwoColorTextViewForCount(String text1, String text2){
            return  "<font color=#686868>"+text1+"</font> <font color=#5a5a5a>"+text2+"</font>";
        }
        @Override
        public int getItemCount() {
            // Reads the shared list's size every time, so count and data stay in step when the
            // list object is replaced.
            return recurringOrderModelList.size();
        }

        public class VH extends RecyclerView.ViewHolder{
            @BindView(R.id.delete_icon)
            ImageView delete_icon;

            @BindView(R.id.tvfrequency)
            TextView tvfrequency;

            @BindView(R.id.tvstatus)
            TextView tvstatus;

            @BindView(R.id.tvpickupaddressname)
            TextView tvpickupaddressname;


            @BindView(R.id.tvpickupdate)
            TextView tvpickupdate;

            @BindView(R.id.tvdeliveryaddressname)
            TextView tvdeliveryaddressname;

            @BindView(R.id.tvdeliverydate)
            TextView tvdeliverydate;

            @BindView(R.id.ivpickup)
            ImageView ivpickup;

            @BindView(R.id.ivdelivery)
            ImageView ivdelivery;

            @BindView(R.id.flrecupdate)
            FrameLayout flrecupdate;

            @BindView(R.id.flnext)
            FrameLayout flnext;

            @BindView(R.id.view_foreground)
            FrameLayout view_Foreground;
            @BindView(R.id.view_background)
            RelativeLayout view_background;
            @BindView(R.id.ivpauseresume)
            ImageView ivpauseresume;
            @BindView(R.id.llfrequency)
            LinearLayout llfrequency;
            @BindView(R.id.rlleft)
            RelativeLayout rlleft;
            @BindView(R.id.rlright)
            RelativeLayout rlright;
            @BindView(R.id.tvnextpickup)
            TextView tvnextpickup;

            public VH(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this,itemView);
            }
        }
    }

    /**
     * Same parsing as dayName but prints day and short month name. Unparseable input is returned
     * unchanged, so the next-pickup line then shows the raw server string.
     */
    public String dayMonthName(String dateStr){
        String output=dateStr;
        try {
            Date inputDate=simpleDateFormat.parse(dateStr);
            output=simpleDateFormatNextPickup.format(inputDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return output;

    }
    /**
     * Loads all recurring schedules for the signed-in user and swaps the screen between the list
     * and the intro video. The progress dialog is shown before the request and hidden after it,
     * whatever the outcome.
     */
    public class RecurringTask extends AsyncTask<String, String, String>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();

        }

        @Override
        protected String doInBackground(String... strings) {
            // The request is a form post with the user id and login token.
            FormBody.Builder formBuilder = new FormBody.Builder();
            String uld = touristLogInTokenModel.getUid();
            formBuilder.add("uid", uld);
            formBuilder.add("t", touristLogInTokenModel.getT());

            return Post_ResponsesClass2("https://api.laundry.example:14161/api/order/recurring/get/all",formBuilder);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hideDialog();
            // A cancelled task leaves the screen as it was. A null response, a JSON error or a
            // status other than 0 or 1 also changes nothing beyond hiding the dialog.
            if (!isCancelled()) {
                if (s != null) {
                    try {
                        JSONObject jsonObject=new JSONObject(s);
                        if(jsonObject.getInt("s")==1){
                            if(recurringOrderModelList!=null)
                                recurringOrderModelList.clear();
                            if(jsonObject.getJSONArray("em").length()>0){
                                trackEventAppsFlyer(RecurringActivity.this,"AF_RECURRING_LIST_SCREEN");

                                percentvideo.setVisibility(View.GONE);
                                root_yes.setVisibility(View.VISIBLE);

                                // The parsed array replaces the list object, which is why the
                                // adapter must read the field rather than keep a reference.
                                recurringOrderModelList =getList(jsonObject.getJSONArray("em").toString(), RecurringOrderModel.class);
                                if(recurringOrderModelList !=null && recurringOrderModelList.size()>0) {
                                    tvedit.setEnabled(true);
                                    tvedit.setText("EDIT");
                                    if(menus1!=null && menus1.getItem(0)!=null) {
                                        menus1.getItem(0).setVisible(true);
                                    }

                                }
                            }else{
                                root_yes.setVisibility(View.GONE);
                                percentvideo.setVisibility(View.VISIBLE);
                                tvedit.setEnabled(false);
                                tvedit.setText("");
                                if(menus1!=null && menus1.getItem(0)!=null) {
                                    menus1.getItem(0).setVisible(false);
                                }

                            }


                            // One full refresh covers both branches, because either the list
                            // object or its contents may have changed.
                            mAdpterRecuring.notifyDataSetChanged();
                        }else if(jsonObject.getInt("s")==0) {
                            showToast(jsonObject.getString("error"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Sends a pause or resume status for one schedule. It takes the status letter first and the
     * roid second.
     */
    public class PauseResumeTask extends AsyncTask<String, String, String>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();

        }

        @Override
        protected String doInBackground(String... strings) {
            FormBody.Builder formBuilder = new FormBody.Builder();
            // strings[1] must be present; calling execute with fewer than two values throws on the
            // background thread.
            formBuilder.add("roid", strings[1]);
            formBuilder.add("t", touristLogInTokenModel.getT());
            formBuilder.add("uid", touristLogInTokenModel.getUid());
            formBuilder.add("status",strings[0]);

            return Post_ResponsesClass2("https://api.laundry.example:14161/api/order/recurring/update",formBuilder);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hideDialog();
            if (s != null) {
                try {
                    JSONObject jsonObject=new JSONObject(s);
                    if(jsonObject.getInt("s")==1) {
                        // Success reloads the whole list rather than patching one row, so status
                        // text and icon come from the server.
                        getRecurringOrders();
                    }
                    else if(jsonObject.getInt("s")==0) {
                        showMessage(null,jsonObject.getString("error"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else{
                showToast(getString(R.string.someerror));
            }

        }
    }

    /**
     * Marks one schedule deleted on the server and then removes it locally. Its single argument is
     * the roid, which is kept in rodID for the calendar clean-up after the reply.
     */
    public class DeleteRecTask extends AsyncTask<String, String, String>
    {
        String rodID;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected String doInBackground(String... strings) {
            rodID = strings[0];
            FormBody.Builder formBuilder = new FormBody.Builder();
            formBuilder.add("roid", rodID);
            formBuilder.add("t", touristLogInTokenModel.getT());
            formBuilder.add("uid", touristLogInTokenModel.getUid());
            formBuilder.add("status","Deleted");
            return Post_ResponsesClass2("https://api.laundry.example:14161/api/order/recurring/update",formBuilder);
        }

        /**
         * Deletes calendar events whose row id equals entryID. It returns the number deleted, or
         * -1 if the provider throws, for example a SecurityException without calendar permission.
         */
        private int deleteCalendarEntry(int entryID) {
            try {
                // The selection is built from an int, so it can only be "_id=" followed by digits.
                String selection = "_id=" + entryID;
                int i = getContentResolver().delete(CalendarContract.Events.CONTENT_URI, selection, null);
                IpAddress.e("DELDeleted " + i + " calendar entry.");
                return i;
            }catch (SecurityException e){
                IpAddress.e(e.toString());

            }catch(Exception ex){
                IpAddress.e(ex.toString());

            }
            return -1;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hideDialog();
            if (s != null) {
                try {
                    JSONObject jsonObject=new JSONObject(s);
                    if(jsonObject.getInt("s")==1) {
                        tvedit.setEnabled(true);
                        tvedit.setText("EDIT");
                        // Removal uses pos, set when the swipe happened, not the roid. A pos of -1
                        // skips removal but still runs the calendar clean-up.
                        if (pos != -1) {
                            mAdpterRecuring.removeItem(pos);
                            // After the last row goes, the screen returns to the video state and
                            // the menu item is reset and hidden, like an empty load.
                            if (recurringOrderModelList.size() == 0) {
                                tvedit.setText("");
                                flag=false;
                                percentvideo.setVisibility(View.VISIBLE);
                                root_yes.setVisibility(View.GONE);

                                if(menus1!=null && menus1.getItem(0)!=null) {
                                    menus1.getItem(0).setTitle("EDIT");
                                    menus1.getItem(0).setVisible(false);
                                }

                            }

                            pos = -1;
                        }
                        if(rodID!=null) {
                            try {
                                // Two events are removed, with ids roid and roid + 1. A roid that
                                // is not a number throws NumberFormatException, which is caught
                                // and logged, so no calendar event is touched.
                                deleteCalendarEntry(Integer.parseInt(rodID));
                                deleteCalendarEntry((Integer.parseInt(rodID)+1));
                            } catch (Exception e) {
                                IpAddress.e(e.toString());
                            }
                        }

                    }else if(jsonObject.getInt("s")==0) {
                        showToast(jsonObject.getString("error"));
                        // Every failure path calls notifyDataSetChanged so the swiped row is
                        // redrawn in place instead of staying slid aside.
                        mAdpterRecuring.notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    mAdpterRecuring.notifyDataSetChanged();

                }
            }else{
                    mAdpterRecuring.notifyDataSetChanged();
                    showMessage(null,getString(R.string.someerror));
            }

        }
    }

    /**
     * Stores the swiped row's index and asks for confirmation. Delete sends that row's roid to
     * DeleteRecTask, and Cancel redraws the list so the row slides back.
     */
    private void onSwipetoDelete(RecyclerView.ViewHolder viewHolder) {

        // pos is read later in DeleteRecTask.onPostExecute to remove this row after the server
        // agrees.
        pos = viewHolder.getAdapterPosition();

        builder.setMessage(R.string.recurring_delete);
        builder.setPositiveButton("DELETE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
              // The roid is looked up again when the button is pressed, using the holder's
              // position at that time.
              new DeleteRecTask().execute(recurringOrderModelList.get(viewHolder.getAdapterPosition()).getRoid());
            }
        });
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Without this redraw the cancelled row would stay in its swiped-off position.
                mAdpterRecuring.notifyDataSetChanged();
            }
        });
        builder.show();

    }
    /**
     * Swipe handler that moves only the row's foreground layer, so the background layer below
     * stays visible while swiping. It hands the swiped holder to onSwipetoDelete.
     */
    public class RecyclerItemTouchHelper extends ItemTouchHelper.SimpleCallback {
        public RecyclerItemTouchHelper(int dragDirs, int swipeDirs) {
            super(dragDirs, swipeDirs);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {

            // Never reached for real moves, because drag directions were set to 0.
            return true;
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            if (viewHolder != null) {
                // Only the foreground layer is marked selected. viewHolder is null when the swipe
                // ends, hence the check.
                final View foregroundView = ((AdpterRecuring2.VH) viewHolder).view_Foreground;

                getDefaultUIUtil().onSelected(foregroundView);
            }
        }

        @Override
        public int convertToAbsoluteDirection(int flags, int layoutDirection) {
            return super.convertToAbsoluteDirection(flags, layoutDirection);
        }

        @Override
        public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                    float dX, float dY, int actionState, boolean isCurrentlyActive) {
            final View foregroundView = ((AdpterRecuring2.VH) viewHolder).view_Foreground;

            getDefaultUIUtil().onDrawOver(c, recyclerView, foregroundView, dX, dY,
                    actionState, isCurrentlyActive);
        }


        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            final View foregroundView = ((AdpterRecuring2.VH) viewHolder).view_Foreground;

            getDefaultUIUtil().clearView(foregroundView);
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY,
                                int actionState, boolean isCurrentlyActive) {

            final View foregroundView = ((AdpterRecuring2.VH)viewHolder).view_Foreground;

            getDefaultUIUtil().onDraw(c, recyclerView, foregroundView, dX, dY,
                    actionState, isCurrentlyActive);
        }

        /**
         * Only the adapter's own holder type triggers the delete prompt; any other holder is
         * ignored.
         */
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            if ( viewHolder instanceof AdpterRecuring2.VH) {

                onSwipetoDelete(viewHolder);

            }

        }

    }

    private Menu menus1;
    private MenuItem menuitem1;

}
