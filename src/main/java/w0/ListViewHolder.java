package w0;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The view holder the app's list adapters bind: a RecyclerView row holding its item view.
 */
public abstract class ListViewHolder extends RecyclerView.ViewHolder {

    public ListViewHolder(View itemView) {
        super(itemView);
    }
}
