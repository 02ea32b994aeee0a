/*
 * Tests, under Robolectric, that editing a finished session on the detail screen and saving it
 * stores the new entry text, entry kind and focus time. A homework flow repository creates a
 * subject, then opens and completes a session with one reflection entry. A stats repository on the
 * same database feeds the view model, which finds the session through its saved-state argument.
 * The test waits for loading to end, edits the draft, saves, waits for the saved state and reads
 * the session back.
 */
package com.valvonor.memorycard.feature.stats

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.valvonor.memorycard.core.data.EntitlementGate
import com.valvonor.memorycard.core.data.ReflectionDraft
import com.valvonor.memorycard.core.data.RoomHomeworkFlowRepository
import com.valvonor.memorycard.core.data.RoomStatsRepository
import com.valvonor.memorycard.core.data.TimeProvider
import com.valvonor.memorycard.core.data.di.DatabaseModule
import com.valvonor.memorycard.core.model.EntryKind
import java.time.Instant
import java.time.ZoneId
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The session detail page's edit and save, over the app's database and [RoomStatsRepository]. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SessionDetailViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * A fixed clock gives the created session repeatable timestamps.
     */
    private val time = TimeProvider { Instant.parse("2026-03-02T02:00:00Z").toEpochMilli() }
    private val unpaid = object : EntitlementGate {
        override fun isPremium() = false
    }
    private val db = DatabaseModule.provideDatabase(context)

    /**
     * With an unconfined Main dispatcher, view model coroutines on Dispatchers.Main run at once on
     * the test thread.
     */
    @Before fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())

    @After fun tearDown() {
        Dispatchers.resetMain()
        // Each test instance opens its own database, so it is closed here.
        db.close()
    }

    @Test fun editedEntryAndFocusTimeAreSaved() = runBlocking {
        val flow = RoomHomeworkFlowRepository(db, time, Provider { ZoneId.of("Asia/Shanghai") }, unpaid)
        // createSubject returns a nullable subject; !! fails the test if none is created.
        val session = flow.ensureSession(flow.createSubject("数学", "")!!.id)
        flow.completeSession(session.id, goalCompleted = true, entries = listOf(ReflectionDraft("约分", EntryKind.GAIN, inReview = false)))
        val repository = RoomStatsRepository(db, time)
        // The session id reaches the view model through its argument key.
        val vm = SessionDetailViewModel(repository, SavedStateHandle(mapOf(SessionDetailViewModel.ARG_SESSION_ID to session.id)))
        // Waits at most 5 s for loading to end, so a stuck load fails instead of hanging.
        withTimeout(5_000) { vm.ui.first { !it.isLoading } }

        vm.enterEdit()
        // single() fails unless the draft holds exactly the one completed entry.
        val entry = vm.ui.value.draft!!.entries.single()
        vm.updateText(entry.localId, "分数先约分")
        vm.setKind(entry.localId, EntryKind.QUESTION)
        // Stored in seconds: 40 * 60 = 2400.
        vm.setFocusMinutes(40)
        vm.save()
        val saved = withTimeout(5_000) { vm.ui.first { it.justSaved } }

        assertFalse(saved.isEditing)
        val stored = repository.loadSessionForEdit(session.id)!!
        assertEquals(40 * 60, stored.focusSeconds)
        assertEquals("分数先约分", stored.entries.single().text)
        assertEquals(EntryKind.QUESTION, stored.entries.single().kind)
        // The shown detail must equal what the repository reloads.
        assertEquals(stored, saved.detail)
    }
}
