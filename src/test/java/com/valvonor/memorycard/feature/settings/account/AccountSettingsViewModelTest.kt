/*
 * Runs AccountSettingsViewModel against an AuthRepository built from AuthModule that talks over
 * HTTP to StandInBackend, plus a Room database and three DataStore files in a temporary directory.
 * Tests sign in by phone using the code the backend exposes, then drive the view model and poll
 * its state flows with until(), because its network work finishes off the test thread. They cover
 * replacing a bound phone, a conflict with a number held by another account, and revoking other
 * sessions. They also cover account deletion, which either wipes local data and signs out or, with
 * the server unreachable, leaves everything in place.
 */
package com.valvonor.memorycard.feature.settings.account

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import com.valvonor.memorycard.core.auth.AuthConfig
import com.valvonor.memorycard.core.auth.AuthRepository
import com.valvonor.memorycard.core.auth.AuthState
import com.valvonor.memorycard.core.auth.PhoneLoginResult
import com.valvonor.memorycard.core.auth.PlaintextTokenCipher
import com.valvonor.memorycard.core.auth.RealWeChatAuthClient
import com.valvonor.memorycard.core.auth.SessionStore
import com.valvonor.memorycard.core.auth.StandInBackend
import com.valvonor.memorycard.core.auth.WeChatAvailability
import com.valvonor.memorycard.core.auth.di.AuthModule
import com.valvonor.memorycard.core.data.ConsentAgeBand
import com.valvonor.memorycard.core.data.DataStoreConsentPrefs
import com.valvonor.memorycard.core.data.RoomAccountEraser
import com.valvonor.memorycard.core.data.RoomStudentRepository
import com.valvonor.memorycard.core.data.TimeProvider
import com.valvonor.memorycard.core.data.di.DatabaseModule
import com.valvonor.memorycard.core.model.LearnerStage
import com.valvonor.memorycard.core.sync.DataStoreSyncPrefs
import com.valvonor.memorycard.feature.settings.R
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The account section's view model over the app's own auth, data and sync classes, signed in against
 * the backend stand-in (tokens kept with PlaintextTokenCipher: Robolectric has no Android Keystore).
 */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AccountSettingsViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val backend = StandInBackend()
    /**
     * Scope for the DataStore instances; the SupervisorJob keeps one failing child from cancelling
     * the others, and tearDown cancels the whole scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * createTempFile reserves a unique name, and deleting that file and creating a directory in
     * its place gives a fresh folder, which is removed in tearDown.
     */
    private val dir = File.createTempFile("account", "").apply { delete(); mkdirs() }
    /**
     * The auth stack is pointed at the backend's base URL; both the HTTP and the sync client share
     * one OkHttp instance.
     */
    private val auth: AuthRepository = run {
        val config = AuthConfig(wechatAppId = "wx-test", baseUrl = backend.baseUrl)
        val http = AuthModule.provideOkHttp()
        AuthModule.provideAuthRepository(
            RealWeChatAuthClient(context, config.wechatAppId),
            AuthModule.provideAuthClient(http, AuthModule.provideJson(), config),
            AuthModule.provideSyncApiClient(http, AuthModule.provideJson(), config),
            SessionStore(PreferenceDataStoreFactory.create(scope = scope) { File(dir, "auth.preferences_pb") }, PlaintextTokenCipher()),
        )
    }
    private val db = DatabaseModule.provideDatabase(context)
    private val students = RoomStudentRepository(db, TimeProvider { System.currentTimeMillis() })
    /**
     * Each DataStore writes its own file inside dir, so deleting dir in tearDown removes all of
     * their state.
     */
    private val syncPrefs = DataStoreSyncPrefs(PreferenceDataStoreFactory.create(scope = scope) { File(dir, "sync.preferences_pb") })
    private val consentPrefs = DataStoreConsentPrefs(PreferenceDataStoreFactory.create(scope = scope) { File(dir, "consent.preferences_pb") })
    /**
     * Counts calls of the diagnostics-clearing lambda handed to the view model, so a test can wait
     * for that step and check it ran or did not.
     */
    private var diagnosticsCleared = 0

    @Before fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())

    @After
    fun tearDown() {
        Dispatchers.resetMain()
        db.close()
        scope.cancel()
        backend.close()
        dir.deleteRecursively()
    }

    /**
     * Requests a code, then logs in with the code the backend reports for that number, failing the
     * test unless the result is Success.
     */
    private suspend fun signIn(phone: String) {
        auth.sendSmsCode(phone)
        assertEquals(PhoneLoginResult.Success, auth.loginWithPhone(phone, backend.smsCode(phone)))
    }

    /**
     * Each call builds a new view model over the same auth, database and preference stores.
     */
    private fun model() = AccountSettingsViewModel(
        auth, RoomAccountEraser(db), syncPrefs, consentPrefs, { diagnosticsCleared++ }, WeChatAvailability(false),
    )

    /** Waits for the work the view model hands to the network. */
    private fun until(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /**
     * Runs the bind-phone input steps in order: phone, send, wait for the code-sent message, then
     * code and submit. code is a lambda so it is read only after the send has finished.
     */
    private fun AccountSettingsViewModel.enterPhoneAndCode(phone: String, code: () -> String) {
        onBindPhoneChange(phone)
        onBindSendCode()
        until("code sent") { bindState.value.messageRes == R.string.bind_msg_code_sent }
        onBindCodeChange(code())
        onBindSubmit()
    }

    @Test
    fun replacePhoneThenConflictThenRevokeSessions() = runBlocking {
        signIn("13800000011")
        // Another account already holds this number.
        auth.sendSmsCode("13700000013")
        // Posting straight to /auth/phone logs a second account in with this number without going
        // through auth, so the signed-in session stays on the first account.
        backend.post("/auth/phone", """{"phone":"13700000013","code":"${backend.smsCode("13700000013")}"}""")
        val vm = model()
        // Waits until the fetched bound methods report the phone as bound.
        until("bound methods") { vm.bound.value.boundState(LoginMethod.PHONE) == true }

        // A bound phone asks before it is replaced.
        vm.openBindPhone()
        // A phone is already bound, so opening the sheet starts at CONFIRM_REPLACE, and only
        // confirmReplace moves it to INPUT.
        assertEquals(AccountSettingsViewModel.BindStage.CONFIRM_REPLACE, vm.bindState.value.stage)
        vm.confirmReplace()
        assertEquals(AccountSettingsViewModel.BindStage.INPUT, vm.bindState.value.stage)
        vm.enterPhoneAndCode("13900000012") { backend.smsCode("13900000012") }
        until("bound") { vm.bindState.value.closed }
        // The server masks the number as its first three digits, four stars and its last four.
        assertEquals("139****0012", auth.fetchServerIdentity().phoneMasked)

        vm.openBindPhone()
        vm.confirmReplace()
        vm.enterPhoneAndCode("13700000013") { backend.smsCode("13700000013") }
        // Binding the number owned by the other account shows the conflict message, keeps the
        // sheet at INPUT and leaves the bound phone unchanged.
        until("conflict") { vm.bindState.value.messageRes == R.string.bind_msg_conflict_phone }
        assertEquals(AccountSettingsViewModel.BindStage.INPUT, vm.bindState.value.stage)
        assertEquals("139****0012", auth.fetchServerIdentity().phoneMasked)
        vm.closeBindSheet()

        vm.openRevokeSessions()
        assertTrue(vm.revokeState.value.confirming)
        vm.confirmRevokeSessions()
        // The revoke result arrives asynchronously, so the test waits for any message before
        // checking which one it is.
        until("revoked") { vm.revokeState.value.messageRes != null }
        assertEquals(R.string.account_revoke_sessions_done, vm.revokeState.value.messageRes)
        // This device got a fresh pair and stays signed in.
        assertEquals("139****0012", auth.fetchServerIdentity().phoneMasked)
        vm.dismissRevokeSessions()
        // Dismissing returns the revoke state to its default value.
        assertEquals(AccountSettingsViewModel.RevokeSessionsState(), vm.revokeState.value)
    }

    /**
     * Writes a student, turns sync on and records consent, so each local store has something for
     * deletion to erase.
     */
    private suspend fun localAccountData() {
        students.createStudent("小明", LearnerStage.JUNIOR, 25)
        syncPrefs.setEnabled(true)
        // Uses whichever age band comes first in the enum; the band itself is not asserted.
        consentPrefs.recordConsent(ConsentAgeBand.entries.first(), guardianConsent = true)
    }

    @Test
    fun deleteAccountErasesLocalDataAndSignsOut() = runBlocking {
        signIn("13800000021")
        localAccountData()

        val vm = model()
        // The page fetches the identity on entry; a delete racing that call would see its refresh rejected.
        until("identity fetched") { vm.bound.value.complete }
        vm.deleteAccount()
        // Clearing the diagnostics residue is the last step of the chain.
        until("chain done") { diagnosticsCleared == 1 }

        // After deletion the user is logged out, no student remains, sync is off, the consented
        // version reads 0, and the backend no longer finds the account.
        assertEquals(AuthState.LoggedOut, auth.authState.value)
        assertFalse(students.hasStudent().first())
        assertFalse(syncPrefs.observeEnabled().first())
        assertEquals(0, consentPrefs.observeConsentedPolicyVersion().first())
        assertTrue(runCatching { backend.account("13800000021") }.isFailure)
    }

    @Test
    fun failedServerDeleteKeepsLocalDataAndSession() = runBlocking {
        signIn("13800000031")
        localAccountData()
        // Closing the backend before deleting makes the server call fail.
        backend.close()

        val vm = model()
        vm.deleteAccount()
        until("failure shown") { vm.deleteFailed.value }

        // A failed delete only sets deleteFailed: the session stays logged in, local data is kept
        // and the diagnostics step never runs.
        assertEquals(AuthState.LoggedIn(needsReauth = false), auth.authState.value)
        assertTrue(students.hasStudent().first())
        assertTrue(syncPrefs.observeEnabled().first())
        assertEquals(0, diagnosticsCleared)
    }
}
