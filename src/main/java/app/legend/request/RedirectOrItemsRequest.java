/*
 * One request class handles two response shapes, chosen by mode. Mode 0 reads a redirectUrl string
 * into payload. Any other mode appends a LegendReservationItem for each entry of the data array to
 * the list held in payload. Failure reporting is the same for every mode, and addCommonParams adds
 * nothing for any mode. The mode is fixed at construction and decides what type payload must have
 * when the response arrives.
 */
package app.legend.request;

import com.albelix.myfitapplib.R;
import app.api3.ApiError;
import app.api3.Callback;
import com.albelix.legend.modal.LegendReservationItem;
import com.albelix.myfitapplib.App;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RedirectOrItemsRequest extends LegendRequest<Serializable> {
   /**
    * Holds a String after a mode 0 response; for other modes it must already hold an ArrayList
    * before the response is handled, since the items are appended to it.
    */
   public Serializable payload;
   public final int mode;
   private final void resetState() {
   }

   private final void clearState() {
   }

   public RedirectOrItemsRequest(String baseUrl, Callback callback, int mode) {
      super(baseUrl, callback);
      this.mode = mode;
   }

   @Override
   public final void addCommonParams() {
      switch (this.mode) {
         case 0:
         case 1:
         default:
      }
   }

   @Override
   public final void notifyFailure(ApiError error) {
      switch (this.mode) {
         case 0: {
            Callback callback = this.callback;
            if (callback != null) {
               callback.onFailure2(this, error);
            }

            return;
         }
         default: {
            Callback callback = this.callback;
            if (callback != null) {
               callback.onFailure2(this, error);
            }

            return;
         }
      }

   }

   @Override
   public final void handleSuccessResponse(JSONObject jsonBody) {
      switch (this.mode) {
         case 0: {
            super.handleSuccessResponse(jsonBody);
            // A non-zero code here comes from an ERROR_RESPONSE handled by the base class.
            if (this.getError().getCode() != 0) {
               this.notifyFailure(this.getError());
               return;
            }

            // A missing redirectUrl is only logged, so onSuccess can still be called with a null
            // payload.
            try {
               this.payload = jsonBody.getString("redirectUrl");
            } catch (JSONException e) {
               e.printStackTrace();
            } catch (NullPointerException e) {
               e.printStackTrace();
            }

            Callback callback = this.callback;
            if (callback != null) {
               callback.onSuccess(this, (String) this.payload);
            }

            return;
         }
         default: {
            ArrayList items = (ArrayList) this.payload;
            // Unlike mode 0, this path does not check the error code recorded by the base class;
            // only an empty list turns into a failure.
            super.handleSuccessResponse(jsonBody);

            try {
               JSONArray groups = jsonBody.getJSONArray("data");
               int i = 0;

               for(int length = groups.length(); i < length; ++i) {
                  JSONObject jo = groups.getJSONObject(i);
                  LegendReservationItem item = new LegendReservationItem(jo);
                  items.add(item);
               }
            } catch (JSONException e) {
               e.printStackTrace();
            } catch (NullPointerException e) {
               e.printStackTrace();
            }

            // An empty result is reported as a failure.
            if (items.size() == 0) {
               // Whether the data array was missing or simply empty, the caller gets code 1005
               // with this request's own title and description.
               this.getError().setCode(1005);
               this.getError().setError(App.instance.getString(R.string.redirect_or_items_request_text_2));
               this.getError().setDescription(App.instance.getString(R.string.redirect_or_items_request_text));
               this.notifyFailure(this.getError());
            } else {
               Callback callback = this.callback;
               if (callback != null) {
                  callback.onSuccess(this, items);
               }
            }

            return;
         }
      }

   }
}
