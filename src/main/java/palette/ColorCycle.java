package palette;

/** Colours taken in turn by index: the decode strategy (indicator) colour and the divider colour. */
public interface ColorCycle {
    int getDecodeStrategy(int i);

    int getDividerColor(int i);
}
