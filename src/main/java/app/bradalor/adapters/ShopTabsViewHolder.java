/*
 * Holds a ViewPager2 and a TabLayout for one strip of shop items, owned by a ScheduleListAdapter.
 * setupPager sizes the pager from the display width and the strip's cell-width fraction. It then
 * builds a MultiItemAdapter over the items of the strip's first section and attaches it. Finally
 * it adds a scroll listener to the pager's internal RecyclerView. handler and pageChangeCallback
 * are created along with the holder, so they exist before setupPager runs.
 */
package app.bradalor.adapters;

import app.bradalor.model.ShopItem;
import app.bradalor.model.SectionConfig;
import app.bradalor.model.StripConfig;
import app.bradalor.model.WidgetItem;
import app.adapter.MultiItemAdapter;
import app.adapter.ScheduleListAdapter;
import app.elrenix.HolderRunnable;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.albelix.R;
import com.albelix.personalComm.ConversationScrollListener;

import java.util.ArrayList;

import app.widget.ViewHolderBase;

public final class ShopTabsViewHolder extends ViewHolderBase {
    public MultiItemAdapter adapter;
    public StripConfig config;
    /**
     * new Handler() binds to the Looper of the constructing thread, so the holder must be created
     * on a thread that has one.
     */
    public final Handler handler = new Handler();
    public final ScheduleListAdapter host;
    public final HolderRunnable pageChangeCallback = new HolderRunnable(1, this);
    public final ViewPager2 pager;
    public final TabLayout tabs;

    public ShopTabsViewHolder(ScheduleListAdapter scheduleListAdapter, View view) {
        super(view);
        this.host = scheduleListAdapter;
        this.pager = (ViewPager2) view.findViewById(R.id.pager);
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        this.tabs = tabLayout;
        tabLayout.setTabGravity(1);
    }

    public final void setupPager(ViewPager2 viewPager2, final StripConfig stripConfig) {
        ViewGroup.LayoutParams layoutParams = viewPager2.getLayoutParams();
        // The width comes from Resources.getSystem(), the whole display. With 1080 px and a cell
        // width of 0.85, this gives 918.0, and the cast yields 918. Fractions are truncated, not
        // rounded.
        int i = (int) (Resources.getSystem().getDisplayMetrics().widthPixels * stripConfig.sizing.getCellWidth());
        layoutParams.width = i;
        ScheduleListAdapter scheduleListAdapter = this.host;
        // The height is the strip's image height for that pager width, using the adapter host cast
        // to Context.
        layoutParams.height = stripConfig.imageHeight((Context) scheduleListAdapter.host, i);
        viewPager2.requestLayout();
        final Context context = (Context) this.host.host;
        // sections must hold at least one entry, and the first must be a WidgetItem, because only
        // its items are shown.
        final ArrayList<ShopItem> arrayList = ((WidgetItem) stripConfig.sections.get(0)).items;
        final SectionConfig sectionConfig = stripConfig.section;
        // The adapter receives the context, the item list and the section config as host before it
        // is attached. It is also kept in this.adapter.
        final MultiItemAdapter multiItemAdapter = new MultiItemAdapter(5);
        multiItemAdapter.context = context;
        multiItemAdapter.items = arrayList;
        multiItemAdapter.host = sectionConfig;
        this.adapter = multiItemAdapter;
        viewPager2.setAdapter(multiItemAdapter);
        // The cast relies on ViewPager2 keeping its internal RecyclerView as child 0. The scroll
        // listener is added to that RecyclerView.
        RecyclerView recyclerView = (RecyclerView) viewPager2.getChildAt(0);
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        viewPager2.getAdapter().notifyDataSetChanged();
        // The listener is given this holder and the same strip config.
        recyclerView.addOnScrollListener(new ConversationScrollListener(2, this, stripConfig));
    }
}
