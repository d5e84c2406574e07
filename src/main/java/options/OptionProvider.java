package options;

/** Something that supplies the options (an OptionSet) a request is made with. */
public interface OptionProvider {
}
