package org.jsoup.parser;

/**
 * A method call as the channels carry it: m is the method's name, n its arguments (null, a
 * value, a list or a map).
 */
public class v_2 implements api.InputFieldWriter, json.ListItemReader, app.api3.Callback {
    public final Object m;
    public final Object n;

    /** As a card's view delegate (m the card's background, n the card): the room kept for its shadow. */
    public final android.graphics.Rect shadowPadding = new android.graphics.Rect();

    /** Keeps the shadow room and pads the card (n) by it. */
    public void G(int left, int top, int right, int bottom) {
        shadowPadding.set(left, top, right, bottom);
        ((android.view.View) n).setPadding(left, top, right, bottom);
    }

    /**
     * As the input field writer of a cache key (kind 23): m is the comparator that orders the field
     * names, n the sorted map the fields are written into; a nested object becomes a sorted map.
     */
    public v_2(java.util.Comparator comparator, int kind) {
        this.m = comparator;
        this.n = new java.util.TreeMap(comparator);
    }

    @Override
    public void writeString(String name, String value) {
        ((java.util.Map) n).put(name, value);
    }

    @Override
    public void writeInt(String name, Integer value) {
        ((java.util.Map) n).put(name, value);
    }

    @Override
    public void writeBoolean(String name, Boolean value) {
        ((java.util.Map) n).put(name, value);
    }

    @Override
    public void writeObject(String name, api.InputFieldMarshaller marshaller) {
        if (marshaller == null) {
            ((java.util.Map) n).put(name, null);
            return;
        }
        v_2 nested = new v_2((java.util.Comparator) m, 23);
        marshaller.marshal(nested);
        ((java.util.Map) n).put(name, nested.n);
    }

    /** As a custom tab's intent (customtab.TabMediator): m the view intent, n its start options. */
    public v_2(android.content.Intent intent, android.os.Bundle options) {
        this.m = intent;
        this.n = options;
    }

    public v_2(String method, Object arguments) {
        if (method == null) {
            throw new NullPointerException("method");
        }
        this.m = method;
        this.n = arguments;
    }

    /**
     * As the item reader of a JSON list (kind 21): m the reader of the list, which reads each
     * item through the response reader (n) it is given.
     */
    public v_2(int kind, Object listReader, Object responseReader) {
        this.m = listReader;
        this.n = responseReader;
    }

    @Override
    public Object read(Object responseReader) {
        return ((json.ItemValueReader) m).readItem(responseReader);
    }

    /**
     * As the callback of the ES user id sync (kind 24: m the web view screen, n the customer): the
     * request stores the sync flags itself and the page load does not wait for it, so the answer
     * needs nothing more here.
     */
    @Override
    public void onSuccess(app.api3.BaseRequest request, Object data) {
    }

    @Override
    public void onFailure2(app.api3.BaseRequest request, app.api3.ApiError error) {
    }
}
