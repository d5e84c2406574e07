/*
 * Serves several unrelated jobs chosen by mode, with the generic fields value, first, second,
 * third and fourth holding each job's state. In swipe mode (mode 1, built by ScheduleAdapter) it
 * tracks bound SwipeLayouts and the open row. The activity constructor (mode 3) keeps an activity,
 * a method channel handler and a delegate, and applies system bar styles. buildMonths splits a day
 * range into month nodes for a day picker, and buildSelection assembles a Registration. addPoint
 * keeps two parallel sorted arrays that toString prints in mode 4; each method casts the fields to
 * its own job's types, so they must be set up for that job.
 */
package app.schedule;

import com.albelix.myfitapplib.R;
import app.api.callback.MethodChannelHandler;
import app.api.callback.PlatformHandler;
import app.dispatch3.RegisterCall;
import app.timeslot.DayAdapter;
import app.timeslot.TimeNode;

import registration.CallbackHolder;
import registration.CallbackKey;
import registration.Registration;


import checks.Checks;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

import com.albelix.schedule.SwipeClickListener;
import com.albelix.schedule.SwipeListener;
import com.albelix.schedule.SwipeTag;
import com.albelix.swipe.SwipeLayout;

import features.Capability;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.TimeZone;

import modes.SwipeMode;

import binding.AchievementLayoutBinding;

import platform.PlatformDelegate;

import androidx.core.view.WindowInsetsControllerCompat;

import theme.BarStyle;

public final class ScheduleHelper implements DayAdapter {
    // The fields below hold different data depending on which feature an instance serves.
    public final int mode;
    public int value;
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;

    /**
     * Installs a PlatformHandler wrapping this helper as the handler's platformHandler. It keeps
     * the activity, the handler and the delegate in first, second and third.
     */
    public ScheduleHelper(Activity activity, MethodChannelHandler methodChannelHandler, PlatformDelegate delegate) {
        mode = 3;
        PlatformHandler b = new PlatformHandler(7, this);
        first = activity;
        second = methodChannelHandler;
        methodChannelHandler.platformHandler = b;
        third = delegate;
        // layout-stable and layout-fullscreen system UI flags
        value = 1280;
    }

    @Override
    public String toString() {
        switch (mode) {
            case 4:
                // Mode 4 prints the positions array and the periods array that addPoint maintains.
                return "pos =" + Arrays.toString((double[]) second) + " period=" + Arrays.toString((float[]) first);
            default:
                return super.toString();
        }
    }

    /** The number of days buildMonths walked (held in value). */
    @Override
    public int getDayCount() {
        return value;
    }

