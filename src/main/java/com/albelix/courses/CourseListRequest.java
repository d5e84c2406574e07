/*
 * An authenticated API request for the course list that adds the app id to the common parameters.
 * On success it parses the response in three independent stages: share data, banners keyed by
 * slot, then course items. Only the course stage decides whether the callback's onSuccess runs or
 * a failure is reported. Failures from that stage, and from anything routed through notifyFailure,
 * go to the callback's onFailure2.
 */
package com.albelix.courses;

import com.albelix.myfitapplib.App;

import app.api3.AuthenticatedRequest;
import app.api3.ApiError;
import app.api3.Callback;

import app.club.AppSettings;

import java.io.IOException;
import java.util.ArrayList;

import share.ShareData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CourseListRequest extends AuthenticatedRequest {
    public ArrayList items = new ArrayList();
    public ShareData share;
    /**
     * Maps a slot index, written as a string, to its ModalItemAdapter. A later banner with the
     * same slot replaces the earlier one.
     */
    public JSONObject banners = new JSONObject();

    @Override
    public final void notifyFailure(ApiError apiError) {
    callback.onFailure2(this, apiError);
    }

    public CourseListRequest(Callback callback) {
        super(callback);
    }

    @Override
    public final void addCommonParams() {
        super.addCommonParams();
        putString2("appid", AppSettings.getAppId());
    }
    @Override
    public final void handleSuccessResponse(JSONObject dataJSON)  {

        JSONObject   banner;

        // A JSONException here is swallowed. It leaves share null, and parsing carries on with the
        // banners.
        try {
         share = new ShareData (dataJSON);
        }catch (JSONException e){}
        catch (IOException e){e.printStackTrace();}

        // A missing or malformed banners array is ignored silently. Banners stored before the
        // error stay in the map.
        try {
            JSONArray bannerArray = dataJSON.getJSONArray("banners");
            int     totalBanner=bannerArray.length();

            for(      int bannerIndex = 0; bannerIndex < totalBanner; ++bannerIndex) {

                banner = bannerArray.getJSONObject(bannerIndex);
                try {
                ModalItemAdapter modelBanner = new ModalItemAdapter(banner);

                // Positions are 1-based; position 0 maps to the last slot (6)
                int bannerIndex2 = modelBanner.position - 1;
                // Other positions pass through shifted by one, with no range limit. For example,
                // position 9 gives slot 8 and position -2 gives slot -3.
                if (bannerIndex2 == -1) {
                    bannerIndex2 = 6;
                }
                this.banners.put(String.valueOf(bannerIndex2), modelBanner);
                } catch (IOException e) {
                      e.printStackTrace();
                }
            }

        } catch (JSONException e) {}

        try {
            JSONArray courseList = dataJSON.getJSONArray("courseItemJSONDTOList");

            int totalCourse = courseList.length();
            for (int courseIndex = 0; courseIndex < totalCourse; ++courseIndex) {
                JSONObject course = courseList.getJSONObject(courseIndex);
                // A course whose parse throws JSONException is skipped, and the others are kept.
                try {
                    CourseItem byType = new CourseItem(course);
                    this.items.add(byType);
                } catch (JSONException itemException) {
                    itemException.printStackTrace();
                }
            }

            // The callback fires only after every course entry has been tried. When no callback
            // was given, the step is skipped without error.
            final Callback callback = this.callback;
            if (callback != null) {
                callback.onSuccess(this, this);
            }

        } catch (JSONException parseException) {
            // This is reached when courseItemJSONDTOList is missing or one of its entries is not
            // an object. Items added before the failure stay in the list, but no success is sent.
            ApiError error = this.getError();
            error.setCode(1004);
            error.setError(App.instance.getString(R.string.api_login_error_title));
            error.setDescription(App.instance.getString(R.string.api_error_desc_default));
            this.notifyFailure(error);
        }


    }
}
