package unnamed;

public final class CompanionSerializer {
    public final Serializer serializer() {
        // Always returns the shared TargetSerializer instance.
        return TargetSerializer.INSTANCE;
    }
}
