/*
 * Exercises the generated UpdateUnreadCountMutation under Robolectric: building it, reading its
 * name, query text and variables, writing the variables through an InputFieldWriter, and turning a
 * JSON answer into its Data. The JsonReader class serves the mutation's response mapper by looking
 * each field up in an org.json object. Nested objects go to a new JsonReader on the inner object.
 */
package com.amazonaws.amplify.generated.graphql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import api.InputFieldMarshaller;
import api.InputFieldWriter;
import api.ObjectReader;

import com.fasterxml.jackson.databind.introspect.c_2;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import reader.ResponseReader;

/**
 * The unread-count mutation the message screen sends once a conversation is read: its variables,
 * how they are written as input fields, and how the service's answer is read back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UpdateUnreadCountMutationTest {

    @Test
    public void variablesCarryTheConversationAndUser() {
        // Both values come from the builder; the second test shows the constructor rejects a null
        // conversationRef.
        UpdateUnreadCountMutation mutation = UpdateUnreadCountMutation.builder().conversationRef("c1").userId("u9").build();
        assertEquals("UpdateUnreadCount", mutation.name().name());
        assertTrue(mutation.queryDocument().startsWith("mutation UpdateUnreadCount($conversationRef: String!, $userId: String!)"));
        Map<String, Object> values = mutation.variables().valueMap();
        assertEquals("c1", values.get("conversationRef"));
        assertEquals("u9", values.get("userId"));

        // Map equality ignores order, so the check below holds whatever order the marshaller
        // writes in.
        final Map<String, Object> written = new LinkedHashMap<>();
        InputFieldMarshaller marshaller = mutation.variables().marshaller();
        // Each write method just records name and value, so whichever type the marshaller uses for
        // a variable, it lands in the map.
        marshaller.marshal(new InputFieldWriter() {
            @Override public void writeString(String name, String value) { written.put(name, value); }
            @Override public void writeInt(String name, Integer value) { written.put(name, value); }
            @Override public void writeBoolean(String name, Boolean value) { written.put(name, value); }
            @Override public void writeObject(String name, InputFieldMarshaller m) { written.put(name, m); }
        });
        // Equal only if the marshaller writes exactly the names and values that valueMap reports,
        // here conversationRef=c1 and userId=u9.
        assertEquals(values, written);
    }

    @Test
    public void bothVariablesAreRequired() {
        try {
            // Passing null for the first argument must throw from the constructor.
            new UpdateUnreadCountMutation(null, "u9");
            fail();
        } catch (RuntimeException e) {
            // Any RuntimeException is accepted; only its message is checked.
            assertEquals("conversationRef == null", e.getMessage());
        }
    }

    @Test
    public void answerIsReadIntoData() throws Exception {
        JSONObject answer = new JSONObject("{\"updateUnreadCount\":{\"__typename\":\"UserConversation\","
                + "\"conversationRef\":\"c1_u9\",\"userId\":\"u9\",\"unreadCount\":0}}");
        UpdateUnreadCountMutation mutation = new UpdateUnreadCountMutation("c1_u9", "u9");
        // The mapper reads from the top-level object, and the updateUnreadCount key leads to a
        // nested JsonReader through readObject.
        UpdateUnreadCountMutation.Data data =
                (UpdateUnreadCountMutation.Data) mutation.responseFieldMapper().map(new JsonReader(answer));
        assertEquals("c1_u9", data.updateUnreadCount.conversationRef);
        assertEquals("u9", data.updateUnreadCount.userId);
        assertEquals(Integer.valueOf(0), data.updateUnreadCount.unreadCount);

        // A JSON null for the object makes readObject return null without calling the object
        // reader, so Data holds a null updateUnreadCount.
        UpdateUnreadCountMutation.Data empty =
                (UpdateUnreadCountMutation.Data) mutation.responseFieldMapper().map(new JsonReader(new JSONObject("{\"updateUnreadCount\":null}")));
        assertNull(empty.updateUnreadCount);
    }

    /** Reads response fields from a JSON object by their response names. */
    private static final class JsonReader implements ResponseReader {
        /**
         * The object this reader looks fields up in; each nested object gets its own reader.
         */
        private final JSONObject json;

        JsonReader(JSONObject json) {
            this.json = json;
        }

        /**
         * The JSON key is whatever field.c holds, cast to String.
         */
        private String key(c_2 field) {
            return (String) field.c;
        }

        @Override
        public String readString(c_2 field) {
            // org.json's isNull is true for a missing key and for JSON null, so both read as null;
            // otherwise optString gives the text.
            return json.isNull(key(field)) ? null : json.optString(key(field));
        }

        @Override
        public Integer readInt(c_2 field) {
            // optInt converts the stored value, e.g. 0 for "unreadCount":0, and gives 0 for a
            // value it cannot convert.
            return json.isNull(key(field)) ? null : json.optInt(key(field));
        }

        @Override
        public Boolean readBoolean(c_2 field) {
            return json.isNull(key(field)) ? null : json.optBoolean(key(field));
        }

        @Override
        public Object readObject(c_2 field, ObjectReader reader) {
            // A missing or null object gives null; otherwise the ObjectReader reads the inner
            // object through a new JsonReader.
            return json.isNull(key(field)) ? null : reader.read(new JsonReader(json.optJSONObject(key(field))));
        }

        @Override
        public java.util.List readList(c_2 field, ObjectReader reader) {
            throw new UnsupportedOperationException("the unread-count answer holds no list");
        }
    }
}
