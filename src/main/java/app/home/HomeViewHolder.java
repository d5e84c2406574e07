package app.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the state the home feed branch of app.api.base.CallbackAdapter.onFlashMessageClick works
 * on: a feed row whose listener (a HomeItemListener) leads to its fragment. Nothing in the app
 * builds such a row yet.
 */
public class HomeViewHolder extends RecyclerView.ViewHolder {
    public Object listener;

    public HomeViewHolder(View itemView) {
        super(itemView);
    }
}
