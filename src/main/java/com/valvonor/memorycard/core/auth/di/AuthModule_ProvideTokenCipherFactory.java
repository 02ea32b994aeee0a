/*
 * Supplies the TokenCipher from AuthModule's no-argument provideTokenCipher and rejects a null
 * result. create hands back one shared factory held in a holder class. Each get invokes the module
 * method again rather than caching a cipher.
 */
package com.valvonor.memorycard.core.auth.di;

import com.valvonor.memorycard.core.auth.TokenCipher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AuthModule_ProvideTokenCipherFactory implements Factory<TokenCipher> {
  @Override
  public TokenCipher get() {
    return provideTokenCipher();
  }

  public static AuthModule_ProvideTokenCipherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TokenCipher provideTokenCipher() {
    return Preconditions.checkNotNullFromProvides(AuthModule.INSTANCE.provideTokenCipher());
  }

  private static final class InstanceHolder {
    static final AuthModule_ProvideTokenCipherFactory INSTANCE = new AuthModule_ProvideTokenCipherFactory();
  }
}
