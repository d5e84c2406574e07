package app.tiles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * A transparent view laid over a home tile that takes its taps. While pressed it paints bounds
 * with paint, rounded by cornerRadius.
 */
public class SelectableOverlayView extends View {

    public OverlayMode mode = OverlayMode.DEFAULT;
    public Paint paint;
    public RectF bounds;
    public float cornerRadius;

    public SelectableOverlayView(Context context) {
        super(context);
        setClickable(true);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mode == OverlayMode.DEFAULT && isPressed() && paint != null && bounds != null) {
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
        }
    }
}
