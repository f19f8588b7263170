/*
 * A lifecycle observer that, once its owner reaches ON_CREATE, sends the stored login token model
 * to SendTokenService. It converts the model to JSON with the supplied Gson and puts it in the
 * intent under the "login" extra. It must be added to a Lifecycle, or onCreate never fires.
 */
package com.garbera.piingnew.lifecycle;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.com.garbera.model.TouristLogInTokenModel;
import com.google.gson.Gson;
import com.garbera.piingnew.IpAddress;
import com.garbera.piingnew.SendTokenService;

public class MainActivityLifeCycle implements LifecycleObserver {

    Context context;
    Gson mGson;
    TouristLogInTokenModel touristLogInTokenModel;

    public MainActivityLifeCycle(Context context, TouristLogInTokenModel touristLogInTokenModel, Gson mGson){
        this.context = context;
        this.mGson = mGson;
        this.touristLogInTokenModel = touristLogInTokenModel;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate(){
        sendFCMToken();
    }

    private void sendFCMToken(){
        // Any exception from JSON conversion or enqueuing is logged here and goes no further, so
        // lifecycle dispatch does not fail because of it.
        try {
            Intent mIntent = new Intent(context, SendTokenService.class);
            mIntent.putExtra("login", mGson.toJson(touristLogInTokenModel));
            SendTokenService.enqueueWork(context, mIntent);
        }
        catch (Exception ex){
            IpAddress.e(ex.toString());
        }
    }
}
