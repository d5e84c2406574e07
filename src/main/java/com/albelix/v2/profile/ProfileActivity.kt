/*
 * Shows the profile screen: a header with the current user's identity, a list of profile rows from
 * the view model, and the bottom navigation bar. bindProfileViews reads two stored JSON records
 * for the current account. Fields from the web user info take priority, and the master identity
 * fills in only when that record is missing. When neither record is present, the header switches
 * to a login or get-started button. The header is bound in onCreate and again whenever the
 * accounts screen returns through the result launcher. Row taps go through onProfileItemClick,
 * where the version row also counts quick repeated taps to open a password dialog.
 */
package com.albelix.v2.profile

import adapters.ChildItemClickListener
import adapters.ProfileItemListener
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.albelix.accounts.AccountsActivity
import com.albelix.clubs.ClubListActivity
import com.albelix.home.HomeTile
import com.albelix.module.NativeAppModule
import com.albelix.myfitapplib.R
import com.albelix.module.ScreenModule
import com.albelix.utils.AppUtils
import com.albelix.utils.BaseActivity
import com.albelix.v2.preferences.PreferencesActivity
import com.albelix.views.CustomBottomNavigationBar
import databinding.ProfileBinding
import app.dispatch2.PasswordDialogFragment
import model.ChildItem
import model.PreferenceType
import org.json.JSONException
import org.json.JSONObject
import profilemodel.ProfileViewModel
import profilemodel.ProfileViewModelFactory
import app.club.AppSettings
import theme.ThemeManager
import app.ui.AlertDialogBuilder
import app.account.ui.MasterIdentity
import app.account.ui.UserProfile

class ProfileActivity : BaseActivity(), ProfileItemListener {

    private val profileViewModel: ProfileViewModel by viewModels { ProfileViewModelFactory(this) }
    private lateinit var binding: ProfileBinding
    lateinit var adapter: ChildItemClickListener
    /**
     * Stays null until onCreate registers it, so a launchAccounts call before registration
     * silently does nothing.
     */
    private var accountsLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Tap-timing state for the version row; the password dialog opens once versionTapCount reaches
     * developerTapThreshold.
     */
    private var lastVersionTapTime: Long = 0
    private var versionTapCount: Int = 0
    private val developerTapThreshold = 4
    private var masterIdentityUser: MasterIdentity? = null
    lateinit var bottomNavigationBar: CustomBottomNavigationBar
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(ThemeManager.currentTheme())
        binding = ProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = ChildItemClickListener(this)
        binding.recyclerView.adapter = adapter
        profileViewModel.profileList.observe(this){
            adapter.itemList=it
            adapter.notifyDataSetChanged()
        }
        bottomNavigationBar = binding.bottomNavigation
        bottomNavigationBar.visibility=android.view.View.VISIBLE


        bottomNavigationBar.initWithActivity(this)
        // The tabs are rebuilt again in every onResume.
        bottomNavigationBar.buildTabs(3)
        bottomNavigationBar.setOnTabSelectedListener { position ->
            bottomNavigationBar.openTab(position)
        }
        bindProfileViews()

        // Result launchers must be registered before the activity reaches STARTED. The callback
        // ignores the result code and always rebinds the header.
        accountsLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { _ ->
            bindProfileViews()
        }

