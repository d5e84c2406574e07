/*
 * Looks for the entry in the response's "bookings" array whose bookingRef equals the field and
 * delivers it as a GSScheduleItem through onSuccess. If no entry matches or parsing fails, the
 * current error is passed to onFailure2.
 */
package app.booking3;

import android.util.Log;

import app.api3.ApiError;
import app.api3.Callback;
import com.albelix.gsClass.modal.GSScheduleItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BookingListRequest extends ApiRequest {
    /**
     * Must be set by the caller before execute; it is compared with each entry's "bookingRef".
     */
    public int bookingRef;

    public BookingListRequest(Callback callback) {
        super(callback);
    }

    @Override
    public final void notifyFailure(ApiError error) {
        if (callback != null) {
            callback.onFailure2(this, error);
        }
    }

    @Override
    public final void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);

        GSScheduleItem gsScheduleItem = null;
        try {
            JSONArray bookings = response.getJSONArray("bookings");
            int length = bookings.length();


            Log.d("onSuccessResponse 5", Integer.toString(bookingRef));

            // Every entry is scanned, so a later match replaces an earlier one. An entry that
            // throws, for example one missing bookingRef, is skipped.
            for (int i = 0; i < length; i++) {

                try {

                    JSONObject obj = bookings.getJSONObject(i);
                    int objBookingRef = obj.getInt("bookingRef");
                    Log.d("onSuccessResponse", Integer.toString(objBookingRef));



                    if(bookingRef == objBookingRef)
                    {
                        // Throws when "activity" is missing, so such an entry is skipped and
                        // leaves the previous result unchanged.
                        obj.getJSONObject("activity");
                        gsScheduleItem = new GSScheduleItem();
                        try {
                            gsScheduleItem.readFromBookingResponse(obj);
                        }
                        catch(Exception e)
                        {
                            Log.d("ERROR", e.toString());
                            // A failed parse clears the item so that a half-filled object is never
                            // delivered.
                            gsScheduleItem = null;
                        }
                    }


                }
                catch(Exception ex){}
            }

        } catch (JSONException e) {
            Log.d("ERROR",e.toString());
            e.printStackTrace();
        } catch(Exception ex){}

        if(gsScheduleItem!=null)
        {
            callback.onSuccess(this, gsScheduleItem);
        }
        else {
            // No code is set for the no-match case, so the error carries only what the base
            // handler recorded.
            notifyFailure(getError());
        }
    }
}
