/*
 * Lists LinkedMemberBooking rows, each showing a class name, a member name and a time. setData
 * replaces the list and redraws, and onBindViewHolder fetches the booking at a position and passes
 * it to bindVehicle. bindVehicle fills the three texts and attaches a BookingItemClickListener
 * that holds the holder, this adapter and the booking. The companion accessors expose the
 * ScanDialog and Activity given at construction.
 */
package app.bookings.ui

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.albelix.gsClass.familyAccess.LinkedMemberBooking
import com.albelix.myfitapplib.R
import java.util.ArrayList
import recycler.AdapterBase
import recycler.ViewHolderBase

class LinkedBookingAdapter(context: Context?, private val bottomFragment: ScanDialog) :
    AdapterBase() {
    /**
     * A context that is not an Activity throws ClassCastException when the adapter is built; a
     * null context stays null.
     */
    private val context: Activity? = context as Activity?
    inner class LinkedBookingViewHolder(view: View) : ViewHolderBase(view), View.OnClickListener {
        var className: TextView
        var name: TextView
        var time: TextView

        init {
            className = view.findViewById(R.id.className)
            name = view.findViewById(R.id.name)
            time = view.findViewById(R.id.time)
        }

        // A null booking leaves all three texts empty, but the row still gets a click listener
        // carrying null.
        fun bindVehicle(booking: LinkedMemberBooking?) {
            try {
                className.text = booking?.getClassName()
            } catch (_: NullPointerException) {
            }
            try {
                name.text = booking?.getName()
            } catch (_: java.lang.NullPointerException) {
            }
            try {
                time.text = booking?.getTimeToDisplay()
            } catch (_: java.lang.NullPointerException) {
            }
            // A new listener is attached on every bind, so a reused row's tap refers to the
            // booking just bound and not an earlier one.
            itemView.setOnClickListener(
                BookingItemClickListener(
                    this,
                    this@LinkedBookingAdapter,
                    booking
                )
            )
        }

        override fun onClick(v: View) {

        }
    }

    companion object {
        @JvmStatic
        fun getBottomFragment(adapter: LinkedBookingAdapter): ScanDialog {
            return adapter.bottomFragment
        }

        @JvmStatic
        fun getContext(adapter: LinkedBookingAdapter): Activity? {
            return adapter.context
        }
    }

    var rows: List<LinkedMemberBooking> = ArrayList()

    override fun getItemCount(): Int = try {
        rows.size
    } catch (_: NullPointerException) {
        0
    }

    /**
     * Ids are positions, so they change when rows shift.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Out-of-range positions give null rather than throwing.
     */
    fun getItem(position: Int): LinkedMemberBooking? = try {
        rows[position]
    } catch (_: Exception) {
        null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinkedBookingViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.linked_member_booking, parent, false)
        return LinkedBookingViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolderBase, position: Int) {
        // Other holder types throw ClassCastException.
        onBindViewHolder(holder as LinkedBookingViewHolder, position)
    }

    fun onBindViewHolder(holder: LinkedBookingViewHolder, position: Int) {
        holder.bindVehicle(getItem(position))
    }

    fun setData(rows: List<LinkedMemberBooking>) {
        // The list is stored without copying, and the whole list redraws.
        this.rows = rows
        notifyDataSetChanged()
    }
}
