/*
 * Runs one homework focus session for a single subject through the HomeworkPhase stages, keeping
 * all screen state in one StateFlow and sending alarm work out as PomodoroEffect values. On
 * creation the subject id from the navigation arguments goes to start(), which loads settings, the
 * session and its saved sparks from the repository. It picks the phase with
 * HomeworkFlowLogic.resumePhase and, in DURING, restarts the pomodoro from the focus seconds
 * already saved. Time only advances when callers invoke refreshTick, onRestTick and the background
 * and foreground hooks; each reads a timer and projects it into ui. Unsaved focus seconds are
 * flushed through finalizeFocus before reflection and on lifecycle changes, and complete() saves
 * reflection drafts before REWARD is shown.
 */
package com.valvonor.memorycard.feature.homework

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvonor.memorycard.core.algorithm.BreakTimer
import com.valvonor.memorycard.core.algorithm.HomeworkFlowLogic
import com.valvonor.memorycard.core.algorithm.HomeworkPhase
import com.valvonor.memorycard.core.algorithm.LanternStyle
import com.valvonor.memorycard.core.algorithm.PomodoroTimer
import com.valvonor.memorycard.core.data.HomeworkFlowRepository
import com.valvonor.memorycard.core.data.ReflectionDraft
import com.valvonor.memorycard.core.data.TimeProvider
import com.valvonor.memorycard.core.model.EntryKind
import com.valvonor.memorycard.core.model.PomodoroAlarmSound
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.Instant
import java.util.UUID
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Holds the pomodoro timer, the break timer and several guard flags in plain fields, so these
 * methods are expected to run on the main thread alongside viewModelScope coroutines.
 */
