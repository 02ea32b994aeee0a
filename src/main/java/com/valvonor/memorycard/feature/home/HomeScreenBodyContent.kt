/*
 * Lays out the home screen as one scrolling list of keyed sections over a dotted background, each
 * built from HomeUiState and the caller's callbacks. Sections always come in a fixed order:
 * header, hero, self-study, expiry, leech, quiz prompt, to-do, log. The caller owns listState, so
 * the scroll position lives outside this function and the edge fade reads that same state.
 */
package com.valvonor.memorycard.feature.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.valvonor.memorycard.core.data.QuestionSummary
import com.valvonor.memorycard.core.data.TopBarAvatar
import com.valvonor.memorycard.core.designsystem.ValvonorColors
import com.valvonor.memorycard.core.designsystem.scrollEdgeFade
import com.valvonor.memorycard.core.designsystem.warmDotBackground

/**
 * 首页区块列表：暖点阵底（warmDotBackground）上的 LazyColumn，带顶/底渐隐（scrollEdgeFade）。
 * hero、到期提醒、leech、随堂测提示只在有内容时出现。
 */
@Composable
internal fun HomeScreenBodyContent(padding: PaddingValues, s: HomeUiState, vm: HomeViewModel, reduceMotion: Boolean, c: ValvonorColors, onOpenExams: () -> Unit, onOpenSelfStudy: () -> Unit, onOpenLeech: () -> Unit, onOpenQuizPrompt: () -> Unit, onResolve: (String) -> Unit, onOpenReview: () -> Unit, onContinueHomework: (String) -> Unit, onOpenDetail: (String) -> Unit, onDateChipTap: () -> Unit, avatar: TopBarAvatar, onOpenSettings: () -> Unit, onOpenBetaDialog: () -> Unit, onRequestDelete: (QuestionSummary) -> Unit, listState: LazyListState) {
    // The dotted background sits on the outer Box, outside the padding, so it also fills the area
    // that padding keeps the list out of.
    Box(Modifier.fillMaxSize().warmDotBackground(), contentAlignment = Alignment.TopStart) {
        // The outer padding goes on the list's modifier while contentPadding adds inner spacing,
        // so the 100dp bottom inset is scrollable room after the last section.
        LazyColumn(
            state = listState, reverseLayout = false, modifier = Modifier.fillMaxSize().padding(padding).scrollEdgeFade(listState),
            contentPadding = PaddingValues(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 100.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Header, self-study, to-do and log are always added; the fixed string keys keep each
            // section's item state attached to it when optional sections appear or vanish.
            item(key = "head") { HomeHeader(s = s, reduceMotion = reduceMotion, c = c, onDateChipTap = onDateChipTap, avatar = avatar, onOpenSettings = onOpenSettings) }
            s.hero?.let { item(key = "hero") { HomeHero(reduceMotion, it, vm, onOpenExams) } }
            item(key = "selfstudy") { HomeSelfStudy(reduceMotion, s, c, onOpenSelfStudy, onOpenBetaDialog) }
            s.expiryNotice?.let { item(key = "expiry") { HomeExpiry(reduceMotion, it, vm) } }
            // The count only acts as a flag: a leechCount of 3 adds the entry and 0 drops it, and
            // HomeLeech never receives the number itself.
            if (s.leechCount > 0) item(key = "leech") { HomeLeech(reduceMotion, c, onOpenLeech) }
            if (s.quizPromptCount > 0) item(key = "quizprompt") { HomeQuizPrompt(reduceMotion, c, onOpenQuizPrompt) }
            item(key = "todo") { HomeTodo(reduceMotion, c, onResolve, onOpenReview, s, onRequestDelete) }
            item(key = "log") { HomeLog(reduceMotion, c, onContinueHomework, onOpenDetail, s) }
        }
    }
}
