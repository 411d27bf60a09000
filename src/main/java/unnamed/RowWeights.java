/*
 * Gives Kotlin code a single shared instance that forwards weight calls to Compose's Row scope
 * with fill always true.
 */
package unnamed;

import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.ui.Modifier;

/**
 * The Row scope (RowScopeInstance) as SampleTextContent calls it: weight without its fill argument,
 * which is true by default. In Java, since Kotlin code outside Compose cannot name RowScopeInstance.
 */
public final class RowWeights {
    public static final RowWeights INSTANCE = new RowWeights();

    public Modifier weight(Modifier modifier, float weight) {
        // Always returns the modifier that RowScopeInstance builds, with fill as true.
        return RowScopeInstance.INSTANCE.weight(modifier, weight, true);
    }

    private RowWeights() {
    }
}
