/*
 * Forwards two composable calls from Java to Compose code and passes the caller's composer
 * straight through.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

/** stringResource for KeyboardSettingsItem, which passes no changed flags; SampleTextContent's speak button. */
public final class Notifier {
    public static String stringResource(int id, Composer composer) {
        // Passing 0 as the changed flags marks id as not known to be unchanged, so it is compared
        // on every call.
        return StringResources_androidKt.stringResource(id, composer, 0);
    }

    /** The speak button of a sample row: speaks word, as phoneme, its Jyutping. */
    public static void show(String phoneme, String word, Composer composer, int changed, int defaults) {
        SampleRowsKt.SpeakButton(phoneme, word, composer, changed);
    }

    private Notifier() {
    }
}
