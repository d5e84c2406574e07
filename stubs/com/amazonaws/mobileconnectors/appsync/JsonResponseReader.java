// Part of the stand-in for the AWS AppSync client (the SDK is not served for this build): reads
// one object of a GraphQL answer's JSON for an operation's field mapper, each field by its
// response name (the field's c).
package com.amazonaws.mobileconnectors.appsync;

import api.ObjectReader;

import com.fasterxml.jackson.databind.introspect.c_2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import reader.ResponseReader;

final class JsonResponseReader implements ResponseReader {
    private final JSONObject json;

    JsonResponseReader(JSONObject json) {
        this.json = json;
    }

    private String name(c_2 field) {
        return (String) field.c;
    }

    @Override
    public String readString(c_2 field) {
        return json.isNull(name(field)) ? null : String.valueOf(json.opt(name(field)));
    }

    @Override
    public Integer readInt(c_2 field) {
        return json.isNull(name(field)) ? null : json.optInt(name(field));
    }

    @Override
    public Boolean readBoolean(c_2 field) {
        return json.isNull(name(field)) ? null : json.optBoolean(name(field));
    }

    @Override
    public Object readObject(c_2 field, ObjectReader reader) {
        JSONObject value = json.optJSONObject(name(field));
        return value == null ? null : reader.read(new JsonResponseReader(value));
    }

    @Override
    public List readList(c_2 field, ObjectReader reader) {
        JSONArray values = json.optJSONArray(name(field));
        if (values == null) {
            return null;
        }
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < values.length(); i++) {
            items.add(reader.read(new JsonResponseReader(values.optJSONObject(i))));
        }
        return items;
    }
}
