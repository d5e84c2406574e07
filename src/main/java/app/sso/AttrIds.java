package app.sso;

public abstract class AttrIds {
    public static final int[] emptyAttrs = new int[0];

    public static final int[] primaryAttrs = {
            2130969209,
            2130969863,
            2130970168
    };

    public static final int[] secondaryAttrs = {
            2130968721,
            2130968877,
            2130969095,
            2130969448,
            2130969773,
            2130969848,
            2130970096
    };
}
