/*
 * Renders the About settings page as three cards: a tagline with the version text read from the
 * injected view model, a column of tappable rows, and a tinted notice. The privacy, terms and
 * licenses rows only set a saveable sheetKind. The policy sheet composed after the scaffold
 * appears while that state is non-null, and clearing the state on dismiss removes it. The contact
 * and rate rows call plain helpers with the composition's Context, which try to start an activity
 * and catch launch failures to fall back instead of crashing.
 */
package com.valvonor.memorycard.feature.settings

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.valvonor.memorycard.R
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.PolicyKind
import com.valvonor.memorycard.core.designsystem.components.ValvonorCard
import com.valvonor.memorycard.core.designsystem.components.PolicySheet

@Composable
fun AboutScreen(
    onBack: () -> Unit,
    onOpenCredits: () -> Unit,
    model: AboutViewModel = hiltViewModel(),
) {
    val colors = ValvonorTheme.colors
    val context = LocalContext.current
    // rememberSaveable keeps the open sheet across configuration changes, not just recompositions;
    // null means no sheet is shown.
    var sheetKind by rememberSaveable { mutableStateOf<PolicyKind?>(null) }

    SettingsSubScaffold(title = stringResource(R.string.about_title), onBack = onBack) {
        Column(
            modifier = Modifier
                .padding(horizontal = ValvonorSpacing.l, vertical = ValvonorSpacing.m),
            verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.m),
        ) {
            ValvonorCard {
                Column(verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.m)) {
                    Text(
                        stringResource(R.string.about_tagline),
                        color = colors.ink,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            stringResource(R.string.about_version_label),
                            color = colors.inkSoft,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                        // The weighted spacer takes all leftover width, pushing the version value
                        // against the row's end edge.
                        Spacer(Modifier.weight(1f))
                        Text(
                            model.versionName,
                            color = colors.ink,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                }
            }
            // Zero padding lets each row's clickable area and the dividers reach the card's edges
            // instead of stopping at an inset.
            ValvonorCard(padding = PaddingValues(0.dp)) {
                Column {
                    AboutRow(stringResource(R.string.about_credits), onClick = onOpenCredits)
                    SettingsDivider()
                    // These three rows navigate nowhere; each only swaps which policy the single
                    // sheet shows, so tapping another replaces the current kind.
                    AboutRow(stringResource(R.string.about_privacy), onClick = { sheetKind = PolicyKind.PRIVACY })
                    SettingsDivider()
                    AboutRow(stringResource(R.string.about_terms), onClick = { sheetKind = PolicyKind.TERMS })
                    SettingsDivider()
                    AboutRow(stringResource(R.string.about_oss_licenses), onClick = { sheetKind = PolicyKind.LICENSES })
                    SettingsDivider()
                    // Only the rows that leave the app pass showArrow; the credits row navigates
                    // in-app and keeps the default false.
                    AboutRow(
                        label = stringResource(R.string.about_contact),
                        showArrow = true,
                        onClick = { contactUs(context) },
                    )
                    SettingsDivider()
                    AboutRow(
                        label = stringResource(R.string.about_rate),
                        showArrow = true,
                        onClick = { rateUs(context) },
                    )
                }
            }
            ValvonorCard(padding = PaddingValues(ValvonorSpacing.m), background = colors.gradeTooEasyFill) {
                Text(
                    stringResource(R.string.about_product_notice),
                    color = colors.gradeTooEasyAccent,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }

    // Composed after the scaffold, so it exists only while a kind is set; onDismiss resets the
    // state to null, which drops the sheet on the next recomposition.
    sheetKind?.let { kind ->
        PolicySheet(kind = kind, onDismiss = { sheetKind = null })
    }
}

@Composable
private fun AboutRow(
    label: String,
    subtitle: String? = null,
    showArrow: Boolean = false,
    onClick: () -> Unit,
) {
    val colors = ValvonorTheme.colors
    // heightIn keeps each row at least the minimum touch target even for one short line. Because
    // clickable comes after the sizing modifiers, the whole full-width row responds to taps, not
    // just the text.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = ValvonorSpacing.minTouchTarget)
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight lets the label claim all remaining width, so any subtitle and arrow sit at
        // the trailing edge.
        Text(
            label,
            modifier = Modifier.weight(1f),
            color = colors.ink,
            style = MaterialTheme.typography.bodyLarge,
        )
        // A null subtitle draws nothing, leaving just the label and optional arrow.
        subtitle?.let {
            Text(
                it,
                color = colors.inkSoft,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        if (showArrow) {
            Icon(
                imageVector = Icons.AutoMirrored.Rounded.KeyboardArrowRight,
                contentDescription = null,
                tint = colors.inkSoft,
            )
        }
    }
}

// Falls back to copying the address to the clipboard when no mail app can handle the intent.
private fun contactUs(ctx: Context) {
    // ACTION_SENDTO with a mailto URI matches only apps that handle email, so a device without one
    // throws rather than showing an unrelated chooser.
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:contact@app.example"))
    try {
        ctx.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        val cm = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The first argument is the clip's descriptive label; only the second string is pasted.
        cm.setPrimaryClip(ClipData.newPlainText("email", "contact@app.example"))
        Toast.makeText(
            ctx,
            ctx.getString(R.string.about_email_copied, "contact@app.example"),
            Toast.LENGTH_SHORT,
        ).show()
    }
}

// Tries the store app first, then the web listing.
private fun rateUs(ctx: Context) {
    // The app's own package name identifies its listing in both the store URI and the web URL.
    val pkg = ctx.packageName
    try {
        ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(RatingIntents.marketUri(pkg))))
    } catch (e: Exception) {
        try {
            ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(RatingIntents.playWebUrl(pkg))))
        } catch (e2: Exception) {
            // Reached only when both launches fail, so the user gets feedback instead of a silent
            // tap.
            Toast.makeText(ctx, ctx.getString(R.string.about_no_store_or_browser), Toast.LENGTH_SHORT).show()
        }
    }
}
