/*
 * Drives one RecyclerView in one of several fixed layouts chosen by viewType at construction:
 * pickers of day cells (0, 1, 2, 4), a contact list headed by a location (3), and a shop page of
 * content strips for any other value, which the FragmentActivity constructor sets to 5. Every
 * RecyclerView callback switches on viewType and casts items and host to the types that layout
 * expects. The strip layout switches again on a per-row type from getItemViewType, which
 * onCreateViewHolder and onBindViewHolder must agree on. Callers change selectedIndex or items and
 * then call a redraw method; sticky month headers come from the StickyHeaderAdapter methods.
 */
package app.adapter;

import com.albelix.myfitapplib.R;
import app.booking.adapters.SimpleTextHolder;
import app.booking.adapters.SlotHolder;
import app.location.ui.ContactItem;
import app.location.ui.ContactViewHolder;
import app.location.ui.LocationViewHolder;
import app.location.ui.ContactItemViewHolder;
import app.schedule.ClickActionListener;
import app.schedule.decoration.StickyHeaderAdapter;
import app.bradalor.adapters.DetailViewHolder;
import app.bradalor.adapters.MediaItemViewHolder;
import app.bradalor.adapters.RecyclerHolder;
import app.bradalor.adapters.ShopTabsViewHolder;
import app.bradalor.adapters.StripAdapter;
import app.bradalor.layout.StripLayoutManager;
import app.bradalor.model.ShopItem;
import app.bradalor.model.StripConfig;
import app.bradalor.model.StripLayoutType;
import app.bradalor.model.TitlePlacement;
import app.bradalor.model.WidgetItem;
import app.schedule.view.SimpleRowHolder;
import app.tabs.TabConfigurator;
import analytics.Analytics;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.albelix.gsClass.GSActivityScheduleList;
import com.albelix.gsClass.modal.DayGroup;
import com.albelix.gsClass.modal.ThemeStyle;
import com.albelix.legend.LegendActivityScheduleList;
import com.albelix.legend.LegendSlotPickerActivity;
import com.albelix.legend.modal.DayItem;
import com.albelix.legend.modal.ModalData;
import com.albelix.locationFinder.Location;
import com.albelix.mfClass.MFActivityScheduleList;
import com.albelix.mfClass.model.MfDayItem;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

public final class ScheduleListAdapter extends RecyclerView.Adapter implements StickyHeaderAdapter {
    /**
     * Raw list whose element type depends on viewType: DayGroup for 0, DayItem for 1, ModalData
     * for 2, ContactItem for 3, MfDayItem for 4 and StripConfig otherwise; an element of another
     * type fails with ClassCastException when bound.
     */
    public ArrayList items;
    /**
     * Highlighted cell in the day-picker layouts; layout 3 passes it as a background resource id
     * for contact rows, and the strip layout hands it to media rows and to StripAdapter as its
     * card width.
     */
    public int selectedIndex;
    /** The position that was selected before the selection last moved. */
    public int previousPosition;
    /**
     * Owner object, cast per layout: GSActivityScheduleList for 0, LegendActivityScheduleList for
     * 1, LegendSlotPickerActivity for 2, Location for 3, MFActivityScheduleList for 4, and a
     * Context in setupRecycler.
     */
    public Object host;
    /**
     * Fixed for the adapter's life, so one instance always produces one family of holders.
     */
    public final int viewType;

