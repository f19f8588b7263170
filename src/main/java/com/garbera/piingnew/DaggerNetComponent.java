/*
 * Supplies the app's activities, fragments, services and image module with shared network,
 * storage, analytics, messaging and API objects built from an AppModule and a NetModule. A caller
 * sets both modules on the Builder and calls build, which runs the private constructor; the
 * constructor keeps the NetModule and calls initialize, which wraps each module factory in a
 * DoubleCheck provider. Each public inject method hands its target to a private helper that reads
 * those providers and passes the values to that target type's members injector. Because the
 * providers cache, every target injected by one component instance shares the same socket, client,
 * Gson, Retrofit, event bus and similar objects.
 */
package com.garbera.piingnew;

import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.com.garbera.model.TouristLogInTokenModel;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.garbera.piingnew.piinginterface.GarberaApiService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.socket.client.Socket;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;

/**
 * All inject overloads share the provider fields below, so the component should be built once and
 * kept for as long as those shared instances are meant to live.
 */
public final class DaggerNetComponent implements NetComponent {
  private Provider<Socket> providesSocketProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<MainApplication> providesApplicationProvider;

  private Provider<Uri> video_blurProvider;

  private Provider<Gson> providesGsonProvider;

  private Provider<SharedPreferences> providesSharedPreferencesProvider;

  private Provider<Retrofit> providesRetrofitProvider;

  private Provider<EventBus> ProvidesBusProvider;

  private Provider<FirebaseAnalytics> providesFirebaseAnalyticsProvider;

  private Provider<ConnectivityManager> providesConnectivityProvider;

  private Provider<GarberaApiService> providesGarberaApiProvider;

  /**
   * Kept after construction because getTouristLogInTokenModel calls the module directly on every
   * injection instead of going through a cached provider.
   */
  private final NetModule netModule;

  /**
   * Only build reaches this constructor, after it has checked that both modules are non-null;
   * netModule is assigned before initialize so the component is complete when the providers are
   * built.
   */
  private DaggerNetComponent(AppModule appModuleParam, NetModule netModuleParam) {
    this.netModule = netModuleParam;
      initialize(appModuleParam, netModuleParam);
  }


  public static Builder builder() {
    return new Builder();
  }



  /**
   * No DoubleCheck wraps this value, so each target that receives the login model triggers a
   * separate call to the module's getLoginModel with the cached application.
   */
  private TouristLogInTokenModel getTouristLogInTokenModel() {
    return NetModule_GetLoginModelFactory.getLoginModel(netModule, providesApplicationProvider.get());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam, final NetModule netModuleParam) {
    // DoubleCheck.provider creates the value on the first get() and returns that same cached
    // instance on every later get(); no module object is built during initialize.
    this.providesSocketProvider = DoubleCheck.provider(NetModule_ProvidesSocketFactory.create(netModuleParam));
    this.provideOkHttpClientProvider = DoubleCheck.provider(NetModule_ProvideOkHttpClientFactory.create(netModuleParam));
    // This assignment must stay ahead of the blur Uri, shared preferences, analytics and
    // connectivity lines, because their factories capture this provider; if it came later they
    // would capture a null field.
    this.providesApplicationProvider = DoubleCheck.provider(AppModule_ProvidesApplicationFactory.create(appModuleParam));
    this.video_blurProvider = DoubleCheck.provider(NetModule_Video_blurFactory.create(netModuleParam, providesApplicationProvider));
    this.providesGsonProvider = DoubleCheck.provider(NetModule_ProvidesGsonFactory.create(netModuleParam));
    this.providesSharedPreferencesProvider = DoubleCheck.provider(NetModule_ProvidesSharedPreferencesFactory.create(netModuleParam, providesApplicationProvider));
    this.providesRetrofitProvider = DoubleCheck.provider(NetModule_ProvidesRetrofitFactory.create(netModuleParam));
    this.ProvidesBusProvider = DoubleCheck.provider(NetModule_ProvidesBusFactory.create(netModuleParam));
    this.providesFirebaseAnalyticsProvider = DoubleCheck.provider(NetModule_ProvidesFirebaseAnalyticsFactory.create(netModuleParam, providesApplicationProvider));
    this.providesConnectivityProvider = DoubleCheck.provider(NetModule_ProvidesConnectivityFactory.create(netModuleParam, providesApplicationProvider));
    this.providesGarberaApiProvider = DoubleCheck.provider(NetModule_ProvidesGarberaApiFactory.create(netModuleParam));
  }

  /**
   * Every inject overload fills the fields of an object that already exists and returns nothing;
   * the private helper's return value is discarded.
   */
  @Override
  public void inject(BaseActivity mainActivity) {
    injectBaseActivity(mainActivity);
  }

  @Override
  public void inject(MainApplication mainApplication) {
    injectMainApplication(mainApplication);
  }

  @Override
  public void inject(SendTokenService sendTokenService) {
    injectSendTokenService(sendTokenService);
  }

  @Override
  public void inject(MyFirebaseMessagingService baseApplication) {
    injectMyFirebaseMessagingService(baseApplication);
  }

  @Override
  public void inject(BaseFragment baseFragment) {
    injectBaseFragment(baseFragment);
  }

  @Override
  public void inject(LocationService locationService) {
    injectLocationService(locationService);
  }

  @Override
  public void inject(CustomImageSizeGlideModule customImageSizeGlideModule) {
    injectCustomImageSizeGlideModule(customImageSizeGlideModule);
  }

