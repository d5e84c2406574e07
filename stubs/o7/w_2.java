// Stands in for the Flutter embedding's TextInputChannel.TextEditState (the embedding is not
// served for this build): the text a, the selection from b to c and the composing region from d
// to e (-1 when there is none).
package o7;

public final class w_2 {
    public final String a;
    public final int b;
    public final int c;
    public final int d;
    public final int e;

    public w_2(String text, int selectionStart, int selectionEnd, int composingStart, int composingEnd) {
        this.a = text;
        this.b = selectionStart;
        this.c = selectionEnd;
        this.d = composingStart;
        this.e = composingEnd;
    }
}
