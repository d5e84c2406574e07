/*
 * Supplies one SlotPickerFragment page for each entry in the activity's days list. Each page gets
 * the module and schedule item as parcelable arguments, plus that day's ModalData when one exists.
 * The fragment currently shown is kept in primaryFragment.
 */
package app.callbacks;

import app.parcel.ParcelUtils;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.albelix.legend.LegendSlotPickerActivity;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.legend.modal.ModalData;
import com.albelix.module.LegendModule;

public final class SlotPagerAdapter extends androidx.fragment.app.StatePagerAdapter {
    public SlotPickerFragment primaryFragment;
    public final LegendSlotPickerActivity activity;

    public SlotPagerAdapter(LegendSlotPickerActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager, 0);
        this.activity = activity;
    }

    @Override
    public final int pageCount() {
        return activity.days.size();
    }

    @Override
    public final int itemPosition() {
        // -2 is ViewPager's POSITION_NONE, so after a data change every page is treated as removed
        // and rebuilt.
        return -2;
    }

    @Override
    public final void setPrimaryPage(ViewPager container, int position, Object object) {
        if (primaryFragment != object) {
            primaryFragment = (SlotPickerFragment)object;
        }
        super.setPrimaryPage(container, position, object);
    }

    @Override
    public final Fragment createPage(int position) {
        SlotPickerFragment fragment = new SlotPickerFragment();
        Bundle args = new Bundle();
        args.putParcelable("Module_PARCEL_KEY", ParcelUtils.wrap(LegendModule.class, (LegendModule)activity.getModule()));
        args.putParcelable("LegendScheduleItem.PARCEL_KEY", ParcelUtils.wrap(LegendScheduleItem.class, activity.item));
        fragment.putArguments(args);
        // A null days list or a position past its end leaves the fragment without a booking model,
        // and collectItems is then not called.
        if (activity.days != null && activity.days.size() > position) {
            fragment.bookingModel = (ModalData)activity.days.get(position);
            fragment.collectItems();
        }
        return fragment;
    }

}
