// Stands in for Realm (io.realm), whose native core runs on Android devices only: an in-memory replacement.
package io.realm.internal.objectstore;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * How a query's field name reaches a stored object: through the model's realmGet$name accessor
 * where it has one (its stored name differs from the Java field), else the field of that name.
 */
public class OsKeyPathMapping {

    /** The value of the named field of the object. */
    public Object value(Object object, String name) {
        Class<?> type = object.getClass();
        try {
            Method getter = findGetter(type, "realmGet$" + name);
            if (getter != null) {
                return getter.invoke(object);
            }
            Field field = findField(type, name);
            if (field != null) {
                return field.get(object);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '"
                + type.getSimpleName() + "'.");
    }

    private static Method findGetter(Class<?> type, String name) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException ignored) {
            }
        }
        return null;
    }

    private static Field findField(Class<?> type, String name) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }
}
