/*
 * Builds and holds the app's object graph. The constructor turns the modules set on a Builder into
 * a web of Provider objects, most wrapped in dagger.internal.DoubleCheck so that each yields one
 * shared instance per component. The inject and getter methods then hand those instances to the
 * application, the push service, the disk cache and outside callers. Providers are wired in
 * dependency order, because each factory captures the Provider fields assigned before it, and no
 * object is built until some get() or injectMembers call asks for one. activityInjector returns a
 * fresh ActivitySubcomponentImpl on every call; its own DoubleCheck providers are shared only
 * within that subcomponent, and it reuses the outer providers for everything else.
 */
package com.bridetia.app.component;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.bridetia.app.ApplicationFactory;
import com.bridetia.app.ApplicationMembersInjector;
import com.bridetia.app.ContextFactory;
import com.bridetia.app.InformationPopupActivity;
import com.bridetia.app.InformationPopupActivity_MembersInjector;
import com.bridetia.app.BrideTiaApplication;
import com.bridetia.app.UserSessionFactory;
import com.bridetia.app.UserSessionHolder;
import com.bridetia.app.accounts.AccountActivity;
import com.bridetia.app.accounts.AccountActivityMembersInjector;
import com.bridetia.app.accounts.AccountEditorActivity;
import com.bridetia.app.accounts.AccountEditorActivityMembersInjector;
import com.bridetia.app.accounts.PasswordResetActivity;
import com.bridetia.app.accounts.PasswordResetActivityMembersInjector;
import com.bridetia.app.accounts.PasswordResetConfirmationActivity;
import com.bridetia.app.accounts.PasswordResetConfirmationActivityMembersInjector;
import com.bridetia.app.accounts.RegisterActivity;
import com.bridetia.app.accounts.RegisterActivityMembersInjector;
import com.bridetia.app.accounts.RegisterConfirmationActivity;
import com.bridetia.app.accounts.RegisterConfirmationActivityMembersInjector;
import com.bridetia.app.accounts.login.LoginView;
import com.bridetia.app.accounts.login.LoginView_MembersInjector;
import com.bridetia.app.booking.BookingConfirmationActivity;
import com.bridetia.app.booking.BookingConfirmationActivityMembersInjector;
import com.bridetia.app.booking.BookingErrorActivity;
import com.bridetia.app.booking.BookingErrorActivityMembersInjector;
import com.bridetia.app.booking.BookingListActivity;
import com.bridetia.app.booking.BookingListActivity_MembersInjector;
import com.bridetia.app.booking.PriceExplanationActivity;
import com.bridetia.app.booking.PriceExplanationActivityMembersInjector;
import com.bridetia.app.booking.contact.ContactDetailsActivity;
import com.bridetia.app.booking.contact.ContactDetailsMembersInjector;
import com.bridetia.app.booking.payment.CardDetailsActivity;
import com.bridetia.app.booking.payment.CardDetailsActivityMembersInjector;
import com.bridetia.app.contact.ContactNumbersActivity;
import com.bridetia.app.contact.ContactNumbersActivity_MembersInjector;
import com.bridetia.app.contact.ContactUsActivity;
import com.bridetia.app.contact.ContactUsActivity_MembersInjector;
import com.bridetia.app.context.ContextHolder;
import com.bridetia.app.context.ContextHolderFactory;
import com.bridetia.app.favourites.FavouritesManager;
import com.bridetia.app.favourites.FavouritesManagerFactory;
import com.bridetia.app.favourites.list.FavouritesContract;
import com.bridetia.app.favourites.list.FavouritesListActivity;
import com.bridetia.app.favourites.list.FavouritesListActivityMembersInjector;
import com.bridetia.app.favourites.list.FavouritesListPresenter;
import com.bridetia.app.favourites.list.FavouritesListPresenterFactory;
import com.bridetia.app.hotels.HotelDetailsActivity;
import com.bridetia.app.hotels.HotelDetailsActivityMembersInjector;
import com.bridetia.app.hotels.HotelDetailsMapActivity;
import com.bridetia.app.hotels.HotelDetailsMapActivityMembersInjector;
import com.bridetia.app.launch.DeepLinkLaunchActivity;
import com.bridetia.app.launch.DeepLinkLaunchActivityInjector;
import com.bridetia.app.launch.LaunchActivity;
import com.bridetia.app.launch.LaunchActivityInjector;
import com.bridetia.app.launch.PushNotificationLaunchActivity;
import com.bridetia.app.launch.PushNotificationLaunchActivityInjector;
import com.bridetia.app.launch.deeplink.DeepLinkParser;
import com.bridetia.app.launch.deeplink.DeepLinkParserFactory;
import com.bridetia.app.legal.TermsAndConditionsActivity;
import com.bridetia.app.legal.TermsAndConditionsActivityMembersInjector;
import com.bridetia.app.navigation.LoginOrRegisterActivity;
import com.bridetia.app.navigation.LoginOrRegisterActivityMembersInjector;
import com.bridetia.app.onboarding.OnBoardingActivity;
import com.bridetia.app.onboarding.OnBoardingActivityMembersInjector;
import com.bridetia.app.onboarding.walkthrough.WalkthroughActivity;
import com.bridetia.app.onboarding.walkthrough.WalkthroughActivityMembersInjector;
import com.bridetia.app.payload.EventBusFactory;
import com.bridetia.app.payload.EventBusModule;
import com.bridetia.app.mvp.CriteriaFactory;
import com.bridetia.app.mvp.FavouritesListFactory;
import com.bridetia.app.mvp.RoomsFactory;
import com.bridetia.app.promotions.CampaignPromotionActivity;
import com.bridetia.app.promotions.CampaignPromotionActivityMembersInjector;
import com.bridetia.app.promotions.PromotionsModule;
import com.bridetia.app.promotions.PromotionsModule_ProvidePromotionsFactory;
import com.bridetia.app.promotions.VoucherPromotionTAndCsActivity;
import com.bridetia.app.promotions.VoucherPromotionTAndCsActivityMembersInjector;
import com.bridetia.app.pushnotifications.PushNotificationDependencies;
import com.bridetia.app.pushnotifications.PushNotificationDependenciesFactory;
import com.bridetia.app.pushnotifications.PushNotificationListenerService;
import com.bridetia.app.pushnotifications.PushNotificationListenerServiceMembersInjector;
import com.bridetia.app.reviews.ReviewDetailsActivity;
import com.bridetia.app.reviews.ReviewDetailsActivity_MembersInjector;
import com.bridetia.app.rooms.RoomDetailsActivity;
import com.bridetia.app.rooms.RoomDetailsInjector;
import com.bridetia.app.rooms.RoomsContract;
import com.bridetia.app.rooms.RoomsListActivity;
import com.bridetia.app.rooms.RoomsListInjector;
import com.bridetia.app.rooms.RoomsListPresenter;
import com.bridetia.app.rooms.RoomsModule;
import com.bridetia.app.rooms.RoomsServiceFactory;
import com.bridetia.app.rooms.SearchStateFactory;
import com.bridetia.app.search.HomeActivity;
import com.bridetia.app.search.HomeActivityMembersInjector;
import com.bridetia.app.search.criteria.SearchCriteriaContract;
import com.bridetia.app.search.criteria.SearchCriteriaEditorView;
import com.bridetia.app.search.criteria.SearchCriteriaEditorView_MembersInjector;
import com.bridetia.app.search.criteria.SearchCriteriaModel;
import com.bridetia.app.search.criteria.SearchCriteriaModelFactory;
import com.bridetia.app.search.criteria.SearchCriteriaPresenter;
import com.bridetia.app.search.criteria.SearchCriteriaPresenterFactory;
import com.bridetia.app.search.criteria.StayDatesActivity;
import com.bridetia.app.search.criteria.StayDatesActivity_MembersInjector;
import com.bridetia.app.search.filter.SearchFiltersActivity;
import com.bridetia.app.search.filter.SearchFiltersInjector;
import com.bridetia.app.search.map.SearchResultsMapView;
import com.bridetia.app.search.map.SearchResultsMapViewMembersInjector;
import com.bridetia.app.security.ProviderUpdater;
import com.bridetia.app.security.ProviderUpdaterFactory;
import com.bridetia.app.settings.SettingsActivity;
import com.bridetia.app.settings.SettingsActivityMembersInjector;
import com.bridetia.app.widgets.BuildInformationView;
import com.bridetia.app.widgets.BuildInformationViewInjector;
import com.bridetia.app.widgets.actionbar.ActionBarSearchView;
import com.bridetia.app.widgets.actionbar.ActionBarSearchViewMembersInjector;
import com.bridetia.data.ContextModule;
import com.bridetia.data.DataModule;
import com.bridetia.data.ProvidesAccountsFactory;
import com.bridetia.data.ProvidesCampaignFactory;
import com.bridetia.data.ProvidesConfigFactory;
import com.bridetia.data.ProvidesDomainFactory;
import com.bridetia.data.ProvidesPaymentMethodFactory;
import com.bridetia.data.ProvidesRoomsFactory;
import com.bridetia.data.ProvidesSavedCardsFactory;
import com.bridetia.data.ProvidesSearchFactory;
import com.bridetia.data.ProvidesStoreFactory;
import com.bridetia.data.accounts.AccountPreferences;
import com.bridetia.data.accounts.savedcards.CardAdder;
import com.bridetia.data.accounts.savedcards.NetworkCardAdder;
import com.bridetia.data.accounts.savedcards.NetworkCardAdderFactory;
import com.bridetia.data.booking.payment.PaymentClient;
import com.bridetia.data.booking.payment.PaymentClientFactory;
import com.bridetia.data.booking.payment.PaymentService;
import com.bridetia.data.campaign.CampaignPreferences;
import com.bridetia.data.config.ConfigurationStore;
import com.bridetia.data.favourites.FavouriteHotelsService;
import com.bridetia.data.favourites.FavouriteHotelsServiceProvider;
import com.bridetia.data.favourites.FavouriteMapperProvider;
import com.bridetia.data.net.NetworkConfig;
import com.bridetia.data.net.ServerUrls;
import com.bridetia.data.net.ServerUrlsFactory;
import com.bridetia.data.net.TaskExecutor;
import com.bridetia.data.net.TaskExecutorFactory;
import com.bridetia.data.promotions.DateParserFactory;
import com.bridetia.data.promotions.Loadable;
import com.bridetia.data.promotions.PromotionPreferencesLoader;
import com.bridetia.data.promotions.PromotionPreferencesLoaderFactory;
import com.bridetia.data.pushnotifications.PushNotificationMapperFactory;
import com.bridetia.data.pushnotifications.PushNotificationParser;
import com.bridetia.data.pushnotifications.PushNotificationParserFactory;
import com.bridetia.data.rooms.RoomRatesRepository;
import com.bridetia.data.rooms.RoomRatesRepositoryFactory;
import com.bridetia.data.rooms.RoomsModuleFactory;
import com.bridetia.data.rooms.RoomsScope;
import com.bridetia.data.search.SearchCriteriaStore;
import com.bridetia.data.search.SearchResultFactory;
import com.bridetia.data.settings.AppSettings;
import com.bridetia.domain.booking.BookingSubmitter;
import com.bridetia.domain.booking.BookingSubmitterFactory;
import com.bridetia.domain.booking.DefaultBookingSubmitter;
import com.bridetia.domain.booking.checkout.BookingFlow;
import com.bridetia.domain.booking.checkout.BookingFlowFactory;
import com.bridetia.domain.booking2.BasketRequester;
import com.bridetia.domain.booking2.RoomFilterFactory;
import com.bridetia.domain.booking2.RoomSearchFilter;
import com.bridetia.domain.promotion.PromotionManager;
import com.bridetia.domain.promotion.PromotionManagerFactory;
import com.bridetia.external.analytics.AdvertisingIdFetcher;
import com.bridetia.external.analytics.AnalyticsEventListener;
import com.bridetia.external.analytics.AnalyticsEventListenerFactory;
import com.bridetia.external.analytics.AnalyticsTrackerFactory;
import com.bridetia.external.analytics.ContextBoundFactory;
import com.bridetia.external.analytics2.ApplicationMonitor;
import com.bridetia.external.analytics2.NewRelicMonitor;
import com.bridetia.external.analytics2.NewRelicMonitor_Factory;
import com.bridetia.external.analytics2.ProvideAnalyticsFactory;
import com.bridetia.external.analytics3.AnalyticsConfig;
import com.bridetia.external.analytics3.AnalyticsConfigFactory;
import com.bridetia.external.analytics3.AnalyticsModule;
import com.bridetia.external.analytics3.AnalyticsModuleProvideServiceFactory;
import com.bridetia.external.analytics3.AnalyticsService;
import com.bridetia.external.analytics3.LeanplumAnalyticsService;
import com.bridetia.external.analytics3.LeanplumAnalyticsServiceFactory;
import com.bridetia.external.crashreporting.CrashReporter;
import com.bridetia.external.crashreporting.CrashReportingModule;
import com.bridetia.external.crashreporting.CrashReportingProviderFactory;
import com.bridetia.external.crashreporting.CrashlyticsTree;
import com.bridetia.external.crashreporting.CrashlyticsTreeFactory;
import com.bridetia.external.crashreporting.FabricCrashReporter;
import com.bridetia.external.crashreporting.FabricCrashReporterFactory;
import com.bridetia.external.facebook.FacebookAnalyticsTracker;
import com.bridetia.external.facebook.FacebookAnalyticsTrackerFactory;
import com.bridetia.external.facebook.FacebookEventTracker;
import com.bridetia.external.facebook.FacebookEventTrackerFactory;
import com.bridetia.external.facebook.FacebookModule;
import com.bridetia.external.facebook.FacebookModuleProvideFactory;
import com.bridetia.external.intilery.IntileryEventHandler;
import com.bridetia.external.intilery.IntileryEventHandler_Factory;
import com.bridetia.external.intilery.IntileryModuleFactory;
import com.bridetia.external.pushnotification.GcmPreferences;
import com.bridetia.external.pushnotification.GcmPreferencesFactory;
import com.bridetia.external.pushnotification.GcmRegistrationTask;
import com.bridetia.external.pushnotification.GcmRegistrationTaskFactory;
import com.bridetia.external.pushnotification.GoogleCloudMessagingFactory;
import com.bridetia.external.pushnotification.PushModule;
import com.bridetia.external.tracking.AdjustTracker;
import com.bridetia.external.tracking.AdjustTrackerFactory;
import com.bridetia.external.tracking.AnalyticsEventHandler;
import com.bridetia.external.tracking.AnalyticsEventHandlerFactory;
import com.bridetia.external.tracking.ExternalModule;
import com.bridetia.external.tracking.ExternalModuleTrackerFactory;
import com.bridetia.util.ActivityTracker;
import com.bridetia.util.ActivityTrackerProvider;
import com.bridetia.util.DiskCache;
import com.bridetia.util.ExecutorModule;
import com.bridetia.util.ExecutorProvider;
import com.bridetia.util.ThreadPoolExecutorInjector;
import com.bridetia.util.bus.EventBus;
import com.bridetia.util.location.EventTracker;
import com.bridetia.util.location.EventTrackerFactory;

