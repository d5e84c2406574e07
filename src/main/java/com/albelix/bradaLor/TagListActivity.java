/*
 * Runs a tag filter screen with a header (image, title, subtitle, description), a list of tag
 * groups and a clear button. onCreate reads articleId, bradaLorId and filterConfigId from intent
 * extras and builds the list, swipe layout and clear button. requestTags works in two phases keyed
 * on whether sections is null. While no groups are held, it asks for them with a ContentRequest
 * for articleId. Once sections is set, it posts the selected tag ids per section with a
 * ListRequest. updateTagButtonStyle and bindHeader read sections, headerInfo and clearButton, so
 * they rely on onCreate having found clearButton.
 */
package com.albelix.bradaLor;

import app.club.AppSettings;

import app.callbacks.BitmapImageTarget;

import app.login.ContentRequest;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;


import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.albelix.extend.MFRobotoTextView;
import com.albelix.module.BradaLorModule;
import com.albelix.myfitapplib.R;
import com.albelix.bradaLor.modal.TagGroupListItem;
import com.albelix.bradaLor.modal.TagGroupSection;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.views.SpacingItemDecoration;

import app.schedule.ClickActionListener;

import java.util.ArrayList;

import app.api.base.ServerlessRequest;

import requests.ListRequest;

import org.json.JSONArray;

import action.ActionCallback;

import app.filter.FilterCallback;

import bradalor.RefreshRunnable;

import model.TagFilter;

import app.booking.adapters.MixedItemAdapter;

import app.mediarouter.MultiCallback;

public class TagListActivity extends BaseActivity {
    /** The list mode shared by the tag screens (0 unless a screen sets it). */
    public static int listMode;

