/*
 * Composes each board from shared pieces. BoardColumn paints the theme background and the bottom
 * inset, TopBar switches between candidates and toolbar on the buffering state, and LetterKey,
 * TextKey, ActionKey and TaskKey send their presses to the service. Letter boards go through
 * LetterBoard, symbol boards through TextBoard and pads through Pad, while whole-height boards
 * take a height in dp instead of a key height. Every composable casts LocalContext to the service,
 * so it works only inside the service's own composition, and collected state flows recompose the
 * boards when theme or buffering changes.
 */
package unnamed

import android.content.Intent
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.lorvito.lorvito.LorvitoInputMethodService
import org.lorvito.lorvito.MainActivity
import org.lorvito.lorvito.R

/*
 * The boards KeyboardComposeView shows. Boards given a key height stack their rows under a 56 dp
 * bar (the candidates while keys are typed, the toolbar otherwise); boards given the whole height
 * fill it.
 */

private val qwertyRows = listOf("qwertyuiop", "asdfghjkl", "zxcvbnm")

/** The Cantonese qwerty board. */
@Composable
fun AlphabeticBoard(keyHeight: Float) = LetterBoard(keyHeight, qwertyRows)

/** Letters for the ABC input mode. */
@Composable
fun AlternateLetterBoard(keyHeight: Float) = LetterBoard(keyHeight, qwertyRows)

/** The Cangjie reverse lookup: the letters with their Cangjie radicals. */
@Composable
@Suppress("UNCHECKED_CAST")
fun CangjieBoard(keyHeight: Float) = LetterBoard(keyHeight, qwertyRows, RadicalTable.radicals as Map<InputKey, String>)

/** The stroke reverse lookup: the five stroke keys. */
@Composable
fun StrokeBoard(keyHeight: Float) = LetterBoard(keyHeight, listOf("wsadz"), strokeLabels)

/** The triple-stroke layout: the letters in rows of nine. */
@Composable
fun TripleStrokeBoard(keyHeight: Float) = LetterBoard(keyHeight, listOf("qwertyuio", "asdfghjkl", "zxcvbnmp"))

/**
 * The nine-key layout: the digit keys 2 to 9 with the letters that [KeyCodes.nineKey] puts on each
 * (abc on 2 ... wxyz on 9) and the reverse-lookup key in the place of 1, between the symbol column
 * and backspace, over the bar of the letter boards (123, separator, space).
 */
@Composable
fun NineKeyBoard(keyHeight: Float) {
    val service = LocalContext.current as LorvitoInputMethodService
    val extraRow by service.extraRowState().collectAsState()
    BoardColumn {
        TopBar()
        // When the setting is on, the tone row sits between the bar and the keys and adds its
        // height to the board.
        if (extraRow) DefaultPointerIcon.ToneKeyRow(keyHeight, currentComposer, 0)
        // The row is three key rows tall to match the three digit rows, so a key height of 50
        // gives 150 dp. Weights 1, 3 and 1 split the width into fifths: symbol column, digits,
        // backspace.
        Row(Modifier.fillMaxWidth().height((keyHeight * 3).dp)) {
            DefaultPointerIcon.SymbolColumn(keyHeight, Modifier.weight(1f), currentComposer, 0)
            Column(Modifier.weight(3f)) {
                for (digits in listOf("123", "456", "789")) {
                    Row(Modifier.fillMaxWidth().height(keyHeight.dp)) {
                        for (digit in digits) {
                            // The 1 cell is filled by showCandidateBar rather than a NineKey, so
                            // this grid has no key for 1.
                            if (digit == '1') {
                                CandidateBarKt.showCandidateBar(Modifier.weight(1f), currentComposer, 0)
                            } else {
                                // valueOf needs KEY_2 to KEY_9 in InputKey and throws
                                // IllegalArgumentException otherwise.
                                NineKey(InputKey.valueOf("KEY_$digit"), Modifier.weight(1f))
                            }
                        }
                    }
                }
            }
            Column(Modifier.weight(1f)) { DefaultPointerIcon.BackspaceKey(Modifier.weight(1f), currentComposer, 0) }
        }
        // This is the same punctuation bar as on the letter boards, given Numeric as its board.
        DefaultPointerIcon.PunctuationBar(KeyboardForm.Numeric, keyHeight, currentComposer, 0)
    }
}

/**
 * Built once when the file loads: each letter goes under the key KeyCodes.nineKey gives it, in
 * alphabet order, so KEY_2 lists a, b, c. NineKey calls getValue, so each digit key from 2 to 9
 * needs at least one letter or it throws NoSuchElementException.
 */
private val nineKeyLetters = ('a'..'z').groupBy { KeyCodes.nineKey(InputKey.valueOf("KEY_" + it.uppercaseChar())) }

