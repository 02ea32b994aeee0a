/*
 * Wires the sign-in and sync stack into the app-wide singleton graph. AuthClient and SyncApiClient
 * share one OkHttpClient and one Json instance. The preferences DataStore and the token cipher are
 * passed into SessionStore. DefaultAuthRepository then combines the WeChat client, both HTTP
 * clients and the session store. Every provider here is @Singleton, so each consumer in the graph
 * gets the same instance.
 */
package com.valvonor.memorycard.core.auth.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.valvonor.memorycard.core.auth.AuthClient
import com.valvonor.memorycard.core.auth.AuthConfig
import com.valvonor.memorycard.core.auth.AuthRepository
import com.valvonor.memorycard.core.auth.DefaultAuthRepository
import com.valvonor.memorycard.core.auth.KeystoreTokenCipher
import com.valvonor.memorycard.core.auth.RealWeChatAuthClient
import com.valvonor.memorycard.core.auth.SessionStore
import com.valvonor.memorycard.core.auth.SyncApiClient
import com.valvonor.memorycard.core.auth.TokenCipher
import com.valvonor.memorycard.core.auth.WeChatAuthClient
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient

@Module
@InstallIn(SingletonComponent::class)
object AuthModule {
    /**
     * With a single client, auth and sync requests share one connection pool and dispatcher.
     */
    @Provides @Singleton
    fun provideOkHttp(): OkHttpClient = OkHttpClient()

    /**
     * ignoreUnknownKeys lets decoding succeed when a response carries fields the local models do
     * not declare.
     */
    @Provides @Singleton
    fun provideJson(): Json = Json { ignoreUnknownKeys = true }

    /**
     * Exposes the file-level delegate, so this unqualified DataStore is always backed by the
     * "auth_session" file.
     */
    @Provides @Singleton
    fun provideAuthDataStore(@ApplicationContext ctx: Context): DataStore<Preferences> = ctx.authDataStore

    @Provides @Singleton
    fun provideTokenCipher(): TokenCipher = KeystoreTokenCipher()

    @Provides @Singleton
    fun provideSessionStore(ds: DataStore<Preferences>, cipher: TokenCipher) = SessionStore(ds, cipher)

    @Provides @Singleton
    fun provideAuthClient(http: OkHttpClient, json: Json, cfg: AuthConfig) = AuthClient(http, json, cfg)

    @Provides @Singleton
    fun provideSyncApiClient(http: OkHttpClient, json: Json, cfg: AuthConfig) = SyncApiClient(http, json, cfg)

    /**
     * The WeChat app id is read from AuthConfig once, when this singleton is first created.
     */
    @Provides @Singleton
    fun provideWeChatAuthClient(@ApplicationContext ctx: Context, cfg: AuthConfig): WeChatAuthClient =
        RealWeChatAuthClient(ctx, cfg.wechatAppId)

    @Provides @Singleton
    fun provideAuthRepository(
        wechat: WeChatAuthClient,
        auth: AuthClient,
        sync: SyncApiClient,
        session: SessionStore,
    ): AuthRepository = DefaultAuthRepository(wechat, auth, sync, session)
}
