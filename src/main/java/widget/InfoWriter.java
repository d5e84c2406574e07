package widget;

import events.EventDataBuilder;

/** Writes its values into an event's data. */
public interface InfoWriter {
    void writeInfo(EventDataBuilder builder);
}
