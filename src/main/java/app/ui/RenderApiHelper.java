/*
 * Static pass-throughs to newer Android platform calls: a blur RenderEffect built and applied to a
 * RenderNode, a ContentInfo.Builder created and given flags, a link URI and extras, the top-left
 * or top-right rounded corner read from WindowInsets, and a SurfaceControl transaction applied on
 * the next draw. It keeps no state, so callers can reach these calls through this one class.
 */
package app.ui;

import android.content.ClipData;
import android.graphics.RenderEffect;
import android.graphics.RenderNode;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.view.AttachedSurfaceControl;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.SurfaceControl;
import android.view.WindowInsets;

public abstract class RenderApiHelper {
   public static RenderEffect createBlurRenderEffect(float radiusX, float radiusY, RenderEffect inputEffect) {
      // CLAMP repeats the edge pixels wherever the blur samples beyond the content bounds.
      return RenderEffect.createBlurEffect(radiusX, radiusY, inputEffect, Shader.TileMode.CLAMP);
   }

   public static ContentInfo.Builder newContentInfoBuilder(ClipData clip, int source) {
      return new ContentInfo.Builder(clip, source);
   }

   public static RoundedCorner getTopLeftRoundedCorner(WindowInsets windowInsets) {
      // 0 and 1 are the platform's top-left and top-right corner positions; the result is null
      // when the display has no rounded corner there.
      return windowInsets.getRoundedCorner(0);
   }

   public static void setNodeRenderEffect(RenderNode node, RenderEffect effect) {
      node.setRenderEffect(effect);
   }

   public static void applyTransactionOnDraw(AttachedSurfaceControl control, SurfaceControl.Transaction transaction) {
      control.applyTransactionOnDraw(transaction);
   }

   public static void setContentFlags(ContentInfo.Builder builder, int flags) {
      builder.setFlags(flags);
   }

   public static void setContentLinkUri(ContentInfo.Builder builder, Uri uri) {
      builder.setLinkUri(uri);
   }

   public static void setContentExtras(ContentInfo.Builder builder, Bundle extras) {
      builder.setExtras(extras);
   }

   public static RoundedCorner getTopRightRoundedCorner(WindowInsets windowInsets) {
      return windowInsets.getRoundedCorner(1);
   }
}
