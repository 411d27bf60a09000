/*
 * Composable row content with two variants. Each variant reads an int from arg1 and a boolean from
 * arg2, passes them with 512 to computeRowHeight on the view, and renders the result. Variant 0
 * renders through extension1 and any other variant value through extension. The changed flags
 * decide whether the body runs or the composer skips to the end of its group.
 */
package unnamed;

public final class RowContentLambda implements Invokable {
    public KeyboardComposeView content;
    public FlowState arg1;
    public FlowState arg2;
    public final byte variant;

    public RowContentLambda(byte variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0: {
                KeyboardComposeView view = this.content;
                FlowState state1 = this.arg1;
                FlowState state2 = this.arg2;
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                // The composer receives bit 0 of changed and whether the low two bits differ from
                // 2. For example, changed = 2 passes 0 and false, while changed = 3 passes 1 and
                // true.
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    extension1.render(view.computeRowHeight(KeyboardComposeView.readInt(state1), 512, composer, KeyboardComposeView.readBoolean(state2)), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                KeyboardComposeView view = this.content;
                FlowState state1 = this.arg1;
                FlowState state2 = this.arg2;
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    extension.render(view.computeRowHeight(KeyboardComposeView.readInt(state1), 512, composer, KeyboardComposeView.readBoolean(state2)), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
