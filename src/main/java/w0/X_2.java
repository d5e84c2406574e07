package w0;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The view holder the app's list adapters bind: a RecyclerView row holding its item view.
 */
public abstract class X_2 extends RecyclerView.ViewHolder {

    public X_2(View itemView) {
        super(itemView);
    }
}
