/*
 * Rebuilds the app-wide list of linked-member bookings from a JSON array, recording each booking's
 * index in the array as its position.
 */
package app.bookings.ui

import app.club.AppSettings
import com.albelix.gsClass.familyAccess.LinkedMemberBooking
import java.util.ArrayList
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class LinkedMemberBookingStore {

    fun saveLinkedMembersBookings(list: JSONArray) {
        // The list is replaced before parsing, so entries from an earlier save never remain; a
        // JSONException stops the loop but keeps the bookings parsed so far.
        AppSettings.getInstance().items=ArrayList<LinkedMemberBooking>()
        try {
            for (i in 0 until list.length()) {
                // An element that is not a JSONObject throws ClassCastException, which the catch
                // does not handle.
                val jsonObject: JSONObject = list.get(i) as JSONObject
                val pt = LinkedMemberBooking(jsonObject)
                // Assign the position
                pt.setPos(i)
                AppSettings.getInstance().items.add(pt)
            }
        } catch (throwable: JSONException) {
            throwable.printStackTrace()
        }
    }

}
