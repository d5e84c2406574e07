package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import app.preferences.PreferenceDataSource;
import model.ChildItem;

/** Holds the preference rows for the preferences screen, read from the data source when made. */
public class PreferencesViewModel extends ViewModel {
    private final PreferenceDataSource repository;
    private final MutableLiveData<List<ChildItem>> preferences = new MutableLiveData<>();

    public PreferencesViewModel(PreferenceDataSource repository) {
        this.repository = repository;
        preferences.setValue(repository.getPreferenceData());
    }

    public LiveData<List<ChildItem>> getPreferences() {
        return preferences;
    }
}
