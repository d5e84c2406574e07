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
 * A bottom sheet dialog shown inside the activity's content view: a dimmed full-size container a
 * (which carries the id of the sheet) holding the content container b, which slides in with i.
 * g is the activity's content view it is added to, f the content holder.
 */
public class c_2 {
    public final ViewGroup g;
    public final ViewGroup a;
    public final View b;
    public final Animation i;
    public final g_2 f;
    public final boolean cancelable;

    public c_2(d_2 builder) {
        Activity activity = (Activity) builder.context;
        this.f = builder.f;
        this.cancelable = builder.i;
        this.g = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        FrameLayout outmost = new FrameLayout(activity);
        outmost.setId(R.id.deferred_action_sheet);
        outmost.setBackgroundColor(Color.argb(0x66, 0, 0, 0));
        outmost.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout content = new FrameLayout(activity);
        content.setLayoutParams(builder.d);
        View sheet = f.inflate(LayoutInflater.from(activity), content, builder.l);
        content.addView(sheet);
        if (builder.h instanceof View.OnClickListener) {
            sheet.setOnClickListener((View.OnClickListener) builder.h);
        }
        outmost.addView(content);
        if (cancelable) {
            outmost.setOnClickListener(v -> dismiss());
        }
        this.a = outmost;
        this.b = content;
        TranslateAnimation slideIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        slideIn.setDuration(300);
        this.i = slideIn;
    }

    /** Removes the sheet from the activity's content view. */
    public void dismiss() {
        g.removeView(a);
    }
}
