/*
 * Builds and checks ColorStateList values for ripple effects. createRippleColors derives a
 * three-entry list from a base list, taking each color from getRippleColorForState with its alpha
 * doubled. ensureNonTransparentDefault replaces null with transparent and otherwise only logs a
 * warning. isInteractiveState tests a set of state ids.
 */
package app.color;

import colors.ColorTools;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.util.StateSet;

public abstract class ColorStates {
   public static final int[] STATE_PRESSED = {16842919};
   public static final int[] STATE_FOCUSED = {16842908};
   public static final int[] STATE_SELECTED_PRESSED = {16842913, 16842919};
   public static final int[] STATE_SELECTED = {16842913};
   public static final int[] STATE_ENABLED_PRESSED = {16842910, 16842919};
   public static final String TAG = ColorStates.class.getSimpleName();

   public static ColorStateList createRippleColors(ColorStateList baseColor) {
      // Entries are matched in order, so selected wins over focused, and StateSet.NOTHING catches
      // every other state. The selected entry takes the base's selected-and-pressed color, and the
      // fallback takes the pressed color.
      return new ColorStateList(
            new int[][]{STATE_SELECTED, STATE_FOCUSED, StateSet.NOTHING},
            new int[]{
                  getRippleColorForState(baseColor, STATE_SELECTED_PRESSED),
                  getRippleColorForState(baseColor, STATE_FOCUSED),
                  getRippleColorForState(baseColor, STATE_PRESSED)
            }
      );
   }

   // Doubles the alpha of the state's color, capped at fully opaque.
   public static int getRippleColorForState(ColorStateList baseColor, int[] pressedState) {
      // A null base list yields color 0, whose alpha stays 0 after doubling.
      int baseSelectedColor = 0;
      if (baseColor != null) {
         baseSelectedColor = baseColor.getColorForState(pressedState, baseColor.getDefaultColor());
      }

      // E.g. alpha 64 becomes 128, while alpha 200 would become 400 and is capped at 255.
      return ColorTools.withAlpha(baseSelectedColor, Math.min(Color.alpha(baseSelectedColor) * 2, 255));
   }

   public static ColorStateList ensureNonTransparentDefault(ColorStateList color) {
      if (color == null) {
         return ColorStateList.valueOf(Color.TRANSPARENT);
      } else {
         // On API 27 and lower, a transparent default paired with a visible enabled-pressed color
         // only logs a warning; the list is returned unchanged either way.
         if (Build.VERSION.SDK_INT <= 27
               && Color.alpha(color.getDefaultColor()) == 0
               && Color.alpha(color.getColorForState(STATE_ENABLED_PRESSED, 0)) != 0) {
            Log.w(TAG, "Use a non-transparent color for the default color as it will be used to finish ripple animations.");
         }

         return color;
      }
   }

   public static boolean isInteractiveState(int[] states) {
      boolean containsEnabled = false;
      boolean containsInteractiveState = false;
      int[] stateArray = states;
      int count = states.length;

      // The result is true only when the set holds 16842910 and at least one of 16842908, 16842919
      // or 16843623; 16842910 alone, or an empty array, gives false.
      for(int index = 0; index < count; ++index) {
         int state = stateArray[index];
         if (state == 16842910) {
            containsEnabled = true;
         } else if (state == 16842908 || state == 16842919 || state == 16843623) {
            containsInteractiveState = true;
         }
      }

      return containsEnabled && containsInteractiveState;
   }
}
