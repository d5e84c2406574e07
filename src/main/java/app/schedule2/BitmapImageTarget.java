/*
 * Puts a loaded bitmap into an image view of the host activity, chosen by kind. Kind 0 fills the
 * header image of an MFActivityScheduleDetail host, and any other kind fills the thumbnail of a
 * PlayListActivityDetail host. The start, clear and failure callbacks leave the views untouched.
 */
package app.schedule2;

import app.target.BaseTarget;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.albelix.mfClass.MFActivityScheduleDetail;
import com.albelix.bradaLor.PlayListActivityDetail;
import com.albelix.utils.BaseActivity;

public final class BitmapImageTarget extends BaseTarget {

    
    /**
     * Precondition: kind must match the host's class, because onResourceReady casts host to the
     * class kind selects, and a mismatch throws ClassCastException.
     */
    public final int kind;
    public final BaseActivity host;

    public BitmapImageTarget(BaseActivity activity, int kind) {
        super();
        this.kind = kind;
        this.host = activity;
    }

    public final void onLoadCleared(Drawable drawable) {
        switch (kind) {
            case 0:
                
                break;
            default:
                break;
        }        
    }

    public final void onLoadFailed(Drawable drawable) {
    }

    @Override
    public final void onLoadStarted(Drawable drawable) {
        switch (kind) {
            case 0:
                
                break;
            default:
                break;
        }
    }

    @Override
    public final void onResourceReady(Object object) {
        switch (kind) {
            case 0: {
                Bitmap bitmap = (Bitmap) object;
                ImageView headerImage = ((MFActivityScheduleDetail) host).headerImage;
                // A null view means the bitmap is dropped without error.
                if (headerImage != null) {
                    headerImage.setImageBitmap(bitmap);
                }
                break;
            }
            default: {
                Bitmap bitmap = (Bitmap) object;
                ImageView thumbnailView = ((PlayListActivityDetail) host).thumbnailView;
                if (thumbnailView != null) {
                    thumbnailView.setImageBitmap(bitmap);
                }
                break;
            }
        }
    }
}
