/*
 * Writes three completed homework sessions into the app's Room database through
 * RoomHomeworkFlowRepository. It then builds GrowthViewModel over RoomGrowthRepository and waits
 * for its first ui state that has badges. The clock is fixed to one instant and the zone to
 * Asia/Shanghai, so the results do not depend on when the test runs. setUp swaps Main for an
 * UnconfinedTestDispatcher, and tearDown restores it and also closes the database.
 */
package com.valvonor.memorycard.feature.growth

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.valvonor.memorycard.core.data.EntitlementGate
import com.valvonor.memorycard.core.data.ReflectionDraft
import com.valvonor.memorycard.core.data.RoomGrowthRepository
import com.valvonor.memorycard.core.data.RoomHomeworkFlowRepository
import com.valvonor.memorycard.core.data.RoomStudentRepository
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
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The badge tab's progress for the sessions stored in the app's database. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GrowthViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val time = TimeProvider { Instant.parse("2026-03-02T02:00:00Z").toEpochMilli() }
    private val zone = Provider { ZoneId.of("Asia/Shanghai") }
    private val unpaid = object : EntitlementGate {
        override fun isPremium() = false
    }
    /**
     * Built through DatabaseModule in the Robolectric application context.
     */
    private val db = DatabaseModule.provideDatabase(context)

    @Before fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())

    @After fun tearDown() {
        Dispatchers.resetMain()
        db.close()
    }

    @Test fun badgeProgressFollowsTheCompletedSessions() = runBlocking {
        val flow = RoomHomeworkFlowRepository(db, time, zone, unpaid)
        for (name in listOf("数学", "语文", "英语")) {
            // createSubject can return null, and !! stops the test there if it does. Each subject
            // gets one session, completed with its goal met and one gain entry that is left out of
            // review.
            val session = flow.ensureSession(flow.createSubject(name, "")!!.id)
            flow.completeSession(session.id, goalCompleted = true, entries = listOf(ReflectionDraft("$name 收获", EntryKind.GAIN, inReview = false)))
        }
        val vm = GrowthViewModel(RoomGrowthRepository(db, time, zone), time, zone, Dispatchers.Unconfined, unpaid, RoomStudentRepository(db, time))

        // Waits up to 5 seconds for the first state whose badges are loaded.
        val badges = withTimeout(5_000) { vm.ui.first { it.badges != null } }.badges!!

        // Three subjects of four give the closest habit badge; writing three summaries counts toward 10.
        assertEquals(3, badges.metrics.summaryCount)
        assertEquals("all_subjects", badges.nextBadge?.id)
        assertEquals(1, badges.nextBadge!!.remaining(badges.metrics))
        assertEquals(false, badges.allLit)
    }
}