        binding.actionButton.setOnClickListener {
            launchAccounts()
        }
    }

    companion object {
        /** Opens the accounts screen from the profile screen. */
        @JvmStatic
        fun launchAccounts(activity: ProfileActivity) {
            activity.launchAccounts()
        }
    }

    private fun launchAccounts() {
        val intent = Intent(this, AccountsActivity::class.java)
        accountsLauncher?.launch(intent)
    }

    private fun bindProfileViews() {
        val initialsText: TextView = binding.initialsText
        val nameText: TextView = binding.nameText
        val accountIdText: TextView = binding.accountIdText
        val emailText: TextView = binding.emailText

        var userProfile: UserProfile? = null
        val accountId = AppSettings.getAccountId()

        // Parse SharedPreferences - USER PROFILE
        val userProfileString = AppSettings.getInstance()
            .preferences.getString(
                "SHARED_PREFERENCE_WEB_USER_INFO_$accountId", ""
            )
        // A missing flag defaults to true, so an account without it shows "Get Started" rather
        // than "Login".
        val loggedInFlag = AppSettings.getInstance().preferences
            .getBoolean(
                "SHARED_PREFERENCE_LOGGED_IN_STATUS_$accountId",
                true
            )
        // An empty string, which is the default for an absent key, skips parsing. optString turns
        // missing JSON keys into empty strings rather than null. Malformed JSON leaves userProfile
        // null, so the master identity is used.
        if (userProfileString!!.isNotEmpty()) {
            try {
                val json = JSONObject(userProfileString)
                userProfile = UserProfile().also {
                    it.accounts = ArrayList()
                    it.userName = json.optString("userName")
                    it.email = json.optString("email")
                    it.initials = json.optString("initials")
                    it.accountId = json.optString("externalId")
                }
            } catch (jsonException: JSONException) {
                jsonException.printStackTrace()
            }
        }

        // Parse SharedPreferences - MASTER IDENTITY
        masterIdentityUser = null
        val masterIdentityAccountId = AppSettings.getAccountId()
        // The master identity is read only when an account id exists. Any exception from parsing
        // or from the constructor leaves it null.
        if (masterIdentityAccountId != null) {
            val masterIdentityString = AppSettings.getInstance()
                .preferences.getString(
                    "SHARED_PREFERENCE_MASTER_IDENTITY_OBJECT_ACCOUNT_ID_$masterIdentityAccountId", ""
                )
            masterIdentityString?.let {
                if (it.isNotEmpty()) {
                    try {
                        masterIdentityUser = MasterIdentity(JSONObject(it))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        // Parsing Logic
        if (userProfile != null || masterIdentityUser != null) {
            // 1. Initials
            if(userProfile != null)
                // The web user info wins for every field; the master identity supplies initials,
                // primary and secondary only when no web user info was parsed.
                initialsText.text = userProfile.initials
            else
                initialsText.text = masterIdentityUser?.initials

            // 2. Name
            if(userProfile != null)
                nameText.text = userProfile.userName
            else
                nameText.text = masterIdentityUser?.primary

            // 3. Email
            if(userProfile != null)
                emailText.text = userProfile.email
            else
                emailText.text  = masterIdentityUser?.secondary

            // 4. Account ID
            var initials: String?
            if(userProfile != null) {
                // Only this branch writes accountIdText, so in the fallback case it keeps its
                // previous text.
                accountIdText.text = userProfile.accountId
                initials = userProfile.accountId
            } else {
                // In the fallback case the avatar color is seeded from secondary, the same value
                // shown as the email.
                initials = masterIdentityUser?.secondary
            }

            // The color is applied only when the initials view sits in a FrameLayout whose
            // background is a GradientDrawable; otherwise the background is left unchanged.
            val initialsParent = initialsText.parent
            val initialsContainer = initialsParent as? FrameLayout
            if (initials != null && initialsContainer != null) {
                val background = initialsContainer.background
                if (background is GradientDrawable) {
                    val userProfileColor = AppUtils.getUserProfileColor(initials)
                    background.setColor(userProfileColor)
                }
            }

            binding.loginLayout.visibility = android.view.View.GONE
            binding.profileInfoLayout.visibility = android.view.View.VISIBLE
        } else {
            // Both branches show the login layout and differ only in the button label; the button
            // opens the accounts screen either way.
            if (!loggedInFlag) {
                // Show Login button
                binding.actionButton.text = this.getString(R.string.login)
                binding.loginLayout.visibility = android.view.View.VISIBLE
                binding.profileInfoLayout.visibility = android.view.View.GONE
            } else {
                // Show Get Started button
                binding.actionButton.text = this.getString(R.string.get_started)
                binding.loginLayout.visibility = android.view.View.VISIBLE
                binding.profileInfoLayout.visibility = android.view.View.GONE
            }
        }
    }

    override fun onResume() {
        super.onResume()
        bottomNavigationBar.buildTabs(3)
    }

    override fun onProfileItemClick(item: ChildItem, position: Int) {
        when (item.type) {
            PreferenceType.LOCATIONS -> {
                startActivity(Intent(this, ClubListActivity::class.java))
            }

            PreferenceType.PREFERENCES -> {
                val intent = Intent(this, PreferencesActivity::class.java)
                startActivity(intent)
            }

            PreferenceType.ACCOUNT -> {
                var tile: HomeTile? = null
                // The "accounts" entry of the default club's bottom navigation config is turned
                // into a HomeTile. A missing config, a missing key or a constructor failure leaves
                // the tile null and falls through to launchAccounts.
                val selectedClubId = AppSettings.getInstance().defaultClubId.toString()
                var bottomNavigation =
                    AppSettings.getInstance().getBottomNavigation(selectedClubId)
                var accountJson: JSONObject? = null
                if (bottomNavigation != null) {
                    try {
                        accountJson = bottomNavigation.getJSONObject("accounts")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                if (accountJson != null) {
                    try {
                        tile = HomeTile(accountJson)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                val module = tile?.linkedModule

                if(module != null ){

                        // A ScreenModule is marked as not a tab root, with selected tab index 3,
                        // before it opens.
                        if (module is ScreenModule) {
                            module.setIsTabRoot(false)
                            module.setSelectedTabIndex(3)
                        }
                        val builder = AlertDialogBuilder(this)
                        if (module is NativeAppModule) {

                            // A NativeAppModule has its SSO extra parameters cleared before it
                            // opens.
                            module.ssoExtraParams.clear()
                        }
                        builder.openModule(module)
                        // Returning here keeps the accounts screen from also being launched.
                        return
                    }

                launchAccounts()
            }

            PreferenceType.VERSION -> {
                val currentTime = System.currentTimeMillis()

                //If tapped after 1 second, reset count
                if (currentTime - lastVersionTapTime > 1000) {
                    versionTapCount = 0
                }

                versionTapCount++
                lastVersionTapTime = currentTime

                if (versionTapCount == developerTapThreshold) {
                    // Both values are reset so that a fifth quick tap starts a new count instead
                    // of passing the threshold.
                    lastVersionTapTime = 0
                    versionTapCount = 0
                    val passwordDialogFragment = PasswordDialogFragment()
                    passwordDialogFragment.show(fragmentManager, "password")
                }
            }

            else -> {

            }
        }

    }
}
