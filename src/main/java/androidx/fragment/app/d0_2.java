package androidx.fragment.app;

import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

/**
 * The fragment pager adapter under the short names the app's files use: c() the page count,
 * d() the position answer for every page, e the page title, j the primary page, l builds the
 * fragment of a page.
 */
public abstract class d0_2 extends FragmentStatePagerAdapter {

    public d0_2(FragmentManager fragmentManager, int behavior) {
        super(fragmentManager, behavior);
    }

    public abstract int c();

    public abstract Fragment l(int position);

    public int d() {
        return POSITION_UNCHANGED;
    }

    public CharSequence e(int position) {
        return super.getPageTitle(position);
    }

    public void j(ViewPager container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public final int getCount() {
        return c();
    }

    @Override
    public final Fragment getItem(int position) {
        return l(position);
    }

    @Override
    public final int getItemPosition(Object object) {
        return d();
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return e(position);
    }

    @Override
    public final void setPrimaryItem(ViewGroup container, int position, Object object) {
        j((ViewPager) container, position, object);
    }
}
