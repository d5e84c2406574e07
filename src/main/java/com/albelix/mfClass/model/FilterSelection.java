package com.albelix.mfClass.model;

/** A selected filter option's name with the kind of its section. */
public class FilterSelection {
    public final FilterType kind;
    public final String name;

    public FilterSelection(FilterOption option, String sectionType) {
        this.kind = FilterType.fromString(sectionType);
        this.name = option.name;
    }
}
