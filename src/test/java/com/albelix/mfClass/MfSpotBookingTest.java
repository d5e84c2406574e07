package com.albelix.mfClass;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.albelix.myfitapplib.App;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Spot booking: a booking answer with a spot matrix opens the spot screen under the answer's title. */
@RunWith(RobolectricTestRunner.class)
public class MfSpotBookingTest {

    @Test
    public void theSpotScreenShowsTheBookingAnswersTitle() throws Exception {
        // The intent the class detail builds from a booking answer that carries a "matrix".
        JSONObject answer = new JSONObject().put("title", "Pick your bike")
                .put("matrix", new JSONArray().put(new JSONArray().put("b-1").put("b-2")));
        Intent intent = new Intent(App.instance, SpotBookingActivity.class);
        intent.putExtra("spotData", answer.toString());
        intent.putExtra("IS_M_MODAL", true);
        SpotBookingActivity spot = Robolectric.buildActivity(SpotBookingActivity.class, intent).setup().get();
        assertEquals("Pick your bike", String.valueOf(spot.getSupportActionBar().getTitle()));
    }
}
