/*
 * Supplies accessibility behaviour for several unrelated widgets through one delegate class,
 * choosing the behaviour from an integer kind fixed at construction. Each callback switches on
 * kind and casts target to the type that kind expects, so kind and target must be paired at
 * construction; a mismatched pair fails with ClassCastException on the first callback. Node-info
 * setup advertises the standard actions (1048576 ACTION_DISMISS, 4096 ACTION_SCROLL_FORWARD, 8192
 * ACTION_SCROLL_BACKWARD), and performAction handles those same ids for the same kinds. Most
 * branches let the original delegate fill defaults first and then adjust the result.
 */
package app.ui;

import com.albelix.myfitapplib.R;
import app.accessibility.DelegateBase;
import app.callbacks.MultiCallback;
import app.nodeinfo.NodeInfoWrapper;
import app.preference.PreferenceAccessibilityDelegate;
import app.preference.PreferenceAdapter;
import app.recycler.AdapterBase;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.internal.NavigationMenuItemView;

public final class AccessibilityWrapper extends DelegateBase {
    /**
     * Selects the branch in every callback. In onInitializeNodeInfo any kind above 6 reaches the
     * preference default, while performAction handles only kind 7 that way and sends other
     * unlisted kinds to the base delegate.
     */
    public final int kind;
    /**
     * Cast on every use to the type required by kind, so its runtime type must match the kind
     * chosen at construction.
     */
    public final Object target;

    public AccessibilityWrapper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onInitializeEvent(View v, AccessibilityEvent event) {
        switch (kind) {
            // ViewPager events: the base fills the event first, and then the class name is
            // overwritten so accessibility services treat the view as a pager. The event is
            // scrollable only with more than one page, so a single-page adapter reports false.
            case 2: {
                ViewPager viewPager = (ViewPager) target;
                super.onInitializeEvent(v, event);
                event.setClassName(ViewPager.class.getName());
                PagerAdapter pageAdapter = viewPager.getAdapter();
                event.setScrollable(pageAdapter != null && pageAdapter.getCount() > 1);
                // 4096 is TYPE_VIEW_SCROLLED. Both from and to index are the current page, so page
                // 2 of a 5-page adapter reports count 5, from 2, to 2. A null adapter leaves these
                // fields unset.
                if (event.getEventType() == 4096) {
                    PagerAdapter currentAdapter = viewPager.getAdapter();
                    if (currentAdapter != null) {
                        event.setItemCount(currentAdapter.getCount());
                        event.setFromIndex(viewPager.getCurrentItem());
                        event.setToIndex(viewPager.getCurrentItem());
                    }
                }
                return;
            }
            case 3:
                // The event copies the checked state of the target button, not of v.
                super.onInitializeEvent(v, event);
                event.setChecked(((CheckableImageButton) target).isChecked());
                return;
            default:
                super.onInitializeEvent(v, event);
                return;
        }
    }

