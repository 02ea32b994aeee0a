/*
 * Runs backup export and restore end to end on a Room database under Robolectric. Because the view
 * model's results arrive asynchronously, each test polls its ui state with until() rather than
 * relying on the test dispatcher. The first test exports a zip and shares it through the
 * FileProvider, wipes local data, picks the shared URI back, peeks at its content, confirms, and
 * checks the restored rows. The second test feeds a file that is not a zip and expects Unreadable.
 * Both check that no import.zip is left in the cache.
 */
package com.valvonor.memorycard.feature.settings

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.valvonor.memorycard.core.data.EntitlementGate
import com.valvonor.memorycard.core.data.RoomAccountEraser
import com.valvonor.memorycard.core.data.RoomBackupRepository
import com.valvonor.memorycard.core.data.RoomExamDueClampGate
import com.valvonor.memorycard.core.data.RoomStudentRepository
import com.valvonor.memorycard.core.data.RoomSubjectRepository
import com.valvonor.memorycard.core.data.TimeProvider
import com.valvonor.memorycard.core.data.WorkManagerReviewReminderScheduler
import com.valvonor.memorycard.core.data.di.DatabaseModule
import com.valvonor.memorycard.core.model.LearnerStage
import java.io.File
import java.time.LocalDate
import java.time.ZoneId
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Backup export and restore through BackupViewModel, the Room backup repository and
 * AndroidBackupFileGateway with the app's FileProvider (authority and paths from the manifest).
 */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BackupViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Wall-clock time shared by the repositories.
     */
    private val time = TimeProvider { System.currentTimeMillis() }
    private val zone = Provider { ZoneId.of("Asia/Shanghai") }
    /**
     * An entitlement gate that always reports non-premium, passed to RoomExamDueClampGate.
     */
    private val unpaid = object : EntitlementGate {
        override fun isPremium() = false
    }
    /**
     * Database from the app's own module, closed in tearDown.
     */
    private val db = DatabaseModule.provideDatabase(context)
    private val students = RoomStudentRepository(db, time)
    private val subjects = RoomSubjectRepository(db, time)
    private val gateway = AndroidBackupFileGateway(context)
    /**
     * The last argument supplies a fixed date, which shows up in the exported file name.
     */
    private val model = BackupViewModel(
        RoomBackupRepository(db, time),
        gateway,
        RoomExamDueClampGate(db, time, zone, unpaid),
        WorkManagerReviewReminderScheduler(context, db, time, zone),
        { LocalDate.of(2026, 3, 2) },
    )

    @Before
    fun setUp() {
        Dispatchers.setMain(UnconfinedTestDispatcher())
        // Initialised only when it is not set up yet, because WorkManager.initialize throws if
        // called a second time in the process.
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
        // The provider as the manifest declares it (authority, grantUriPermissions, file_paths).
        val provider = context.packageManager.resolveContentProvider("${context.packageName}.fileprovider", PackageManager.GET_META_DATA)
        // Creates the FileProvider with the resolved provider info so content URIs under the app's
        // authority can be opened in the test.
        Robolectric.buildContentProvider(FileProvider::class.java).create(provider)
    }

    @After
    fun tearDown() {
        Dispatchers.resetMain()
        db.close()
    }

    /**
     * Polls every 20 ms until the condition holds and fails with the given label after 10 seconds.
     */
    private fun until(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    @Test
    fun sharedBackupZipImportsBack() = runBlocking {
        students.createStudent("小明", LearnerStage.JUNIOR, 25)
        subjects.createSubject("数学", "coral")

        // Export runs asynchronously; share is set once the zip is ready.
        model.exportForShare()
        until("export") { model.ui.value.share != null }
        val share = model.ui.value.share!!
        // The file name is the backup prefix followed by the fixed date from the view model's
        // clock.
        assertEquals("溪语记忆卡备份-2026-03-02.zip", share.fileName)
        assertTrue(share.contentUri.startsWith("content://${context.packageName}.fileprovider/backups/"))
        // Wiping local data first proves that the rows found later come from the zip.
        RoomAccountEraser(db).wipeAllLocalData()
        assertNull(students.observeStudent().first())

        // The shared content URI is picked again, as a file app hands it back.
        model.onBackupFilePicked(share.contentUri)
        // Picking a file only peeks: it sets pendingImportPath and the parsed document, and
        // confirmImport does the restore.
        until("peek") { model.ui.value.pendingImportPath != null }
        assertEquals("小明", model.ui.value.pendingImportDocument?.student?.name)
        model.confirmImport()
        until("import") { model.ui.value.imported }

        assertEquals("小明", students.observeStudent().first()?.name)
        assertEquals(listOf("数学"), subjects.observeAll().first().map { it.name })
        assertNull(model.ui.value.error)
        // The copied import file is removed after the restore.
        assertFalse(File(context.cacheDir, "backups/import.zip").exists())
    }

    @Test
    fun pickedFileThatIsNoBackupIsUnreadable() {
        // A text file named with a .zip suffix in the backup cache directory, shared through the
        // same provider.
        val junk = File(BackupCache.dir(context.cacheDir), "notes.zip").apply { writeText("not a zip") }

        model.onBackupFilePicked(gateway.shareContentUri(junk))
        until("error") { model.ui.value.error != null }

        assertEquals(BackupError.Unreadable, model.ui.value.error)
        // After a failed read there is no pending import and no leftover import copy.
        assertNull(model.ui.value.pendingImportPath)
        assertFalse(File(context.cacheDir, "backups/import.zip").exists())
    }
}
