// Stands in for the immutable byte string the Play Billing library's internal messages carry (not
// served for this build): h() is its length, e(i) the byte at index i.
package com.google.android.gms.internal.play_billing;

public final class y_2 {
    private final byte[] bytes;

    public y_2(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public int h() {
        return bytes.length;
    }

    public byte e(int index) {
        return bytes[index];
    }
}
