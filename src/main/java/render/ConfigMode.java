package render;

/** Which anti-aliased surface configuration a render surface asks for; NONE asks for none. */
public enum ConfigMode {
    NONE,
    MULTISAMPLING,
    COVERAGE;

    /** The mode stored as its ordinal in a layout attribute; an unknown value gives NONE. */
    public static ConfigMode fromInteger(int value) {
        ConfigMode[] modes = values();
        return value >= 0 && value < modes.length ? modes[value] : NONE;
    }
}
