/*
 * Shared building blocks for the settings subpages: a page scaffold, a divider, four row layouts
 * and two picker dialogs. The rows share a minimum touch-target height, theme colors and an
 * optional leading icon that RowLeadingIcon draws only when both an icon and a specified tint are
 * given. Where a component plays haptics, it does so before calling back to its caller.
 * SingleChoiceDialog applies a pick and closes in one tap. CardCountPickerDialog does the same for
 * presets, but a typed custom value needs an explicit confirm after CardCountInput.parse accepts
 * it.
 */
package com.valvonor.memorycard.feature.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.valvonor.memorycard.core.algorithm.CardCountInput
import com.valvonor.memorycard.core.designsystem.AppHaptics
import com.valvonor.memorycard.core.designsystem.HapticEvent
import com.valvonor.memorycard.core.designsystem.PageTopBar
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.LocalAppHaptics
import com.valvonor.memorycard.core.designsystem.warmSwitchColors

private val settingsConfirmButton: @Composable (RowScope.() -> Unit) = {
    Text(stringResource(R.string.common_confirm))
}

private val settingsCancelButton: @Composable (RowScope.() -> Unit) = {
    Text(stringResource(R.string.common_cancel))
}

/**
 * Color.Unspecified is the value RowLeadingIcon treats as no icon, so a row shows no leading icon
 * unless a tint is passed along with the icon.
 */
private val NoIconTint = Color.Unspecified

/**
 * 设置各子页的骨架：带返回键的页面顶栏，页面底色；[content] 拿到 Scaffold 的内边距自行铺开。
 */
@Composable
fun SettingsSubScaffold(title: String, onBack: () -> Unit, content: @Composable (PaddingValues) -> Unit) {
    // The top bar has no actions. The Scaffold's inner padding goes to content unchanged, and each
    // caller applies it before its own scroll modifiers.
    Scaffold(
        topBar = {
            PageTopBar(title = title, onBack = onBack, backLabel = stringResource(R.string.common_back), actions = {})
        },
        containerColor = ValvonorTheme.colors.bg,
        content = content,
    )
}

/** 卡片内相邻两行之间的细分隔线。 */
@Composable
fun SettingsDivider() {
    // A fixed 1dp line in the theme's line color, placed between rows inside a card.
    HorizontalDivider(thickness = 1.dp, color = ValvonorTheme.colors.line)
}

/** Small tinted rounded-square Material icon (colored icons). */
@Composable
fun RowLeadingIcon(icon: ImageVector?, tint: Color) {
    // Returning early skips both the tile and the trailing spacer, so the title starts flush at
    // the row's start edge.
    if (icon == null || tint == Color.Unspecified) return
    // A 32dp tile with 9dp corners and the tint at 18% alpha behind a 16dp icon in the full tint.
    Box(
        modifier = Modifier
            .size(32.dp)
            .clip(RoundedCornerShape(9.dp))
            .background(tint.copy(alpha = 0.18f)),
        contentAlignment = Alignment.Center,
    ) {
        Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(16.dp), tint = tint)
    }
    Spacer(Modifier.width(ValvonorSpacing.m))
}

/** Small pill chip; a [selected] chip is filled with the primary tint, otherwise outlined. */
@Composable
fun RowPill(text: String, selected: Boolean) {
    val c = ValvonorTheme.colors
    val shape = RoundedCornerShape(999.dp)
    // Selected chips are filled with primary at 10% alpha; unselected ones get a 1dp line-colored
    // border on the same pill shape.
    val modifier = if (selected) {
        Modifier.clip(shape).background(c.primary.copy(alpha = 0.10f))
    } else {
        Modifier.clip(shape).border(1.dp, c.line, shape)
    }
    Text(
        text,
        modifier = modifier.padding(horizontal = ValvonorSpacing.m, vertical = ValvonorSpacing.s),
        color = if (selected) c.primary else c.inkSoft,
        style = MaterialTheme.typography.labelLarge,
    )
}

/** A row that shows the current [value] and calls [onClick] on tap. */
@Composable
fun SettingsValueRow(
    title: String,
    value: String,
    icon: ImageVector? = null,
    iconTint: Color = NoIconTint,
    onClick: () -> Unit,
) {
    val c = ValvonorTheme.colors
    // Row measures unweighted children first, so the value text and chevron get their width before
    // the weighted title takes what is left.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = ValvonorSpacing.minTouchTarget)
            .clickable(onClick = onClick)
            .padding(vertical = ValvonorSpacing.s),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RowLeadingIcon(icon, iconTint)
        Text(title, modifier = Modifier.weight(1f), color = c.ink, style = MaterialTheme.typography.bodyLarge)
        Text(value, color = c.inkSoft, style = MaterialTheme.typography.bodyMedium)
        Icon(
            imageVector = Icons.AutoMirrored.Rounded.KeyboardArrowRight,
            contentDescription = null,
            tint = c.inkSoft,
        )
    }
}

