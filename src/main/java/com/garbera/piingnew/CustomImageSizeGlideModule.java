/*
 * A Glide app module: when Glide registers its components, it fills the OkHttpClient field from
 * the application's network component. The cast requires the application context to be
 * MainApplication.
 */
package com.garbera.piingnew;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

@GlideModule
public class CustomImageSizeGlideModule extends AppGlideModule {

    @Inject
    OkHttpClient mOkHttpClient;

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        ((MainApplication) context.getApplicationContext()).getNetComponent().inject(this);
    }
}
