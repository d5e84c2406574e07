// Stands in for the Flutter embedding's TextInputChannel.Configuration (the embedding is not served
// for this build): j is the field's autofill entry (null without one), fields the autofill
// entries of the fields edited together.
package o7;

public final class t_2 {
    public final y4.s_2 j;
    public final t_2[] fields;

    public t_2(y4.s_2 autofill, t_2[] fields) {
        this.j = autofill;
        this.fields = fields;
    }
}
