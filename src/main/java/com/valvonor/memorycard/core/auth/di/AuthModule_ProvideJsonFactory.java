/*
 * Supplies the Json instance from AuthModule's no-argument provideJson. create returns a single
 * shared factory kept in a holder class. Each get calls the module method again and rejects a null
 * result.
 */
package com.valvonor.memorycard.core.auth.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.serialization.json.Json;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AuthModule_ProvideJsonFactory implements Factory<Json> {
  @Override
  public Json get() {
    return provideJson();
  }

  public static AuthModule_ProvideJsonFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Json provideJson() {
    return Preconditions.checkNotNullFromProvides(AuthModule.INSTANCE.provideJson());
  }

  private static final class InstanceHolder {
    static final AuthModule_ProvideJsonFactory INSTANCE = new AuthModule_ProvideJsonFactory();
  }
}