import dagger.MembersInjector;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

/**
 * Implements AppComponent. Every field is assigned in the private constructor and nowhere else, so
 * the inject and getter methods always read a fully wired graph.
 */
public final class DaggerApplicationComponent implements AppComponent {
  /**
   * Sets the members of BrideTiaApplication from twelve providers, all assigned before it in the
   * constructor.
   */
  private MembersInjector<BrideTiaApplication> appInjector;
  /**
   * Gives a DiskCache the component's single ThreadPoolExecutor, taken from executorProvider.
   */
  private MembersInjector<DiskCache> executorInjector;
  /**
   * Fills a PushNotificationListenerService from pushDependenciesProvider alone, so the service
   * receives its collaborators as one bundled object rather than one by one.
   */
  private MembersInjector<PushNotificationListenerService> pushServiceInjector;
  /**
   * Holds the FabricCrashReporter provider. Its only consumer is CrashReportingProviderFactory,
   * which produces crashReporterProvider.
   */
  private Provider<FabricCrashReporter> analyticsFactory;
  private Provider<CrashReporter> crashReporterProvider;
  private Provider<CrashlyticsTree> crashlyticsTreeProvider;
  /**
   * Supplies the Application object, as distinct from applicationContextFactory, which supplies a
   * Context. Both come from the same applicationModule, and each consumer takes whichever type its
   * factory asks for.
   */
  private Provider<Application> contextFactory;
  private Provider<AnalyticsConfig> analyticsConfigProvider;
  private Provider<Context> applicationContextFactory;
  private Provider<AccountPreferences> accountPreferencesProvider;
  private Provider<GcmPreferences> gcmPreferencesProvider;
  private Provider<LeanplumAnalyticsService> leanplumServiceProvider;
  private Provider<AnalyticsService> analyticsServiceProvider;
  /**
   * The component's single EventBus. Every activity injector receives it, and so do the analytics
   * tracker, provider updater, push dependencies, favourites, promotions, booking flow and GCM
   * registration task. None of the view injectors receive it. getPreferences returns the same
   * object.
   */
  private Provider<EventBus> preferencesFactory;
  private Provider<com.bridetia.external.analytics3.AnalyticsTracker> analyticsTrackerProvider;
  private Provider<FacebookAnalyticsTracker> facebookAnalyticsProvider;
  private Provider<com.bridetia.external.facebook.AnalyticsTracker> facebookTrackerProvider;
  private Provider<FacebookEventTracker> facebookEventTrackerProvider;
  private Provider<AdjustTracker> adjustTrackerProvider;
  private Provider<com.bridetia.external.tracking.AnalyticsTracker> trackingTrackerProvider;
  private Provider<AnalyticsEventHandler> eventHandlerProvider;
  /**
   * The external.analytics AnalyticsTracker. getExternalConfig returns it, and every activity
   * injector, the favourites list presenter and the rooms list presenter receive it.
   */
  private Provider<com.bridetia.external.analytics.AnalyticsTracker> trackerFactory;
  private Provider<AnalyticsEventListener> eventListenerProvider;
  /**
   * TaskExecutor from networkModule, returned by getApiClient. It usually travels with
   * httpClientFactory: the intilery handler, user session, payment client, booking submitter, card
   * adder, favourites, promotion manager, room rates and most activity injectors take both.
   */
  private Provider<TaskExecutor> apiServiceFactory;
  /**
   * ServerUrls from networkModule, returned by getNetworkService. It is the only dependency of the
   * BuildInformationView injector.
   */
  private Provider<ServerUrls> httpClientFactory;
  private Provider<PromotionPreferencesLoader> promotionLoaderProvider;
  private Provider<IntileryEventHandler> intileryHandlerProvider;
  private Provider<ProviderUpdater> providerUpdaterProvider;
  private Provider<ActivityTracker> activityTrackerProvider;
  /**
   * The single ThreadPoolExecutor from utilModule. DiskCache is its only consumer, through
   * executorInjector.
   */
  private Provider<ThreadPoolExecutor> executorProvider;
  private Provider<PushNotificationParser> pushParserProvider;
  private Provider<ContextHolder> contextHolderProvider;
  private Provider<PushNotificationDependencies> pushDependenciesProvider;
  /**
   * AdvertisingIdFetcher bound to the application Context. It is returned by
   * getExternalEventTracker and injected into SettingsActivity.
   */
  private Provider<AdvertisingIdFetcher> settingsFactory;
  /**
   * These four Integer providers do not match the getters that read them by name. timeoutFactory
   * feeds getConnectTimeout, retryFactory feeds getReadTimeout, pageSizeFactory feeds
   * getWriteTimeout and maxResultsFactory feeds getRetryCount.
   */
  private Provider<Integer> timeoutFactory;
  private Provider<Integer> retryFactory;
  private Provider<Integer> pageSizeFactory;
  private Provider<Integer> maxResultsFactory;
  /**
   * UserSessionHolder built from TaskExecutor, ServerUrls and Context. Every activity injector
   * receives it except those for the information popup, price explanation and walkthrough screens.
   */
  private Provider<UserSessionHolder> sessionFactory;
  private Provider<AppSettings> appSettingsProvider;
  private Provider<PaymentClient> paymentClientProvider;
  private Provider<PaymentService> paymentServiceProvider;
  private Provider<DefaultBookingSubmitter> defaultSubmitterProvider;
  private Provider<BookingSubmitter> bookingSubmitterProvider;
  private Provider<NetworkCardAdder> networkCardAdderProvider;
  private Provider<CardAdder> cardAdderProvider;
  private Provider<FavouriteHotelsService> favouriteHotelsServiceProvider;
  private Provider<FavouritesManager> favouritesFactory;
  /**
   * The String that DeepLinkParserFactory receives, built from configModule and the application
   * Context. DeepLinkParserFactory is its only consumer.
   */
  private Provider<String> schemeProvider;
  private Provider<DeepLinkParser> deepLinkParserProvider;
  private Provider<SearchCriteriaStore> searchCriteriaStoreProvider;
  /**
   * Loadable from promotionModule and the shared configuration store. Only the campaign promotion
   * and hotel details injectors receive it.
   */
  private Provider<Loadable> promotionsFactory;
  private Provider<CampaignPreferences> campaignPreferencesProvider;
  private Provider<PromotionManager> promotionManagerProvider;
  private Provider<NewRelicMonitor> newRelicMonitorProvider;
  /**
   * RoomsScope from roomsModule and the configuration store. analyticsConfigProvider needs it, so
   * it is assigned before that provider; the rooms list injector also receives it.
   */
  private Provider<RoomsScope> roomsScopeProvider;
  private Provider<ApplicationMonitor> applicationMonitorProvider;
  private Provider<EventTracker> eventTrackerProvider;
  private Provider<GoogleCloudMessaging> gcmFactory;
  private Provider<RoomRatesRepository> roomRatesRepositoryProvider;
  private Provider<BasketRequester> basketRequesterProvider;
  /**
   * Consumed only by the ActionBarSearchView injector, as its middle argument.
   */
  private Provider<Integer> delayFactory;
  /**
   * Consumed only by the SearchResultsMapView injector, next to eventTrackerProvider.
   */
  private Provider<Boolean> booleanFactory;

