/*
 * Defines the app's dependency graph as a tree of Dagger components whose lifetimes follow Android
 * scopes. SingletonC is the root, with ServiceC and ActivityRetainedC under it; ActivityC and
 * ViewModelC sit under ActivityRetainedC, FragmentC and ViewC under ActivityC, and
 * ViewWithFragmentC under FragmentC. A parent knows of a child only through a small module that
 * declares the child as a subcomponent and binds its Builder to Hilt's generic builder type.
 * Hilt's component managers then fetch that builder through entry-point interfaces the parent
 * implements. Bindings flow downward only: a child sees everything its ancestors provide, and a
 * parent sees nothing of its children.
 */
package com.valvonor.memorycard;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import com.valvonor.memorycard.core.auth.di.AuthModule;
import com.valvonor.memorycard.core.data.AccountEraserModule;
import com.valvonor.memorycard.core.data.ReviewReminderWorker_HiltModule;
import com.valvonor.memorycard.core.data.di.DatabaseModule;
import com.valvonor.memorycard.core.data.di.DispatchersModule;
import com.valvonor.memorycard.core.data.di.RepositoryModule;
import com.valvonor.memorycard.core.diagnostics.di.DiagnosticsModule;
import com.valvonor.memorycard.core.entitlement.di.EntitlementModule;
import com.valvonor.memorycard.core.entitlement.di.EntitlementProvidesModule;
import com.valvonor.memorycard.core.sync.di.SyncModule;
import com.valvonor.memorycard.core.sync.di.SyncProvidesModule;
import com.valvonor.memorycard.core.update.di.UpdateModule;
import com.valvonor.memorycard.core.update.di.UpdateProvidesModule;
import com.valvonor.memorycard.di.AppModule;
import com.valvonor.memorycard.feature.cards.CardDetailViewModel_HiltModules;
import com.valvonor.memorycard.feature.cards.MemoryCardListViewModel_HiltModules;
import com.valvonor.memorycard.feature.growth.GrowthViewModel_HiltModules;
import com.valvonor.memorycard.feature.home.AddQuizPromptViewModel_HiltModules;
import com.valvonor.memorycard.feature.home.HomeViewModel_HiltModules;
import com.valvonor.memorycard.feature.home.ResolveQuestionViewModel_HiltModules;
import com.valvonor.memorycard.feature.homework.BackfillViewModel_HiltModules;
import com.valvonor.memorycard.feature.homework.HomeworkFlowViewModel_HiltModules;
import com.valvonor.memorycard.feature.homework.PomodoroPlatformEntryPoint;
import com.valvonor.memorycard.feature.homework.QuickNoteViewModel_HiltModules;
import com.valvonor.memorycard.feature.homework.SubjectPickerViewModel_HiltModules;
import com.valvonor.memorycard.feature.importcards.ImportGroupsViewModel_HiltModules;
import com.valvonor.memorycard.feature.importcards.ImportViewModel_HiltModules;
import com.valvonor.memorycard.feature.leech.LeechViewModel_HiltModules;
import com.valvonor.memorycard.feature.login.CloudRestoreViewModel_HiltModules;
import com.valvonor.memorycard.feature.login.LoginViewModel_HiltModules;
import com.valvonor.memorycard.feature.login.PasswordLoginViewModel_HiltModules;
import com.valvonor.memorycard.feature.login.PhoneLoginViewModel_HiltModules;
import com.valvonor.memorycard.feature.login.SetPasswordViewModel_HiltModules;
import com.valvonor.memorycard.feature.onboarding.OnboardingViewModel_HiltModules;
import com.valvonor.memorycard.feature.review.ReviewViewModel_HiltModules;
import com.valvonor.memorycard.feature.selfstudy.SelfStudyDeckViewModel_HiltModules;
import com.valvonor.memorycard.feature.selfstudy.SelfStudyPickerViewModel_HiltModules;
import com.valvonor.memorycard.feature.settings.AboutViewModel_HiltModules;
import com.valvonor.memorycard.feature.settings.BackupViewModel_HiltModules;
import com.valvonor.memorycard.feature.settings.ExamManagementViewModel_HiltModules;
import com.valvonor.memorycard.feature.settings.ManageSubjectsViewModel_HiltModules;
import com.valvonor.memorycard.feature.settings.ProfileViewModel_HiltModules;
import com.valvonor.memorycard.feature.settings.RecycleBinViewModel_HiltModules;
import com.valvonor.memorycard.feature.settings.SettingsViewModel_HiltModules;
import com.valvonor.memorycard.feature.settings.SyncSettingsViewModel_HiltModules;
import com.valvonor.memorycard.feature.settings.account.AccountSettingsViewModel_HiltModules;
import com.valvonor.memorycard.feature.settings.di.SettingsModule;
import com.valvonor.memorycard.feature.stats.MasteryViewModel_HiltModules;
import com.valvonor.memorycard.feature.stats.SessionDetailViewModel_HiltModules;
import com.valvonor.memorycard.feature.stats.StatsViewModel_HiltModules;
import com.valvonor.memorycard.update.UpdateHostViewModel_HiltModules;
import com.valvonor.memorycard.wxapi.WXEntryActivity_GeneratedInjector;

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
import dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import jakarta.inject.Singleton;

