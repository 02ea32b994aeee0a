/*
 * Picks a palette from the darkTheme flag and builds a Material ColorScheme from that same
 * palette. It then provides both: the palette through LocalValvonorColors and the scheme through
 * MaterialTheme. Screens read custom tokens via ValvonorTheme.colors, while Material components
 * read the scheme, so the two stay consistent because they come from one ValvonorColors instance.
 * valvonorColorScheme spreads the small palette over every Material role, reusing a few colors for
 * many roles. Code composed outside the provider gets warmLightColors from the local's default.
 */
package com.valvonor.memorycard.core.designsystem

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Ergonomic shortcut to current [ValvonorColors].
 *
 * Usage in composables:
 * ```
 * val T = ValvonorTheme.colors
 * Text(color = T.ink, ...)
 * ```
 */
object ValvonorTheme {
    /**
     * Reads LocalValvonorColors, so it can only be called from composable code.
     */
    val colors: ValvonorColors
        /**
         * ReadOnlyComposable fits here because the getter only reads a composition local and emits
         * nothing. That lets Compose skip creating a group for each call.
         */
        @Composable
        @ReadOnlyComposable
        get() = LocalValvonorColors.current
}

/**
 * The palette is provided both as LocalValvonorColors and as the Material scheme built from it, so
 * custom tokens and Material components always agree.
 */
@Composable
fun ValvonorTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    // When no flag is passed, darkTheme follows the system setting. An explicit value overrides
    // the system setting.
    val colors = if (darkTheme) warmDarkColors else warmLightColors
    // The scheme is built from the same colors value that is provided below, so Material roles and
    // custom tokens cannot come from different palettes.
    val materialScheme = valvonorColorScheme(colors = colors)

    // The provider wraps MaterialTheme, so content sees both the Valvonor local and the Material
    // theme values.
    CompositionLocalProvider(LocalValvonorColors provides colors) {
        // MaterialTheme hands the derived scheme and the typography to every Material component
        // inside content.
        MaterialTheme(
            colorScheme = materialScheme,
            typography = valvonorTypography,
            content = content,
        )
    }
}

/**
 * The Material builder is chosen by colors.isDark, not by the darkTheme flag, so each palette's
 * own flag decides light versus dark. Secondary and tertiary both repeat primary. Every
 * surfaceContainer level except Highest collapses to card, and Highest uses surfaceIcon. Roles not
 * listed keep the builder's defaults.
 */
fun valvonorColorScheme(
    colors: ValvonorColors,
): ColorScheme = if (colors.isDark) {
    // The dark branch maps inversePrimary to primaryDeep.
    darkColorScheme(
        primary = colors.primary,
        onPrimary = colors.onPrimary,
        primaryContainer = colors.primary.copy(alpha = PRIMARY_CONTAINER_ALPHA),
        onPrimaryContainer = colors.ink,
        inversePrimary = colors.primaryDeep,
        secondary = colors.primary,
        onSecondary = colors.onPrimary,
        secondaryContainer = colors.surfaceIcon,
        onSecondaryContainer = colors.ink,
        tertiary = colors.primary,
        onTertiary = colors.onPrimary,
        tertiaryContainer = colors.surfaceIcon,
        onTertiaryContainer = colors.ink,
        background = colors.bg,
        onBackground = colors.ink,
        surface = colors.card,
        onSurface = colors.ink,
        surfaceVariant = colors.surfaceIcon,
        onSurfaceVariant = colors.inkSoft,
        inverseSurface = colors.ink,
        inverseOnSurface = colors.bg,
        error = colors.berry,
        onError = colors.onPrimary,
        errorContainer = colors.surfaceIcon,
        onErrorContainer = colors.berry,
        outline = colors.line,
        outlineVariant = colors.line,
        surfaceBright = colors.card,
        surfaceDim = colors.bg,
        surfaceContainer = colors.card,
        surfaceContainerHigh = colors.card,
        surfaceContainerLow = colors.card,
        surfaceContainerLowest = colors.card,
        surfaceContainerHighest = colors.surfaceIcon,
    )
} else {
    // Apart from inversePrimary, which is plain primary here, the light branch matches the dark
    // branch role for role. Any mapping change must therefore be made in both branches.
    lightColorScheme(
        primary = colors.primary,
        onPrimary = colors.onPrimary,
        primaryContainer = colors.primary.copy(alpha = PRIMARY_CONTAINER_ALPHA),
        onPrimaryContainer = colors.ink,
        inversePrimary = colors.primary,
        secondary = colors.primary,
        onSecondary = colors.onPrimary,
        secondaryContainer = colors.surfaceIcon,
        onSecondaryContainer = colors.ink,
        tertiary = colors.primary,
        onTertiary = colors.onPrimary,
        tertiaryContainer = colors.surfaceIcon,
        onTertiaryContainer = colors.ink,
        background = colors.bg,
        onBackground = colors.ink,
        surface = colors.card,
        onSurface = colors.ink,
        surfaceVariant = colors.surfaceIcon,
        onSurfaceVariant = colors.inkSoft,
        inverseSurface = colors.ink,
        inverseOnSurface = colors.bg,
        error = colors.berry,
        onError = colors.onPrimary,
        errorContainer = colors.surfaceIcon,
        onErrorContainer = colors.berry,
        outline = colors.line,
        outlineVariant = colors.line,
        surfaceBright = colors.card,
        surfaceDim = colors.bg,
        surfaceContainer = colors.card,
        surfaceContainerHigh = colors.card,
        surfaceContainerLow = colors.card,
        surfaceContainerLowest = colors.card,
        surfaceContainerHighest = colors.surfaceIcon,
    )
}

/**
 * Without a ValvonorTheme above it, this falls back to warmLightColors. Because it is static,
 * changing the value recomposes the whole subtree instead of only the readers.
 */
internal val LocalValvonorColors: ProvidableCompositionLocal<ValvonorColors> =
    staticCompositionLocalOf { warmLightColors }

/**
 * This is the same value as ValvonorColors.SOFT_ALPHA but kept as a separate constant.
 * primaryContainer therefore matches primarySoft only while both constants stay at 0.16.
 */
private const val PRIMARY_CONTAINER_ALPHA = 0.16f
