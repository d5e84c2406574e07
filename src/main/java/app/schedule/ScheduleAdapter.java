/*
 * Binds a list of schedule or club entries to swipeable rows, with one row layout and holder class
 * fixed by the viewType given at construction. The screen fills items and the host fields.
 * onCreateViewHolder inflates the layout for that type, and onBindViewHolder fills the texts,
 * attaches fresh click listeners and hands the row to swipeHelper. swipeHelper keeps each bound
 * SwipeLayout so it can close them when the selection is cleared. Type 0 expects GSScheduleItem
 * entries; every other type expects ClubRecord entries.
 */
package app.schedule;

import com.albelix.myfitapplib.R;
import analytics.Analytics;
import app.booking.adapters.DetailViewHolder;
import app.schedule.view.ScheduleRowHolder;
import app.selection.SelectionController;
import app.ui.ClickDispatcher;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentHostActivity;

import com.albelix.gsClass.modal.GSScheduleItem;
import com.albelix.swipe.SwipeLayout;
import com.albelix.utils.ClubRecord;

import items.ItemRowHolder;

import java.util.ArrayList;

import app.recycler.ViewHolderBase;

public final class ScheduleAdapter extends SelectionController {
    /**
     * Chosen once in the constructor. Every method switches on it rather than on a per-row type,
     * so all rows of one adapter share a layout.
     */
    public final int viewType;

    /**
     * Raw list holding GSScheduleItem entries for viewType 0 and ClubRecord entries otherwise. It
     * may be null until the screen sets it, which getItemCount reports as zero rows.
     */
    public ArrayList items;
    public FragmentHostActivity host;
    public com.albelix.module.Module activeModule;
    public Object owner;
    public Object payload;
    /** Set by the screen that shows the list: its module, activity, context, fragment and listener. */
    public com.albelix.module.Module module;
    public androidx.fragment.app.FragmentActivity fragmentManager;
    public android.content.Context context;
    public androidx.fragment.app.Fragment fragment;
    public android.app.Activity activity;
    public Object listener;
    /** The realm a row removal is written in. */
    public Object selection2;
    /** Keeps at most one row swiped open and closes the others. */
    public final ScheduleHelper swipeHelper = swipeHelper(this);

    /**
     * Builds a mode-1 helper in single mode. second is the set cleared in multiple mode, and third
     * collects every SwipeLayout bound so far. fourth points back at this adapter, which bindSwipe
     * needs to find the swipe view, and value -1 means no row is open.
     */
    private static ScheduleHelper swipeHelper(ScheduleAdapter adapter) {
        ScheduleHelper helper = new ScheduleHelper(1);
        helper.first = modes.SwipeMode.Single;
        helper.second = new java.util.HashSet();
        helper.third = new java.util.HashSet();
        helper.fourth = adapter;
        helper.value = -1;
        return helper;
    }

    public ScheduleAdapter(int i) {
        this.viewType = i;
    }

    /**
     * Every viewType counts the same way: the size of items, or 0 while items is null, because the
     * NullPointerException is caught.
     */
    @Override
    public final int getItemCount() {
        switch (this.viewType) {
            case 1:
                try {
                    return items.size();
                } catch (NullPointerException e) {
                    return 0;
                }
            case 2:
                try {
                    return items.size();
                } catch (NullPointerException e) {
                    return 0;
                }
            case 0:
                try {
                    return items.size();
                } catch (NullPointerException e) {
                    return 0;
                }
            default:
                try {
                    return items.size();
                } catch (NullPointerException e) {
                    return 0;
                }
        }
    }

    /**
     * The id is the position itself, so ids follow rows as they move and are not tied to an entry.
     */
    @Override
    public final long getItemId(int position) {
        switch (this.viewType) {
            case 0:

                return position;

            case 1:

                return position;

            case 2:

                return position;


            default:

                return position;

        }


    }
    // Replace the contents of a view (invoked by the layout manager)

