/*
 * Models one GraphQL mutation built from a ReactionMutationInput, exposing its operation text, id,
 * name and variables through the Mutation methods. Variables holds the input under the key
 * "input", which the query document references as $input, and its marshaller writes that input as
 * a nested object. For a response, responseFieldMapper() supplies a Data.Mapper that reads the
 * single updateReactionCount field and passes its contents to UpdateReactionCount.Mapper.parse,
 * which fills the six selected fields by position. Data and UpdateReactionCount are immutable
 * values whose FIELDS arrays must follow the selection set's order, and both cache their toString
 * and hashCode results.
 */
package com.amazonaws.amplify.generated.graphql;

import api.InputFieldMarshaller;
import api.InputFieldWriter;
import api.Mutation;
import api.ObjectReader;
import api.OperationData;
import api.OperationName;
import api.ResponseFieldMapper;
import api.ResponseFieldMarshaller;

import app.mediarouter.MultiCallback;

import com.bumptech.glide.OperationVariables;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import model.ReactionMutationInput;

import reader.ResponseReader;

import checks.Preconditions;

import writer.ResponseWriter;

public final class UpdateReactionCountMutation implements Mutation {
  public static final String OPERATION_ID = "07a5b98909e3ca2b69c4d1d0642041f12cd027578280a4415d739b267fe25414";

  /**
   * The selection set lists the six fields in the same order as UpdateReactionCount.FIELDS, and
   * the variable name $input must match the key that Variables puts in its map.
   */
  public static final String QUERY_DOCUMENT = "mutation UpdateReactionCount($input: StreamReactionUpdateCountInput!) {\n  updateReactionCount(input: $input) {\n    __typename\n    itemId\n    key\n    count\n    userId\n    ackId\n  }\n}";

  /**
   * One shared anonymous instance, so every instance of this mutation returns the same name object
   * from name().
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override public final String name() {
      return "UpdateReactionCount";
    }
  };

  public final UpdateReactionCountMutation.Variables variables;

  /**
   * Checks input with Preconditions.checkNotNull before Variables stores it; the Variables
   * constructor does no check of its own.
   */
  public UpdateReactionCountMutation(ReactionMutationInput input) {
    Preconditions.checkNotNull(input, "input == null");
    variables = new Variables(input);
  }

  @Override
  public final String operationId() {
    return OPERATION_ID;
  }

  @Override
  public final String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public final OperationVariables variables() {
    return variables;
  }

  @Override
  public final Object wrapData(OperationData data) {
    // This is only a cast: data of any other OperationData type fails with ClassCastException, so
    // data is expected to come from the mapper that responseFieldMapper() returns.
    return (Data) data;
  }

  @Override
  public final ResponseFieldMapper responseFieldMapper() {
    // Returns a new mapper on each call; the mapper keeps no per-response state between map calls.
    return new Data.Mapper();
  }

  @Override
  public final OperationName name() {
    return OPERATION_NAME;
  }

  public static final class Builder {
    public ReactionMutationInput input;
  }

  public static final class Variables extends OperationVariables {
    public final ReactionMutationInput input;

    /**
     * Transient, so Java serialization of Variables leaves it out; it repeats input under the key
     * "input" for valueMap().
     */
    public final transient LinkedHashMap<String, Object> valueMap = new LinkedHashMap<>();

    public Variables(ReactionMutationInput input) {
      this.input = input;
      this.valueMap.put("input", input);
    }

