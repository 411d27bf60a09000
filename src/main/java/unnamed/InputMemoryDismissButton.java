/*
 * A composable function object, called with the Composer and a change mask, that draws a
 * TextButton calling the manager's dismissFeedback. The screen sets captured once per manager and
 * calls the object on each composition. The click callback is kept in the composition's remembered
 * slot, so recompositions reuse one callback until the manager changes.
 */
package unnamed;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * The input-memory message's dismiss button: a text
 * button that takes the message away through the manager's dismissFeedback; captured must hold
 * the InputMemoryManager.
 */
public final class InputMemoryDismissButton implements Function2<Object, Object, Object> {
    /** The button's text (GuideContent id 9). */
    static final Function3 DISMISS_TEXT = ComposableLambdaKt.composableLambdaInstance(-1398561205, false, new GuideContent((byte) 9));

    public Object captured;

    @Override
    public final Object invoke(Object param1, Object param2) {
        InputMemoryManager memoryManager = (InputMemoryManager) this.captured;
        Composer scope = (Composer) param1;
        int changedMask = (Integer) param2;
        // shouldExecute runs the body unless the mask marks the inputs unchanged and Compose lets
        // the call skip; a skipped call keeps what it drew before through skipToGroupEnd.
        if (scope.shouldExecute((changedMask & 3) != 2, changedMask & 1)) {
            // A new callback is built only when the manager changed or nothing is
            // remembered yet. Otherwise the remembered one is reused.
            boolean changed = scope.changed(memoryManager);
            Object prev = scope.rememberedValue();
            if (changed || prev == Composer.Companion.getEmpty()) {
                // Remember the method reference so it is created only once per receiver.
                BoundReference callback = new BoundReference(0, memoryManager, InputMemoryManager.class, "dismissFeedback", "dismissFeedback()V", 0, (byte) 5);
                scope.updateRememberedValue(callback);
                prev = callback;
            }
            // By this point prev holds the callback in both cases, so it can be cast to Function0.
            ButtonKt.TextButton((Function0) prev, null, false, null, null, null, null, null, null, DISMISS_TEXT, scope, 805306368, 510);
        } else {
            scope.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
