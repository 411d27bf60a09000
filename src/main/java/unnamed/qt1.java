package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

/** stringResource as GuideContent's bodies call it, without changed flags. */
public final class qt1 {
    public static String A(int id, Composer composer) {
        return StringResources_androidKt.stringResource(id, composer, 0);
    }

    private qt1() {
    }
}