  // Entry point for callers holding a filled-in builder.
  public DaggerApplicationComponent(Builder builder, byte b1) {
    // The byte argument is never read. It only gives this public constructor a signature distinct
    // from the private one it delegates to.
    this(builder);
  }

  /**
   * Assignment order is a hard rule here. Each factory call reads the fields it is handed at that
   * moment, so moving a line above the assignment of a provider it uses would capture null.
   * Wrapping in DoubleCheck.provider does not call get(), so no dependency object is built here.
   */
  private DaggerApplicationComponent(Builder builder) {
    // Only checked when the JVM runs with assertions enabled. Otherwise a null builder first fails
    // with NullPointerException when builder.analyticsModule is read two statements below.
    assert builder != null;
    // DoubleCheck.provider makes the first get() run the inner factory and every later get()
    // return that same object, with locking so that concurrent first calls still build only one.
    this.analyticsFactory =
        dagger.internal.DoubleCheck.provider(
            FabricCrashReporterFactory.create());
    // Must follow analyticsFactory, because the reference passed here is the value that field
    // holds at this moment.
    this.crashReporterProvider =
        dagger.internal.DoubleCheck.provider(
            CrashReportingProviderFactory.create(
                builder.analyticsModule, analyticsFactory));
    // Receives a raw MembersInjector cast of dagger.internal.MembersInjectors.noOp(), the same value
    // SearchStateFactory receives in the activity subcomponent.
    this.crashlyticsTreeProvider =
        dagger.internal.DoubleCheck.provider(
            CrashlyticsTreeFactory.create(
                (MembersInjector) dagger.internal.MembersInjectors.noOp()));
    this.contextFactory =
        dagger.internal.DoubleCheck.provider(ApplicationFactory.create(builder.applicationModule));
    this.applicationContextFactory =
        dagger.internal.DoubleCheck.provider(ContextFactory.create(builder.applicationModule));
    // A local rather than a field, so the ConfigurationStore is reachable only through the
    // roomsScope, analyticsConfig and promotions providers that capture it. Because it is wrapped,
    // all three share one store.
    Provider<ConfigurationStore> configStoreProvider =
        dagger.internal.DoubleCheck.provider(
            ProvidesConfigFactory.create(builder.dataModule, applicationContextFactory));
    this.roomsScopeProvider =
        dagger.internal.DoubleCheck.provider(RoomsServiceFactory.create(builder.roomsModule, configStoreProvider));
    // Needs both configStoreProvider and roomsScopeProvider, which is why RoomsScope is wired this
    // early even though the activity subcomponent is its other consumer.
    this.analyticsConfigProvider =
        dagger.internal.DoubleCheck.provider(
            AnalyticsConfigFactory.create(configStoreProvider, roomsScopeProvider));
    // Account preferences from dataModule. The analytics service chain below,
    // AccountEditorActivity and CardDetailsActivity receive it.
    this.accountPreferencesProvider =
        dagger.internal.DoubleCheck.provider(
            ProvidesAccountsFactory.create(builder.dataModule, applicationContextFactory));
    // GCM preferences shared by five consumers: the analytics service, intilery handler, push
    // dependencies, the onboarding injector and the GCM registration task.
    this.gcmPreferencesProvider =
        dagger.internal.DoubleCheck.provider(GcmPreferencesFactory.create(applicationContextFactory));
    // Combines the Application, analytics config, account preferences and GCM preferences, so all
    // four must already be assigned. analyticsServiceProvider adapts the result through
    // externalFeedModule.
    this.leanplumServiceProvider =
        dagger.internal.DoubleCheck.provider(
            LeanplumAnalyticsServiceFactory.create(
                contextFactory,
                analyticsConfigProvider,
                accountPreferencesProvider,
                gcmPreferencesProvider));
    // The AnalyticsService exposed to consumers. The application injector, the analytics3 tracker
    // and the push dependencies receive it.
    this.analyticsServiceProvider =
        dagger.internal.DoubleCheck.provider(
            AnalyticsModuleProvideServiceFactory.create(
                builder.externalFeedModule, leanplumServiceProvider));
    this.preferencesFactory =
        dagger.internal.DoubleCheck.provider(EventBusFactory.create(builder.uiModule));
    // The analytics3 tracker is written out in full because the unqualified
    // AnalyticsTrackerFactory import is the external.analytics one used further down. The
    // application injector is its only consumer.
    this.analyticsTrackerProvider =
        dagger.internal.DoubleCheck.provider(
            com.bridetia.external.analytics3.AnalyticsTrackerFactory.create(
                contextFactory, analyticsServiceProvider, preferencesFactory));
    // Three chained providers: a tracker from the Application, adapted through cacheModule, then
    // combined with the Context into facebookEventTrackerProvider. The application injector takes
    // the last two.
    this.facebookAnalyticsProvider =
        dagger.internal.DoubleCheck.provider(FacebookAnalyticsTrackerFactory.create(contextFactory));
    this.facebookTrackerProvider =
        dagger.internal.DoubleCheck.provider(
            FacebookModuleProvideFactory.create(builder.cacheModule, facebookAnalyticsProvider));
    this.facebookEventTrackerProvider =
        dagger.internal.DoubleCheck.provider(
            FacebookEventTrackerFactory.create(applicationContextFactory, facebookTrackerProvider));
    // Second chain: a tracker from the Context, adapted through searchModule into
    // trackingTrackerProvider, then wrapped into eventHandlerProvider. DeepLinkLaunchActivity also
    // receives the adapted tracker directly.
    this.adjustTrackerProvider =
        dagger.internal.DoubleCheck.provider(AdjustTrackerFactory.create(applicationContextFactory));
    this.trackingTrackerProvider =
        dagger.internal.DoubleCheck.provider(
            ExternalModuleTrackerFactory.create(builder.searchModule, adjustTrackerProvider));
    this.eventHandlerProvider =
        dagger.internal.DoubleCheck.provider(
            AnalyticsEventHandlerFactory.create(
                applicationContextFactory, trackingTrackerProvider));
    // This factory takes only the Context. Its result feeds eventListenerProvider and is also the
    // tracker shared by the activity injectors.
    this.trackerFactory =
        dagger.internal.DoubleCheck.provider(AnalyticsTrackerFactory.create(applicationContextFactory));
    this.eventListenerProvider =
        dagger.internal.DoubleCheck.provider(
            AnalyticsEventListenerFactory.create(applicationContextFactory, trackerFactory));
    // TaskExecutor and ServerUrls come from the same networkModule. Many later factories take
    // both, so they are assigned before any of those.
    this.apiServiceFactory =
        dagger.internal.DoubleCheck.provider(TaskExecutorFactory.create(builder.networkModule));
    this.httpClientFactory =
        dagger.internal.DoubleCheck.provider(ServerUrlsFactory.create(builder.networkModule));
    // Gets a fresh DateParserFactory here. The resulting loader is shared by the intilery handler,
    // promotion manager and VoucherPromotionTAndCsActivity.
    this.promotionLoaderProvider =
        dagger.internal.DoubleCheck.provider(
            PromotionPreferencesLoaderFactory.create(
                applicationContextFactory, DateParserFactory.create()));
    // Needs Context, TaskExecutor, ServerUrls, the promotion loader and GCM preferences. The
    // application injector is its only consumer.
    this.intileryHandlerProvider =
        dagger.internal.DoubleCheck.provider(
            IntileryEventHandler_Factory.create(
                applicationContextFactory,
                apiServiceFactory,
                httpClientFactory,
                promotionLoaderProvider,
                gcmPreferencesProvider));
    // Built from the Application and the event bus. The application injector is its only consumer.
    this.providerUpdaterProvider =
        dagger.internal.DoubleCheck.provider(
            ProviderUpdaterFactory.create(contextFactory, preferencesFactory));
    // ActivityTracker from the Application, shared by the application injector and the push
    // dependencies.
    this.activityTrackerProvider =
        dagger.internal.DoubleCheck.provider(ActivityTrackerProvider.create(contextFactory));
    // Not wrapped, since a MembersInjector holds providers rather than instances. Each
    // injectMembers call asks its providers again, and the scoped ones return the objects they
    // already built. All twelve providers must be assigned above this line.
    this.appInjector =
        ApplicationMembersInjector.create(
            crashReporterProvider,
            crashlyticsTreeProvider,
            analyticsServiceProvider,
            analyticsTrackerProvider,
            preferencesFactory,
            facebookTrackerProvider,
            facebookEventTrackerProvider,
            eventHandlerProvider,
            eventListenerProvider,
            intileryHandlerProvider,
            providerUpdaterProvider,
            activityTrackerProvider);
    // executorProvider must be assigned before executorInjector captures it.
    this.executorProvider =
        dagger.internal.DoubleCheck.provider(ExecutorProvider.create(builder.utilModule));
    this.executorInjector = ThreadPoolExecutorInjector.create(executorProvider);
    // Unlike most fields, this one is not passed through DoubleCheck.provider. The same holds for the payment
    // service, booking submitter, card adder, favourite hotels service, room rates and basket
    // providers. Each goes to its consumers as the factory's own provider.
    this.pushParserProvider =
        PushNotificationParserFactory.create(PushNotificationMapperFactory.create());
    // ContextHolder from the Context. The push dependencies are its only consumer.
    this.contextHolderProvider =
        dagger.internal.DoubleCheck.provider(ContextHolderFactory.create(applicationContextFactory));
    // Bundles seven providers, including the unwrapped push parser. The push service injector is
    // its only consumer.
    this.pushDependenciesProvider =
        dagger.internal.DoubleCheck.provider(
            PushNotificationDependenciesFactory.create(
                applicationContextFactory,
                preferencesFactory,
                pushParserProvider,
                activityTrackerProvider,
                analyticsServiceProvider,
                contextHolderProvider,
                gcmPreferencesProvider));
    this.pushServiceInjector = PushNotificationListenerServiceMembersInjector.create(pushDependenciesProvider);
    this.settingsFactory =
        dagger.internal.DoubleCheck.provider(
            ContextBoundFactory.create(applicationContextFactory));
    // Each Integer is wrapped like the other providers, so configModule is asked for it only once
    // per component. The getter that reads it unboxes it.
    this.timeoutFactory =
        dagger.internal.DoubleCheck.provider(
            IntegerConstant100Factory.create(builder.configModule));
    this.retryFactory =
        dagger.internal.DoubleCheck.provider(
            IntegerConstant150Factory.create(builder.configModule));
    this.pageSizeFactory =
        dagger.internal.DoubleCheck.provider(
            IntegerConstant150bFactory.create(builder.configModule));
    this.maxResultsFactory =
        dagger.internal.DoubleCheck.provider(
            IntegerConstant250Factory.create(builder.configModule));
    // The session depends only on providers assigned above, so it can sit here, after the push
    // wiring.
    this.sessionFactory =
        dagger.internal.DoubleCheck.provider(
            UserSessionFactory.create(
                apiServiceFactory, httpClientFactory, applicationContextFactory));
    // AppSettings from dataModule. The promotion manager, booking confirmation, card details,
    // favourites list presenter and hotel details consumers receive it.
    this.appSettingsProvider =
        dagger.internal.DoubleCheck.provider(
            ProvidesStoreFactory.create(builder.dataModule, applicationContextFactory));
    // Payment client, then payment service through bookingModule. Together with the submitter and
    // card adder below, these feed BookingFlowFactory in the activity subcomponent.
    this.paymentClientProvider =
        dagger.internal.DoubleCheck.provider(PaymentClientFactory.create(apiServiceFactory, httpClientFactory));
    this.paymentServiceProvider =
        ProvidesPaymentMethodFactory.create(builder.bookingModule, paymentClientProvider);
    // The scoped DefaultBookingSubmitter is adapted to BookingSubmitter by bookingModule. Any
    // caching for the adapted type comes from the wrapped inner provider.
    this.defaultSubmitterProvider =
        dagger.internal.DoubleCheck.provider(
            BookingSubmitterFactory.create(
                applicationContextFactory, apiServiceFactory, httpClientFactory));
    this.bookingSubmitterProvider =
        ProvidesDomainFactory.create(builder.bookingModule, defaultSubmitterProvider);
    // Same pattern as the submitter: a scoped NetworkCardAdder adapted to CardAdder through
    // bookingModule.
    this.networkCardAdderProvider =
        dagger.internal.DoubleCheck.provider(
            NetworkCardAdderFactory.create(
                applicationContextFactory, apiServiceFactory, httpClientFactory));
    this.cardAdderProvider =
        ProvidesSavedCardsFactory.create(builder.bookingModule, networkCardAdderProvider);
    // FavouriteMapperProvider.provider() is asked again two statements below. Whether both calls
    // return one object depends on that method.
    this.favouriteHotelsServiceProvider =
        FavouriteHotelsServiceProvider.create(
            FavouriteMapperProvider.provider(), SearchResultFactory.create());
    // The FavouritesManager is captured by the contact details, favourites list presenter,
    // campaign promotion, home, hotel details and login-or-register consumers.
    this.favouritesFactory =
        dagger.internal.DoubleCheck.provider(
            FavouritesManagerFactory.create(
                applicationContextFactory,
                apiServiceFactory,
                httpClientFactory,
                FavouriteMapperProvider.provider(),
                favouriteHotelsServiceProvider,
                preferencesFactory));
    this.schemeProvider =
        dagger.internal.DoubleCheck.provider(
            FacebookDeepLinkSchemeFactory.create(
                builder.configModule, applicationContextFactory));
    // DeepLinkLaunchActivity is the only consumer of the parser.
    this.deepLinkParserProvider =
        dagger.internal.DoubleCheck.provider(DeepLinkParserFactory.create(schemeProvider));
    // Search criteria store from dataModule. It is read by the favourites list presenter and by
    // the rooms list presenter built in SearchStateFactory.
    this.searchCriteriaStoreProvider =
        dagger.internal.DoubleCheck.provider(
            ProvidesSearchFactory.create(builder.dataModule, applicationContextFactory));
    this.promotionsFactory =
        dagger.internal.DoubleCheck.provider(
            PromotionsModule_ProvidePromotionsFactory.create(
                builder.promotionModule, configStoreProvider));
    // Campaign preferences have one consumer, the promotion manager, which also takes seven
    // providers in total, including appSettings and the event bus.
    this.campaignPreferencesProvider =
        dagger.internal.DoubleCheck.provider(
            ProvidesCampaignFactory.create(builder.dataModule, applicationContextFactory));
    this.promotionManagerProvider =
        dagger.internal.DoubleCheck.provider(
            PromotionManagerFactory.create(
                applicationContextFactory,
                apiServiceFactory,
                httpClientFactory,
                promotionLoaderProvider,
                appSettingsProvider,
                campaignPreferencesProvider,
                preferencesFactory));
    // Monitor, then ApplicationMonitor adapted through notificationModule. HomeActivity is the
    // only consumer.
    this.newRelicMonitorProvider =
        dagger.internal.DoubleCheck.provider(NewRelicMonitor_Factory.create(applicationContextFactory));
    this.applicationMonitorProvider =
        dagger.internal.DoubleCheck.provider(
            ProvideAnalyticsFactory.create(builder.notificationModule, newRelicMonitorProvider));
    // EventTracker from the Context, shared by HotelDetailsMapActivity and SearchResultsMapView.
    this.eventTrackerProvider =
        dagger.internal.DoubleCheck.provider(EventTrackerFactory.create(applicationContextFactory));
    // GoogleCloudMessaging from pushModule and the Context. The GCM registration task is its only
    // consumer.
    this.gcmFactory =
        dagger.internal.DoubleCheck.provider(GoogleCloudMessagingFactory.create(builder.pushModule, applicationContextFactory));
    // Obtained with newInstance rather than create, and given the shared
    // RoomsModuleFactory.getInstance() alongside Context, TaskExecutor and ServerUrls.
    this.roomRatesRepositoryProvider =
            RoomRatesRepositoryFactory.newInstance(applicationContextFactory, apiServiceFactory, httpClientFactory, RoomsModuleFactory.getInstance());
    // Adapted through bookingModule. The result feeds RoomFilterFactory in the activity
    // subcomponent.
    this.basketRequesterProvider =
            ProvidesRoomsFactory.create(builder.bookingModule, roomRatesRepositoryProvider);
    this.delayFactory =
            dagger.internal.DoubleCheck.provider(IntegerConstant300Factory.create(builder.configModule));
    this.booleanFactory =
            dagger.internal.DoubleCheck.provider(BooleanTrueConstantFactory.create(builder.configModule));
  }

