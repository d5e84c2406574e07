package records;

import java.util.Map;
import java.util.UUID;

/** One normalized cache record: its key, its fields, and the id of the mutation that wrote it. */
public final class CacheRecord {
    public final String key;
    public final Map fields;
    public final UUID mutationId;

    public CacheRecord(String key, Map fields, UUID mutationId) {
        this.key = key;
        this.fields = fields;
        this.mutationId = mutationId;
    }
}
