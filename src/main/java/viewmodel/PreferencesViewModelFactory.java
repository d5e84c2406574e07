/*
 * Gives ViewModelProvider a PreferencesViewModel built over the data source handed to this
 * factory.
 */
package viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.preferences.PreferenceDataSource;

/** Makes the preferences screen's view model over its data source. */
public class PreferencesViewModelFactory implements ViewModelProvider.Factory {
    private final PreferenceDataSource repository;

    public PreferencesViewModelFactory(PreferenceDataSource repository) {
        this.repository = repository;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom also accepts a supertype request such as ViewModel itself, which still
        // gets a PreferencesViewModel. Any unrelated class reaches the throw.
        if (modelClass.isAssignableFrom(PreferencesViewModel.class)) {
            return modelClass.cast(new PreferencesViewModel(repository));
        }
        throw new IllegalArgumentException("Unknown ViewModel class " + modelClass.getName());
    }
}