  /**
   * The only way to get a Builder, since its constructor is private. It starts with every module
   * field null.
   */
  public static DaggerApplicationComponent.Builder builder() {
    return new DaggerApplicationComponent.Builder();
  }

  /**
   * Sets the application's members from appInjector. Its scoped dependencies, such as the event
   * bus and crash reporter, are the same objects the rest of the graph uses.
   */
  @Override
  public final void inject(BrideTiaApplication brideTiaApplication) {
    appInjector.injectMembers(brideTiaApplication);
  }

  /**
   * Gives the DiskCache the single executor. Calling it for a second cache passes the same
   * ThreadPoolExecutor.
   */
  @Override
  public final void inject(DiskCache diskCache) {
    executorInjector.injectMembers(diskCache);
  }

  /**
   * Gives the service the scoped push dependency bundle, so repeated injections of new service
   * instances share one bundle.
   */
  @Override
  public final void inject(PushNotificationListenerService pushNotificationListenerService) {
    pushServiceInjector.injectMembers(pushNotificationListenerService);
  }

  /**
   * Returns the scoped AdvertisingIdFetcher, the same instance SettingsActivity receives.
   */
  @Override
  public final AdvertisingIdFetcher getExternalEventTracker() {
    return settingsFactory.get();
  }

  @Override
  public final ServerUrls getNetworkService() {
    return httpClientFactory.get();
  }

