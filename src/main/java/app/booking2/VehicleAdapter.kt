/*
 * Shows a list of FamilyMember rows, each with a colored initials badge, a name and a selected
 * mark. setData swaps in a new list and redraws everything, and onCreateViewHolder inflates each
 * row. onBindViewHolder then looks up the member by position, sets whether the row can be clicked,
 * and hands the member to bindVehicle to fill the row. A tap on a row reaches the listener set
 * through setOnItemClickListener, with the row's adapter position. Holders are reused, so each
 * bind sets clickability, the selected mark and the name color again.
 */
package app.booking2

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import colors.ColorTools
import com.albelix.myfitapplib.R
import com.albelix.gsClass.modal.FamilyMember
import com.albelix.utils.AppUtils
import recycler.AdapterBase
import recycler.ViewHolderBase

class VehicleAdapter(context:Context?, private val bottomFragment:LinkedMemberDialog): AdapterBase() {
    private var listener: OnItemClickListener? = null
    private val context: Activity? = context as Activity?
    var rows:List<FamilyMember> = ArrayList()
    inner class VehicleViewHolder(view: View): ViewHolderBase(view), View.OnClickListener {
        var iconText: TextView
        var name: TextView
        var iconSelected: ImageView
        // Kept so that each bind can recolor the badge's own drawable in place; the cast below
        // needs the iconText background in the layout to be a GradientDrawable.
        var roundedBackground: GradientDrawable
        // Captured when the holder is created, before any dimming, so an unblocked row can get
        // back its normal name color after the holder has shown a blocked member.
        private var defaultNameColors: ColorStateList
        init {
            iconText = view.findViewById(R.id.iconText)
            name = view.findViewById(R.id.name)
            iconSelected = view.findViewById(R.id.iconSelected)
            roundedBackground = iconText.background as GradientDrawable
            defaultNameColors = name.textColors
            view.setOnClickListener {
                // While no listener is set, taps do nothing.
                listener?.onItemClick(adapterPosition)
            }
        }
        // A null member makes every safe call give null, so the badge and the name get null text.
        // The catches skip only the block that threw, so a failure in the badge still lets the
        // name be set.
        fun bindVehicle(member: FamilyMember?) {
            try {
                iconText.text = AppUtils.initialsOf(member?.getDisplayName())
                val colorInt = AppUtils.getMemberColor(member?.id)
                roundedBackground.setColor(colorInt)
                iconText.background = roundedBackground
            } catch (_: NullPointerException) {
            }
            try {
                name.text = member?.getDisplayName()
            } catch (_: NullPointerException) {
            }
            // A resolved value that is false or null hides the mark with GONE, so it takes no
            // space.
            if (member?.resolved == true) {
                iconSelected.visibility = View.VISIBLE
            } else {
                iconSelected.visibility = View.GONE
            }
            // If this linked member is blocked from linked bookings -> dim their name and icon
            if (member?.blockLinkedBookings == true) {
                // An alpha of 76 out of 255 is about 30% opaque black.
                val dim = ColorTools.withAlpha(Color.BLACK, 76)
                name.setTextColor(dim)
                // This overwrites the per-member color set above, so a blocked row always shows
                // the grey badge.
                roundedBackground.setColor(dim)
                iconText.background = roundedBackground
            } else {
                name.setTextColor(defaultNameColors)
            }
        }
        override fun onClick(v: View) {

        }
    }
    override fun getItemCount(): Int = try {
        rows.size
    } catch (_: NullPointerException) {
        0
    }
    /**
     * The id is just the position, so ids move with the rows whenever the list changes order.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
    /**
     * A position outside the list gives null, for example 5 in a three-row list, and that row then
     * binds as empty.
     */
    fun getItem(position: Int): FamilyMember? = try {
        rows[position]
    } catch (_: Exception) {
        null
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VehicleViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.linked_acc_user, parent, false)
        return VehicleViewHolder(view)
    }
    override fun onBindViewHolder(holder: ViewHolderBase, position: Int) {
        // Any holder that is not a VehicleViewHolder throws ClassCastException here.
        onBindViewHolder(holder as VehicleViewHolder, position)
    }
    fun onBindViewHolder(holder: VehicleViewHolder, position: Int) {
        val view = holder.itemView
        val getItem = getItem(position)
        // A missing member counts as not blocked, so its row stays clickable.
        val blocked = getItem?.blockLinkedBookings == true
        if (blocked) {
            // Block only this row; keep others selectable/clickable
            view.isClickable = false
            view.isFocusable = false
        } else {
            // Ensure normal rows are always clickable (reset reused view state)
            view.isClickable = true
            view.isFocusable = true
        }

        // Bind text + colors (bindVehicle dims name/icon if blocked)
        holder.bindVehicle(getItem)
    }
    fun setData(rows: List<FamilyMember>) {
        // Keeps the caller's list reference, so the caller's list backs the rows that are shown.
        this.rows = rows
        notifyDataSetChanged()
    }
    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    companion object {
        /** The listener set through setOnItemClickListener, null while none is. */
        @JvmStatic
        fun getListener(adapter: VehicleAdapter): OnItemClickListener? = adapter.listener
    }
}
