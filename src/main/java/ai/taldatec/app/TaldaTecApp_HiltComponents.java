/*
 * Sets up the app's Dagger and Hilt component tree. SingletonC is the application-wide root, with
 * nested child components for retained activity state, activities, view models, services, views,
 * fragments and views inside fragments. Each parent reaches a child through a small module that
 * names the child in its subcomponents list and binds the child's Builder to the matching Hilt
 * builder interface, which is how Hilt's component managers build children at runtime. The inject
 * and accessor methods implement entry-point interfaces, so platform-created objects (application,
 * receivers, activities, fragments, the push service) get their fields filled and plain code can
 * pull bindings. A child can only be built from a live parent, so creation runs top-down:
 * SingletonC, then ActivityRetainedC, then ActivityC, then FragmentC.
 */
package ai.taldatec.app;

import chip.ChipColors;

import app.callbacks.AppEntryPoint;
import app.callbacks.CacheEntryPoint;

import ai.taldatec.app.data.cache.di.StoreModule;
import ai.taldatec.app.data.cache.manager.SettingsManager;
import ai.taldatec.app.data.cache.manager.UserManager;
import ai.taldatec.app.data.cache.store.PersistentStore;
import ai.taldatec.app.data.cache.store.SettingStore;
import ai.taldatec.app.data.cache.store.VariableStore;
import ai.taldatec.app.data.local.database.di.DatabaseModule;
import ai.taldatec.app.data.local.database.di.DatabaseSeeder;
import ai.taldatec.app.data.local.datasource.di.LocalDataSourceModule;
import ai.taldatec.app.data.remote.api.di.ApiModule;
import ai.taldatec.app.data.remote.datasource.di.RemoteDataSourceModule;
import ai.taldatec.app.data.remote.repository.di.RemoteRepositoryEntryPoint;
import ai.taldatec.app.data.remote.repository.di.RemoteRepositoryModule;
import ai.taldatec.app.data.repository.di.DataRepositoryEntryPoint;
import ai.taldatec.app.data.repository.di.DataRepositoryModule;
import ai.taldatec.app.data.repository.di.ExecutionModule;
import ai.taldatec.app.features.billing.data.local.database.di.BillingDatabaseModule;
import ai.taldatec.app.features.billing.data.local.di.BillingLocalDataSourceModule;
import ai.taldatec.app.features.fcm.service.FcmService;
import ai.taldatec.app.features.fcm.sync.PushSyncWorker_HiltModule;
import ai.taldatec.app.module.backup.work.DriveBackupWorker_HiltModule;
import ai.taldatec.app.module.backup.work.RestoreBackupWorker_HiltModule;
import ai.taldatec.app.module.common.AutomateBootstrapReceiver;
import ai.taldatec.app.module.corecatalog.data.CoreCatalogRepository;
import ai.taldatec.app.module.zalvelio.work.ConsumeWorker_HiltModule;
import ai.taldatec.app.module.zalvelio.work.CoreWorker_HiltModule;
import ai.taldatec.app.module.zalvelio.work.FakeCoreWorker_HiltModule;
import ai.taldatec.app.module.datasync.work.DataSyncWorker_HiltModule;
import ai.taldatec.app.module.dispatcher.alarms.AlarmReceiver;
import ai.taldatec.app.module.dispatcher.work.DispatcherWorker_HiltModule;
import ai.taldatec.app.module.scheduler.work.SchedulerWorker_HiltModule;
import ai.taldatec.app.module.session.work.SessionRefreshWorker_HiltModule;
import ai.taldatec.app.module.sysmonitor.autostart.work.AutoStartProbeWorker_HiltModule;
import ai.taldatec.app.module.sysmonitor.receiver.SysBootReceiver;
import ai.taldatec.app.ui.account.ChangePasswordActivity;
import ai.taldatec.app.ui.account.ChangePasswordViewModel_HiltModules;
import ai.taldatec.app.ui.account.RegisterActivityEntryPoint;
import ai.taldatec.app.ui.account.ForgotPasswordActivity;
import ai.taldatec.app.ui.account.ForgotPasswordViewModel_HiltModules;
import ai.taldatec.app.ui.account.VerifyEmailActivityEntryPoint;
import ai.taldatec.app.ui.account.LoginActivity;
import ai.taldatec.app.ui.account.LoginViewModel_HiltModules;
import ai.taldatec.app.ui.account.RegisterActivity;
import ai.taldatec.app.ui.account.RegisterViewModel_HiltModules;
import ai.taldatec.app.ui.account.ResetLinkActivity;
import ai.taldatec.app.ui.account.ResetLinkViewModel_HiltModules;
import ai.taldatec.app.ui.account.ResetPasswordActivity;
import ai.taldatec.app.ui.account.ResetPasswordViewModel_HiltModules;
import ai.taldatec.app.ui.account.SignInActivity;
import ai.taldatec.app.ui.account.SignInViewModel_HiltModules;
import ai.taldatec.app.ui.account.UpdateInfoActivity;
import ai.taldatec.app.ui.account.UpdateInfoViewModel_HiltModules;
import ai.taldatec.app.ui.account.VerifyEmailActivity;
import ai.taldatec.app.ui.account.VerifyEmailViewModel_HiltModules;
import ai.taldatec.app.ui.account.ResetPasswordActivityEntryPoint;
import ai.taldatec.app.ui.account.SignInActivityEntryPoint;
import ai.taldatec.app.ui.account.ForgotPasswordActivityEntryPoint;
import ai.taldatec.app.ui.account.LoginActivityEntryPoint;
import ai.taldatec.app.ui.account.UpdateInfoActivityEntryPoint;
import ai.taldatec.app.ui.activityfeed.ActivityFeedActivity;
import ai.taldatec.app.ui.activityfeed.ActivityFeedViewModel_HiltModules;
import ai.taldatec.app.ui.buckets.BucketActivity;
import ai.taldatec.app.ui.buckets.BucketViewModel_HiltModules;
import ai.taldatec.app.ui.buckets.BucketsActivity;
import ai.taldatec.app.ui.buckets.BucketsViewModel_HiltModules;
import ai.taldatec.app.ui.buckets.BucketsActivityEntryPoint;
import ai.taldatec.app.ui.filter.JobFilterActivity;
import ai.taldatec.app.ui.filter.JobFilterViewModel_HiltModules;
import ai.taldatec.app.ui.filter.JobFilterActivityEntryPoint;
import ai.taldatec.app.ui.home.HomeActivity;
import ai.taldatec.app.ui.home.HomeViewModel_HiltModules;
import ai.taldatec.app.ui.jobs.JobsActivity;
import ai.taldatec.app.ui.jobs.JobsViewModel_HiltModules;
import ai.taldatec.app.ui.jobs.fragments.JobListViewModel_HiltModules;
import ai.taldatec.app.ui.jobs.fragments.JobListFragment;
import ai.taldatec.app.ui.jobs.fragments.JobListFragmentInjector;
import ai.taldatec.app.ui.labels.AllLabelsActivity;
import ai.taldatec.app.ui.labels.AllLabelsViewModel_HiltModules;
import ai.taldatec.app.ui.labels.LabelsActivity;
import ai.taldatec.app.ui.labels.LabelsViewModel_HiltModules;
import ai.taldatec.app.ui.labels.LabelsActivityInjector;
import ai.taldatec.app.ui.premium.PremiumActivity;
import ai.taldatec.app.ui.premium.PremiumViewModel_HiltModules;
import ai.taldatec.app.ui.premium.PremiumActivityEntryPoint;
import ai.taldatec.app.ui.recipientlists.RecipientListActivity;
import ai.taldatec.app.ui.recipientlists.RecipientListViewModel_HiltModules;
import ai.taldatec.app.ui.recipientlists.RecipientListsActivity;
import ai.taldatec.app.ui.recipientlists.RecipientListsViewModel_HiltModules;
import ai.taldatec.app.ui.recipientlists.RecipientListsActivityEntryPoint;
import ai.taldatec.app.ui.schedule.ScheduleActivity;
import ai.taldatec.app.ui.schedule.ScheduleViewModel_HiltModules;
import ai.taldatec.app.ui.schedule.fragments.ScheduleRecipientsFragment;
import ai.taldatec.app.ui.schedule.fragments.ScheduleRecipientsFragmentEntryPoint;
import ai.taldatec.app.ui.schedule.fragments.ScheduleSchedulesFragment;
import ai.taldatec.app.ui.schedule.fragments.ScheduleSchedulesFragmentEntryPoint;
import ai.taldatec.app.ui.schedule.fragments.ScheduleActionsViewModel_HiltModules;
import ai.taldatec.app.ui.schedule.fragments.ScheduleMoreViewModel_HiltModules;
import ai.taldatec.app.ui.schedule.fragments.ScheduleRecipientsViewModel_HiltModules;
import ai.taldatec.app.ui.schedule.fragments.ScheduleSchedulesViewModel_HiltModules;
import ai.taldatec.app.ui.schedule.fragments.ScheduleMoreFragmentEntryPoint;
import ai.taldatec.app.ui.schedule.ScheduleActivityEntryPoint;
import ai.taldatec.app.ui.schedules.ScheduleListViewModel_HiltModules;
import ai.taldatec.app.ui.schedules.SchedulesActivity;
import ai.taldatec.app.ui.schedules.SchedulesViewModel_HiltModules;
import ai.taldatec.app.ui.schedules.SchedulesActivityEntryPoint;
import ai.taldatec.app.ui.settings.SettingsActivity;
import ai.taldatec.app.ui.settings.SettingsViewModel_HiltModules;
import ai.taldatec.app.ui.settings.fragments.SettingsJobConfigFragment;
import ai.taldatec.app.ui.settings.fragments.SettingsJobConfigFragmentInjector;
import ai.taldatec.app.ui.settings.fragments.SettingsBackupViewModel_HiltModules;
import ai.taldatec.app.ui.settings.fragments.BackupSettingsFragment;
import ai.taldatec.app.ui.settings.fragments.SettingsBackupFragmentInjector;
import ai.taldatec.app.ui.settings.fragments.SettingsGeneralFragment;
import ai.taldatec.app.ui.settings.fragments.SettingsGeneralFragmentInjector;
import ai.taldatec.app.ui.splash.SplashActivity;
import ai.taldatec.app.ui.splash.SplashViewModel_HiltModules;
import ai.taldatec.app.ui.sysmonitor.SysMonitorActivity;
import ai.taldatec.app.ui.sysmonitor.SysMonitorViewModel_HiltModules;
import ai.taldatec.app.ui.sysmonitor.SysMonitorEntryPoint;
import ai.taldatec.app.ui.utility.dummy.DummyActivity;
import ai.taldatec.app.ui.utility.wakeup.WakeUpMainActivity;
import ai.taldatec.app.ui.utility.wakeup.sub.WakeUpActivity;
import ai.taldatec.app.ui.utility.wakeup.sub.WakeUpActivity1;
import ai.taldatec.app.ui.variables.VariablesActivity;
import ai.taldatec.app.ui.variables.VariablesViewModel_HiltModules;
import ai.taldatec.app.ui.variables.VariablesActivityInjector;
import ai.taldatec.core.data.CoreDataPort;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.migration.DisableInstallInCheck;