    @Override
    public final void onBindViewHolder(ViewHolderBase holderBase, int position) {


        switch (this.viewType) {


            case 0:

                ItemViewHolder holder = (ItemViewHolder) holderBase;
                GSScheduleItem testClass = null;
                // A failed lookup, from a null list or a position out of range, leaves testClass
                // null. The text block below then falls into its NullPointerException handler,
                // while the listeners are still attached.
                try {
                    testClass = (GSScheduleItem) items.get(position);
                } catch (Exception e) {
                }


                try {
                    Log.d("setOnClickListener", testClass.getTitle());
                    holder.nameView.setText(testClass.getTitle());
                    // A missing site or type name clears the text, so a reused holder does not
                    // keep the previous row's text.
                    if (testClass.getSite().name != null)
                        holder.detailView.setText(testClass.getSite().name);
                    else
                        holder.detailView.setText("");

                    if (testClass.getType().name != null)
                        holder.statusView.setText(testClass.getType().name);
                    else
                        holder.statusView.setText("");


                } catch (NullPointerException n) {
                    Log.d("setOnClickListener", n.getMessage());
                }


                // The position is written on each bind because holders are reused for other rows.
                holder.deleteButton.setTag(position);

                // New listeners replace the ones a reused holder had; the container listener
                // carries the bound entry itself.
                holder.deleteButton.setOnClickListener(new ClickDispatcher(5, this));

                holder.container.setOnClickListener(new ClickActionListener(0, this, testClass));


                // On the first bind of this view, bindSwipe registers swipe and click listeners on
                // its SwipeLayout. On later binds it only moves those listeners to the new
                // position.
                swipeHelper.bindSwipe(position, holder.itemView);
                break;


            case 1:

                // Types 1, 2 and the default bind a ClubRecord the same way: the name as title,
                // and the primary label as subtitle or empty when there is none. They differ only
                // in holder class and listener arguments.
                DetailViewHolder holder2 = (DetailViewHolder) holderBase;
                ClubRecord testClass2 = null;
                try {
                    testClass2 = (ClubRecord) items.get(position);

                } catch (Exception e2) {
                }
                try {
                    Log.d("setOnClickListener", testClass2.realmGet$name());
                    holder2.titleView.setText(testClass2.realmGet$name());
                    if (testClass2.getPrimaryLabel() != null)
                        holder2.subtitleView.setText(testClass2.getPrimaryLabel());
                    else
                        holder2.subtitleView.setText("");

                } catch (NullPointerException n) {
                    Log.d("setOnClickListener", n.getMessage());
                }


                holder2.actionButton.setTag(position);


                holder2.actionButton.setOnClickListener(new ClickDispatcher(16, this));
                holder2.container.setOnClickListener(new ClickActionListener(5, this, testClass2));


                swipeHelper.bindSwipe(position, holder2.itemView);

                break;

            case 2:


                ScheduleRowHolder holder3 = (ScheduleRowHolder) holderBase;
                ClubRecord testClass3 = null;
                try {
                    testClass3 = (ClubRecord) items.get(position);

                } catch (Exception e) {
                }
                try {
                    Log.d("setOnClickListener", testClass3.realmGet$name());
                    holder3.titleView.setText(testClass3.realmGet$name());
                    if (testClass3.getPrimaryLabel() != null)
                        holder3.subtitleView.setText(testClass3.getPrimaryLabel());
                    else
                        holder3.subtitleView.setText("");

                } catch (NullPointerException n) {
                    Log.d("setOnClickListener", n.getMessage());
                }


                holder3.favouriteButton.setTag(position);


                holder3.favouriteButton.setOnClickListener(new ClickDispatcher(24, this));
                holder3.tagContainer.setOnClickListener(new ClickActionListener(12, this, testClass3));


                swipeHelper.bindSwipe(position, holder3.itemView);

                break;


            default:

                // Any other viewType gives its action button a ClickActionListener instead of a
                // ClickDispatcher.
                ItemRowHolder holder4 = (ItemRowHolder) holderBase;
                ClubRecord testClass4 = null;
                try {
                    testClass4 = (ClubRecord) items.get(position);

                } catch (Exception e) {
                }
                try {
                    Log.d("setOnClickListener", testClass4.realmGet$name());
                    holder4.titleView.setText(testClass4.realmGet$name());
                    if (testClass4.getPrimaryLabel() != null)
                        holder4.subtitleView.setText(testClass4.getPrimaryLabel());
                    else
                        holder4.subtitleView.setText("");

                } catch (NullPointerException n) {
                    Log.d("setOnClickListener", n.getMessage());
                }


                holder4.actionButton.setTag(position);


                holder4.actionButton.setOnClickListener(new com.albelix.videoPlayer.ClickActionListener(12, this));
                holder4.container.setOnClickListener(new ClickActionListener(16, this, testClass4));


                swipeHelper.bindSwipe(position, holder4.itemView);

                break;
        }


    }

