package app.adapter;

/**
 * Base of the adapters that keep a selection; the list adapter base of app.recycler with the
 * change notices its subclasses' users call.
 */
public abstract class AdapterBase extends app.recycler.AdapterBase {

    /** Tells the observers that the whole data set changed. */
    public final Observers observers = new Observers();

    /** Tells the observers of this adapter about changes. */
    public final class Observers {
        public void notifyChanged() {
            notifyDataSetChanged();
        }
    }

    /** The whole data set changed. */
    public final void notifyChanged() {
        notifyDataSetChanged();
    }

    /** The number of items. */
    public final int d() {
        return getItemCount();
    }

    /** The item at the position was removed. */
    public final void notifyItemRemovedAt(int position) {
        notifyItemRemoved(position);
    }
}
