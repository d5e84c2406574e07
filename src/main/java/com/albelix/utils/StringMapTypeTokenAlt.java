/*
 * Gson TypeToken subclass that also captures Map<String, String>, the same type as
 * StringMapTypeToken.
 */
package com.albelix.utils;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class StringMapTypeTokenAlt extends TypeToken<Map<String, String>> {
    public StringMapTypeTokenAlt() {}
}