    // Usually involves inflating a layout from XML and returning the holderBase
    @Override
    public final ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;

        // The switch is on the field set in the constructor, not on the viewType argument.
        switch (this.viewType) {
            case 1: {
                // Each layout must contain a SwipeLayout with id swipe, since bindSwipe looks it
                // up in the item view and throws without it.
                itemView = Analytics.inflate(parent, R.layout.detail_item_2, parent, false);
                DetailViewHolder h = new DetailViewHolder(itemView);
                // looked up but not kept on the holder
                SwipeLayout swipe = itemView.findViewById(R.id.swipe);
                h.titleView = itemView.findViewById(R.id.title_view_3);
                h.subtitleView = itemView.findViewById(R.id.status_view);
                TextView statusView = itemView.findViewById(R.id.status_view_2);
                h.container = itemView.findViewById(R.id.container_2);
                h.actionButton = itemView.findViewById(R.id.action_button);
                return h;
            }
            case 2: {
                // Type 2 and the default inflate the same layout and read the same view ids; only
                // the holder class differs.
                itemView = Analytics.inflate(parent, R.layout.schedule_row_item, parent, false);
                ScheduleRowHolder h3 = new ScheduleRowHolder(itemView);
                // looked up but not kept on the holder
                SwipeLayout swipe = itemView.findViewById(R.id.swipe);
                h3.titleView = itemView.findViewById(R.id.title_view_3);
                h3.subtitleView = itemView.findViewById(R.id.status_view);
                TextView statusView = itemView.findViewById(R.id.status_view_2);
                h3.tagContainer = itemView.findViewById(R.id.container_2);
                h3.favouriteButton = itemView.findViewById(R.id.action_button);
                return h3;
            }
            case 0: {
                itemView = Analytics.inflate(parent, R.layout.item_item, parent, false);
                ItemViewHolder h2 = new ItemViewHolder(itemView);
                // looked up but not kept on the holder
                SwipeLayout swipe = itemView.findViewById(R.id.swipe);
                h2.nameView = itemView.findViewById(R.id.title_view_3);
                h2.detailView = itemView.findViewById(R.id.status_view);
                // Only type 0 keeps the second status view, which shows the entry's type name.
                h2.statusView = itemView.findViewById(R.id.status_view_2);
                h2.container = itemView.findViewById(R.id.container_2);

                h2.deleteButton = itemView.findViewById(R.id.action_button);
                return h2;
            }

            default: {
                itemView = Analytics.inflate(parent, R.layout.schedule_row_item, parent, false);
                ItemRowHolder h4 = new ItemRowHolder(itemView);
                // looked up but not kept on the holder
                SwipeLayout swipe = itemView.findViewById(R.id.swipe);
                h4.titleView = itemView.findViewById(R.id.title_view_3);
                h4.subtitleView = itemView.findViewById(R.id.status_view);
                TextView statusView = itemView.findViewById(R.id.status_view_2);
                h4.container = itemView.findViewById(R.id.container_2);
                h4.actionButton = itemView.findViewById(R.id.action_button);
                return h4;
            }

        }
    }

}