/** A labeled switch row (optional helper text). */
@Composable
fun SettingsSwitchRow(
    title: String,
    subtitle: String? = null,
    checked: Boolean,
    icon: ImageVector? = null,
    iconTint: Color = NoIconTint,
    hapticFeedback: Boolean = true,
    onCheckedChange: (Boolean) -> Unit,
) {
    val c = ValvonorTheme.colors
    val haptics = LocalAppHaptics.current
    // This row has no clickable; only the Switch itself toggles.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = ValvonorSpacing.minTouchTarget)
            .padding(vertical = ValvonorSpacing.s),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RowLeadingIcon(icon, iconTint)
        Column(modifier = Modifier.weight(1f)) {
            Text(title, color = c.ink, style = MaterialTheme.typography.bodyLarge)
            subtitle?.let {
                Text(it, color = c.inkSoft, style = MaterialTheme.typography.bodySmall)
            }
        }
        Spacer(Modifier.width(ValvonorSpacing.m))
        // Haptics play before onCheckedChange. When hapticFeedback is false, the toggle is silent but
        // still reported.
        Switch(
            checked = checked,
            onCheckedChange = { on ->
                // Distinct haptic events for switching on and off.
                if (hapticFeedback) haptics.play(if (on) HapticEvent.TOGGLE_ON else HapticEvent.TOGGLE_OFF)
                onCheckedChange(on)
            },
            colors = warmSwitchColors(),
        )
    }
}

/** A tappable row with a trailing chevron. */
@Composable
fun SettingsNavRow(title: String, icon: ImageVector? = null, iconTint: Color = NoIconTint, onClick: () -> Unit) {
    val c = ValvonorTheme.colors
    // Same layout as SettingsValueRow, without the value text.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = ValvonorSpacing.minTouchTarget)
            .clickable(onClick = onClick)
            .padding(vertical = ValvonorSpacing.s),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RowLeadingIcon(icon, iconTint)
        Text(title, modifier = Modifier.weight(1f), color = c.ink, style = MaterialTheme.typography.bodyLarge)
        Icon(
            imageVector = Icons.AutoMirrored.Rounded.KeyboardArrowRight,
            contentDescription = null,
            tint = c.inkSoft,
        )
    }
}

/** A tappable row that performs an [onClick] action. */
@Composable
fun SettingsActionRow(title: String, icon: ImageVector? = null, iconTint: Color = NoIconTint, onClick: () -> Unit) {
    val c = ValvonorTheme.colors
    // Same layout as SettingsNavRow, but with no trailing chevron.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = ValvonorSpacing.minTouchTarget)
            .clickable(onClick = onClick)
            .padding(vertical = ValvonorSpacing.s),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RowLeadingIcon(icon, iconTint)
        Text(title, modifier = Modifier.weight(1f), color = c.ink, style = MaterialTheme.typography.bodyLarge)
    }
}

/** Generic single-choice picker dialog. */
@Composable
fun <T> SingleChoiceDialog(
    title: String,
    options: List<Pair<T, String>>,
    selected: T,
    onSelect: (T) -> Unit,
    onDismiss: () -> Unit,
) {
    val c = ValvonorTheme.colors
    val haptics = LocalAppHaptics.current
    // The only button is a cancel placed in the confirmButton slot, since tapping an option
    // already applies it and closes the dialog.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) { Text("取消") }
        },
        title = { Text(title, color = c.ink) },
        text = {
            Column {
                options.forEach { (value, label) ->
                    val select = {
                        // Re-picking the current option stays silent.
                        if (value != selected) haptics.play(HapticEvent.SELECTION_CHANGED)
                        onSelect(value)
                        onDismiss()
                    }
                    // The row and its RadioButton share the same select lambda, so tapping either
                    // gives the same haptic, onSelect, onDismiss order. Selection is decided by
                    // ==, so a null value works as an option, matched when selected is null.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = ValvonorSpacing.minTouchTarget)
                            .selectable(selected = value == selected, onClick = select),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        RadioButton(selected = value == selected, onClick = select)
                        Text(
                            label,
                            color = c.ink,
                            fontWeight = if (value == selected) FontWeight.SemiBold else FontWeight.Normal,
                        )
                    }
                }
            }
        },
        containerColor = c.card,
    )
}

