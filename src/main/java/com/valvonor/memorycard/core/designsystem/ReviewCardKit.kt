/*
 * Provides the visual parts of a review card: a rounded, bordered surface box, modifiers that size
 * it and add a shadow in the light theme, a tinted answer button, and the scrollable content of
 * one card face. The surface and the shadow both take their shape from ValvonorRadius.warmCard.
 * Callers combine reviewCardSizing and reviewCardShadow on the modifier they pass into
 * ReviewCardSurface, which keeps the outline, shadow and border aligned.
 */
package com.valvonor.memorycard.core.designsystem

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.valvonor.memorycard.core.designsystem.components.ReadOnlyPhotoRow
import com.valvonor.memorycard.core.designsystem.components.WarmCardDefaults

@Composable
fun ReviewCardSurface(
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    // Colors are read from the theme on each composition, so the card follows a theme switch.
    val colors = ValvonorTheme.colors
    val shape = ValvonorRadius.warmCard
    // Clip comes before background so the card fill is cut to the rounded shape, and the border
    // gets the same shape so it traces that edge.
    Box(
        modifier = modifier
            .clip(shape)
            .background(colors.card)
            .border(BorderStroke(WarmCardDefaults.borderWidth, colors.line), shape),
        contentAlignment = Alignment.TopStart,
        content = content,
    )
}

/**
 * wrapContentHeight lets the card be shorter than the height the parent offers and centers it
 * vertically. heightIn then sets ReviewCardSurfaceDefaults.minHeight as the floor. The intrinsic
 * height makes the box as tall as its content's minimum intrinsic height, but never shorter than
 * that floor.
 */
fun Modifier.reviewCardSizing(): Modifier =
    this
        .fillMaxWidth()
        .wrapContentHeight(Alignment.CenterVertically)
        .heightIn(min = ReviewCardSurfaceDefaults.minHeight)
        .height(IntrinsicSize.Min)

// The dark theme draws no shadow.
fun Modifier.reviewCardShadow(isDark: Boolean): Modifier =
    if (isDark) {
        this
    } else {
        // Ambient and spot colors use the same shadow color. The shape matches the surface, so the
        // shadow outline follows its rounded corners.
        shadow(
            elevation = ReviewCardSurfaceDefaults.elevation,
            shape = ValvonorRadius.warmCard,
            ambientColor = ReviewCardSurfaceDefaults.shadowColor,
            spotColor = ReviewCardSurfaceDefaults.shadowColor,
        )
    }

@Composable
fun ReviewAnswerButton(
    label: String,
    icon: ImageVector,
    color: Color,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    // The container uses the given color at 13% opacity, so a fully opaque color gives a pale tint
    // behind an icon and label drawn in the full color.
    Button(
        onClick = onClick,
        modifier = modifier,
        colors = ButtonDefaults.buttonColors(
            containerColor = color.copy(alpha = 0.13f),
            contentColor = color,
        ),
    ) {
        // The icon has no content description because the label next to it names the action.
        Icon(icon, contentDescription = null)
        Spacer(Modifier.size(6.dp))
        Text(label, fontWeight = FontWeight.SemiBold)
    }
}

/**
 * Both body branches carry this tag, so tests find the body whether it is rendered as rich text or
 * as plain text.
 */
const val ReviewFaceBodyTestTag: String = "review_face_body_text"

@Composable
fun ReviewFaceContent(
    badgeText: String,
    color: Color,
    bodyText: String,
    hintText: String,
    photos: List<ByteArray>,
    bodyRich: Boolean = false,
    modifier: Modifier = Modifier,
) {
    val colors = ValvonorTheme.colors
    // Vertical scrolling lets a long body or photo row go past the card height without being cut
    // off.
    Column(
        modifier = modifier.verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(
            text = badgeText,
            color = color,
            style = androidx.compose.material3.MaterialTheme.typography.labelLarge,
            fontWeight = FontWeight.Bold
        )
        // When bodyRich is true, the body goes through RichText at full width; otherwise it is a
        // plain Text with the same style and color.
        if (bodyRich) {
            RichText(
                bodyText,
                true,
                modifier = Modifier.fillMaxWidth().testTag(ReviewFaceBodyTestTag),
                style = androidx.compose.material3.MaterialTheme.typography.headlineMedium,
                color = colors.ink,
            )
        } else {
            Text(
                text = bodyText,
                modifier = Modifier.testTag(ReviewFaceBodyTestTag),
                style = androidx.compose.material3.MaterialTheme.typography.headlineMedium,
                color = colors.ink
            )
        }
        Text(
            text = hintText,
            style = androidx.compose.material3.MaterialTheme.typography.bodyMedium,
            color = colors.inkSoft
        )
        ReadOnlyPhotoRow(photos)
    }
}
