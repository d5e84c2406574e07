/*
 * Deferred Runnable whose kind decides how its four untyped slots are cast and used. Kind 0 puts a
 * BannerFragment for a home tile into a container view of the host HomeScreenFragment. It first
 * checks that the fragment is still added, the activity is not finishing, the container is
 * attached and the fragment manager is not destroyed. Kind 1 and every other kind cast the slots
 * to a content item, a dialog holder, a state and a list of contents, and pass them to
 * updateSelection.
 */
package app.dispatch2;

import app.parcel.ParcelUtils;
import app.scheduling.IndexedCallback;

import android.os.Bundle;

import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManagerWrapper;
import androidx.fragment.app.TransactionBuilder;
import androidx.fragment.app.FragmentHostActivity;

import com.albelix.home.HomeTile;
import com.albelix.utils.ErrorDialogHolder;
import app.mediarouter.ContentItem;
import app.mediarouter.ContentState;

import java.util.ArrayList;
import java.util.Collection;

public final class TileActionRunnable implements Runnable {
    public final int kind;
    public final Object owner, target, source, payload;

    public TileActionRunnable(Object owner, Object target, Object source, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
        this.source = source;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch(this.kind) {
            case 0:
                final HomeScreenFragment outer = (HomeScreenFragment) this.owner;
                final FragmentHostActivity activity = (FragmentHostActivity) this.target;
                final FragmentContainerView container =
                        (FragmentContainerView) this.source;
                final HomeTile tile = (HomeTile) this.payload;

                // The task may run after the host or activity has gone, so each guard skips the
                // work rather than touching a dead screen.
                if (outer.isFragmentAdded() && !activity.isFinishing()) {
                    // A container with no parent is not in a view hierarchy, so no banner is
                    // added.
                    if (container.getParent() == null) return;
                    FragmentManagerWrapper fm = outer.getManager();
                    if (!fm.destroyed) {
                        BannerFragment banner = new BannerFragment();
                        Bundle b = new Bundle();
                        // The tile is wrapped under the "home_tile" key that
                        // BannerFragment.afterCreate unwraps to read its banners and interval.
                        b.putParcelable("home_tile",
                                ParcelUtils.wrap(tile));
                        banner.putArguments(b);

                        // Set before the commit so the banner has its callback to the host when it
                        // is created.
                        banner.homeCallback = new IndexedCallback(5, outer);
                        TransactionBuilder ft = new TransactionBuilder(fm);

                        ft.reorderingAllowed = true;

                        // Replaces only when the container's id is found inside the host's
                        // tileContainer, so an id from another layout changes nothing.
                        if (outer.tileContainer.findViewById(container.getId()) != null) {
                            ft.replace(container.getId(), banner, null);
                            // The commit path depends on whether the manager has already saved its
                            // state; once state is saved, commitInternal(true, true) is used
                            // instead of the plain commit.
                            if (!fm.isStateSaved()) {
                                ft.commitTransaction();
                            } else {
                                ft.commitInternal(true, true);
                            }
                        }
                    }
                }

                break;
            // Kind 1 requires an ArrayList and throws ClassCastException for any other collection.
            // The default branch makes the same call but accepts any Collection.
            case 1:
                ContentItem content = (ContentItem) owner;
                ErrorDialogHolder controller = (ErrorDialogHolder) target;
                ContentState state = (ContentState) source;
                ArrayList contents = (ArrayList) payload;

                {
                    controller.updateSelection(content, state, contents);
                    return;
                }
            default:
                ContentItem content1 = (ContentItem) owner;
                ErrorDialogHolder controller1 = (ErrorDialogHolder) target;
                ContentState state1 = (ContentState) source;
                Collection col = (Collection) payload;

                {
                    controller1.updateSelection(content1, state1, col);
                    return;
                }
        }

    }
}
