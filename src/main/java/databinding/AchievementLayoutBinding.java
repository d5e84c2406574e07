package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.albelix.myfitapplib.R;

/**
 * The views of the achievement screens' header (layout achievement_layout): the badge picture, the
 * title and second line, the progress bar, and the header's animated parts (n the layout that
 * moves, q the shimmer over the badge).
 */
public final class AchievementLayoutBinding {
    public final View root;
    public final View badgeImage;
    public final View secondaryLabel;
    public final View titleLabel;
    public final View progressBar;
    public final View n;
    public final View q;

    private AchievementLayoutBinding(View root) {
        this.root = root;
        this.badgeImage = root.findViewById(R.id.badge_image);
        this.secondaryLabel = root.findViewById(R.id.secondary_label);
        this.titleLabel = root.findViewById(R.id.title_label);
        this.progressBar = root.findViewById(R.id.achievement_progress);
        this.n = root.findViewById(R.id.achievement_motion);
        this.q = root.findViewById(R.id.achievement_shimmer);
    }

    public static AchievementLayoutBinding bind(View root) {
        return new AchievementLayoutBinding(root);
    }

    public static AchievementLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return bind(inflater.inflate(R.layout.achievement_layout, parent, attach));
    }

    public View getRoot() {
        return root;
    }
}
