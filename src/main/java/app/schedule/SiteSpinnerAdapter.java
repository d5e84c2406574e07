/*
 * Lists sites in a spinner, each row with a check mark, either as NamedEntity items (kind 0) or as
 * LegendActivitySection items (any other kind). A shared show-all entry decides the marks;
 * getShowAllItem or getShowAllSite builds it lazily to match kind. While that entry is enabled
 * only row 0 is marked; otherwise each item flagged as enabled gets the mark and another text
 * color. Callers set items and context after construction.
 */
package app.schedule;

import com.albelix.myfitapplib.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.albelix.gsActivity.entity.NamedEntity;
import com.albelix.gsActivity.entity.GSSite;
import com.albelix.legend.modal.LegendActivitySection;
import com.albelix.legend.modal.Site;

import java.util.ArrayList;

public final class SiteSpinnerAdapter
extends ArrayAdapter {
    public ArrayList items;
    public Context context;
    /**
     * The show-all entry, a GSSite for kind 0 or a Site otherwise; getView reads its flag, so the
     * matching getter must create it before rows are drawn.
     */
    public Object showAllItem;
    public final int kind;

    /**
     * n3 goes to ArrayAdapter as its resource. The context field is not set here, so callers must
     * assign it before the getters or getView run.
     */
    public SiteSpinnerAdapter(Context context, int n3, int n4) {
        super(context, n3);
        this.kind = n4;
    }

    public GSSite getShowAllItem() {
        Context context = (FragmentActivity)this.context;
        // Built once, so later calls return the same object; while context is null nothing is
        // built and null is returned.
        if ((GSSite)this.showAllItem == null && context != null) {
            NamedEntity namedEntity = new GSSite();
            this.showAllItem = namedEntity;
            namedEntity.name = context.getResources().getString(R.string.site_spinner_adapter_name);
            NamedEntity showAll = (GSSite)this.showAllItem;
            showAll.enabled = true;
            showAll.id = "SHOW_ALL_LOCATION_ID";
        }
        return (GSSite)this.showAllItem;
    }

    @Override
    public final boolean areAllItemsEnabled() {
        return true;
    }

    public Site getShowAllSite() {
        Context context = this.context;
        // Same lazy build as getShowAllItem, but as a Site with canShow set. Both share
        // showAllItem, so only the getter matching kind may be used.
        if ((Site)this.showAllItem == null && context != null) {
            LegendActivitySection section = new Site();
            this.showAllItem = section;
            section.setName(context.getResources().getString(R.string.site_spinner_adapter_name));
            LegendActivitySection showAll = (Site)this.showAllItem;
            showAll.canShow = true;
            showAll.setId("SHOW_ALL_LOCATION_ID");
        }
        return (Site)this.showAllItem;
    }

    @Override
    public final int getCount() {
        // items must be set before the spinner asks for its count.
        return this.items.size();
    }

    @Override
    public final Object getItem(int n) {
        switch (this.kind) {
            case 0:
                return (NamedEntity)this.items.get(n);
            default:
                return (LegendActivitySection)this.items.get(n);
        }
    }

    @Override
    public final long getItemId(int n) {
        return n;
    }

    @Override
    public final View getView(int n, View view, ViewGroup viewGroup) {
        switch (this.kind) {
            case 0: {
                if (view == null) {
                    view = ((LayoutInflater)((FragmentActivity)this.context).getSystemService("layout_inflater")).inflate(R.layout.site_spinner_adapter_item, null);
                }
                TextView textView = (TextView)view.findViewById(R.id.title_view_3);
                NamedEntity namedEntity = (NamedEntity)this.items.get(n);
                textView.setText(namedEntity.name);
                ImageView checkView = (ImageView)view.findViewById(R.id.icon_view_2);
                // Row 0 gets the mark while show-all is enabled and keeps its current text color.
                // Otherwise a row is marked and recolored only when its own flag is set and
                // show-all is off. Example: with show-all off, an enabled row 3 is marked, and a
                // disabled row 3 is unmarked and gets the other color.
                if (n == 0 && ((GSSite)this.showAllItem).enabled) {
                    checkView.setVisibility(View.VISIBLE);
                } else if (namedEntity.enabled && !((GSSite)this.showAllItem).enabled) {
                    checkView.setVisibility(View.VISIBLE);
                    textView.setTextColor(-16776961);
                } else {
                    checkView.setVisibility(View.INVISIBLE);
                    textView.setTextColor(-16777216);
                }
                return view;
            }
            default: {
                if (view == null) {
                    view = ((LayoutInflater)this.context.getSystemService("layout_inflater")).inflate(R.layout.site_spinner_adapter_item, null);
                }
                TextView textView = (TextView)view.findViewById(R.id.title_view_3);
                LegendActivitySection section = (LegendActivitySection)this.items.get(n);
                textView.setText(section.getName());
                ImageView checkView = (ImageView)view.findViewById(R.id.icon_view_2);
                // Same rule as kind 0, using canShow.
                if (n == 0 && ((Site)this.showAllItem).canShow) {
                    checkView.setVisibility(View.VISIBLE);
                } else if (section.canShow && !((Site)this.showAllItem).canShow) {
                    checkView.setVisibility(View.VISIBLE);
                    textView.setTextColor(-16776961);
                } else {
                    checkView.setVisibility(View.INVISIBLE);
                    textView.setTextColor(-16777216);
                }
                return view;
            }
        }
    }
}
