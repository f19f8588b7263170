/*
 * Declares the app-wide singleton component built from AppModule and NetModule, with one inject
 * method per class that receives injected fields.
 */
package com.garbera.piingnew;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class, NetModule.class})
public interface NetComponent {
    void inject(BaseActivity mainActivity);

    void inject(MainApplication mainApplication);

    void inject(SendTokenService sendTokenService);

    void inject(MyFirebaseMessagingService baseApplication);

    void inject(BaseFragment baseFragment);

    void inject(LocationService locationService);

    void inject(CustomImageSizeGlideModule customImageSizeGlideModule);
}
