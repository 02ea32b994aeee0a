/*
 * Holds one shared instance of each small composable piece the review screen's quiz prompt reuses:
 * save, solve and cancel text labels, back-arrow and send icons, and two floating action button
 * wrappers. Each field is built once, when the object is first used, through
 * composableLambdaInstance. It is then cast to a plain function type that takes the Composer and
 * an Int as trailing parameters, so callers can pass it wherever a row-scoped slot or a
 * modifier-plus-content button is expected. Strings are resolved with stringResource during
 * composition, so labels follow the current configuration.
 */
package com.valvonor.memorycard.feature.review

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

/** Shared, non-capturing composable lambdas used by the review screen. */
@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$ReviewScreenKt` {
  /**
   * Row-scoped slot for the save label; the RowScope receiver is accepted but not used.
   */
  internal var `lambda$348154433`: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(348154433, false, @Composable { _: RowScope ->
        Text(text = stringResource(R.string.review_quiz_prompt_save))
      }) as Function3<RowScope, Composer, Int, Unit>

  /**
   * Button wrapper that passes the given modifier and content through unchanged and takes shape,
   * container color and elevation from FloatingActionButtonDefaults.
   */
  internal var `lambda$_1081183514`: Function4<Modifier, Function2<Composer, Int, Unit>, Composer, Int, Unit> =
      composableLambdaInstance(-1081183514, false, @Composable { modifier: Modifier,
      content: @Composable () -> Unit ->
        FloatingActionButton(onClick = {}, modifier = modifier, shape =
            FloatingActionButtonDefaults.shape, containerColor = FloatingActionButtonDefaults.containerColor, contentColor = Color.Unspecified,
            elevation = FloatingActionButtonDefaults.elevation(), content = content)
      }) as Function4<Modifier, Function2<Composer, Int, Unit>, Composer, Int, Unit>

  /**
   * Row-scoped slot for the solve label, laid out like the save slot.
   */
  internal var `lambda$1369087458`: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(1369087458, false, @Composable { _: RowScope ->
        Text(text = stringResource(R.string.review_quiz_prompt_solve))
      }) as Function3<RowScope, Composer, Int, Unit>

  /**
   * Icon-only cancel slot; the cancel string serves as its content description, so screen readers
   * announce it.
   */
  internal var `lambda$_1551888352`: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(-1551888352, false, @Composable { _: RowScope ->
        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(R.string.review_quiz_prompt_cancel))
      }) as Function3<RowScope, Composer, Int, Unit>

  /**
   * Text form of the cancel slot, sharing the string resource used by the back-arrow icon.
   */
  internal var `lambda$2021963971`: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(2021963971, false, @Composable { _: RowScope ->
        Text(text = stringResource(R.string.review_quiz_prompt_cancel))
      }) as Function3<RowScope, Composer, Int, Unit>

  /**
   * Second button wrapper, with the same parameters and defaults as the earlier one.
   */
  internal var `lambda$_187349768`: Function4<Modifier, Function2<Composer, Int, Unit>, Composer, Int, Unit> =
      composableLambdaInstance(-187349768, false, @Composable { modifier: Modifier,
      content: @Composable () -> Unit ->
        FloatingActionButton(onClick = {}, modifier = modifier, shape =
            FloatingActionButtonDefaults.shape, containerColor = FloatingActionButtonDefaults.containerColor, contentColor = Color.Unspecified,
            elevation = FloatingActionButtonDefaults.elevation(), content = content)
      }) as Function4<Modifier, Function2<Composer, Int, Unit>, Composer, Int, Unit>

  /**
   * Send icon whose content description is the save string, pairing it with the save label.
   */
  internal var `lambda$_1707953029`: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(-1707953029, false, @Composable { _: RowScope ->
        Icon(imageVector = Icons.AutoMirrored.Filled.Send, contentDescription = stringResource(R.string.review_quiz_prompt_save))
      }) as Function3<RowScope, Composer, Int, Unit>
}
