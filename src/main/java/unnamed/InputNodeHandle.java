/*
 * Links an input node to its owner. The node reports active only while an owner is attached and
 * the filter matches, and forwards events to that owner. On release it marks the owner released,
 * clears the owner's registry and drops its references, so later dispatches return IGNORED and
 * isActive returns false.
 */
package unnamed;

public final class InputNodeHandle {
    public int flags;
    public FilterNode filter;
    public Invokable callback;
    public int order;
    public CacheHolder cache;
    public IdentitySet entries;
    public NodeOwner owner;


    public InputNodeHandle(NodeOwner owner) {
        this.owner = owner;
    }

    public final boolean isActive() {
        if (owner != null) {
            FilterNode filterRef = filter;
            boolean matches = filterRef != null
                    ? filterRef.matches()
                    : false;
            if (matches) return true;
        }
        return false;
    }

    public final DispatchResult dispatch(Object event) {
        NodeOwner ownerRef = owner;
        DispatchResult result = null;
        if (ownerRef != null) {
            result = ownerRef.handleInput(this, event);
        }
        // A missing owner and a null answer from the owner both give IGNORED.
        return result != null ? result : DispatchResult.IGNORED;
    }

    public final void release() {
        NodeOwner ref = owner;
        if (ref != null) {
            ref.released = true;
            ref.registry.clear();
        }
        // Cleared after the owner is notified, so release can be called again without touching the
        // owner twice.
        this.owner = null;
        this.cache = null;
        this.entries = null;
        this.callback = null;
    }

    // bit 0x20 of flags marks the handle as retained
    public final void setRetained(boolean retain) {
        int current = flags;
        // -33 is ~0x20 and clears only that bit, e.g. flags 0x21 becomes 0x01, while retaining
        // turns 0x01 into 0x21.
        int updated = retain ? current | 0x20 : current & -33;
        flags = updated;
    }

    public final void setCallback(Invokable callback) {
        this.callback = callback;
    }
}
