/*
 * View that draws one circle at its centre with the set radius and paint.
 */
package app.ui3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public final class CircleView extends View {
    public Paint paint;
    public float radius;

    public CircleView(Context context) {
        super(context);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Integer division sets the centre, so a width of 101 puts it at x 50.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, this.radius, this.paint);
    }
}
