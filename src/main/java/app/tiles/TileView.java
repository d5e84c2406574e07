package app.tiles;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.albelix.home.HomeTile;

/**
 * The picture of one home tile, placed at the tile's position with the tile's size inside the
 * tile container. containerWidth is the width the tile layout was requested for.
 */
public class TileView extends ImageView {

    public final HomeTile tile;
    public final int containerWidth;

    public TileView(Context context, HomeTile tile, int containerWidth) {
        super(context);
        this.tile = tile;
        this.containerWidth = containerWidth;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(tile.getWidth(), tile.getHeight());
        params.leftMargin = tile.x;
        params.topMargin = tile.y;
        setLayoutParams(params);
        setScaleType(ScaleType.FIT_XY);
        if (tile.getLinkedModule() != null) {
            setContentDescription(tile.getLinkedModule().getName());
        }
        String url = tile.getImageUrl();
        if (url != null && url.length() > 0) {
            Glide.with(context).load(Uri.parse(url)).into(this);
        }
    }
}
