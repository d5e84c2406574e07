package cachekeys;

/** Builds the cache key of a response field from the field and the operation's variables. */
public interface FieldKeyBuilder {
    String buildCacheKey(com.fasterxml.jackson.databind.introspect.c_2 field, com.bumptech.glide.OperationVariables variables);
}
