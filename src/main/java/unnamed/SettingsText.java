/*
 * Rebuilds a default-parameter mask from material3 Text's layout into the one TextViews.text
 * reads, and forwards every other argument, the composer and both changed values untouched.
 */
package unnamed;

import androidx.compose.foundation.text.TextAutoSize;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextDecoration;

/**
 * TextViews.text for KeyboardSettingsItem, whose default masks count material3 Text's 18 parameters:
 * textAlign (bit 10) and onTextLayout (bit 16) are not among TextViews.text's, so the bits after
 * them move down.
 */
public final class SettingsText {
    public static void text(String text, Modifier modifier, long color, TextAutoSize autoSize, long fontSize, FontStyle fontStyle,
            FontWeight fontWeight, FontFamily fontFamily, long letterSpacing, TextDecoration textDecoration, long lineHeight,
            int overflow, boolean softWrap, int maxLines, int minLines, TextStyle style, Composer composer, int changed,
            int changed1, int defaults) {
        // Bits 0 to 9 stay put, bits 11 to 15 drop one place to 10 to 14, and bit 17 drops two
        // places to 15; bit 10, bit 16 and every bit above 17 are lost. For example, defaults 1 <<
        // 17 (style defaulted) gives mask 1 << 15, style's place in TextViews.text.
        int mask = (defaults & 0x3FF) | ((defaults >> 1) & (0x1F << 10)) | ((defaults >> 2) & (1 << 15));
        TextViews.text(text, modifier, color, autoSize, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing, textDecoration,
                lineHeight, overflow, softWrap, maxLines, minLines, style, composer, changed, changed1, mask);
    }

    private SettingsText() {
    }
}
