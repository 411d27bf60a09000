package unnamed

import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.lorvito.lorvito.LorvitoInputMethodService

/*
 * The boards KeyboardComposeView shows. Boards given a key height stack their rows under the
 * 56 dp bar (candidates while typing, the toolbar otherwise); boards given a whole height fill it.
 */

private val qwertyRows = listOf("qwertyuiop", "asdfghjkl", "zxcvbnm")

/** The Cantonese qwerty board, and the ABC board when the input mode is ABC. */
@Composable
fun AlphabeticBoard(keyHeight: Float) = LetterBoard(keyHeight, qwertyRows)

/** Letters for the ABC input mode. */
@Composable
fun AlternateLetterBoard(keyHeight: Float) = LetterBoard(keyHeight, qwertyRows)

/** The Cangjie reverse lookup: the letters with their Cangjie radicals. */
@Composable
fun WideLetterBoard(keyHeight: Float) = LetterBoard(keyHeight, qwertyRows, RadicalTable.radicals)

/** The stroke reverse lookup: the five stroke keys. */
@Composable
fun CompactLetterBoard(keyHeight: Float) = LetterBoard(keyHeight, listOf("wsadz"), strokeLabels)

/** The triple-stroke layout: the letters three to a key row of nine. */
@Composable
fun ShapeBoard(keyHeight: Float) = LetterBoard(keyHeight, listOf("qwertyuio", "asdfghjkl", "zxcvbnmp"))

/** The nine-key layout: letters on a phone pad grid. */
@Composable
fun GridLetterBoard(keyHeight: Float) = LetterBoard(keyHeight, listOf("abcdefghi", "jklmnopqr", "stuvwxyz"))

private val strokeLabels = mapOf(
    InputKey.KEY_W to "\u4e00", InputKey.KEY_S to "\u4e28", InputKey.KEY_A to "\u4e3f",
    InputKey.KEY_D to "\u4e36", InputKey.KEY_Z to "\u4e5b",
)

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
        DefaultPointerIcon.PunctuationBar(KeyboardForm.Primary, keyHeight, currentComposer, 0)
    }
}

/** A key typing one InputKey: pressed, it goes to the service through [handleKeyPress]. */
@Composable
fun RowScope.LetterKey(key: InputKey, label: String, modifier: Modifier) {
    val service = LocalContext.current as LorvitoInputMethodService
    val view: View = LocalView.current
    val pressed = remember { mutableStateOf(false) }
    KeyFace(label, pressed, modifier.pointerInput(key) {
        detectTapGestures(onPress = { handleKeyPress(service, view, key, pressed) })
    })
}

@Composable
private fun KeyFace(label: String, pressed: MutableState<Boolean>, modifier: Modifier) {
    val service = LocalContext.current as LorvitoInputMethodService
    val dark by service.isDarkMode().collectAsState()
    val highContrast by service.isHighContrast().collectAsState()
    val padding by service.keyPadding().collectAsState()
    val shape = RoundedCornerShape(8.dp)
    Box(
        modifier.fillMaxSize().padding(padding.horizontal().dp, padding.vertical().dp)
            .border(1.dp, if (highContrast) Color(if (dark) ColorSize.WHITE else ColorSize.BLACK) else Color.Transparent, shape)
            .background(Color(keyColor(dark, highContrast, pressed.value)), shape)
            .semantics { contentDescription = label },
        contentAlignment = Alignment.Center,
    ) {
        Text(label, color = Color(if (dark) ColorSize.WHITE else ColorSize.BLACK), fontSize = 20.sp)
    }
}

private fun keyColor(dark: Boolean, highContrast: Boolean, pressed: Boolean): Long = when {
    highContrast && dark -> if (pressed) HighContrastColors.DARK_PRESSED else HighContrastColors.DARK_KEY
    highContrast -> if (pressed) HighContrastColors.LIGHT_PRESSED else HighContrastColors.LIGHT_KEY
    dark -> if (pressed) StandardColors.DARK_PRESSED else StandardColors.DARK_KEY
    else -> if (pressed) StandardColors.LIGHT_PRESSED else StandardColors.LIGHT_KEY
}

@Composable
private fun BoardColumn(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    val service = LocalContext.current as LorvitoInputMethodService
    val dark by service.isDarkMode().collectAsState()
    val highContrast by service.isHighContrast().collectAsState()
    val bottom by service.bottomInset().collectAsState()
    val background = when {
        highContrast -> if (dark) HighContrastColors.DARK_BACKGROUND else HighContrastColors.LIGHT_BACKGROUND
        else -> if (dark) StandardColors.DARK_BACKGROUND else StandardColors.LIGHT_BACKGROUND
    }
    Column(modifier.fillMaxWidth().background(Color(background)).padding(bottom = bottom.value().dp)) { content() }
}

/** The 56 dp bar over the keys: the candidates while keys are typed, the toolbar otherwise. */
@Composable
private fun TopBar() {
    val service = LocalContext.current as LorvitoInputMethodService
    val buffering by service.getBufferingState().collectAsState()
    if (buffering) {
        DefaultPointerIcon.CandidateBar(56f, currentComposer, 0)
    } else {
        Toolbar(56f)
    }
}

/** The buttons to the other boards and to hide the keyboard. */
@Composable
private fun Toolbar(height: Float) {
    Row(Modifier.fillMaxWidth().height(height.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
        ToolbarButton("\u7de8\u8f2f", Modifier.weight(1f)) { it.transformTo(KeyboardForm.EditingPanel) }
        ToolbarButton("\u263a", Modifier.weight(1f)) { it.transformTo(KeyboardForm.Emoji) }
        ToolbarButton("\u8a2d\u5b9a", Modifier.weight(1f)) { it.transformTo(KeyboardForm.Settings) }
        ToolbarButton("\u2304", Modifier.weight(1f)) { it.dismissKeyboard() }
    }
}

@Composable
private fun ToolbarButton(label: String, modifier: Modifier, action: (LorvitoInputMethodService) -> Unit) {
    val service = LocalContext.current as LorvitoInputMethodService
    val view = LocalView.current
    val pressed = remember { mutableStateOf(false) }
    Row(modifier) {
        KeyFace(label, pressed, Modifier.weight(1f).pointerInput(Unit) {
            detectTapGestures(onTap = {
                service.audioFeedback(SoundEffect.Click)
                view.performHapticFeedback(1)
                action(service)
            })
        })
    }
}