/** A digit key of the nine-key board, showing its digit over its letters; it types the digit. */
@Composable
private fun NineKey(key: InputKey, modifier: Modifier) {
    val service = LocalContext.current as LorvitoInputMethodService
    val view: View = LocalView.current
    val pressed = remember { mutableStateOf(false) }
    // The digit is the accessibility description, and gesture detection restarts only when key
    // changes.
    KeySurface(pressed.value, modifier.semantics { contentDescription = key.text }.pointerInput(key) {
        detectTapGestures(onPress = { handleKeyPress(service, view, key, pressed) })
    }) { ink ->
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(key.text, color = ink, fontSize = 12.sp)
            // Joins and uppercases the letters, so a, b, c become ABC under the 2.
            Text(nineKeyLetters.getValue(key).joinToString("").uppercase(), color = ink, fontSize = 18.sp)
        }
    }
}

/**
 * These are the labels StrokeBoard shows on the five stroke keys instead of their letters; keys
 * not listed keep their letter.
 */
private val strokeLabels = mapOf(
    InputKey.KEY_W to "\u4e00", InputKey.KEY_S to "\u4e28", InputKey.KEY_A to "\u4e3f",
    InputKey.KEY_D to "\u4e36", InputKey.KEY_Z to "\u4e5b",
)

/**
 * Stacks the bar, the optional tone row, one row per string and the punctuation bar, with each row
 * filling ten width units. A shorter upper row is centred with half the gap on each side, so nine
 * letters get 0.5 + 9 + 0.5. The last row takes the candidate bar and backspace at 1.5 each
 * instead, so qwerty's seven letters make 1.5 + 7 + 1.5; StrokeBoard's single row is also its
 * last, so its five keys sit between those two.
 */
@Composable
private fun LetterBoard(keyHeight: Float, rows: List<String>, labels: Map<InputKey, String> = emptyMap()) {
    val service = LocalContext.current as LorvitoInputMethodService
    val extraRow by service.extraRowState().collectAsState()
    BoardColumn {
        TopBar()
        if (extraRow) DefaultPointerIcon.ToneKeyRow(keyHeight, currentComposer, 0)
        rows.forEachIndexed { index, letters ->
            Row(Modifier.fillMaxWidth().height(keyHeight.dp)) {
                if (index == rows.lastIndex) {
                    CandidateBarKt.showCandidateBar(Modifier.weight(1.5f), currentComposer, 0)
                } else if (letters.length < 10) {
                    Spacer(Modifier.weight((10 - letters.length) / 2f))
                }
                for (letter in letters) {
                    // Each letter must have a KEY_ constant, or valueOf throws. labels, keyed by
                    // that key, replace the shown letter, and an empty map leaves every letter as
                    // it is.
                    val key = InputKey.valueOf("KEY_" + letter.uppercaseChar())
                    LetterKey(key, labels[key] ?: letter.toString(), Modifier.weight(1f))
                }
                if (index == rows.lastIndex) {
                    DefaultPointerIcon.BackspaceKey(Modifier.weight(1.5f), currentComposer, 0)
                } else if (letters.length < 10) {
                    Spacer(Modifier.weight((10 - letters.length) / 2f))
                }
            }
        }
        DefaultPointerIcon.PunctuationBar(KeyboardForm.Numeric, keyHeight, currentComposer, 0)
    }
}

/**
 * A key typing one InputKey: pressed, it goes to the service through [handleKeyPress]. While it is
 * held and the key_preview setting is on, its letter shows larger in a balloon ([CalloutShape] kind
 * 2) that rises from the key. Its letter shows in capitals while the key_case setting is on.
 */
@Composable
private fun LetterKey(key: InputKey, label: String, modifier: Modifier) {
    val service = LocalContext.current as LorvitoInputMethodService
    val view: View = LocalView.current
    val pressed = remember { mutableStateOf(false) }
    val preview by service.keyPreviewState.collectAsState()
    val dark by service.isDarkMode().collectAsState()
    val capitals by service.keyCaseState.collectAsState()
    // Only the shown text is uppercased; the contentDescription keeps label as given.
    val shown = if (capitals) label.uppercase() else label
    // Raising the pressed key's zIndex draws it and its balloon over the later keys of the row,
    // which would otherwise cover the balloon's sides.
    KeySurface(pressed.value, modifier.zIndex(if (pressed.value) 1f else 0f).semantics { contentDescription = label }.pointerInput(key) {
        detectTapGestures(onPress = { handleKeyPress(service, view, key, pressed) })
    }) { ink ->
        Text(shown, color = ink, fontSize = 20.sp)
        if (pressed.value && preview) {
            // maxWidth and maxHeight are the face's size inside the key padding.
            BoxWithConstraints(Modifier.fillMaxSize()) {
                Box(
                    Modifier.wrapContentSize(Alignment.BottomCenter, unbounded = true)
                        .size(maxWidth * 5 / 3, maxHeight * 2.2f)
                        .background(packedKeyColor(if (dark) StandardColors.DARK_KEY else StandardColors.LIGHT_KEY), CalloutShape(2))
                        .padding(top = maxHeight * 0.3f),
                    contentAlignment = Alignment.TopCenter,
                ) {
                    Text(shown, color = ink, fontSize = 28.sp)
                }
            }
        }
    }
}