  /**
   * The same EventBus that every activity injector supplies, so events posted through it reach
   * subscribers across the app.
   */
  @Override
  public final EventBus getPreferences() {
    return preferencesFactory.get();
  }

  /**
   * Returns the Context from applicationContextFactory, not the Application from contextFactory.
   */
  @Override
  public final Context getContext() {
    return applicationContextFactory.get();
  }

  @Override
  public final TaskExecutor getApiClient() {
    return apiServiceFactory.get();
  }

  @Override
  public final com.bridetia.external.analytics.AnalyticsTracker getExternalConfig() {
    return trackerFactory.get();
  }

  /**
   * The provider must yield a non-null Integer, because auto-unboxing null throws
   * NullPointerException.
   */
  @Override
  public final int getConnectTimeout() {
    return timeoutFactory.get();
  }

  /**
   * Reads retryFactory despite this getter's name. Unboxing works as in getConnectTimeout.
   */
  @Override
  public final int getReadTimeout() {
    return retryFactory.get();
  }

  /**
   * Reads pageSizeFactory. Each call returns the same scoped value.
   */
  @Override
  public final int getWriteTimeout() {
    return pageSizeFactory.get();
  }

  /**
   * Reads maxResultsFactory. Each call returns the same scoped value.
   */
  @Override
  public final int getRetryCount() {
    return maxResultsFactory.get();
  }

  /**
   * Builds a new subcomponent on every call. Its scoped presenters and search criteria model are
   * therefore shared only among targets injected through the same returned object, while outer
   * providers stay shared by all.
   */
  @Override
  public final ActivityInjector activityInjector() {
    return new ActivitySubcomponentImpl();
  }

  /**
   * Modules travel as public fields and are read by the constructor as they stand. Set every field
   * a constructor line reads before constructing the component.
   */
  public static final class Builder {
    /**
     * Field names do not match their types. analyticsModule is a CrashReportingModule, dataModule
     * a ContextModule and bookingModule a DataModule.
     */
    public CrashReportingModule analyticsModule;
    public com.bridetia.app.AppModule applicationModule;
    public ContextModule dataModule;
    public RoomsModule roomsModule;
    public AnalyticsModule externalFeedModule;
    public EventBusModule uiModule;
    public FacebookModule cacheModule;
    public ExternalModule searchModule;
    public NetworkConfig networkModule;
    public ExecutorModule utilModule;
    /**
     * This AppModule resolves to the type in this package. It is distinct from
     * com.bridetia.app.AppModule above and from com.bridetia.app.mvp.AppModule in the
     * subcomponent. It feeds the constant providers and the deep link scheme.
     */
    public AppModule configModule;
    /**
     * Adapts the payment, submitter, card adder and basket providers.
     */
    public DataModule bookingModule;
    public PromotionsModule promotionModule;
    public com.bridetia.external.analytics2.AnalyticsModule notificationModule;
    public PushModule pushModule;

