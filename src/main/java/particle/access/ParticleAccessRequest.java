/*
 * Sends a serverless request for access to one particle, posted as JSON to a path built from
 * particleId, which must be set before the path is read. A success response is read for its
 * boolean "Success". If it is true, the listener's onSuccess is called. If it is false, the
 * request's own error object gets code 1010 and a duplicate or failure message, and is passed to
 * handleErrorResponse. That method maps a 404 to code 1008, fills in generic text where the error
 * has none, and calls the listener's onError.
 */
package particle.access;

import android.util.Log;

import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;

import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import app.api3.ApiError;

import org.json.JSONException;
import org.json.JSONObject;

public final class ParticleAccessRequest extends ServerlessRequest {

    /**
     * This value is inserted into the request path as is; if it is left null, the path contains
     * the text "null".
     */
    public String particleId;
    /**
     * Compared case-insensitively with the response's "message" to tell a duplicate request apart
     * from other failures.
     */
    public String body;
    public JSONObject body2;
    public ParticleAccessRequest(ServerlessCallback callback) {
        super(callback);
    }

    /** Puts value into the body under key. */
    public final void putParam(String value, String key) {
        putBodyParam(value, key);
    }

    @Override
    public final void prepare(){
        putHeader("Content-Type", "application/json");

    }

    @Override
    public final String getPath() {

        // For a particleId of "abc", this yields "particles/abc/accessRequest".
        return "particles/"+this.particleId+"/accessRequest";
    }

    @Override
    public final void handleErrorResponse(ApiError error)
    {
        Log.d("============", "handleErrorResponse");
        ServerlessCallback listener = this.listener;

        if (listener != null)
        {
            // The status code is checked for null before the comparison because it is unboxed; a
            // 404 is recorded as code 1008 on this request's own error object.
            if(error.getHttpStatusCode()!=null && error.getHttpStatusCode()==404){
                getError().setCode(1008);
                getError().setError(App.instance.getString(R.string.error_particle_access_request_exist_title));
                getError().setDescription(App.instance.getString(R.string.error_particle_access_request_exist_description));
            }


            // A generic title and description are added only where the error has none, so text
            // already set on it is kept.
            if(!error.hasError()) {
                error.getCode();
                error.setError(App.instance.getString(R.string.error_generic_title));
            }
            if(!error.hasDescription()) {
                error.getCode();
                error.setDescription(App.instance.getString(R.string.error_generic_description));
            }
            // The listener gets both this request and the error.
            listener.onError(this, error);

        }
    }

    @Override
    public final void handleSuccessResponse(JSONObject jsonObject)
    {
        // The base class handles the response first; if it has no boolean "Success", the exception
        // is printed and no callback is made.
        super.handleSuccessResponse(jsonObject);
        boolean success = false;
        try {
            success = jsonObject.getBoolean("Success");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        ServerlessCallback listener = this.listener;

        try{
        if(success){
                // The request itself is passed as both the source and the result.
                listener.onSuccess(this, this);
        }else{
            //failure
            if(jsonObject.has("message") && jsonObject.getString("message")!=null && jsonObject.getString("message").equalsIgnoreCase(body)){
                getError().setCode(1010);
                getError().setError(App.instance.getString(R.string.error_particle_access_request_duplicate_title));
                getError().setDescription(App.instance.getString(R.string.error_particle_access_request_duplicate_description));
            }else{
                getError().setCode(1010);
                getError().setError(App.instance.getString(R.string.error_particle_access_request_failed_title));
                getError().setDescription(App.instance.getString(R.string.error_particle_access_request_failed_description));
            }
            if (listener != null)
            {
                if(getError().getCode()==0){
                    getError().setCode(1004);
                }
                // The failure goes through handleErrorResponse, so it gets the same defaults and
                // onError callback as a server error.
                handleErrorResponse(getError());
            }

        }





        }catch (JSONException e){
            // A JSONException from reading "message" is printed and ends handling without any
            // callback.
            e.printStackTrace();
        }
    }



}