/** A key committing its text as it is. */
@Composable
private fun TextKey(text: String, modifier: Modifier) = ActionKey(text, modifier) { it.inputText(text) }

/** A key running [action] on the service when tapped, with the click feedback. */
@Composable
private fun ActionKey(label: String, modifier: Modifier, action: (LorvitoInputMethodService) -> Unit) {
    val service = LocalContext.current as LorvitoInputMethodService
    val view = LocalView.current
    val pressed = remember { mutableStateOf(false) }
    KeySurface(pressed.value, modifier.semantics { contentDescription = label }.pointerInput(label) {
        // pressed follows the finger from down to release or cancel. The feedback and the action
        // run only in onTap, so a cancelled press does nothing.
        detectTapGestures(
            onPress = {
                pressed.value = true
                tryAwaitRelease()
                pressed.value = false
            },
            onTap = {
                service.audioFeedback(SoundEffect.Click)
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                action(service)
            },
        )
    }) { ink ->
        Text(label, color = ink, fontSize = 18.sp)
    }
}

/** A key running one of the editing board's key actions ([KeyActionTask]). */
@Composable
private fun TaskKey(label: String, actionId: Int, modifier: Modifier) {
    val view = LocalView.current
    // A new KeyActionTask is made for every tap and run at once with this service and view.
    // actionId is narrowed with toByte, so ids must stay within -128..127 to keep their value, as
    // the 0 to 29 used here do.
    ActionKey(label, modifier) { service ->
        KeyActionTask(actionId.toByte()).also { it.service = service; it.view = view }.invoke()
    }
}

/**
 * Paints the theme background behind its column and pads its bottom by the service's bottom inset;
 * every board here is built inside one.
 */
@Composable
private fun BoardColumn(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    val service = LocalContext.current as LorvitoInputMethodService
    val dark by service.isDarkMode().collectAsState()
    val highContrast by service.isHighContrast().collectAsState()
    val bottom by service.bottomInset().collectAsState()
    // High contrast has its own pair of backgrounds, so it takes precedence over the standard
    // ones, and dark mode then chooses within the pair.
    val background = when {
        highContrast -> if (dark) HighContrastColors.DARK_BACKGROUND else HighContrastColors.LIGHT_BACKGROUND
        else -> if (dark) StandardColors.DARK_BACKGROUND else StandardColors.LIGHT_BACKGROUND
    }
    // The inset padding comes after the background, so the inset strip is painted too and the
    // content stops above it.
    Column(modifier.fillMaxWidth().background(packedKeyColor(background)).padding(bottom = bottom.value().dp)) { content() }
}

/** The 56 dp bar over the keys: the candidates while keys are typed, the toolbar otherwise. */
@Composable
private fun TopBar() {
    val service = LocalContext.current as LorvitoInputMethodService
    val buffering by service.getBufferingState().collectAsState()
    // Both get the same 56 dp, so switching between them on the first typed key does not shift the
    // keys below.
    if (buffering) CandidateStrip(56f) else Toolbar(56f)
}

/** The candidates in a row, as [CandidateListContent] lays them out; a tap commits one. */
@Composable
private fun CandidateStrip(height: Float) {
    val service = LocalContext.current as LorvitoInputMethodService
    val view = LocalView.current
    // The state holders are collected in this composition and handed to a new CandidateListContent
    // on each recomposition, which LazyRow then runs as its content.
    val content = CandidateListContent().apply {
        resetState = service.resetTrigger().collectAsState()
        versionState = service.candidateVersion().collectAsState()
        this.service = service
        this.view = view
        candidateState = service.candidateState().collectAsState()
        darkModeState = service.isDarkMode().collectAsState()
    }
    Row(Modifier.fillMaxWidth().height(height.dp)) {
        LazyRow(Modifier.weight(1f), state = rememberLazyListState(), content = content)
        // Weights 1 and 0.15 give this key about 13% of the strip: 0.15 / 1.15.
        TaskKey("\u25bc", 3, Modifier.weight(0.15f))
    }
}

