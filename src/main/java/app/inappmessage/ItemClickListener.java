/*
 * Click listener that routes on a kind fixed at construction. Kind 0 passes an
 * InAppMessageActivity, a JSONArray and a position to a static handler on that activity; any other
 * kind calls onChildItemClick on the first object with the second object and the position. Both
 * objects must match the casts their kind expects.
 */
package app.inappmessage;

import android.view.View;

import com.albelix.inappMessage.InAppMessageActivity;

import org.json.JSONArray;

public final class ItemClickListener implements View.OnClickListener {

    public final int kind;

    public final Object first;

    public final Object second;

    public final int position;

    /**
     * The kind comes last in the argument list, after the two objects and the position.
     */
    public ItemClickListener(Object firstArg, Object secondArg, int positionArg, int kindValue) {
        super();
        this.kind = kindValue;
        this.first = firstArg;
        this.second = secondArg;
        this.position = positionArg;
    }

    @Override
    public final void onClick(View view) {
        switch(this.kind) {
            case 0:
                InAppMessageActivity.handleArrayItemClick(
                        ((InAppMessageActivity)this.first),
                        ((JSONArray)this.second),
                        this.position);
                return;
            default:
                ((P6.ChildItemClickListener)this.first).onChildItemClick(((N6.ChildItem)this.second), this.position);
        }
    }
}
