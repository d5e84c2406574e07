/*
 * Describes the AddItemComment GraphQL mutation: its document text, the variables to send and how
 * the answer is read. variables() wraps the given input, and its marshaller writes the input
 * object's fields, leaving out optional ones that are not defined. responseFieldMapper() returns a
 * mapper that reads the addItemComment object into an AddItemComment, holding the stored comment's
 * id and client id, and wraps it in Data.
 */
package com.amazonaws.amplify.generated.graphql;

import api.InputFieldMarshaller;
import api.InputFieldWriter;
import api.MutationDocument;
import api.ObjectReader;
import api.OperationName;
import api.ResponseFieldMapper;

import app.ui.SharedHolder;

import com.bumptech.glide.OperationVariables;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import inputs.AddCommentInput;

import reader.ResponseReader;

/** Adds a comment (its input) to a stream item. */
public final class AddItemCommentMutation implements api.GraphQLOperation {
    /** The mutation's document, by its operation name. */
    public static final MutationDocument b = () -> "AddItemComment";

    /**
     * AddItemComment.FIELDS reads commentId and clientId from this selection, so renaming a field
     * here needs the same change there.
     */
    public static final String QUERY_DOCUMENT = "mutation AddItemComment($input: AddItemCommentInput!) {\n  addItemComment(input: $input) {\n    __typename\n    commentId\n    clientId\n  }\n}";

    public final AddCommentInput input;

    public AddItemCommentMutation(AddCommentInput input) {
        // Rejecting a null input here lets variables() and its marshaller read input's fields
        // without checks.
        if (input == null) {
            throw new NullPointerException("input == null");
        }
        this.input = input;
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
                return Collections.<String, Object>singletonMap("input", input);
            }

            @Override
            public InputFieldMarshaller marshaller() {
                return new InputFieldMarshaller() {
                    @Override
                    public void marshal(InputFieldWriter writer) {
                        // The fields are nested under one object named input, matching the $input
                        // variable of the document.
                        writer.writeObject("input", new InputFieldMarshaller() {
                            @Override
                            public void marshal(InputFieldWriter writer) {
                                // An optional value is written only when it is defined.
                                writeDefined(writer, "itemType", input.itemType);
                                writeDefined(writer, "parentId", input.parentId);
                                // itemId, userId and text are always written; text goes out under
                                // the name content.
                                writer.writeString("itemId", input.itemId);
                                writer.writeString("content", input.text);
                                writer.writeString("userId", input.userId);
                                writeDefined(writer, "clientId", input.clientId);
                                writeDefined(writer, "locale", input.locale);
                            }
                        });
                    }
                };
            }
        };
    }

    /**
     * value.flag tells whether the optional value is defined; when it is false nothing is written,
     * so the field is left out of the request.
     */
    static void writeDefined(InputFieldWriter writer, String name, SharedHolder value) {
        if (value.flag) {
            writer.writeString(name, (String) value.owner);
        }
    }

    @Override
    public ResponseFieldMapper responseFieldMapper() {
        return new Data.Mapper();
    }

    @Override
    public OperationName name() {
        return b;
    }

    public static final class Builder {
        public AddCommentInput a;
    }

    public static final class Data {
        public static final com.fasterxml.jackson.databind.introspect.c_2[] FIELDS;

        static {
            // The argument map marks input as a variable reference, so the addItemComment field is
            // read with the operation's input argument.
            HashMap<String, Object> variable = new HashMap<>(2);
            variable.put("kind", "Variable");
            variable.put("variableName", "input");
            FIELDS = new com.fasterxml.jackson.databind.introspect.c_2[] {
                com.fasterxml.jackson.databind.introspect.c_2.n("addItemComment", "addItemComment",
                        Collections.<String, Object>singletonMap("input", Collections.unmodifiableMap(variable)), true)
            };
        }

        public final AddItemComment a;

        public Data(AddItemComment addItemComment) {
            this.a = addItemComment;
        }

        public static final class Mapper implements ResponseFieldMapper {
            @Override
            public Object map(ResponseReader reader) {
                // FIELDS[0] is the addItemComment field; the nested reader builds its object with
                // AddItemComment.Mapper.parse.
                return new Data((AddItemComment) reader.readObject(FIELDS[0], new ObjectReader() {
                    @Override
                    public Object read(ResponseReader reader) {
                        return AddItemComment.Mapper.parse(reader);
                    }
                }));
            }
        }
    }

    /** The comment stored: b its id, i the client's id it was sent with. */
    public static final class AddItemComment {
        public static final com.fasterxml.jackson.databind.introspect.c_2[] FIELDS = {
            com.fasterxml.jackson.databind.introspect.c_2.o("commentId", "commentId", true),
            com.fasterxml.jackson.databind.introspect.c_2.o("clientId", "clientId", true)
        };

        public String b;
        public String i;

        public static final class Mapper {
            public static AddItemComment parse(ResponseReader reader) {
                AddItemComment comment = new AddItemComment();
                // Reads in the order of FIELDS: commentId into b, then clientId into i.
                comment.b = reader.readString(FIELDS[0]);
                comment.i = reader.readString(FIELDS[1]);
                return comment;
            }
        }
    }
}
