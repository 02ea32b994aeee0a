/*
 * Drives HomeworkFlowViewModel through a whole pomodoro flow and through leaving and returning to
 * the app. FakeRepo records what the view model writes, and the mutable now clock is advanced by
 * hand. The view model reads time only through the { now } lambda, so moving now and then calling
 * refreshTick, onRestTick or onAppForeground stands for elapsed time without waiting. Effects such
 * as alarms arrive on vm.effects, which each test collects into a list from backgroundScope so the
 * collector is cancelled when runTest ends.
 */
package com.valvonor.memorycard.feature.homework

import androidx.lifecycle.SavedStateHandle
import com.valvonor.memorycard.core.algorithm.CompletionResult
import com.valvonor.memorycard.core.algorithm.GrowthOutcome
import com.valvonor.memorycard.core.algorithm.GrowthSnapshot
import com.valvonor.memorycard.core.algorithm.HomeworkPhase
import com.valvonor.memorycard.core.algorithm.SessionSnapshot
import com.valvonor.memorycard.core.data.FlowSession
import com.valvonor.memorycard.core.data.HomeworkFlowRepository
import com.valvonor.memorycard.core.data.ReflectionDraft
import com.valvonor.memorycard.core.data.SubjectInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

@OptIn(ExperimentalCoroutinesApi::class)
class HomeworkFlowViewModelTest {
    /**
     * Repository fake that returns the given session from ensureSession and a fixed subject, and
     * stores the goal, focus seconds, pomodoro count, break minutes and completion arguments in
     * public fields for the assertions. The pomodoro length is fixed at 25 minutes and the alarm
     * sound at alarm_harp, and the expected numbers in the tests depend on both.
     */
    private class FakeRepo(private val session: FlowSession) : HomeworkFlowRepository {
        var goal = ""
        var focusSeconds = 0
        var pomodoros = 0
        /**
         * Starts at 5 and is overwritten only by saveBreakMinutes, so a later value of 10 proves
         * the chosen break was persisted.
         */
        var breakMinutes = 5
        var completed: Pair<Boolean?, List<ReflectionDraft>>? = null
        val outcome = GrowthOutcome(xpGained = 10, didLevelUp = false, newLevel = 1, newStreak = 1, newlyUnlockedBadges = emptyList())
        override suspend fun ensureSession(subjectId: String) = session
        override suspend fun loadSubject(subjectId: String) = SubjectInfo(subjectId, "数学", "gold", "📐")
        override suspend fun loadAllSubjectNames() = listOf("数学")
        override suspend fun loadTodaySessions(subjectId: String) = emptyList<SessionSnapshot>()
        override suspend fun discardEmptySession(sessionId: String) = Unit
        override suspend fun loadActiveSubjects() = emptyList<SubjectInfo>()
        override suspend fun createSubject(name: String, colorKey: String): SubjectInfo? = null
        override suspend fun saveGoal(sessionId: String, goalText: String) { goal = goalText }
        override suspend fun addFocusSeconds(sessionId: String, delta: Int) { focusSeconds += delta }
        override suspend fun markReachedReflection(sessionId: String) = Unit
        override suspend fun appendSpark(sessionId: String, text: String) = Unit
        override suspend fun bumpPomodoroCount(sessionId: String) { pomodoros++ }
        override suspend fun loadPomodoroMinutes() = 25
        override suspend fun loadBreakMinutes() = breakMinutes
        override suspend fun saveBreakMinutes(minutes: Int) { breakMinutes = minutes }
        override suspend fun loadAvatarStyle() = "tree"
        override suspend fun loadAlarmSoundId() = "alarm_harp"
        override suspend fun completeSession(sessionId: String, goalCompleted: Boolean?, entries: List<ReflectionDraft>): CompletionResult {
            completed = goalCompleted to entries
            return CompletionResult(GrowthSnapshot(), outcome, null)
        }
    }

    /**
     * Test clock in epoch millis; only the amounts the tests add to it matter.
     */
    private var now = 1_000_000L

