/*
 * Dialog for choosing tags, laid out as a full-width sheet pinned to the screen bottom.
 * viewCreated themes the title bar, wires the two buttons to TagListClickListener kinds 0 and 1
 * and, on first creation only, snapshots the current sections before adding the list fragment to
 * root_layout. config, shopModule and selectedSections must be set by the caller before the view
 * is created, since viewCreated reads them directly. selectedCount feeds the label in countText.
 */
package app.elrenix;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManagerWrapper;
import androidx.fragment.app.AppDialogFragment;

import app.tagfilter.TagFilter;

import com.devspark.robototextview.widget.RobotoButton;
import com.albelix.gsClass.modal.ThemeStyle;
import com.albelix.module.BradaLorModule;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.bradaLor.modal.TagGroupSection;

import java.util.ArrayList;

/**
 * Bottom sheet that hosts a BradaLorListFragment for picking tags. selectedSections is shared
 * with that fragment; copiedSections holds copies from TagGroupSection.copy().
 */
public class TagFilterDialogFragment extends AppDialogFragment {
    public RobotoButton negativeButton;
    public TextView messageText;
    public TextView countText;
    public ArrayList selectedSections;
    public ArrayList copiedSections;
    public BradaLorModule shopModule;
    public TagFilter config;
    /**
     * Set from config.selectedTags in viewCreated, not from the sections list; updateCountText
     * formats it.
     */
    public int selectedCount;
    /**
     * Passed to BradaLorListFragment.newInstance; it stays empty unless the caller sets it before
     * viewCreated.
     */
    public String query = "";

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.albelix.myfitapplib.R.layout.fragment_tag_filter_list, container, false);
        return view;
    }

    @Override
    public final void afterResume() {
        Dialog dialog  = this.shownDialog;
        Window window = dialog.getWindow();
        Point size = new Point();
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the sheet spans the full width.
        int width = -1;
        // The sheet covers 80% of the screen height
        int height = (int) (size.y * 0.8);
        // Example: a display 2000 pixels tall gives a 1600-pixel sheet; the int cast truncates, so
        // 1999 gives 1599.
        window.setLayout(width, height);
        window.setGravity(Gravity.BOTTOM);
        this.superCalled = true;
    }

    @Override
    public final void afterStart() {
        super.afterStart();
        // The parent of the created view is made transparent after the base start, so only the
        // fragment's own layout paints a background.
        View parent = (View) createdView.getParent();
        parent.setBackgroundColor(Color.TRANSPARENT);
    }

    public RobotoButton positiveButton;

    public final void updateCountText() {
        String text = "";
        // Above one the plural label is used, exactly one uses the singular, both formatted with
        // the count, and zero or less shows the clear button text. Example: selectedCount 3
        // formats filter_selection_label_items with 3.
        if (selectedCount > 0) {
            int id = selectedCount > 1 ? com.albelix.myfitapplib.R.string.filter_selection_label_items : com.albelix.myfitapplib.R.string.filter_selection_label_items_single;
            text = String.format(App.instance.getString(id), selectedCount);
        } else {
            text = App.instance.getString(com.albelix.myfitapplib.R.string.btn_clear);
        }
        countText.setText(text);
    }

    @Override
    public final void viewCreated(View v, Bundle savedInstanceState) {

        // A null config makes this throw, so it must be assigned before the view is created.
        selectedCount = config.selectedTags.size();
        
        // positiveButton is the view with id backButton and gets kind 0, which applies
        // copiedSections; negativeButton is rightButton and gets kind 1, which applies
        // selectedSections.
        positiveButton = v.findViewById(com.albelix.myfitapplib.R.id.backButton);
        negativeButton = v.findViewById(com.albelix.myfitapplib.R.id.rightButton);
        messageText = v.findViewById(com.albelix.myfitapplib.R.id.titleText);
        countText = v.findViewById(com.albelix.myfitapplib.R.id.countText);
        LinearLayout titleBar = v.findViewById(com.albelix.myfitapplib.R.id.titleBar);

        titleBar.setBackgroundColor(ThemeStyle.getMfStyle().getThemeColor());
        positiveButton.setTextColor(ThemeStyle.getMfStyle().getThemeContrastColor());
        negativeButton.setTextColor(ThemeStyle.getMfStyle().getThemeContrastColor());
        messageText.setTextColor(ThemeStyle.getMfStyle().getThemeContrastColor());
        countText.setTextColor(ThemeStyle.getMfStyle().getThemeContrastColor());

        messageText.setText(config.title);
        positiveButton.setOnClickListener(new TagListClickListener(this, 0));
        negativeButton.setOnClickListener(new TagListClickListener(this, 1));


        // After a restore neither copiedSections is rebuilt nor a new list fragment added, so both
        // keep whatever they already hold.
        if (savedInstanceState == null) {
            // With no selectedSections, copiedSections is left as it was, which may be null.
            if (selectedSections != null) {
                copiedSections = new ArrayList<>();
                for (Object item: selectedSections) {
                    TagGroupSection section = (TagGroupSection)item;
                    // The snapshot is taken before the list fragment receives selectedSections, so
                    // it records the selection as the dialog opened.
                    TagGroupSection newSection = section.copy();
                    copiedSections.add(newSection);
                }
            }
            BradaLorListFragment bradaLorListFragment = BradaLorListFragment.newInstance(shopModule, query);
            bradaLorListFragment.discoverMode = false;
            bradaLorListFragment.tagList = config;
            bradaLorListFragment.sections = selectedSections;
            bradaLorListFragment.countFragment = this;
            FragmentManagerWrapper fragmentManager = getManager();
            androidx.fragment.app.TransactionBuilder transaction = new androidx.fragment.app.TransactionBuilder(fragmentManager);
            transaction.replace(com.albelix.myfitapplib.R.id.root_layout, bradaLorListFragment, null);
            transaction.commitTransaction();
        }
        // Runs on every view creation, restored or not, so the label matches selectedCount either
        // way.
        updateCountText();
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        // Only superCalled is set; no other handling happens on a configuration change.
        this.superCalled = true;
    }
}