  /**
   * BaseActivity receives all eleven dependencies; whichever target reaches a provider first
   * triggers the creation of that object, and later activities reuse it.
   */
  private BaseActivity injectBaseActivity(BaseActivity instance) {
    BaseActivity_MembersInjector.injectMSocket(instance, providesSocketProvider.get());
    BaseActivity_MembersInjector.injectMOkHttpClient(instance, provideOkHttpClientProvider.get());
    BaseActivity_MembersInjector.injectUri_video(instance, video_blurProvider.get());
    BaseActivity_MembersInjector.injectMGson(instance, providesGsonProvider.get());
    BaseActivity_MembersInjector.injectMSharedPreferences(instance, providesSharedPreferencesProvider.get());
    BaseActivity_MembersInjector.injectMRetrofit(instance, providesRetrofitProvider.get());
    BaseActivity_MembersInjector.injectMEventBus(instance, ProvidesBusProvider.get());
    // This is a fresh module call each time, not a cached provider value, unlike the other
    // dependencies here.
    BaseActivity_MembersInjector.injectTouristLogInTokenModel(instance, getTouristLogInTokenModel());
    BaseActivity_MembersInjector.injectMFirebaseAnalytics(instance, providesFirebaseAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectConnectivityManager(instance, providesConnectivityProvider.get());
    BaseActivity_MembersInjector.injectGarberaApiService(instance, providesGarberaApiProvider.get());
    return instance;
  }

  /**
   * The application receives only preferences and the login model, so injecting it creates just
   * those providers' values plus the application they depend on.
   */
  private MainApplication injectMainApplication(MainApplication instance) {
    MainApplication_MembersInjector.injectMSharedPreferences(instance, providesSharedPreferencesProvider.get());
    MainApplication_MembersInjector.injectTouristLogInTokenModel(instance, getTouristLogInTokenModel());
    return instance;
  }

  /**
   * The Retrofit and API service this service receives are the same cached objects given to
   * activities and fragments.
   */
  private SendTokenService injectSendTokenService(SendTokenService instance) {
    SendTokenService_MembersInjector.injectMGson(instance, providesGsonProvider.get());
    SendTokenService_MembersInjector.injectMOkHttpClient(instance, provideOkHttpClientProvider.get());
    SendTokenService_MembersInjector.injectRetrofit(instance, providesRetrofitProvider.get());
    SendTokenService_MembersInjector.injectGarberaApiService(instance, providesGarberaApiProvider.get());
    return instance;
  }

  private MyFirebaseMessagingService injectMyFirebaseMessagingService(
      MyFirebaseMessagingService instance) {
    MyFirebaseMessagingService_MembersInjector.injectMSharedPreferences(instance, providesSharedPreferencesProvider.get());
    return instance;
  }

  /**
   * BaseFragment receives the same set as BaseActivity except the socket and the blur Uri.
   */
  private BaseFragment injectBaseFragment(BaseFragment instance) {
    BaseFragment_MembersInjector.injectMRetrofit(instance, providesRetrofitProvider.get());
    BaseFragment_MembersInjector.injectMOkHttpClient(instance, provideOkHttpClientProvider.get());
    BaseFragment_MembersInjector.injectMGson(instance, providesGsonProvider.get());
    BaseFragment_MembersInjector.injectMEventBus(instance, ProvidesBusProvider.get());
    BaseFragment_MembersInjector.injectMSharedPreferences(instance, providesSharedPreferencesProvider.get());
    BaseFragment_MembersInjector.injectTouristLogInTokenModel(instance, getTouristLogInTokenModel());
    BaseFragment_MembersInjector.injectConnectivityManager(instance, providesConnectivityProvider.get());
    BaseFragment_MembersInjector.injectMFirebaseAnalytics(instance, providesFirebaseAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectGarberaApiService(instance, providesGarberaApiProvider.get());
    return instance;
  }

  /**
   * Like the activity and fragment, LocationService gets its own login model call while sharing
   * every other instance.
   */
  private LocationService injectLocationService(LocationService instance) {
    LocationService_MembersInjector.injectMGson(instance, providesGsonProvider.get());
    LocationService_MembersInjector.injectMSharedPreferences(instance, providesSharedPreferencesProvider.get());
    LocationService_MembersInjector.injectGarberaApiService(instance, providesGarberaApiProvider.get());
    LocationService_MembersInjector.injectEventBus(instance, ProvidesBusProvider.get());
    LocationService_MembersInjector.injectTouristLogInTokenModel(instance, getTouristLogInTokenModel());
    LocationService_MembersInjector.injectMOkHttpClient(instance, provideOkHttpClientProvider.get());
    return instance;
  }

  private CustomImageSizeGlideModule injectCustomImageSizeGlideModule(
      CustomImageSizeGlideModule instance) {
    // Image loading uses the same cached OkHttpClient as the API callers.
    CustomImageSizeGlideModule_MembersInjector.injectMOkHttpClient(instance, provideOkHttpClientProvider.get());
    return instance;
  }

  /**
   * Holds the two modules until build; neither setter has a default, so both must be called before
   * build.
   */
  public static final class Builder {
    private NetModule netModule;

    private AppModule appModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      // checkNotNull throws a NullPointerException here, so a null module is rejected at the
      // setter rather than during build.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder netModule(NetModule netModule) {
      this.netModule = Preconditions.checkNotNull(netModule);
      return this;
    }

    /**
     * Each build creates a new component with fresh providers, so objects are shared only among
     * targets injected by the same component instance.
     */
    public NetComponent build() {
      // checkBuilderRequirement throws an IllegalStateException when a module was never set; for
      // example, calling only netModule then build fails on this line.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      Preconditions.checkBuilderRequirement(netModule, NetModule.class);
      return new DaggerNetComponent(appModule, netModule);
    }
  }
}
