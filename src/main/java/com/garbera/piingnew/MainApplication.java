/*
 * Builds the app-wide dependency component when the process starts and offers two sign-out paths
 * that wipe the stored login and restart the UI in a fresh task. getNetComponent returns null
 * until onCreate has run.
 */
package com.garbera.piingnew;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.com.garbera.model.TouristLogInTokenModel;

import javax.inject.Inject;

public class MainApplication extends Application {

    @Inject
    SharedPreferences mSharedPreferences;
    @Inject
    TouristLogInTokenModel touristLogInTokenModel;

    private NetComponent mNetComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        mNetComponent = DaggerNetComponent.builder()
                .appModule(new AppModule(this))
                .netModule(new NetModule())
                .build();
        // Injects this application's own fields; they stay null before this line.
        mNetComponent.inject(this);
    }

    public NetComponent getNetComponent() {
        return mNetComponent;
    }

    public void removeUser(Activity activity) {
        removeUSERDATA();
        Intent intent = new Intent(activity, SplashScreen.class);
        // These flags start the splash screen in a fresh task, so back cannot return to earlier
        // screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    public void removeUSERDATA() {
        touristLogInTokenModel.setEmail(null);
        touristLogInTokenModel.setPassword(null);
        touristLogInTokenModel.clear();
        // Clears every stored key, token included; apply writes asynchronously.
        mSharedPreferences.edit().clear().apply();
    }

    public void onOpenLogin() {
        removeUSERDATA();
        Intent intent = new Intent(this, InitialActivity2.class);
        intent.putExtra("login", true);
        // NEW_TASK is needed because the start comes from the application context, not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
