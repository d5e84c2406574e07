package app.elrenix;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.bradalor.adapters.ShopTabsViewHolder;
import app.bradalor.adapters.VideoViewHolder;
import slider.AutoSlideTask;

/**
 * A task a strip's view holder posts; kind names the holder. Kind 1: a ShopTabsViewHolder's auto
 * slider moves on to its next page (back to the first after the last) and is posted again for
 * 7 s later. Kind 2: a VideoViewHolder's video is ready, so its still image is hidden.
 */
public final class HolderRunnable implements AutoSlideTask {
    public final int kind;
    public final Object holder;

    public HolderRunnable(int kind, Object holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1: {
                ShopTabsViewHolder tabsHolder = (ShopTabsViewHolder) this.holder;
                RecyclerView.Adapter adapter = tabsHolder.pager.getAdapter();
                if (adapter != null && adapter.getItemCount() > 0) {
                    int next = (tabsHolder.pager.getCurrentItem() + 1) % adapter.getItemCount();
                    tabsHolder.pager.setCurrentItem(next, true);
                }
                tabsHolder.handler.removeCallbacks(this);
                tabsHolder.handler.postDelayed(this, 7000L);
                return;
            }
            default: {
                VideoViewHolder videoHolder = (VideoViewHolder) this.holder;
                videoHolder.imageView.setVisibility(View.GONE);
                return;
            }
        }
    }
}
