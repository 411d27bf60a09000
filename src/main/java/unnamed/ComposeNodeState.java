/*
 * SuspendFrame built on a parent frame that also holds a StateRecord and a FlowHandle.
 */
package unnamed;

public final class ComposeNodeState extends SuspendFrame {
    public StateRecord state;
    public FlowHandle scope;

    public ComposeNodeState(ParentFrame parent) {
        super(parent);
    }
}
