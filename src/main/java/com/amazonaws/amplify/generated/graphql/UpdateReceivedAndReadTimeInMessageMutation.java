package com.amazonaws.amplify.generated.graphql;

import api.InputFieldMarshaller;
import api.InputFieldWriter;
import api.ObjectReader;
import api.OperationName;
import api.ResponseFieldMapper;

import com.bumptech.glide.OperationVariables;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import reader.ResponseReader;

/**
 * Sets when a message was received and read. The builder takes a conversationId_userId,
 * b createdTime, c id, d from, e to, f receivedTime, g readTime; a() builds the mutation.
 */
public final class UpdateReceivedAndReadTimeInMessageMutation implements api.GraphQLOperation {
    public static final String QUERY_DOCUMENT = "mutation UpdateReceivedAndReadTimeInMessage($conversationId_userId: String!, $createdTime: String!, $id: ID!, $from: String, $to: String, $receivedTime: String, $readTime: String) {\n  updateReceivedAndReadTimeInMessage(conversationId_userId: $conversationId_userId, createdTime: $createdTime, id: $id, from: $from, to: $to, receivedTime: $receivedTime, readTime: $readTime) {\n    __typename\n    id\n  }\n}";

    public static final OperationName OPERATION_NAME = () -> "UpdateReceivedAndReadTimeInMessage";

    public final String conversationIdUserId;
    public final String createdTime;
    public final String id;
    public final String from;
    public final String to;
    public final String receivedTime;
    public final String readTime;

    public UpdateReceivedAndReadTimeInMessageMutation(String conversationIdUserId, String createdTime, String id,
                                                      String from, String to, String receivedTime, String readTime) {
        this.conversationIdUserId = conversationIdUserId;
        this.createdTime = createdTime;
        this.id = id;
        this.from = from;
        this.to = to;
        this.receivedTime = receivedTime;
        this.readTime = readTime;
    }

    @Override
    public String queryDocument() {
        return QUERY_DOCUMENT;
    }

    @Override
    public OperationVariables variables() {
        final LinkedHashMap<String, Object> values = new LinkedHashMap<>();
        values.put("conversationId_userId", conversationIdUserId);
        values.put("createdTime", createdTime);
        values.put("id", id);
        values.put("from", from);
        values.put("to", to);
        values.put("receivedTime", receivedTime);
        values.put("readTime", readTime);
        return new OperationVariables() {
            @Override
            public Map<String, Object> valueMap() {
                return Collections.unmodifiableMap(values);
            }

            @Override
            public InputFieldMarshaller marshaller() {
                return new InputFieldMarshaller() {
                    @Override
                    public void marshal(InputFieldWriter writer) {
                        for (Map.Entry<String, Object> value : values.entrySet()) {
                            writer.writeString(value.getKey(), (String) value.getValue());
                        }
                    }
                };
            }
        };
    }

    @Override
    public ResponseFieldMapper responseFieldMapper() {
        return new ResponseFieldMapper() {
            @Override
            public Object map(ResponseReader reader) {
                return new Data((UpdateReceivedAndReadTimeInMessage) reader.readObject(Data.FIELD, new ObjectReader() {
                    @Override
                    public Object read(ResponseReader reader) {
                        UpdateReceivedAndReadTimeInMessage message = new UpdateReceivedAndReadTimeInMessage();
                        message.g = reader.readString(UpdateReceivedAndReadTimeInMessage.ID);
                        return message;
                    }
                }));
            }
        };
    }

    @Override
    public OperationName name() {
        return OPERATION_NAME;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public String a;
        public String b;
        public String c;
        public String d;
        public String e;
        public String f;
        public String g;

        public UpdateReceivedAndReadTimeInMessageMutation a() {
            return new UpdateReceivedAndReadTimeInMessageMutation(a, b, c, d, e, f, g);
        }

        // The same parts under their names.
        public Builder conversationRef(String conversationIdUserId) {
            this.a = conversationIdUserId;
            return this;
        }

        public Builder createdTime(String createdTime) {
            this.b = createdTime;
            return this;
        }

        public Builder id(String id) {
            this.c = id;
            return this;
        }

        public Builder from(String from) {
            this.d = from;
            return this;
        }

        public Builder to(String to) {
            this.e = to;
            return this;
        }

        public Builder receivedTime(String receivedTime) {
            this.f = receivedTime;
            return this;
        }

        public Builder readTime(String readTime) {
            this.g = readTime;
            return this;
        }

        public UpdateReceivedAndReadTimeInMessageMutation build() {
            return a();
        }
    }

    /** The answer's data: the updated message, or null. */
    public static final class Data {
        public static final com.fasterxml.jackson.databind.introspect.c_2 FIELD = com.fasterxml.jackson.databind.introspect.c_2.n(
                "updateReceivedAndReadTimeInMessage", "updateReceivedAndReadTimeInMessage", null, true);

        public final UpdateReceivedAndReadTimeInMessage a;

        public Data(UpdateReceivedAndReadTimeInMessage message) {
            this.a = message;
        }
    }

    /** The updated message: g is its id. */
    public static final class UpdateReceivedAndReadTimeInMessage {
        public static final com.fasterxml.jackson.databind.introspect.c_2 ID = com.fasterxml.jackson.databind.introspect.c_2.o("id", "id", true);

        public String g;
    }
}