/** The buttons to the other boards and to hide the keyboard. */
@Composable
private fun Toolbar(height: Float) {
    Row(Modifier.fillMaxWidth().height(height.dp)) {
        ActionKey("\u7de8\u8f2f", Modifier.weight(1f)) { it.transformTo(KeyboardForm.EditingPanel) }
        ActionKey("\u263a", Modifier.weight(1f)) { it.transformTo(KeyboardForm.Emoji) }
        ActionKey("\u8a2d\u5b9a", Modifier.weight(1f)) { it.transformTo(KeyboardForm.Settings) }
        // Three buttons switch boards through transformTo and the fourth runs KeyActionTask 1; all
        // four share the width equally.
        TaskKey("\u2304", 1, Modifier.weight(1f))
    }
}

/** Rows of keys committing their text, the last row between a board key and backspace. */
@Composable
private fun TextBoard(keyHeight: Float, rows: List<String>, switchTo: KeyboardForm) {
    BoardColumn {
        TopBar()
        // Each row's keys share the width equally, so the ten-symbol rows need no spacers. The
        // last row adds the board key and backspace at 1.5 each, so NumericBoard's five
        // punctuation keys make 1.5 + 5 + 1.5.
        rows.forEachIndexed { index, symbols ->
            Row(Modifier.fillMaxWidth().height(keyHeight.dp)) {
                if (index == rows.lastIndex) DefaultPointerIcon.BoardSwitchKey(switchTo, Modifier.weight(1.5f), currentComposer, 0)
                for (symbol in symbols) TextKey(symbol.toString(), Modifier.weight(1f))
                if (index == rows.lastIndex) DefaultPointerIcon.BackspaceKey(Modifier.weight(1.5f), currentComposer, 0)
            }
        }
        // These boards end with the Chinese punctuation bar, not the one the letter boards use.
        DefaultPointerIcon.ChinesePunctuationBar(keyHeight, currentComposer, 0)
    }
}

/**
 * Digits and common symbols. Its board key goes to SymbolicBoard, whose own board key comes back
 * here.
 */
@Composable
fun NumericBoard(keyHeight: Float) =
    TextBoard(keyHeight, listOf("1234567890", "-/:;()$&@\"", ".,?!'"), KeyboardForm.Symbolic)

/**
 * The last row repeats NumericBoard's, so those keys stay in place when switching between the two
 * boards.
 */
@Composable
fun SymbolicBoard(keyHeight: Float) =
    TextBoard(keyHeight, listOf("[]{}#%^*+=", "_\\|~<>\u20ac\u00a3\u00a5\u2022", ".,?!'"), KeyboardForm.Numeric)

/**
 * A pad of keys beside the symbol column, with backspace and return at its end, and under them the
 * keys to the letters, to the other pad ([switchTo]) and to the list of symbols.
 */
@Composable
private fun Pad(keyHeight: Float, rows: List<List<String>>, switchTo: KeyboardForm) {
    BoardColumn {
        // The block is tall enough for every row: four rows at a key height of 50 give 200 dp.
        Row(Modifier.fillMaxWidth().height((keyHeight * rows.size).dp)) {
            // Weights 1, 3 and 1, as on the nine-key board: symbol column, pad, and the column
            // with backspace and return.
            DefaultPointerIcon.SymbolColumn(keyHeight, Modifier.weight(1f), currentComposer, 0)
            Column(Modifier.weight(3f)) {
                for (row in rows) {
                    Row(Modifier.fillMaxWidth().height(keyHeight.dp)) {
                        for (text in row) TextKey(text, Modifier.weight(1f))
                    }
                }
            }
            Column(Modifier.weight(1f)) {
                // Backspace takes two key heights and return takes the rest, rows.size - 2, so
                // with the four rows every pad here passes, each gets two. A pad therefore needs
                // at least two rows.
                Row(Modifier.height((keyHeight * 2).dp)) { DefaultPointerIcon.BackspaceKey(Modifier.weight(1f), currentComposer, 0) }
                Row(Modifier.height((keyHeight * (rows.size - 2)).dp)) { TrailingKey(Modifier.weight(1f)) }
            }
        }
        // Weights 1, 1, 2 and 1 give space twice a key's width: letters, the other pad, space,
        // symbol list.
        Row(Modifier.fillMaxWidth().height(keyHeight.dp)) {
            DefaultPointerIcon.BoardSwitchKey(KeyboardForm.Primary, Modifier.weight(1f), currentComposer, 0)
            DefaultPointerIcon.BoardSwitchKey(switchTo, Modifier.weight(1f), currentComposer, 0)
            SpaceKey(Modifier.weight(2f))
            DefaultPointerIcon.BoardSwitchKey(KeyboardForm.SymbolList, Modifier.weight(1f), currentComposer, 0)
        }
    }
}

