package constants;

/** A value that stays the same for every frame it is asked for. */
public final class ConstantValue {
    public final Object value;

    public ConstantValue(Object value) {
        this.value = value;
    }
}
