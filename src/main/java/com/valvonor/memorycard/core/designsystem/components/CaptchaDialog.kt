/*
 * Shows a captcha prompt whose state lives entirely with the caller. The answer text and the
 * submitting, wrong-answer and can-submit flags come in as parameters, and every user action goes
 * back out through a callback, so the caller drives each change. The image bytes are decoded once
 * per array and cached across recompositions. Inside the dialog body, the order is the hint text,
 * then the image or its fallback, then the refresh button, then the answer field.
 */
package com.valvonor.memorycard.core.designsystem.components

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.R

/**
 * Captcha challenge dialog. [image] is decoded into a bitmap; when decoding fails a
 * fallback text is shown instead.
 *
 * While [submitting], the confirm button shows a spinner and the refresh button is
 * disabled; [wrongAnswer] swaps the description for a "wrong answer" hint.
 */
@Composable
fun CaptchaDialog(
    image: ByteArray,
    answer: String,
    canSubmit: Boolean,
    submitting: Boolean,
    wrongAnswer: Boolean,
    onAnswerChange: (String) -> Unit,
    onSubmit: () -> Unit,
    onRefresh: () -> Unit,
    onDismiss: () -> Unit,
) {
    val colors = ValvonorTheme.colors
    // The cache is keyed on the array, and Kotlin arrays compare by reference. A new array with
    // identical bytes therefore decodes again, while changing the same array in place does not.
    val bitmap: ImageBitmap? = remember(image) {
        // Decoder exceptions and a null result both collapse to a null bitmap, so the dialog body
        // needs only one check.
        runCatching {
            // BitmapFactory returns null rather than throwing when the bytes are not a
            // recognisable image.
            val raw = BitmapFactory.decodeByteArray(image, 0, image.size)
            raw?.asImageBitmap()
        }.getOrNull()
    }
    // Tapping outside the dialog or pressing back calls the same onDismiss as the cancel button,
    // so the caller cannot tell these apart.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                modifier = Modifier
                    .heightIn(min = ValvonorSpacing.minTouchTarget)
                    .testTag("captcha_submit"),
                enabled = canSubmit,
                onClick = onSubmit,
            ) {
                // Whether confirm is clickable depends only on canSubmit. The submitting flag
                // changes only what the button shows, and the 18dp spinner keeps it close to the
                // height of the text.
                if (submitting) {
                    CircularProgressIndicator(
                        modifier = Modifier.height(18.dp),
                        strokeWidth = 2.dp,
                    )
                } else {
                    Text(
                        text = stringResource(R.string.captcha_submit),
                        color = colors.primary,
                    )
                }
            }
        },
        dismissButton = {
            TextButton(
                modifier = Modifier
                    .heightIn(min = ValvonorSpacing.minTouchTarget)
                    .testTag("captcha_dismiss"),
                onClick = onDismiss,
            ) {
                Text(
                    text = stringResource(R.string.captcha_cancel),
                    color = colors.inkSoft,
                )
            }
        },
        title = {
            Text(
                text = stringResource(R.string.captcha_title),
                color = colors.ink,
            )
        },
        text = {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // One text slot swaps between two string resources, so the layout does not shift
                // when the wrong-answer hint appears.
                Text(
                    text = stringResource(
                        if (wrongAnswer) R.string.captcha_wrong else R.string.captcha_desc,
                    ),
                    style = MaterialTheme.typography.bodyMedium,
                    color = colors.inkSoft,
                )
                Spacer(Modifier.height(ValvonorSpacing.m))
                // A null bitmap here means the decode returned null or threw, and both cases show
                // the same fallback text.
                if (bitmap != null) {
                    // The width fills the dialog and the height is fixed at 72dp. Image scales the
                    // bitmap to fit that box by its default content scale.
                    Image(
                        bitmap = bitmap,
                        contentDescription = stringResource(R.string.captcha_image_a11y),
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(72.dp)
                            .testTag("captcha_image"),
                    )
                } else {
                    Text(
                        text = stringResource(R.string.captcha_image_broken),
                        style = MaterialTheme.typography.bodySmall,
                        color = colors.inkSoft,
                    )
                }
                // Refresh sits between the image and the field, so it stays close to the picture
                // it replaces.
                TextButton(
                    modifier = Modifier
                        .heightIn(min = ValvonorSpacing.minTouchTarget)
                        .testTag("captcha_refresh"),
                    enabled = !submitting,
                    onClick = onRefresh,
                ) {
                    Text(
                        text = stringResource(R.string.captcha_refresh),
                        color = colors.primary,
                    )
                }
                // The field shows only the answer passed in, so typing appears only once the
                // caller feeds onAnswerChange's text back. NumberPassword brings up a numeric
                // keypad, but no visual transformation is set, so the digits remain visible. The
                // raw text is passed on unfiltered, so any length or character limits are up to
                // the caller.
                OutlinedTextField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("captcha_field"),
                    value = answer,
                    label = { Text(stringResource(R.string.captcha_field_label)) },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                    onValueChange = onAnswerChange,
                )
            }
        },
        containerColor = colors.card,
    )
}