/**
 * Shared by both number pads, which add only their own bottom row.
 */
private val digitRows = listOf(listOf("1", "2", "3"), listOf("4", "5", "6"), listOf("7", "8", "9"))

/** The number pad in the Cantonese input mode: full-width separators beside the 0. */
@Composable
fun NumberPadBoard(keyHeight: Float) = Pad(keyHeight, digitRows + listOf(listOf("\uff0c", "0", "\u3002")), KeyboardForm.SymbolPad)

/** The number pad in the ABC input mode. */
@Composable
fun AlternateNumberPadBoard(keyHeight: Float) = Pad(keyHeight, digitRows + listOf(listOf(",", "0", ".")), KeyboardForm.SymbolPad)

/** The symbol pad in the Cantonese input mode: full-width punctuation. */
@Composable
fun SymbolPadBoard(keyHeight: Float) = Pad(keyHeight, listOf(
    listOf("\uff0c", "\u3002", "\uff1f", "\uff01"), listOf("\u3001", "\uff1a", "\uff1b", "\u2026"),
    listOf("\u300c", "\u300d", "\u300e", "\u300f"), listOf("\uff08", "\uff09", "\u300a", "\u300b"),
), KeyboardForm.DedicatedNumbers)

/** The symbol pad in the ABC input mode. */
@Composable
fun AlternateSymbolBoard(keyHeight: Float) = Pad(keyHeight, listOf(
    listOf(",", ".", "?", "!"), listOf("@", ":", ";", "'"), listOf("(", ")", "[", "]"), listOf("#", "&", "*", "%"),
), KeyboardForm.DedicatedNumbers)

/** A board of the whole height, with a row to go back to the letters (KeyActionTask 0) at its top. */
@Composable
fun BoardFrame(content: @Composable () -> Unit) {
    BoardColumn {
        // A 48 dp row whose back key takes a fifth of the width, with weights 1 and 4; FramedBoard
        // and FramedListBoard subtract these 48 dp from their height.
        Row(Modifier.fillMaxWidth().height(48.dp)) {
            TaskKey("\u21a9", 0, Modifier.weight(1f))
            Spacer(Modifier.weight(4f))
        }
        content()
    }
}

/** How the keyboard's gestures work, in the framed board. */
@Composable
fun FramedBoard(height: Float) {
    val service = LocalContext.current as LorvitoInputMethodService
    val dark by service.isDarkMode().collectAsState()
    // The height is BoardFrame's less its 48 dp top row, so a 300 dp board gives 252 dp. Longer
    // text scrolls, and the 12 dp padding sits inside the scrolled area.
    Column(Modifier.fillMaxWidth().height((height - 48).dp).verticalScroll(rememberScrollState()).padding(12.dp)) {
        // Heading and body string resources come in pairs and are shown in this order.
        for ((heading, content) in listOf(
            R.string.introductions_heading_clear_buffer to R.string.introductions_content_clear_buffer,
            R.string.introductions_heading_forget_candidate to R.string.introductions_content_forget_candidate,
            R.string.introductions_heading_position_insertion_point to R.string.introductions_content_position_insertion_point,
        )) {
            // Heading and body share one colour, chosen by dark mode only.
            val ink = packedKeyColor(if (dark) KeyColors.WHITE else KeyColors.BLACK)
            Text(stringResource(heading), color = ink, fontSize = 16.sp)
            Text(stringResource(content), color = ink, fontSize = 14.sp, modifier = Modifier.padding(bottom = 12.dp))
        }
    }
}

/** The symbol column over the whole framed board. */
@Composable
fun FramedListBoard(height: Float) {
    Row(Modifier.fillMaxWidth().height((height - 48).dp)) {
        // Fills the whole space under the frame's row with the symbol column, at a 48 dp key
        // height.
        DefaultPointerIcon.SymbolColumn(48f, Modifier.weight(1f), currentComposer, 0)
    }
}

/**
 * The expanded candidate panel: every candidate, in rows of [CandidateColumnContent] each as many as
 * fit the width, and in the corner of the first row the key that closes the panel, with backspace
 * beside it in compact mode (which has no row of keys under the panel).
 */
