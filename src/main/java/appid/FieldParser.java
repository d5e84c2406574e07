package appid;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Splits decoded general-purpose text into its application identifiers and values, e.g.
 * "(01)...". Hands on to the barcode library's own field parser, which the library keeps to its
 * package; its exceptions come back as this tree's format (e) and not-found (j_2) exceptions.
 */
public final class FieldParser {
    private static Method parser;

    private FieldParser() {
    }

    public static String parseFields(String rawInformation) throws com.google.zxing.FormatException, com.google.zxing.NotFoundException {
        try {
            if (parser == null) {
                Method method = Class.forName("com.google.zxing.oned.rss.expanded.decoders.FieldParser")
                        .getDeclaredMethod("parseFieldsInGeneralPurpose", String.class);
                method.setAccessible(true);
                parser = method;
            }
            return (String) parser.invoke(null, rawInformation);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof NotFoundException) {
                throw com.google.zxing.NotFoundException.getNotFoundInstance();
            }
            if (cause instanceof FormatException) {
                throw com.google.zxing.FormatException.getFormatInstance();
            }
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
