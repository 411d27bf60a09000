/*
 * Contract for a component that builds an object from a Context and lists what it depends on.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public interface Initializer {
    Object create(Context context);

    List dependencies();
}
