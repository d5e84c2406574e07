/*
 * A themed four-tab bottom bar inflates its own layout, builds tinted tab buttons and reports tab
 * clicks by index. buildTabs rebuilds the buttons from the fixed icon and title arrays, then posts
 * a runnable that centres the selection line under the highlighted tab. A click only stores the
 * tab index from the view tag and passes it to the listener. openTab is a separate entry point
 * that starts a screen or shows a linked module for an index, and it needs initWithActivity to
 * have been called first.
 */
package com.albelix.views

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import app.club.AppSettings
import app.ui.AlertDialogBuilder
import com.albelix.R
import com.albelix.gsClass.modal.ThemeStyle
import com.albelix.home.HomeTile
import com.albelix.home.MainActivity
import com.albelix.module.NativeAppModule
import com.albelix.module.ScreenModule
import com.albelix.v2.profile.ProfileActivity
import font.FontManager
import org.json.JSONException
import org.json.JSONObject
import widget.TabButton

class CustomBottomNavigationBar : LinearLayout {

    /**
     * Stays null until initWithActivity runs, and openTab does nothing while it is null.
     */
    private var hostActivity: FragmentActivity? = null

    private lateinit var tabTitles: Array<String>
    private val buttons = mutableListOf<TabButton>()
    /**
     * buildTabs sets this from its argument, and each click overwrites it with the clicked tab's
     * tag.
     */
    var selectedIndex: Int = 0
    /**
     * Only buildTabs assigns this, so moveSelectionLine must not run before buildTabs.
     */
    lateinit var selectionLine: ImageView
    /**
     * The order matches tabTitles and openTab: 0 is home, 1 is the bookings tile and 3 is profile.
     * Index 2 has no case in openTab, so openTab(2) does nothing.
     */
    private val tabIcons = intArrayOf(
        R.drawable.ic_home,
        R.drawable.ic_calendar,
        R.drawable.ic_blog_link_icon,
        R.drawable.ic_tabbar_profile_icon
    )


    private var listener: OnTabSelectedListener? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_cust_bottom_bar, this, true)

        tabTitles = arrayOf(
            context.getString(R.string.home),
            context.getString(R.string.classes),
            context.getString(R.string.explorer_label),
            context.getString(R.string.profile)
        )
    }

    private fun getSafeActivity(): FragmentActivity? {
        // Returns null for a finishing or destroyed activity, so no Intent or dialog is started on
        // it.
        return hostActivity?.takeIf { !it.isFinishing && !it.isDestroyed }
    }

    fun openTab(position: Int) {
        val act = getSafeActivity() ?: return

        when (position) {
            0 -> {
                act.startActivity(Intent(act, MainActivity::class.java).apply {
                    // The two flags together clear the current task, so MainActivity becomes its
                    // new root.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                })
            }

            1 -> {
                // Bookings are read from the default club's bottom-navigation JSON. A missing
                // entry or a failed HomeTile parse leaves tile null, and then nothing is shown.
                val activeClubId = AppSettings.getInstance().defaultClubId.toString()
                val club = AppSettings.getInstance().getBottomNavigation(activeClubId)
                var tileData: JSONObject? = null
                try {
                    tileData = club?.getJSONObject("bookings")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                val tile = tileData?.let {
                    try {
                        HomeTile(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }

                if (tile != null && tile.getLinkedModule() != null) {
                    val module = tile.getLinkedModule()
                    // A screen module is marked as a tab root at index 1 before it is shown, and a
                    // native module has its SSO extras cleared first.
                    if (module is ScreenModule) {
                        module.isTabRoot = true
                        module.selectedTabIndex = position
                    }
                    val dialogBuilder = AlertDialogBuilder(act)
                    if (module is NativeAppModule) {
                        module.ssoExtraParams.clear()
                    }
                    dialogBuilder.show(module)
                }
            }

            3 -> {
                act.startActivity(Intent(act, ProfileActivity::class.java))
            }
        }
    }

    fun buildTabs(count: Int) {
        // The argument is the index to highlight, not a tab count. Any value outside 0..3 skips
        // positioning the line.
        selectedIndex = count

        val tabContainer: LinearLayout = findViewById(R.id.llNavVW)
        val parentView: LinearLayout = findViewById(R.id.homeTabBarLL)
        selectionLine = findViewById(R.id.selection_line)

        // Clearing both the container and the list keeps the indices in buttons equal to the tag
        // values after a rebuild.
        tabContainer.removeAllViews()
        buttons.clear()

        parentView.visibility = View.VISIBLE
        parentView.setBackgroundColor(ThemeStyle.mfStyle.themeColor)
        tabContainer.setBackgroundColor(ThemeStyle.mfStyle.themeColor)

        // Tint selection line
        selectionLine.drawable?.setTint(ThemeStyle.mfStyle.getThemeContrastColor())

        repeat(4) { i ->
            val tab = TabButton(context, null)

            // Set top icon
            context.getDrawable(tabIcons[i])?.apply {
                // Converts 25 dp to pixels, so a density of 3.0 gives 75 px. setBounds is required
                // because setCompoundDrawables draws using the drawable's own bounds.
                val px = (25 * resources.displayMetrics.density).toInt()
                setBounds(0, 0, px, px)
                setTint(ThemeStyle.mfStyle.getThemeContrastColor())
                tab.setCompoundDrawables(null, this, null, null) // Only top icon
            }

            tab.apply {
                text = tabTitles[i]
                typeface = FontManager.copy04MediumTypeface(context)
                transformationMethod = null
                setTextColor(ThemeStyle.mfStyle.getThemeContrastColor())
                setBackgroundColor(Color.TRANSPARENT)
                // TabClickListener reads this index back into selectedIndex.
                tag = i
                setPadding(0, 6, 0, 6)

                // Zero width with weight 1 splits the bar into four equal columns.
                layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                setOnClickListener(TabClickListener())
            }

            buttons.add(tab)
            tabContainer.addView(tab)
        }

        // The runnable is posted so the line is placed after layout, when the tab x and width
        // values have been measured.
        if (selectedIndex in buttons.indices) post(SelectionLineRunnable())
    }

    fun initWithActivity(activity: FragmentActivity) {
        hostActivity = activity
    }

    fun setOnTabSelectedListener(listener: OnTabSelectedListener) {
        this.listener = listener
    }

    private fun moveSelectionLine() {
        val selectedTab = buttons[selectedIndex]
        val x = selectedTab.x + selectedTab.width / 2f - selectionLine.width / 2f
        selectionLine.x = x
    }

    companion object {
        /** A click on a tab of the bar, as its tab listener takes it. */
        @JvmStatic
        fun onTabClick(bar: CustomBottomNavigationBar, view: View) {
            // The view must carry an Int tag, otherwise the cast in onClick throws.
            bar.TabClickListener().onClick(view)
        }
    }

    inner class TabClickListener : OnClickListener {
        override fun onClick(v: View) {
            // A click does not move the selection line or call openTab; the listener decides what
            // happens next.
            selectedIndex = v.tag as Int
            listener?.onTabSelected(selectedIndex)
        }
    }

    inner class SelectionLineRunnable : Runnable {
        override fun run() {
            moveSelectionLine()
        }
    }
}
