/*
 * Wraps Compose's Updater so that code which cannot use its inline class can apply a setter from
 * NodeSetters through a composer.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater

/** The Updater for Java callers, which cannot name its inline class. */
object NodeUpdates {
    /**
     * A layout node's property, as Layout's update block sets it: only on insert or change. T is
     * ComposeUiNode, which Kotlin code outside Compose cannot name; the setters are [NodeSetters].
     */
    @JvmStatic
    fun <T, V> set(setter: T.(V) -> Unit, composer: Composer, value: V) {
        Updater<T>(composer).set(value, setter)
    }
}
