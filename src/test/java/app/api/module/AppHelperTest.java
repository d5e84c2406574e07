/*
 * Covers three separate AppHelper uses under Robolectric with a plain Application:
 * encodeMapToJson, the device id read from preferences when the helper is built with a context,
 * and encode, which picks a ZXing writer by barcode format. The static sDeviceId is shared across
 * tests, so the device-id test clears it first.
 */
package app.api.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;

import cache.CacheReference;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's shared helper: record fields as JSON, the stored device id, barcode writers by format. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppHelperTest {

    @Test
    public void recordFieldsBecomeOneJsonObjectWithNullsKept() {
        // A LinkedHashMap keeps insertion order, so the expected JSON has a fixed key order.
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("name", "a\"b");
        fields.put("missing", null);
        fields.put("list", Arrays.asList(1, true, Collections.emptyList()));
        fields.put("ref", new CacheReference("Club.7"));

        // The quote in a"b is escaped, the null value is written as JSON null rather than dropped,
        // the nested empty list is written as [], and the CacheReference is written as a string of
        // its text.
        assertEquals("{\"name\":\"a\\\"b\",\"missing\":null,\"list\":[1,true,[]],"
                + "\"ref\":\"ApolloCacheReference{Club.7}\"}", AppHelper.encodeMapToJson(fields));
    }

    @Test
    public void aValueOfAnotherTypeIsRefused() {
        try {
            // A plain Object matches none of the handled types, so the call must throw a
            // RuntimeException.
            AppHelper.encodeMapToJson(Collections.singletonMap("when", new Object()));
            fail("only strings, booleans, numbers, references and lists are written");
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void aStoredDeviceIdIsKept() {
        Application context = RuntimeEnvironment.getApplication();
        UUID stored = UUID.randomUUID();
        // commit() stores the id synchronously, before the constructor reads it.
        context.getSharedPreferences("device_id.xml", 0).edit().putString("device_id", stored.toString()).commit();
        // Cleared so the constructor has to read the stored value rather than keep one left by an
        // earlier test.
        AppHelper.sDeviceId = null;

        new AppHelper(context);

        assertEquals(stored, AppHelper.sDeviceId);
    }

    @Test
    public void eachFormatGoesToItsWriter() throws Exception {
        // The int constructor is used here; encode needs no context.
        AppHelper helper = new AppHelper(0);
        BitMatrix qr = helper.encode("member 42", BarcodeFormat.QR_CODE, 120, 120);
        assertEquals(120, qr.getWidth());
        // A 13-digit EAN-13 value; the height requested here must match the matrix height.
        BitMatrix ean = helper.encode("4006381333931", BarcodeFormat.EAN_13, 200, 60);
        assertEquals(60, ean.getHeight());
        try {
            helper.encode("x", BarcodeFormat.MAXICODE, 10, 10);
            fail("MaxiCode has no writer");
        } catch (IllegalArgumentException expected) {
        }
    }
}
