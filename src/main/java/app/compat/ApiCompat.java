/*
 * Gathers static one-line wrappers that forward to platform APIs on Icon, Location,
 * ViewConfiguration, MenuItem and TextView, plus two file-system helpers. readFileKey reads a
 * file's key from its basic attributes. isAncestorPath walks a PathNode's parent chain, comparing
 * each ancestor with the node by key or, when a key is missing, with Files.isSameFile. Neither
 * file helper lets exceptions escape: readFileKey returns null, and isAncestorPath skips any
 * ancestor whose comparison throws.
 */
package app.compat;

import app.parcel.ParcelMapUtils;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Icon;
import android.location.Location;
import android.view.MenuItem;
import android.view.ViewConfiguration;
import android.widget.TextView;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Arrays;


public abstract class ApiCompat {
    public static Icon createAdaptiveIcon(Bitmap bitmap) {
        return Icon.createWithAdaptiveBitmap(bitmap);
    }

    public static float getBearingAccuracy(Location location) {
        return location.getBearingAccuracyDegrees();
    }

    public static float getHorizontalScrollFactor(ViewConfiguration viewConfiguration) {
        return viewConfiguration.getScaledHorizontalScrollFactor();
    }

    public static float getVerticalScrollFactor(ViewConfiguration viewConfiguration) {
        return viewConfiguration.getScaledVerticalScrollFactor();
    }

    /**
     * Returns true as soon as any ancestor refers to the same file as pathNode. It returns false
     * once the chain ends at a null parent, so a node with no parent gives false.
     */
    public static final boolean isAncestorPath(PathNode pathNode) {
        PathNode parent = pathNode.getParent();
        while (true) {
            boolean equalFiles = true;
            if (parent == null) {
                return false;
            }
            try {
                // Keys are compared when both exist. If either is null, the paths are compared on
                // disk instead, which can throw and then counts as no match for this ancestor.
                if (parent.getKey() == null || pathNode.getKey() == null) {
                    if (!Files.isSameFile(parent.getPath(), pathNode.getPath())) {
                        equalFiles = false;
                    }
                } else if (!ParcelMapUtils.areEqual(parent.getKey(), pathNode.getKey())) {
                    equalFiles = false;
                }
                if (equalFiles) {
                    return true;
                }
            } catch (IOException | SecurityException ignored) {
            }
            // The walk moves up one level whether the comparison failed or threw.
            parent = parent.getParent();
        }
    }

    public static float getSpeedAccuracy(Location location) {
        return location.getSpeedAccuracyMetersPerSecond();
    }

    public static float getVerticalAccuracy(Location location) {
        return location.getVerticalAccuracyMeters();
    }

    public static boolean hasBearingAccuracy(Location location) {
        return location.hasBearingAccuracy();
    }

    public static boolean hasSpeedAccuracy(Location location) {
        return location.hasSpeedAccuracy();
    }

    public static boolean hasVerticalAccuracy(Location location) {
        return location.hasVerticalAccuracy();
    }

    public static void setAlphabeticShortcut(MenuItem menuItem, char c, int modifiers) {
        menuItem.setAlphabeticShortcut(c, modifiers);
    }

    public static void setAutoSizeUniform(TextView textView, int minTextSize, int maxTextSize) {
        // The third argument is the step granularity between the two sizes; both it and the unit
        // argument are fixed at 1.
        textView.setAutoSizeTextTypeUniformWithConfiguration(minTextSize, maxTextSize, 1, 1);
    }

    public static void setContentDescription(MenuItem menuItem, CharSequence charSequence) {
        menuItem.setContentDescription(charSequence);
    }

    public static void setIconTintList(MenuItem menuItem, ColorStateList colorStateList) {
        menuItem.setIconTintList(colorStateList);
    }

    public static void setIconTintMode(MenuItem menuItem, PorterDuff.Mode mode) {
        menuItem.setIconTintMode(mode);
    }

    public static void setNumericShortcut(MenuItem menuItem, char c, int modifiers) {
        menuItem.setNumericShortcut(c, modifiers);
    }

    public static void setTooltipText(MenuItem menuItem, CharSequence charSequence) {
        menuItem.setTooltipText(charSequence);
    }

    public static final Object readFileKey(Path path, LinkOption[] linkOptions) {
        try {
            // The varargs options are copied before the call; a null array throws inside the try
            // and so yields null.
            BasicFileAttributes readAttributes = Files.readAttributes(path, BasicFileAttributes.class, (LinkOption[]) Arrays.copyOf(linkOptions, linkOptions.length));
            ParcelMapUtils.checkNotNullValue(readAttributes, "readAttributes(...)");
            // fileKey() may itself return null on file systems that offer no such key, so a null
            // result does not always mean failure.
            return readAttributes.fileKey();
        } catch (Throwable ignored) {
            // Any Throwable, including unchecked errors, maps to null rather than propagating.
            return null;
        }
    }
}
