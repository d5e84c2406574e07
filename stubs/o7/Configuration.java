// Stands in for the Flutter embedding's TextInputChannel.Configuration (the embedding is not served
// for this build): autofill is the field's autofill entry (null without one), fields the
// autofill entries of the fields edited together.
package o7;

public final class Configuration {
    public final y4.Autofill autofill;
    public final Configuration[] fields;

    public Configuration(y4.Autofill autofill, Configuration[] fields) {
        this.autofill = autofill;
        this.fields = fields;
    }
}
