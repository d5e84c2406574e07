package P6;

import N6.ChildItem;

/** Told when a child item of a list row is clicked, with the row's position. */
public interface ChildItemClickListener {
    void onChildItemClick(ChildItem item, int position);
}
