/*
 * Forwards every argument to material3 Text unchanged, except that a null modifier becomes the
 * plain Modifier and a null style becomes the ambient LocalTextStyle. A parameter that is left out
 * takes the value written in the signature: unspecified colour and text units, clipped overflow,
 * wrapping on, and one to Int.MAX_VALUE lines. Colours and text units reach Java callers as their
 * packed values, so each argument maps one-to-one onto Text's own parameter of the same name.
 */
package unnamed

import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

object TextViews {
    /**
     * material3 Text for Java callers: colours and text units as packed values. The composer's
     * default mask leaves a parameter at its default when its bit (by position) is set.
     */
    @JvmStatic
    @JvmName("text")
    @Composable
    fun text(
        text: String,
        modifier: Modifier? = Modifier,
        color: Color = Color.Unspecified,
        autoSize: TextAutoSize? = null,
        fontSize: TextUnit = TextUnit.Unspecified,
        fontStyle: FontStyle? = null,
        fontWeight: FontWeight? = null,
        fontFamily: FontFamily? = null,
        letterSpacing: TextUnit = TextUnit.Unspecified,
        textDecoration: TextDecoration? = null,
        lineHeight: TextUnit = TextUnit.Unspecified,
        overflow: TextOverflow = TextOverflow.Clip,
        softWrap: Boolean = true,
        maxLines: Int = Int.MAX_VALUE,
        minLines: Int = 1,
        style: TextStyle? = LocalTextStyle.current,
    ) {
        // The nulls are replaced here as well as in the defaults because a Java caller can pass
        // null explicitly for modifier or style, and a default expression applies only when the
        // argument is left out.
        Text(
            text = text,
            modifier = modifier ?: Modifier,
            color = color,
            autoSize = autoSize,
            fontSize = fontSize,
            fontStyle = fontStyle,
            fontWeight = fontWeight,
            fontFamily = fontFamily,
            letterSpacing = letterSpacing,
            textDecoration = textDecoration,
            lineHeight = lineHeight,
            overflow = overflow,
            softWrap = softWrap,
            maxLines = maxLines,
            minLines = minLines,
            style = style ?: LocalTextStyle.current,
        )
    }
}
