/*
 * Numeric provider codes; fromInt scans every constant and falls back to NONE for any number it
 * does not know, so 9 gives NONE, as 0 does.
 */
package app.account;

public enum ProviderCode {
    NONE(0),
    GLADSTONE(1),
    INTRATECH(2),
    BRIGHTLIME(3),
    LEGEND(4),
    EASYSOLUTION(5);

    public final int value;

    ProviderCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static ProviderCode fromInt(int code){
        for (ProviderCode item : ProviderCode.values()) {
            if (item.getValue() == code)
                return item;
        }

        return NONE;
    }
}