    @Override
    public final void onInitializeNodeInfo(View v, NodeInfoWrapper nodeInfo) {
        // The original delegate fills default node info before each case adjusts it. The
        // preference default is the exception and uses the item delegate instead.
        View.AccessibilityDelegate accessibilityDelegate = originalDelegate;
        switch (kind) {
            case 0: {
                AccessibilityNodeInfo accessibilityNodeInfo = nodeInfo.info;
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(v, accessibilityNodeInfo);
                CommentsPanel commentsPanel = (CommentsPanel) target;
                // Dismiss is advertised only while the panel is cancelable, which matches
                // performAction case 0, where it only acts under the same condition.
                if (commentsPanel.cancelable) {
                    nodeInfo.addAction(1048576);
                    accessibilityNodeInfo.setDismissable(true);
                } else {
                    accessibilityNodeInfo.setDismissable(false);
                }
                return;
            }
            case 1: {
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(v, nodeInfo.info);
                MaterialButtonToggleGroup materialButtonToggleGroup = (MaterialButtonToggleGroup) target;
                if (v instanceof MaterialButton) {
                    // The column index counts only the visible buttons before this one.
                    int visibleButtonCount = 0;
                    // Example: for children A (visible), B (GONE) and C, the loop reaches C with a
                    // count of 1, so C is reported in column 1.
                    for (int i = 0; i < materialButtonToggleGroup.getChildCount(); i++) {
                        if (materialButtonToggleGroup.getChildAt(i) == v) {
                            // Reports row 0 and column span 1 with no heading. The selected flag
                            // follows the button's checked state.
                            nodeInfo.setCollectionItemInfo(AccessibilityNodeInfo.CollectionItemInfo.obtain(0, 1, visibleButtonCount, 1, false, ((MaterialButton) v).isChecked()));
                            return;
                        }
                        if ((materialButtonToggleGroup.getChildAt(i) instanceof MaterialButton) && materialButtonToggleGroup.getChildAt(i).getVisibility() != View.GONE) {
                            visibleButtonCount++;
                        }
                    }
                }
                // Reached when v is not found among the group's children, and reports column -1.
                nodeInfo.setCollectionItemInfo(AccessibilityNodeInfo.CollectionItemInfo.obtain(0, 1, -1, 1, false, ((MaterialButton) v).isChecked()));
                return;
            }
            case 2: {
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(v, nodeInfo.info);
                nodeInfo.setClassName(ViewPager.class.getName());
                ViewPager viewPager = (ViewPager) target;
                PagerAdapter pageAdapter = viewPager.getAdapter();
                // Matches the event branch: the node is scrollable only when the adapter has more
                // than one page.
                nodeInfo.setScrollable(pageAdapter != null && pageAdapter.getCount() > 1);
                // Each scroll action is added only when the pager can actually move that way, and
                // performAction case 2 re-checks the same conditions before it changes page.
                if (viewPager.canScrollHorizontally(1)) {
                    nodeInfo.addAction(4096);
                }
                if (viewPager.canScrollHorizontally(-1)) {
                    nodeInfo.addAction(8192);
                }
                return;
            }
            case 3: {
                AccessibilityNodeInfo accessibilityNodeInfo = nodeInfo.info;
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(v, accessibilityNodeInfo);
                CheckableImageButton checkableImageButton = (CheckableImageButton) target;
                // Both checkable and checked come from the target button, replacing whatever the
                // default delegate set.
                accessibilityNodeInfo.setCheckable(checkableImageButton.isCheckable());
                accessibilityNodeInfo.setChecked(checkableImageButton.isChecked());
                return;
            }
            case 4: {
                AccessibilityNodeInfo accessibilityNodeInfo = nodeInfo.info;
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(v, accessibilityNodeInfo);
                // Only the checkable flag comes from the menu item's data. The checked state is
                // left as the default delegate set it.
                accessibilityNodeInfo.setCheckable(((NavigationMenuItemView) target).getItemData().isCheckable());
                return;
            }
            case 5: {
                AccessibilityNodeInfo accessibilityNodeInfo = nodeInfo.info;
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(v, accessibilityNodeInfo);
                // Always dismissable. performAction case 5 handles the matching action by hiding
                // the bottom sheet.
                nodeInfo.addAction(1048576);
                accessibilityNodeInfo.setDismissable(true);
                return;
            }
            case 6: {
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(v, nodeInfo.info);
                com.google.android.material.datepicker.j_2 calendar = (com.google.android.material.datepicker.j_2) target;
                // The hint string depends on whether calendar.v0 reports visibility 0
                // (View.VISIBLE).
                nodeInfo.setHintText(calendar.v0.getVisibility() == 0 ? calendar.L(R.string.date_picker_hint_to_day_view) : calendar.L(R.string.date_picker_hint_to_year_view));
                return;
            }
            default: {
                // The item delegate fills the info, and then v's adapter position is announced
                // when the adapter is a PreferenceAdapter. getChildAdapterPosition gives
                // RecyclerView.NO_POSITION (-1) for a view with no valid position.
                PreferenceAccessibilityDelegate delegate = (PreferenceAccessibilityDelegate) target;
                delegate.itemDelegate.onInitializeNodeInfo(v, nodeInfo);
                RecyclerView recyclerView = delegate.recyclerView;
                int position = recyclerView.getChildAdapterPosition(v);
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter instanceof PreferenceAdapter) {
                    ((PreferenceAdapter) adapter).announcePosition(position);
                }
                return;
            }
        }
    }

    @Override
    public boolean performAction(View v, int action, Bundle args) {
        switch (kind) {
            case 0:
                // Dismiss is consumed only while the panel is cancelable. Otherwise it falls
                // through to the base delegate, which decides the result.
                if (action == 1048576) {
                    CommentsPanel commentsPanel = (CommentsPanel) target;
                    if (commentsPanel.cancelable) {
                        commentsPanel.cancel();
                        return true;
                    }
                }
                return super.performAction(v, action, args);
            case 2: {
                ViewPager viewPager = (ViewPager) target;
                boolean z = true;
                // The base delegate gets the first chance. Otherwise forward moves one page on and
                // backward one page back, each only when scrolling that way is possible. Any other case
                // returns false.
                if (super.performAction(v, action, args)) {
                    return true;
                }
                if (action != 4096) {
                    // Example: on page 3, backward selects page 2 and forward selects page 4. An
                    // action the pager cannot perform returns false without changing page.
                    if (action == 8192 && viewPager.canScrollHorizontally(-1)) {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                    } else {
                        z = false;
                    }
                } else if (viewPager.canScrollHorizontally(1)) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                } else {
                    z = false;
                }
                return z;
            }
            case 5:
                // Any non-dismiss action goes to the base delegate. Dismiss hides the bottom sheet
                // and always reports success.
                if (action != 1048576) {
                    return super.performAction(v, action, args);
                }
                ((com.google.android.material.bottomsheet.BottomSheetBehavior) target).setState(com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN);
                return true;
            case 7:
                // Kind 7 is forwarded entirely to the preference item delegate, and the base
                // delegate is never consulted.
                return ((PreferenceAccessibilityDelegate) target).itemDelegate.performAction(v, action, args);
            default:
                return super.performAction(v, action, args);
        }
    }
}
