package com.albelix.mfClass.model;

/**
 * One chosen filter option with the kind of its section: the value a schedule must equal, or for
 * durations the range [minDuration, maxDuration) in minutes.
 */
public class FilterCriteria {
    public final FilterType filterType;
    public final String value;
    public final Integer minDuration;
    public final Integer maxDuration;

    public FilterCriteria(FilterOption option, String sectionType) {
        this.filterType = FilterType.fromString(sectionType);
        this.value = option.name;
        this.minDuration = option.durationMin;
        this.maxDuration = option.durationMax;
    }
}
