package com.google.android.gms.internal.play_billing;

import java.lang.reflect.Field;

/**
 * Reads and writes a named field of an object, private ones included, for the generated Parcelable
 * classes: e gets a field's value, g sets it. The field is looked up on the class given, which may
 * be a superclass of the object's class.
 */
public final class E_2 {
    private E_2() {
    }

    /** Opens the store's search for the partner app of a MY_WELLNESS module. */
    public static void f(android.app.Activity activity) {
        helpers.EgymLauncher.searchStore(activity, "mywellness");
    }

    public static Object e(Object target, Class<?> cls, String name) {
        try {
            return field(cls, name).get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Can't read field " + name + " of " + cls.getName(), e);
        }
    }

    public static void g(Class<?> cls, Object target, String name, Object value) {
        try {
            field(cls, name).set(target, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Can't write field " + name + " of " + cls.getName(), e);
        }
    }

    private static Field field(Class<?> cls, String name) {
        try {
            Field field = cls.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException("No field " + name + " in " + cls.getName(), e);
        }
    }
}
