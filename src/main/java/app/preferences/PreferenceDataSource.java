/*
 * Supplies a list of ChildItem entries that describe the available preference options.
 */
package app.preferences;

import model.ChildItem;

import java.util.List;

public interface PreferenceDataSource {
    List<ChildItem> getPreferenceData();
}
