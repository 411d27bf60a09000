/*
 * Holds one static map, shared by all subclasses, whose keys are weakly held and whose access is
 * synchronized.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

// 公共 WeakCacheHolder 弱引用缓存保持器
public abstract class WeakCacheHolder {
    public static final Map cache = Collections.synchronizedMap(new WeakHashMap());

    public WeakCacheHolder() {
    }
}
