/*
 * Each Store owns one StoreState, created in the constructor and held in a final field.
 */
package unnamed;

public final class Store {
    public final StoreState state;

    public Store() {
        this.state = new StoreState();
    }
}