@Composable
fun MainBoard(height: Float, compact: Boolean = false) {
    val service = LocalContext.current as LorvitoInputMethodService
    val view = LocalView.current
    val candidates by service.candidateState().collectAsState()
    BoardColumn(Modifier.height(height.dp)) {
        BoxWithConstraints(Modifier.fillMaxWidth().weight(1f)) {
            // The corner holds the 44 dp close key, plus backspace in compact mode, where 140 dp
            // leaves backspace 96 dp.
            val corner = if (compact) 140f else 44f
            // The width in dp as a plain float, used for both row widths.
            val width = maxWidth.value
            // Rows are recomputed only when the candidates, the width or the corner change; a 360
            // dp width gives the first row 316 dp and later rows 360.
            val rows = remember(candidates, width, corner) { candidateRows(candidates, width - corner, width) }
            val content = CandidateColumnContent().apply {
                highContrast = service.isHighContrast().collectAsState()
                inputService = service
                this.view = view
                items = rows
                // The first row's candidates fill the width less the corner, so the spacer after
                // them gets the corner's width.
                weight = width - corner
                this.compact = compact
                verticalAlignment = Alignment.CenterVertically
                darkMode = service.isDarkMode().collectAsState()
                romanizationState = service.toolbarStyle().collectAsState()
                candidateVersion = service.candidateVersion().collectAsState()
            }
            LazyColumn(Modifier.fillMaxSize()) {
                // Rows are keyed by their ids from candidateRows, 1000 upward, so a key follows a
                // row's position and not its candidates.
                items(rows.size, key = { rows[it].id }) { index -> content.invoke(this, index, currentComposer, 0) }
            }
            // Placed after the list in the same Box, so it draws over the top end of the first
            // row, where that row leaves room by using only width - corner.
            Row(Modifier.align(Alignment.TopEnd).width(corner.dp).height(44.dp)) {
                // In compact mode backspace fills the corner to the left of the close key.
                if (compact) DefaultPointerIcon.BackspaceKey(Modifier.weight(1f), currentComposer, 0)
                TaskKey("\u25b2", 0, Modifier.width(44.dp))
            }
        }
        // Outside compact mode backspace gets its own 48 dp row under the list.
        if (!compact) {
            Row(Modifier.fillMaxWidth().height(48.dp)) { DefaultPointerIcon.BackspaceKey(Modifier.weight(1f), currentComposer, 0) }
        }
    }
}

/**
 * [candidates] in rows, in order: each row takes candidates while their widths
 * ([CandidatePanelMetrics.content]) fit [width], the first row's fitting [firstWidth]; a row holds at least
 * one. The first row's id is 1000, the next rows' count on from it.
 */
private fun candidateRows(candidates: List<Candidate>, firstWidth: Float, width: Float): List<CandidateRow> {
    val rows = ArrayList<CandidateRow>()
    var cells = ArrayList<Candidate>()
    var total = 0f
    for (candidate in candidates) {
        val cell = CandidatePanelMetrics.content(candidate)
        // A row closes only when it already has a candidate and the next one would overflow, so a
        // candidate wider than the row still gets a row of its own. With firstWidth 60 and width
        // 100, widths 30, 40 and 50 make rows [30] with id 1000 and [40, 50] with id 1001.
        if (cells.isNotEmpty() && total + cell > (if (rows.isEmpty()) firstWidth else width)) {
            rows.add(CandidateRow(cells, total, 1000L + rows.size))
            cells = ArrayList()
            total = 0f
        }
        cells.add(candidate)
        total += cell
    }
    // Keeps the last partial row; empty input gives no rows.
    if (cells.isNotEmpty()) rows.add(CandidateRow(cells, total, 1000L + rows.size))
    return rows
}

/** The tabs of the emoji board's categories, in the order of [EmojiCategory]: 常(用), 表(情), 動(物) ... */
private val emojiTabs = listOf(
    "\u5e38", "\u8868", "\u52d5", "\u98df", "\u6d3b", "\u65c5", "\u7269", "\u7b26", "\u65d7",
)

/**
 * The emoji of the emoji board, frequent ones first; a tap commits one and makes it frequent
 * ([LorvitoInputMethodService.inputEmoji]), a category's tab scrolls to where the category starts.
 */
@Composable
fun EmojiBoard(height: Float) {
    val service = LocalContext.current as LorvitoInputMethodService
    val emojis by service.emojiState().collectAsState()
    val offsets by service.emojiOffsets().collectAsState()
    val grid = rememberLazyGridState()
    // Scrolling the grid suspends, so tab taps launch the scroll in this composition's scope.
    val scope = rememberCoroutineScope()
    BoardColumn(Modifier.height(height.dp)) {
        // Eight fixed columns, each emoji an ActionKey 44 dp high.
        LazyVerticalGrid(GridCells.Fixed(8), Modifier.fillMaxWidth().weight(1f), grid) {
            items(emojis) { emoji -> ActionKey(emoji.text, Modifier.height(44.dp)) { it.inputEmoji(emoji) } }
        }
        Row(Modifier.fillMaxWidth().height(40.dp)) {
            for (category in EmojiCategory.all) {
                // The tab label comes from emojiTabs by ordinal, which throws if EmojiCategory has
                // more entries than that list; a category missing from offsets scrolls to the top.
                ActionKey(emojiTabs[category.ordinal], Modifier.weight(1f)) { scope.launch { grid.scrollToItem(offsets[category] ?: 0) } }
            }
        }
        Row(Modifier.fillMaxWidth().height(48.dp)) {
            // Weights 1, 3 and 1: the letters key, a gap and backspace.
            TaskKey("ABC", 0, Modifier.weight(1f))
            Spacer(Modifier.weight(3f))
            DefaultPointerIcon.BackspaceKey(Modifier.weight(1f), currentComposer, 0)
        }
    }
}