/**
 * "每组卡片数量" picker: fixed presets plus a custom numeric input. [current]
 * highlights the active preset, or, when it isn't one, the custom field pre-filled;
 * confirming passes the parsed value to [onSelect]. Dismiss / empty / out-of-range leaves the value.
 */
@Composable
fun CardCountPickerDialog(
    title: String,
    options: List<Int>,
    current: Int,
    minValue: Int,
    maxValue: Int,
    formatLabel: @Composable (Int) -> String,
    onSelect: (Int) -> Unit,
    onDismiss: () -> Unit,
) {
    val c = ValvonorTheme.colors
    val haptics = LocalAppHaptics.current
    // Custom mode starts on when current is not a preset. For example, options 10, 20, 30 with
    // current 25 open with the field showing "25".
    val isCustom = current !in options
    // remember has no keys, so current and options are read only when the dialog first enters
    // composition.
    var customMode by remember { mutableStateOf(isCustom) }
    var custom by remember { mutableStateOf(if (isCustom) current.toString() else "") }
    // Re-parsed from the latest text on every recomposition. The confirm button is enabled only
    // when parse returns a value.
    val parsed = CardCountInput.parse(custom, minValue, maxValue)
    // Empty text never counts as invalid, so clearing the field hides the error message.
    val invalid = custom.isNotEmpty() && parsed == null

    // Example: with current 20 and custom mode off, tapping 20 is silent and tapping 30 plays
    // SELECTION_CHANGED. In custom mode, any preset tap plays it.
    fun pickFixed(option: Int) {
        // Re-picking the already-active card count stays silent.
        if (customMode || option != current) haptics.play(HapticEvent.SELECTION_CHANGED)
        // onSelect runs before onDismiss so the value is delivered before the dialog closes.
        onSelect(option)
        onDismiss()
    }

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            if (customMode) {
                // Confirm and cancel exist only in custom mode. Otherwise presets apply on tap,
                // and the dialog closes without a pick only through its dismiss request.
                TextButton(
                    enabled = parsed != null,
                    onClick = {
                        parsed?.let {
                            // Order is feedback, then onSelect, then onDismiss. The lambda is a
                            // no-op if parsed is null.
                            haptics.play(HapticEvent.ACTION_CONFIRMED)
                            onSelect(it)
                            onDismiss()
                        }
                    },
                ) { Text("确定") }
            }
        },
        dismissButton = { if (customMode) TextButton(onClick = onDismiss) { Text("取消") } },
        title = { Text(title, color = c.ink) },
        text = {
            Column {
                options.forEach { option ->
                    val pick = { pickFixed(option) }
                    // While custom mode is on, no preset row is highlighted, not even the one
                    // equal to current.
                    val selectedRow = !customMode && option == current
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = ValvonorSpacing.minTouchTarget)
                            .selectable(selected = selectedRow, onClick = pick).padding(vertical = 2.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        RadioButton(selected = selectedRow, onClick = pick)
                        Text(formatLabel(option), color = c.ink, modifier = Modifier.weight(1f))
                    }
                }
                // Choosing this row only opens the field. onSelect is not called until a parsed
                // value is confirmed.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = ValvonorSpacing.minTouchTarget)
                        .selectable(selected = customMode, onClick = { customMode = true }),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The custom row and its radio only set customMode to true; nothing turns it
                    // off while the dialog stays open.
                    RadioButton(selected = customMode, onClick = { customMode = true })
                    Text("自定义", color = c.ink)
                }
                if (customMode) {
                    // The field is marked as an error exactly when invalid is true.
                    OutlinedTextField(
                        value = custom,
                        onValueChange = { v ->
                            custom = v.filter(Char::isDigit).take(3) // digits only, ≤3 keystrokes
                        },
                        isError = invalid,
                        singleLine = true,
                        label = { Text("每组卡片数（$minValue-$maxValue）") },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        modifier = Modifier.fillMaxWidth(),
                    )
                    // The hint names the same minValue and maxValue bounds that parse checks
                    // against.
                    if (invalid) {
                        Text(
                            "请输入 $minValue 到 $maxValue 之间的数字",
                            color = c.berry,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
            }
        },
        containerColor = c.card,
    )
}
