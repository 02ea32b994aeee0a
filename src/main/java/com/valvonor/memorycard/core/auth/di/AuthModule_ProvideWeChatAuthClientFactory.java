/*
 * Builds the WeChatAuthClient from an Android Context and an AuthConfig. Both providers are
 * resolved on every get call and forwarded to AuthModule's provideWeChatAuthClient. The client it
 * returns is one of the four inputs that the AuthRepository factory requests.
 */
package com.valvonor.memorycard.core.auth.di;

import android.content.Context;

import com.valvonor.memorycard.core.auth.AuthConfig;
import com.valvonor.memorycard.core.auth.WeChatAuthClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AuthModule_ProvideWeChatAuthClientFactory implements Factory<WeChatAuthClient> {
  private final Provider<Context> ctxProvider;

  private final Provider<AuthConfig> cfgProvider;

  private AuthModule_ProvideWeChatAuthClientFactory(Provider<Context> ctxProvider,
      Provider<AuthConfig> cfgProvider) {
    this.ctxProvider = ctxProvider;
    this.cfgProvider = cfgProvider;
  }

  @Override
  public WeChatAuthClient get() {
    // Resolves the Context before the AuthConfig. If the module method returns null,
    // checkNotNullFromProvides throws a NullPointerException.
    return provideWeChatAuthClient(ctxProvider.get(), cfgProvider.get());
  }

  public static AuthModule_ProvideWeChatAuthClientFactory create(Provider<Context> ctxProvider,
      Provider<AuthConfig> cfgProvider) {
    return new AuthModule_ProvideWeChatAuthClientFactory(ctxProvider, cfgProvider);
  }

  public static WeChatAuthClient provideWeChatAuthClient(Context ctx, AuthConfig cfg) {
    return Preconditions.checkNotNullFromProvides(AuthModule.INSTANCE.provideWeChatAuthClient(ctx, cfg));
  }
}
