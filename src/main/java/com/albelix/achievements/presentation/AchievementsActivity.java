package com.albelix.achievements.presentation;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.account.UserAccount;
import app.achievements.AchievementListItem;
import app.achievements.Achievements;
import app.achievements.Category;
import app.achievements.UiSettings;
import app.actions.TabListenerDispatcher;
import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import app.api3.ApiError;

import badge.request.UserBadgeConfigRequest;

import collections.StreamStatus;

import com.albelix.achievements.presentation.adaptor.AchievementsAdapter;
import com.albelix.myfitapplib.R;
import com.albelix.utils.BaseActivity;
import com.google.android.material.tabs.TabLayout;

import databinding.AchievementLayoutBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The member's achievements: a header with the member's picture or initials, a tab per badge
 * category and the badges in a two-column grid (category titles span both columns). The badge
 * configuration comes from the user's badgeConfig call; a tapped badge opens its detail screen.
 */
public class AchievementsActivity extends BaseActivity {
    public AchievementLayoutBinding binding;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public AchievementsAdapter adapter;
    public TabLayout tabLayout;
    /** Every row of every category, as AchievementsCallbacks built it from the last answer. */
    public ArrayList<AchievementListItem> achievementsList = new ArrayList<>();
    /** The title of the category tab chosen, or null for all categories. */
    public String selectedCategory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achievements);
        binding = AchievementLayoutBinding.bind(findViewById(R.id.achievement_header));
        tabLayout = findViewById(R.id.achievement_tabs);
        tabLayout.addOnTabSelectedListener(new TabListenerDispatcher(8, this));
        swipeRefreshLayout = findViewById(R.id.achievements_refresh);
        swipeRefreshLayout.setOnRefreshListener(this::loadAchievements);
        recyclerView = findViewById(R.id.achievements_recycler);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new AchievementsSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AchievementsAdapter(this, new ArrayList<>(), badge -> {
            Intent intent = new Intent(this, AchievementDetailActivity.class);
            intent.putExtra("detail_view_article_id", badge.getId());
            startActivity(intent);
        });
        recyclerView.setAdapter(adapter);
        loadAchievements();
    }

    /** Asks for the member's badges; without a signed-in member the guest header is shown. */
    public final void loadAchievements() {
        UserAccount account = UserAccount.findMfUser();
        if (account == null) {
            swipeRefreshLayout.setRefreshing(false);
            showGuestView();
            return;
        }
        swipeRefreshLayout.setRefreshing(true);
        new UserBadgeConfigRequest(account.getUserId(), new ServerlessCallback() {
            @Override
            public void onSuccess(ServerlessRequest request, Object data) {
                runOnUiThread(() -> showAchievements((Achievements) data));
            }

            @Override
            public void onError(ServerlessRequest request, ApiError error) {
                String message = error.getDescription() != null ? error.getDescription() : error.getError();
                runOnUiThread(() -> new AchievementsCallbacks(AchievementsActivity.this, 2)
                        .invoke(message != null ? message : getString(R.string.general_error_subtitle)));
            }
        }).execute();
    }

    /** A null answer (one that could not be read) is shown as an error. */
    private void showAchievements(Achievements achievements) {
        if (achievements == null) {
            new AchievementsCallbacks(this, 2).invoke(getString(R.string.general_error_subtitle));
            return;
        }
        if (achievements.getUiSettings() != null) {
            new AchievementsCallbacks(this, 1).invoke(achievements.getUiSettings());
        }
        List<Category> categories = achievements.getCategories() != null ? achievements.getCategories() : new ArrayList<>();
        tabLayout.removeAllTabs();
        for (Category category : categories) {
            tabLayout.addTab(tabLayout.newTab().setText(category.getTitle()), false);
        }
        new AchievementsCallbacks(this, 0).invoke(categories);
    }

    public final ArrayList<AchievementListItem> getAchievementsList() {
        return getCategories();
    }

    /**
     * The rows of the chosen category: its title row and its badges, which follow the title up to
     * the next title. With no category chosen, every row.
     */
    public final ArrayList<AchievementListItem> getCategories() {
        if (selectedCategory == null) {
            return achievementsList;
        }
        ArrayList<AchievementListItem> rows = new ArrayList<>();
        boolean inCategory = false;
        for (AchievementListItem item : achievementsList) {
            if (item.isHeader) {
                inCategory = selectedCategory.equals(item.getCategory());
            }
            if (inCategory) {
                rows.add(item);
            }
        }
        return rows;
    }

    public static void applyCategory(AchievementsActivity activity, CharSequence category) {
        activity.selectedCategory = category != null ? category.toString() : null;
    }

    /** Colours the header as the badge configuration asks (colours are "#RRGGBB" texts). */
    public static Object applyUiSettings(AchievementsActivity activity, UiSettings settings) {
        if (settings != null) {
            try {
                if (settings.getBackgroundColor() != null) {
                    activity.binding.root.setBackgroundColor(Color.parseColor(settings.getBackgroundColor()));
                }
                if (settings.getTextColor() != null) {
                    int textColor = Color.parseColor(settings.getTextColor());
                    ((TextView) activity.binding.titleLabel).setTextColor(textColor);
                    ((TextView) activity.binding.secondaryLabel).setTextColor(textColor);
                }
            } catch (IllegalArgumentException ignored) {
                // A colour text Color can't read leaves the header as it is.
            }
        }
        return StreamStatus.INSTANCE;
    }

    /** A guest has no picture or initials: the header shows neither. */
    public final void showGuestView() {
        ((ImageView) binding.badgeImage).setVisibility(View.INVISIBLE);
        ((TextView) binding.secondaryLabel).setVisibility(View.INVISIBLE);
    }

    /** The member's initials (up to two letters) on the given colour. */
    public final void setInitialsAvatar(int color, String name) {
        TextView initials = (TextView) binding.secondaryLabel;
        String[] words = name.trim().split("\\s+");
        StringBuilder text = new StringBuilder();
        for (String word : words) {
            if (!word.isEmpty() && text.length() < 2) {
                text.append(Character.toUpperCase(word.charAt(0)));
            }
        }
        initials.setText(text.toString());
        initials.setBackgroundColor(color);
        initials.setTextColor(Color.WHITE);
    }
}