    private Builder() {}
  }

  /**
   * An inner class, so it reads the outer component's provider fields directly and cannot exist
   * without a component.
   */
  private final class ActivitySubcomponentImpl implements ActivityInjector {
    /**
     * Created fresh per subcomponent and passed to CriteriaFactory, FavouritesListFactory and
     * RoomsFactory to adapt presenters to their contracts.
     */
    private final com.bridetia.app.mvp.AppModule appModule = new com.bridetia.app.mvp.AppModule();

    private MembersInjector<AccountActivity> accountActivityInjector;
    private MembersInjector<AccountEditorActivity> accountEditorInjector;
    private MembersInjector<BookingConfirmationActivity> bookingConfirmationInjector;
    private MembersInjector<BookingErrorActivity> bookingErrorInjector;
    private MembersInjector<BookingListActivity> bookingListInjector;
    private MembersInjector<CardDetailsActivity> cardDetailsInjector;
    private MembersInjector<ContactDetailsActivity> contactDetailsInjector;
    private MembersInjector<ContactNumbersActivity> contactNumbersInjector;
    private MembersInjector<ContactUsActivity> contactUsInjector;
    private MembersInjector<DeepLinkLaunchActivity> deepLinkLaunchInjector;
    private MembersInjector<FavouritesListActivity> favouritesListInjector;
    private MembersInjector<CampaignPromotionActivity> campaignPromotionInjector;
    private MembersInjector<HomeActivity> homeActivityInjector;
    private MembersInjector<HotelDetailsActivity> hotelDetailsInjector;
    private MembersInjector<HotelDetailsMapActivity> hotelDetailsMapInjector;
    private MembersInjector<InformationPopupActivity> informationPopupInjector;
    private MembersInjector<LaunchActivity> launchInjector;
    private MembersInjector<LoginOrRegisterActivity> loginOrRegisterInjector;
    private MembersInjector<OnBoardingActivity> onBoardingInjector;
    private MembersInjector<PasswordResetActivity> passwordResetInjector;
    private MembersInjector<PasswordResetConfirmationActivity> passwordResetConfirmationInjector;
    private MembersInjector<PriceExplanationActivity> priceExplanationInjector;
    private MembersInjector<PushNotificationLaunchActivity> pushNotificationLaunchInjector;
    private MembersInjector<RegisterActivity> registerInjector;
    private MembersInjector<RegisterConfirmationActivity> registerConfirmationInjector;
    private MembersInjector<RoomDetailsActivity> roomDetailsInjector;
    private MembersInjector<RoomsListActivity> roomsListInjector;
    private MembersInjector<ReviewDetailsActivity> reviewDetailsInjector;
    private MembersInjector<SearchFiltersActivity> searchFiltersInjector;
    private MembersInjector<SettingsActivity> settingsInjector;
    private MembersInjector<StayDatesActivity> stayDatesInjector;
    private MembersInjector<TermsAndConditionsActivity> termsInjector;
    private MembersInjector<VoucherPromotionTAndCsActivity> voucherTermsInjector;
    private MembersInjector<WalkthroughActivity> walkthroughInjector;
    private MembersInjector<ActionBarSearchView> actionBarSearchViewInjector;
    private MembersInjector<BuildInformationView> buildInformationViewInjector;
    private MembersInjector<LoginView> loginViewInjector;
    private MembersInjector<SearchCriteriaEditorView> searchCriteriaEditorInjector;
    private MembersInjector<SearchResultsMapView> searchResultsMapInjector;
    private Provider<SearchCriteriaModel> searchCriteriaModelProvider;
    private Provider<SearchCriteriaPresenter> searchCriteriaPresenterProvider;
    private Provider<SearchCriteriaContract.Presenter> presenterProvider;
    private Provider<FavouritesListPresenter> favouritesListPresenterProvider;
    private Provider<FavouritesContract.Presenter> favouritesPresenterProvider;
    private Provider<GcmRegistrationTask> gcmRegistrationTaskProvider;
    private Provider<RoomsListPresenter> roomsListPresenterProvider;
    private Provider<RoomSearchFilter> roomSearchFilterProvider;
    private Provider<RoomsContract.RoomsPresenter> roomsPresenterProvider;
    private Provider<BookingFlow> bookingFlowProvider;

    /**
     * Wiring runs at construction, so each inject method below finds its injector set.
     */
    private ActivitySubcomponentImpl() {
      initialize();
    }

