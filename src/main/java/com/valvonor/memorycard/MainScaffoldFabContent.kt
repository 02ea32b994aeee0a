/*
 * Shows a round add button that opens a dropdown menu, but only when the chrome enables the FAB.
 * The fabMenuOpen state is shared three ways: a click sets it true, dismissing the menu sets it
 * false, and the dropdown content gets the same state so its items can close the menu. The
 * navigation controller, model and pickingSubject are only passed through to that content.
 */
package com.valvonor.memorycard

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.valvonor.memorycard.core.designsystem.CoralGradientEnd
import com.valvonor.memorycard.core.designsystem.CoralGradientStart

@Composable
internal fun MainScaffoldFabContent(
    chrome: MainChrome,
    fabMenuOpen: MutableState<Boolean>,
    navController: NavHostController,
    model: ImportEntryViewModel,
    pickingSubject: MutableState<Boolean>,
) {
    // When the FAB is hidden, nothing is drawn and fabMenuOpen stays as it is.
    if (!chrome.showFab) return
    // The outer Box holds both the button and the menu, so the DropdownMenu is anchored to the
    // button's position.
    Box {
        // Clipping comes before the background, so the coral gradient fills only the 56dp circle,
        // and the white border follows the same CircleShape.
        Box(
            Modifier
                .size(56.dp)
                .clip(CircleShape)
                .background(Brush.linearGradient(listOf(CoralGradientStart, CoralGradientEnd)))
                .border(2.dp, Color.White, CircleShape)
                .clickable { fabMenuOpen.value = true },
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                Icons.Rounded.Add,
                stringResource(R.string.main_fab_content_description),
                tint = Color.White,
            )
        }
        // Tapping outside the menu or pressing back calls onDismissRequest, which closes it by
        // setting the shared flag to false.
        DropdownMenu(expanded = fabMenuOpen.value, onDismissRequest = { fabMenuOpen.value = false }) {
            // The same fabMenuOpen state is passed in, so picking an item can close the menu as
            // well.
            MainScaffoldDropdownContent(navController, model, fabMenuOpen, pickingSubject)
        }
    }
}
