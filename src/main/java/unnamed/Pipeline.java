/*
 * Chains two handlers. apply passes the first handler's result to the second, matches requires
 * both handlers to match, and toString folds both through a Combiner into a string wrapped in
 * square brackets.
 */
package unnamed;

public final class Pipeline implements Handler2 {
    public Handler2 first;
    public Handler2 second;

    @Override
    public final Object apply(Invokable invokable, Object initial) {
        return this.second.apply(invokable, this.first.apply(invokable, initial));
    }

    @Override
    public final boolean matches(Callback callback) {
        return this.first.matches(callback) && this.second.matches(callback);
    }

    @Override
    public final boolean equals(Object object0) {
        if(object0 instanceof Pipeline) {
            // first is compared with equals and second through Flags.areEqual, so first must be
            // non-null.
            return this.first.equals(((Pipeline)object0).first) && Flags.areEqual(this.second, ((Pipeline)object0).second);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash is first + 31 * second; both handlers must be non-null here.
        return this.first.hashCode() + this.second.hashCode() * 0x1F;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("[");
        Combiner combiner = new Combiner((byte) 13);
        return ((StringBuilder)this.apply(combiner, builder)).append("]").toString();
    }
}
