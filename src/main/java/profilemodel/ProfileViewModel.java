/*
 * Builds the four profile rows once, in the constructor, and publishes them as the single LiveData
 * value. Nothing in this class rebuilds or changes the list afterwards, so observers only ever
 * receive this one list.
 */
package profilemodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.albelix.myfitapplib.R;
import com.albelix.v2.profile.ProfileInfo;

import java.util.ArrayList;
import java.util.List;

import model.ChildItem;
import model.PreferenceType;

/**
 * Holds the profile screen's rows, in the order of the profile sections: locations, account,
 * preferences, and the app version (whose title carries the version name).
 */
public class ProfileViewModel extends ViewModel {
    private final ProfileInfo profileInfo;
    private final MutableLiveData<List<ChildItem>> profileList = new MutableLiveData<>();

    public ProfileViewModel(ProfileInfo profileInfo) {
        this.profileInfo = profileInfo;
        // MutableLiveData.setValue throws when called off the main thread, so the view model must
        // be constructed on the main thread.
        profileList.setValue(buildRows());
    }

    private List<ChildItem> buildRows() {
        List<ChildItem> rows = new ArrayList<>();
        // The order of these adds is the order in which the rows appear; each row gets its title
        // text, an icon, a PreferenceType and the same trailing 12.
        rows.add(new ChildItem(profileInfo.getString(R.string.profile_locations), R.drawable.ic_location_on_black, null, PreferenceType.LOCATIONS, 12));
        rows.add(new ChildItem(profileInfo.getString(R.string.profile_account), R.drawable.ic_tabbar_profile_icon, null, PreferenceType.ACCOUNT, 12));
        rows.add(new ChildItem(profileInfo.getString(R.string.profile_preferences), R.drawable.ic_profile_preferences, null, PreferenceType.PREFERENCES, 12));
        // The version row's title is the resource text, one space, then profileInfo.getVersion(),
        // so it always reads as label followed by version.
        String version = profileInfo.getString(R.string.profile_version) + " " + profileInfo.getVersion();
        rows.add(new ChildItem(version, R.drawable.ic_pref_app_version, null, PreferenceType.VERSION, 12));
        return rows;
    }

    public LiveData<List<ChildItem>> getProfileList() {
        return profileList;
    }
}
