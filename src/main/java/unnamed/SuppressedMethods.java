/*
 * Looks up Throwable's public addSuppressed(Throwable) and getSuppressed() methods by reflection
 * once, at class initialization. Each is stored in a static field, or null when it is not found.
 */
package unnamed;

import java.lang.reflect.Method;

public abstract class SuppressedMethods {
  public static final Method getSuppressedMethod;
  public static final Method addSuppressedMethod;

  static {
    Method[] throwableMethods = Throwable.class.getMethods();
    int length = throwableMethods.length;
    int index = 0;
    Method getter;
    Method adder;
    // Looks up addSuppressed(Throwable) and getSuppressed() where the runtime provides them.
    while (true) {
      getter = null;
      if (index >= length) {
        // Reaching the end of the array without a match leaves adder null.
        adder = null;
        break;
      }
      adder = throwableMethods[index];
      if (Checks.areEqual(adder.getName(), "addSuppressed")) {
        Class[] parameterTypes = adder.getParameterTypes();
        // Only the overload taking exactly one Throwable matches; any other parameter list yields
        // null or a different type.
        if (Checks.areEqual(parameterTypes.length == 1 ? parameterTypes[0] : null, Throwable.class)) {
          break;
        }
      }
      index++;
    }
    addSuppressedMethod = adder;
    // getSuppressed is matched by name alone, and the first match wins.
    for (Method method : throwableMethods) {
      if (Checks.areEqual(method.getName(), "getSuppressed")) {
        getter = method;
        break;
      }
    }
    getSuppressedMethod = getter;
  }
}
