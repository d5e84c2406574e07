package app.callbacks;

public final class ResourceSize {
    public int marginTop;
    public int marginStart;
    public int marginEnd;
    public int layoutRes;

    /**
     * Arguments run start, end, top, unlike the field order. Only this constructor sets layoutRes;
     * the no-argument one leaves every field at 0.
     */
    public ResourceSize(int marginStart, int marginEnd, int marginTop) {
        layoutRes = 2131100658;
        this.marginStart = marginStart;
        this.marginTop = marginTop;
        this.marginEnd = marginEnd;
    }

    public ResourceSize() {

    }
}
