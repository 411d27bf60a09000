/*
 * Moves six values from the task's fields onto a node, casting each to its type, then restarts the
 * node's registration only when the update calls for it. The fields map as follows: textInput is
 * the node, tokens the owner, entries the holder, relatedResults the key, exampleResults the
 * value, and variantResults the inputs. The method always returns Unit.
 */
package unnamed;

/**
 * WordSegmentTask's library mode (compose-runtime-saveable: rememberSaveable's update of a
 * registered entry), moved aside unchanged and left out of the build.
 */
final class WordSegmentTaskLibrary {
    // Its fields are WordSegmentTask's.
    public final Object execute() {
        switch (0) {
            default:
                // The handle is disposed and re-registered only when the holder (compared by
                // identity) or the key (compared by equality) changes. Owner, value and inputs are
                // replaced without triggering re-registration.
                Node node = (Node) this.textInput;
                Owner owner = (Owner) this.tokens;
                Holder holder = (Holder) this.entries;
                String key = (String) this.relatedResults;
                Object value = this.exampleResults;
                Object[] inputs = (Object[]) this.variantResults;
                boolean changed;
                // Reference comparison: an equal but distinct holder still counts as a change.
                if (node.holder != holder) {
                    node.holder = holder;
                    changed = true;
                } else {
                    changed = false;
                }
                if (!ObjectUtils.areEqual(node.key, key)) {
                    node.key = key;
                    changed = true;
                }
                node.owner = owner;
                node.value = value;
                node.inputs = inputs;
                ContextHandle contextHandle = node.handle;
                // A node with no handle just takes the new values; no registration starts here.
                if (contextHandle != null && changed) {
                    // The old handle is disposed before the node forgets it, so that registration
                    // ends before register starts a new one.
                    contextHandle.dispose();
                    node.handle = null;
                    node.register();
                }
                return KotlinUnit.INSTANCE;
        }
    }
}
