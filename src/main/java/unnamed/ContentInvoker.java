/*
 * Two-argument callback that passes its stored state, both flags and its content to
 * NodeFieldsA.render along with the given UiComposer, then returns UnitResult.INSTANCE.
 */
package unnamed;

public final class ContentInvoker implements Invokable {
    public StateHolder state;
    public boolean force;
    public boolean skippable;
    public TaskCallback content;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        StateHolder stateHolder = this.state;
        boolean z = this.force;
        boolean z2 = this.skippable;
        TaskCallback taskCallback = this.content;
        UiComposer composer = (UiComposer) obj;
        ((Integer) obj2).getClass();
        NodeFieldsA.render(stateHolder, z, z2, taskCallback, composer, Flags2.changedFlags(7));
        return UnitResult.INSTANCE;
    }
}
