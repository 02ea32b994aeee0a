/*
 * Assembles the AuthRepository from four collaborators: a WeChatAuthClient, an AuthClient, a
 * SyncApiClient and a SessionStore. get resolves their providers in that order and forwards them
 * to AuthModule's provideAuthRepository, whose result must be non-null. Other AuthModule methods
 * build two of these inputs: the AuthClient and SyncApiClient come from an OkHttpClient, Json and
 * AuthConfig. A further method builds the SessionStore from a DataStore and TokenCipher.
 */
package com.valvonor.memorycard.core.auth.di;

import com.valvonor.memorycard.core.auth.AuthClient;
import com.valvonor.memorycard.core.auth.AuthRepository;
import com.valvonor.memorycard.core.auth.SessionStore;
import com.valvonor.memorycard.core.auth.SyncApiClient;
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
public final class AuthModule_ProvideAuthRepositoryFactory implements Factory<AuthRepository> {
  private final Provider<WeChatAuthClient> wechatProvider;

  private final Provider<AuthClient> authProvider;

  private final Provider<SyncApiClient> syncProvider;

  private final Provider<SessionStore> sessionProvider;

  private AuthModule_ProvideAuthRepositoryFactory(Provider<WeChatAuthClient> wechatProvider,
      Provider<AuthClient> authProvider, Provider<SyncApiClient> syncProvider,
      Provider<SessionStore> sessionProvider) {
    this.wechatProvider = wechatProvider;
    this.authProvider = authProvider;
    this.syncProvider = syncProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public AuthRepository get() {
    // All four providers are resolved before the module method runs. A failure while building any
    // collaborator surfaces here, and no repository is created.
    return provideAuthRepository(wechatProvider.get(), authProvider.get(), syncProvider.get(), sessionProvider.get());
  }

  public static AuthModule_ProvideAuthRepositoryFactory create(
      Provider<WeChatAuthClient> wechatProvider, Provider<AuthClient> authProvider,
      Provider<SyncApiClient> syncProvider, Provider<SessionStore> sessionProvider) {
    return new AuthModule_ProvideAuthRepositoryFactory(wechatProvider, authProvider, syncProvider, sessionProvider);
  }

  public static AuthRepository provideAuthRepository(WeChatAuthClient wechat, AuthClient auth,
      SyncApiClient sync, SessionStore session) {
    // A null return from the module method becomes a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(AuthModule.INSTANCE.provideAuthRepository(wechat, auth, sync, session));
  }
}
