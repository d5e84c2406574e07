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

import graphql.MutationDocument;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import reader.ResponseReader;

import checks.Preconditions;

import writer.ResponseWriter;

/**
 * The mutation that turns a conversation's notifications on or off for one user. The query text,
 * operation name and response field layout must stay in step with each other.
 */
public final class UpdateConversationNotificationStatusMutation implements Mutation {
    public static final String QUERY_DOCUMENT = "mutation UpdateConversationNotificationStatus($conversationId: String!, $userId: String!, $status: Boolean!) {\n  updateConversationNotificationStatus(conversationId: $conversationId, userId: $userId, status: $status) {\n    __typename\n    conversationId\n    userId\n    status\n  }\n}";

    public static final MutationDocument DOCUMENT = new MutationDocument(QUERY_DOCUMENT);

    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "UpdateConversationNotificationStatus";
        }
    };

    public final Variables variables;

    public UpdateConversationNotificationStatusMutation(String conversationId, String userId, boolean status) {
        Preconditions.checkNotNull(conversationId, "conversationId == null");
        Preconditions.checkNotNull(userId, "userId == null");
        variables = new Variables(conversationId, userId, status);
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
        public String conversationId;
        public String userId;
        public boolean status;
    }

    public static final class Variables extends OperationVariables {
        public final String conversationId;
        public final String userId;
        public final boolean status;
        public final transient LinkedHashMap<String, Object> valueMap = new LinkedHashMap<>();

        public Variables(String conversationId, String userId, boolean status) {
            this.conversationId = conversationId;
            this.userId = userId;
            this.status = status;
            valueMap.put("conversationId", conversationId);
            valueMap.put("userId", userId);
            valueMap.put("status", status);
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
                    writer.writeString("conversationId", conversationId);
                    writer.writeString("userId", userId);
                    writer.writeBoolean("status", status);
                }
            };
        }
    }

    public static class Data implements OperationData {
        public static final com.fasterxml.jackson.databind.introspect.c_2[] FIELDS;

        static {
            HashMap<String, Object> arguments = new HashMap<>(3);
            for (String name : new String[]{"conversationId", "userId", "status"}) {
                HashMap<String, Object> variable = new HashMap<>(2);
                variable.put("kind", "Variable");
                variable.put("variableName", name);
                arguments.put(name, Collections.unmodifiableMap(variable));
            }
            FIELDS = new com.fasterxml.jackson.databind.introspect.c_2[]{
                com.fasterxml.jackson.databind.introspect.c_2.n("updateConversationNotificationStatus",
                        "updateConversationNotificationStatus", Collections.unmodifiableMap(arguments), true)
            };
        }

        public final UpdateConversationNotificationStatus updateConversationNotificationStatus;

        public Data(UpdateConversationNotificationStatus result) {
            this.updateConversationNotificationStatus = result;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeObject(FIELDS[0], updateConversationNotificationStatus != null
                            ? updateConversationNotificationStatus.marshaller() : null);
                }
            };
        }

        public static final class Mapper implements ResponseFieldMapper {
            @Override
            public Object map(ResponseReader reader) {
                UpdateConversationNotificationStatus result = (UpdateConversationNotificationStatus) reader.readObject(FIELDS[0], new ObjectReader() {
                    @Override
                    public Object read(ResponseReader reader) {
                        return UpdateConversationNotificationStatus.Mapper.parse(reader);
                    }
                });
                return new Data(result);
            }
        }
    }

    public static class UpdateConversationNotificationStatus {
        public static final com.fasterxml.jackson.databind.introspect.c_2[] FIELDS = {
            com.fasterxml.jackson.databind.introspect.c_2.o("__typename", "__typename", false),
            com.fasterxml.jackson.databind.introspect.c_2.o("conversationId", "conversationId", true),
            com.fasterxml.jackson.databind.introspect.c_2.o("userId", "userId", true),
            com.fasterxml.jackson.databind.introspect.c_2.o("status", "status", true)
        };

        public final String __typename;
        public final String conversationId;
        public final String userId;
        public final Boolean status;

        public UpdateConversationNotificationStatus(String __typename, String conversationId, String userId, Boolean status) {
            Preconditions.checkNotNull(__typename, "__typename == null");
            this.__typename = __typename;
            this.conversationId = conversationId;
            this.userId = userId;
            this.status = status;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString(FIELDS[0], __typename);
                    writer.writeString(FIELDS[1], conversationId);
                    writer.writeString(FIELDS[2], userId);
                    writer.writeBoolean(FIELDS[3], status);
                }
            };
        }

        public static final class Mapper implements ResponseFieldMapper {
            public static UpdateConversationNotificationStatus parse(ResponseReader reader) {
                return new UpdateConversationNotificationStatus(reader.readString(FIELDS[0]),
                        reader.readString(FIELDS[1]), reader.readString(FIELDS[2]), reader.readBoolean(FIELDS[3]));
            }

            @Override
            public Object map(ResponseReader reader) {
                return parse(reader);
            }
        }
    }
}
