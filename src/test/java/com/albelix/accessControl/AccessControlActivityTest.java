package com.albelix.accessControl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.albelix.myfitapplib.R;
import com.albelix.utils.FlashMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Door access needs the deep link's profile and code: without them the screen says so and signs nobody in. */
@RunWith(RobolectricTestRunner.class)
public class AccessControlActivityTest {

    @Test
    public void withoutTheDeepLinksCodeTheScreenShowsTheError() {
        AccessControlActivity screen = Robolectric.buildActivity(AccessControlActivity.class).setup().get();

        FlashMessage flash = screen.findViewById(R.id.flash_message);
        assertEquals(screen.getString(R.string.error_access), flash.titleView.getText().toString());
        assertEquals(screen.getString(R.string.connect_subscription_pre_requisites), flash.subTitleView.getText().toString());
        assertEquals(View.GONE, screen.progressBar.getVisibility());
        assertNull(screen.userProfile);
    }
}
