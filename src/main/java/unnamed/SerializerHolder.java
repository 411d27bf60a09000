/*
 * Hands out the shared HolderSerializer instance, the same object on every call.
 */
package unnamed;

public final class SerializerHolder {
    public final Serializer serializer() {
        return HolderSerializer.INSTANCE;
    }
}
