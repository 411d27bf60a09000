/*
 * Wraps a given Source in a new ProducerNode. The single shared INSTANCE compares equal only to
 * itself and always hashes to -1.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public final class ProducerFactory implements NodeFactory {

    public static final ProducerFactory INSTANCE = new ProducerFactory();

    @Override
    public final ProducedNode create(Source buffer) {

        ProducerNode node = new ProducerNode();
        node.source = buffer;
        // Keeps the write of source from being reordered after later stores, such as one that
        // publishes the returned node.
        VarHandle.storeStoreFence();
        return node;
    }

    @Override
    public final boolean equals(Object other) {
        return other == this;
    }

    @Override
    public final int hashCode() {
        return -1;
    }
}