    @Override
    public final Map<String, Object> valueMap() {
      // Read-only view over the live map, so callers cannot add or remove variables through it.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public final InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public final void marshal(InputFieldWriter writer) {
          // Nested writer for the input object.
          writer.writeObject("input", new MultiCallback(4, input));
        }
      };
    }
  }

  public static class Data implements OperationData {
    /**
     * Holds a single entry for the updateReactionCount field and its argument; both marshaller()
     * and Mapper address it as FIELDS[0].
     */
    public static final com.fasterxml.jackson.databind.introspect.c_2[] FIELDS;

    static {
      // Builds the argument map {input: {kind: Variable, variableName: input}}, which links the
      // field's input argument to the $input operation variable; both maps are wrapped read-only
      // before they are stored.
      HashMap<String, Object> arguments = new HashMap<>(1);
      HashMap<String, Object> inputVariable = new HashMap<>(2);
      inputVariable.put("kind", "Variable");
      inputVariable.put("variableName", "input");
      arguments.put("input", Collections.unmodifiableMap(inputVariable));
      Map<String, Object> unmodifiableArguments = Collections.unmodifiableMap(arguments);
      List emptyList = Collections.EMPTY_LIST;
      FIELDS = new com.fasterxml.jackson.databind.introspect.c_2[] {
        com.fasterxml.jackson.databind.introspect.c_2.n("updateReactionCount", "updateReactionCount",
            unmodifiableArguments, true)
      };
    }

    public final UpdateReactionCount updateReactionCount;

    /**
     * Lazily filled cache for toString(); volatile, so text written by one thread is visible to
     * the others. The fields are final, so the cached text never goes stale.
     */
    public volatile String $toString;

    public volatile int $hashCode;

    /**
     * A separate flag is needed because 0 is a legal hash and $hashCode alone could not tell it
     * apart from a hash not yet computed.
     */
    public volatile boolean $hashCodeMemoized;

    public Data(UpdateReactionCount updateReactionCount) {
      this.updateReactionCount = updateReactionCount;
    }

    @Override
    public final ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public final void marshal(ResponseWriter writer) {
          // A null result is written as null instead of calling marshaller() on it.
          writer.writeObject(FIELDS[0], updateReactionCount != null ? updateReactionCount.marshaller() : null);
        }
      };
    }

    @Override
    public final String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "updateReactionCount=" + updateReactionCount
          + "}";
      }
      return $toString;
    }

    @Override
    public final boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        // Two null results count as equal; otherwise the nested objects are compared with their
        // own equals.
        return ((this.updateReactionCount == null) ? (that.updateReactionCount == null) : this.updateReactionCount.equals(that.updateReactionCount));
      }
      return false;
    }

    @Override
    public final int hashCode() {
      if (!$hashCodeMemoized) {
        // With a null updateReactionCount: h = 1 * 1000003 = 1000003, and XOR with 0 leaves
        // 1000003.
        int h = 1;
        h *= 1000003;
        h ^= (updateReactionCount == null) ? 0 : updateReactionCount.hashCode();
        // The hash is stored before the flag is set, so by volatile ordering a thread that sees
        // the flag as true also sees the stored hash.
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper {
      public final UpdateReactionCount.Mapper updateReactionCountFieldMapper = new UpdateReactionCount.Mapper();

      @Override
      public final Object map(ResponseReader reader) {
        // The ObjectReader delegates to the static parse, so the nested object is read with
        // UpdateReactionCount's own FIELDS.
        final UpdateReactionCount updateReactionCount = (UpdateReactionCount) reader.readObject(FIELDS[0], new ObjectReader() {
          @Override
          public final Object read(ResponseReader reader) {
            return UpdateReactionCount.Mapper.parse(reader);
          }
        });
        return new Data(updateReactionCount);
      }
    }
  }

  public static class UpdateReactionCount {
    /**
     * Order matters: marshaller() and Mapper.parse() use indexes 0 to 5 for __typename, itemId,
     * key, count, userId and ackId, so inserting or reordering an entry shifts every later index.
     */
    public static final com.fasterxml.jackson.databind.introspect.c_2[] FIELDS;

    static {
      List emptyList = Collections.EMPTY_LIST;
      FIELDS = new com.fasterxml.jackson.databind.introspect.c_2[] {
        com.fasterxml.jackson.databind.introspect.c_2.o("__typename", "__typename", false),
        com.fasterxml.jackson.databind.introspect.c_2.o("itemId", "itemId", true),
        com.fasterxml.jackson.databind.introspect.c_2.o("key", "key", true),
        com.fasterxml.jackson.databind.introspect.c_2.l("count", "count", true),
        com.fasterxml.jackson.databind.introspect.c_2.o("userId", "userId", true),
        com.fasterxml.jackson.databind.introspect.c_2.o("ackId", "ackId", true)
      };
    }

    public final String __typename;

    public final String itemId;

    public final String key;

    public final Integer count;

    public final String userId;

    public final String ackId;

    public volatile String $toString;

    public volatile int $hashCode;

    public volatile boolean $hashCodeMemoized;

    public UpdateReactionCount(String __typename, String itemId, String key,
        Integer count, String userId, String ackId) {
      // __typename is the only value checked; the other five are stored as given and may be null.
      Preconditions.checkNotNull(__typename, "__typename == null");
      this.__typename = __typename;
      this.itemId = itemId;
      this.key = key;
      this.count = count;
      this.userId = userId;
      this.ackId = ackId;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public final void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], __typename);
          writer.writeString(FIELDS[1], itemId);
          writer.writeString(FIELDS[2], key);
          writer.writeInt(FIELDS[3], count);
          writer.writeString(FIELDS[4], userId);
          writer.writeString(FIELDS[5], ackId);
        }
      };
    }

    @Override
    public final String toString() {
      if ($toString == null) {
        $toString = "UpdateReactionCount{"
          + "__typename=" + __typename + ", "
          + "itemId=" + itemId + ", "
          + "key=" + key + ", "
          + "count=" + count + ", "
          + "userId=" + userId + ", "
          + "ackId=" + ackId
          + "}";
      }
      return $toString;
    }

    @Override
    public final boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UpdateReactionCount) {
        UpdateReactionCount that = (UpdateReactionCount) o;
        // __typename is dereferenced without a null test because the constructor checks it; for
        // every other field, two nulls count as equal.
        return this.__typename.equals(that.__typename)
         && ((this.itemId == null) ? (that.itemId == null) : this.itemId.equals(that.itemId))
         && ((this.key == null) ? (that.key == null) : this.key.equals(that.key))
         && ((this.count == null) ? (that.count == null) : this.count.equals(that.count))
         && ((this.userId == null) ? (that.userId == null) : this.userId.equals(that.userId))
         && ((this.ackId == null) ? (that.ackId == null) : this.ackId.equals(that.ackId));
      }
      return false;
    }

    @Override
    public final int hashCode() {
      if (!$hashCodeMemoized) {
        // For __typename "A" and the rest null: h = 1000003 ^ 65 = 999938, then each later step
        // multiplies by 1000003, wrapping on int overflow, and XORs 0.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (itemId == null) ? 0 : itemId.hashCode();
        h *= 1000003;
        h ^= (key == null) ? 0 : key.hashCode();
        h *= 1000003;
        h ^= (count == null) ? 0 : count.hashCode();
        h *= 1000003;
        h ^= (userId == null) ? 0 : userId.hashCode();
        h *= 1000003;
        h ^= (ackId == null) ? 0 : ackId.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper {
      public static UpdateReactionCount parse(ResponseReader reader) {
        // Reads the values in FIELDS order and passes them straight to the constructor, so a null
        // __typename from the reader reaches the constructor's null check.
        final String __typename = reader.readString(FIELDS[0]);
        final String itemId = reader.readString(FIELDS[1]);
        final String key = reader.readString(FIELDS[2]);
        final Integer count = reader.readInt(FIELDS[3]);
        final String userId = reader.readString(FIELDS[4]);
        final String ackId = reader.readString(FIELDS[5]);
        return new UpdateReactionCount(__typename, itemId, key, count, userId, ackId);
      }

      @Override
      public final Object map(ResponseReader reader) {
        // Instance entry point required by ResponseFieldMapper; Data.Mapper calls the static parse
        // directly instead.
        return parse(reader);
      }
    }
  }
}