import javax.inject.Singleton;

/**
 * Acts only as a namespace for the components and builder modules; Dagger works from the nested
 * annotated types.
 */
public final class TaldaTecApp_HiltComponents {
  /**
   * Private and empty so the holder cannot be instantiated; the nested types are static and need
   * no outer instance.
   */
  private TaldaTecApp_HiltComponents() {
  }

  @dagger.Module(
      subcomponents = TaldaTecApp_HiltComponents.ServiceC.class
  )
  @DisableInstallInCheck
  public interface ServiceCBuilderModule {
    /**
     * Exposes the concrete ServiceC.Builder as Hilt's ServiceComponentBuilder;
     * ServiceComponentManager asks for that interface through the
     * ServiceComponentBuilderEntryPoint that SingletonC implements, so without this binding
     * services could not obtain a component.
     */
    @Binds
    ServiceComponentBuilder bind(TaldaTecApp_HiltComponents.ServiceC.Builder builder);
  }

  /**
   * Makes ActivityRetainedC a direct child of SingletonC, so retained components can use every
   * singleton binding.
   */
  @dagger.Module(
      subcomponents = TaldaTecApp_HiltComponents.ActivityRetainedC.class
  )
  @DisableInstallInCheck
  public interface ActivityRetainedCBuilderModule {
    /**
     * Hilt's retained-component manager looks up ActivityRetainedComponentBuilder through the
     * builder entry point SingletonC implements; this binding routes that lookup to
     * ActivityRetainedC.Builder.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(TaldaTecApp_HiltComponents.ActivityRetainedC.Builder builder);
  }

  @dagger.Module(
      subcomponents = TaldaTecApp_HiltComponents.ActivityC.class
  )
  @DisableInstallInCheck
  public interface ActivityCBuilderModule {
    /**
     * ActivityComponentManager gets ActivityComponentBuilder via the
     * ActivityComponentBuilderEntryPoint that ActivityRetainedC implements; this binding supplies
     * ActivityC.Builder for it.
     */
    @Binds
    ActivityComponentBuilder bind(TaldaTecApp_HiltComponents.ActivityC.Builder builder);
  }

