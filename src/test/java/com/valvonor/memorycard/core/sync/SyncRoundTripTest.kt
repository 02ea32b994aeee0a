/*
 * Each install is an inner Install object with its own Room database, SyncDao, AuthRepository and
 * SyncEngine. The engine is built from a shadow store, an OkHttp transport, a photo syncer, a
 * reconciler, an exam clamp gate and a reminder scheduler. A test signs an install in, writes rows
 * straight through the DAO and runs sync rounds, so data moves from one install's database to
 * StandInBackend and down into the other's. Every Install adds itself to installs, so tearDown can
 * close each database before it cancels the shared scope, closes the backend and deletes the temp
 * directory.
 */
package com.valvonor.memorycard.core.sync

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.valvonor.memorycard.core.auth.AuthConfig
import com.valvonor.memorycard.core.auth.AuthRepository
import com.valvonor.memorycard.core.auth.PlaintextTokenCipher
import com.valvonor.memorycard.core.auth.RealWeChatAuthClient
import com.valvonor.memorycard.core.auth.SessionStore
import com.valvonor.memorycard.core.auth.StandInBackend
import com.valvonor.memorycard.core.auth.di.AuthModule
import com.valvonor.memorycard.core.data.EntitlementGate
import com.valvonor.memorycard.core.data.RoomExamDueClampGate
import com.valvonor.memorycard.core.data.TimeProvider
import com.valvonor.memorycard.core.data.ValvonorDatabase
import com.valvonor.memorycard.core.data.ValvonorMigrations
import com.valvonor.memorycard.core.data.WorkManagerReviewReminderScheduler
import com.valvonor.memorycard.core.data.entity.ReflectionPhotoEntity
import com.valvonor.memorycard.core.data.entity.SubjectEntity
import java.io.File
import java.time.ZoneId
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Two installs of one account sync through the backend stand-in with the app's SyncEngine, each on
 * its own Room database and its own signed-in session (tokens stored with PlaintextTokenCipher, as
 * Robolectric has no Android Keystore).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SyncRoundTripTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val backend = StandInBackend()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val dir = File.createTempFile("sync", "").apply { delete(); mkdirs() }
    private val config = AuthConfig(wechatAppId = "wx-test", baseUrl = backend.baseUrl)
    private val http = AuthModule.provideOkHttp()
    private val time = TimeProvider { System.currentTimeMillis() }
    private val zone = Provider<ZoneId> { ZoneId.of("Asia/Shanghai") }
    /**
     * A gate that always answers not premium, handed to RoomExamDueClampGate.
     */
    private val unpaid = object : EntitlementGate {
        override fun isPremium() = false
    }
    private val installs = ArrayList<Install>()

    init {
        // Runs in the constructor, so WorkManager is set up before any Install creates its
        // WorkManagerReviewReminderScheduler.
        WorkManager.initialize(context, Configuration.Builder().build())
    }

    private inner class Install(name: String) {
        /**
         * The database and preferences files are named after name, so two installs in one test
         * never share storage; every migration in ValvonorMigrations.ALL is registered with the
         * builder.
         */
        val db: ValvonorDatabase = Room.databaseBuilder(context, ValvonorDatabase::class.java, File(dir, "$name.db").path)
            .addMigrations(*ValvonorMigrations.ALL).build()
        val dao = db.syncDao()
        private val auth: AuthRepository = AuthModule.provideAuthRepository(
            RealWeChatAuthClient(context, config.wechatAppId),
            AuthModule.provideAuthClient(http, AuthModule.provideJson(), config),
            AuthModule.provideSyncApiClient(http, AuthModule.provideJson(), config),
            SessionStore(PreferenceDataStoreFactory.create(scope = scope) { File(dir, "$name.preferences_pb") }, PlaintextTokenCipher()),
        )
        private val engine: SyncRoundRunner = run {
            // One ShadowStore is shared by the engine and ShadowOwnership, and one transport is
            // shared by the engine and PhotoSyncer.
            val shadow = ShadowStore(dao)
            val transport = OkHttpSyncTransport(http, config)
            SyncEngine(
                db, dao, shadow, ShadowOwnership(shadow), transport, PhotoSyncer(dao, transport), SingletonReconciler(db, time),
                RoomExamDueClampGate(db, time, zone, unpaid), WorkManagerReviewReminderScheduler(context, db, time, zone), time,
            )
        }

        suspend fun signIn(phone: String) {
            auth.sendSmsCode(phone)
            auth.loginWithPhone(phone, backend.smsCode(phone))
        }

        /** One round as SyncManager runs it once the gate is open. */
        suspend fun sync(): SyncRoundResult {
            val accountId = auth.fetchServerIdentity().accountId
            // The device id comes from this Install object's hashCode. The !! turns a null from
            // withAccessToken into a NullPointerException, so sync must only follow signIn.
            return auth.withAccessToken { token -> engine.runRound(token, "device-${hashCode()}", accountId) }!!
        }

        /**
         * single() throws unless exactly one stored subject has that id.
         */
        suspend fun subjectName(id: String) = dao.getSubjects(listOf(id)).single().name

        init {
            // This init comes after every property initializer, so installs only ever holds
            // installs whose database and engine were built.
            installs += this
        }
    }

    @After
    fun tearDown() {
        installs.forEach { it.db.close() }
        scope.cancel()
        backend.close()
        dir.deleteRecursively()
    }

    @Test
    fun pushedRowsAndPhotoReachAFreshInstallAndTheLastWriterWins() = runBlocking {
        val photo = ByteArray(2048) { (it * 31).toByte() }
        val first = Install("first").apply { signIn("13600000001") }
        first.dao.putSubject(SubjectEntity(id = "math", updatedAt = 1_000, deletedAt = null, name = "数学"))
        first.dao.putPhoto(ReflectionPhotoEntity(id = "p1", updatedAt = 1_000, deletedAt = null, imageData = photo))
        assertEquals(1, first.sync().photosUploaded)

        // The same phone signs fresh into the same account, so its first round pulls what first
        // pushed.
        val fresh = Install("fresh").apply { signIn("13600000001") }
        fresh.sync()
        assertEquals("数学", fresh.subjectName("math"))
        assertArrayEquals(photo, fresh.dao.photoBytes("p1"))

        // Both installs edit the same row and the older edit reaches the server first: the later edit
        // is kept over the pulled older one, pushed, and then wins on both installs.
        first.dao.putSubject(SubjectEntity(id = "math", updatedAt = 3_000, deletedAt = null, name = "数学（新）"))
        fresh.dao.putSubject(SubjectEntity(id = "math", updatedAt = 2_000, deletedAt = null, name = "数学（旧）"))
        // Trace: fresh pushes its edit at 2000; first pulls it but keeps its own edit at 3000 and
        // pushes that; fresh's last round pulls the 3000 edit, so both installs show the newer
        // name.
        fresh.sync()
        first.sync()
        fresh.sync()
        assertEquals("数学（新）", fresh.subjectName("math"))
        assertEquals("数学（新）", first.subjectName("math"))
    }
}
