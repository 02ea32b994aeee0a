/*
 * Hosts the app's navigation shell: a Material3 Scaffold whose bottom bar and FAB are chosen per
 * route by MainChromeRules.forRoute, wrapped around a NavHost that maps string routes to
 * destination composables. The current back-stack route, falling back to "today", drives the
 * chrome, tab highlighting and the value mirrored into CurrentDestination.route. The
 * pickingSubject flag is shared by the FAB content, which sets it, and the subject picker sheet,
 * which clears it. NavHostController extensions separate tab switches, which pop to the start
 * destination and save state, from forward pushes that only set single-top. Two further extensions
 * leave the self-study deck and do nothing unless the deck is on top.
 */
package com.valvonor.memorycard

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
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
import com.valvonor.memorycard.feature.importcards.ImportScreen

/** 底部导航 tab 的显示文字。 */
@Composable
private fun label(tab: MainTab): String = when (tab) {
    // The when has no else branch, so adding a MainTab constant stops compilation until it gets a
    // label here.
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
    // Before the NavHost fills the back stack, currentEntry is null, so the route falls back to
    // START_ROUTE and the first frame shows the start screen's chrome. Parameterised routes arrive
    // as templates such as "card_detail/{entryId}", not as filled-in ids.
    val currentRoute = currentEntry?.destination?.route ?: START_ROUTE
    val chrome = MainChromeRules.forRoute(currentRoute)

    // Re-runs on every route change. onDispose does nothing, so the last route stays in
    // CurrentDestination.route after the scaffold leaves composition.
    DisposableEffect(currentRoute) {
        CurrentDestination.route = currentRoute
        onDispose { }
    }

    // Both flags are remembered here so that they survive route changes. fabMenuOpen is only
    // handed to the FAB content.
    val pickingSubject = remember { mutableStateOf(false) }
    val fabMenuOpen = remember { mutableStateOf(false) }
    val c = ValvonorTheme.colors
    val reduceMotion = rememberReduceMotion()

    val importEntryViewModel: ImportEntryViewModel = hiltViewModel()
    // Both ViewModels are requested outside the NavHost, so they belong to the scaffold's
    // enclosing owner rather than to any back-stack entry. That is why the three tab routes see
    // one shared instance.
    val focusDateViewModel: FocusDateViewModel = hiltViewModel()  // 今天/笔记本/更多共享同一 focusDate

    Scaffold(
        bottomBar = {
            if (chrome.showBottomBar) {
                NavigationBar(containerColor = c.card) {
                    // A tab is highlighted when the route begins with its route prefix. MORE is
                    // also refused on the listed secondary pages. For example,
                    // "card_detail/{entryId}" matches the card_detail/ check, so MORE stays
                    // unhighlighted whatever its prefix.
                    MainTab.values().forEach { tab ->
                        val selected = currentRoute.startsWith(tab.route) &&
                            !(tab == MainTab.MORE && (currentRoute == "review" || currentRoute == "backfill" || currentRoute == "import" || currentRoute == "import_guide" || currentRoute == "import_groups" || currentRoute.startsWith("stats/") || currentRoute == "cards" || currentRoute.startsWith("card_detail/") || currentRoute.startsWith("settings")))
                        // Tapping a tab, including the one already selected, goes through
                        // navigateToTab so that each tab's saved stack is restored.
                        NavigationBarItem(
                            selected = selected,
                            onClick = { navController.navigateToTab(tab.route) },
                            icon = { Icon(tab.icon, contentDescription = label(tab)) },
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
            MainScaffoldFabContent(chrome, fabMenuOpen, navController, importEntryViewModel, pickingSubject)
        },
        containerColor = c.bg,
    ) { padding ->
        NavHost(
            navController = navController,
            startDestination = START_ROUTE,
            enterTransition = { valvonorEnter(reduceMotion) },
            exitTransition = { valvonorExit(reduceMotion) },
            popEnterTransition = { valvonorPopEnter(reduceMotion) },
            popExitTransition = { valvonorPopExit(reduceMotion) },
        ) {
            // Most destinations are factories that return a composable lambda, which is then
            // called with the AnimatedContentScope (this) and the back-stack entry (it). Only the
            // three tab routes receive the Scaffold padding; all other routes here draw without
            // it.
            composable("today") { TabsDestination(padding, navController, focusDateViewModel)(this, it) }
            composable("notebook", content = notebookTabRoute(focusDateViewModel, padding, navController))
            composable("more") { TabContentRoute(padding, navController, focusDateViewModel)(this, it) }
            composable("review") { ReviewDestination(navController)(this, it) }
            composable("leech") { LeechDeckDestination(navController)(this, it) }
            composable("quizprompt") { AddQuizPromptDeckDestination(navController)(this, it) }
            composable("quicknote") { QuickNoteDestination(navController)(this, it) }
            composable("backfill") { BackfillDestination(navController)(this, it) }
            // The guide is pushed with navigateOnce, so closing it returns to the import screen
            // rather than to a tab root.
            composable("import") { ImportScreen(onClose = { navController.popBackStack() }, onOpenGuide = { navController.navigateOnce("import_guide") }) }
            composable("import_guide") { ImportGuideDestination(navController)(this, it) }
            composable("import_groups") { ImportGroupsDestination(navController)(this, it) }
            composable("stats/mastery") { MasteryDestination(navController)(this, it) }
            composable("cards") { MemoryCardListDestination(navController)(this, it) }
            composable(
                "card_detail/{entryId}",
                arguments = listOf(navArgument("entryId") { type = NavType.StringType }),
            ) { CardDetailDestination(navController)(this, it) }
            // 自学：题组选择页 + 刷题页。
            composable("self_study_picker") { SelfStudyPickerDestination(navController)(this, it) }
            composable(
                "self_study_deck/{scopeKey}",
                arguments = listOf(navArgument("scopeKey") { type = NavType.StringType }),
            ) { backStackEntry ->
                val scopeKey = backStackEntry.arguments?.getString("scopeKey") ?: return@composable
                key(scopeKey) {  // 显式 key(routeKey): scopeKey 变 → 刷题页子树强制丢弃重建
                    selfStudyDeckRoute(navController)(this, backStackEntry)
                }
            }
            composable(
                "resolve/{entryId}",
                arguments = listOf(navArgument("entryId") { type = NavType.StringType }),
                content = resolveQuestionRoute(navController),
            )
            // Reached from the subject picker sheet below through Routes.homework(subject.id).
            composable(
                "homework/{subjectId}",
                arguments = listOf(navArgument("subjectId") { type = NavType.StringType }),
                content = homeworkFlowRoute(navController),
            )
            composable(
                "detail/{sessionId}",
                arguments = listOf(navArgument("sessionId") { type = NavType.StringType }),
                content = sessionDetailRoute(navController),
            )
            // Every route here starts with "settings", so the startsWith("settings") exclusion
            // above keeps the MORE tab unhighlighted on all of them.
            composable("settings/subjects", content = manageSubjectsRoute(navController))
            composable("settings/exams") { ManageExamsRoute(navController)(this, it) }
            composable("settings/recyclebin") { RecycleBinRoute(navController)(this, it) }
            composable("settings/about") { AboutRoute(navController)(this, it) }
            composable("settings/help") { HelpRoute(navController)(this, it) }
            composable("settings/credits") { OpenSourceCreditsRoute(navController)(this, it) }
            composable("settings/profile") { ProfileRoute(navController)(this, it) }
            composable("settings") { SettingsDestination(navController)(this, it) }
        }

        // The sheet is drawn over the NavHost while the flag is true. Selecting a subject clears
        // the flag before navigating, so the sheet leaves composition and homework/{subjectId} is
        // pushed on top of the current page.
        if (pickingSubject.value) SubjectPickerSheet(onSelect = { subject -> pickingSubject.value = false; navController.navigateOnce(Routes.homework(subject.id)) }, onDismiss = { pickingSubject.value = false })
    }
}

/**
 * Serves as both the NavHost start destination and the fallback route, so it must name a
 * registered route; "today" is registered.
 */
private val START_ROUTE = "today"

/**
 * Pops every entry above the graph's start destination and saves their state, then navigates.
 * Single-top avoids a second copy of the target, and restoreState brings back that tab's saved
 * stack. For example, today → card_detail followed by a tap on Notebook leaves today → notebook.
 */
internal fun NavHostController.navigateToTab(route: String) {
    navigate(route) {
        popUpTo(graph.findStartDestination().id) { saveState = true }
        launchSingleTop = true
        restoreState = true
    }
}

/** 二级页→二级页的"正向导航"：不被 [navigateToTab] 的 popUpTo(start, saveState) 劈叉。 */
internal fun NavHostController.navigateOnce(route: String) {
    // Only single-top is set, so the route is pushed onto the current stack without popping
    // anything. Repeating the call while the same destination is on top adds no copy.
    navigate(route) { launchSingleTop = true }
}

/**
 * 退出自学刷题页：仅当当前页是刷题页时生效，连同题组选择页一起弹出；
 * 若返回栈中没有选择页，则退一格。
 */
fun NavHostController.exitSelfStudyDeck() {
    // Compares against the route template, because destination.route holds the pattern and not the
    // concrete scopeKey.
    val isDeck = currentBackStackEntry?.destination?.route == "self_study_deck/{scopeKey}"
    if (!isDeck) return
    // Returns false and pops nothing when no self_study_picker entry exists; the single
    // popBackStack fallback then leaves only the deck.
    val popped = popBackStack("self_study_picker", inclusive = true)
    if (!popped) popBackStack()  // backstack 缺 picker？—— 退一格（卫语句）
}

/**
 * 交接状态缺失时：仅当当前页是刷题页时，把刷题页替换为题组选择页。
 */
fun NavHostController.exitSelfStudyDeckOnHandoffMissing() {
    if (currentBackStackEntry?.destination?.route != "self_study_deck/{scopeKey}") return
    // Pops the deck inclusively, then navigates to the picker. For example, today →
    // self_study_picker → self_study_deck/x becomes today → self_study_picker, with single-top
    // reusing the picker entry that is now on top.
    navigate("self_study_picker") { popUpTo("self_study_deck/{scopeKey}") { inclusive = true }; launchSingleTop = true }
}

/**
 * Fills the available space and applies the Scaffold padding so that tab content clears the bottom
 * bar, placing content at the top start.
 */
@Composable
internal fun TabContent(padding: PaddingValues, content: @Composable () -> Unit) {
    Box(modifier = Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.TopStart) {
        content()
    }
}
