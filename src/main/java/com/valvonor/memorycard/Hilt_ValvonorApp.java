package com.valvonor.memorycard;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The generated base class of the @HiltAndroidApp annotated ValvonorApp. Without the Gradle plugin,
 * ValvonorApp extends it directly.
 */
public abstract class Hilt_ValvonorApp extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  // The singleton component is built lazily, on the first generatedComponent() call.
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerValvonorApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_ValvonorApp.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  // Members are injected before super.onCreate, so the subclass's onCreate sees its fields set.
  @CallSuper
  @Override
  public void onCreate() {
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      injected = true;
      // This is a known unsafe cast, but is safe in the only correct use case:
      // ValvonorApp extends Hilt_ValvonorApp
      ((ValvonorApp_GeneratedInjector) generatedComponent()).injectValvonorApp(UnsafeCasts.<ValvonorApp>unsafeCast(this));
    }
  }
}
