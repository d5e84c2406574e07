package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts model objects into Parcelables (for intents and bundles) and takes them out again. A model
 * class X travels in its generated wrapper X$$Parcelable; a list travels in a ListParcelable whose
 * elements are wrapped one by one.
 */
public final class ParcelUtils {

    private static final String SUFFIX = "$$Parcelable";

    private ParcelUtils() {
    }

    /** Wraps input in the Parcelable generated for type; null stays null. */
    @SuppressWarnings("unchecked")
    public static <T> Parcelable wrap(Class<? extends T> type, T input) {
        if (input == null) {
            return null;
        }
        if (input instanceof List) {
            return new ListParcelable((List<Object>) input);
        }
        try {
            Class<?> wrapper = Class.forName(type.getName() + SUFFIX, true, type.getClassLoader());
            return (Parcelable) wrapper.getConstructor(type).newInstance(input);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Unable to find generated Parcelable class for " + type.getName(), e);
        }
    }

    /** Wraps input by its own class (a list by its elements' classes); null stays null. */
    @SuppressWarnings("unchecked")
    public static Parcelable wrap(Object input) {
        if (input == null) {
            return null;
        }
        return wrap((Class<Object>) input.getClass(), input);
    }

    /** The object a wrapper carries; null stays null. */
    @SuppressWarnings("unchecked")
    public static <T> T unwrap(Parcelable input) {
        if (input == null) {
            return null;
        }
        return ((ParcelWrapper<T>) input).getParcel();
    }

    public static <T> Parcelable toParcel(Class<? extends T> type, T input) {
        return wrap(type, input);
    }

    public static <T> Parcelable toParcelable(Class<? extends T> type, T input) {
        return wrap(type, input);
    }

    public static Parcelable toParcelable(Object input) {
        return wrap(input);
    }

    public static <T> Parcelable wrapAs(Class<? extends T> type, T input) {
        return wrap(type, input);
    }

    public static <T> Parcelable wrapTyped(Class<? extends T> type, T input) {
        return wrap(type, input);
    }

    public static <T> Parcelable marshal(Class<? extends T> type, T input) {
        return wrap(type, input);
    }

    public static Parcelable wrapInstance(Object input) {
        return wrap(input);
    }

    public static Parcelable wrapList(Object input) {
        return wrap(input);
    }

    public static <T> T fromParcel(Parcelable input) {
        return unwrap(input);
    }

    public static <T> T unwrapParcel(Parcelable input) {
        return unwrap(input);
    }

    /** A list in a parcel: its size, then each element (model objects in their wrappers). */
    public static final class ListParcelable implements Parcelable, ParcelWrapper<List<Object>> {

        private final List<Object> list;

        public ListParcelable(List<Object> list) {
            this.list = list;
        }

        @Override
        public List<Object> getParcel() {
            return list;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(list.size());
            for (Object element : list) {
                boolean plain = element == null || element instanceof Parcelable || element instanceof String
                        || element instanceof Number || element instanceof Boolean;
                dest.writeValue(plain ? element : wrap(element));
            }
        }

        public static final Parcelable.Creator<ListParcelable> CREATOR = new Parcelable.Creator<ListParcelable>() {
            @Override
            public ListParcelable createFromParcel(Parcel source) {
                int size = source.readInt();
                ArrayList<Object> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    Object value = source.readValue(ListParcelable.class.getClassLoader());
                    list.add(value instanceof ParcelWrapper ? ((ParcelWrapper<?>) value).getParcel() : value);
                }
                return new ListParcelable(list);
            }

            @Override
            public ListParcelable[] newArray(int size) {
                return new ListParcelable[size];
            }
        };
    }
}
