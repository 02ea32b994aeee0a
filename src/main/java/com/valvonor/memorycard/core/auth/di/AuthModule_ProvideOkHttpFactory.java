/*
 * Supplies the OkHttpClient from AuthModule's no-argument provideOkHttp. create returns one shared
 * factory from a holder class. Each get invokes the module method anew and fails on a null return.
 */
package com.valvonor.memorycard.core.auth.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AuthModule_ProvideOkHttpFactory implements Factory<OkHttpClient> {
  @Override
  public OkHttpClient get() {
    return provideOkHttp();
  }

  public static AuthModule_ProvideOkHttpFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OkHttpClient provideOkHttp() {
    return Preconditions.checkNotNullFromProvides(AuthModule.INSTANCE.provideOkHttp());
  }

  private static final class InstanceHolder {
    static final AuthModule_ProvideOkHttpFactory INSTANCE = new AuthModule_ProvideOkHttpFactory();
  }
}
