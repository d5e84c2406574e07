/*
 * Turns an Intent's extras into zxing decode hints by looking up each DecodeHintType under its
 * enum name. The character set, result point callback and possible formats types are skipped.
 */
package app.service;

import android.content.Intent;
import android.os.BaseBundle;
import android.util.Log;

import com.google.zxing.DecodeHintType;

import java.util.EnumMap;
import java.util.regex.Pattern;

public abstract class IntentHints {
    static {
        Pattern.compile(",");
    }

    public static EnumMap getHintsFromIntent(Intent intent) {
        BaseBundle extras = intent.getExtras();
        // Returns null, not an empty map, when there are no extras, so callers must handle null.
        if (extras == null || extras.isEmpty()) {
            return null;
        }
        EnumMap enumMap = new EnumMap(DecodeHintType.class);
        for (DecodeHintType hintType : DecodeHintType.values()) {
            if (hintType != DecodeHintType.CHARACTER_SET && hintType != DecodeHintType.NEED_RESULT_POINT_CALLBACK && hintType != DecodeHintType.POSSIBLE_FORMATS) {
                String name = hintType.name();
                if (extras.containsKey(name)) {
                    // Void-typed hints are flags: the key alone sets TRUE, whatever value the
                    // extra holds.
                    if (hintType.getValueType().equals(Void.class)) {
                        enumMap.put(hintType, Boolean.TRUE);
                    } else {
                        Object obj = extras.get(name);
                        // Other hints keep the extra only if it is an instance of the hint's value
                        // type; a String stored under a hint whose type is Integer, for example,
                        // is logged and dropped.
                        if (hintType.getValueType().isInstance(obj)) {
                            enumMap.put(hintType, obj);
                        } else {
                            Log.w("f", "Ignoring hint " + hintType + " because it is not assignable from " + obj);
                        }
                    }
                }
            }
        }
        Log.i("f", "Hints from the Intent: " + enumMap);
        return enumMap;
    }
}
