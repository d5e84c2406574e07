/*
 * Shows the app's preference rows in a vertical list and starts the activity that a tapped row's
 * type names. onCreateView builds the list in code, fills a ChildItemClickListener adapter from
 * DefaultPreferenceDataSource and hands it this fragment as its ProfileItemListener;
 * onProfileItemClick then turns a row into one Intent. Rows with no type, types not handled, and
 * rows missing a needed URL start nothing.
 */
package options;

import adapters.ChildItemClickListener;
import adapters.ProfileItemListener;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.club.AppSettings;
import app.parcel.ParcelUtils;
import app.preferences.DefaultPreferenceDataSource;

import com.albelix.myfitapplib.R;
import com.albelix.notifications.NotificationsActivity;
import com.albelix.preference.DeveloperActivity;
import com.albelix.qrcodescanner.QRCodeScannActivity;
import com.albelix.trainer.TrainerLoginActivity;
import com.albelix.v2.preferences.PreferencesSource;
import com.albelix.webview.ProfileWebViewActivity;

import model.ChildItem;

/**
 * The drawer's options screen: the same preference rows as the preferences screen, each tap
 * opening the screen its type names.
 */
public final class OptionsFragment extends Fragment implements ProfileItemListener {
    public ChildItemClickListener adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list is built in code, with no layout inflated; it needs a layout manager before it
        // can place any rows.
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        this.adapter = new ChildItemClickListener(this);
        // itemList is filled before setAdapter, so the adapter already has its rows when the list
        // first lays out.
        this.adapter.itemList = new DefaultPreferenceDataSource(
                new PreferencesSource(inflater.getContext().getApplicationContext())).getPreferenceData();
        recyclerView.setAdapter(this.adapter);
        return recyclerView;
    }

    @Override
    public void onProfileItemClick(ChildItem item, int position) {
        // getActivity() is null while the fragment is detached, and switching on a null enum
        // throws a NullPointerException, so both cases return first.
        if (getActivity() == null || item.type == null) {
            return;
        }
        Intent intent;
        switch (item.type) {
            case NOTIFICATION:
                intent = new Intent(getActivity(), NotificationsActivity.class);
                break;
            case WEB_VIEW:
                // A web row with no URL does nothing, so no page opens blank.
                if (item.webViewUrl == null) {
                    return;
                }
                intent = new Intent(getActivity(), ProfileWebViewActivity.class);
                intent.putExtra("web_url", item.webViewUrl);
                intent.putExtra("web_name", item.name);
                break;
            case SCANNER:
                intent = new Intent(getActivity(), QRCodeScannActivity.class);
                // Marks the scanner as opened from this options screen.
                intent.putExtra("isFromDrawer", true);
                break;
            case LANGUAGE: {
                // The switcher URL comes from the stored preference, not from the row; with none
                // stored, the tap does nothing.
                String url = AppSettings.getInstance().getPreferences().getString("MFLanguageSwitcherUrl", null);
                if (url == null) {
                    return;
                }
                String language = AppSettings.getInstance().getSelectedLanguage();
                if (language != null) {
                    // The selected language is added as a query parameter: a stored URL ending in
                    // /lang with language "de" becomes /lang?language=de, and any query it already
                    // has is kept.
                    url = Uri.parse(url).buildUpon().appendQueryParameter("language", language).build().toString();
                }
                intent = new Intent(getActivity(), ProfileWebViewActivity.class);
                intent.putExtra("web_url", url);
                // The title comes from the language string resource rather than from the row's
                // name.
                intent.putExtra("web_name", getString(R.string.str_language));
                break;
            }
            case STAFF_LOGIN:
                intent = new Intent(getActivity(), TrainerLoginActivity.class);
                // The trainer login is given a new, empty Module, wrapped as a parcel under
                // "Module_PARCEL_KEY".
                intent.putExtra("Module_PARCEL_KEY",
                        ParcelUtils.wrap(com.albelix.module.Module.class, new com.albelix.module.Module()));
                break;
            case DEVELOPER_SETTINGS:
                intent = new Intent(getActivity(), DeveloperActivity.class);
                break;
            default:
                return;
        }
        // Every branch that got this far has set intent, so a single start covers them all.
        startActivity(intent);
    }
}
