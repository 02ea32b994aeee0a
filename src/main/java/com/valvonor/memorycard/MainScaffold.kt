package com.valvonor.memorycard

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bookmark
import androidx.compose.material.icons.filled.CameraAlt
import androidx.compose.material.icons.filled.History
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.rememberReduceMotion
import com.valvonor.memorycard.feature.homework.SubjectPickerSheet

/** 底部导航 tab 的显示文字。 */
@Composable
private fun label(tab: MainTab): String = when (tab) {
    MainTab.TODAY -> stringResource(R.string.main_tab_today)
    MainTab.NOTEBOOK -> stringResource(R.string.main_tab_notebook)
    MainTab.MORE -> stringResource(R.string.main_tab_more)
}

/**
 * App 主脚手架，负责
 * 1) NavHost wiring；
 * 2) chrome 决策（BottomBar / FAB）走 [MainChromeRules.forRoute] 单源真相；
 * 3) 副作用 wiring（DisposableEffect(currentRoute) → CurrentDestination.route）。
 */
@Composable
fun MainScaffold() {
    val navController = rememberNavController()
    val currentEntry by navController.currentBackStackEntryAsState()
    // The back stack entry is null until the graph is set, so the start route stands in and the
    // first frame's chrome and tab highlight match the start destination.
    val currentRoute = currentEntry?.destination?.route ?: START_ROUTE
    val chrome = MainChromeRules.forRoute(currentRoute)

    // This reruns on every route change and writes the new route into the shared
    // CurrentDestination. The empty onDispose leaves the last route in place after the scaffold
    // leaves composition.
    DisposableEffect(currentRoute) {
        CurrentDestination.route = currentRoute
        onDispose { }
    }

    var pickingSubject by remember { mutableStateOf(false) }
    var fabExpanded by remember { mutableStateOf(false) }
    val c = ValvonorTheme.colors
    val reduceMotion = rememberReduceMotion()

    // These are requested outside the NavHost, so they belong to the scaffold's ViewModel owner,
    // not to any back stack entry. They live on across tab and page changes.
    val importEntryViewModel: ImportEntryViewModel = hiltViewModel()
    val focusDateViewModel: FocusDateViewModel = hiltViewModel()  // 今天/笔记本/更多共享同一 focusDate

    Scaffold(
        bottomBar = {
            if (chrome.showBottomBar) {
                NavigationBar(containerColor = c.card) {
                    // A tab is selected when the current route starts with the tab's route. For
                    // MORE only, the listed secondary routes never count as selected, even when
                    // they share its prefix. New MORE-reachable routes must be added to that list
                    // to keep the highlight off.
                    MainTab.values().forEach { tab ->
                        val selected = currentRoute.startsWith(tab.route) &&
                            !(tab == MainTab.MORE && (currentRoute == "review" || currentRoute == "backfill" || currentRoute == "import" || currentRoute == "import_guide" || currentRoute == "import_groups" || currentRoute.startsWith("stats/") || currentRoute == "cards" || currentRoute.startsWith("card_detail/") || currentRoute.startsWith("settings")))
                        NavigationBarItem(
                            selected = selected,
                            onClick = { navController.navigateToTab(tab.route) },
                            icon = { Icon(tab.icon(), contentDescription = label(tab)) },
                            label = { Text(label(tab)) },
                            colors = NavigationBarItemDefaults.colors(
                                selectedIconColor = c.primary,
                                selectedTextColor = c.primary,
                                indicatorColor = c.primarySoft,
                                unselectedIconColor = c.text2,
                                unselectedTextColor = c.text2,
                            ),
                        )
                    }
                }
            }
        },
        floatingActionButton = {
            if (chrome.showFab) {
                // Each action collapses the menu before navigating, so the FAB is closed when its
                // page returns.
                ValvonorFab(expanded = fabExpanded, onExpandedChange = { fabExpanded = it }) {
                    ValvonorFabAction(
                        icon = Icons.Filled.CameraAlt,
                        label = "拍照讲",
                        actionDesc = "立即拍照上传，当场讲透这道题",
                        tint = c.primary,
                        container = c.primarySoft,
                        onContainer = c.primary,
                        onClick = { fabExpanded = false; navController.navigateOnce("import") },
                    )
                    ValvonorFabAction(
                        icon = Icons.Filled.Bookmark,
                        label = "先记下",
                        actionDesc = "夹个签到今天,稍后再补拍高清",
                        tint = c.blue,
                        container = c.blueSoft,
                        onContainer = c.blue,
                        onClick = { fabExpanded = false; navController.navigateOnce("quicknote") },
                    )
                    ValvonorFabAction(
                        icon = Icons.Filled.History,
                        label = "补拍昨晚",
                        actionDesc = "拍照，归到今天观察的日期下",
                        tint = c.orange,
                        container = c.orangeSoft,
                        onContainer = c.orange,
                        onClick = { fabExpanded = false; navController.navigateOnce("backfill") },
                    )
                }
            }
        },
        containerColor = c.bg,
    ) { padding ->
        NavHost(
            navController = navController,
            startDestination = START_ROUTE,
            enterTransition = { valvonorEnter(this, reduceMotion) },
            exitTransition = { valvonorExit(this, reduceMotion) },
            popEnterTransition = { valvonorPopEnter(this, reduceMotion) },
            popExitTransition = { valvonorPopExit(this, reduceMotion) },
        ) {
            // Today, notebook and more all receive the same focusDateViewModel instance, so a date
            // picked on one tab is seen on the others.
            composable("today") {
                TodayRoute(
                    focusDateViewModel, contentPadding = padding,
                    onOpenSession = { navController.navigateOnce(Routes.detail(it)) },
                    onOpenReview = { navController.navigateOnce("review") },
                    onOpenBackfill = { navController.navigateOnce("backfill") },
                    onOpenCamera = { navController.navigateOnce("import") },
                    onOpenLeech = { navController.navigateOnce("leech") },
                    onOpenSubject = { navController.navigateOnce(Routes.homework(it)) },
                    onOpenQuizPrompt = { navController.navigateOnce("quizprompt") },
                    onOpenExams = { navController.navigateOnce("settings/exams") },
                )
            }
            composable("notebook") {
                NotebookRoute(
                    focusDateViewModel,
                    contentPadding = padding,
                    onOpenSession = { navController.navigateOnce(Routes.detail(it)) },
                    onOpenMastery = { navController.navigateOnce("stats/mastery") },
                )
            }
            composable("more") { MoreRoute(focusDateViewModel, contentPadding = padding, onOpenSession = { navController.navigateOnce(Routes.detail(it)) }, onOpenReview = { navController.navigateOnce("review") }, onOpenCards = { navController.navigateOnce("cards") }, onOpenRecycleBin = { navController.navigateOnce("settings/recyclebin") }, onOpenGroupHistory = { sessionId -> navController.navigateOnce(Routes.detail(sessionId)) }, onOpenProfileSettings = { navController.navigateOnce("settings/profile") }) }
            composable("review") { ReviewRoute(onBack = { navController.popBackStack() }) }
            composable("leech") { LeechRoute(onBack = { navController.popBackStack() }, onOpenDetail = { navController.navigateOnce(Routes.detail(it)) }) }
            // This pops back to today and keeps it (inclusive = false), dropping every page above
            // it instead of pushing a new today.
            composable("quizprompt") { QuizPromptRoute(onBack = { navController.popBackStack() }, onOpenQuiz = { navController.popBackStack("today", false) }) }
            composable("quicknote") { QuickNoteRoute(onClose = { navController.popBackStack() }) }
            composable("backfill") { BackfillRoute(onClose = { navController.popBackStack() }) }
            composable("import") { ImportRoute(onClose = { navController.popBackStack() }) }
            composable("import_guide") { ImportGuideRoute() }
            composable("import_groups") { ImportGroupsRoute(onBack = { navController.popBackStack() }, onOpenSelfStudy = { navController.navigateOnce("self_study_picker") }) }
            composable("stats/mastery") { MasteryStatsRoute(onBack = { navController.popBackStack() }) }
            composable("cards") { CardsRoute(onBack = { navController.popBackStack() }, onOpenCard = { navController.navigateOnce(Routes.cardDetail(it)) }) }
            composable(
                "card_detail/{entryId}",
                arguments = listOf(navArgument("entryId") { type = NavType.StringType }),
            ) { CardDetailRoute(onBack = { navController.popBackStack() }, onOpenOriginSession = { navController.navigateOnce(Routes.detail(it)) }) }
            // 自学：题组选择页 + 刷题页。
            composable("self_study_picker") { SelfStudyPickerRoute(onBack = { navController.popBackStack() }, onStudyStarted = { scopeKey -> navController.navigateOnce(Routes.selfStudyDeck(scopeKey)) }) }
            // If scopeKey is absent, this destination renders nothing instead of failing.
            composable(
                "self_study_deck/{scopeKey}",
                arguments = listOf(navArgument("scopeKey") { type = NavType.StringType }),
            ) { backStackEntry ->
                val scopeKey = backStackEntry.arguments?.getString("scopeKey") ?: return@composable
                // Without this, a new scopeKey reusing the same destination slot could keep the
                // previous deck's remembered state.
                key(scopeKey) {  // 显式 key(routeKey): scopeKey 变 → SelfStudyRoute 子树强制丢弃重建
                    SelfStudyRoute(
                        routeKey = scopeKey,
                        onExit = { navController.exitSelfStudyDeck() },
                        onHandoffMissing = { navController.exitSelfStudyDeckOnHandoffMissing() },
                    )
                }
            }
            composable(
                "resolve/{entryId}",
                arguments = listOf(navArgument("entryId") { type = NavType.StringType }),
            ) {
                ResolveRoute(
                    onBack = { navController.popBackStack() },
                    onOpenSession = { navController.navigateOnce(Routes.detail(it)) },
                )
            }
            // If subjectId is absent, this destination renders nothing instead of failing.
            composable(
                "homework/{subjectId}",
                arguments = listOf(navArgument("subjectId") { type = NavType.StringType }),
            ) { backStackEntry ->
                val subjectId = backStackEntry.arguments?.getString("subjectId") ?: return@composable
                HomeworkRoute(
                    subjectId = subjectId,
                    onBack = { navController.popBackStack() },
                    onOpenSession = { navController.navigateOnce(Routes.detail(it)) },
                    onOpenRecap = { navController.navigateOnce("self_study_picker") },
                    onOpenBackfill = { navController.navigateOnce("backfill") },
                )
            }
            composable(
                "detail/{sessionId}",
                arguments = listOf(navArgument("sessionId") { type = NavType.StringType }),
            ) { DetailRoute(onBack = { navController.popBackStack() }, onOpenSession = { navController.navigateOnce(Routes.detail(it)) }) }
            composable("settings/subjects") { SettingsSubjectsRoute(onBack = { navController.popBackStack() }) }
            composable("settings/exams") { SettingsExamsRoute(onBack = { navController.popBackStack() }, onOpenSubject = { navController.navigateOnce(Routes.homework(it)) }) }
            composable("settings/recyclebin") { SettingsRecycleBinRoute(onBack = { navController.popBackStack() }) }
            composable("settings/about") { SettingsAboutRoute(onBack = { navController.popBackStack() }) }
        composable("settings/help") { SettingsHelpRoute(onBack = { navController.popBackStack() }) }
        composable("settings/credits") { SettingsCreditsRoute(onBack = { navController.popBackStack() }) }
            composable("settings/profile") { SettingsProfileRoute(onBack = { navController.popBackStack() }) }
            // Every settings subpage shares the "settings" prefix that the MORE selection check
            // excludes.
            composable("settings") { SettingsRoute(onOpenSubjects = { navController.navigateOnce("settings/subjects") }, onOpenRecycleBin = { navController.navigateOnce("settings/recyclebin") }, onOpenExamSchedule = { navController.navigateOnce("settings/exams") }, onOpenAbout = { navController.navigateOnce("settings/about") }, onOpenHelp = { navController.navigateOnce("settings/help") }, onOpenCredits = { navController.navigateOnce("settings/credits") }, onOpenProfileSettings = { navController.navigateOnce("settings/profile") }) }
        }

        // The sheet closes itself before navigating, so it is gone when the homework page appears.
        // Dismissing it only resets the flag.
        if (pickingSubject) SubjectPickerSheet(onSelect = { subject -> pickingSubject = false; navController.navigateOnce(Routes.homework(subject.id)) }, onDismiss = { pickingSubject = false })
    }
}