  /**
   * Also listed in ActivityRetainedC, which makes view-model components siblings of ActivityC
   * rather than its children, so view models can see retained and singleton bindings but no
   * activity-scoped ones.
   */
  @dagger.Module(
      subcomponents = TaldaTecApp_HiltComponents.ViewModelC.class
  )
  @DisableInstallInCheck
  public interface ViewModelCBuilderModule {
    /**
     * Lets HiltViewModelFactory obtain a ViewModelComponentBuilder and build a ViewModelC each
     * time it creates a Hilt view model.
     */
    @Binds
    ViewModelComponentBuilder bind(TaldaTecApp_HiltComponents.ViewModelC.Builder builder);
  }

  /**
   * Listed in ActivityC, so views created with an activity context get a component whose parent is
   * that activity's component.
   */
  @dagger.Module(
      subcomponents = TaldaTecApp_HiltComponents.ViewC.class
  )
  @DisableInstallInCheck
  public interface ViewCBuilderModule {
    /**
     * ViewComponentManager finds ViewComponentBuilder through the ViewComponentBuilderEntryPoint
     * implemented by ActivityC.
     */
    @Binds
    ViewComponentBuilder bind(TaldaTecApp_HiltComponents.ViewC.Builder builder);
  }

  /**
   * Listed in ActivityC, making every fragment component a child of its host activity's component.
   */
  @dagger.Module(
      subcomponents = TaldaTecApp_HiltComponents.FragmentC.class
  )
  @DisableInstallInCheck
  public interface FragmentCBuilderModule {
    /**
     * FragmentComponentManager reaches ViewComponentBuilder's fragment counterpart,
     * FragmentComponentBuilder, through the entry point ActivityC implements; this binding answers
     * with FragmentC.Builder.
     */
    @Binds
    FragmentComponentBuilder bind(TaldaTecApp_HiltComponents.FragmentC.Builder builder);
  }

