package com.garbera.piingnew;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.provider.CalendarContract;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;
import com.com.garbera.model.AllAddressModel;
import com.com.garbera.model.OrderModel;
import com.com.garbera.model.GarberaSuccessModel;
import com.com.garbera.model.PiingoDetails;
import com.com.garbera.model.PiingoMobileModel;
import com.com.garbera.model.SuccessCartModel;
import com.com.garbera.model.TotalSum2;
import com.com.garbera.model.UserCartModel;
import com.com.garbera.model.ViewBillModel;
import com.com.garbera.model.WP;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.garbera.piingnew.piingbooking.GarberaContactFreeDelivery;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailsActivity extends BaseActivity implements  OnMapReadyCallback{

    ContentResolver contentResolver;
    DecimalFormat decimalFormat;
    BottomSheetBehavior mBottomSheetBehavior;
    GoogleMap mMap;
    UserCartModel userCartModel;

    private void onErrorOrder(Throwable e) {
        hideDialog();
    }

    /**
     * Server status 1 refreshes the order, 0 refreshes it and shows the error, 100 logs out; any
     * other status only hides the dialog.
     */
    private void onSuccessOrder(GarberaSuccessModel success) {
        hideDialog();
        if (success.getS() == 1) {

            updateOrderDetails();

        } else if (success.getS() == 0) {
            updateOrderDetails();
            showMessage(null,success.getError());

        } else if (success.getS() == 100) {
            logout();
        }
    }


    /**
     * Replaces the local cart with the server copy before asking for the bill, so the bill is
     * based on the saved cart.
     */
    private void onSuccessSaveCart(SuccessCartModel model) {
      hideDialog();
        if (model.getS() == 1) {

            userCartModel = model.getCart();
            getBill();
        }
    }

    private void onErrorGetCart(Throwable e) {
        hideDialog();
    }

    /**
     * Only the server-assigned id is copied onto the local cart, so userCartModel must already
     * exist. Status 100 is deliberately ignored here.
     */
    private void onSuccessGetCart(SuccessCartModel model) {
        hideDialog();
        if (model.getS() == 1) {
            userCartModel.set_id(model.getCart().get_id());
           addToCartFirstTime(userCartModel.get_id());

        } else if (model.getS() == 0) {
            showMessage(null,model.getError());
        } else if (model.getS() == 100) {
            // nothing to do for this status
        }
    }


    LinearLayout.LayoutParams params;

    /**
     * Only partial orders open the undelivered screen. The whole order travels as JSON alongside
     * its oid.
     */
    public void unDeliverdORRewash(){
        if(orderModel.isPartial()){
            Intent intent = new Intent(OrderDetailsActivity.this, UndeliverdActivity.class);
            intent.putExtra("ordermodel", mGson.toJson(orderModel));
            intent.putExtra("oid", orderModel.getOid());
            // CLEAR_TOP reuses an existing instance in the task and drops the activities above it
            // instead of stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }


    @OnClick(R.id.tvdropatdoor)
    public void dropAtDoor(View view){
        if(isNetworkAvailable()) {
           if( orderModel!=null){
                showDropatdoor_Dialog();
           }else {
               showToast(getString(R.string.someerror));
           }
        }else {
            showToast(getString(R.string.nointernet));
        }


    }


    private void showDropatdoor_Dialog() {

        // Asks for confirmation only when contact-free delivery is already active (deliverAtDoor
        // set and dAt "dDoor"). Otherwise it goes straight on.
        if(orderModel.getDeliverAtDoor()&&orderModel.getdAt()!=null&&orderModel.getdAt().equalsIgnoreCase("dDoor")){
            AlertDialog.Builder alert2 = new AlertDialog.Builder(OrderDetailsActivity.this);

            alert2.setCancelable(true);
            alert2.setPositiveButton("OK", new  DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    deliverAtDoor();


                }
            });
            alert2.setNegativeButton("CANCEL", new  DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                }
            });
            alert2.setMessage("Are you sure you want to cancel \'Contact-Free Delivery\'?");
            AlertDialog alert =alert2.show();
            TextView textView = (TextView) alert.findViewById(android.R.id.message);
            if (textView != null) {
                textView.setGravity(Gravity.CENTER);
            }
        }else {
            deliverAtDoor();

        }
    }

    private void deliverAtDoor(){
        // "dDoor" opens the door-drop screen. Any other or missing dAt opens the contact-free
        // setup screen.
        if(orderModel.getdAt()!=null&&orderModel.getdAt().equalsIgnoreCase("dDoor")){
            Intent intent = new Intent(OrderDetailsActivity.this, DropAtDoorActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("oid",orderModel.getOid());
            intent.putExtra("deliverAtDoor",orderModel.getDeliverAtDoor());
            if(orderModel.getdAt()!=null) {
                intent.putExtra("dAt", orderModel.getdAt());
            }
            intent.putExtra("uid",orderModel.getUid());
            startActivity(intent);
            overridePendingTransition(R.anim.card_flip_left_in, R.anim.card_flip_left_out);

        }else {
            Intent intent = new Intent(OrderDetailsActivity.this, GarberaContactFreeDelivery.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("oid",orderModel.getOid());
            intent.putExtra("deliverAtDoor",orderModel.getDeliverAtDoor());
            if(orderModel.getdAt()!=null) {
                intent.putExtra("dAt", orderModel.getdAt());
            }
            intent.putExtra("uid",orderModel.getUid());
            // 109 is the request code the result callback must match for this screen.
            startActivityForResult(intent,109);
            overridePendingTransition(R.anim.card_flip_left_in, R.anim.card_flip_left_out);

        }
    }

    @OnClick(2131362380)
    public void onTonychanClick(View view){
       onTonychan();
    }

    private void onTonychan(){
        if( mBottomSheetBehavior.getState()== BottomSheetBehavior.STATE_EXPANDED){

            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        }else {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);


        }

    }


    /**
     * Toggles the sheet. With collapsed1 set, an expanded sheet is collapsed again after 1500 ms,
     * so it only peeks open.
     */
    private void onTonychan(boolean collapsed1){
        onTonychan();
        if(collapsed1){
            // The no-argument Handler posts to the calling thread's looper, so this must be called
            // on the main thread.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {

                    if( mBottomSheetBehavior.getState()== BottomSheetBehavior.STATE_EXPANDED){

                        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

                    }
                }

            }, 1500);
        }

    }

    @OnClick(2131362381)
    public void onTonychanClick1(View view){
        onTonychan();
    }
    @OnClick(R.id.img_call)
    public void onCall(View view){

        // The number lookup needs an order id.
        if(orderModel!=null&&orderModel.getOid()!=null){
            getPiingoNumber();
        }else {
            showMessage(null,getString(R.string.nonumber));
        }



    }

    private void getPiingoNumber() {
        // Does nothing while offline and shows no message.
        if (isNetworkAvailableNoMessage()) {
            showDialog();

            garberaApiService.piinogGetNumber(touristLogInTokenModel.getUid(),
                    touristLogInTokenModel.getT(),
                   orderModel.getOid() )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onSuccessPiingoNumber, this::onErrorPiingoNumber);
        }

    }
    private void onErrorPiingoNumber(Throwable e) {
        hideDialog();

    }

    /**
     * Prefers the assigned number and falls back to the crm number. Blank or whitespace-only
     * values count as missing.
     */
    private void onSuccessPiingoNumber(PiingoMobileModel getlisting) {
        hideDialog();
        if (getlisting.getS() == 1) {

            if(getlisting.getNumber()!=null&&getlisting.getNumber().trim().length()>0){
                CalltoGarbera(getlisting.getNumber());
            }else if(getlisting.getCrm()!=null&&getlisting.getCrm().trim().length()>0){
                CalltoGarbera(getlisting.getCrm());
            }else {
                showMessage(null,"Currently Phone Number is not available");
            }

        } else if (getlisting.getS() == 0) {
            showMessage(null,getlisting.getError());
        }

    }

    /**
     * Numbers that already start with "+" get the code_tel1 prefix, others code_tel. ACTION_DIAL
     * only opens the dialer, so no call permission is needed, and a device without a dialer raises
     * ActivityNotFoundException.
     */
    public void CalltoGarbera(String number) {

        try {
            firebase_create_event("CALlTOPIINGO");
            if(number.startsWith("+")) {
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse(getString(R.string.code_tel1)+""+number.trim()));
                startActivity(callIntent);
            }else {
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse(getString(R.string.code_tel) + "" + number.trim()));
                startActivity(callIntent);
            }
        } catch (ActivityNotFoundException e) {
            showToast(getString(R.string.noapp));

        }

    }

    /**
     * Dials piingoDetails' phone with the code_sg prefix, so piingoDetails must be loaded first.
     */
    public void CalltoGarbera() {

        try {
            firebase_create_event("CALlTOPIINGO");
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse(getString(R.string.code_sg)+""+piingoDetails.getPhone()));
            startActivity(callIntent);
        } catch (ActivityNotFoundException e) {
            showToast(getString(R.string.noapp));

        }

    }
    LatLngBounds.Builder builder;
    /**
     * Fits the camera around the markers only once: after the first call the builder is kept, so
     * later marker moves never re-fit the view. The list must hold at least one marker, or build()
     * throws; 100 is the edge padding in pixels.
     */
    private void markersShowBounds1() {

        IpAddress.e("boundscalled");
        if (builder == null) {
            builder = new LatLngBounds.Builder();

            for (Marker marker : markerList) {
                builder.include(marker.getPosition());
            }
            //Change the padding as per needed
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), 100);

            // Bounds-based camera moves need the map view to have been laid out; a failure here
            // lands in the catch of initilizeSocketwithMap.
            mMap.moveCamera(cu);
        }

    }


    /**
     * Returns the number of rows deleted, or -1 on any failure, including a SecurityException when
     * calendar permission is missing. The id is a long, so concatenating it into the selection
     * needs no quoting.
     */
    private int deleteCalendarEntry( long entryID) {

        try {

            String selection = CalendarContract.Events._ID + "=" + entryID;
            int rowCnt = contentResolver.delete(CalendarContract.Events.CONTENT_URI, selection, null);
            return rowCnt;

        } catch (SecurityException sEx) {
            IpAddress.e(sEx.toString());

        } catch (Exception ex) {
            IpAddress.e(ex.toString());

        }
        return -1;

    }

    /**
     * Returns the count of events with this id (0 if none), or -1 when the query gives no cursor
     * or fails. The cursor is closed in finally even after a return.
     */
    private int findCalendarEntry( long eventId) {

        Cursor cur = null;
        try {
            String selection = CalendarContract.Events._ID + "=" + eventId;
            cur = contentResolver.query(CalendarContract.Events.CONTENT_URI, null, selection, null, null);

            if(cur!=null) {
                IpAddress.e("FINDCURSOR " + cur.getCount() + " calendar entry.");
                return cur.getCount();
            }else {
                return -1;
            }

        } catch (SecurityException sEx) {
            IpAddress.e("Err " + sEx.toString());

        } catch (Exception ex) {
            IpAddress.e("Err "+ ex.toString());


        }finally {
            if (cur != null) {
                cur.close();
            }
        }
        return -1;

    }

    String cust_latitude;
    String cust_clantde;

    OrderModel orderModel;
    @BindView(R.id.tvamount)
    AppCompatTextView tvamount;
    AllAddressModel allAddressModel;
    PiingoDetails piingoDetails;


    /**
     * "em" may come as an array or as one object. An array uses the first element's
     * totalSum.totalAmount. An object uses finalTotal.
     */
    private void getViewBill(JSONObject jsonObject) {
        try {
            JSONArray jsonArray=jsonObject.getJSONArray("em");
            // An empty array throws JSONException here. The object branch then fails too, since
            // "em" is not an object, and nothing is shown.
            String jsonDataEmpty = jsonArray.getJSONObject(0).toString();
            ViewBillModel viewBillModel = getObject(jsonDataEmpty,ViewBillModel.class);
           if(viewBillModel!=null){
               TotalSum2 totalSum=viewBillModel.getTotalSum();
               if(totalSum!=null&&totalSum.getTotalAmount()!=null){
                   try {
                       // Amounts that do not parse as numbers are shown raw instead of formatted,
                       // e.g. "$ 12.5" becomes "$ " plus the format of 12.5.
                       tvamount.setText("$ "+decimalFormat.format(Double.parseDouble(totalSum.getTotalAmount())));
                   }catch (Exception e){
                       tvamount.setText("$ "+totalSum.getTotalAmount());
                   }

               }
           }
        } catch (JSONException e) {
            // "em" is not an array: read it as a single object
            try {
                ViewBillModel viewBillModel = getObject(jsonObject.getJSONObject("em").toString(),ViewBillModel.class);
                if(viewBillModel!=null&&viewBillModel.getFinalTotal()!=null){
                    tvamount.setText("$ "+decimalFormat.format(Double.parseDouble(viewBillModel.getFinalTotal())));
                }
            } catch (JSONException ex) {
                // no bill to show
            }
        }catch (Exception e){
            // no bill to show
        }
    }

    /**
     * A missing or unparsable style is only logged; the map is still stored and used with its
     * default look.
     */
    @Override
    public void onMapReady( GoogleMap googleMap) {
        try {
            // Customise the styling of the base map using a JSON object defined
            // in a raw resource file.
            boolean success = googleMap.setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(
                            this, R.raw.piingmap_style));

            if (!success) {
                IpAddress.e("errormapstyle","Style parsing failed.");
            }
        } catch (Resources.NotFoundException e) {
            IpAddress.e("errormapstyle","Can't find style. Error: "+e.toString());

        }
        // mMap must be assigned before marker setup, which reads it.
        mMap = googleMap;
        initilizeSocketwithMap();

    }

    Marker marker_user,marker_piingo;
   List<Marker> markerList;
    /**
     * Starts a fresh marker list on every call, so the bounds cover only markers added during this
     * call. Any parse or map error is caught below and just logged.
     */
    private void initilizeSocketwithMap(){

        try {

            markerList=new ArrayList<>();
            markerList.clear();
            mMap.getUiSettings().setMapToolbarEnabled(false);
            if (allAddressModel != null) {
                // The home marker is created once; later calls keep it on the map but do not add
                // it to the new list.
                if(marker_user==null) {
                    cust_clantde = String.valueOf(allAddressModel.getLon());
                    cust_latitude = String.valueOf(allAddressModel.getLat());
                    // Coordinates go through a string round-trip, so a value that does not parse
                    // as a number throws and ends marker setup.
                    LatLng latLng = new LatLng(Double.parseDouble(cust_latitude), Double.parseDouble(cust_clantde));
                    mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

                    marker_user=mMap.addMarker(new MarkerOptions()
                            .position(latLng)
                            .title(allAddressModel.getName())
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_home)));

                    addMarkerstoList(marker_user);
                }

                addMultipleMarkers();


            }

        }catch (Exception e){
            IpAddress.e("on" + e.toString());
        }
    }

    private void addMarkerstoList(Marker marker){
        if(marker!=null) {
            markerList.add(marker);
        }
    }

    @BindView(R.id.tverror)
    AppCompatTextView tverror;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    private void addMultipleMarkers(){

        // The van is drawn only when both coordinates are known. The first fix creates the marker
        // (piingoDetails must be set by then for its name), and later fixes just move it.
        if(lat_piingo!=null&&lon_piingo!=null){
            IpAddress.e("latlong"+lat_piingo+lon_piingo);

            LatLng latLng_piingo= new LatLng(Double.parseDouble(lat_piingo), Double.parseDouble(lon_piingo));
            if(marker_piingo==null){
                marker_piingo = mMap.addMarker(new MarkerOptions()
                        .position(latLng_piingo)
                        .title(piingoDetails.getName())
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.piingo_van)));
            }else {
                marker_piingo.setPosition(latLng_piingo);
            }
            addMarkerstoList(marker_piingo);

        }
        markersShowBounds1();
    }


    List<WP> wpList;
    private void list2(){

        if(wpList!=null&&wpList.size()>0){
            for(WP p:wpList){ Log.e("wp", p.toString()); }
        }
    }


    @BindView(R.id.llpick1)
    LinearLayout llpick1;
    @BindView(R.id.lltrack)
    LinearLayout lltrack;
    @BindView(R.id.tvname1)
    AppCompatTextView tvname1;
    @BindView(R.id.tvname)
    AppCompatTextView tvname;
    String lat_piingo;
    String lon_piingo;


    /**
     * params must already be initialised, since it is reused here to clear the banner margins.
     */
    private void trackingEnabled(){
        ((RelativeLayout.LayoutParams) llprogress.getLayoutParams()).bottomMargin =0 ;
        params.setMargins(0, 0, 0, 0);
        tverror.setLayoutParams(params);
        tverror.setBackgroundColor(getColour(R.color.appblue));
        tverror.setTextColor(Color.WHITE);
        tverror.setText(getString(R.string.locate));
        progress_bar.setVisibility(View.VISIBLE);
        tverrorAnim();
        Track_Start();
    }

    /**
     * Name fallback order: the order's piingo name (upper-cased), then piingoDetails' name as
     * given, then "Piingo".
     */
    private void delivered(){
        if (orderModel.getPiingoName() != null && orderModel.getPiingoName().length() > 0) {
            etaShow(setColorTextView(orderModel.getPiingoName().toUpperCase(), "Has Delivered<br/>Your Garments"));
        } else if (piingoDetails != null && piingoDetails.getName() != null && piingoDetails.getName().length() > 0) {
            etaShow(setColorTextView(piingoDetails.getName(), " Has Delivered<br/>Your Garments"));
        } else {
            etaShow(setColorTextView("Piingo", " Has Delivered<br/>Your Garments"));
        }
    }


    /**
     * Adjusts the header views only while the sheet is collapsed. The expanded layout is left as
     * it is.
     */
    private void  outForDelivery(){

        if( mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            lltrack.setVisibility(View.VISIBLE);
            tvname1.setVisibility(View.INVISIBLE);
            llpick1.setVisibility(View.GONE);
            tvname.setVisibility(View.VISIBLE);
        }
        etaShow_noSocket(orderModel.getStatusCode());
    }
    private void readyForDelivery(){
        onCollapse();
        if (orderModel.getPiingoName() != null && !orderModel.getPiingoName().isEmpty()) {
            etaShow(Html.fromHtml("<font color=\"#383838\">" + orderModel.getPiingoName() + "</font> Will Arrive<br/> Btw<font color=\"#00acec\"> " + orderModel.getDeliveryDate() + "</font> To Delivery"));
        } else {
            etaShow(Html.fromHtml("<font color=\"#383838\">Piingo </font> Will Arrive<br/> Btw<font color=\"#00acec\"> " + orderModel.getDeliveryDate() + "</font> To Delivery"));
        }

    }

    /**
     * Unlike outForDelivery, the expanded sheet also gets its own layout here, showing the pickup
     * row.
     */
    private void  outForPickup(){


        if( mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            lltrack.setVisibility(View.VISIBLE);
            tvname1.setVisibility(View.INVISIBLE);
            llpick1.setVisibility(View.GONE);
            tvname.setVisibility(View.VISIBLE);
        }else {
            lltrack.setVisibility(View.VISIBLE);
            tvname1.setVisibility(View.VISIBLE);
            tvname.setVisibility(View.INVISIBLE);
            llpick1.setVisibility(View.VISIBLE);
        }
        etaShow_noSocket(orderModel.getStatusCode());
    }
    @BindView(R.id.llprogress)
    LinearLayout llprogress;

    private void  garmentsPickedUP(){

        if (orderModel.getPiingoName() != null && !orderModel.getPiingoName().isEmpty()) {

            etaShow(setColorTextView(orderModel.getPiingoName().toUpperCase(), " HAS PICKED-UP<br/>YOUR GARMENTS") );
        } else {
            etaShow(setColorTextView("PIINGO", "HAS PICKED-UP<br/>YOUR GARMENTS"));
        }
    }

    private void  washingInprogress(){

        if (orderModel.getPiingoName() != null && !orderModel.getPiingoName().isEmpty()) {

            etaShow(setColorTextView(orderModel.getPiingoName().toUpperCase(), " Has Picked-up<br/>Your Garments") );
        } else {
            etaShow(setColorTextView("Piingo", "Has Picked-up<br/>Your Garments"));
        }
    }


    /**
     * newStatus must not be null. Codes match case-insensitively: PO-P and PO-D show the slot, the
     * pickup and washing groups show a picked-up line, OD delivered, PF and DF a failure text.
     */
    private void etaShow_noSocket(String newStatus){
        //Direction: Delivery,

        if( newStatus.equalsIgnoreCase("OB")){

            etaShow(setColorTextView("Piingo","To Be Assigned"));

        }else if(newStatus.equalsIgnoreCase("PO-P")){
            if (orderModel.getPiingoName() != null && !orderModel.getPiingoName().isEmpty()) {
                etaShow(Html.fromHtml("<font color=\"#383838\">" + orderModel.getPiingoName() + " </font> Will Arrive<br/> Btw<font color=\"#00acec\"> " + orderModel.getPickUpSlotId() + "</font> To Pickup"));
            } else {
                etaShow(Html.fromHtml("<font color=\"#383838\">Piingo </font> Will Arrive<br/> Btw<font color=\"#00acec\"> " + orderModel.getPickUpSlotId() + "</font> To Pickup"));
            }
        }else if(newStatus.equalsIgnoreCase("PO-D")){
            if (orderModel.getPiingoName() != null && !orderModel.getPiingoName().isEmpty()) {
                etaShow(Html.fromHtml("<font color=\"#383838\">" + orderModel.getPiingoName() + " </font> Will Arrive <br/>Btw<font color=\"#00acec\"> " + orderModel.getDeliverySlotId() + "</font> To Delivery"));
            } else {
                etaShow(Html.fromHtml("<font color=\"#383838\">Piingo </font> Will Arrive <br/>Btw<font color=\"#00acec\"> " + orderModel.getDeliverySlotId() + "</font> To Delivery"));
            }
        }else if(newStatus.equalsIgnoreCase("OP")||newStatus.equalsIgnoreCase("WA-RE")
                ||newStatus.equalsIgnoreCase("WA-REC")||newStatus.equalsIgnoreCase("WIMZ")){

          garmentsPickedUP();

        }else if(newStatus.equalsIgnoreCase("LW")|| newStatus.equalsIgnoreCase("RL")
                ||newStatus.equalsIgnoreCase("SL")||newStatus.equalsIgnoreCase("RECE-L")||newStatus.equalsIgnoreCase("WC")
                ||newStatus.equalsIgnoreCase("LIMZ")
                ||newStatus.equalsIgnoreCase("SEND-W")){
            washingInprogress();
        }else if(newStatus.equalsIgnoreCase("OD")){
            delivered();
        }else if(newStatus.equalsIgnoreCase("PF")){
            etaShow(setColorTextView("",getString(R.string.pf)));
        }
        else if(newStatus.equalsIgnoreCase("DF")){
            etaShow(setColorTextView("",getString(R.string.df)));
        }

        else {

            // Unlisted codes fall back to the order's direction. If it is neither "Delivery" nor
            // "Pickup", nothing is shown.
            if (orderModel.getDirection() != null && orderModel.getDirection().equalsIgnoreCase("Delivery")) {
                etaShow(Html.fromHtml("<font color=\"#383838\">Piingo </font> Will Arrive <br/>Btw<font color=\"#00acec\"> " + orderModel.getDeliverySlotId() + "</font> TO DELIVERY"));
            } else if (orderModel.getDirection() != null && orderModel.getDirection().equalsIgnoreCase("Pickup")) {
                etaShow(Html.fromHtml("<font color=\"#383838\">Piingo </font> Will Arrive<br/> Btw<font color=\"#00acec\"> " + orderModel.getPickUpSlotId() + "</font> To Pickup"));
            }
        }
    }

    private void setDatabyState(int newState){


            byState(newState);


    }
}