    /**
     * Leaves items and host for the caller to assign before the list binds; selectedIndex starts
     * at 0.
     */
    public ScheduleListAdapter(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Opens the dialer prefilled with the phone number of the Location in host, so it only fits
     * layout 3; when no app handles the dial intent the exception is only printed.
     */
    public static void dialPhone(ScheduleListAdapter adapter, Context context) {
        Intent intent = new Intent("android.intent.action.DIAL");
        intent.setData(Uri.parse("tel:" + ((Location) adapter.host).getPhone()));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header rows reuse the TextView made in createHeaderViewHolder and show the label of the
        // item at the given position; the default branch reads items as MfDayItem.
        switch (this.viewType) {
            case 0:
                TextView groupHeader = (TextView) holder.itemView;
                DayGroup dayGroup = (DayGroup) this.items.get(position);
                groupHeader.setTextColor(ThemeStyle.getMfStyle().getThemeContrastColor());
                groupHeader.setText(dayGroup.label);
                break;
            case 1:
                TextView dayHeader = (TextView) holder.itemView;
                DayItem dayItem = (DayItem) this.items.get(position);
                dayHeader.setTextColor(ThemeStyle.getMfStyle().getThemeContrastColor());
                dayHeader.setText(dayItem.label);
                break;
            case 2:
                TextView slotHeader = (TextView) holder.itemView;
                ModalData slotData = (ModalData) this.items.get(position);
                // The slot picker header keeps a fixed text colour instead of the theme contrast
                // colour the other layouts use.
                slotHeader.setTextColor(-16777216);
                slotHeader.setText(slotData.monthName);
                break;
            default:
                TextView mfHeader = (TextView) holder.itemView;
                MfDayItem mfDayItem = (MfDayItem) this.items.get(position);
                mfHeader.setTextColor(ThemeStyle.getMfStyle().getThemeContrastColor());
                mfHeader.setText(mfDayItem.label);
                break;
        }


    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(RecyclerView parent) {
        // Every variant inflates the same header layout; case 2 casts its root straight to
        // TextView and bindHeaderViewHolder casts itemView the same way for all variants, so the
        // layout's root must be a TextView.
        switch (this.viewType) {
            case 0:
                View groupHeader = LayoutInflater.from(parent.getContext()).inflate(R.layout.schedule_list_adapter_item, parent, false);
                groupHeader.setBackgroundColor(ThemeStyle.getMfStyle().getThemeColor());
                return new PlainViewHolder(groupHeader);
            case 1:
                View dayHeader = LayoutInflater.from(parent.getContext()).inflate(R.layout.schedule_list_adapter_item, parent, false);
                dayHeader.setBackgroundColor(ThemeStyle.getMfStyle().getThemeColor());
                return new PlainViewHolder(dayHeader);
            // The slot picker header sets only its text colour and keeps the layout's own
            // background.
            case 2:
                TextView slotHeader = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.schedule_list_adapter_item, parent,
                        false);
                slotHeader.setTextColor(-16777216);
                return new PlainViewHolder(slotHeader);
            default:
                View mfHeader = LayoutInflater.from(parent.getContext()).inflate(R.layout.schedule_list_adapter_item, parent, false);
                mfHeader.setBackgroundColor(ThemeStyle.getMfStyle().getThemeColor());
                return new PlainViewHolder(mfHeader);
        }


    }

    @Override
    public long getHeaderId(int position) {
        long headerId;
        switch (this.viewType) {
            case 0:
                DayGroup dayGroup = (DayGroup) this.items.get(position);
                headerId = 0L;
                try {
                    new SimpleDateFormat("MM", Locale.getDefault());
                    String month = (new SimpleDateFormat("MM")).format(dayGroup.date);
                    Log.d(month, "date");
                    headerId = Long.valueOf(month);
                } catch (Exception e) {
                }
                break;
            case 1:
                DayItem dayItem = (DayItem) this.items.get(position);
                headerId = 0L;
                try {
                    new SimpleDateFormat("MM", Locale.getDefault());
                    String month = (new SimpleDateFormat("MM")).format(dayItem.date);
                    Log.d(month, "date");
                    headerId = Long.valueOf(month);
                } catch (Exception e) {
                }
                break;
            case 2:
                ModalData slotData = (ModalData) this.items.get(position);
                headerId = 0L;
                try {
                    // Setting the default zone gives the same month as the other branches, since a
                    // new SimpleDateFormat already uses the default zone.
                    DateFormat format = new SimpleDateFormat("MM");
                    format.setTimeZone(TimeZone.getDefault());
                    String month = format.format(slotData.date);
                    Log.d(month, "date");
                    headerId = Long.valueOf(month);
                } catch (Exception e) {
                }
                break;
            default:
                MfDayItem mfDayItem = (MfDayItem) this.items.get(position);
                headerId = 0L;
                try {
                    new SimpleDateFormat("MM", Locale.getDefault());
                    String month = (new SimpleDateFormat("MM")).format(mfDayItem.date);
                    Log.d(month, "date");
                    headerId = Long.valueOf(month);
                } catch (Exception e) {
                }

        }

        return headerId;
    }

    @Override
    public final int getItemCount() {
        int count;
        switch (this.viewType) {
            case 0:
                count = this.items.size();
                break;
            case 1:
                count = this.items.size();
                break;
            case 2:
                count = this.items.size();
                break;
            case 3:
                // one extra row for the location header
                try {
                    count = this.items.size() + 1;
                } catch (NullPointerException e) {
                    count = 0;
                }
                break;
            case 4:
                count = this.items.size();
                break;
            default:
                // The strip layout starts with items null, so it shows no rows until items is
                // assigned and a redraw is requested.
                byte fallback = 0;

                try {
                    count = this.items.size();
                } catch (NullPointerException e) {
                    count = fallback;
                }
        }

        return count;
    }

    @Override
    public long getItemId(int position) {
        long itemId;
        switch (this.viewType) {
            case 5:
                itemId = (long) position;
                break;
            default:
                itemId = super.getItemId(position);
        }

        return itemId;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        switch (this.viewType) {
            case 3:
                type = position == 0 ? 0 : 1;
                break;
            case 5:

                StripConfig config = null;
                try {
                    config = (StripConfig) this.items.get(position);

                } catch (Exception e) {
                }
                StripConfig current = config;
                // Traced: fullWidth true gives 0 whatever the layout; fullWidth false with
                // video_slider_auto passes the first test below and fails the second, giving 1; a
                // layout type not named here passes both tests, giving 3.
                if (config.fullWidth) {
                    type = 0;
                } else {
                    StripLayoutType layoutType = current.layout.type;
                    boolean fullWidth = config.fullWidth;
                    if (layoutType != StripLayoutType.video_grid_large && layoutType != StripLayoutType.tag_strip_grid) {
                        // fullWidth is false in this branch, so video_banner_large yields 1 here.
                        if ((fullWidth || layoutType != StripLayoutType.video_banner_large)
                                && layoutType != StripLayoutType.video_slider_preview
                                && layoutType != StripLayoutType.video_slider_auto
                                && layoutType != StripLayoutType.video_slider_manual) {
                            type = 3;
                        } else {
                            type = 1;
                        }
                    } else {
                        type = 2;
                    }
                }
                break;
            default:
                type = super.getItemViewType(position);
        }

        return type;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        switch (this.viewType) {
            case 5:
                if (holder instanceof ShopTabsViewHolder) {
                    ShopTabsViewHolder tabsHolder = (ShopTabsViewHolder) holder;
                    tabsHolder.adapter.release();
                }
            default:
                break;

        }

    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        switch (this.viewType) {
            case 5:
                if (holder instanceof ShopTabsViewHolder) {
                    ShopTabsViewHolder tabsHolder = (ShopTabsViewHolder) holder;
                    tabsHolder.handler.removeCallbacks(tabsHolder.pageChangeCallback);
                }
                break;

        }


    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        switch (this.viewType) {
            case 5:
                if (holder instanceof ShopTabsViewHolder) {
                    ShopTabsViewHolder tabsHolder = (ShopTabsViewHolder) holder;
                    tabsHolder.handler.removeCallbacks(tabsHolder.pageChangeCallback);
                }
                break;

        }


    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        switch (this.viewType) {
            case 0: {
                LabelViewHolder labelHolder = (LabelViewHolder) holder;
                View itemView = labelHolder.itemView;
                TextView titleView = labelHolder.titleView;
                itemView.setBackgroundColor(ThemeStyle.getMfStyle().getThemeColor());
                // With more than six days each cell is a seventh of the display width, so seven
                // fit across; a 1080 pixel wide display gives 154 pixel cells by integer division.
                // With six or fewer the layout's own width stays.
                if (this.items.size() > 6) {
                    DisplayMetrics metrics = new DisplayMetrics();
                    ((GSActivityScheduleList) this.host).getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    itemView.getLayoutParams().width = metrics.widthPixels / 7;
                }
                // Builds two lines such as "12\nMon"; the spans below run from 0 to the first
                // newline, so only the title line is doubled in size and made bold.
                String text = ((DayGroup) this.items.get(position)).title + "\n" + ((DayGroup) this.items.get(position)
                ).subtitle;
                SpannableStringBuilder builder = new SpannableStringBuilder();
                SpannableString spannable = new SpannableString(text);
                spannable.setSpan(new RelativeSizeSpan(2.0F), 0, text.indexOf('\n'), 0);
                spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, text.indexOf('\n'), 33);
                Object appended = builder.append(spannable);
                titleView.setText((CharSequence) appended);
                // The listener receives the position, a code that differs per layout (0 here, 1, 3
                // and 5 in the other day pickers) and this adapter.
                titleView.setOnClickListener(new ActionClickListener(position, 0, this));

                try {
                    // The selected cell swaps the theme pair, with the contrast colour as
                    // background and the theme colour as text; both branches set both colours
                    // because a recycled view keeps whatever it last showed.
                    if (this.selectedIndex == position) {
                        titleView.setBackgroundColor(ThemeStyle.getMfStyle().getThemeContrastColor());
                        titleView.setTextColor(ThemeStyle.getMfStyle().getThemeColor());
                    } else {
                        titleView.setBackgroundColor(ThemeStyle.getMfStyle().getThemeColor());
                        titleView.setTextColor(ThemeStyle.getMfStyle().getThemeContrastColor());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 1: {
                SimpleTextHolder textHolder = (SimpleTextHolder) holder;
                View itemView = textHolder.itemView;
                TextView label = textHolder.label;
                itemView.setBackgroundColor(ThemeStyle.getMfStyle().getThemeColor());
                if (this.items.size() > 6) {
                    DisplayMetrics metrics = new DisplayMetrics();
                    ((LegendActivityScheduleList) this.host).getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    itemView.getLayoutParams().width = metrics.widthPixels / 7;
                }
                String text = ((DayItem) this.items.get(position)).title + "\n" + ((DayItem) this.items.get(position)
                ).subtitle;
                SpannableStringBuilder builder = new SpannableStringBuilder();
                SpannableString spannable = new SpannableString(text);
                spannable.setSpan(new RelativeSizeSpan(2.0F), 0, text.indexOf('\n'), 0);
                spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, text.indexOf('\n'), 33);
                Object appended = builder.append(spannable);
                label.setText((CharSequence) appended);
                label.setOnClickListener(new ActionClickListener(position, 1, this));

                try {
                    if (this.selectedIndex == position) {
                        label.setBackgroundColor(ThemeStyle.getMfStyle().getThemeContrastColor());
                        label.setTextColor(ThemeStyle.getMfStyle().getThemeColor());
                    } else {
                        label.setBackgroundColor(ThemeStyle.getMfStyle().getThemeColor());
                        label.setTextColor(ThemeStyle.getMfStyle().getThemeContrastColor());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 2: {
                // Slot cells take their text from ModalData and share the seventh-of-width sizing
                // of the other pickers.
                SlotHolder slotHolder = (SlotHolder) holder;
                LegendSlotPickerActivity activity = (LegendSlotPickerActivity) this.host;
                ModalData slotData = (ModalData) this.items.get(position);
                if (this.items.size() > 6) {
                    DisplayMetrics metrics = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    slotHolder.itemView.getLayoutParams().width = metrics.widthPixels / 7;
                }

                TextView titleView = slotHolder.titleView;
                View progressView = slotHolder.progressBar;
                ImageView iconView = slotHolder.iconView;
                TextView subtitleView = slotHolder.subtitleView;
                titleView.setText(slotData.dayName);
                subtitleView.setText(slotData.dayOfMonth);
                slotHolder.clickArea.setOnClickListener(new ActionClickListener(position, 3, this));

                try {
                    // While a day is loading its cell shows only the progress bar and skips the
                    // selection styling.
                    if (slotData.loading) {
                        progressView.setVisibility(View.VISIBLE);
                    } else {
                        progressView.setVisibility(View.GONE);
                        // A loaded, selected cell gets the drawable background with white text;
                        // other loaded cells get a transparent background and black text.
                        if (this.selectedIndex == position) {
                            subtitleView.setBackground(activity.getDrawable(R.drawable.schedule_list_adapter_icon));
                            subtitleView.setTextColor(Color.WHITE);
                        } else {
                            subtitleView.setBackgroundColor(Color.TRANSPARENT);
                            subtitleView.setTextColor(Color.BLACK);
                        }
                    }

                    // The icon appears only for days flagged hasIcon, tinted with one of two
                    // colours chosen by highlighted.
                    if (slotData.hasIcon) {
                        iconView.setVisibility(View.VISIBLE);
                        if (slotData.highlighted) {
                            iconView.setColorFilter(iconView.getContext().getColor(R.color.mixed_item_adapter_color));
                        } else {
                            iconView.setColorFilter(iconView.getContext().getColor(R.color.mixed_item_adapter_color_2));
                        }
                    } else {
                        iconView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 3: {
                ContactViewHolder contactHolder = (ContactViewHolder) holder;
                // Row 0 is the location itself and contact rows read items shifted by one, so row
                // 1 shows the first item and the last row, at items.size(), shows the last.
                if (position == 0) {
                    contactHolder.bindLocation((Location) this.host);
                } else {
                    contactHolder.bindItem((ContactItem) this.items.get(position - 1));
                    View rowView = contactHolder.view;
                    // Here selectedIndex is used as a background resource id, not as a row index.
                    rowView.setBackgroundResource(this.selectedIndex);
                    rowView.setOnClickListener(new ClickActionListener(6, this, contactHolder));
                }
                break;
            }
            case 4: {
                SimpleRowHolder rowHolder = (SimpleRowHolder) holder;
                View itemView = rowHolder.itemView;
                TextView labelView = rowHolder.labelView;
                itemView.setBackgroundColor(ThemeStyle.getMfStyle().getThemeColor());
                if (this.items.size() > 6) {
                    DisplayMetrics metrics = new DisplayMetrics();
                    ((MFActivityScheduleList) this.host).getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    itemView.getLayoutParams().width = metrics.widthPixels / 7;
                }

                String text = ((MfDayItem) this.items.get(position)).title + "\n" + ((MfDayItem) this.items.get(position)
                ).subtitle;
                SpannableStringBuilder builder = new SpannableStringBuilder();
                SpannableString spannable = new SpannableString(text);
                spannable.setSpan(new RelativeSizeSpan(2.0F), 0, text.indexOf('\n'), 0);
                spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, text.indexOf('\n'), 33);
                Object appended = builder.append(spannable);
                labelView.setText((CharSequence) appended);
                labelView.setOnClickListener(new ActionClickListener(position, 5, this));

                try {
                    if (this.selectedIndex == position) {
                        labelView.setBackgroundColor(ThemeStyle.getMfStyle().getThemeContrastColor());
                        labelView.setTextColor(ThemeStyle.getMfStyle().getThemeColor());
                    } else {
                        labelView.setBackgroundColor(ThemeStyle.getMfStyle().getThemeColor());
                        labelView.setTextColor(ThemeStyle.getMfStyle().getThemeContrastColor());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            default: {
                // Strip layout: the row's StripConfig is read once, then the holder type is
                // recomputed with getItemViewType so the branch taken matches the holder built in
                // onCreateViewHolder.
                StripConfig config = null;
                try {
                    config = (StripConfig) this.items.get(position);
                } catch (Exception e) {
                }
                int type = getItemViewType(position);
                if (type == 0) {

                    DetailViewHolder detailHolder = (DetailViewHolder) holder;
                    TextView subtitleView = detailHolder.subtitleView;
                    ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                    View containerView = detailHolder.containerView;
                    config.getVerticalMargin(containerView.getContext());
                    // Header rows take the config's horizontal margin on both sides and a fixed 35
                    // pixels above and below.
                    params.setMargins(config.getHorizontalMargin(containerView.getContext()), 35, config.getHorizontalMargin(containerView.getContext()), 35);
                    containerView.setLayoutParams(params);
                    // The action label shows only when the header has action text and is hidden
                    // otherwise, so a recycled row does not keep an old label.
                    if ((String) config.header.actionText != null) {
                        subtitleView.setVisibility(View.VISIBLE);
                        subtitleView.setText((String) config.header.actionText);
                    } else {
                        subtitleView.setVisibility(View.GONE);
                    }


                    subtitleView.setOnClickListener(new com.albelix.videoPlayer.ClickActionListener(18, config));

                    try {
                        TextView titleView = detailHolder.titleView;
                        titleView.setText(config.header.title);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (type == 1) {

                    // Tab strip holders are reused, so old tabs are cleared and the new config
                    // stored on the holder before the pager is set up again.
                    ShopTabsViewHolder tabsHolder = (ShopTabsViewHolder) holder;
                    Runnable autoScroll = tabsHolder.pageChangeCallback;
                    Handler handler = tabsHolder.handler;
                    ViewPager2 pager = tabsHolder.pager;
                    tabsHolder.config = config;
                    TabLayout tabs = tabsHolder.tabs;
                    tabs.removeAllTabs();

                    try {
                        tabsHolder.setupPager(pager, tabsHolder.config);
                        // Auto sliders schedule pageChangeCallback 7000 ms out; removing it first
                        // keeps repeated binds from queuing several posts of the same runnable.
                        if (config.layout.type == StripLayoutType.video_slider_auto) {
                            handler.removeCallbacks(autoScroll);
                            handler.postDelayed(autoScroll, 7000L);
                        }

                        // The mediator linking tabs to pager is kept in the TabLayout's tag, so a
                        // rebind can detach the previous one before attaching a new one.
                        Object previousMediator = tabs.getTag();
                        if (previousMediator instanceof TabLayoutMediator) {
                            ((TabLayoutMediator) previousMediator).detach();
                        }
                        TabLayoutMediator mediator = new TabLayoutMediator(tabs, pager, new TabConfigurator());
                        mediator.attach();
                        tabs.setTag(mediator);
                        tabs.setTabGravity(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (type == 2) {

                    // Media rows show the first widget's first item in the overlay container, and
                    // a second item, when present, in the inline container; with one item the
                    // inline container becomes INVISIBLE, keeping its space rather than collapsing
                    // as GONE would.
                    MediaItemViewHolder mediaHolder = (MediaItemViewHolder) holder;
                    int selected = this.selectedIndex;
                    LinearLayout inlineContainer = mediaHolder.inlineContainer;
                    View infoContainer = mediaHolder.infoContainer;
                    WidgetItem widget = (WidgetItem) config.widgets.get(0);
                    MediaItemViewHolder.bindItem(mediaHolder.overlayContainer, (ShopItem) widget.items.get(0), config,
                            selected);
                    ArrayList widgetItems = widget.items;
                    if (widgetItems.size() > 1) {
                        MediaItemViewHolder.bindItem(inlineContainer, (ShopItem) widgetItems.get(1), config, selected);
                        inlineContainer.setVisibility(View.VISIBLE);
                    } else {
                        inlineContainer.setVisibility(View.INVISIBLE);
                    }

                    // The info container is hidden by default and shown, with the config's margins
                    // and no bottom margin, only for tag strip grids or large video grids with
                    // inlineLayout set.
                    infoContainer.setVisibility(View.GONE);
                    StripLayoutType layoutType = config.layout.type;
                    if ((layoutType == StripLayoutType.tag_strip_grid || layoutType == StripLayoutType.video_grid_large)
                            && config.inlineLayout) {
                        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                        int verticalMargin = config.getVerticalMargin(infoContainer.getContext());
                        params.setMargins(config.getHorizontalMargin(infoContainer.getContext()), verticalMargin,
                                config.getHorizontalMargin(infoContainer.getContext()), 0);
                        infoContainer.setLayoutParams(params);
                        infoContainer.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Remaining strip rows hold a nested RecyclerView; owner is the adapter stored
                    // in the holder, whose item count drives the checks below.
                    RecyclerHolder recyclerHolder = (RecyclerHolder) holder;
                    ScheduleListAdapter owner = recyclerHolder.host;
                    RecyclerView recyclerView = recyclerHolder.recyclerView;
                    recyclerHolder.config = config;
                    View container = recyclerHolder.container;
                    // The title container starts hidden and is shown only when the title is not
                    // overlaid, the holder's lastCount differs from the owner's item count, and
                    // the display type is not a banner or slider.
                    container.setVisibility(View.GONE);
                    if (config.layout.titlePlacement != TitlePlacement.OVERLAY) {
                        if (recyclerHolder.lastCount != owner.getItemCount()) {
                            StripLayoutType displayType = config.displayType;
                            if (displayType != StripLayoutType.video_banner_large
                                    && displayType != StripLayoutType.video_slider_auto
                                    && displayType != StripLayoutType.video_slider_manual
                                    && displayType != StripLayoutType.video_slider_preview) {
                                container.setVisibility(View.VISIBLE);
                                StripLayoutType layoutType = config.layout.type;
                                ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                                int topMargin = config.getVerticalMargin(container.getContext());
                                // Text-only tag strip lists get 10 extra pixels above the title.
                                if (config.layout.type == StripLayoutType.tag_strip_list_text) {
                                    topMargin += 10;
                                }

                                params.setMargins(config.getHorizontalMargin(container.getContext()), topMargin, config
                                        .getHorizontalMargin(container.getContext()), 0);
                                container.setLayoutParams(params);
                            }
                        }
                    }

                    // Only the last row, where position + 1 equals the item count, gets a bottom
                    // margin under its nested list; with 4 rows that is position 3.
                    if (recyclerView != null && owner.getItemCount() == position + 1) {
                        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                        params.setMargins(0, 0, 0, config.getVerticalMargin(recyclerView.getContext()));
                        recyclerView.setLayoutParams(params);
                    }

                    try {
                        // setupRecycler builds a new layout manager and adapter for the nested
                        // list on every bind.
                        owner.setupRecycler(recyclerView, recyclerHolder.config);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        switch (this.viewType) {
            case 0: {
                View view = Analytics.inflate(parent, R.layout.label_item_2, parent, false);
                LabelViewHolder labelHolder = new LabelViewHolder(view);
                labelHolder.titleView = (TextView) view.findViewById(R.id.title_view);
                return labelHolder;
            }
            case 1: {
                SimpleTextHolder textHolder = new SimpleTextHolder(Analytics.inflate(parent, R.layout.label_item_2, parent, false));
                textHolder.label = (TextView) textHolder.itemView.findViewById(R.id.title_view);
                return textHolder;
            }
            case 2: {
                SlotHolder slotHolder = new SlotHolder(Analytics.inflate(parent, R.layout.slot_item_2, parent, false));
                slotHolder.titleView = (TextView) slotHolder.itemView.findViewById(R.id.title_view_2);
                slotHolder.subtitleView = (TextView) slotHolder.itemView.findViewById(R.id.subtitle_view);
                slotHolder.clickArea = (ViewGroup) slotHolder.itemView.findViewById(R.id.click_area);
                slotHolder.progressBar = (ProgressBar) slotHolder.itemView.findViewById(R.id.progress_bar);
                slotHolder.iconView = (ImageView) slotHolder.itemView.findViewById(R.id.icon_view);
                return slotHolder;
            }
            case 3:
                // In layout 3 type 0, which is row 0, gets the location holder and any other type
                // a contact row holder.
                return type != 0
                        ? type != 1 ? new ContactItemViewHolder(Analytics.inflate(parent, R.layout.contact_item_item, parent, false))
                        : new ContactItemViewHolder(Analytics.inflate(parent, R.layout.contact_item_item, parent, false))
                        : new LocationViewHolder(this, Analytics.inflate(parent, R.layout.location_item, parent, false));
            case 4: {
                SimpleRowHolder rowHolder = new SimpleRowHolder(Analytics.inflate(parent, R.layout.label_item_2, parent, false));
                rowHolder.labelView = (TextView) rowHolder.itemView.findViewById(R.id.title_view);
                return rowHolder;
            }
            default: {
                // The strip holder types match getItemViewType: 0 detail header, 1 tab strip, 2
                // media item, anything else a nested list.
                RecyclerView.ViewHolder created;
                if (type == 0) {
                    View view = Analytics.inflate(parent, R.layout.detail_item, parent, false);
                    DetailViewHolder detailHolder = new DetailViewHolder(view);
                    created = detailHolder;
                    detailHolder.containerView = (LinearLayout) view.findViewById(R.id.container_view);
                    detailHolder.titleView = (TextView) view.findViewById(R.id.title_view_3);
                    detailHolder.subtitleView = (TextView) view.findViewById(R.id.subtitle_view_2);
                } else if (type == 1) {
                    View view = Analytics.inflate(parent, R.layout.shop_tabs_item, parent, false);
                    created = new ShopTabsViewHolder(this, view);
                } else if (type == 2) {
                    View view = Analytics.inflate(parent, R.layout.media_item_item, parent, false);
                    MediaItemViewHolder mediaHolder = new MediaItemViewHolder(view);
                    created = mediaHolder;
                    new ArrayList<>();
                    mediaHolder.overlayContainer = (LinearLayout) view.findViewById(R.id.overlay_container);
                    mediaHolder.inlineContainer = (LinearLayout) view.findViewById(R.id.inline_container);
                    mediaHolder.infoContainer = (LinearLayout) view.findViewById(R.id.info_container);
                } else {
                    View view = Analytics.inflate(parent, R.layout.recycler_item, parent, false);
                    created = new RecyclerHolder(this, view);
                }
                return created;
            }
        }
    }

    /**
     * Fills a nested RecyclerView for one strip: the layout manager is built from the config and a
     * new StripAdapter shows the items of the config's first widget, so config.widgets must hold
     * at least one entry. host is cast to Context, which holds for the FragmentActivity given to
     * the strip constructor.
     */
    public void setupRecycler(RecyclerView recyclerView, StripConfig config) {
        StripLayoutManager layoutManager = new StripLayoutManager(config);
        recyclerView.setLayoutManager(layoutManager);
        Context context = (Context) this.host;
        int selected = this.selectedIndex;
        StripAdapter stripAdapter = new StripAdapter();
        stripAdapter.items = new ArrayList();
        // Subtitles stay hidden unless some item has a non-null, non-empty subtitle; items with
        // subtitles null, "" and "New" turn hideSubtitles off at the third item.
        stripAdapter.hideSubtitles = true;
        stripAdapter.cardWidth = 0;
        stripAdapter.context = context;
        stripAdapter.items = ((WidgetItem) config.widgets.get(0)).items;
        stripAdapter.stripConfig = config;
        // The card width the strip adapter receives is the selectedIndex given at construction,
        // replacing the zero set above.
        stripAdapter.cardWidth = selected;
        int index = 0;

        for (int size = stripAdapter.items.size(); index < size; ++index) {
            if (((ShopItem) stripAdapter.items.get(index)).subtitle != null && !((ShopItem) stripAdapter.items.get(index)).subtitle.isEmpty()) {
                stripAdapter.hideSubtitles = false;
            }
        }

        recyclerView.setAdapter(stripAdapter);
    }

    /**
     * Sets up the strip layout: viewType is 5, host is the activity and items ends up null, so the
     * list has no rows until items is given a list of StripConfig and a redraw method is called.
     */
    public ScheduleListAdapter(final FragmentActivity activity, int selectedIndex) {
        this.viewType = 5;
        this.items = new ArrayList();
        this.host = activity;
        this.items = null;
        this.selectedIndex = selectedIndex;
    }

    /** Redraws every row from the current items. */
    public final void g() {
        notifyDataSetChanged();
    }

    /** Redraws every row from the current items. */
    public final void refresh() {
        notifyDataSetChanged();
    }

    /** Redraws every row from the current items. */
    public final void notifyDataChanged() {
        notifyDataSetChanged();
    }
}
