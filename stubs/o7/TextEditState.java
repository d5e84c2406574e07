// Stands in for the Flutter embedding's TextInputChannel.TextEditState (the embedding is not
// served for this build): the text, the selection from selectionStart to selectionEnd and the
// composing region from composingStart to composingEnd (-1 when there is none).
package o7;

public final class TextEditState {
    public final String text;
    public final int selectionStart;
    public final int selectionEnd;
    public final int composingStart;
    public final int composingEnd;

    public TextEditState(String text, int selectionStart, int selectionEnd, int composingStart, int composingEnd) {
        this.text = text;
        this.selectionStart = selectionStart;
        this.selectionEnd = selectionEnd;
        this.composingStart = composingStart;
        this.composingEnd = composingEnd;
    }
}
