package com.garbera.piingnew;

import android.os.AsyncTask;

import com.com.garbera.model.OrderModel;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import okhttp3.FormBody;
import org.json.JSONException;
import org.json.JSONObject;

// This file shows part of the OrderDetailsActivity class: its background tasks that cancel an order
// and load its bill. It uses these members declared elsewhere in the class:
//   private int deleteCalendarEntry(long l)
//   private void getViewBill(JSONObject object)
//   private void onbackpress2()
//   private void showAlertDialog(String s, String s1)
//   private long parseLong(String s)
public class OrderDetailsActivity extends BaseActivity implements OnMapReadyCallback {
    LatLngBounds.Builder builder;
    OrderModel orderModel;

    public class BillTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected String doInBackground(String... voids) {
            FormBody.Builder formBody;
            formBody = new FormBody.Builder()
                    .add("t", touristLogInTokenModel.getT())
                    .add("uid", orderModel.getUid())
                    .add("oid", orderModel.getOid());
            if (orderModel.isPartial()){
                return Post_ResponsesClass2("http://api.orders.example:14161/api/order/get/billpartial", formBody);
            }else{
                return Post_ResponsesClass2("http://api.orders.example:14161/api/order/get/bill", formBody);
            }

        }

        @Override
        protected void onPostExecute(String mdda) {
            super.onPostExecute(mdda);
            try {
                hideDialog();
                if (mdda != null && !isCancelled()) {
                    JSONObject jsonObject = new JSONObject(mdda);
                    if (jsonObject.getInt("s") == 1) {
                        getViewBill(jsonObject);
                    } else {
                        if (jsonObject.optInt("s") == 0) {
                            if (jsonObject.has("msg")) {
                                showToast(jsonObject.optString("msg"));
                            } else {
                                showToast(jsonObject.optString("error"));
                            }

                        }
                    }
                }
            }catch (JSONException mdd){
                showToast(getString(R.string.someerror2));
            } catch (Exception m){
            }
        }
    }

    public class CancelOrderTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected String doInBackground(String... voids) {
            FormBody.Builder formBody = new FormBody.Builder()
                    .add("uid", touristLogInTokenModel.getUid())
                    .add("oid", orderModel.getOid())
                    .add("t", touristLogInTokenModel.getT());
            return Post_ResponsesClass2("http://api.orders.example:14161/api/order/cancel", formBody);
        }

        @Override
        protected void onPostExecute(String mda) {
            super.onPostExecute(mda);
            hideDialog();
            if (mda != null) {
                IpAddress.e("cancelorder" + mda);
                try {
                    JSONObject jsonObject = new JSONObject(mda);
                    if (jsonObject.getInt("s") == 1) {
                        trackAdjustEventOID("AF_CANCEL_ORDER", orderModel.getOid());
                        mSharedPreferences.edit().putInt("pos", 1).apply();
                        try {
                            deleteCalendarEntry(parseLong(orderModel.getOid()));
                            deleteCalendarEntry(parseLong(orderModel.getOid().replaceAll("[\\D+]","") + orderModel.getUid()));
                        } catch (Exception mdd) {
                        }
                        showAlertDialog(null, jsonObject.getString("msg"));

                    } else if (jsonObject.getInt("s") == 0) {
                        showMessage(null, jsonObject.getString("error"));
                    }
                } catch (JSONException mdd) {
                    FirebaseCrashlytics.getInstance().log(mdd.toString());
                }
            }else {
                onbackpress2();
            }
        }
    }
}
