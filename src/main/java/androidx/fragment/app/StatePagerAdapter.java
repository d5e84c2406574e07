package androidx.fragment.app;

import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

/**
 * The fragment pager adapter as the app's files use it: pageCount() the page count,
 * itemPosition() the position answer for every page, pageTitle the page title, setPrimaryPage the
 * primary page, createPage builds the fragment of a page.
 */
public abstract class StatePagerAdapter extends FragmentStatePagerAdapter {

    public StatePagerAdapter(FragmentManager fragmentManager, int behavior) {
        super(fragmentManager, behavior);
    }

    public abstract int pageCount();

    public abstract Fragment createPage(int position);

    public int itemPosition() {
        return POSITION_UNCHANGED;
    }

    public CharSequence pageTitle(int position) {
        return super.getPageTitle(position);
    }

    public void setPrimaryPage(ViewPager container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public final int getCount() {
        return pageCount();
    }

    @Override
    public final Fragment getItem(int position) {
        return createPage(position);
    }

    @Override
    public final int getItemPosition(Object object) {
        return itemPosition();
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return pageTitle(position);
    }

    @Override
    public final void setPrimaryItem(ViewGroup container, int position, Object object) {
        setPrimaryPage((ViewPager) container, position, object);
    }
}