    /**
     * The suppression covers the raw MembersInjector cast passed to SearchStateFactory. As in the
     * outer constructor, each provider must be assigned before anything that captures it.
     */
    @SuppressWarnings("unchecked")
    private void initialize() {
      // The six-provider set of Context, tracker, event bus, TaskExecutor, ServerUrls and session
      // recurs in most activity injectors below. Extras come after it.
      this.accountActivityInjector =
          AccountActivityMembersInjector.create(
              applicationContextFactory,
              trackerFactory,
              preferencesFactory,
              apiServiceFactory,
              httpClientFactory,
              sessionFactory);
      // Adds account preferences after the common six.
      this.accountEditorInjector =
          AccountEditorActivityMembersInjector.create(
              applicationContextFactory,
              trackerFactory,
              preferencesFactory,
              apiServiceFactory,
              httpClientFactory,
              sessionFactory,
              accountPreferencesProvider);
      // Adds a static factory instance and appSettings after the common six.
      this.bookingConfirmationInjector =
          BookingConfirmationActivityMembersInjector.create(
              applicationContextFactory,
              trackerFactory,
              preferencesFactory,
              apiServiceFactory,
              httpClientFactory,
              sessionFactory,
              IntileryModuleFactory.instance(),
              appSettingsProvider);
      this.bookingErrorInjector =
          BookingErrorActivityMembersInjector.create(
              applicationContextFactory,
              trackerFactory,
              preferencesFactory,
              apiServiceFactory,
              httpClientFactory,
              sessionFactory);
      // Takes ServerUrls before TaskExecutor. The generic Provider types differ, so this order has
      // to match that injector's create signature or it will not compile.
      this.bookingListInjector =
          BookingListActivity_MembersInjector.create(
              applicationContextFactory,
              trackerFactory,
              preferencesFactory,
              httpClientFactory,
              apiServiceFactory,
              sessionFactory);
      // Not wrapped, so any reuse of a BookingFlow rests on the factory itself. It combines
      // payment, submitter, card adder and event bus, and must be assigned before
      // cardDetailsInjector captures it.
      this.bookingFlowProvider =
              BookingFlowFactory.create(paymentServiceProvider, bookingSubmitterProvider, cardAdderProvider, preferencesFactory);
      // Nine providers: the common six, then appSettings, account preferences and the booking
      // flow.
      this.cardDetailsInjector =
          CardDetailsActivityMembersInjector.create(
              applicationContextFactory,
              trackerFactory,
              preferencesFactory,
              apiServiceFactory,
              httpClientFactory,
              sessionFactory,
              appSettingsProvider,
              accountPreferencesProvider,
              bookingFlowProvider);
      // Adds the app-wide FavouritesManager.
      this.contactDetailsInjector =
          ContactDetailsMembersInjector.create(
              applicationContextFactory,
              trackerFactory,
              preferencesFactory,
              apiServiceFactory,
              httpClientFactory,
              sessionFactory,
              favouritesFactory);
      this.contactNumbersInjector =
          ContactNumbersActivity_MembersInjector.create(
              applicationContextFactory,
              trackerFactory,
              preferencesFactory,
              apiServiceFactory,
              httpClientFactory,
              sessionFactory);
      this.contactUsInjector =
          ContactUsActivity_MembersInjector.create(
              applicationContextFactory,
              trackerFactory,
              preferencesFactory,
              apiServiceFactory,
              httpClientFactory,
              sessionFactory);
      // Adds the adapted tracking tracker and the deep link parser.
      this.deepLinkLaunchInjector =
          DeepLinkLaunchActivityInjector.create(
              applicationContextFactory,
              trackerFactory,
              preferencesFactory,
              apiServiceFactory,
              httpClientFactory,
              sessionFactory,
              trackingTrackerProvider,
              deepLinkParserProvider);
      // Scoped to this subcomponent. The home, hotel details and favourites list presenter
      // consumers of one subcomponent share a model, while another activityInjector() call gets
      // its own.
      searchCriteriaModelProvider =
              dagger.internal.DoubleCheck.provider(
                              SearchCriteriaModelFactory
                                      .factory());
      searchCriteriaPresenterProvider =
              dagger.internal.DoubleCheck.provider(
                      SearchCriteriaPresenterFactory.create(
                              searchCriteriaModelProvider));
      // Adapts the scoped SearchCriteriaPresenter to SearchCriteriaContract.Presenter through
      // appModule. The favourites list presenter, home, hotel details and search criteria editor
      // consumers receive it.
      presenterProvider =
              dagger.internal.DoubleCheck.provider(
                      CriteriaFactory.create(
                              appModule, searchCriteriaPresenterProvider));
      // Mixes app-wide providers with this subcomponent's presenter and model, so it must follow
      // both.
      favouritesListPresenterProvider =
              dagger.internal.DoubleCheck.provider(
                      FavouritesListPresenterFactory.create(
                              favouritesFactory,
                              searchCriteriaStoreProvider,
                              appSettingsProvider,
                              trackerFactory,
                              presenterProvider,
                              searchCriteriaModelProvider,
                              preferencesFactory));
      // Adapted through appModule. FavouritesListActivity is its only consumer.
      favouritesPresenterProvider =
              dagger.internal.DoubleCheck.provider(
                      FavouritesListFactory.create(
                              appModule,
                              favouritesListPresenterProvider));
      this.favouritesListInjector =
          FavouritesListActivityMembersInjector.create(
              applicationContextFactory,
              trackerFactory,
              preferencesFactory,
              apiServiceFactory,
              httpClientFactory,
              sessionFactory,
              favouritesPresenterProvider);
      // SearchResultFactory.create() is called anew at each site that needs it.
      this.campaignPromotionInjector =
          CampaignPromotionActivityMembersInjector.create(
              applicationContextFactory,
              trackerFactory,
              preferencesFactory,
              apiServiceFactory,
              httpClientFactory,
              sessionFactory,
              favouritesFactory,
              SearchResultFactory.create(),
              promotionsFactory);
      // Twelve providers, including the scoped search criteria model and presenter, the promotion
      // manager and the application monitor.
      this.homeActivityInjector =
          HomeActivityMembersInjector.create(
              applicationContextFactory,
              trackerFactory,
              preferencesFactory,
              apiServiceFactory,
              httpClientFactory,
              sessionFactory,
              favouritesFactory,
              searchCriteriaModelProvider,
              presenterProvider,
              SearchResultFactory.create(),
              promotionManagerProvider,
              applicationMonitorProvider);
      // Also twelve, adding appSettings, the shared rooms module factory instance and the
      // promotions Loadable.
      this.hotelDetailsInjector =
          HotelDetailsActivityMembersInjector.create(
              applicationContextFactory,
              trackerFactory,
              preferencesFactory,
              apiServiceFactory,
              httpClientFactory,
              sessionFactory,
              favouritesFactory,
              searchCriteriaModelProvider,
              presenterProvider,
              appSettingsProvider,
              RoomsModuleFactory.getInstance(),
              promotionsFactory);
      this.hotelDetailsMapInjector =
          HotelDetailsMapActivityMembersInjector.create(
              applicationContextFactory,
              trackerFactory,
              preferencesFactory,
              apiServiceFactory,
              httpClientFactory,
              sessionFactory,
              eventTrackerProvider);
      // Only the Context, tracker and event bus, with no network or session providers.
      this.informationPopupInjector =
          InformationPopupActivity_MembersInjector.create(
              applicationContextFactory, trackerFactory, preferencesFactory);
      this.launchInjector =
          LaunchActivityInjector.create(
              applicationContextFactory,
              trackerFactory,
              preferencesFactory,
              apiServiceFactory,
              httpClientFactory,
              sessionFactory);
      this.loginOrRegisterInjector =
          LoginOrRegisterActivityMembersInjector.create(
              applicationContextFactory,
              trackerFactory,
              preferencesFactory,
              apiServiceFactory,
              httpClientFactory,
              sessionFactory,
              favouritesFactory);
      // Not wrapped. It takes GoogleCloudMessaging, GCM preferences and the event bus, and
      // onboarding is its only consumer.
      this.gcmRegistrationTaskProvider =
          GcmRegistrationTaskFactory.create(applicationContextFactory, gcmFactory, gcmPreferencesProvider, preferencesFactory);
      // Adds GCM preferences and the registration task after the common six.
      this.onBoardingInjector =
          OnBoardingActivityMembersInjector.create(
              applicationContextFactory,
              trackerFactory,
              preferencesFactory,
              apiServiceFactory,
              httpClientFactory,
              sessionFactory,
              gcmPreferencesProvider,
              gcmRegistrationTaskProvider);
      this.passwordResetInjector =
          PasswordResetActivityMembersInjector.create(
              applicationContextFactory,
              trackerFactory,
              preferencesFactory,
              apiServiceFactory,
              httpClientFactory,
              sessionFactory);
      this.passwordResetConfirmationInjector =
          PasswordResetConfirmationActivityMembersInjector.create(
              applicationContextFactory,
              trackerFactory,
              preferencesFactory,
              apiServiceFactory,
              httpClientFactory,
              sessionFactory);
      this.priceExplanationInjector =
          PriceExplanationActivityMembersInjector.create(
              applicationContextFactory, trackerFactory, preferencesFactory);
      this.pushNotificationLaunchInjector =
          PushNotificationLaunchActivityInjector.create(
              applicationContextFactory,
              trackerFactory,
              preferencesFactory,
              apiServiceFactory,
              httpClientFactory,
              sessionFactory);
      this.registerInjector =
          RegisterActivityMembersInjector.create(
              applicationContextFactory,
              trackerFactory,
              preferencesFactory,
              apiServiceFactory,
              httpClientFactory,
              sessionFactory);
      this.registerConfirmationInjector =
          RegisterConfirmationActivityMembersInjector.create(
              applicationContextFactory,
              trackerFactory,
              preferencesFactory,
              apiServiceFactory,
              httpClientFactory,
              sessionFactory);
      this.roomDetailsInjector =
          RoomDetailsInjector.create(
              applicationContextFactory,
              trackerFactory,
              preferencesFactory,
              apiServiceFactory,
              httpClientFactory,
              sessionFactory);
      // Not wrapped. It feeds the rooms list presenter with the basket requester.
      roomSearchFilterProvider =
              RoomFilterFactory.create(basketRequesterProvider);
      // Not passed through DoubleCheck.provider, unlike roomsPresenterProvider, which wraps it.
      roomsListPresenterProvider =
              SearchStateFactory.create(
                      (MembersInjector)
                              dagger.internal.MembersInjectors.noOp(),
                      trackerFactory,
                      preferencesFactory,
                      roomSearchFilterProvider,
                      searchCriteriaStoreProvider);
      // The DoubleCheck wrapper here gives one RoomsPresenter per subcomponent even though the
      // factory beneath it is unwrapped.
      roomsPresenterProvider =
              dagger.internal.DoubleCheck.provider(
                      RoomsFactory.create(
                              appModule, roomsListPresenterProvider));
      // Adds the subcomponent-scoped rooms presenter and the app-wide RoomsScope.
      this.roomsListInjector =
          RoomsListInjector.create(
              applicationContextFactory,
              trackerFactory,
              preferencesFactory,
              apiServiceFactory,
              httpClientFactory,
              sessionFactory,
              roomsPresenterProvider,
              roomsScopeProvider);
      this.reviewDetailsInjector =
          ReviewDetailsActivity_MembersInjector.create(
              applicationContextFactory,
              trackerFactory,
              preferencesFactory,
              apiServiceFactory,
              httpClientFactory,
              sessionFactory);
      this.searchFiltersInjector =
          SearchFiltersInjector.create(
              applicationContextFactory,
              trackerFactory,
              preferencesFactory,
              apiServiceFactory,
              httpClientFactory,
              sessionFactory);
      // Adds the AdvertisingIdFetcher, the object getExternalEventTracker also returns.
      this.settingsInjector =
          SettingsActivityMembersInjector.create(
              applicationContextFactory,
              trackerFactory,
              preferencesFactory,
              apiServiceFactory,
              httpClientFactory,
              sessionFactory,
              settingsFactory);
      this.stayDatesInjector =
          StayDatesActivity_MembersInjector.create(
              applicationContextFactory,
              trackerFactory,
              preferencesFactory,
              apiServiceFactory,
              httpClientFactory,
              sessionFactory);
      this.termsInjector =
          TermsAndConditionsActivityMembersInjector.create(
              applicationContextFactory,
              trackerFactory,
              preferencesFactory,
              apiServiceFactory,
              httpClientFactory,
              sessionFactory);
      // Adds the shared promotion preferences loader.
      this.voucherTermsInjector =
          VoucherPromotionTAndCsActivityMembersInjector.create(
              applicationContextFactory,
              trackerFactory,
              preferencesFactory,
              apiServiceFactory,
              httpClientFactory,
              sessionFactory,
              promotionLoaderProvider);
      this.walkthroughInjector =
          WalkthroughActivityMembersInjector.create(
              applicationContextFactory, trackerFactory, preferencesFactory);
      // Takes TaskExecutor, the delay Integer and ServerUrls in that order, with no Context,
      // tracker or event bus.
      this.actionBarSearchViewInjector =
          ActionBarSearchViewMembersInjector.create(
              apiServiceFactory, delayFactory, httpClientFactory);
      this.buildInformationViewInjector =
          BuildInformationViewInjector.create(httpClientFactory);
      // Like BuildInformationView, it receives only network providers.
      this.loginViewInjector =
          LoginView_MembersInjector.create(apiServiceFactory, httpClientFactory);
      // Receives only the presenter adapter, so an editor view and the home activity injected by
      // one subcomponent share a presenter.
      this.searchCriteriaEditorInjector =
          SearchCriteriaEditorView_MembersInjector.create(presenterProvider);
      // Receives the EventTracker and the Boolean constant, and nothing else.
      this.searchResultsMapInjector =
          SearchResultsMapViewMembersInjector.create(
              eventTrackerProvider, booleanFactory);
    }

