package com.amazonaws.amplify.generated.graphql;

import api.InputFieldMarshaller;
import api.InputFieldWriter;
import api.ObjectReader;
import api.OperationName;
import api.ResponseFieldMapper;

import com.bumptech.glide.OperationVariables;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import reader.ResponseReader;

/** Reads every comment of one stream item (by its id), oldest first. */
public final class ListAllItemCommentsQuery implements api.GraphQLOperation {
    public static final String QUERY_DOCUMENT = "query ListAllItemComments($itemId: String!) {\n  listAllItemComments(itemId: $itemId) {\n    __typename\n    commentId\n    userId\n    userName\n    content\n    createdAt\n  }\n}";

    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "ListAllItemComments";
        }
    };

    public final String itemId;

    public ListAllItemCommentsQuery(String itemId) {
        if (itemId == null) {
            throw new NullPointerException("itemId == null");
        }
        this.itemId = itemId;
    }

    @Override
    public String queryDocument() {
        return QUERY_DOCUMENT;
    }

    @Override
    public OperationVariables variables() {
        return new OperationVariables() {
            @Override
            public Map<String, Object> valueMap() {
                return Collections.<String, Object>singletonMap("itemId", itemId);
            }

            @Override
            public InputFieldMarshaller marshaller() {
                return new InputFieldMarshaller() {
                    @Override
                    public void marshal(InputFieldWriter writer) {
                        writer.writeString("itemId", itemId);
                    }
                };
            }
        };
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
        public String a;
    }

    public static final class Data {
        public static final com.fasterxml.jackson.databind.introspect.c_2[] FIELDS;

        static {
            HashMap<String, Object> variable = new HashMap<>(2);
            variable.put("kind", "Variable");
            variable.put("variableName", "itemId");
            FIELDS = new com.fasterxml.jackson.databind.introspect.c_2[] {
                com.fasterxml.jackson.databind.introspect.c_2.n("listAllItemComments", "listAllItemComments",
                        Collections.<String, Object>singletonMap("itemId", Collections.unmodifiableMap(variable)), true)
            };
        }

        public final List<ListAllItemComment> listAllItemComments;

        public Data(List<ListAllItemComment> listAllItemComments) {
            this.listAllItemComments = listAllItemComments;
        }

        public static final class Mapper implements ResponseFieldMapper {
            @Override
            public Object map(ResponseReader reader) {
                return new Data(reader.readList(FIELDS[0], new ObjectReader() {
                    @Override
                    public Object read(ResponseReader reader) {
                        return ListAllItemComment.Mapper.parse(reader);
                    }
                }));
            }
        }
    }

    /** One comment: its id, author (id and name), text and creation time (ISO 8601). */
    public static final class ListAllItemComment {
        public static final com.fasterxml.jackson.databind.introspect.c_2[] FIELDS = {
            com.fasterxml.jackson.databind.introspect.c_2.o("commentId", "commentId", true),
            com.fasterxml.jackson.databind.introspect.c_2.o("userId", "userId", true),
            com.fasterxml.jackson.databind.introspect.c_2.o("userName", "userName", true),
            com.fasterxml.jackson.databind.introspect.c_2.o("content", "content", true),
            com.fasterxml.jackson.databind.introspect.c_2.o("createdAt", "createdAt", true)
        };

        public String commentId;
        public String userId;
        public String userName;
        public String content;
        public String createdAt;

        public static final class Mapper {
            public static ListAllItemComment parse(ResponseReader reader) {
                ListAllItemComment comment = new ListAllItemComment();
                comment.commentId = reader.readString(FIELDS[0]);
                comment.userId = reader.readString(FIELDS[1]);
                comment.userName = reader.readString(FIELDS[2]);
                comment.content = reader.readString(FIELDS[3]);
                comment.createdAt = reader.readString(FIELDS[4]);
                return comment;
            }
        }
    }
}
