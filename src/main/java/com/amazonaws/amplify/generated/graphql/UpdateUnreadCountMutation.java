package com.amazonaws.amplify.generated.graphql;

import api.InputFieldMarshaller;
import api.InputFieldWriter;
import api.Mutation;
import api.ObjectReader;
import api.OperationData;
import api.OperationName;
import api.ResponseFieldMapper;
import api.ResponseFieldMarshaller;

import com.bumptech.glide.OperationVariables;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import reader.ResponseReader;

import checks.Preconditions;

import writer.ResponseWriter;

/**
 * The mutation that sets a user's unread count of a conversation back to zero once the user has
 * read it. The query text, operation name and response field layout must stay in step.
 */
public final class UpdateUnreadCountMutation implements Mutation {
    public static final String QUERY_DOCUMENT = "mutation UpdateUnreadCount($conversationRef: String!, $userId: String!) {\n  updateUnreadCount(conversationRef: $conversationRef, userId: $userId) {\n    __typename\n    conversationRef\n    userId\n    unreadCount\n  }\n}";

    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "UpdateUnreadCount";
        }
    };

    public final Variables variables;

    public UpdateUnreadCountMutation(String conversationRef, String userId) {
        Preconditions.checkNotNull(conversationRef, "conversationRef == null");
        Preconditions.checkNotNull(userId, "userId == null");
        variables = new Variables(conversationRef, userId);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String operationId() {
        return OPERATION_NAME.name();
    }

    @Override
    public String queryDocument() {
        return QUERY_DOCUMENT;
    }

    @Override
    public OperationVariables variables() {
        return variables;
    }

    @Override
    public Object wrapData(OperationData data) {
        return (Data) data;
    }

    @Override
    public ResponseFieldMapper responseFieldMapper() {
        return new Data.Mapper();
    }

    @Override
    public OperationName name() {
        return OPERATION_NAME;
    }

    public static final class Builder {
        private String conversationRef;
        private String userId;

        public Builder conversationRef(String conversationRef) {
            this.conversationRef = conversationRef;
            return this;
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public UpdateUnreadCountMutation build() {
            return new UpdateUnreadCountMutation(conversationRef, userId);
        }
    }

    public static final class Variables extends OperationVariables {
        public final String conversationRef;
        public final String userId;
        public final transient LinkedHashMap<String, Object> valueMap = new LinkedHashMap<>();

        public Variables(String conversationRef, String userId) {
            this.conversationRef = conversationRef;
            this.userId = userId;
            valueMap.put("conversationRef", conversationRef);
            valueMap.put("userId", userId);
        }

        @Override
        public Map<String, Object> valueMap() {
            return Collections.unmodifiableMap(valueMap);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) {
                    writer.writeString("conversationRef", conversationRef);
                    writer.writeString("userId", userId);
                }
            };
        }
    }

    public static class Data implements OperationData {
        public static final com.fasterxml.jackson.databind.introspect.c_2[] FIELDS;

        static {
            HashMap<String, Object> arguments = new HashMap<>(2);
            for (String name : new String[]{"conversationRef", "userId"}) {
                HashMap<String, Object> variable = new HashMap<>(2);
                variable.put("kind", "Variable");
                variable.put("variableName", name);
                arguments.put(name, Collections.unmodifiableMap(variable));
            }
            FIELDS = new com.fasterxml.jackson.databind.introspect.c_2[]{
                com.fasterxml.jackson.databind.introspect.c_2.n("updateUnreadCount", "updateUnreadCount",
                        Collections.unmodifiableMap(arguments), true)
            };
        }

        public final UpdateUnreadCount updateUnreadCount;

        public Data(UpdateUnreadCount updateUnreadCount) {
            this.updateUnreadCount = updateUnreadCount;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeObject(FIELDS[0], updateUnreadCount != null ? updateUnreadCount.marshaller() : null);
                }
            };
        }

        public static final class Mapper implements ResponseFieldMapper {
            @Override
            public Object map(ResponseReader reader) {
                UpdateUnreadCount result = (UpdateUnreadCount) reader.readObject(FIELDS[0], new ObjectReader() {
                    @Override
                    public Object read(ResponseReader reader) {
                        return UpdateUnreadCount.Mapper.parse(reader);
                    }
                });
                return new Data(result);
            }
        }
    }

    public static class UpdateUnreadCount {
        public static final com.fasterxml.jackson.databind.introspect.c_2[] FIELDS = {
            com.fasterxml.jackson.databind.introspect.c_2.o("__typename", "__typename", false),
            com.fasterxml.jackson.databind.introspect.c_2.o("conversationRef", "conversationRef", true),
            com.fasterxml.jackson.databind.introspect.c_2.o("userId", "userId", true),
            com.fasterxml.jackson.databind.introspect.c_2.l("unreadCount", "unreadCount", true)
        };

        public final String __typename;
        public final String conversationRef;
        public final String userId;
        public final Integer unreadCount;

        public UpdateUnreadCount(String __typename, String conversationRef, String userId, Integer unreadCount) {
            Preconditions.checkNotNull(__typename, "__typename == null");
            this.__typename = __typename;
            this.conversationRef = conversationRef;
            this.userId = userId;
            this.unreadCount = unreadCount;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString(FIELDS[0], __typename);
                    writer.writeString(FIELDS[1], conversationRef);
                    writer.writeString(FIELDS[2], userId);
                    writer.writeInt(FIELDS[3], unreadCount);
                }
            };
        }

        public static final class Mapper implements ResponseFieldMapper {
            public static UpdateUnreadCount parse(ResponseReader reader) {
                return new UpdateUnreadCount(reader.readString(FIELDS[0]), reader.readString(FIELDS[1]),
                        reader.readString(FIELDS[2]), reader.readInt(FIELDS[3]));
            }

            @Override
            public Object map(ResponseReader reader) {
                return parse(reader);
            }
        }
    }
}