    /**
     * Each inject call passes the target to its injector. Fields are set when it returns, so call
     * it before the target reads them.
     */
    @Override
    public final void inject(CampaignPromotionActivity campaignPromotionActivity) {
      campaignPromotionInjector.injectMembers(campaignPromotionActivity);
    }

    @Override
    public final void inject(InformationPopupActivity informationPopupActivity) {
      informationPopupInjector.injectMembers(informationPopupActivity);
    }

    @Override
    public final void inject(AccountActivity accountActivity) {
      accountActivityInjector.injectMembers(accountActivity);
    }

    @Override
    public final void inject(AccountEditorActivity accountEditorActivity) {
      accountEditorInjector.injectMembers(accountEditorActivity);
    }

    @Override
    public final void inject(BookingConfirmationActivity bookingConfirmationActivity) {
      bookingConfirmationInjector.injectMembers(bookingConfirmationActivity);
    }

    @Override
    public final void inject(BookingErrorActivity bookingErrorActivity) {
      bookingErrorInjector.injectMembers(bookingErrorActivity);
    }

    @Override
    public final void inject(BookingListActivity bookingListActivity) {
      bookingListInjector.injectMembers(bookingListActivity);
    }

    @Override
    public final void inject(CardDetailsActivity cardDetailsActivity) {
      cardDetailsInjector.injectMembers(cardDetailsActivity);
    }

    @Override
    public final void inject(ContactDetailsActivity contactDetailsActivity) {
      contactDetailsInjector.injectMembers(contactDetailsActivity);
    }

    @Override
    public final void inject(ContactNumbersActivity contactNumbersActivity) {
      contactNumbersInjector.injectMembers(contactNumbersActivity);
    }

    @Override
    public final void inject(ContactUsActivity contactUsActivity) {
      contactUsInjector.injectMembers(contactUsActivity);
    }

    @Override
    public final void inject(DeepLinkLaunchActivity deepLinkLaunchActivity) {
      deepLinkLaunchInjector.injectMembers(deepLinkLaunchActivity);
    }

    /**
     * Receives the favourites presenter scoped to this subcomponent. Injecting a second activity
     * through the same subcomponent hands it the same presenter.
     */
    @Override
    public final void inject(FavouritesListActivity favouritesListActivity) {
      favouritesListInjector.injectMembers(favouritesListActivity);
    }

    @Override
    public final void inject(OnBoardingActivity onBoardingActivity) {
      onBoardingInjector.injectMembers(onBoardingActivity);
    }

    /**
     * The home activity shares the search criteria model and presenter with any other target
     * injected through this subcomponent.
     */
    @Override
    public final void inject(HomeActivity homeActivity) {
      homeActivityInjector.injectMembers(homeActivity);
    }

    @Override
    public final void inject(HotelDetailsActivity hotelDetailsActivity) {
      hotelDetailsInjector.injectMembers(hotelDetailsActivity);
    }

    @Override
    public final void inject(HotelDetailsMapActivity hotelDetailsMapActivity) {
      hotelDetailsMapInjector.injectMembers(hotelDetailsMapActivity);
    }

    @Override
    public final void inject(LaunchActivity launchActivity) {
      launchInjector.injectMembers(launchActivity);
    }

    @Override
    public final void inject(LoginOrRegisterActivity loginOrRegisterActivity) {
      loginOrRegisterInjector.injectMembers(loginOrRegisterActivity);
    }

    @Override
    public final void inject(PasswordResetActivity passwordResetActivity) {
      passwordResetInjector.injectMembers(passwordResetActivity);
    }

    @Override
    public final void inject(PasswordResetConfirmationActivity passwordResetConfirmationActivity) {
      passwordResetConfirmationInjector.injectMembers(passwordResetConfirmationActivity);
    }

    @Override
    public final void inject(PriceExplanationActivity priceExplanationActivity) {
      priceExplanationInjector.injectMembers(priceExplanationActivity);
    }

    @Override
    public final void inject(PushNotificationLaunchActivity pushNotificationLaunchActivity) {
      pushNotificationLaunchInjector.injectMembers(pushNotificationLaunchActivity);
    }

    @Override
    public final void inject(RegisterActivity registerActivity) {
      registerInjector.injectMembers(registerActivity);
    }

    @Override
    public final void inject(RegisterConfirmationActivity registerConfirmationActivity) {
      registerConfirmationInjector.injectMembers(registerConfirmationActivity);
    }

    @Override
    public final void inject(RoomDetailsActivity roomDetailsActivity) {
      roomDetailsInjector.injectMembers(roomDetailsActivity);
    }

    /**
     * Scoped rooms presenter per subcomponent, with the RoomsScope shared app-wide.
     */
    @Override
    public final void inject(RoomsListActivity roomsListActivity) {
      roomsListInjector.injectMembers(roomsListActivity);
    }

    @Override
    public final void inject(ReviewDetailsActivity reviewDetailsActivity) {
      reviewDetailsInjector.injectMembers(reviewDetailsActivity);
    }

    @Override
    public final void inject(SearchFiltersActivity searchFiltersActivity) {
      searchFiltersInjector.injectMembers(searchFiltersActivity);
    }

    @Override
    public final void inject(SettingsActivity settingsActivity) {
      settingsInjector.injectMembers(settingsActivity);
    }

    @Override
    public final void inject(StayDatesActivity stayDatesActivity) {
      stayDatesInjector.injectMembers(stayDatesActivity);
    }

    @Override
    public final void inject(TermsAndConditionsActivity termsAndConditionsActivity) {
      termsInjector.injectMembers(termsAndConditionsActivity);
    }

    @Override
    public final void inject(VoucherPromotionTAndCsActivity voucherPromotionTAndCsActivity) {
      voucherTermsInjector.injectMembers(voucherPromotionTAndCsActivity);
    }

    @Override
    public final void inject(WalkthroughActivity walkthroughActivity) {
      walkthroughInjector.injectMembers(walkthroughActivity);
    }

    @Override
    public final void inject(ActionBarSearchView actionBarSearchView) {
      actionBarSearchViewInjector.injectMembers(actionBarSearchView);
    }

    @Override
    public final void inject(BuildInformationView buildInformationView) {
      buildInformationViewInjector.injectMembers(buildInformationView);
    }

    @Override
    public final void inject(LoginView loginView) {
      loginViewInjector.injectMembers(loginView);
    }

    /**
     * The editor view gets the presenter adapter scoped to this subcomponent.
     */
    @Override
    public final void inject(SearchCriteriaEditorView searchCriteriaEditorView) {
      searchCriteriaEditorInjector.injectMembers(searchCriteriaEditorView);
    }

    /**
     * The map view gets the app-wide EventTracker, the same one as HotelDetailsMapActivity.
     */
    @Override
    public final void inject(SearchResultsMapView searchResultsMapView) {
      searchResultsMapInjector.injectMembers(searchResultsMapView);
    }
  }
}
