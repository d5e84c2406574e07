/*
 * Shows a list of preference rows and opens a different screen for each kind of row the user taps.
 * The objects behind the list are built lazily, one feeding the next: a resources provider, then
 * the data source, then the view model factory, then the view model itself. The view model is
 * first read when onCreate observes its preferences list. Each emitted list replaces the adapter's
 * whole list. The adapter gets this activity as its listener, so taps come back through
 * onProfileItemClick, which turns the row type into an Intent.
 */
package com.albelix.v2.preferences

import adapters.ChildItemClickListener
import adapters.ProfileItemListener
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.albelix.myfitapplib.R
import com.albelix.notifications.NotificationsActivity
import com.albelix.preference.DeveloperActivity
import com.albelix.qrcodescanner.QRCodeScannActivity
import com.albelix.trainer.TrainerLoginActivity
import com.albelix.utils.BaseActivity
import com.albelix.webview.ProfileWebViewActivity
import model.ChildItem
import model.PreferenceType
import app.parcel.ParcelUtils
import app.preferences.DefaultPreferenceDataSource
import app.preferences.PreferenceDataSource
import app.club.AppSettings
import theme.ThemeManager
import viewmodel.PreferencesViewModel
import viewmodel.PreferencesViewModelFactory

class PreferencesActivity : BaseActivity(), ProfileItemListener {
    /**
     * Each lazy value is built on first access, so the application context is read only after the
     * activity is attached.
     */
    private val appResourcesProvider: AppResourcesProvider by lazy { PreferencesSource(applicationContext) }
    private val repository: PreferenceDataSource by lazy { DefaultPreferenceDataSource(appResourcesProvider) }
    private val viewModelFactory by lazy { PreferencesViewModelFactory(repository) }
    /**
     * The viewModels delegate creates the view model on first access and reads the factory only at
     * that point.
     */
    private val viewModel: PreferencesViewModel by viewModels{viewModelFactory}
    lateinit var adapter: ChildItemClickListener
    lateinit var recyclerView: RecyclerView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme must be set before setContentView inflates the layout, or the views would not
        // pick up its attributes.
        setTheme(ThemeManager.currentTheme())
        setContentView(R.layout.activity_v2_preferences)
        setupToolbar()
        recyclerView= findViewById(R.id.preferencesRecyclerView)
        recyclerView.layoutManager=LinearLayoutManager(this)
        // Passing this as the ProfileItemListener sends row taps to onProfileItemClick.
        adapter= ChildItemClickListener(this)
        recyclerView.adapter=adapter
        findViewById<ImageView>(R.id.backButton).setOnClickListener {
            finish()
        }
        // The observer is tied to this activity's lifecycle; each emission swaps the full list and
        // redraws every row.
        viewModel.preferences.observe(this){
            adapter.itemList=it
            adapter.notifyDataSetChanged()
        }
    }

    override fun onProfileItemClick(item: ChildItem, position: Int) {
        when (item.type) {
            PreferenceType.NOTIFICATION -> {
                val intentWeb = Intent(this, NotificationsActivity::class.java)
                this.startActivity(intentWeb)
            }

            PreferenceType.WEB_VIEW -> {
                val urlWeb = item.webViewUrl;
                // A WEB_VIEW row with no URL does nothing when tapped.
                if (urlWeb != null) {
                    val intentWeb = Intent(this, ProfileWebViewActivity::class.java)
                    intentWeb.putExtra("web_url", urlWeb)
                    intentWeb.putExtra("web_name", item.name)
                    this.startActivity(intentWeb)
                }
            }

            PreferenceType.SCANNER -> {
                val intent = Intent(this, QRCodeScannActivity::class.java)
                intent.putExtra("isFromDrawer", true)
                this.startActivity(intent)
            }

            PreferenceType.LANGUAGE -> {
                // With no stored switcher URL the method returns here and no screen opens.
                val languageUrl = AppSettings.getInstance().preferences.getString("MFLanguageSwitcherUrl",null)?:return
                var languageUrl2=languageUrl
                // When a language is selected it is added as a query parameter; for example a
                // stored URL ending in /switch with selection "de" becomes /switch?language=de,
                // and an existing query gets &language=de appended instead.
                AppSettings.getInstance().selectedLanguage?.let {
                    languageUrl2=Uri.parse(languageUrl).buildUpon()
                        .appendQueryParameter("language", it)
                        .build()
                        .toString()
                }
                val intent = Intent(this, ProfileWebViewActivity::class.java)
                intent.putExtra("web_url", languageUrl2)
                intent.putExtra("web_name",this.getString(R.string.str_language))
                this.startActivity(intent)
            }

            PreferenceType.STAFF_LOGIN -> {
                val intent1 = Intent(this, TrainerLoginActivity::class.java)
                // The trainer login screen receives a newly constructed Module, wrapped by
                // ParcelUtils, under the Module_PARCEL_KEY extra.
                val module = com.albelix.module.Module()
                val parcel = ParcelUtils.wrap(module)
                intent1.putExtra("Module_PARCEL_KEY", parcel)
                this.startActivity(intent1)
            }
            PreferenceType.DEVELOPER_SETTINGS -> {
                this.startActivity(Intent(this, DeveloperActivity::class.java))
            }

            else -> {

            }
        }
    }

    companion object {
        @JvmField
        val defaultIndex = 0

        /**
         * These Java-facing helpers return the activity's private lazy objects, so calling one
         * creates the object if it is not built yet; both factory helpers return the same
         * instance.
         */
        @JvmStatic
        fun createAppResources(activity: PreferencesActivity): AppResourcesProvider = activity.appResourcesProvider

        @JvmStatic
        fun createViewModelFactory(activity: PreferencesActivity): PreferencesViewModelFactory = activity.viewModelFactory

        @JvmStatic
        fun getViewModelFactory(activity: PreferencesActivity): PreferencesViewModelFactory = activity.viewModelFactory
    }
}
