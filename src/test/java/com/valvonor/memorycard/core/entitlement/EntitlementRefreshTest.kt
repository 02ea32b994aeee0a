/*
 * Signs a phone account into StandInBackend with the app's auth wiring, then drives
 * EntitlementRefresher and reads each result back through RealEntitlementGate. Both DataStores
 * live in one temporary directory and run on one IO scope. tearDown cancels that scope before it
 * closes the backend and deletes the directory. Between refreshes, the backend's entitlements are
 * replaced through its /_test/entitlements endpoint, so the gate is shown following the latest
 * server answer: closed, then open, then closed again.
 */
package com.valvonor.memorycard.core.entitlement

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import com.valvonor.memorycard.core.auth.AuthConfig
import com.valvonor.memorycard.core.auth.PlaintextTokenCipher
import com.valvonor.memorycard.core.auth.RealWeChatAuthClient
import com.valvonor.memorycard.core.auth.SessionStore
import com.valvonor.memorycard.core.auth.StandInBackend
import com.valvonor.memorycard.core.auth.di.AuthModule
import com.valvonor.memorycard.core.data.EntitlementGate
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Entitlement refresh against the backend stand-in, read back through RealEntitlementGate. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EntitlementRefreshTest {
    private val backend = StandInBackend()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * createTempFile reserves a unique name; deleting that file and making a directory under the
     * same name gives each test instance a fresh folder.
     */
    private val dir = File.createTempFile("entitlement", "").apply { delete(); mkdirs() }

    @After
    fun tearDown() {
        scope.cancel()
        backend.close()
        dir.deleteRecursively()
    }

    @Test
    fun unpaidAnswerKeepsPremiumClosed() = runBlocking {
        val config = AuthConfig(wechatAppId = "wx-test", baseUrl = backend.baseUrl)
        val http = AuthModule.provideOkHttp()
        val json = AuthModule.provideJson()
        val auth = AuthModule.provideAuthRepository(
            RealWeChatAuthClient(ApplicationProvider.getApplicationContext(), config.wechatAppId),
            AuthModule.provideAuthClient(http, json, config),
            AuthModule.provideSyncApiClient(http, json, config),
            SessionStore(PreferenceDataStoreFactory.create(scope = scope) { File(dir, "auth.preferences_pb") }, PlaintextTokenCipher()),
        )
        // The code passed to loginWithPhone is read from the backend only after sendSmsCode has
        // asked for one for the same phone.
        auth.sendSmsCode("13700000001")
        auth.loginWithPhone("13700000001", backend.smsCode("13700000001"))
        val prefs = DataStoreEntitlementPrefs(PreferenceDataStoreFactory.create(scope = scope) { File(dir, "entitlement.preferences_pb") })
        val refresher = EntitlementRefresher(AuthRepositoryTokenSource(auth), EntitlementApiClient(http, json, config), prefs)
        val gate = RealEntitlementGate(prefs, { System.currentTimeMillis() }, scope)

        refresher.refresh()
        // With no entitlement on the server, the first refresh saves an expiry of 0 millis, and
        // the gate must then report not premium.
        assertEquals(0L, gate.observeExpiresAtMillis().first())
        awaitPremium(gate, false)

        // Paid on the server: the next refresh opens the gate; unpaid again closes it.
        backend.post("/_test/entitlements", """{"phone":"13700000001","entitlements":[{"product":"premium","expiresAt":"2999-01-01T00:00:00Z","source":"test"}]}""")
        refresher.refresh()
        awaitPremium(gate, true)
        backend.post("/_test/entitlements", """{"phone":"13700000001","entitlements":[]}""")
        refresher.refresh()
        awaitPremium(gate, false)
    }

    /** RealEntitlementGate reads the saved snapshot through its own collector, so it lags the save a little. */
    private suspend fun awaitPremium(gate: EntitlementGate, expected: Boolean) = withTimeout(5_000) {
        // Checks every 20 ms; withTimeout fails the test if the gate has not reached the expected
        // value within 5 seconds.
        while (gate.isPremium() != expected) delay(20)
    }
}
