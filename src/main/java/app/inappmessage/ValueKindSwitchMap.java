package app.inappmessage;

/** Ordinal lookup table used by switches over ValueKind; a constant left unmapped keeps 0. */
public final class ValueKindSwitchMap {
    public static final int[] $SwitchMap$app$inappmessage$ValueKind = new int[ValueKind.values().length];

    static {
        $SwitchMap$app$inappmessage$ValueKind[ValueKind.BOOLEAN_STATUS.ordinal()] = 1;
    }

    private ValueKindSwitchMap() {
    }
}
