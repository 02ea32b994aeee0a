/*
 * Holds a composable lambda that passes the import_paste_placeholder string resource to HintText.
 */
package com.valvonor.memorycard.feature.importcards

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal val importPasteHint = @Composable { HintText(stringResource(R.string.import_paste_placeholder)) }
