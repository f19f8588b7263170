/*
 * Dagger module that supplies the MainApplication given to its constructor as one singleton
 * binding for the graph.
 */
package com.garbera.piingnew;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AppModule {

    MainApplication mApplication;

    public AppModule(MainApplication application) {
        mApplication = application;
    }

    @Provides @Singleton MainApplication providesApplication() {
        return mApplication;
    }
}
