/*
 * Runs sign-in flows end to end over HTTP against the stubs/backend.py process: SMS login,
 * password reset and login, phone binding, and 401 handling around token refresh. JUnit builds a
 * fresh instance for each test, so each test gets its own backend, DataStore directory and
 * coroutine scope. tearDown cancels the scope, stops the process and deletes the directory.
 * Assertions read both the repository's authState and the session stored in SessionStore, so they
 * check what was persisted as well as what the repository reports.
 */
package com.valvonor.memorycard.core.auth

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import com.valvonor.memorycard.core.auth.di.AuthModule
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Sign-in against the backend stand-in through DefaultAuthRepository, AuthClient, SyncApiClient and
 * SessionStore as AuthModule wires them. Tokens are stored with PlaintextTokenCipher: Robolectric has
 * no Android Keystore, which KeystoreTokenCipher needs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AuthFlowTest {
    private val backend = StandInBackend()
    /**
     * The DataStore below runs its work in this scope, and tearDown cancels it before the
     * directory is deleted.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * createTempFile reserves a unique name, and delete plus mkdirs turns that name into an empty
     * directory.
     */
    private val dir = File.createTempFile("auth", "").apply { delete(); mkdirs() }
    private val session = SessionStore(
        PreferenceDataStoreFactory.create(scope = scope) { File(dir, "auth_session.preferences_pb") },
        PlaintextTokenCipher(),
    )
    /**
     * Built through the same AuthModule provider functions the app uses, with only the base URL
     * pointing at the local backend.
     */
    private val repository: AuthRepository = run {
        val config = AuthConfig(wechatAppId = "wx-test", baseUrl = backend.baseUrl)
        val http = AuthModule.provideOkHttp()
        val json = AuthModule.provideJson()
        AuthModule.provideAuthRepository(
            RealWeChatAuthClient(ApplicationProvider.getApplicationContext(), config.wechatAppId),
            AuthModule.provideAuthClient(http, json, config),
            AuthModule.provideSyncApiClient(http, json, config),
            session,
        )
    }

    @After
    fun tearDown() {
        scope.cancel()
        backend.close()
        dir.deleteRecursively()
    }

    private suspend fun signInBySms(phone: String) {
        assertEquals(SmsSendResult.Sent, repository.sendSmsCode(phone))
        // The code is read from the backend's test endpoint, so login needs no real SMS.
        assertEquals(PhoneLoginResult.Success, repository.loginWithPhone(phone, backend.smsCode(phone)))
    }

    @Test
    fun smsSignInThenTokenRefresh() = runBlocking {
        // With nothing stored yet, restore leaves authState at LoggedOut.
        repository.restore()
        assertEquals(AuthState.LoggedOut, repository.authState.value)
        signInBySms("13800000001")
        assertEquals(AuthState.LoggedIn(needsReauth = false), repository.authState.value)
        val before = session.observeSession().first()!!

        // The access token ends on the server: the next call gets 401, refreshes once and retries.
        backend.post("/_test/expire-tokens", """{"phone":"13800000001","refresh":false}""")
        // The expire call used refresh false, so only the access token is rejected and the
        // refresh-and-retry path can succeed. rejectedRefreshSignsOut sends true instead.
        val identity = repository.fetchServerIdentity()

        assertEquals("138****0001", identity.phoneMasked)
        // A successful refresh must replace the refresh token held in SessionStore.
        assertNotEquals(before.refreshToken, session.observeSession().first()!!.refreshToken)
        assertEquals(BoundMethods(setOf("phone"), complete = true), repository.observeBoundMethods().first())
        assertEquals(AuthState.LoggedIn(needsReauth = false), repository.authState.value)
    }

    @Test
    fun wrongSmsCodeIsRejected() = runBlocking {
        repository.restore()
        repository.sendSmsCode("13800000002")
        // Each digit is shifted up by one, with 9 wrapping to 0, so every position differs while
        // the length stays the same. For example, 1239 becomes 2340.
        val wrong = backend.smsCode("13800000002").map { if (it == '9') '0' else it + 1 }.joinToString("")

        assertEquals(PhoneLoginResult.WrongCode, repository.loginWithPhone("13800000002", wrong))
        assertEquals(AuthState.LoggedOut, repository.authState.value)
        // A rejected code must leave no session stored.
        assertNull(session.observeSession().first())
    }

    @Test
    fun passwordSignIn() = runBlocking {
        // This test has no restore call. resetPasswordAndLogin, given a fresh SMS code, both sets
        // the password and signs in.
        repository.sendSmsCode("13800000003")
        val code = backend.smsCode("13800000003")
        assertEquals(SetPasswordResult.Success, repository.resetPasswordAndLogin("13800000003", code, "secret-42"))
        // Logging out first means both password attempts start from a signed-out state.
        repository.logout()

        // Off by one character from the real password, so WrongCredentials must be told apart from
        // Success.
        assertEquals(PasswordLoginResult.WrongCredentials, repository.loginWithPassword("13800000003", "secret-43"))
        assertEquals(PasswordLoginResult.Success, repository.loginWithPassword("13800000003", "secret-42"))
        assertEquals(AuthState.LoggedIn(needsReauth = false), repository.authState.value)
        assertEquals(true, repository.observeAccountCredentials().first().hasPassword)
    }

    @Test
    fun bindPhoneToCurrentAccount() = runBlocking {
        signInBySms("13800000004")
        // The code is sent to the new number while the first account is still signed in.
        repository.sendSmsCode("13900000005")

        assertEquals(BindMethodOutcome.Bound, repository.bindPhone("13900000005", backend.smsCode("13900000005")))
        assertEquals("139****0005", repository.fetchServerIdentity().phoneMasked)
        // A phone held by another account is a conflict, never a success.
        signInBySms("13800000006")
        // After signing in as a second account, binding the number already bound above must come
        // back as Conflict.
        repository.sendSmsCode("13900000005")
        assertEquals(BindMethodOutcome.Conflict, repository.bindPhone("13900000005", backend.smsCode("13900000005")))
    }

    @Test
    fun rejectedRefreshSignsOut() = runBlocking {
        repository.restore()
        signInBySms("13800000007")
        backend.post("/_test/expire-tokens", """{"phone":"13800000007","refresh":true}""")

        // Once the refresh itself is refused, fetchServerIdentity must throw
        // UnauthorizedException. Returning normally reaches fail.
        try {
            repository.fetchServerIdentity()
            fail("a rejected refresh must surface as 401")
        } catch (_: UnauthorizedException) {
        }
        // After the refused refresh the state only flags needsReauth. enforceSessionExpiry is what
        // signs out, clears the stored session and sets the expired flag.
        assertEquals(AuthState.LoggedIn(needsReauth = true), repository.authState.value)
        repository.enforceSessionExpiry()

        assertEquals(AuthState.LoggedOut, repository.authState.value)
        assertTrue(repository.observeSessionExpired().first())
        assertNull(session.observeSession().first())
    }
}