/**
 * This must equal a route declared in the NavHost. It is also the fallback for currentRoute while
 * no entry exists.
 */
private val START_ROUTE = "today"

/**
 * Switching tabs pops everything above the start destination and saves that stack, then restores
 * the target tab's saved stack. Each tab therefore keeps its own secondary pages, and reselecting
 * the current tab adds no duplicate.
 */
private fun NavHostController.navigateToTab(route: String) {
    navigate(route) {
        // findStartDestination resolves through nested graphs, so popUpTo reaches the real start
        // entry even if today moves into a nested graph.
        popUpTo(graph.findStartDestination().id) { saveState = true }
        launchSingleTop = true
        restoreState = true
    }
}

/** 二级页→二级页的"正向导航"：不被 [navigateToTab] 的 popUpTo(start, saveState) 劈叉。 */
private fun NavHostController.navigateOnce(route: String) {
    // This pushes onto the current stack without popUpTo, so secondary pages stack normally.
    // launchSingleTop stops a double tap from pushing the same page twice.
    navigate(route) { launchSingleTop = true }
}

/**
 * 退出自学刷题页：仅当当前页是刷题页时生效，连同题组选择页一起弹出；
 * 若返回栈中没有选择页，则退一格。
 */
fun NavHostController.exitSelfStudyDeck() {
    // destination.route holds the route pattern, not the filled-in path, so the check compares
    // against the template string.
    val isDeck = currentBackStackEntry?.destination?.route == "self_study_deck/{scopeKey}"
    if (!isDeck) return
    // This returns false when no picker is on the stack. The single-step pop below then leaves the
    // deck anyway.
    val popped = popBackStack("self_study_picker", inclusive = true)
    if (!popped) popBackStack()  // backstack 缺 picker？—— 退一格（卫语句）
}

/**
 * 交接状态缺失时：仅当当前页是刷题页时，把刷题页替换为题组选择页。
 */
fun NavHostController.exitSelfStudyDeckOnHandoffMissing() {
    if (currentBackStackEntry?.destination?.route != "self_study_deck/{scopeKey}") return
    // The deck is popped inclusively before the picker opens, so Back from the picker does not
    // return to the deck whose handoff is missing.
    navigate("self_study_picker") { popUpTo("self_study_deck/{scopeKey}") { inclusive = true }; launchSingleTop = true }
}

@Composable
private fun TabContent(padding: PaddingValues, content: @Composable () -> Unit) {
    Box(modifier = Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.TopStart) {
        content()
    }
}
