/*
 * Element keyed by two callbacks. createState builds a KeyEventListener holding them as its
 * key-down and key-up handlers, and updateState writes both handlers onto an existing listener.
 */
package unnamed;

final class NodePairKey extends NodeElement2 {
    public final Callback first;
    public final Callback second;

    public NodePairKey(Callback first, Callback second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NodePairKey)) {
            return false;
        }
        NodePairKey key = (NodePairKey) other;
        // Callbacks are compared by reference, so two keys holding equal but distinct callbacks
        // are unequal. Equal keys share both references and therefore hash alike.
        if (this.first != key.first) {
            return false;
        }
        return this.second == key.second;
    }

    @Override
    public final Node2 createState() {
        KeyEventListener listener = new KeyEventListener();
        listener.keyDownHandler = this.first;
        listener.keyUpHandler = this.second;
        return listener;
    }

    @Override
    public final void updateState(Node2 state) {
        // The state must be a KeyEventListener, otherwise the cast throws ClassCastException.
        KeyEventListener listener = (KeyEventListener) state;
        listener.keyDownHandler = this.first;
        listener.keyUpHandler = this.second;
    }

    @Override
    public final int hashCode() {
        Callback first = this.first;
        // For example, callback hashes 7 and 2 give 7*31+2 = 219. A null callback counts as 0.
        int result = (first != null ? first.hashCode() : 0) * 31;
        Callback second = this.second;
        return result + (second != null ? second.hashCode() : 0);
    }
}