    // Splits the days from the start calendar up to the given time (seconds) into month nodes.
    public void buildMonths(Long f) {
        // Expects second to hold the time zone and third the start GregorianCalendar. f is in
        // seconds and is unboxed, so it must not be null; the end time is kept in fourth.
        fourth = f;
        Calendar calendarNow = new GregorianCalendar();
        calendarNow.setTimeZone((TimeZone) second);
        calendarNow.setTimeInMillis(f * 1000L);
        Calendar calendarStart = (GregorianCalendar) third;
        // The walk advances a clone, so the start calendar in third is left unchanged.
        Calendar calendarBase = (Calendar) calendarStart.clone();
        first = new ArrayList<>();
        value = 0;

        int currentMonthInt = calendarStart.get(Calendar.MONTH);

        TimeNode currentNode = new TimeNode();
        TimeNode previousMonth = null;
        Calendar dayCalendar = calendarStart;

        int totalDays = 0;

        // At most 300 days are walked. If the end lies further on, the loop ends without closing
        // the month it is in, so that month gets no node.
        for (int i = 0; i < 300; i++) {

            // True once the walked day lies after the end time; it closes the current month node
            // and then stops the walk.
            boolean isPast = calendarBase.getTimeInMillis() > calendarNow.getTimeInMillis();

            if (calendarBase.get(Calendar.MONTH) != currentMonthInt || isPast) {

                // Example: starting on the 20th of a 31-day month gives the first node 31 - 20 + 1
                // = 12 days. Each later node, the last included, counts the full length of its
                // month, read from dayCalendar, the last day before the change.
                if (previousMonth == null) {
                    currentNode.count = (dayCalendar.getActualMaximum(Calendar.DAY_OF_MONTH) - calendarStart.get(Calendar.DAY_OF_MONTH)) + 1;
                } else {
                    currentNode.count = dayCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                }

                // index is the running total of the earlier months: nodes of 12 and 30 days
                // get offsets 0 and 12.
                currentNode.index = totalDays;

                totalDays += currentNode.count;

                // The earlier node's previous field points to this newer node, and this node's
                // next field points back to the earlier one.
                if (previousMonth != null) {
                    previousMonth.previous = currentNode;
                    currentNode.next = previousMonth;
                }

                currentMonthInt = calendarBase.get(Calendar.MONTH);
                // The label comes from dayCalendar, the closed month's last walked day, since
                // calendarBase has already moved into the next month.
                currentNode.text = dayCalendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault());

                ((ArrayList) first).add(currentNode);
                TimeNode newTimeNode = new TimeNode();
                previousMonth = currentNode;
                currentNode = newTimeNode;

            }

            if (isPast) {
                break;
            }

            // value counts the days walked up to the end, which getDayCount reports.
            value++;
            dayCalendar = (Calendar) calendarBase.clone();
            // Setting day-of-month one past its maximum rolls into the next month, because
            // GregorianCalendar is lenient by default.
            calendarBase.set(Calendar.DAY_OF_MONTH, calendarBase.get(Calendar.DAY_OF_MONTH) + 1);

        }

    }

    /**
     * In multiple mode the set in second is emptied; otherwise the single open position goes back
     * to -1. Either way, every SwipeLayout collected by bindSwipe is closed.
     */
    public void clearSelection() {
        if (first == SwipeMode.Multiple) {
            ((HashSet) second).clear();
        } else {
            value = -1;
        }

        for (SwipeLayout sl : (HashSet<SwipeLayout>) third) {
            sl.close(true, true);
        }
    }

    /** After rows were removed: the selection no longer matches the rows, so it is cleared. */
    public void onDataChanged() {
        clearSelection();
    }

    /**
     * first and second must hold the register and unregister functions, and third the
     * CallbackHolder, whose key must also be set. fourth supplies the capabilities and value is
     * passed along. The result chains the RegisterCall with a Registration keyed on the holder's
     * key.
     */
    public Registration buildSelection() {
        Checks.require("Must set register function", first != null);
        Checks.require("Must set unregister function", second != null);
        Checks.require("Must set holder", third != null);

        CallbackKey p2 = ((CallbackHolder) third).key;

        Checks.requireNonNull(p2, "Key must not be null");
        RegisterCall l = new RegisterCall(this, (CallbackHolder) third, (Capability[]) fourth, value);
        Registration d = new Registration(l, new Registration(this, p2));
        return d;
    }

    /** The row binding of a club or location list: the swipe row binding of bindSwipe. */
    public void bind(int position, View view) {
        bindSwipe(position, view);
    }

    /** Same row binding as bind, under the name the location list uses. */
    public void manageSelectionMode(int position, View view) {
        bindSwipe(position, view);
    }

    /**
     * With an adapter in fourth, the swipe view is found by id swipe. Without it the id is -1,
     * which findViewById never matches, so the exception below is thrown.
     */
    public void bindSwipe(int position, View target) {
        int id;
        if (fourth != null) {
            id = R.id.swipe;
        } else {
            id = -1;
        }

        SwipeClickListener onClick = new SwipeClickListener(this, position);
        SwipeLayout swipe = (SwipeLayout) target.findViewById(id);
        if (swipe == null) {
            throw new IllegalStateException("can not find SwipeLayout in target view");
        }

        // The SwipeLayout's tag under that id marks whether listeners were already attached.
        // Without this check, each rebind of a recycled row would add another listener pair.
        if (swipe.getTag(id) == null) {

            SwipeListener swi = new SwipeListener(this, position);
            swipe.swipeListeners.add(swi);
            if (swipe.clickListeners == null) {
                swipe.clickListeners = new ArrayList<>();
            }
            swipe.clickListeners.add(onClick);
            SwipeTag tagObj = new SwipeTag();
            tagObj.swipeListener = swi;
            tagObj.clickListener = onClick;
            // Recording the layout in third lets clearSelection close it later.
            swipe.setTag(id, tagObj);
            ((HashSet) third).add(swipe);
            return;
        }

        // Rebind: the same listener objects now report the new position.
        SwipeTag tagObj = (SwipeTag) swipe.getTag(id);
        tagObj.swipeListener.position = position;
        tagObj.clickListener.position = position;
    }

    /**
     * Reads the activity from first. Each setting in params is optional: a null leaves that part
     * of the bars unchanged, and each call runs only on API levels that offer it.
     */
    public void applyWindowStyle(AchievementLayoutBinding params) {
        Window window = ((Activity) first).getWindow();
        View decorView = window.getDecorView();
        WindowInsetsControllerCompat u = new WindowInsetsControllerCompat(window, decorView);
        int sdk = Build.VERSION.SDK_INT;
        if (sdk < 30) {
            window.addFlags(Integer.MIN_VALUE);
            window.clearFlags(201326592);
        }

        BarStyle statusStyle = (BarStyle) params.statusBarStyle;
        if (statusStyle != null) {
            switch (statusStyle) {
                case DARK:
                    u.setAppearanceLightStatusBars(true);
                    break;
                case LIGHT:
                    u.setAppearanceLightStatusBars(false);
                    break;
                default:
                    break;
            }
        }

        Integer statusColor = (Integer) params.statusBarColor;
        if (statusColor != null) {
            window.setStatusBarColor(statusColor);
        }

        Boolean statusContrast = (Boolean) params.statusBarContrastEnforced;
        if (statusContrast != null && sdk >= 29) {
            window.setStatusBarContrastEnforced(statusContrast);
        }

        if (sdk >= 26) {
            BarStyle navigationStyle = (BarStyle) params.navigationBarStyle;
            if (navigationStyle != null) {
                switch (navigationStyle) {
                    case DARK:
                        u.setAppearanceLightNavigationBars(true);
                        break;
                    case LIGHT:
                        u.setAppearanceLightNavigationBars(false);
                        break;
                    default:
                        break;
                }
            }

            Integer navigationColor = (Integer) params.navigationBarColor;
            if (navigationColor != null) {
                window.setNavigationBarColor(navigationColor);
            }
        }

        Integer dividerColor = (Integer) params.navigationBarDividerColor;
        if (dividerColor != null && sdk >= 28) {
            window.setNavigationBarDividerColor(dividerColor);
        }

        Boolean navigationContrast = (Boolean) params.navigationBarContrastEnforced;
        if (navigationContrast != null && sdk >= 29) {
            window.setNavigationBarContrastEnforced(navigationContrast);
        }

        // Stored so that reapplySystemUi can apply the same style again.
        fourth = params;
    }

    /**
     * Applies the bar colours and icon brightness the embedded screen asked for (see
     * applyWindowStyle); a dark icon brightness asks for dark icons on a light bar.
     */
    public void setSystemBarStyle(style.SystemBarConfig config) {
        AchievementLayoutBinding params = new AchievementLayoutBinding();
        params.statusBarStyle = barStyleOf(config.statusBarIconBrightness);
        params.statusBarColor = config.statusBarColor;
        params.statusBarContrastEnforced = config.systemStatusBarContrastEnforced;
        params.navigationBarStyle = barStyleOf(config.systemNavigationBarIconBrightness);
        params.navigationBarColor = config.systemNavigationBarColor;
        params.navigationBarDividerColor = config.systemNavigationBarDividerColor;
        params.navigationBarContrastEnforced = config.systemNavigationBarContrastEnforced;
        applyWindowStyle(params);
    }

    /**
     * A null brightness stays null, so applyWindowStyle leaves that bar alone; any value other
     * than DARK maps to LIGHT.
     */
    private static BarStyle barStyleOf(platformchannel.Brightness brightness) {
        if (brightness == null) {
            return null;
        }
        return brightness == platformchannel.Brightness.DARK ? BarStyle.DARK : BarStyle.LIGHT;
    }

    /**
     * Sets the flags kept in value first, then reapplies the style stored by applyWindowStyle, if
     * any, so the style is applied after the flag write.
     */
    public void reapplySystemUi() {
        ((Activity) first).getWindow().getDecorView().setSystemUiVisibility(value);
        AchievementLayoutBinding params = (AchievementLayoutBinding) fourth;
        if (params != null) {
            this.applyWindowStyle(params);
        }

    }


    public ScheduleHelper(int i) {
        this.mode = i;
    }


    /**
     * Mode 4: second holds sorted positions and first the periods at the same indexes; both grow
     * by one and the new pair goes where binarySearch places ab. Example: positions {1.0, 3.0} and
     * ab 2.0 make the search return -2, so index is 1; the copied array {1.0, 3.0, 0.0} shifts to
     * {1.0, 3.0, 3.0} and then becomes {1.0, 2.0, 3.0}. An equal position is inserted at the
     * matching index found, ahead of that entry.
     */
    public void addPoint(final double ab, final float ac) {


        int newSize = ((float[]) first).length + 1;

        int index = Arrays.binarySearch((double[]) second, ab);
        if (index < 0) {
            index = -index - 1;
        }

        second = Arrays.copyOf((double[]) second, newSize);

        first = Arrays.copyOf((float[]) first, newSize);

        // third is replaced by a zero-filled array of the new size.
        third = new double[newSize];

        double[] positions = (double[]) second;
        // Shifts the tail right by one slot; the copy already has the extra slot, so newSize -
        // index - 1 elements move.
        System.arraycopy(positions, index, positions, index + 1, newSize - index - 1);
        float[] periods = (float[]) first;
        System.arraycopy(periods, index, periods, index + 1, newSize - index - 1);
        ((double[]) second)[index] = ab;
        ((float[]) first)[index] = ac;
    }

}
