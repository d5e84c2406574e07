/*
 * Base for screens showing one schedule item. It handles the result of the activity started with
 * request code 111: result code 4 closes this screen, and any other result adds a flash message to
 * the container view. The options menu is inflated only while hasSession() is false. Choosing the
 * bag item returns result code 7 to the caller and closes the screen.
 */
package app.booking;

import app.booking2.ScheduleBookingBase;
import app.api.base.CallbackAdapter;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.albelix.R;
import com.albelix.gsClass.modal.GSScheduleItem;
import com.albelix.utils.FlashMessage;

public abstract class ScheduleItemActivity extends ScheduleBookingBase {

    public GSScheduleItem scheduleItem;

    /** Loads the screen's slots again, as after a failed availability request. */
    public abstract void reloadData();

    /** Closes the screen, back to the one that opened it. */
    public final void goBack() {
        finish();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 111:{
                // Any other result, including a cancel, shows the message, so the layout needs a
                // ViewGroup with id container.
                if(resultCode  == 4){
                    goBack();
                }else{
                    FlashMessage msg = new FlashMessage(ScheduleItemActivity.this,null);
                    msg.setTitleText(getString(R.string.schedule_item_activity_title_text));
                    msg.setButtonText(getString(R.string.schedule_item_activity_button_text));
                    msg.setOnButtonClickListener(new CallbackAdapter(7,ScheduleItemActivity.this));
                    ((ViewGroup) findViewById(R.id.container)).addView(msg);
                    msg.show();
                }

            }
            default:break;
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        if(!hasSession()){
            inflater.inflate(R.menu.menu_schedule_item_activity,menu);

        }
        return true;
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared and inflated again on every prepare, so it follows changes to
        // hasSession() without stacking duplicate items.
        menu.clear();
        MenuInflater inflater = getMenuInflater();
        if(!hasSession()){
            inflater.inflate(R.menu.menu_schedule_item_activity,menu);

        }


        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case android.R.id.home:{
                // The screen finishes, and the home press is still passed on to the superclass.
                this.finish();
                return super.onOptionsItemSelected(item);
            }
            case R.id.goto_bag:{
                // Result code 7 tells the calling screen that the user chose the bag.
                setResult(7);
                this.finish();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }

    }
}
