package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albelix.myfitapplib.R;
import com.albelix.views.CustomBottomNavigationBar;

/**
 * The views of the profile screen (layout activity_v2_profile): the header with the user's
 * initials, name, account id and e-mail, the login block with its action button, the list of
 * profile rows and the bottom navigation bar.
 */
public final class ProfileBinding {
    public final View root;
    public final RecyclerView recyclerView;
    public final CustomBottomNavigationBar bottomNavigation;
    public final TextView initialsText;
    public final TextView nameText;
    public final TextView accountIdText;
    public final TextView emailText;
    public final View loginLayout;
    public final View profileInfoLayout;
    public final Button actionButton;

    private ProfileBinding(View root) {
        this.root = root;
        this.recyclerView = root.findViewById(R.id.profileRecyclerView);
        this.bottomNavigation = root.findViewById(R.id.profileBottomNavigation);
        this.initialsText = root.findViewById(R.id.profileInitialsText);
        this.nameText = root.findViewById(R.id.profileNameText);
        this.accountIdText = root.findViewById(R.id.profileAccountIdText);
        this.emailText = root.findViewById(R.id.profileEmailText);
        this.loginLayout = root.findViewById(R.id.profileLoginLayout);
        this.profileInfoLayout = root.findViewById(R.id.profileInfoLayout);
        this.actionButton = root.findViewById(R.id.profileActionButton);
    }

    public static ProfileBinding inflate(LayoutInflater inflater) {
        return new ProfileBinding(inflater.inflate(R.layout.activity_v2_profile, null, false));
    }

    public View getRoot() {
        return root;
    }
}
