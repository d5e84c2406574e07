package app.callbacks;

import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The image target the app loads pictures into: a loaded bitmap goes into its view, a cleared
 * load leaves the last picture, and the optional-view modes accept a target without a view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BitmapImageTargetTest {

    private static Bitmap bitmap() {
        return Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void aLoadedBitmapIsShownAndKeptWhenTheLoadIsCleared() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        BitmapImageTarget target = new BitmapImageTarget(view, 2);
        Bitmap picture = bitmap();

        target.onResourceReady(picture);
        assertSame(picture, ((BitmapDrawable) view.getDrawable()).getBitmap());

        target.onLoadCleared(null);
        assertSame(picture, ((BitmapDrawable) view.getDrawable()).getBitmap());
    }

    @Test
    public void theOptionalViewModesIgnoreAMissingView() {
        for (int mode : new int[] {0, 1, 3}) {
            new BitmapImageTarget(null, mode).onResourceReady(bitmap());
        }
    }

    @Test(expected = NullPointerException.class)
    public void otherModesNeedTheirView() {
        new BitmapImageTarget(null, 2).onResourceReady(bitmap());
    }
}
