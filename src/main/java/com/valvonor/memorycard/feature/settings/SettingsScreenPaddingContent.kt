/*
 * Builds the scrollable settings page: a profile entry card followed by five labelled groups, each
 * wrapped in a WarmCard. Every callback, the view model, the permission launcher and the picker
 * state arrive as parameters and are passed straight down to the row composables. Beyond the
 * scroll position, this function holds no state of its own. The shared uiState is read here for
 * the profile card and is also handed down to the preference, diagnostics and support rows.
 */
package com.valvonor.memorycard.feature.settings

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.valvonor.memorycard.core.designsystem.AppHaptics
import com.valvonor.memorycard.core.designsystem.ValvonorColors
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing
import com.valvonor.memorycard.core.designsystem.components.WarmCard
import com.valvonor.memorycard.core.designsystem.scrollEdgeFade

/** Scrollable body of the settings screen, laid out inside the scaffold's [padding]. */
@Composable
internal fun SettingsScreenPaddingContent(
    padding: PaddingValues,
    onOpenProfile: () -> Unit,
    uiState: State<SettingsUiState>,
    themeOptions: List<Pair<String, String>>,
    colors: ValvonorColors,
    hapticsToggleFeedback: AppHaptics,
    viewModel: SettingsViewModel,
    heroModes: List<Pair<String, String>>,
    avatarStyleOptions: List<Pair<String, String>>,
    context: Context,
    notifPermission: ManagedActivityResultLauncher<String, Boolean>,
    onOpenExams: () -> Unit,
    picker: MutableState<Picker>,
    heroMode: String,
    onOpenMemoryCards: () -> Unit,
    onOpenSubjects: () -> Unit,
    onOpenRecycleBin: () -> Unit,
    onOpenImportGroups: () -> Unit,
    onImported: () -> Unit,
    onOpenHelp: () -> Unit,
    onOpenAbout: () -> Unit,
) {
    // One scroll state is shared by scrollEdgeFade and verticalScroll, so both work from the same
    // scroll position.
    val scrollState = rememberScrollState()
    // Modifier order matters here. The scaffold padding comes before scrolling, so the content
    // stays clear of the scaffold's insets. The spacing padding comes after verticalScroll, so it
    // scrolls with the content instead of staying fixed at the viewport edge.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding)
            .scrollEdgeFade(scrollState)
            .verticalScroll(scrollState)
            .padding(ValvonorSpacing.l),
        verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.l),
    ) {
        // Reading uiState.value here makes this composition recompose when the state changes. A
        // null profileLabel falls back to the placeholder string.
        ProfileEntryCard(
            uiState.value.studentName,
            uiState.value.avatarKey,
            uiState.value.avatarImageData,
            uiState.value.profileLabel ?: stringResource(R.string.settings_profile_entry_placeholder),
            onOpenProfile,
        )

        GroupLabel(stringResource(R.string.settings_group_preferences))
        WarmCard {
            SettingsScreenContent(
                themeOptions,
                colors,
                hapticsToggleFeedback,
                viewModel,
                heroModes,
                avatarStyleOptions,
                context,
                notifPermission,
                onOpenExams,
                uiState,
                picker,
                heroMode,
            )
        }

        GroupLabel(stringResource(R.string.settings_group_content))
        // This card and the last two receive their body as the value returned by a call made
        // during composition, not as a trailing lambda like the preference and sync cards.
        WarmCard(
            content = SettingsMainRowsContent(
                colors,
                onOpenMemoryCards,
                onOpenSubjects,
                onOpenRecycleBin,
                onOpenImportGroups,
                onImported,
            ),
        )

        GroupLabel(stringResource(R.string.settings_group_sync))
        WarmCard {
            SyncSettingsRows()
        }

        GroupLabel(stringResource(R.string.settings_group_improve))
        WarmCard(content = SettingsDiagnosticsRowContent(colors, uiState, viewModel))

        GroupLabel(stringResource(R.string.settings_group_about))
        WarmCard(content = SettingsSupportRowsContent(colors, uiState, viewModel, onOpenHelp, onOpenAbout))
    }
}
