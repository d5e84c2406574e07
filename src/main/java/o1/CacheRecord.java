package o1;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** A normalized cache record: its key, its fields in order, and the mutation that wrote it. */
public final class CacheRecord {
    public final String key;
    public final Map<String, Object> fields;
    public final UUID mutationId;

    public CacheRecord(String key, LinkedHashMap fields, UUID mutationId) {
        this.key = key;
        this.fields = fields;
        this.mutationId = mutationId;
    }
}
