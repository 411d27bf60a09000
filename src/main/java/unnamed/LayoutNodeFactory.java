/*
 * Holds a single shared reference to the node constructor, read once when the class loads. The
 * class carries only this constant and cannot be instantiated.
 */
package unnamed;

import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.functions.Function0;

/**
 * The layout node factory (ComposeUiNode.Constructor) that Layout creates its nodes with. In Java,
 * since Kotlin code outside Compose cannot name ComposeUiNode.
 */
public final class LayoutNodeFactory {
    public static final Function0<ComposeUiNode> NODE_FACTORY = ComposeUiNode.Companion.getConstructor();

    private LayoutNodeFactory() {
    }
}
