package V6;

import com.albelix.myfitapplib.R;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

/**
 * A bottom sheet dialog shown inside the activity's content view: a dimmed full-size container
 * (which carries the id of the sheet) holding the content container, which slides in with
 * inAnimation. rootView is the activity's content view it is added to.
 */
public class BottomSheetDialog {
    public final ViewGroup rootView;
    public final ViewGroup dimmedContainer;
    public final View contentContainer;
    public final Animation inAnimation;
    public final BottomSheetContentHolder contentHolder;
    public final boolean cancelable;

    public BottomSheetDialog(BottomSheetDialogBuilder builder) {
        Activity activity = (Activity) builder.context;
        this.contentHolder = builder.contentHolder;
        this.cancelable = builder.cancelable;
        this.rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        FrameLayout outmost = new FrameLayout(activity);
        outmost.setId(R.id.deferred_action_sheet);
        outmost.setBackgroundColor(Color.argb(0x66, 0, 0, 0));
        outmost.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout content = new FrameLayout(activity);
        content.setLayoutParams(builder.layoutParams);
        View sheet = contentHolder.inflate(LayoutInflater.from(activity), content, builder.layoutResId);
        content.addView(sheet);
        if (builder.clickListener instanceof View.OnClickListener) {
            sheet.setOnClickListener((View.OnClickListener) builder.clickListener);
        }
        outmost.addView(content);
        if (cancelable) {
            outmost.setOnClickListener(v -> dismiss());
        }
        this.dimmedContainer = outmost;
        this.contentContainer = content;
        TranslateAnimation slideIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        slideIn.setDuration(300);
        this.inAnimation = slideIn;
    }

    /** Removes the sheet from the activity's content view. */
    public void dismiss() {
        rootView.removeView(dimmedContainer);
    }
}