  /**
   * Listed only in FragmentC, so a ViewWithFragmentC always has a fragment component as parent.
   */
  @dagger.Module(
      subcomponents = TaldaTecApp_HiltComponents.ViewWithFragmentC.class
  )
  @DisableInstallInCheck
  public interface ViewWithFragmentCBuilderModule {
    /**
     * ViewComponentManager obtains this builder through the
     * ViewWithFragmentComponentBuilderEntryPoint that FragmentC implements.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(TaldaTecApp_HiltComponents.ViewWithFragmentC.Builder builder);
  }

  @Component(
      modules = {
          analytics.AnalyticsModule.class,
          app.ads.di.AdsModule.class,
          ApiModule.class,
          androidx.hilt.work.HiltWrapper_WorkerFactoryModule.class,
          providers.ProvidersModule.class,
          ApplicationContextModule.class,
          application.ApplicationModule.class,
          AutoStartProbeWorker_HiltModule.class,
          providers.ProvidersModule.class,
          BillingDatabaseModule.class,
          BillingLocalDataSourceModule.class,
          billing.BillingModule.class,
          ConsumeWorker_HiltModule.class,
          config.ConfigModule.class,
          zalvelio.ZalveLioModule.class,
          CoreWorker_HiltModule.class,
          DataRepositoryModule.class,
          DataSyncWorker_HiltModule.class,
          DatabaseModule.class,
          DispatcherWorker_HiltModule.class,
          DriveBackupWorker_HiltModule.class,
          ExecutionModule.class,
          FakeCoreWorker_HiltModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          LocalDataSourceModule.class,
          ai.taldatec.app.module.scheduler.data.ScheduleRepositoryModule.class,
          formatting.DateFormatUtils.class,
          ai.taldatec.app.di.scope.ApplicationScopeModule.class,
          PushSyncWorker_HiltModule.class,
          RemoteDataSourceModule.class,
          RemoteRepositoryModule.class,
          RestoreBackupWorker_HiltModule.class,
          app.review2.ReviewModule.class,
          ChipColors.class,
          notification.NotificationModule.class,
          notification.ReceiverModule.class,
          formatting.DateFormatUtils.class,
          SchedulerWorker_HiltModule.class,
          screen.ScreenMetrics.class,
          session.SessionModule.class,
          SessionRefreshWorker_HiltModule.class,
          StoreModule.class,
          TaldaTecApp_HiltComponents.ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          wakelock.WakeLockManagerModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements TaldaTecAppInjector,
      DatabaseSeeder.DatabaseSeederEntryPoint,
      RemoteRepositoryEntryPoint,
      DataRepositoryEntryPoint,
      app.logging.di.AppEventLoggerEntryPoint,
      automate.AutomateServiceEntryPoint,
      bootstrap.BootstrapEntryPoint,
      catalog.CatalogEntryPoint,
      core.CoreEntryPoint,
      alarm.AlarmEntryPoint,
      app.schedule.dialog.AppEntryPoint,
      boot.BootEntryPoint,
      di.PremiumAccessEntryPoint,
      app.importsheet.AppEntryPoint,
      variable.VariableStoreEntryPoint,
      app.ui.channel.AppEntryPoint,
      app.di.AppEntryPoint,
      account.UserEntryPoint,
      CacheEntryPoint,
      AppEntryPoint,
      priribex.AppEntryPoint,
      app.ui.selection.PremiumEntryPoint,
      SysMonitorEntryPoint,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
    // Provision method: anything holding SingletonC, directly or through EntryPoints, receives the
    // bound logging.AppEventLogger; whether each call returns the same object depends on how its
    // module scopes the binding.
    @Override
    public abstract logging.AppEventLogger appEventLogger();

    // Hands out the catalog repository to code outside constructor injection; only the return
    // type, plus any qualifier, selects the binding, and the method name just matches the
    // entry-point interface.
    @Override
    public abstract CoreCatalogRepository catalogRepository();

    // Returns the binding for the CoreDataPort type, so callers depend on that type and never name
    // the class a module binds to it.
    @Override
    public abstract CoreDataPort coreDataPort();

    // Members-injection method: the platform constructs BroadcastReceivers, so Dagger cannot use
    // constructor injection and instead fills the @Inject fields and methods of the instance
    // passed in, returning nothing.
    @Override
    public abstract void injectAlarmReceiver(AlarmReceiver receiver);

    // Same members injection for the bootstrap receiver; only singleton-level bindings are
    // reachable, since receivers have no child component.
    @Override
    public abstract void injectAutomateBootstrapReceiver(AutomateBootstrapReceiver receiver);

    // Fills an automate.AutomateServiceReceiver instance the platform created, in the same way as
    // the neighbouring receiver methods.
    public abstract void injectAutomateServiceReceiver(automate.AutomateServiceReceiver receiver);

    // Injects the boot receiver; anything it needs must be bound in SingletonC's modules, because
    // no narrower component exists for receivers.
    @Override
    public abstract void injectSysBootReceiver(SysBootReceiver receiver);

    // Fills the application object's @Inject members; it can draw only on SingletonC bindings,
    // since no activity or service component exists when the application is injected.
    @Override
    public abstract void injectTaldaTecApp(TaldaTecApp app);

    // Gives code outside injection access to the PersistentStore binding.
    @Override
    public abstract PersistentStore persistentStore();

    // PhoneNumberUtil is a library class with no @Inject constructor, so one of the listed modules
    // must provide it; this method returns whatever that provider yields.
    @Override
    public abstract com.google.i18n.phonenumbers.PhoneNumberUtil phoneNumberUtil();

    // The name and the return type differ; Dagger resolves the call purely by the type
    // app.premium.PremiumGate, so renaming the method does not change which binding is returned.
    @Override
    public abstract app.premium.PremiumGate premiumAccessManager();

    // Returns the bound SettingStore; if it is @Singleton in StoreModule, every caller shares one
    // instance for the component's life.
    @Override
    public abstract SettingStore settingStore();

    // Provides SettingsManager to callers that hold SingletonC.
    public abstract SettingsManager settingsManager();

    // Returns the UserManager binding for code that obtains it through the user or cache entry
    // points rather than by injection.
    @Override
    public abstract UserManager userManager();

    // Returns the bound VariableStore, which code reaches through
    // variable.VariableStoreEntryPoint.
    @Override
    public abstract VariableStore variableStore();
  }

  /**
   * Child of SingletonC that lasts as long as an activity, including across configuration changes.
   * Each KeyModule adds one view model class to the set HiltViewModelFactory checks to decide
   * whether a requested ViewModel is created through ViewModelC; a view model missing here is not
   * routed to ViewModelC. The saved-state and lifecycle modules supply what view-model components
   * later receive.
   */
  @Subcomponent(
      modules = {
          ActivityFeedViewModel_HiltModules.KeyModule.class,
          AllLabelsViewModel_HiltModules.KeyModule.class,
          BucketViewModel_HiltModules.KeyModule.class,
          BucketsViewModel_HiltModules.KeyModule.class,
          ChangePasswordViewModel_HiltModules.KeyModule.class,
          ForgotPasswordViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          JobFilterViewModel_HiltModules.KeyModule.class,
          JobListViewModel_HiltModules.KeyModule.class,
          JobsViewModel_HiltModules.KeyModule.class,
          LabelsViewModel_HiltModules.KeyModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          PremiumViewModel_HiltModules.KeyModule.class,
          RecipientListViewModel_HiltModules.KeyModule.class,
          RecipientListsViewModel_HiltModules.KeyModule.class,
          RegisterViewModel_HiltModules.KeyModule.class,
          ResetLinkViewModel_HiltModules.KeyModule.class,
          ResetPasswordViewModel_HiltModules.KeyModule.class,
          ScheduleActionsViewModel_HiltModules.KeyModule.class,
          ScheduleListViewModel_HiltModules.KeyModule.class,
          ScheduleMoreViewModel_HiltModules.KeyModule.class,
          ScheduleRecipientsViewModel_HiltModules.KeyModule.class,
          ScheduleSchedulesViewModel_HiltModules.KeyModule.class,
          ScheduleViewModel_HiltModules.KeyModule.class,
          SchedulesViewModel_HiltModules.KeyModule.class,
          SettingsBackupViewModel_HiltModules.KeyModule.class,
          SettingsViewModel_HiltModules.KeyModule.class,
          SignInViewModel_HiltModules.KeyModule.class,
          SplashViewModel_HiltModules.KeyModule.class,
          SysMonitorViewModel_HiltModules.KeyModule.class,
          TaldaTecApp_HiltComponents.ActivityCBuilderModule.class,
          TaldaTecApp_HiltComponents.ViewModelCBuilderModule.class,
          UpdateInfoViewModel_HiltModules.KeyModule.class,
          VariablesViewModel_HiltModules.KeyModule.class,
          VerifyEmailViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Empty because ActivityRetainedComponentBuilder already declares the methods Hilt calls;
    // Dagger implements it, and ActivityRetainedCBuilderModule exposes it under that interface.
    @Subcomponent.Builder
    public interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          TaldaTecApp_HiltComponents.FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements ai.taldatec.app.ui.account.ChangePasswordActivityEntryPoint,
      ForgotPasswordActivityEntryPoint,
      LoginActivityEntryPoint,
      RegisterActivityEntryPoint,
      ai.taldatec.app.ui.account.ResetLinkActivityEntryPoint,
      ResetPasswordActivityEntryPoint,
      SignInActivityEntryPoint,
      UpdateInfoActivityEntryPoint,
      VerifyEmailActivityEntryPoint,
      ai.taldatec.app.ui.activityfeed.ActivityFeedActivityEntryPoint,
      app.ui.BaseActivityInjector,
      ai.taldatec.app.ui.buckets.BucketActivityEntryPoint,
      BucketsActivityEntryPoint,
      JobFilterActivityEntryPoint,
      ai.taldatec.app.ui.home.HomeActivityEntryPoint,
      ai.taldatec.app.ui.jobs.JobsActivityEntryPoint,
      ai.taldatec.app.ui.labels.AllLabelsActivityInjector,
      LabelsActivityInjector,
      PremiumActivityEntryPoint,
      ai.taldatec.app.ui.recipientlists.RecipientListEntryPoint,
      RecipientListsActivityEntryPoint,
      ScheduleActivityEntryPoint,
      SchedulesActivityEntryPoint,
      ai.taldatec.app.ui.settings.SettingsActivityEntryPoint,
      ai.taldatec.app.ui.splash.SplashActivityInjector,
      ai.taldatec.app.ui.sysmonitor.SysMonitorActivityInjector,
      dummy.ActivityEntryPoint,
      app.wakeup.di.WakeUpMainActivityInjector,
      wakeupsub.ProcessEntryPoint,
      wakeupsub.FragmentEntryPoint,
      VariablesActivityInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Each inject method fills one activity type's @Inject members. Dagger decides what to inject
    // from the parameter's declared type, so a subclass passed here gets only the members visible
    // on that declared class and its supertypes.
    @Override
    public abstract void injectActivityFeedActivity(ActivityFeedActivity activity);

    @Override
    public abstract void injectAllLabelsActivity(AllLabelsActivity activity);

    // Takes app.ui.BaseActivity, so a call with any subclass injects only BaseActivity's members
    // and those of its superclasses, not fields the subclass adds.
    @Override
    public abstract void injectBaseActivity(app.ui.BaseActivity activity);

    @Override
    public abstract void injectBucketActivity(BucketActivity activity);

    @Override
    public abstract void injectBucketsActivity(BucketsActivity activity);

    @Override
    public abstract void injectChangePasswordActivity(ChangePasswordActivity activity);

    // Fills DummyActivity from the same per-activity component as the other screens, so it can
    // reach activity, retained and singleton bindings.
    @Override
    public abstract void injectDummyActivity(DummyActivity activity);

    @Override
    public abstract void injectForgotPasswordActivity(ForgotPasswordActivity activity);

    // HomeActivity is injected here while its view model comes through ViewModelC, so
    // activity-scoped objects are visible to the activity but not to its view model.
    @Override
    public abstract void injectHomeActivity(HomeActivity activity);

    @Override
    public abstract void injectJobFilterActivity(JobFilterActivity activity);

    @Override
    public abstract void injectJobsActivity(JobsActivity activity);

    @Override
    public abstract void injectLabelsActivity(LabelsActivity activity);

    @Override
    public abstract void injectLoginActivity(LoginActivity activity);

    @Override
    public abstract void injectPremiumActivity(PremiumActivity activity);

    @Override
    public abstract void injectRecipientListActivity(RecipientListActivity activity);

    @Override
    public abstract void injectRecipientListsActivity(RecipientListsActivity activity);

    @Override
    public abstract void injectRegisterActivity(RegisterActivity activity);

    @Override
    public abstract void injectResetLinkActivity(ResetLinkActivity activity);

    @Override
    public abstract void injectResetPasswordActivity(ResetPasswordActivity activity);

    // ScheduleActivity's fragments are injected through FragmentC below, which sees this
    // activity's scoped bindings as the parent's.
    @Override
    public abstract void injectScheduleActivity(ScheduleActivity activity);

    @Override
    public abstract void injectSchedulesActivity(SchedulesActivity activity);

    @Override
    public abstract void injectSettingsActivity(SettingsActivity activity);

    @Override
    public abstract void injectSignInActivity(SignInActivity activity);

    @Override
    public abstract void injectSplashActivity(SplashActivity activity);

    @Override
    public abstract void injectSysMonitorActivity(SysMonitorActivity activity);

    @Override
    public abstract void injectUpdateInfoActivity(UpdateInfoActivity activity);

    @Override
    public abstract void injectVariablesActivity(VariablesActivity activity);

    @Override
    public abstract void injectVerifyEmailActivity(VerifyEmailActivity activity);

    // WakeUpActivity and WakeUpActivity1 each need their own method because members injection is
    // keyed on the exact parameter type.
    @Override
    public abstract void injectWakeUpActivity(WakeUpActivity activity);

    @Override
    public abstract void injectWakeUpActivity1(WakeUpActivity1 activity);

    // Fills WakeUpMainActivity through the app.wakeup.di.WakeUpMainActivityInjector interface that
    // ActivityC implements.
    @Override
    public abstract void injectWakeUpMainActivity(WakeUpMainActivity activity);

    // Exposed as ActivityComponentBuilder through ActivityCBuilderModule; ActivityComponentManager
    // supplies the activity instance before building.
    @Subcomponent.Builder
    public interface Builder extends ActivityComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          ActivityFeedViewModel_HiltModules.BindsModule.class,
          AllLabelsViewModel_HiltModules.BindsModule.class,
          BucketViewModel_HiltModules.BindsModule.class,
          BucketsViewModel_HiltModules.BindsModule.class,
          ChangePasswordViewModel_HiltModules.BindsModule.class,
          ForgotPasswordViewModel_HiltModules.BindsModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          JobFilterViewModel_HiltModules.BindsModule.class,
          JobListViewModel_HiltModules.BindsModule.class,
          JobsViewModel_HiltModules.BindsModule.class,
          LabelsViewModel_HiltModules.BindsModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          PremiumViewModel_HiltModules.BindsModule.class,
          RecipientListViewModel_HiltModules.BindsModule.class,
          RecipientListsViewModel_HiltModules.BindsModule.class,
          RegisterViewModel_HiltModules.BindsModule.class,
          ResetLinkViewModel_HiltModules.BindsModule.class,
          ResetPasswordViewModel_HiltModules.BindsModule.class,
          ScheduleActionsViewModel_HiltModules.BindsModule.class,
          ScheduleListViewModel_HiltModules.BindsModule.class,
          ScheduleMoreViewModel_HiltModules.BindsModule.class,
          ScheduleRecipientsViewModel_HiltModules.BindsModule.class,
          ScheduleSchedulesViewModel_HiltModules.BindsModule.class,
          ScheduleViewModel_HiltModules.BindsModule.class,
          SchedulesViewModel_HiltModules.BindsModule.class,
          SettingsBackupViewModel_HiltModules.BindsModule.class,
          SettingsViewModel_HiltModules.BindsModule.class,
          SignInViewModel_HiltModules.BindsModule.class,
          SplashViewModel_HiltModules.BindsModule.class,
          SysMonitorViewModel_HiltModules.BindsModule.class,
          UpdateInfoViewModel_HiltModules.BindsModule.class,
          VariablesViewModel_HiltModules.BindsModule.class,
          VerifyEmailViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Exposed as ViewModelComponentBuilder; the factory passes in the view model's saved state and
    // lifecycle before calling build.
    @Subcomponent.Builder
    public interface Builder extends ViewModelComponentBuilder {
    }
  }

  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements app.fcm.injection.FcmServiceEntryPoint,
      ServiceComponent,
      GeneratedComponent {
    @Override
    public abstract void injectFcmService(FcmService service);

    /**
     * Reached by ServiceComponentManager through ServiceCBuilderModule's binding.
     */
    @Subcomponent.Builder
    public interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Child of ActivityC for views created with an activity context; it has no modules or inject
   * methods of its own, so it serves inherited activity, retained and singleton bindings.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Bound as ViewComponentBuilder by ViewCBuilderModule.
     */
    @Subcomponent.Builder
    public interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Child of ActivityC, one per fragment instance, so fragments can inject activity-, retained-
   * and singleton-level bindings. Its only module makes ViewWithFragmentC a child, which gives
   * views inside a fragment access to fragment bindings.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  @FragmentScoped
  public abstract static class FragmentC implements dialogs.BucketSettingsDialogEntryPoint,
      JobListFragmentInjector,
      ai.taldatec.app.ui.schedule.fragments.ScheduleActionsFragmentEntryPoint,
      ScheduleMoreFragmentEntryPoint,
      ScheduleRecipientsFragmentEntryPoint,
      ScheduleSchedulesFragmentEntryPoint,
      ai.taldatec.app.ui.schedules.ScheduleListFragmentEntryPoint,
      ai.taldatec.app.ui.settings.fragments.SettingsAppConfigFragmentInjector,
      SettingsBackupFragmentInjector,
      SettingsGeneralFragmentInjector,
      SettingsJobConfigFragmentInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * The dialog is injected from this fragment-level component like the other fragments, so it
     * can reach the hosting activity's scoped bindings.
     */
    @Override
    public abstract void injectBucketSettingsFragmentDialog(app.bucket.dialogs.BucketSettingsDialog fragment);

    @Override
    public abstract void injectJobListFragment(JobListFragment fragment);

    @Override
    public abstract void injectScheduleActionsFragment(ai.taldatec.app.ui.schedule.fragments.ScheduleActionsFragment fragment);

    /**
     * ScheduleListFragment's entry point lives in the schedules package, and its members are
     * injected here like the other fragments.
     */
    @Override
    public abstract void injectScheduleListFragment(ai.taldatec.app.ui.schedules.ScheduleListFragment fragment);

    @Override
    public abstract void injectScheduleMoreFragment(ai.taldatec.app.ui.schedule.fragments.ScheduleMoreFragment fragment);

    @Override
    public abstract void injectScheduleRecipientsFragment(ScheduleRecipientsFragment fragment);

    @Override
    public abstract void injectScheduleSchedulesFragment(ScheduleSchedulesFragment fragment);

    @Override
    public abstract void injectSettingsAppConfigFragment(ai.taldatec.app.ui.settings.fragments.SettingsAppConfigFragment fragment);

    /**
     * The name says SettingsBackupFragment but the parameter is BackupSettingsFragment; Dagger
     * keys members injection on the parameter type, so the name only has to match
     * SettingsBackupFragmentInjector.
     */
    @Override
    public abstract void injectSettingsBackupFragment(BackupSettingsFragment fragment);

    @Override
    public abstract void injectSettingsGeneralFragment(SettingsGeneralFragment fragment);

    /**
     * Fills SettingsJobConfigFragment, which by sitting under ActivityC shares the settings
     * activity's scoped objects with its sibling settings fragments.
     */
    @Override
    public abstract void injectSettingsJobConfigFragment(SettingsJobConfigFragment fragment);

    /**
     * Exposed as FragmentComponentBuilder; FragmentComponentManager supplies the fragment before
     * calling build.
     */
    @Subcomponent.Builder
    public interface Builder extends FragmentComponentBuilder {
    }
  }

  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Bound as ViewWithFragmentComponentBuilder by ViewWithFragmentCBuilderModule, which only
     * FragmentC includes.
     */
    @Subcomponent.Builder
    public interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }
}
