package unnamed;

import kotlinx.serialization.KSerializer;

public final class CompanionSerializer {
    public final KSerializer serializer() {
        // Always returns the shared ConfusionTraditionalSerializer instance.
        return ConfusionTraditionalSerializer.INSTANCE;
    }
}