@HiltViewModel
class HomeworkFlowViewModel @Inject constructor(
    private val repo: HomeworkFlowRepository,
    private val time: TimeProvider,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Every change goes through update with copy, so each method touches only its own fields and
     * keeps the rest of the state.
     */
    private val _ui = MutableStateFlow(HomeworkFlowUiState())
    val ui: StateFlow<HomeworkFlowUiState> = _ui.asStateFlow()

    // 结果页关闭的一次性信号：由 dismissReward() 发出，屏幕监听后出栈。CONFLATED：只关心最新一次。
    private val _finished = Channel<Unit>(Channel.CONFLATED)
    val finished: Flow<Unit> = _finished.receiveAsFlow()

    // 一次性副作用（播放 / 停止 / 调度 / 取消闹钟）。BUFFERED：按顺序逐条交付。
    private val _effects = Channel<PomodoroEffect>(Channel.BUFFERED)
    val effects: Flow<PomodoroEffect> = _effects.receiveAsFlow()
    /**
     * trySend does not suspend, so plain non-suspending handlers can request alarm work in the
     * order they call this.
     */
    private fun emit(e: PomodoroEffect) { _effects.trySend(e) }

    private var timer: PomodoroTimer? = null
    /**
     * Stays empty until the loading coroutine in start() assigns the id from ensureSession.
     */
    private var sessionId = ""
    private var pomodoroCount = 0
    /**
     * Overwritten by the repository value in start(); 25 and 5 only apply before that load
     * finishes.
     */
    private var pomodoroMinutes = 25
    private var breakMinutesPref = 5
    private var alarmSoundId: String = PomodoroAlarmSound.defaultSound.id   // 整个专注会话锁定一种番茄闹钟音
    /**
     * Guards the one-time full-pomodoro handling for the current timer; it is cleared when a timer
     * is created or resumed.
     */
    private var pomodoroFinished = false
    /**
     * null means no goal was asked about because the goal was blank; true or false come from the
     * GoalPrompt and ContinuePrompt answers. complete() passes it to completeSession.
     */
    private var capturedGoalCompleted: Boolean? = null

    // 灵感卡：专注中累计的小灵感（文本）。开始时随会话水合，新建时增量持久化；
    // 进反思时若还没有草稿，则一次性导入为卡片。
    private val pendingSparks = ArrayList<String>()

    // 休息计时，仅在休息期间存在。
    private var restTimer: BreakTimer? = null
    /**
     * Set when a break ends or is skipped so the end prompt is raised once per break; cleared by
     * startRest and exitRest.
     */
    private var restAlarmFired = false
    // 防重复发出 finished。
    private var dismissed = false
    // 防 complete() 重入；落盘失败后复位，允许重试。
    private var completing = false

    // 应用是否在后台。后台时不直接播放铃声。与前台状态相关，不进 ui。
    private var backgrounded = false

    // 满番茄时灵感卡正开着：推迟结束眼睛休息弹窗，等灵感卡关闭后再弹出。
    private var pendingEndEyeBreak = false

    // 导航参数键为 ARG_SUBJECT_ID，缺键即崩溃。
    init {
        // start runs synchronously here, so the reset state is in place before any collector reads
        // ui.
        val subjectId = requireNotNull(savedStateHandle.get<String>(ARG_SUBJECT_ID)) { "HomeworkFlowScreen 必须经 Routes.homework(subjectId) 进入" }
        start(subjectId)
    }

    /**
     * The lambda reads TimeProvider on every call, so timers measure elapsed wall time rather than
     * counting ticks.
     */
    private fun clock(): () -> Instant = { Instant.ofEpochMilli(time.nowMillis()) }

    /**
     * Fields reset at once, but ui keeps the default HomeworkFlowUiState until the loading
     * coroutine's update runs.
     */
    fun start(subjectId: String) {
        // 每次（首进或热重启）复位全部业务内存，保证干净起点
        _ui.value = HomeworkFlowUiState()
        timer = null
        restTimer = null
        pomodoroCount = 0
        pomodoroFinished = false
        restAlarmFired = false
        pendingEndEyeBreak = false
        capturedGoalCompleted = null
        pendingSparks.clear()
        completing = false
        dismissed = false
        backgrounded = false

        // The repository reads run one after another in this coroutine; the timer is only built
        // after pomodoroMinutes has been loaded.
        viewModelScope.launch {
            // 番茄时长是用户设置：一次性读取快照，整个会话都用它。
            // 休息时长取用户上次选择作为每轮「选时长」弹窗的初始值。
            pomodoroMinutes = repo.loadPomodoroMinutes()
            breakMinutesPref = repo.loadBreakMinutes()
            alarmSoundId = repo.loadAlarmSoundId()
            // 头像形象
            val avatarStyle = repo.loadAvatarStyle()
            val subject = repo.loadSubject(subjectId)
            val session = repo.ensureSession(subjectId)
            sessionId = session.id
            pomodoroCount = session.pomodoroCount
            pendingSparks.addAll(session.pendingSparks)   // 会话已存的灵感卡先入内存
            // The phase comes from whether reflection was reached and how many focus seconds were
            // saved.
            val phase = HomeworkFlowLogic.resumePhase(session.reachedReflection, session.focusSeconds)
            // An empty icon with name "Math" gives " Math", which trim turns into "Math"; a
            // missing subject gives an empty label.
            val label = subject?.let { "${it.iconEmoji} ${it.name}".trim() } ?: ""
            _ui.update {
                it.copy(
                    loading = false,
                    phase = phase,
                    subjectName = label,
                    subjectPlainName = subject?.name ?: "",
                    goalText = session.goalText,
                    timeText = "",
                    progress = 1.0,
                    isFinished = false,
                    showEyeReminder = false,
                    pickedBreakMinutes = breakMinutesPref,
                    sparkCount = pendingSparks.size,
                    avatarStyle = avatarStyle,
                )
            }
            // during：按已累计专注秒续点（支持热重启）
            if (phase == HomeworkPhase.DURING) {
                // The pomodoro length goes in as seconds, so 25 minutes is passed as 1500,
                // together with the saved focus seconds and pomodoro count.
                val secondsLeft = PomodoroTimer.resumedSeconds(session.focusSeconds, pomodoroCount, pomodoroMinutes * 60)
                startTimer(secondsLeft)
            } else {
                timer = null
            }
            // after：直接恢复反思页
            if (phase == HomeworkPhase.AFTER) enterReflection()
        }
    }

    // ---- before ----

    fun onGoalChange(text: String) = _ui.update { it.copy(goalText = text) }

    // 持久化目标，切入 during 并启动计时
    fun beginPomodoro() {
        viewModelScope.launch {
            // The goal is saved before the phase flips, so DURING is only shown once the save call
            // has returned.
            repo.saveGoal(sessionId, _ui.value.goalText)
            _ui.update { it.copy(phase = HomeworkPhase.DURING) }
            startTimer(seed = 0)     // 从 0 开始计时并投影首帧
        }
    }

    // 取消：丢弃尚未开始的空会话
    fun cancelBefore() {
        viewModelScope.launch { repo.discardEmptySession(sessionId) }
    }

    // ---- during ----

    private fun startTimer(seed: Int) {
        // A new timer is built each time with the loaded length and the shared clock.
        // pomodoroFinished is reset so this timer's first finish is handled.
        val t = PomodoroTimer(pomodoroMinutes, seed, clock())
        timer = t
        pomodoroFinished = false
        t.start()
        project()
    }

    fun togglePause() {
        val t = timer ?: return
        // One call both pauses and resumes, then projects so the UI shows the new running state.
        if (t.isRunning) t.pause() else t.start()
        project()
    }

    /**
     * Called per tick: refresh reads the clock, project copies the values into ui, then the finish
     * check runs.
     */
    fun refreshTick() {
        val t = timer ?: return
        t.refresh()
        project()
        maybeHandleFinish()   // 首次满番茄时处理一次，之后不再触发
    }

    private fun maybeHandleFinish() {
        val t = timer ?: return
        // Both conditions are needed so repeated ticks after the timer is full do not count the
        // pomodoro twice.
        if (t.isFinished && !pomodoroFinished) {
            pomodoroFinished = true
            onTimerFinished()
        }
    }

    private fun onTimerFinished() {
        // The in-memory count rises before project so litCaption, which reads pomodoroCount, shows
        // the new total at once.
        pomodoroCount += 1     // 本会话满番茄数 +1
        project()              // 立即更新 UI

        // 先把未入账的专注秒写库，再累加番茄数。
        viewModelScope.launch {
            // Leftover focus seconds are written before bumpPomodoroCount, inside the same
            // coroutine, so the two writes happen in that order.
            val remaining = timer?.takeUnsavedSeconds() ?: 0
            if (remaining > 0) repo.addFocusSeconds(sessionId, remaining)
            repo.bumpPomodoroCount(sessionId)
        }

        // While the spark card is open the end-of-pomodoro break is deferred; closeSpark triggers
        // it later through pendingEndEyeBreak.
        if (_ui.value.showSparkCapture) {
            // 灵感卡开着：暂不响铃也不弹眼睛休息，等灵感卡关闭再弹出
            pendingEndEyeBreak = true
        } else {
            startEndEyeBreak()
        }
    }
    /** 满番茄：前台响铃并弹结束眼睛休息弹窗；后台不响铃。由 onTimerFinished 直调或灵感卡关闭后延迟触发。 */
    private fun startEndEyeBreak() {
        // The dialog is set whether or not sound plays, so it is already showing when the app
        // comes back to the foreground.
        if (!backgrounded) emit(PomodoroEffect.PlayAlarm(alarmSoundId))
        _ui.update { it.copy(pomodoroDialog = PomodoroDialog.EndEyeBreak) }
    }

    /** 结束眼睛休息：停铃并进入记录选项。 */
    fun dismissEndEyeBreak() {
        // StopAlarm is sent even if nothing is playing; the same dismiss always moves on to the
        // FinishOrBreak choice.
        emit(PomodoroEffect.StopAlarm)
        _ui.update { it.copy(pomodoroDialog = PomodoroDialog.FinishOrBreak) }
    }

    /** 提前完成专注：暂停计时，落盘未入账秒后走目标回溯或直入反思。已满或无计时时不处理。 */
    fun finishWriting() {
        // Pausing before finalizeFocus means no more seconds build up between taking the unsaved
        // seconds and saving them.
        val t = timer ?: return
        if (t.isFinished) return
        t.pause()
        finalizeFocus { beginGoalRecallOrFinish() }
    }

    /** 记录选项「完成专注」→ 走目标回溯提示（无目标直进反思）。 */
    fun chooseFinish() {
        beginGoalRecallOrFinish()
    }

    /** 记录选项「选休息时长」→ 进休息时长滚轮（初始为上次选择）。 */
    fun chooseBreak() {
        // The wheel is reset to the last saved choice every time, dropping any value picked but
        // not confirmed.
        _ui.update { it.copy(pomodoroDialog = PomodoroDialog.BreakPicker, pickedBreakMinutes = breakMinutesPref) }
    }

    /** 滚轮选定休息时长（内存）。 */
    fun pickBreakMinutes(m: Int) = _ui.update { it.copy(pickedBreakMinutes = m) }

    /** 开始休息：持久化选择的时长，关记录弹窗、启动休息计时。 */
    fun startRest() {
        // The preference changes in memory at once and is saved in the background; the focus timer
        // is left as it is.
        val m = _ui.value.pickedBreakMinutes
        breakMinutesPref = m
        viewModelScope.launch { repo.saveBreakMinutes(m) }
        restAlarmFired = false
        restTimer = BreakTimer(m, clock()).also { it.start() }
        _ui.update { it.copy(pomodoroDialog = PomodoroDialog.None, isResting = true) }
        projectRest()
    }

    /** 休息 tick：仅回写剩余并检测归零，不碰专注累计与 bump。 */
    fun onRestTick() {
        // Only the break timer is refreshed here; focus seconds and the pomodoro count are not
        // touched during a break.
        val r = restTimer ?: return
        r.refresh()
        projectRest()
        if (r.isFinished && !restAlarmFired) onRestFinished()
    }

    private fun onRestFinished() {
        // Repeats the guard so a foreground return and a tick reaching zero together still raise
        // the prompt only once.
        if (restAlarmFired) return
        restAlarmFired = true
        // Cancelling first stops an alarm scheduled while in the background from also sounding for
        // this same break end.
        emit(PomodoroEffect.CancelAlarm)   // 取消可能残留的已调度闹钟，免重复响
        if (!backgrounded) emit(PomodoroEffect.PlayAlarm(alarmSoundId))    // 后台不响铃
        _ui.update { it.copy(pomodoroDialog = PomodoroDialog.RestEndPrompt) }
    }

    /** 跳过休息：暂停休息计时，直接弹休息结束提示（不响铃）。 */
    fun skipRest() {
        // Marking the alarm as fired stops a later tick or foreground return from ringing for the
        // skipped break.
        restAlarmFired = true
        restTimer?.pause()
        _ui.update { it.copy(pomodoroDialog = PomodoroDialog.RestEndPrompt) }
    }

    /** 结束休息 →「继续专注」：关闭休息态，续跑当前番茄或开始新番茄。 */
    fun endRestThenContinue() {
        emit(PomodoroEffect.StopAlarm)
        exitRest()
        continueStudying()
    }

    /** 结束休息 →「完成专注」：关闭休息态，走目标回溯或直入反思。 */
    fun endRestThenFinish() {
        emit(PomodoroEffect.StopAlarm)
        exitRest()
        beginGoalRecallOrFinish()
    }

    /** 退出休息态：停掉休息计时并取消已调度的闹钟，不碰专注计时。 */
    private fun exitRest() {
        // The timer is paused before being dropped; restAlarmFired is cleared so the next
        // startRest begins fresh.
        restTimer?.pause()
        restTimer = null
        restAlarmFired = false
        emit(PomodoroEffect.CancelAlarm)
        _ui.update { it.copy(isResting = false, pomodoroDialog = PomodoroDialog.None) }
    }

    /** 继续专注：当前番茄未满则续跑，否则开始新番茄。 */
    private fun continueStudying() {
        // An unfinished timer, such as one paused by finishWriting before the user chose to
        // continue, resumes where it stopped; a full or missing timer starts a new pomodoro from
        // zero.
        val t = timer
        if (t != null && !t.isFinished) {
            t.start()
            pomodoroFinished = false
            project()
        } else {
            // 已满或无计时：开始下一个番茄
            startTimer(seed = 0)
        }
        // isFinished is cleared here as well, because the resume branch does not set it.
        _ui.update { it.copy(pomodoroDialog = PomodoroDialog.None, isFinished = false) }
    }

    /** 目标回溯（GoalPrompt）或直入反思的公共入口。 */
    private fun beginGoalRecallOrFinish() {
        // A non-blank goal asks whether it was met; a blank goal goes straight to reflection with
        // goalCompleted left null.
        if (_ui.value.goalText.isNotBlank()) {
            _ui.update { it.copy(pomodoroDialog = PomodoroDialog.GoalPrompt) }
        } else {
            finishToReflection(goalCompleted = null)
        }
    }

    // 目标回溯弹窗的回应
    fun goalCompleted(done: Boolean) {
        // A "no" does not end the session: ContinuePrompt leads to chooseExit, which records
        // false, or chooseContinue, which resumes focus.
        if (done) {
            _ui.update { it.copy(pomodoroDialog = PomodoroDialog.None) }
            finishToReflection(true)
        } else {
            _ui.update { it.copy(pomodoroDialog = PomodoroDialog.ContinuePrompt) }
        }
    }

    fun chooseExit() {
        _ui.update { it.copy(pomodoroDialog = PomodoroDialog.None) }
        finishToReflection(false)
    }

    fun chooseContinue() {
        continueStudying()
    }

    // 收口：记下目标是否完成、停铃并取消闹钟、暂停计时，落盘未入账秒后进入反思。
    private fun finishToReflection(goalCompleted: Boolean?) {
        // The answer is stored for complete(); both alarm stop and cancel are sent because either
        // a ringing or a scheduled alarm may exist.
        capturedGoalCompleted = goalCompleted
        emit(PomodoroEffect.StopAlarm)
        emit(PomodoroEffect.CancelAlarm)
        timer?.pause()
        _ui.update { it.copy(pomodoroDialog = PomodoroDialog.None) }
        // enterReflection waits until the leftover focus seconds have been saved.
        finalizeFocus { enterReflection() }   // 等落盘完成后再进入反思
    }

    // 应用进后台：刷新计时、停铃；仍在计时则标记离开并调度到点闹钟，同时落盘未入账秒。
    fun onAppBackground() {
        // The flag is set first so any finish handling started while away skips playing sound.
        backgrounded = true
        // 休息中：刷新并投影休息计时，仍在走则调度到点闹钟。
        if (_ui.value.isResting) {
            restTimer?.refresh()
            projectRest()
            emit(PomodoroEffect.StopAlarm)
            val ru = restTimer
            if (ru != null && ru.isRunning && !ru.isFinished) {
                // The alarm is scheduled with the seconds left, so a break with 120 seconds to go
                // asks for an alarm 120 seconds later.
                emit(PomodoroEffect.ScheduleAlarm(ru.remainingSeconds, alarmSoundId))
            }
            return
        }
        val t = timer ?: return
        t.refresh()                              // 按墙钟刷新
        emit(PomodoroEffect.StopAlarm)
        // LanternStyle decides from the running and finished flags whether this absence is
        // recorded as time away.
        if (LanternStyle.shouldMarkAway(t.isRunning, t.isFinished)) {
            t.markAway()
            emit(PomodoroEffect.ScheduleAlarm(t.remainingSeconds, alarmSoundId))
        }
        // The empty block only flushes unsaved focus seconds to the repository.
        finalizeFocus { /* 仅落盘 */ }
        project()
    }

    // 回到前台：刷新计时、标记返回、取消到点闹钟，落盘未入账秒；若期间已满番茄则按满番茄处理。
    fun onAppForeground() {
        // 休息中回来：刷新休息计时、取消到点闹钟；已到时且尚未提醒则在此弹窗并响铃。
        if (_ui.value.isResting) {
            restTimer?.refresh()
            projectRest()
            emit(PomodoroEffect.CancelAlarm)
            val ru = restTimer
            // A break that ran out while away raises its end prompt here, since no tick arrived
            // during that time.
            if (ru != null && ru.isFinished && !restAlarmFired) onRestFinished()
            backgrounded = false
            return
        }
        // With no focus timer, only the background flag needs clearing.
        val t = timer ?: run { backgrounded = false; return }
        t.refresh()                              // 按墙钟刷新
        t.markReturn()                           // 结束本次离开
        emit(PomodoroEffect.CancelAlarm)
        finalizeFocus { /* 仅落盘 */ }
        project()
        // Handles a pomodoro that filled up while the app was away, after refresh has brought the
        // timer up to the current time.
        maybeHandleFinish()
        backgrounded = false
    }

    // ---- 灵感卡 ----

    // 打开灵感卡（不停表）
    fun openSpark() = _ui.update { it.copy(showSparkCapture = true) }

    // 存下一句小灵感：入内存并增量持久化
    fun saveSpark(text: String) {
        // Text is trimmed before storing, so "  idea  " is saved as "idea"; the list and count
        // change at once while the save runs in the background.
        val t = text.trim()
        if (t.isEmpty()) return            // 空句不建（不入栈不持久化）
        pendingSparks.add(t)
        _ui.update { it.copy(sparkCount = pendingSparks.size) }
        viewModelScope.launch { repo.appendSpark(sessionId, t) }
    }

    // 关闭灵感卡；若结束眼睛休息被推迟，此时再弹出
    fun closeSpark() {
        _ui.update { it.copy(showSparkCapture = false) }
        // The flag is cleared before startEndEyeBreak so closing the card again does not reopen
        // the dialog.
        if (pendingEndEyeBreak) { pendingEndEyeBreak = false; startEndEyeBreak() }
    }

    // 忽略护眼提醒
    fun dismissEyeReminder() {
        timer?.dismissEyeReminder()
        project()
    }

    // ---- after：反思 ----

    private suspend fun enterReflection() {
        // The saved reachedReflection flag is what start() later passes to resumePhase to return
        // to AFTER.
        repo.markReachedReflection(sessionId)
        _ui.update { cur ->
            // 已有草稿则保留；否则导入灵感卡，都没有时补一张空白 gain 草稿。
            val entries = when {
                cur.entries.isNotEmpty() -> cur.entries
                // Sparks "a" and "b" with no drafts become two GAIN drafts with those texts, and
                // focus goes to the first one.
                pendingSparks.isNotEmpty() -> pendingSparks.map { ReflectionDraftUi(id = newId(), text = it, kind = EntryKind.GAIN) }
                else -> listOf(ReflectionDraftUi(id = newId(), kind = EntryKind.GAIN))
            }
            cur.copy(
                phase = HomeworkPhase.AFTER,
                entries = entries,
                focusedEntryId = cur.focusedEntryId ?: entries.first().id,
            )
        }
    }

    // 反思卡片列表的内存操作
    fun addEntry(kind: EntryKind) {
        // Each new card gets a fresh UUID and takes focus straight away.
        val newDraft = ReflectionDraftUi(id = newId(), kind = kind)
        _ui.update { it.copy(entries = it.entries + newDraft, focusedEntryId = newDraft.id) }
    }

    fun updateEntryText(id: String, text: String) = _ui.update { cur ->
        cur.copy(entries = cur.entries.map { if (it.id == id) it.copy(text = text) else it })
    }

    fun setEntryKind(id: String, kind: EntryKind) = _ui.update { cur ->
        cur.copy(entries = cur.entries.map { if (it.id == id) it.copy(kind = kind) else it })
    }

    // 切换是否加入闪卡复习
    fun toggleInReview(id: String, on: Boolean) = _ui.update { cur ->
        cur.copy(entries = cur.entries.map { if (it.id == id) it.copy(inReview = on) else it })
    }

    // 删除卡片；删的是焦点卡 → 焦点移到剩余的最后一张，无则 null
    fun removeEntry(id: String) = _ui.update { cur ->
        val remaining = cur.entries.filterNot { it.id == id }
        // With cards A, B, C and B focused, removing B moves focus to C; removing the only card
        // leaves focus null.
        val nextFocus = if (cur.focusedEntryId == id) remaining.lastOrNull()?.id else cur.focusedEntryId
        cur.copy(entries = remaining, focusedEntryId = nextFocus)
    }

    // 把指定卡片设为焦点
    fun focusEntry(id: String) = _ui.update { cur -> cur.copy(focusedEntryId = id) }

    // 出题面文本
    fun updateQuizPrompt(id: String, text: String) = _ui.update { cur ->
        cur.copy(entries = cur.entries.map { if (it.id == id) it.copy(quizPrompt = text) else it })
    }

    // 出题面展开/收起
    fun toggleQuizPromptExpanded(id: String) = _ui.update { cur ->
        cur.copy(entries = cur.entries.map { if (it.id == id) it.copy(quizPromptExpanded = !it.quizPromptExpanded) else it })
    }

    // 追加一张配图字节。
    // isQuizPrompt=true → 出题面；否则理解面。
    fun addPhoto(id: String, isQuizPrompt: Boolean, bytes: ByteArray) = _ui.update { cur ->
        cur.copy(entries = cur.entries.map {
            // The bytes are added as one new photo on the card whose id matches; other cards are
            // unchanged.
            if (it.id != id) it else if (isQuizPrompt) it.copy(quizPromptPhotos = it.quizPromptPhotos + bytes)
            else it.copy(photos = it.photos + bytes)
        })
    }

    // 移除指定索引的一张配图（出题面/理解面）。
    fun removePhoto(id: String, isQuizPrompt: Boolean, index: Int) = _ui.update { cur ->
        cur.copy(entries = cur.entries.map {
            // An index outside the list matches nothing in filterIndexed, so the photos stay as
            // they were.
            if (it.id != id) it else if (isQuizPrompt)
                it.copy(quizPromptPhotos = it.quizPromptPhotos.filterIndexed { i, _ -> i != index })
            else it.copy(photos = it.photos.filterIndexed { i, _ -> i != index })
        })
    }

    /** 完成收尾：落盘全部非空草稿，成功后才进入 REWARD。 */
    fun complete() {
        // The flag blocks a second tap while the save is running, and is cleared only on failure.
        if (completing) return
        completing = true
        // A card is kept if any of its text, prompt or either photo list has content, so a blank
        // card with one photo is still saved.
        val drafts = _ui.value.entries.filterNot { it.text.isBlank() && it.quizPrompt.isBlank() && it.photos.isEmpty() && it.quizPromptPhotos.isEmpty() }
            .map { ReflectionDraft(it.text, it.kind, it.inReview, it.quizPrompt, it.photos, it.quizPromptPhotos) }
        viewModelScope.launch {
            try {
                val result = repo.completeSession(sessionId, capturedGoalCompleted, drafts)
                _ui.update {
                    it.copy(
                        phase = HomeworkPhase.REWARD,
                        rewardOutcome = result.outcome,
                    )
                }
            } catch (exception: CancellationException) {
                // Cancellation is rethrown so the coroutine still stops when viewModelScope is
                // cancelled; on the JVM the coroutine CancellationException is this same class.
                throw exception
            } catch (exception: Exception) {
                // 落盘失败：仍停留于记录阶段，允许重试。
                completing = false
            }
        }
    }

    // 结果页关闭：只发一次 finished，防重复出栈。
    fun dismissReward() {
        // The dismissed flag plus the CONFLATED channel mean the screen sees at most one finished
        // signal.
        if (dismissed) return
        dismissed = true
        _finished.trySend(Unit)
    }

    private fun newId(): String = UUID.randomUUID().toString()

    /** 落盘未入账的专注秒后执行 after。 */
    private fun finalizeFocus(after: suspend () -> Unit) {
        // The unsaved seconds are taken when the call is made, before the coroutine runs, and
        // after only runs once addFocusSeconds has returned.
        val secondsLeft = timer?.takeUnsavedSeconds() ?: 0
        viewModelScope.launch {
            if (secondsLeft > 0) repo.addFocusSeconds(sessionId, secondsLeft)
            after()
        }
    }

    private fun project() {
        // Does nothing until a timer exists, so phases without a timer keep their last projected
        // values.
        val t = timer ?: return
        _ui.update {
            it.copy(
                timeText = t.timeText,
                progress = t.progress,
                isFinished = t.isFinished,
                isRunning = t.isRunning,
                showEyeReminder = t.showEyeReminder,
                awayDurations = t.awayDurations,
                litCaption = LanternStyle.litCaption(pomodoroCount, t.elapsedSeconds, t.totalSeconds),
                fillFraction = LanternStyle.fillFraction(t.elapsedSeconds, t.totalSeconds),
            )
        }
    }

    // 休息计时投影到独立的休息字段。
    private fun projectRest() {
        // Break values go into separate rest fields so the focus display fields are not
        // overwritten during a break.
        val r = restTimer ?: return
        _ui.update { it.copy(restTimeText = r.timeText, restProgress = r.progress) }
    }

    companion object {
        /**
         * The key must match the argument name used by the navigation route, or the init check
         * fails.
         */
        const val ARG_SUBJECT_ID = "subjectId"
    }
}
