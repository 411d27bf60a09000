/*
 * NodeBase subclass that adds a single mutable byte tag.
 */
package unnamed;

public final class TaggedNode extends NodeBase {

    public byte tag;
}
