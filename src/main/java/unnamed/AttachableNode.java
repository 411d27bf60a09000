/*
 * Abstract node whose subclasses apply changes through applyChange; notifyDetached passes the node
 * to its owner when an owner is set.
 */
package unnamed;

public abstract class AttachableNode {

  public abstract void applyChange(NodeChange change);

  public Callback getOwner() {
    return this.owner;
  }

  public final void notifyDetached() {
    Callback callback = this.getOwner();
    if (callback != null) {
      callback.invoke(this);
    }
  }

  public void setOwner(NodeOwner owner) {
    this.owner = owner;
  }

  public NodeOwner owner;
}