    public static final int defaultIndex=0 ;
    public RecyclerView recyclerView;
    public MixedItemAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public FlashMessage flashMessage;
    /**
     * Null means no tag groups are held yet. requestTags uses this to choose between fetching
     * groups and sending selections.
     */
    public ArrayList<TagGroupSection> sections = null;
    private final static String FILTER_CONFIG_ID = "filterConfigId";
    public String articleId;
    public String bradaLorId;
    public String filterConfigId;
    /**
     * Feeds the header views in bindHeader and adds one extra tag to the selection request in
     * requestTags.
     */
    public TagFilter headerInfo;
    public MFRobotoTextView clearButton;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tag_list_activity);
        AppUtils.setupToolbar(this, true);
        initLayout();

        n().C("");
        // Each id is read from its extra only when still null. A NullPointerException during the
        // lookup is swallowed and leaves the field null.
        if(articleId == null) {
            try {

                this.articleId = getIntent().getStringExtra("detail_view_article_id");

            } catch (NullPointerException e) {
            }
        }

        if(bradaLorId == null) {
            try {

                this.bradaLorId = getIntent().getStringExtra("bradaLorId");

            } catch (NullPointerException e) {
            }
        }

        if(filterConfigId == null) {
            try {
                this.filterConfigId = getIntent().getStringExtra(FILTER_CONFIG_ID);

            } catch (NullPointerException e) {
            }
        }
        BradaLorModule module  = (BradaLorModule)  getModule();
        clearButton = findViewById(R.id.clear_btn);
        clearButton.setText(getResources().getString(R.string.clear));
        // The clear button's listener receives both this activity and the module.
        clearButton.setOnClickListener(new ClickActionListener(20, this,module));
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new SpacingItemDecoration());
        androidx.recyclerview.widget.LinearLayoutManager verticalLayoutManager = new androidx.recyclerview.widget.LinearLayoutManager(this);
        verticalLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(verticalLayoutManager);
        MixedItemAdapter mixedAdapter = new MixedItemAdapter(13);
        new ArrayList<>();
        mixedAdapter.host = this;
        mixedAdapter.items = null;
        adapter = mixedAdapter;
        recyclerView.setAdapter(mixedAdapter);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        bindSwipeRefresh(swipeRefresh);

        swipeRefresh.setOnRefreshListener(new MultiCallback(16, this));

        flashMessage = (FlashMessage) findViewById(R.id.flash_message);
        swipeRefresh.post(new RefreshRunnable(0, this));

        float dpHeightInPx = getResources().getDisplayMetrics().density;

    }
    /***
     * Requests the tag groups when none are loaded, else sends the selected tags
     */
    public final void requestTags() {
        // First phase: with no groups held, it fetches them. The return keeps a single call from
        // also sending selections. accountId and filterConfigId go as query parameters only when
        // non-null.
        if (this.sections == null) {
            ContentRequest request = new ContentRequest(new FilterCallback(10, this), 2);
            request.resourceId = this.articleId;
            String accountId = AppSettings.getAccountId();
            if (accountId != null) {
                request.putQueryParam((Object) accountId, "accountId");
            }
            String str2 = this.filterConfigId;
            if (str2 != null) {
                request.putQueryParam((Object) str2, "filterConfigId");
            }
            BaseBundle extras = getIntent().getExtras();
            if (extras != null) {
                // Forwards every non-null extra whose key begins with "client_" under the same
                // key.
                for (String key : extras.keySet()) {
                    if (key.startsWith("client_") && extras.get(key) != null) {
                        request.putQueryParam(extras.get(key), key);
                    }
                }
            }
            request.execute();
            return;
        }
        // Second phase: selections are sent as body parameters, each keyed by the section id.
        ServerlessRequest request2 = new ListRequest(new ActionCallback(18, this));
        ArrayList<TagGroupSection> arrayList = this.sections;
        if (arrayList != null) {
            // Suppose section "s1" has a selected item "a" with relatives "b" and "c", and an
            // unselected item "d". This sends s1=["a","b","c"]. Duplicates are kept, so a relative
            // shared by two selected items appears twice. Sections with no selection are left out.
            // Each selected item's relativeTagIds must be non-null, or the inner loop throws.
            for (TagGroupSection sec : arrayList) {
                ArrayList<String> tagIds = new ArrayList<>();
                for (TagGroupListItem item : sec.items) {
                    if (item.isSelected) {
                        tagIds.add(item.id);
                        for(String relativeTag: item.relativeTagIds){
                            tagIds.add(relativeTag);
                        }
                    }
                }
                if (!tagIds.isEmpty()) {
                    request2.putBodyParam(new JSONArray(tagIds), sec.id);
                }
            }
        }
        BaseBundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                if (key.startsWith("client_") && extras.get(key) != null) {
                    request2.putBodyParam(extras.get(key), key);
                }
            }
        }
        // The header's own tag is sent as a one-element array under its section id, and only when
        // both sectionId and tagId are non-empty. It is added after the per-section loop, so when
        // the keys match it comes second under the same key.
        if (this.headerInfo != null) {
            String sectionId = headerInfo.sectionId;
            String tagId = headerInfo.tagId;
            if (sectionId != null && tagId != null && sectionId.length() > 0 && headerInfo.tagId.length() > 0) {
                ArrayList<String> CarrTagId = new ArrayList<>();
                CarrTagId.add(headerInfo.tagId);
                request2.putBodyParam(new JSONArray(CarrTagId), headerInfo.sectionId);
            }
        }
        // accountId and filterConfigId are added last and only when non-null. Here they go in the
        // body, where the first phase sent them as query parameters.
        String accountId2 = AppSettings.getAccountId();
        if (accountId2 != null) {
            request2.putBodyParam((Object) accountId2, "accountId");
        }
        String str4 = this.filterConfigId;
        if (str4 != null) {
            request2.putBodyParam((Object) str4, "filterConfigId");
        }
        request2.execute();
    }
    /***
     * Update clear button style based on all tags is unselected or any tag is selected
     */
    public final void updateTagButtonStyle() {
        boolean hasSelectedTag = false;
        if (this.sections != null) {
            for(TagGroupSection section: sections){
                for(TagGroupListItem item : section.items){
                    if(item.isSelected){
                        hasSelectedTag= true;
                        // The break leaves only the inner loop. Later sections are still scanned,
                        // which cannot change the result once it is true.
                        break;
                    };
                }
            }
        }
        // Any selection gives a filled button with white text. No selection gives the outline
        // style in button_border_color_1.
        if (hasSelectedTag) {
            clearButton.setTextColor(Color.WHITE);
            clearButton.setBackground(getDrawable(R.drawable.button_color_1_bg_12));
            // getCompoundDrawables returns four slots, left, top, right and bottom, with null for
            // empty ones. SRC_IN recolours each icon to match the text.
            for (Drawable drawable : clearButton.getCompoundDrawables()) {
                if (drawable != null) {
                    drawable.setColorFilter(new PorterDuffColorFilter(clearButton.getContext().getColor(R.color.white), PorterDuff.Mode.SRC_IN));
                }
            }
        } else {
            clearButton.setTextColor(getResources().getColor(R.color.button_border_color_1));
            clearButton.setBackground(getDrawable(R.drawable.button_border_color_1_bg_12));
            for (Drawable drawable : clearButton.getCompoundDrawables()) {
                if (drawable != null) {
                    drawable.setColorFilter(new PorterDuffColorFilter(clearButton.getContext().getColor(R.color.button_border_color_1), PorterDuff.Mode.SRC_IN));
                }
            }

        }
        // Padding is set after the background, since setting a background can apply the drawable's
        // own padding. The dp values are scaled by density and truncated: at density 2.0 this
        // gives 6px top/bottom and 16px left/right. At 1.5, 3*1.5=4.5 becomes 4 and 8*1.5 gives
        // 12.
        int paddingDp = 3;
        int paddingDpRightLeft = 8;
        final float scale = getResources().getDisplayMetrics().density;
        int paddingTopBottomPixel = (int) (paddingDp * scale);
        int paddingRightLeftPixel = (int) (paddingDpRightLeft * scale);
        clearButton.setPadding(paddingRightLeftPixel, paddingTopBottomPixel, paddingRightLeftPixel, paddingTopBottomPixel);
    }
    /***
     * Bind Header image,title,subtitle and description
     */
    public final void bindHeader() {


        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        ImageView imageView = this.findViewById(R.id.image);
        // Image height is 56% of screen width, truncated. A 1080px-wide screen gives
        // (int)(604.8)=604px.
        LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,(int) (width * 0.56));
        if (imageView != null) {
            imageView.setLayoutParams(parms);
        }
        // The image is shown only when the URL is longer than 5 characters. Otherwise it is set to
        // GONE so it takes no space.
        if (headerInfo != null && headerInfo.imageUrl != null && headerInfo.imageUrl.length() > 5) {
            imageView.setVisibility(View.VISIBLE);
            Uri avatarUri = Uri.parse(headerInfo.imageUrl);

            // Glide refuses to start a load for a destroyed activity, so the load is skipped once
            // the activity is finishing or destroyed.
            if (!isFinishing() && !isDestroyed()) {
                RequestBuilder request = Glide.with(this).asBitmap().load(avatarUri);
                request.into(new BitmapImageTarget(imageView, 5));
            }


        } else {
            imageView.setVisibility(View.GONE);
        }

        // Each label is shown only when its header text is non-null and non-empty. Otherwise it is
        // set to GONE, collapsing the header.
        TextView titleTitleLabel = (TextView) findViewById(R.id.title_label);
        if (headerInfo != null && headerInfo.title  != null && headerInfo .title .length() > 0) {
            titleTitleLabel.setVisibility(View.VISIBLE);
            titleTitleLabel.setText(headerInfo.title);
        } else {
            titleTitleLabel.setVisibility(View.GONE);
        }

        TextView subTitleLbl = (TextView) findViewById(R.id.sub_title_label);
        if (headerInfo != null && headerInfo.subtitle  != null && headerInfo.subtitle .length() > 0) {
            subTitleLbl.setVisibility(View.VISIBLE);
            subTitleLbl.setText(headerInfo.subtitle);
        } else {
            subTitleLbl.setVisibility(View.GONE);

        }

        TextView descriptionlbl = (TextView) findViewById(R.id.description_label);
        if (headerInfo != null && headerInfo.description  != null && headerInfo.description .length() > 0) {
            descriptionlbl.setVisibility(View.VISIBLE);
            descriptionlbl.setText(headerInfo.description);
        } else {
            descriptionlbl.setVisibility(View.GONE);
        }
        // The clear button is visible only when a bradaLorId was supplied.
        clearButton.setVisibility(bradaLorId != null ? View.VISIBLE : View.GONE);
    }
}
