/*
 * Holds three RowScope composable labels, each a white Text read from a string resource: cancel,
 * use (drawn bold) and rotate.
 */
package com.valvonor.memorycard.core.designsystem.media

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.valvonor.memorycard.core.designsystem.R

internal object ComposableSingletonsPhotoEditorKt {

    @JvmField var `lambda-1`: @Composable (RowScope.() -> Unit) = { Text( stringResource(R.string.photo_editor_cancel), color = Color.White )  }

    @JvmField var `lambda-2`: @Composable (RowScope.() -> Unit) = { Text( stringResource(R.string.photo_editor_use), color = Color.White, fontWeight = FontWeight.Bold )  }

    @JvmField var `lambda-3`: @Composable (RowScope.() -> Unit) = { Text( stringResource(R.string.photo_editor_rotate), color = Color.White )  }
}
