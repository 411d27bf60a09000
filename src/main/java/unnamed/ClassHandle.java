/*
 * Wraps a Java Class and derives Kotlin-style names for it through ClassNameMapping. Primitive
 * arrays get special handling, and anonymous and local classes are set apart. A static table gives
 * each function interface, from TaskCallback up to Func22, a numeric position. Equality and
 * hashing both go through ClassMapping.objectTypeOf, so the two stay consistent. Every method
 * dereferences jClass, so jClass must be assigned before any call.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

public final class ClassHandle implements ClassType {
    /**
     * Keys are the listed interface classes and values are their zero-based positions. For
     * example, TaskCallback maps to 0, Invokable to 2, and each FuncN from Func3 onward maps to N.
     */
    public static final Map idByClass;
    public Class jClass;

    static {
        // Each function type is mapped to its position in this list
        Iterable functionClasses = CollectionHelpers.listOf(new Class[]{TaskCallback.class, Callback.class,
                Invokable.class, Func3.class, Func4.class, Func5.class, Func6.class, Func7.class, Func8.class,
                Func9.class, Func10.class, Func11.class, Func12.class, Func13.class, Func14.class, Func15.class,
                Func16.class, Func17.class, Func18.class, Func19.class, Func20.class, Func21.class, Func22.class});
        // The initial capacity is the iterable's size when it is a collection, otherwise 10.
        ArrayList list = new ArrayList<>(IterableHelpers.collectionSizeOrDefault(functionClasses, 10));
        int index = 0;
        for (Object o : functionClasses) {
            int next = index + 1;
            // The index only turns negative if the int counter has wrapped past Integer.MAX_VALUE,
            // which this guard rejects.
            if (index < 0) {
                CollectionHelpers.throwIndexOverflow();
                throw null;
            }
            Class functionClass = (Class) o;
            Integer id = index;
            list.add(new ValuePair(functionClass, id));
            index = next;
        }
        // Each class is listed once, so no pair overwrites another when the map is built.
        idByClass = MapHelpers.toMap(list);
    }

    @Override
    public final Class getJClass() {
        return jClass;
    }

    /**
     * Anonymous and local classes yield null. A primitive array yields its component's mapped
     * qualified name plus "Array". Any other class yields its mapped name, or its canonical name
     * when no mapping exists.
     */
    public final String getKotlinName() {
        Class jClass = this.jClass;
        String name = null;
        if (!jClass.isAnonymousClass() && !jClass.isLocalClass()) {
            if (jClass.isArray()) {
                Class componentType = jClass.getComponentType();
                if (componentType.isPrimitive()) {
                    String componentName = ClassNameMapping.qualifiedNameOf(componentType.getName());
                    if (componentName != null) {
                        name = componentName.concat("Array");
                    }
                }
                // This is reached for non-primitive components or unmapped primitives, so both
                // String[] and Object[] yield "kotlin.Array".
                if (name == null) {
                    return "kotlin.Array";
                }
                return name;
            }
            String mappedName = ClassNameMapping.qualifiedNameOf(jClass.getName());
            if (mappedName == null) {
                return jClass.getCanonicalName();
            }
            return mappedName;
        }
        return null;
    }

    public final String getJavaSimpleName() {
        Class jClass = this.jClass;
        String name = null;
        if (jClass.isAnonymousClass()) {
            return null;
        }
        // For a local class, the enclosing method or constructor name and the '$' after it are cut
        // from the front. For example, a simple name "run$Helper" inside method run gives
        // "Helper".
        if (jClass.isLocalClass()) {
            String simpleName = jClass.getSimpleName();
            Method enclosingMethod = jClass.getEnclosingMethod();
            if (enclosingMethod != null) {
                return StringHelpers.substringAfter(simpleName, enclosingMethod.getName() + "$");
            }
            Constructor enclosingConstructor = jClass.getEnclosingConstructor();
            if (enclosingConstructor != null) {
                return StringHelpers.substringAfter(simpleName, enclosingConstructor.getName() + "$");
            }
            // With no enclosing member, the result is the text after the first '$'. For example,
            // "a$B" gives "B", and a name without '$' is returned whole.
            int index = StringHelpers.indexOf(simpleName, '$', 0, 6);
            if (index == -1) {
                return simpleName;
            }
            index++;
            return simpleName.substring(index, simpleName.length());
        }
        // Arrays mirror getKotlinName but use short names, with "Array" as the fallback.
        if (jClass.isArray()) {
            Class componentType = jClass.getComponentType();
            if (componentType.isPrimitive()) {
                String componentName = ClassNameMapping.simpleNameOf(componentType.getName());
                if (componentName != null) {
                    name = componentName.concat("Array");
                }
            }
            if (name == null) {
                return "Array";
            }
            return name;
        }
        String mappedName = ClassNameMapping.simpleNameOf(jClass.getName());
        if (mappedName == null) {
            return jClass.getSimpleName();
        }
        return mappedName;
    }

    @Override
    public final boolean equals(Object other) {
        // Handles are compared through ClassMapping.objectTypeOf results rather than by jClass
        // directly. hashCode uses the same value, so equal handles hash alike.
        return other instanceof ClassHandle && ClassMapping.objectTypeOf(this).equals(
                ClassMapping.objectTypeOf((ClassHandle) other));
    }

    @Override
    public final int hashCode() {
        return ClassMapping.objectTypeOf(this).hashCode();
    }

    @Override
    public final String toString() {
        return jClass.toString() + " (Kotlin reflection is not available)";
    }
}
