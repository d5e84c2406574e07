/*
 * Combines static helpers with an abstract instance contract. The static side clamps integers,
 * escapes a byte sequence C-style, interleaves two strings, truncates names to 127 characters,
 * resolves a theme attribute to a resource id, and reports whether app tracing is enabled. On
 * platform versions below 29, the tracing check caches reflective lookups of android.os.Trace in
 * static fields. Reflection failures go through logReflectionError, which rethrows what the
 * invoked method threw and only logs any other failure. The instance side is a set of abstract
 * methods plus optional ones that by default do nothing or return false or null.
 */
package support;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Trace;
import android.util.Log;
import android.view.KeyEvent;

import com.google.android.gms.internal.play_billing.y_2;

import app.api.callback.MethodChannelHandler;

import delegate.Delegate;

import tracing.TraceApi29;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class TraceCompat {
    /**
     * Holds Trace.TRACE_TAG_APP, read by reflection in the same step that fills
     * isTagEnabledMethod.
     */
    public static long appTraceTag;
    public static Method beginAsyncSectionMethod;
    public static Method endAsyncSectionMethod;
    /**
     * Stays null until a lookup succeeds. A failed lookup is retried on the next call.
     */
    public static Method isTagEnabledMethod;

    /**
     * For example, clamp(15, 0, 10) gives 10 and clamp(-3, 0, 10) gives 0. If low exceeds high, a
     * value below low gives low and any other value gives high.
     */
    public static int clamp(int value, int low, int high) {
        if (value < low) {
            return low;
        }
        return value > high ? high : value;
    }

    /**
     * Escapes a byte sequence: quote, apostrophe and backslash get a leading backslash, bytes 7 to
     * 13 get letter escapes, printable bytes 32 to 126 pass through, and everything else becomes a
     * three-digit octal escape.
     */
    public static String escapeBytes(final y_2 bytes) {
        final StringBuilder builder = new StringBuilder(bytes.h());
        for (int i = 0; i < bytes.h(); ++i) {
            final byte value = bytes.e(i);
            if (value == 34) {
                builder.append("\\\"");
            }
            else if (value == 39) {
                builder.append("\\'");
            }
            else if (value != 92) {
                switch (value) {
                    case 7: {
                        builder.append("\\a");
                        break;
                    }
                    case 8: {
                        builder.append("\\b");
                        break;
                    }
                    default: {
                        switch (value) {
                            default: {
                                // Java bytes are signed, so every byte from 0x80 up is negative
                                // and takes this branch.
                                if (value < 32 || value > 126) {
                                    builder.append('\\');
                                    // The unsigned shift still yields the octal digits of the low
                                    // eight bits once masked. For example, 0xFF (-1) gives 3, 7,
                                    // 7, which is "\377", and byte 27 gives "\033".
                                    builder.append((char)((value >>> 6 & 0x3) + 48));
                                    builder.append((char)((value >>> 3 & 0x7) + 48));
                                    builder.append((char)((value & 0x7) + 48));
                                    break;
                                }
                                builder.append((char)value);
                                break;
                            }
                            case 10: {
                                builder.append("\\n");
                                break;
                            }
                            case 11: {
                                builder.append("\\v");
                                break;
                            }
                            case 12: {
                                builder.append("\\f");
                                break;
                            }
                            case 13: {
                                builder.append("\\r");
                                break;
                            }
                        }
                        break;
                    }
                    case 9: {
                        builder.append("\\t");
                        break;
                    }
                }
            }
            else {
                builder.append("\\\\");
            }
        }
        return builder.toString();
    }

    /**
     * An InvocationTargetException means the invoked method itself threw. Its cause is rethrown
     * unchanged if unchecked, or wrapped in a RuntimeException otherwise. Lookup and access
     * failures are only logged at verbose level under "Trace".
     */
    public static void logReflectionError(final Exception ex, final String str) {
        if (ex instanceof InvocationTargetException) {
            final Throwable cause = ex.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException)cause;
            }
            throw new RuntimeException(cause);
        }
        else {
            final StringBuilder sb = new StringBuilder();
            sb.append("Unable to call ");
            sb.append(str);
            sb.append(" via reflection");
            Log.v("Trace", sb.toString(), (Throwable)ex);
        }
    }

    /**
     * Returns -1 when the attribute does not resolve to a resource. The TypedArray is recycled
     * after one read.
     */
    public static int resolveAttributeResourceId(final Context context, final int n) {
        final TypedArray obtainStyledAttributes = context.obtainStyledAttributes(android.R.style.Animation_Activity, new int[] { n });
        final int resourceId = obtainStyledAttributes.getResourceId(0, -1);
        obtainStyledAttributes.recycle();
        return resourceId;
    }

    public void collapseActionView() {
    }

    /**
     * Returns null unless a subclass overrides it.
     */
    public Delegate createDelegate(final MethodChannelHandler methodChannelHandler) {
        return null;
    }

    public abstract void dismissPopups();

    public abstract int getDisplayOptions();

    public abstract Context getThemedContext();

    public abstract boolean hasExpandedActionView();

    public boolean hasIcon() {
        return false;
    }

    public abstract void invalidate();

    public abstract void invalidateOptionsMenu();

    public boolean isMenuVisible() {
        return false;
    }

    public abstract boolean isShowing();

    public boolean isTitleShowing() {
        return false;
    }

    /**
     * On API 29 and above the check goes straight to TraceApi29. Older versions reflect once for
     * the tag and the isTagEnabled(long) method, then reuse the cached pair. A logged failure
     * returns false, but an exception thrown by isTagEnabled propagates.
     */
    public static boolean isTracingEnabled() {
        if (Build.VERSION.SDK_INT >= 29) {
            return TraceApi29.isEnabled();
        }
        try {
            if (TraceCompat.isTagEnabledMethod == null) {
                TraceCompat.appTraceTag = Trace.class.getField("TRACE_TAG_APP").getLong((Object)null);
                TraceCompat.isTagEnabledMethod = Trace.class.getMethod("isTagEnabled", Long.TYPE);
            }
            return (Boolean) TraceCompat.isTagEnabledMethod.invoke((Object)null, TraceCompat.appTraceTag);
        }
        catch (Exception ex) {
            logReflectionError(ex, "isTagEnabled");
            return false;
        }
    }

    public boolean onKeyShortcut(final KeyEvent keyEvent) {
        return false;
    }

    public abstract boolean performShortcut(final int p0, final KeyEvent p1);

    public abstract void setBackgroundDrawable(final ColorDrawable p0);

    public abstract void setDisplayOptions(final int p0);

    public abstract void setDisplayShowCustomEnabled(final boolean p0);

    public abstract void setDisplayShowTitle(final boolean p0);

    public abstract void setHomeAsUp(final boolean p0);

    public abstract void setHomeButtonEnabled(final boolean p0);

    public void setHideOnContentScroll(final boolean b) {
    }

    public abstract void setLogo(final Drawable p0);

    public abstract void setShowHideAnimationEnabled(final boolean p0);

    public abstract void setStackedBackgroundDrawable(final ColorDrawable p0);

    public abstract void setSubtitle(final CharSequence p0);

    public abstract void setTitle(final String p0);

    public abstract void setWindowTitle(final CharSequence p0);

    /**
     * Alternates characters, starting with s, and requires s to be as long as s2 or one character
     * longer. For example, ("ace", "bd") gives "abcde", ("ab", "cd") gives "acbd", and ("a", "bc")
     * throws.
     */
    public static String interleave(final String s, final String s2) {
        int length = s.length() - s2.length();
        if (length >= 0) {
            final int n = 0;
            if (length <= 1) {
                final StringBuilder sb = new StringBuilder(s.length() + s2.length());
                for (int i = n; i < s.length(); ++i) {
                    sb.append(s.charAt(i));
                    if (s2.length() > i) {
                        sb.append(s2.charAt(i));
                    }
                }
                return sb.toString();
            }
        }
        throw new IllegalArgumentException("Invalid input received");
    }

    /**
     * Keeps at most the first 127 characters. Shorter strings are returned unchanged.
     */
    public static String truncateName(final String s) {
        String substring = s;
        if (s.length() > 127) {
            substring = s.substring(0, 127);
        }
        return substring;
    }
}
