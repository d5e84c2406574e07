package device;

/** A value of a device record that may be left out: value is null when it is not given. */
public final class OptionalValue<T> {
    public final T value;
    public final boolean defined;

    public OptionalValue(T value, boolean defined) {
        this.value = value;
        this.defined = defined;
    }

    public static <T> OptionalValue<T> of(T value) {
        return new OptionalValue<>(value, true);
    }

    public static <T> OptionalValue<T> absent() {
        return new OptionalValue<>(null, false);
    }
}
