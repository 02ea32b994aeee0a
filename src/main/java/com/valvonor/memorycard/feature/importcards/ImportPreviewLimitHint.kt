/*
 * Defines a composable lambda that passes the import_preview_limit_hint string resource to
 * HintText.
 */
package com.valvonor.memorycard.feature.importcards

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * The LazyItemScope receiver matches the content type of a lazy list item, so this lambda can be
 * passed directly as an item's content.
 */
internal val importPreviewLimitHint: @Composable LazyItemScope.() -> Unit = { HintText(stringResource(R.string.import_preview_limit_hint)) }
