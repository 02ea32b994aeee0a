/*
 * Builds the home screen state by merging repository and preference flows into one `HomeUiState`
 * stream, computed on the injected default dispatcher. The `events` flow holds the celebration
 * card and the answer toast, and it is one of the combine inputs, so any change to it makes `ui`
 * emit again. A separate collector in `init` caches the latest growth and settings in volatile
 * fields, so `maybeCelebrate` can run both from that collector and after a question is resolved.
 * Dismiss actions store a local-date key in `HomePrefs`, and that key flows back into `ui` through
 * the observed preferences. The current time and zone are read fresh on each call.
 */
package com.valvonor.memorycard.feature.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvonor.memorycard.core.algorithm.EntitlementNotice
import com.valvonor.memorycard.core.algorithm.EntitlementNoticeState
import com.valvonor.memorycard.core.algorithm.ExamSnapshot
import com.valvonor.memorycard.core.algorithm.GrowthEngine
import com.valvonor.memorycard.core.algorithm.HeroContent
import com.valvonor.memorycard.core.algorithm.HomeHeroResolver
import com.valvonor.memorycard.core.data.AppSettingsSummary
import com.valvonor.memorycard.core.data.EntitlementGate
import com.valvonor.memorycard.core.data.EntitlementStatus
import com.valvonor.memorycard.core.data.ExamDueClampGate
import com.valvonor.memorycard.core.data.GrowthSummary
import com.valvonor.memorycard.core.data.HeroInput
import com.valvonor.memorycard.core.data.HomePrefs
import com.valvonor.memorycard.core.data.HomeRepository
import com.valvonor.memorycard.core.data.HomeTodo
import com.valvonor.memorycard.core.data.NewCardReleaseGate
import com.valvonor.memorycard.core.data.StudentRepository
import com.valvonor.memorycard.core.data.TimeProvider
import com.valvonor.memorycard.core.data.TodaySessionRow
import com.valvonor.memorycard.core.data.TopBarAvatar
import com.valvonor.memorycard.core.data.di.DefaultDispatcher
import com.valvonor.memorycard.core.data.observeTopBarAvatar
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.Instant
import java.time.ZoneId
import java.time.format.TextStyle
import java.util.Locale
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class HomeViewModel @Inject constructor(
    private val home: HomeRepository,
    studentRepo: StudentRepository,
    private val time: TimeProvider,
    private val zoneProvider: Provider<ZoneId>,
    private val examDueClampGate: ExamDueClampGate,
    private val newCardReleaseGate: NewCardReleaseGate,
    private val homePrefs: HomePrefs,
    private val entitlementGate: EntitlementGate,
    private val entitlementStatus: EntitlementStatus,
    /** 首页汇总计算所用的调度器。 */
    @DefaultDispatcher private val computeDispatcher: CoroutineDispatcher,
) : ViewModel() {

    @Volatile private var latestGrowth: GrowthSummary? = null
    @Volatile private var latestSettings: AppSettingsSummary? = null

    // 非会员时锁定自学入口。
    private val selfStudyLocked = !entitlementGate.isPremium()

    // 庆祝卡与答题反馈等事件状态，并入 ui。
    private val events = MutableStateFlow(HomeUiState())

    /**
     * `dismissedDay` is only compared for equality with `todayKey()` in `heroFrom`, so a key
     * stored on an earlier local date has no effect.
     */
    private data class HomeData(
        val todo: HomeTodo,
        val todaySessions: List<TodaySessionRow>,
        val settings: com.valvonor.memorycard.core.data.AppSettingsSummary?,
        val heroInput: HeroInput,
        val exams: List<ExamSnapshot>,
        /** 考试倒计时卡被关闭的自然日键。 */
        val dismissedDay: String?,
        val countByDay: Map<java.time.LocalDate, Int>,
    )

    /**
     * Emits again whenever any one of the three sources emits, but only after each source has
     * emitted at least once.
     */
    private val dataFlow = combine(
        home.observeHomeData(),
        home.observeSettings(),
        homePrefs.observeExamCountdownDismissedDay(),
    ) { core, settings, s ->
        HomeData(core.todo, core.todaySessions, settings, core.heroInput, core.exams, s, core.countByDay)
    }

    // 学生姓名；无学生或无姓名时为空串。
    private val nameFlow = studentRepo.observeStudent().map { it?.name.orEmpty() }

    /**
     * The triple holds the expiry millis, the source and the dismissed-day key, in that order.
     * `resolveExpiryNotice` reads them by position.
     */
    private val entitlementFlow = combine(
        entitlementStatus.observeExpiresAtMillis(),
        entitlementStatus.observeSource(),
        homePrefs.observeEntitlementNoticeDismissedDay(),
    ) { exp, src, dismissed -> Triple(exp, src, dismissed) }

    /** 顶栏头像。 */
    val avatar: StateFlow<TopBarAvatar> =
        studentRepo.observeTopBarAvatar()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), TopBarAvatar.EMPTY)

    /**
     * The arguments are positional and must follow the `HomeUiState` constructor order. The date
     * label and the current time are read only when an upstream flow emits, not on a timer.
     * `WhileSubscribed(5000)` keeps the upstream flows running for 5 seconds after the last
     * collector leaves.
     */
    val ui: StateFlow<HomeUiState> = combine(dataFlow, nameFlow, events, entitlementFlow) { d, name, ev, ent ->
        HomeUiState(
            name,
            shortDateLabel(),
            d.todo.openQuestions,
            d.todo.dueReviewCount,
            d.settings?.dailyReviewTarget ?: DEFAULT_REVIEW_TARGET,
            d.todo.leechCount,
            d.todo.quizPromptCount,
            d.todaySessions,
            d.countByDay,
            heroFrom(d),
            selfStudyLocked,
            resolveExpiryNotice(ent, d.todo.leechCount),
            ev.celebration,
            ev.resolveToast,
        )
    }.flowOn(computeDispatcher)   // 汇总计算在后台池进行，主线程只收结果
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), HomeUiState())

    init {
        // 成长数据或设置变化时缓存最新值，并评估是否展示庆祝。
        viewModelScope.launch {
            // `combine` emits nothing until growth and settings have each emitted once, so the
            // cached fields start to fill only after that.
            combine(home.observeGrowth(), home.observeSettings()) { g, s -> g to s }
                .collect { (g, s) ->
                    latestGrowth = g
                    latestSettings = s
                    maybeCelebrate()
                }
        }
    }

    /**
     * 当前没有展示中的庆祝卡且满足庆祝条件时，生成庆祝卡并记录已庆祝。
     */
    fun maybeCelebrate() {
        // This guard keeps a visible card from being replaced. It also stops `markCelebratedNow`
        // from being called again while the card is showing.
        if (events.value.celebration != null) return     // 已有庆祝卡在屏
        val g = latestGrowth ?: return
        val now = Instant.ofEpochMilli(time.nowMillis())
        val tz = zoneProvider.get()
        if (!GrowthEngine.shouldCelebrate(g.lastActiveDate, g.lastCheckInCelebrationDate, now, tz)) return
        val celebration = DailyCelebration.make(g, latestSettings, g.checkInDays, now, tz)
        events.update { it.copy(celebration = celebration) }
        // The celebration date is saved asynchronously. Until the saved value comes back through
        // `observeGrowth`, the non-null celebration already on screen blocks a second card.
        viewModelScope.launch { home.markCelebratedNow() }
    }

    fun dismissCelebration() {
        events.update { it.copy(celebration = null) }
    }

    /** 进入首页时清理考试相关的到期时间。 */
    fun sweepExamDuesOnResume() {
        viewModelScope.launch { examDueClampGate.sweep() }
    }

    /** 进入首页时释放新卡。 */
    fun releaseNewCardsOnResume() {
        viewModelScope.launch { newCardReleaseGate.release() }
    }

    /** 处理完一道题后调用：出一条短反馈，再评估庆祝。 */
    fun onQuestionResolved(xpGained: Int, badgeLabel: String?) {
        // The toast is set before the celebration check, so the state can hold both at once.
        events.update { it.copy(resolveToast = ResolveToast(xpGained, badgeLabel)) }
        maybeCelebrate()
    }

    fun dismissResolveToast() = events.update { it.copy(resolveToast = null) }

    fun deleteQuestion(id: String) {
        viewModelScope.launch { home.softDeleteEntry(id) }
    }

    /** 考试倒计时卡关闭：今日隐藏（存当日自然日键）。 */
    fun dismissExamCountdownToday() {
        viewModelScope.launch { homePrefs.setExamCountdownDismissedDay(todayKey()) }
    }

    /**
     * `EntitlementNotice.resolve` gives the notice, and this filter may then hide it. Example with
     * `leechCount` 3: a notice that is not expired and has 5 days left gives null, while one with
     * 1 day left is still returned. With `leechCount` 0, any state that `resolve` returns is kept.
     */
    private fun resolveExpiryNotice(ent: Triple<Long?, String?, String?>, leechCount: Int): EntitlementNoticeState? =
        EntitlementNotice.resolve(ent.first, time.nowMillis(), zoneProvider.get(), ent.second, ent.third)
            ?.takeIf { state ->
                // 有顽固卡时，仅"未过期且剩余多于 1 天"的提醒让位；过期或紧急照常显示。
                leechCount <= 0 || state.expired || state.daysRemaining <= 1
            }

    /** "今日不再提醒"：存当日自然日键。 */
    fun dismissExpiryNoticeToday() = viewModelScope.launch {
        // The key comes from `EntitlementNotice.todayKey`, not from the local `todayKey()`.
        // `resolve` receives this stored key as its third argument.
        homePrefs.setEntitlementNoticeDismissedDay(
            EntitlementNotice.todayKey(time.nowMillis(), zoneProvider.get()),
        )
    }

    /**
     * Gives an ISO local date string in the provider's zone. The exam countdown therefore comes
     * back once the local date changes.
     */
    private fun todayKey(): String =
        java.time.Instant.ofEpochMilli(time.nowMillis()).atZone(zoneProvider.get()).toLocalDate().toString()

    /**
     * When settings are still null, the hero mode falls back to `"auto"` and exam-prep mode to
     * false.
     */
    private fun heroFrom(d: HomeData): HeroContent =
        HomeHeroResolver.resolve(
            d.settings?.homeHeroMode ?: "auto",
            d.heroInput.currentStreak, d.heroInput.longestStreak,
            d.heroInput.weekDots, d.heroInput.todayIndex,
            d.heroInput.focusMonthMinutes,
            d.heroInput.focusWeekMinutes,
            d.heroInput.libraryCount, d.heroInput.masteredCount,
            d.heroInput.reviewingCount, d.heroInput.newCount,
            d.heroInput.weeklyAdded,
            Instant.ofEpochMilli(time.nowMillis()),
            d.exams, d.dismissedDay == todayKey(),
            d.settings?.examPrepMode ?: false,
            zoneProvider.get(),
        )

    /**
     * Formats the month number and day number, followed by the full weekday name in Simplified
     * Chinese.
     */
    private fun shortDateLabel(): String {
        val zone = zoneProvider.get()
        val date = Instant.ofEpochMilli(time.nowMillis()).atZone(zone).toLocalDate()
        val day = date.dayOfWeek.getDisplayName(TextStyle.FULL, Locale.SIMPLIFIED_CHINESE)
        return "${date.monthValue} 月 ${date.dayOfMonth} 日 · $day"
    }
}
