/*
 * Runs the target stored in self by calling perform, then returns Unit.INSTANCE. Every kind value
 * takes the same path, so self must be set before run is called.
 */
package unnamed;

public final class ActionTask implements TaskCallback {
    public final byte kind;
    public ActionTarget self;

    public ActionTask(byte b) {
        this.kind = b;
    }

    @Override
    public final Object run() {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        ActionTarget target = this.self;
        switch (kind) {
            case 0:
                target.perform();
                return unit;
            default:
                target.perform();
                return unit;
        }
    }
}
