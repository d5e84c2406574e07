/*
 * Creates ProfileViewModel for ViewModelProvider, wrapping the stored context in a new ProfileInfo
 * on each call, and rejects any class it cannot satisfy.
 */
package profilemodel;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.albelix.v2.profile.ProfileInfo;

/** Makes the profile screen's view model, reading its texts through the given context. */
public class ProfileViewModelFactory implements ViewModelProvider.Factory {
    private final Context context;

    public ProfileViewModelFactory(Context context) {
        this.context = context;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom also accepts supertypes, so a request for ViewModel.class itself also
        // yields a ProfileViewModel.
        if (modelClass.isAssignableFrom(ProfileViewModel.class)) {
            return modelClass.cast(new ProfileViewModel(new ProfileInfo(context)));
        }
        throw new IllegalArgumentException("Unknown ViewModel class " + modelClass.getName());
    }
}
