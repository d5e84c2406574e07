/*
 * Checks MultiChoiceItemClickListener on a multiple-choice ListView. On a click it copies the
 * list's checked state at that position into AlertParams.checkedItems and calls
 * multiChoiceListener with the DialogController's dialog, the position and that state. The tests
 * call setItemChecked before each onItemClick, because the list view toggles the item before its
 * click listener runs. Without checkedItems, the listener is still called.
 */
package app.ui2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MultiChoiceItemClickListenerTest {

    @Test
    public void clickKeepsCheckedItemsInStepWithTheListAndTellsTheListener() {
        // A themed context is needed to build the list and its rows.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                android.R.style.Theme_DeviceDefault);
        AlertParams params = new AlertParams(context);
        // Item 0 starts checked both here and in the list below, so the two agree before any
        // click.
        params.checkedItems = new boolean[]{true, false, false};
        List<Object[]> heard = new ArrayList<>();
        params.multiChoiceListener = (dialog, which, isChecked) -> heard.add(new Object[]{dialog, which, isChecked});

        ListView list = new ListView(context);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_multiple_choice,
                new String[]{"Yoga", "Spin", "Swim"}));
        list.setItemChecked(0, true);
        // The dialog's methods do nothing; it only has to reach the listener so its identity can
        // be checked.
        DialogInterface dialog = new DialogInterface() {
            @Override
            public void cancel() {
            }

            @Override
            public void dismiss() {
            }
        };
        MultiChoiceItemClickListener listener = new MultiChoiceItemClickListener(params, list, new DialogController(dialog));

        // The list view has toggled the item before the click listener runs.
        list.setItemChecked(2, true);
        // The view argument is null, since only the list and the position are used.
        listener.onItemClick(list, null, 2, 2L);
        list.setItemChecked(0, false);
        listener.onItemClick(list, null, 0, 0L);

        // Item 1 was never clicked and keeps its false; items 2 and 0 follow the list's state.
        assertArrayEquals(new boolean[]{false, false, true}, params.checkedItems);
        assertEquals(2, heard.size());
        assertSame(dialog, heard.get(0)[0]);
        assertEquals(2, heard.get(0)[1]);
        assertEquals(true, heard.get(0)[2]);
        assertEquals(0, heard.get(1)[1]);
        assertEquals(false, heard.get(1)[2]);
    }

    @Test
    public void withoutCheckedItemsOnlyTheListenerHears() {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                android.R.style.Theme_DeviceDefault);
        AlertParams params = new AlertParams(context);
        List<Boolean> heard = new ArrayList<>();
        params.multiChoiceListener = (dialog, which, isChecked) -> heard.add(isChecked);
        ListView list = new ListView(context);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_multiple_choice,
                new String[]{"Yoga"}));
        list.setItemChecked(0, true);
        // checkedItems is left unset and the controller holds no dialog, yet the click still
        // reaches the listener with the state true.
        new MultiChoiceItemClickListener(params, list, new DialogController(null)).onItemClick(list, null, 0, 0L);
        assertEquals(1, heard.size());
        assertEquals(true, heard.get(0));
    }
}
