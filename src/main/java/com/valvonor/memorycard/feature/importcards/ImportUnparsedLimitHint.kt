/*
 * Defines a composable lambda that passes the import_unparsed_limit_hint string resource to
 * HintText.
 */
package com.valvonor.memorycard.feature.importcards

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * The LazyItemScope receiver lets this lambda serve directly as a lazy list item's content.
 */
internal val importUnparsedLimitHint: @Composable LazyItemScope.() -> Unit = { HintText(stringResource(R.string.import_unparsed_limit_hint)) }