/**
 * Holds only nested types, and Dagger forms the real components from their annotations, so the
 * module and interface lists here decide what each scope can provide and inject. The root
 * SingletonC also implements the application's injector and PomodoroPlatformEntryPoint, through
 * which code that is not injected can pull app-wide bindings. It carries both the jakarta and the
 * javax Singleton annotations, so bindings scoped with either annotation can be installed there.
 */
public final class ValvonorApp_HiltComponents {
  /**
   * Private and empty so the holder is never instantiated; only its nested declarations matter.
   */
  private ValvonorApp_HiltComponents() {
  }

  /**
   * A component whose lifetime is the life of the application.
   */
  @Component(
      modules = {
        AccountEraserModule.class,
        AppModule.class,
        ApplicationContextModule.class,
        AuthModule.class,
        DatabaseModule.class,
        DiagnosticsModule.class,
        DispatchersModule.class,
        EntitlementModule.class,
        EntitlementProvidesModule.class,
        HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
        HiltWrapper_WorkerFactoryModule.class,
        ActivityRetainedCBuilderModule.class,
        ServiceCBuilderModule.class,
        RepositoryModule.class,
        ReviewReminderWorker_HiltModule.class,
        SettingsModule.class,
        SyncModule.class,
        SyncProvidesModule.class,
        UpdateModule.class,
        UpdateProvidesModule.class
      }
  )
  @Singleton
  @javax.inject.Singleton
  public abstract static class SingletonC implements ValvonorApp_GeneratedInjector,
      PomodoroPlatformEntryPoint,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * A component whose lifetime is the life of the service.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent,
      GeneratedComponent {
    /**
     * ServiceComponentManager obtains this builder through SingletonC's
     * ServiceComponentBuilderEntryPoint, using the ServiceComponentBuilder binding from
     * ServiceCBuilderModule, to create a component for a service. ServiceC lists no modules, so a
     * service can inject only what SingletonC provides plus what this builder binds.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is the life of the activity with retained lifecycle.
   */
  @Subcomponent(
      modules = {
        ActivityCBuilderModule.class,
        ViewModelCBuilderModule.class,
        HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
        HiltWrapper_ActivitySavedStateHandleModule.class,
        AboutViewModel_HiltModules.KeyModule.class,
        AccountSettingsViewModel_HiltModules.KeyModule.class,
        AddQuizPromptViewModel_HiltModules.KeyModule.class,
        BackfillViewModel_HiltModules.KeyModule.class,
        BackupViewModel_HiltModules.KeyModule.class,
        CardDetailViewModel_HiltModules.KeyModule.class,
        CloudRestoreViewModel_HiltModules.KeyModule.class,
        ExamManagementViewModel_HiltModules.KeyModule.class,
        FocusDateViewModel_HiltModules.KeyModule.class,
        GrowthViewModel_HiltModules.KeyModule.class,
        HomeViewModel_HiltModules.KeyModule.class,
        HomeworkFlowViewModel_HiltModules.KeyModule.class,
        ImportEntryViewModel_HiltModules.KeyModule.class,
        ImportGroupsViewModel_HiltModules.KeyModule.class,
        ImportViewModel_HiltModules.KeyModule.class,
        LeechViewModel_HiltModules.KeyModule.class,
        LoginViewModel_HiltModules.KeyModule.class,
        ManageSubjectsViewModel_HiltModules.KeyModule.class,
        MasteryViewModel_HiltModules.KeyModule.class,
        MemoryCardListViewModel_HiltModules.KeyModule.class,
        OnboardingViewModel_HiltModules.KeyModule.class,
        PasswordLoginViewModel_HiltModules.KeyModule.class,
        PhoneLoginViewModel_HiltModules.KeyModule.class,
        ProfileViewModel_HiltModules.KeyModule.class,
        QuickNoteViewModel_HiltModules.KeyModule.class,
        RecycleBinViewModel_HiltModules.KeyModule.class,
        ResolveQuestionViewModel_HiltModules.KeyModule.class,
        ReviewViewModel_HiltModules.KeyModule.class,
        RootViewModel_HiltModules.KeyModule.class,
        SelfStudyDeckViewModel_HiltModules.KeyModule.class,
        SelfStudyPickerViewModel_HiltModules.KeyModule.class,
        SessionDetailViewModel_HiltModules.KeyModule.class,
        SetPasswordViewModel_HiltModules.KeyModule.class,
        SettingsViewModel_HiltModules.KeyModule.class,
        StatsViewModel_HiltModules.KeyModule.class,
        SubjectPickerViewModel_HiltModules.KeyModule.class,
        SyncSettingsViewModel_HiltModules.KeyModule.class,
        UpdateHostViewModel_HiltModules.KeyModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // This builder is reached through SingletonC's ActivityRetainedComponentBuilderEntryPoint, and
    // the retained component survives re-creation of the activity, so the SavedStateHandle module
    // and the ViewModel key modules above outlive single activity instances. Each KeyModule adds
    // its ViewModel class to the key set that HiltViewModelFactory checks when deciding whether
    // Hilt builds a requested ViewModel. A ViewModel therefore needs an entry both in this list
    // and in the matching BindsModule list of ViewModelC.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is the life of the activity.
   */
  @Subcomponent(
      modules = {
        HiltWrapper_ActivityModule.class,
        HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
        FragmentCBuilderModule.class,
        ViewCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      WXEntryActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Reached through ActivityRetainedC's ActivityComponentBuilderEntryPoint, so each activity
    // component is a child of its retained component and can use its bindings. ActivityC
    // implements the injectors for MainActivity and WXEntryActivity, plus the ViewModel factory
    // entry points through which those activities obtain Hilt-backed ViewModel factories.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is the life of the fragment.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Obtained through ActivityC's FragmentComponentBuilderEntryPoint. FragmentC installs only the
     * builder module for its ViewWithFragmentC child, so fragments see activity, retained and
     * singleton bindings. Its FragmentEntryPoint lets a fragment obtain a ViewModel factory.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is the life of the view.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent,
      GeneratedComponent {
    /**
     * Obtained through ActivityC's ViewComponentBuilderEntryPoint, for views attached directly to
     * an activity. ViewC has no modules, so it adds nothing beyond its ancestors and what the
     * builder binds.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is the life of a view hosted in a fragment.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Obtained through FragmentC's ViewWithFragmentComponentBuilderEntryPoint. This makes a view
     * inside a fragment a descendant of FragmentC rather than a sibling of ViewC, so it can also
     * use fragment bindings.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is the life of the ViewModel.
   */
  @Subcomponent(
      modules = {
        AboutViewModel_HiltModules.BindsModule.class,
        AccountSettingsViewModel_HiltModules.BindsModule.class,
        AddQuizPromptViewModel_HiltModules.BindsModule.class,
        BackfillViewModel_HiltModules.BindsModule.class,
        BackupViewModel_HiltModules.BindsModule.class,
        CardDetailViewModel_HiltModules.BindsModule.class,
        CloudRestoreViewModel_HiltModules.BindsModule.class,
        ExamManagementViewModel_HiltModules.BindsModule.class,
        FocusDateViewModel_HiltModules.BindsModule.class,
        GrowthViewModel_HiltModules.BindsModule.class,
        HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
        HomeViewModel_HiltModules.BindsModule.class,
        HomeworkFlowViewModel_HiltModules.BindsModule.class,
        ImportEntryViewModel_HiltModules.BindsModule.class,
        ImportGroupsViewModel_HiltModules.BindsModule.class,
        ImportViewModel_HiltModules.BindsModule.class,
        LeechViewModel_HiltModules.BindsModule.class,
        LoginViewModel_HiltModules.BindsModule.class,
        ManageSubjectsViewModel_HiltModules.BindsModule.class,
        MasteryViewModel_HiltModules.BindsModule.class,
        MemoryCardListViewModel_HiltModules.BindsModule.class,
        OnboardingViewModel_HiltModules.BindsModule.class,
        PasswordLoginViewModel_HiltModules.BindsModule.class,
        PhoneLoginViewModel_HiltModules.BindsModule.class,
        ProfileViewModel_HiltModules.BindsModule.class,
        QuickNoteViewModel_HiltModules.BindsModule.class,
        RecycleBinViewModel_HiltModules.BindsModule.class,
        ResolveQuestionViewModel_HiltModules.BindsModule.class,
        ReviewViewModel_HiltModules.BindsModule.class,
        RootViewModel_HiltModules.BindsModule.class,
        SelfStudyDeckViewModel_HiltModules.BindsModule.class,
        SelfStudyPickerViewModel_HiltModules.BindsModule.class,
        SessionDetailViewModel_HiltModules.BindsModule.class,
        SetPasswordViewModel_HiltModules.BindsModule.class,
        SettingsViewModel_HiltModules.BindsModule.class,
        StatsViewModel_HiltModules.BindsModule.class,
        SubjectPickerViewModel_HiltModules.BindsModule.class,
        SyncSettingsViewModel_HiltModules.BindsModule.class,
        UpdateHostViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // HiltViewModelFactory uses this builder to make one ViewModelC for each ViewModel it creates.
    // The BindsModule entries above put each ViewModel's binding into the map that the factory
    // reads through ViewModelFactoriesEntryPoint. Because ViewModelCBuilderModule is installed in
    // ActivityRetainedC, ViewModels can use retained and singleton bindings but nothing from
    // ActivityC or FragmentC.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Declares ServiceC as a child of the component that installs this module, here SingletonC,
   * which makes ServiceC.Builder injectable there.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Lets Hilt's service manager ask for the library type ServiceComponentBuilder without naming
     * ServiceC. Without it, SingletonC's service builder entry point would have no binding to
     * satisfy it.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Installed in SingletonC, which makes ActivityRetainedC a child of the root.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Satisfies ActivityRetainedComponentBuilder for SingletonC's
     * ActivityRetainedComponentBuilderEntryPoint by aliasing the concrete builder.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC rather than SingletonC, which places activity components below
   * the retained component.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * Exposes ActivityC.Builder as the ActivityComponentBuilder requested through
     * ActivityRetainedC's entry point.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Also installed in ActivityRetainedC, so ViewModelC is a sibling of ActivityC and not its
   * child.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * Provides the ViewModelComponentBuilder that HiltViewModelFactory needs to create each
     * ViewModel's component.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityC, making ViewC a child of the activity component.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Answers ViewComponentBuilder requests made through ActivityC's
     * ViewComponentBuilderEntryPoint.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityC, placing fragment components under the activity that hosts them.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Answers FragmentComponentBuilder requests made through ActivityC's
     * FragmentComponentBuilderEntryPoint.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed only in FragmentC, so a view component of this kind can be built only from a
   * fragment component.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Answers ViewWithFragmentComponentBuilder requests made through FragmentC's entry point.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }
}
