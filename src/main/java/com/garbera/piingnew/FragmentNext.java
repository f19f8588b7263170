/*
 * Builds the service-selection step of a booking: it reads service categories from a bundled JSON
 * asset into tabs and pages of tappable service tiles, and records the user's picks in `hashmap`,
 * a sorted map keyed by service code. Plain tiles change that map directly. Dry-cleaning, shoe and
 * curtain tiles change it through their own dialogs or toggle. Each change goes to
 * `appendJobtype`, which joins the map's values into the comma-separated job type on `mycobmodel`;
 * when the device is online it starts `GetDeliveryDays`, which posts the selection and shows the
 * estimated delivery days. The regular/express buttons set the order speed and run the same
 * recompute. `onNext` hands the finished model to the host `BookNowActivity`. `clicked` and
 * `clicked_shoe` remember the last tapped tile so that a failed estimate can undo that tap.
 */
package com.garbera.piingnew;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.com.garbera.model.Detail;
import com.com.garbera.model.Jobtype;
import com.com.garbera.model.MYCOBMODEL;
import com.com.garbera.model.OrderModel;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentNext extends BaseFragment {

    /**
     * Request code for `PreferencesActivity`; `onActivityResult` reads the returned model only for
     * this code.
     */
    private static final int PREFERENCE =1234 ;
    /**
     * Shared by the shoe and dry-cleaning dialogs; each `llselect` button dismisses whichever of
     * them was created last.
     */
    AlertDialog alertDialog;
    /**
     * Host activity, cast in `onAttach`; attaching this fragment to any other activity type throws
     * ClassCastException.
     */
    BookNowActivity mOnNext;
    JobAdapter2 jobAdapter;
    /**
     * Categories parsed by `AllServicesTask`; `JobAdapter2` reads it for page count, titles and
     * tiles, so it is null until that task has finished.
     */
    List<Jobtype> jobtypeList;
    /**
     * Rebuilt on every `appendJobtype`: `sbjobtype` holds every map value, while `sbjt` skips
     * values already contained in it; both end with a trailing comma that callers strip.
     */
    StringBuffer sbjobtype,sbjt;
    OrderModel orderModel;
    /**
     * Order under construction; sent whole to the estimate request, to `PreferencesActivity` and
     * to the next step, and replaced by the copy returned from preferences.
     */
    MYCOBMODEL mycobmodel;
    @BindInt(R.integer.jobmargin)
    int margin;
    /**
     * Curtain dialog, kept apart from `alertDialog` so that its confirm button can dismiss it.
     */
    AlertDialog alertDialog1 = null;
    /**
     * Both are set to the tag of the last tapped tile; when an estimate fails, the code they name
     * is removed from `hashmap`, which undoes that tap.
     */
    private String clicked,clicked_shoe;
    @BindView(R.id.tvdays)
    AppCompatTextView tvdays;
    @BindView(R.id.rlcurtain)
    RelativeLayout rlcurtain;
    /**
     * A TreeMap, so values come out in key order and the job type string does not depend on tap
     * order: with WF picked before DC, the string is still "DC,WF". Values match keys except CC,
     * which holds CC_DC or CC_W_DC.
     */
    Map<String,String> hashmap=new TreeMap<>();
    @BindView(R.id.vpjobtype)
    ViewPager vpjobtype;
    @BindView(R.id.tabitems)
    TabLayout tabitems;
    @BindView(R.id.rbregular)
    AppCompatRadioButton rbregular;
    @BindView(R.id.rbexpress)
    AppCompatRadioButton rbexpress;
    @BindView(R.id.tvdelivery)
    AppCompatTextView tvdelivery;
    @Override
    public void onAttach(Context context) {
        // Runs before any view work, so `mOnNext` is set before `onNext` can be clicked.
        super.onAttach(context);
        mOnNext = (BookNowActivity) context;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.slidingnextpercent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts every new order as type B; `onViewCreated` overwrites this when it is given an
        // existing order.
        mycobmodel=new MYCOBMODEL();
        mycobmodel.setOrderType("B");
    }

    /**
     * Only the checked event of each button acts; the unchecked event from the other button is
     * ignored, so one switch runs one recompute. `showDialogwithError` also calls `setChecked`,
     * which runs this same path.
     */
    @OnCheckedChanged({R.id.rbregular, R.id.rbexpress})
    public void onOrderType(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()){
            case R.id.rbregular:
                if(b){
                    mycobmodel.setOrderSpeed("R");
                    appendJobtype();
                    setDeliveryText(mycobmodel.getOrderSpeed());}
                break;
            case R.id.rbexpress:
                if(b){
                    mycobmodel.setOrderSpeed("E");
                    appendJobtype();
                    setDeliveryText(mycobmodel.getOrderSpeed());}
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires arguments that carry an "ordermodel" JSON string; when that parses to an order,
        // its pickup address, date, slot, speed, type and id are copied so that later steps edit
        // that order.
        orderModel = getObject(getArguments().getString("ordermodel"), OrderModel.class);
        if(orderModel!=null)
        {
            mycobmodel.setPadid(orderModel.getPickupAddressId());
            mycobmodel.setPdate(orderModel.getPickUpDate());
            mycobmodel.setPtime(orderModel.getPickUpSlotId());
            mycobmodel.setOrderSpeed(orderModel.getOrderSpeed());
            mycobmodel.setOrderType(orderModel.getOrderType());
            mycobmodel.setOid(orderModel.getOid());
        }
        else
        {
            mycobmodel.setOrderType("B");
        }
        // Hides the delivery hint after three seconds; the checks skip this when the bound view
        // has been cleared or the fragment is being removed.
        tvdelivery.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(tvdelivery!=null&&!isRemoving())
                {
                    tvdelivery.setVisibility(View.INVISIBLE);
                }

            }
        }, 3000);
        // The asset is read off the main thread, so tabs and `jobAdapter` exist only after this
        // task's `onPostExecute`.
        new AllServicesTask().execute();

    }

    @OnClick(R.id.tvpricing)
    public void onPricing(View view) {
        Intent intent=new Intent(getActivity(),PreferencesActivity.class);
        // Marks the model so the preferences screen runs in update mode; the whole model travels
        // as JSON and comes back in the same extra.
        mycobmodel.setUpdateprf(true);
        intent.putExtra("ISBOOKNOWORSCHEDULE", true);
        intent.putExtra("mycobmodel", mGson.toJson(mycobmodel));
        startActivityForResult(intent, PREFERENCE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==PREFERENCE)
        {
            // A result with no data, as from pressing back, keeps the current model; the log line
            // prints the model before it is replaced.
            if(data!=null&&data.hasExtra("mycobmodel")){
                IpAddress.e("ONACTIVITY"+mGson.toJson(mycobmodel));
                mycobmodel=mGson.fromJson(data.getStringExtra("mycobmodel"),MYCOBMODEL.class);
            }
        }
    }

    /**
     * Shows the one-day text for E or the three-day text for R, then hides it again after three
     * seconds; any other code leaves the earlier text in place.
     */
    private void setDeliveryText(String os) {
        tvdelivery.setVisibility(View.VISIBLE);
        switch (os) {
            case "E":
                tvdelivery.setText(getString(R.string.onedaydelivery));
                break;
            case "R":
                tvdelivery.setText(getString(R.string.threedaydelivery));
                break;
        }
        tvdelivery.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(tvdelivery!=null&&!isRemoving())
                {
                    tvdelivery.setVisibility(View.INVISIBLE);
                }

            }
        }, 3000);
    }

    /**
     * Two toggles, polish and clean, keep their state in view tags rather than in `hashmap`; the
     * map changes only when the dialog is dismissed, after which the job type is recomputed.
     */
    private void onShoeClicked() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_shoe, null);
        final LinearLayout llshoepolish = (LinearLayout) v.findViewById(R.id.llshoepolish);
        final LinearLayout llshoeclean = (LinearLayout) v.findViewById(R.id.llshoeclean);
        TextView shoepolishtv = (TextView) v.findViewById(R.id.tvinistepshoepolish);
        TextView shoecleantv = (TextView) v.findViewById(R.id.tvinstepshoeclean);
        // Texts come from the login model when present; otherwise the layout's own text stays.
        if (touristLogInTokenModel.getShoePolishing() != null) {
            shoepolishtv.setText(touristLogInTokenModel.getShoePolishing());
        }
        if (touristLogInTokenModel.getShoeCleaning() != null) {
            shoecleantv.setText(touristLogInTokenModel.getShoeCleaning());
        }
        final ImageView ivclean = (ImageView) v.findViewById(R.id.ivclean);
        final ImageView ivpolish = (ImageView) v.findViewById(R.id.ivpolish);
        LinearLayout llselect=(LinearLayout)v.findViewById(R.id.llselect);
        // Only dismisses; the dismiss listener below commits the choices.
        llselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(alertDialog!=null)
                {
                    alertDialog.dismiss();
                }

            }
        });
        // Tags are preset from the current map, so reopening the dialog shows the earlier picks as
        // selected.
        if (hashmap.containsKey("SHOEPO")) {
            llshoepolish.setTag("SHOEPO");
            ivpolish.setImageResource(R.drawable.shoepolishsel);
        }
        if (hashmap.containsKey("SHOECL")) {
            llshoeclean.setTag("SHOECL");
            ivclean.setImageResource(R.drawable.shoecleaningsel);
        }
        llshoepolish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null tag means unselected, so each tap flips between the code and null.
                if (view.getTag() == null) {
                    ivpolish.setImageResource(R.drawable.shoepolishsel);
                    llshoepolish.setTag("SHOEPO");
                } else {
                    ivpolish.setImageResource(R.drawable.shoepolishunsel);
                    llshoepolish.setTag(null);
                }
            }
        });
        llshoeclean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getTag() == null) {
                    ivclean.setImageResource(R.drawable.shoecleaningsel);
                    llshoeclean.setTag("SHOECL");
                } else {
                    ivclean.setImageResource(R.drawable.shoecleaningunsel);
                    llshoeclean.setTag(null);
                }
            }
        });
        // Runs on every dismissal, whether from the select button, back or an outside tap: a
        // tagged toggle puts its code, an untagged one removes it.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (llshoeclean.getTag() != null) {
                    hashmap.put("SHOECL", llshoeclean.getTag().toString());
                } else {
                    hashmap.remove("SHOECL");
                }
                if (llshoepolish.getTag() != null) {
                    hashmap.put("SHOEPO", llshoepolish.getTag().toString());
                } else {
                    hashmap.remove("SHOEPO");
                }
                appendJobtype();

            }
        });

        builder.setView(v);
        // Create the alert dialog
        alertDialog = builder.create();
        // The window is set to fill the screen, centred.
        alertDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        alertDialog.show();
    }

    /**
     * Unlike the shoe dialog, these toggles write to `hashmap` at once; dismissal only recomputes
     * the job type.
     */
    private void onDCClicked() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_dc, null);
        final LinearLayout dcLayout = (LinearLayout) v.findViewById(R.id.lldc);
        final LinearLayout gdcLayout = (LinearLayout) v.findViewById(R.id.llgdc);
        TextView tvminiamadc=(TextView)v.findViewById(R.id.tvminiamadc);
        tvminiamadc.setText(Html.fromHtml(getString(R.string.greentext)));
        final ImageView ivdc = (ImageView) v.findViewById(R.id.ivdc);
        final ImageView ivgdc = (ImageView) v.findViewById(R.id.ivgdc);
        LinearLayout llselect=(LinearLayout)v.findViewById(R.id.llselect);
        llselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(alertDialog!=null)
                {
                    alertDialog.dismiss();
                }

            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                appendJobtype();
            }
        });
        final RelativeLayout rlDc = (RelativeLayout) v.findViewById(R.id.rldc);
        // Sets both icons from the current keys, covering the four combinations of DC and DCG.
        if (hashmap.containsKey("DC") && hashmap.containsKey("DCG")) {
            ivdc.setImageResource(R.drawable.ic_dc_s);
            ivgdc.setImageResource(R.drawable.ic_g_dc_s);
        } else if (hashmap.containsKey("DC")) {
            ivdc.setImageResource(R.drawable.ic_dc_s);
            ivgdc.setImageResource(R.drawable.ic_g_dc_n);

        } else if (hashmap.containsKey("DCG")) {
            ivgdc.setImageResource(R.drawable.ic_g_dc_s);
            ivdc.setImageResource(R.drawable.ic_dc_n);
        } else {
            ivdc.setImageResource(R.drawable.ic_dc_n);
            ivgdc.setImageResource(R.drawable.ic_g_dc_n);
        }
        dcLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hashmap.containsKey("DC")) {
                    hashmap.remove("DC");
                    ivdc.setImageResource(R.drawable.ic_dc_n);
                } else {
                    hashmap.put("DC", "DC");
                    ivdc.setImageResource(R.drawable.ic_dc_s);
                }
            }
        });
        gdcLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hashmap.containsKey("DCG")) {
                    hashmap.remove("DCG");
                    ivgdc.setImageResource(R.drawable.ic_g_dc_n);
                } else {
                    hashmap.put("DCG", "DCG");
                    ivgdc.setImageResource(R.drawable.ic_g_dc_s);
                }
            }
        });

        builder.setView(v);
        // Create the alert dialog
        alertDialog = builder.create();
        alertDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        alertDialog.show();
    }

    private void onCurtainClicked() {
        // For order type B, a tap adds CC with value CC_DC or removes it, with no dialog; any
        // other type opens the variant and room-count dialog.
        if(mycobmodel!=null&&mycobmodel.getOrderType()!=null&&mycobmodel.getOrderType().equalsIgnoreCase("B")){
            if (hashmap.containsKey("CC")) {
                hashmap.remove("CC");
            } else {
                hashmap.put("CC", "CC_DC");
            }
            appendJobtype();
        }else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Not cancelable, so the confirm button is the only way to close the dialog.
            builder.setCancelable(false);
            final View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_curtains, null);
            final RadioButton radioButtonCCWDC = (RadioButton) v.findViewById(R.id.rbregular);
            final RadioButton radioButtonDC = (RadioButton) v.findViewById(R.id.rbexpress);
            final RadioGroup group=(RadioGroup)v.findViewById(R.id.flservice);
            AppCompatTextView inc = (AppCompatTextView) v.findViewById(R.id.llroomsp);
            AppCompatTextView desc = (AppCompatTextView) v.findViewById(R.id.llroomsm);
            final AppCompatTextView tvrooms = (AppCompatTextView) v.findViewById(R.id.tvcurtains);
            final AppCompatButton proceed=(AppCompatButton)v.findViewById(R.id.bconfirm);
        inc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Parses the counter's current text, so the layout must start it as a number.
                int a = Integer.parseInt(tvrooms.getText().toString());
                a++;
                tvrooms.setText(String.valueOf(a));
            }
        });
        desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int a = Integer.parseInt(tvrooms.getText().toString());
                a--;
                tvrooms.setText(String.valueOf(a));
                // Keeps the count at zero or above: from 0, minus gives -1, which is reset to 0.
                if (Integer.parseInt(tvrooms.getText().toString()) <= 0) {
                    tvrooms.setText(String.valueOf(0));
                }
            }
        });
        // Reached from the CC tile, `clicked` is "CC". A stored variant preselects its radio
        // button; otherwise CC_DC is stored and its button checked. This happens before the
        // listener is attached, so it does not fire the listener.
        if(hashmap.containsKey(clicked))
        {
            switch (hashmap.get(clicked)) {
                case "CC_DC":
                    radioButtonDC.setChecked(true);
                    break;
                case "CC_W_DC":
                    radioButtonCCWDC.setChecked(true);
                    break;
            }
        }
        else
        {
            hashmap.put("CC","CC_DC");
            radioButtonDC.setChecked(true);
        }
            group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int i) {
                    // In this layout the express id stands for CC_DC and the regular id for
                    // CC_W_DC.
                    switch (group.getCheckedRadioButtonId()) {
                        case R.id.rbexpress:
                            hashmap.put("CC", "CC_DC");
                            break;
                        case R.id.rbregular:
                            hashmap.put("CC", "CC_W_DC");
                            break;
                    }
                }
            });
            proceed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A count above zero recomputes the job type, stores the room count and closes
                    // the dialog; zero keeps the dialog open and shows a message.
                    if(Integer.parseInt(tvrooms.getText().toString().trim())>0){
                        appendJobtype();
                        mycobmodel.setCurtainRooms(Integer.parseInt(tvrooms.getText().toString().trim()));
                        alertDialog1.dismiss();
                    }else
                    {
                        showMessage(null,getString(R.string.empty_room));
                    }

                }
            });
        builder.setView(v);
        // Create the alert dialog
        alertDialog1 = builder.create();
        alertDialog1.show();

        }
    }

    @OnClick(R.id.bnext)
    public void onNext(View view) {
        IpAddress.e("jobtype"+hashmap.toString());
        // Moves on only with at least one selection and a computed job type; the model is marked
        // for update before the host receives it.
        if (hashmap!=null&&hashmap.size() > 0&&mycobmodel.getJobtype()!=null) {
            if(mOnNext!=null) {
                mycobmodel.setUpdateprf(true);
                mOnNext.next(mycobmodel);
            }
        }else {
            showMessage(null, "Please select service types");
        }
    }
    private void hideDays()
    {
        // Shown in place of the day estimate whenever nothing is selected.
        tvdays.setText("Pick your order type");
    }

    /**
     * Example: with {CC=CC_DC, DC=DC}, the values come out as CC_DC then DC, so `sbjobtype`
     * becomes "CC_DC,DC," and the job type "CC_DC,DC". `sbjt` keeps only "CC_DC," because "DC" is
     * already contained in it.
     */
    private void appendJobtype() {
        if (hashmap != null && hashmap.size() > 0) {
            Iterator iterator = hashmap.values().iterator();
            sbjobtype = new StringBuffer();
            sbjt = new StringBuffer();
            while (iterator.hasNext()) {
                String type = (String) iterator.next();
                // The check is a substring test on the text built so far, not an exact match, so a
                // value that is part of an earlier one is left out of `sbjt`.
                if (!sbjt.toString().contains(type))
                {
                    sbjt.append(type + ",");
                }
                    sbjobtype.append(type + ",");
                    IpAddress.e(sbjobtype.toString() + "jt" + type);

            }
            if (sbjobtype != null && sbjobtype.length() > 0) {
                // Drops the trailing comma before storing, then asks the server for delivery days.
                mycobmodel.setJobtype(sbjobtype.toString().substring(0, sbjobtype.length() - 1));
                startService1();
                IpAddress.e(mycobmodel.getJobtype()+"SERVICES:" + sbjobtype.toString().substring(0, sbjobtype.length() - 1));
            } else {
                mycobmodel.setJobtype(null);
                hideDays();
            }
        } else {
            // An empty map clears the job type and redraws the tiles; this needs `jobAdapter`,
            // which exists once the categories have loaded.
            mycobmodel.setJobtype(null);
            hideDays();
            jobAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Must follow `appendJobtype`, because it strips the last character of `sbjt`, which must not
     * be empty. Offline, it only shows a message and leaves the selection in place.
     */
    public void startService1() {
        if (isNetworkAvailable()) {
            if (hashmap != null && hashmap.size() > 0) {
                if (isNetworkAvailable()) {
                    // Runs on the thread pool, so it is not held behind other AsyncTasks that use
                    // the serial executor.
                    new GetDeliveryDays().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mycobmodel.getOrderSpeed(), sbjt.toString().substring(0, sbjt.length() - 1));
                } else {
                    if (clicked != null) {
                        hashmap.remove(clicked);
                        clicked = null;
                    }
                    if(clicked_shoe!=null)
                    {
                        hashmap.remove(clicked_shoe);
                        clicked_shoe=null;
                    }
                        jobAdapter.notifyDataSetChanged();
                }
            } else {
                hideDays();
            }
        } else {
            showMessage(null, getString(R.string.nointernet));
        }
    }

    public class GetDeliveryDays extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A progress dialog covers the request and is hidden first thing in `onPostExecute`.
            showDialog();
        }

        @Override
        protected String doInBackground(String... strings) {
            HashMap<String, String> stringMap = new HashMap<>();
            // The form holds the user id and token from the login model, plus job type, order type
            // and speed read from `mycobmodel` when the task runs.
            stringMap.put("uid", touristLogInTokenModel.getUid());
            stringMap.put("t", touristLogInTokenModel.getT());
            stringMap.put("serviceTypes", mycobmodel.getJobtype());
            stringMap.put("orderType", mycobmodel.getOrderType());
            stringMap.put("orderSpeed",mycobmodel.getOrderSpeed());
            if (createRequestBody(stringMap) != null) {
                return Post_ResponsesClass2("https://api.service.example:14161/api/order/estimatedays", createRequestBody(stringMap));
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hideDialog();
            // A null response, meaning no request body or a failed post, undoes the last tapped
            // code, redraws the tiles and shows a toast.
            if (s == null) {
                if (clicked != null) {
                    if (hashmap.containsKey(clicked)) {
                        hashmap.remove(clicked);
                    }
                    clicked = null;
                }
                if(clicked_shoe!=null)
                {
                    if (hashmap.containsKey(clicked_shoe)) {
                        hashmap.remove(clicked_shoe);
                    }
                    clicked_shoe=null;
                }
                jobAdapter.notifyDataSetChanged();
                showToast(getString(R.string.someerror));
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Status 1 stores the days both as a number and as text. The label is singular
                    // for one day or less, so 1 shows "1 DAY TO DELIVER" and 3 shows "3 DAYS TO
                    // DELIVER".
                    if (jsonObject.getInt("s") == 1) {
                        IpAddress.e("HASHMAP" + hashmap.toString());
                        mycobmodel.setDays(jsonObject.getInt("days"));
                        try{
                            mycobmodel.setEstimateDeliveryDays(String.valueOf(mycobmodel.getDays()));
                        if(mycobmodel.getDays()<=1){
                            tvdays.setText(mycobmodel.getDays()+" DAY TO DELIVER");
                        }else {
                            tvdays.setText(mycobmodel.getDays()+" DAYS TO DELIVER");
                        }}catch (Exception e)
                        {
                            tvdays.setText(mycobmodel.getDays()+ " DAYS TO DELIVER");
                            FirebaseCrashlytics.getInstance().log(e.toString());
                        }
                        jobAdapter.notifyDataSetChanged();
                    } else if (jsonObject.getInt("s") == 0) {
                        showDialogwithError(jsonObject.getString("error"));
                    } else {
                        if (clicked != null) {
                            if (hashmap.containsKey(clicked)) {
                                hashmap.remove(clicked);
                            }
                            clicked = null;
                        }
                        if(clicked_shoe!=null)
                        {
                            if (hashmap.containsKey(clicked_shoe)) {
                                hashmap.remove(clicked_shoe);
                            }
                            clicked_shoe=null;
                        }
                        jobAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    showToast(getString(R.string.jsonerror));
                }
            }
        }
    }

    private void showDialogwithError(String s) {
        // Not cancelable, so OK must be pressed. The message text picks the fix: text containing
        // "Express" checks express, otherwise text containing "not available" checks regular.
        // Either change runs `onOrderType` before the last tapped code is removed below.
        mAlertDialog=new AlertDialog.Builder(getActivity());
        mAlertDialog.setCancelable(false);
        mAlertDialog.setMessage(s);
        mAlertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if(s.contains("Express")){
                   rbexpress.setChecked(true);
                }else if(s.contains("not available")){
                    rbregular.setChecked(true);
                }
                dialogInterface.dismiss();
                // Only `clicked` is cleared here; `clicked_shoe` keeps its value until a later
                // failed estimate.
                if (clicked != null) {
                    if (hashmap.containsKey(clicked)) {
                        hashmap.remove(clicked);
                    }
                    clicked = null;
                    jobAdapter.notifyDataSetChanged();
                }
            }
        });
        mAlertDialog.show();
    }

    public void showSwitchMessage(String title, String message) {
        // Shows the message only when the base `setAlert` returns a builder; `title` is not used.
        if (setAlert() != null) {
            mAlertDialog.setMessage(message);
            mAlertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            mAlertDialog.show();
        }
    }


    public class AllServicesTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            try {

                StringBuilder s = new StringBuilder();
                // Reads the asset line by line and joins the lines without separators, which JSON
                // parsing accepts; any exception gives null, and then no tabs are built.
                InputStream is = getActivity().getAssets().open("category2.json");
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                String line1 = null;
                while ((line1 = reader.readLine()) != null) {
                    s.append(line1);
                }
                reader.close();
                return s.toString();
            } catch (Exception e) {
                return null;
            }

        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // Skips the work when the fragment has lost its activity or the task was cancelled.
            if (response != null&&getActivity()!=null)
            if(!isCancelled()){
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Builds tabs only when "s" is "y", "e" is "0" and "r" parses to a non-empty
                    // list; one tab is added per category before the pager is attached.
                    if (jsonObject.getString("s").equalsIgnoreCase("y")) {
                        if (jsonObject.getString("e").equalsIgnoreCase("0")) {
                            jobtypeList = getList(jsonObject.getJSONArray("r").toString(), Jobtype.class);
                            if (jobtypeList != null && jobtypeList.size() > 0) {
                                for (int i = 0; i < jobtypeList.size(); i++) {
                                    Jobtype jobtype = jobtypeList.get(i);
                                    tabitems.addTab(tabitems.newTab().setText(jobtype.getCategoryname()));
                                }
                                jobAdapter = new JobAdapter2();
                                vpjobtype.setAdapter(jobAdapter);
                                // Keeps up to two pages on each side of the current one alive.
                                vpjobtype.setOffscreenPageLimit(2);
                                tabitems.setupWithViewPager(vpjobtype);
                            }

                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Makes one page per category, laid out as a row of service tiles. `getItemPosition` returns
     * POSITION_NONE, so each `notifyDataSetChanged` rebuilds every page, and that is how tile
     * icons follow changes to `hashmap`.
     */
    public class JobAdapter2 extends PagerAdapter {


        @Override
        public int getCount() {
            return jobtypeList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            List<Detail> details = jobtypeList.get(position).getDetails();
            ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.linear, container, false);
            LinearLayout lljobtype = (LinearLayout) layout.findViewById(R.id.lljobtype);
            for (int i = 0; i < details.size(); i++) {
                ViewGroup subLayout = (ViewGroup) inflater.inflate(R.layout.jobinflate, null);
                final RelativeLayout rljob = (RelativeLayout) subLayout.findViewById(R.id.rljob);
                final TextView jobtype = (TextView) subLayout.findViewById(R.id.tv);
                final ImageView jobimage = (ImageView) subLayout.findViewById(R.id.iv);
                Detail detail = details.get(i);
                // The tag holds the service code, which is both the click key and the `hashmap`
                // key.
                rljob.setTag(detail.getCode());
                jobtype.setText(detail.getJobtype());
                // First drawing uses false, so these calls only set the look and never recompute
                // or open a dialog.
                if (hashmap.get(jobtypeList.get(position).getDetails().get(i).getCode()) == null) {
                    unselectJOBtype(detail.getCode(), jobimage, jobtype, false);
                } else {
                    selectJOBtype(jobtypeList.get(position).getDetails().get(i).getCode(), jobimage, jobtype, false);
                }
                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                // Right margin from an integer resource separates the tiles.
                layoutParams.setMargins(0,0,margin,0);
                lljobtype.addView(subLayout, layoutParams);
                rljob.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (rljob.getTag() != null) {
                            clicked = rljob.getTag().toString();
                            clicked_shoe=rljob.getTag().toString();
                            IpAddress.e("clicked" + clicked+" "+clicked_shoe);
                        }
                        RelativeLayout rl = (RelativeLayout) view;
                        final TextView textView = (TextView) rl.findViewById(R.id.tv);
                        final ImageView imageView = (ImageView) rl.findViewById(R.id.iv);
                        // A code already in the map is removed, except DC, CC and SHOE, whose keys
                        // are managed by their own dialogs or toggle. The unselect call then
                        // recomputes or opens the dialog. The SHOE key itself is never stored, so
                        // a SHOE tap always takes the select branch.
                        if (hashmap.get(rl.getTag().toString()) != null) {
                            if (!rl.getTag().toString().equalsIgnoreCase("DC") && !rl.getTag().toString().equalsIgnoreCase("CC")&& !rl.getTag().toString().equalsIgnoreCase("SHOE")) {
                                hashmap.remove(rl.getTag().toString());
                            }
                            unselectJOBtype(rl.getTag().toString(), imageView, textView, true);
                        } else {
                            // A new plain code maps to itself. Offline, the code is taken out
                            // again and a message is shown, so the map never keeps a pick that was
                            // not estimated.
                            if (!rl.getTag().toString().equalsIgnoreCase("DC") && !rl.getTag().toString().equalsIgnoreCase("CC")&&!rl.getTag().toString().equalsIgnoreCase("SHOE")) {
                                hashmap.put(rl.getTag().toString(), rl.getTag().toString());
                            }
                            if(isNetworkAvailable()) {
                                selectJOBtype(rl.getTag().toString(), imageView, textView, true);
                            }else {
                                hashmap.remove(rl.getTag().toString());
                                showMessage(null,getString(R.string.nointernet));
                            }
                        }

                    }
                });
            }
            container.addView(lljobtype);
            return layout;

        }

        /**
         * `b` true means a user tap, which recomputes the job type or opens a dialog; false only
         * redraws. DC and DCG are drawn by `selectDCorDCG`, because one tile shows both keys.
         */
        public void unselectJOBtype(String jobtype, ImageView imageView, TextView textview, boolean b) {
            switch (jobtype) {
                case "WF":
                    imageView.setImageResource(R.drawable.ic_wash_n);
                    textview.setTextColor(ContextCompat.getColor(getActivity(), R.color.addressinside));
                    if (b) {
                        appendJobtype();
                    }
                    break;
                case "IR":
                    imageView.setImageResource(R.drawable.ic_iron_n);
                    textview.setTextColor(ContextCompat.getColor(getActivity(), R.color.addressinside));
                    if (b)
                        appendJobtype();
                    break;
                case "DC": {
                    if (b) {
                        onDCClicked();
                    } else {
                        selectDCorDCG(imageView,textview);
                     }
                }
                break;
                case "LE":
                    imageView.setImageResource(R.drawable.ivleather);
                    textview.setTextColor(ContextCompat.getColor(getActivity(), R.color.addressinside));
                    if (b)
                        appendJobtype();
                    break;
                case "CA":
                    imageView.setImageResource(R.drawable.ivcarpet);
                    textview.setTextColor(ContextCompat.getColor(getActivity(), R.color.addressinside));
                    if (b)
                        appendJobtype();
                    break;
                case "CC":
                    if (b) {
                        imageView.setImageResource(R.drawable.ivcurtains);
                        textview.setTextColor(ContextCompat.getColor(getActivity(), R.color.addressinside));
                        // Removes CC whatever variant it holds, then recomputes.
                        hashmap.remove("CC");
                        appendJobtype();
                    } else {
                        imageView.setImageResource(R.drawable.ivcurtains);
                        textview.setTextColor(ContextCompat.getColor(getActivity(), R.color.addressinside));
                    }
                    break;
                case "DCG": {
                    if (b) {
                        onDCClicked();
                    } else {
                        selectDCorDCG(imageView,textview);
                    }
                }
                break;
                case "WI":
                    imageView.setImageResource(R.drawable.ic_wi_n);
                    textview.setTextColor(ContextCompat.getColor(getActivity(), R.color.addressinside));
                    if (b)
                        appendJobtype();
                    break;
                case "SHOE":
                    if (b) {
                        onShoeClicked();
                    }
                         // The icon follows the map as it is now; changes made in the shoe dialog
                         // show only when a later `notifyDataSetChanged` rebuilds the page.
                         if (hashmap.containsKey("SHOECL")||hashmap.containsKey("SHOEPO")) {
                             imageView.setImageResource(R.drawable.shoes_selected);
                             textview.setTextColor(ContextCompat.getColor(getActivity(),R.color.app_blue));
                    } else {
                            imageView.setImageResource(R.drawable.shoes);
                            textview.setTextColor(ContextCompat.getColor(getActivity(), R.color.addressinside));
                    }
                    break;
                case "BAG":
                    imageView.setImageResource(R.drawable.bags);
                    textview.setTextColor(ContextCompat.getColor(getActivity(), R.color.addressinside));
                    if (b)
                        appendJobtype();
                    break;
            }
        }

        /**
         * Mirrors `unselectJOBtype`. With `b` true, CA and BAG only recompute, so their selected
         * look appears when the page is rebuilt after a successful estimate. CC opens the curtain
         * flow.
         */
        public void selectJOBtype(String jobtype, ImageView imageView, TextView textview, boolean b) {
            switch (jobtype) {
                case "WF":
                    imageView.setImageResource(R.drawable.ic_wash_s);
                    textview.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_blue));
                    if (b)
                        appendJobtype();
                    break;
                case "IR":
                    imageView.setImageResource(R.drawable.ic_iron_s);
                    textview.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_blue));
                    if (b)
                        appendJobtype();
                    break;
                case "DC":
                    if (b) {
                        onDCClicked();
                    } else {
                        selectDCorDCG(imageView,textview);
                    }
                    break;
                case "LE":
                    imageView.setImageResource(R.drawable.ivleather_select);
                    textview.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_blue));
                    if (b)
                        appendJobtype();
                    break;
                case "CA":
                    if (b) {
                        appendJobtype();
                    }
                    else{
                        imageView.setImageResource(R.drawable.ivcarpet_select);
                        textview.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_blue));
                    }
                    break;
                case "CC":
                    if (b) {
                        onCurtainClicked();
                    } else {
                        imageView.setImageResource(R.drawable.ivcurtains_select);
                        textview.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_blue));
                    }
                    break;
                case "DCG": {
                    if (b) {
                        onDCClicked();
                    } else {
                        selectDCorDCG(imageView,textview);
                     }
                }
                break;
                case "WI":
                    imageView.setImageResource(R.drawable.ic_wis);
                    textview.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_blue));
                    if (b)
                        appendJobtype();
                    break;
                case "SHOE":
                    if (b) {
                        onShoeClicked();
                    }
                    if (hashmap.containsKey("SHOEPO")||hashmap.containsKey("SHOECL")) {
                        imageView.setImageResource(R.drawable.shoes_selected);
                        textview.setTextColor(ContextCompat.getColor(getActivity(),R.color.app_blue));
                    } else{
                            imageView.setImageResource(R.drawable.shoes);
                            textview.setTextColor(ContextCompat.getColor(getActivity(), R.color.addressinside));
                     }
                    break;
                case "BAG":
                    if (b) {
                        appendJobtype();
                    } else {
                        imageView.setImageResource(R.drawable.bags_selected);
                        textview.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_blue));
                    }
                    break;
            }
        }

        /**
         * Picks one of four looks from the DC and DCG keys; green text marks any combination that
         * includes DCG.
         */
        private void selectDCorDCG(ImageView imageView, TextView textview) {
            if (hashmap.containsKey("DC") && hashmap.containsKey("DCG")) {
                imageView.setImageResource(R.drawable.dc_dcg);
                textview.setTextColor(ContextCompat.getColor(getActivity(), R.color.green));
            } else if (hashmap.containsKey("DC")) {
                imageView.setImageResource(R.drawable.ic_dc_s);
                textview.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_blue));
            } else if (hashmap.containsKey("DCG")) {
                imageView.setImageResource(R.drawable.dc_eco_sel);
                textview.setTextColor(ContextCompat.getColor(getActivity(), R.color.green));
                } else {
                imageView.setImageResource(R.drawable.ic_dc_n);
                textview.setTextColor(ContextCompat.getColor(getActivity(), R.color.addressinside));
             }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes whatever view was returned for that position.
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab titles come from the category names, in list order.
            return jobtypeList.get(position).getCategoryname();
        }

        @Override
        public int getItemPosition(Object object) {
            // Marks every page as changed, so the pager recreates pages rather than reusing them.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


}
