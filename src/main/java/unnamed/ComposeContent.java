/*
 * Defines a restartable composable that runs the given handle inside a replace group, unless the
 * composer skips the body.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public abstract class ComposeContent {

    public static final void Content(final FlowHandle handle, CoroutineScopeLike composer, int num) {
        composer.startRestartGroup(442516910);
        // The composer decides from bit 0 of num and from whether num's two low bits equal 2; when
        // it declines, the whole body is skipped.
        if (!composer.shouldExecute(num & 1, (num & 3) != 2)) {
            composer.skipToGroupEnd();
        } else {
            composer.startReplaceGroup(1766838549);
            composer.end(false);
            composer.startReplaceGroup(1767392772);
            handle.invoke(composer, 6);
            composer.end(false);
        }
        // If a restart scope comes back, a variant-11 RestartLambda holding the same handle
        // becomes its callback, fenced so the handle is visible first.
        InputNodeHandle n = composer.endRestartGroup();
        if (n != null) {
            RestartLambda function2 = new RestartLambda((byte) 11);
            function2.handle = handle;
            VarHandle.storeStoreFence();
            n.callback = function2;
        }
    }

    static {
        DefaultValueFactory factory = new DefaultValueFactory((byte) 21);
        new CompositionLocalHandle(factory);
    }
}
