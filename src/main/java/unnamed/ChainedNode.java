/*
 * Link in a singly linked chain that holds one Callback and the next ChainLink.
 */
package unnamed;

public final class ChainedNode implements ChainLink {
    public ChainLink next;
    public Callback value;
}
