package notificationlist;

import androidx.fragment.app.Fragment;

/** The body of the notifications screen, shown in its fragment container. */
public class NotificationsFragment extends Fragment {
}
