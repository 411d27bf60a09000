/*
 * Restart callback that calls LazyFactory.optionRow again with its six stored arguments and the
 * composer passed as the first argument; the second argument is unboxed and ignored.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LazyFactoryWrapper implements Function2 {
    public Function2 handle;
    public Modifier state;
    public float scale;
    public Shape spec;
    public Alignment.Vertical config;
    public Function1 callback;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // The changed flags are the fixed value 28039 passed through updateChangedFlags, not
        // anything supplied by the caller.
        LazyFactory.optionRow(this.handle, this.state, this.scale, this.spec, this.config, this.callback, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(28039));
        return Unit.INSTANCE;
    }
}
