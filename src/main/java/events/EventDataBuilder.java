package events;

/** Builds an event's data: named strings, values, booleans, nested objects and lists. */
public interface EventDataBuilder {
    EventDataBuilder putString(String name, String value);

    EventDataBuilder putValue(Object value, String name);

    EventDataBuilder putObject(String name, Object value);

    EventDataBuilder putList(String name, Object value);

    EventDataBuilder putBoolean(String name, boolean value);
}
