/*
 * Draws the board-switching key for panel by forwarding to DefaultPointerIcon.BoardSwitchKey, with
 * the current composer and 0 as its changed flags.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier

/**
 * The key at the start of the bottom row, which switches to the board panel: the board-switching
 * key DefaultPointerIcon.BoardSwitchKey, labelled by KeyLabelRef.LABELS.
 */
@Composable
fun ModeKey(panel: KeyboardForm, modifier: Modifier) {
    DefaultPointerIcon.BoardSwitchKey(panel, modifier, currentComposer, 0)
}