    @Before fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())
    @After fun tearDown() = Dispatchers.resetMain()

    /**
     * The SavedStateHandle carries the subject id under the view model's own ARG_SUBJECT_ID key,
     * so the fake subject math is loaded.
     */
    private fun viewModel(repo: FakeRepo) =
        HomeworkFlowViewModel(repo, { now }, SavedStateHandle(mapOf(HomeworkFlowViewModel.ARG_SUBJECT_ID to "math")))

    @Test
    fun pomodoroThenBreakThenFinishWithReflectionReachesTheReward() = runTest {
        val repo = FakeRepo(FlowSession("s1", focusSeconds = 0, reachedReflection = false, goalText = ""))
        val vm = viewModel(repo)
        val effects = mutableListOf<PomodoroEffect>()
        // Collects on an unconfined dispatcher that shares testScheduler, so each emitted effect
        // is in the list before the next statement runs.
        backgroundScope.launch(UnconfinedTestDispatcher(testScheduler)) { vm.effects.toList(effects) }
        assertEquals(HomeworkPhase.BEFORE, vm.ui.value.phase)
        // subjectName joins the fake subject's emoji and its name with a space.
        assertEquals("📐 数学", vm.ui.value.subjectName)

        // start
        vm.onGoalChange("第三章习题")
        vm.beginPomodoro()
        assertEquals("第三章习题", repo.goal)
        assertEquals(HomeworkPhase.DURING, vm.ui.value.phase)
        assertTrue(vm.ui.value.isRunning)

        // pomodoro end: the alarm rings and the round is booked
        now += 25 * 60_000L
        vm.refreshTick()
        assertEquals(PomodoroDialog.EndEyeBreak, vm.ui.value.pomodoroDialog)
        assertEquals(PomodoroEffect.PlayAlarm("alarm_harp"), effects.last())
        assertEquals(1500, repo.focusSeconds)
        assertEquals(1, repo.pomodoros)

        // break of 10 minutes, saved as the next default
        vm.dismissEndEyeBreak()
        vm.chooseBreak()
        vm.pickBreakMinutes(10)
        vm.startRest()
        assertTrue(vm.ui.value.isResting)
        assertEquals(10, repo.breakMinutes)
        // Advancing exactly the 10 minutes of the break lets onRestTick see the rest as finished
        // and raise RestEndPrompt.
        now += 10 * 60_000L
        vm.onRestTick()
        assertEquals(PomodoroDialog.RestEndPrompt, vm.ui.value.pomodoroDialog)

        // finish: goal recall, then reflection and completion
        vm.endRestThenFinish()
        assertEquals(PomodoroDialog.GoalPrompt, vm.ui.value.pomodoroDialog)
        vm.goalCompleted(true)
        assertEquals(HomeworkPhase.AFTER, vm.ui.value.phase)
        // The AFTER phase starts with a single entry, whose id is read from the state to fill it.
        vm.updateEntryText(vm.ui.value.entries.single().id, "分式方程要验根")
        vm.complete()
        // completed holds the goalCompleted flag and the drafts passed to completeSession.
        val (goalDone, drafts) = repo.completed!!
        assertEquals(true, goalDone)
        assertEquals(listOf("分式方程要验根"), drafts.map { it.text })
        assertEquals(HomeworkPhase.REWARD, vm.ui.value.phase)
        assertEquals(repo.outcome, vm.ui.value.rewardOutcome)
    }

    @Test
    fun leavingTheAppSchedulesTheAlarmForWhatIsLeftAndReturningCancelsIt() = runTest {
        val repo = FakeRepo(FlowSession("s1", focusSeconds = 0, reachedReflection = false, goalText = ""))
        val vm = viewModel(repo)
        val effects = mutableListOf<PomodoroEffect>()
        backgroundScope.launch(UnconfinedTestDispatcher(testScheduler)) { vm.effects.toList(effects) }
        vm.beginPomodoro()
        // Five minutes into a 25-minute round 20 minutes remain, so the background alarm is
        // scheduled 20 × 60 = 1200 seconds ahead.
        now += 5 * 60_000L

        vm.onAppBackground()
        assertEquals(PomodoroEffect.ScheduleAlarm(20 * 60, "alarm_harp"), effects.last())
        // One minute away: returning cancels the alarm, records 60 seconds in awayDurations, and
        // focusSeconds becomes 6 × 60 = 360 because the away minute still counts as focus time.
        now += 60_000L
        vm.onAppForeground()
        assertEquals(PomodoroEffect.CancelAlarm, effects.last())
        assertEquals(listOf(60), vm.ui.value.awayDurations)
        assertEquals(6 * 60, repo.focusSeconds)
    }
}