/**
 * The settings in the keyboard: the Cantonese layout and the character standard ([KeyActionTask]
 * 22-29), the Cangjie version, the key height ([KeyHeightOffsetContent]), the option cards
 * ([KeyboardSettingsItem]) and the switches ([SettingsToggleLambda]), scrolled under the row that
 * goes back to the letters.
 */
@Composable
fun SettingsBoard(height: Float) {
    val service = LocalContext.current as LorvitoInputMethodService
    val view = LocalView.current
    val dark by service.isDarkMode().collectAsState()
    // ink and card stay packed Longs; the pieces below take them as such, and packedKeyColor turns
    // them into Colors where they are drawn.
    val ink = if (dark) KeyColors.WHITE else KeyColors.BLACK
    val card = if (dark) StandardColors.DARK_KEY else StandardColors.LIGHT_KEY
    BoardColumn(Modifier.height(height.dp)) {
        Row(Modifier.fillMaxWidth().height(48.dp)) {
            // This back key runs action 25, not the 0 that BoardFrame's back key uses.
            TaskKey("\u21a9", 25, Modifier.weight(1f))
            Spacer(Modifier.weight(4f))
        }
        Column(Modifier.fillMaxWidth().weight(1f).verticalScroll(rememberScrollState())) {
            // Each pair is a label and the KeyActionTask id its key runs; the first row picks the
            // layout and the second the character standard.
            for (row in listOf(
                listOf("\u5168\u9375\u76e4" to 22, "\u4e09\u62fc" to 23, "\u4e5d\u5bae\u683c" to 24),
                listOf("\u50b3\u7d71" to 26, "\u820a\u5b57\u5f62" to 28, "\u9999\u6e2f" to 29),
            )) {
                Row(Modifier.fillMaxWidth().height(48.dp)) {
                    for ((label, action) in row) TaskKey(label, action, Modifier.weight(1f))
                }
            }
            // The Cangjie and Quick versions of the V reverse lookup.
            Row(Modifier.fillMaxWidth().height(48.dp)) {
                for ((label, variant) in listOf(
                    "\u5009\u9821\u4e94\u4ee3" to CangjieVariant.Cangjie5, "\u5009\u9821\u4e09\u4ee3" to CangjieVariant.Cangjie3,
                    "\u901f\u6210\u4e94\u4ee3" to CangjieVariant.Quick5, "\u901f\u6210\u4e09\u4ee3" to CangjieVariant.Quick3,
                )) ActionKey(label, Modifier.weight(1f)) { it.updateCangjieVariant(variant) }
            }
            // Seeded once from the stored offset. remember keeps it across recompositions, so a
            // drag moves this value and not the stored one.
            val slider = remember { mutableFloatStateOf(service.keyHeightOffset.value.toFloat()) }
            KeyHeightOffsetContent().apply {
                backgroundColor = card
                textColor = ink
                offsetState = service.keyHeightOffset.collectAsState()
                preferences = slider
                inputService = service
                this.view = view
            }.invoke(this, currentComposer, 0)
            // The list index becomes each KeyboardSettingsItem's kind, 0 to 3 in this order, so
            // reordering the list changes which card each setting gets.
            val options = listOf(service.bottomInset(), service.punctuationStyle(), service.preferredInputMode(), service.toolbarStyle())
            options.forEachIndexed { kind, option ->
                KeyboardSettingsItem(kind.toByte()).apply {
                    containerColor = card
                    textColor = ink
                    settings = option.collectAsState()
                    inputService = service
                    anchorView = view
                }.invoke(this, currentComposer, 0)
            }
            // withIndex numbers the switches 0 to 12 in this order, and that number becomes the
            // SettingsToggleLambda kind, so the order must match what each kind toggles.
            for ((kind, switch) in listOf(
                R.string.keyboard_settings_globe_key to service.globeKeyState,
                R.string.keyboard_settings_left_key to service.leftKeyState.value,
                R.string.keyboard_settings_right_key to service.rightKeyState.value,
                R.string.keyboard_settings_audio_feedback to service.audioFeedbackState.value,
                R.string.keyboard_settings_stroke_layout to service.strokeLayoutState.value,
                R.string.keyboard_settings_emoji to service.symbolSuggestionsState.value,
                R.string.keyboard_settings_english_suggestions to service.englishSuggestionsState,
                R.string.keyboard_settings_numeric_layout to service.numericLayoutState,
                R.string.keyboard_settings_number_row to service.numberRowState,
                R.string.keyboard_settings_key_case to service.keyCaseState,
                R.string.keyboard_settings_key_preview to service.keyPreviewState,
                R.string.keyboard_settings_high_contrast to service.highContrastState,
                R.string.keyboard_settings_input_memory to service.inputMemoryState.value,
            ).withIndex()) {
                // first is the label's string resource, and second is the state the switch shows.
                SettingSwitch(stringResource(switch.first), switch.second, kind, ink)
            }
            // Beside the Input memory switch: the settings app's Input memory screen (export, import,
            // clear), opened by MainActivity's INPUT_MEMORY extra in a new task, as a service starts it.
            Row(
                Modifier.fillMaxWidth().height(48.dp).clickable {
                    service.audioFeedback(SoundEffect.Click)
                    view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                    // Android rejects starting an activity from a service context unless
                    // FLAG_ACTIVITY_NEW_TASK is set.
                    service.startActivity(Intent(service, MainActivity::class.java)
                        .putExtra("org.lorvito.lorvito.INPUT_MEMORY", true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }.padding(horizontal = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(stringResource(R.string.keyboard_settings_open_input_memory), color = packedKeyColor(ink), fontSize = 16.sp)
            }
        }
    }
}

/** A switch of the settings board, the whole row its target: its change runs [SettingsToggleLambda] of [kind]. */
@Composable
private fun SettingSwitch(label: String, state: StateFlow<Boolean>, kind: Int, ink: Long) {
    val service = LocalContext.current as LorvitoInputMethodService
    val view = LocalView.current
    val checked by state.collectAsState()
    // Remembered per kind, so the lambda keeps the service and view of the first composition; a
    // new kind builds a new lambda.
    val onChange = remember(kind) {
        SettingsToggleLambda(kind.toByte()).also {
            it.service = service
            it.view = view
            it.effectOn = HapticFeedbackConstants.TOGGLE_ON.toByte()
            it.effectOff = HapticFeedbackConstants.TOGGLE_OFF.toByte()
        }
    }
    Row(
        Modifier.fillMaxWidth().height(48.dp).toggleable(checked, role = Role.Switch) { onChange(it) }.padding(horizontal = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(label, color = packedKeyColor(ink), fontSize = 16.sp, modifier = Modifier.weight(1f))
        // A null onCheckedChange leaves the Switch display-only, so taps reach the row's
        // toggleable.
        Switch(checked, null)
    }
}

/** The editing board: clear, convert, copy, cut, paste, cursor moves and the clipboard. */
@Composable
fun EditingBoard(height: Float) {
    // The four rows share the height less 8 dp, so 248 dp gives rows of 60 dp.
    val rowHeight = (height - 8) / 4
    BoardColumn(Modifier.height(height.dp)) {
        for (row in listOf(
            listOf("\u6e05\u7a7a" to 8, "\u8f49\u63db" to 9, "\u8907\u88fd" to 10, "\u526a\u4e0b" to 11),
            listOf("\u8cbc\u4e0a" to 16, "\u884c\u9996" to 12, "\u884c\u5c3e" to 13, "\u2191" to 15),
            listOf("\u21a9" to 18, "\u2193" to 14),
        )) {
            Row(Modifier.fillMaxWidth().height(rowHeight.dp)) {
                for ((label, action) in row) TaskKey(label, action, Modifier.weight(1f))
                // Only the third row has two entries, so only it gets the clear-clipboard and
                // IME-action keys, which fill it to four keys like the rows above.
                if (row.size == 2) {
                    DefaultPointerIcon.ClearClipboardKey(Modifier.weight(1f), currentComposer, 0)
                    DefaultPointerIcon.ImeActionKey(Modifier.weight(1f), currentComposer, 0)
                }
            }
        }
        // The fourth row splits its width between backspace and return.
        Row(Modifier.fillMaxWidth().height(rowHeight.dp)) {
            DefaultPointerIcon.BackspaceKey(Modifier.weight(1f), currentComposer, 0)
            DefaultPointerIcon.ReturnKey(Modifier.weight(1f), currentComposer, 0)
        }
    }
}

/** The bar of the compact mode (a hardware keyboard): the candidate bar at the bottom of the screen. */
@Composable
fun CompactBar(height: Float) {
    // Gives the whole height to the candidate bar, with nothing else drawn here.
    DefaultPointerIcon.CandidateBar(height, currentComposer, 0)
}
