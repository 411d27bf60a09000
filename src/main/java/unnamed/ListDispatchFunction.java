/*
 * Re-runs one of four list composables with a stored list when invoked with a Composer, the kind
 * byte picking which: 0 calls entryList, 1 rowList, 2 itemList, and any other value lazyList.
 * Callers set items and index before invoke, and index travels as the changed-flags argument.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ListDispatchFunction implements Function2<Object, Object, Object> {

    public List items;

    public int index;

    public final byte kind;

    public ListDispatchFunction(byte b) {
        this.kind = b;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0: {
                List list = this.items;
                // Sets bit 0 of the stored flags and passes them through updateChangedFlags before
                // the call.
                int flags = this.index;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                ListComposables.entryList(list, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return unit;
            }
            case 1: {
                List list = this.items;
                int flags = this.index;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                ListComposables.rowList(list, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return unit;
            }
            case 2: {
                List list = this.items;
                int flags = this.index;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                ItemComposables.itemList(list, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return unit;
            }
            default: {
                List list = this.items;
                int flags = this.index;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                ListComposables.lazyList(list, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return unit;
            }
        }
    }
}
