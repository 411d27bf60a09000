package unnamed;

import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** ComposeUiNode's property setters under the names KeyboardSettingsItem sets them by (see NodeSetters). */
public final class ComposeKeys {
    public static final Function2<ComposeUiNode, MeasurePolicy, Unit> SET_MEASURE_POLICY = NodeSetters.SET_MEASURE_POLICY;
    public static final Function2<ComposeUiNode, CompositionLocalMap, Unit> SET_LOCALS = NodeSetters.SET_LOCALS;
    public static final Function2<ComposeUiNode, Integer, Unit> SET_KEY_HASH = NodeSetters.SET_KEY_HASH;
    public static final Function2<ComposeUiNode, Modifier, Unit> SET_MODIFIER = NodeSetters.SET_MODIFIER;

    private ComposeKeys() {
    }
}
