/*
 * Binds the achievements list screen to its observed data, with the branch chosen by the kind
 * given at construction. Kind 0 flattens categories into one list of header and badge items for
 * the adapter, and kind 1 hands UI settings to the activity's applyUiSettings. Kind 2 shows an
 * error message, and every other kind fills the profile header from a UserProfile. Kinds 0 and 2
 * both hide loading and stop the swipe-refresh spinner, so a refresh ends on either success or
 * error. The list is stored in the activity's achievementsList field before the adapter receives
 * it.
 */
package com.albelix.achievements.presentation;

import android.view.View;
import collections.StreamStatus;

import app.achievements.AchievementListItem;

import app.achievements.BadgeConfig;

import app.achievements.Category;

import app.achievements.UiSettings;

import app.account.ui.UserProfile;

import app.booking.adapters.MixedItemAdapter;

import app.parcel.ParcelMapUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import snackbar.Snackbar;

import com.albelix.achievements.presentation.adaptor.AchievementsAdapter;

import functions.Function1;

import android.support.v4.media.session.p_2;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import databinding.AchievementLayoutBinding;

public final class AchievementsCallbacks implements Function1 {
    public final int kind;
    public final AchievementsActivity activity;

    public AchievementsCallbacks(AchievementsActivity achievementsActivity, int kind) {
        this.kind = kind;
        this.activity = achievementsActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        final AchievementsActivity achievementsActivity = this.activity;
        switch (this.kind) {
            case 0:
                List<? extends Category> list = (List) obj;
                ParcelMapUtils.checkNotNull(list);
                // A fresh list on each emission discards the previous items instead of adding to
                // them.
                achievementsActivity.achievementsList = new ArrayList<>();
                for (Category category : list) {
                    ArrayList<AchievementListItem> arrayList = achievementsActivity.achievementsList;
                    if (arrayList == null) {
                        ParcelMapUtils.throwUninitialized("achievementsList");
                        throw null;
                    }
                    // Each category adds a title item, with the flag true and no badge, followed
                    // by one item per badge, with a null title and the flag false. For example,
                    // categories with 3 and 0 badges give 5 items: title, three badges, title.
                    arrayList.add(new AchievementListItem(category.getTitle(), true, (BadgeConfig) null, 0));
                    List<BadgeConfig> badgeConfigs = category.getBadgeConfigs();
                    // A category with null badge configs contributes only its title item.
                    if (badgeConfigs != null) {
                        Iterator<BadgeConfig> it = badgeConfigs.iterator();
                        while (it.hasNext()) {
                            ArrayList<AchievementListItem> arrayList2 = achievementsActivity.achievementsList;
                            if (arrayList2 == null) {
                                ParcelMapUtils.throwUninitialized("achievementsList");
                                throw null;
                            }
                            arrayList2.add(new AchievementListItem((String) null, false, (BadgeConfig) it.next(), 0));
                        }
                    }
                }
                achievementsActivity.hideLoading();
                SwipeRefreshLayout swipeRefreshLayout = achievementsActivity.swipeRefreshLayout;
                if (swipeRefreshLayout == null) {
                    ParcelMapUtils.throwUninitialized("swipeRefreshLayout");
                    throw null;
                }
                swipeRefreshLayout.setRefreshing(false);
                AchievementsAdapter achievementsAdapter = achievementsActivity.adapter;
                if (achievementsAdapter == null) {
                    ParcelMapUtils.throwUninitialized("adapter");
                    throw null;
                }
                // The adapter receives the list through getAchievementsList, after loading and the
                // refresh spinner have been cleared.
                achievementsAdapter.setCategories(achievementsActivity.getAchievementsList());
                ViewGroup viewGroup = achievementsActivity.recyclerView;
                if (viewGroup == null) {
                    ParcelMapUtils.throwUninitialized("recyclerView");
                    throw null;
                }
                // Replays the RecyclerView layout animation on the next layout, so the new items
                // animate in.
                viewGroup.scheduleLayoutAnimation();
                return StreamStatus.INSTANCE;
            case 1:
                // Returns whatever applyUiSettings returns, unlike the other branches, which
                // return StreamStatus.INSTANCE.
                return AchievementsActivity.applyUiSettings(achievementsActivity, (UiSettings) obj);
            case 2:
                String str = (String) obj;
                // checkNotNull rejects a null message before any view changes, so a null message
                // does not stop the spinner.
                ParcelMapUtils.checkNotNull(str);
                achievementsActivity.hideLoading();
                SwipeRefreshLayout swipeRefreshLayout2 = achievementsActivity.swipeRefreshLayout;
                if (swipeRefreshLayout2 == null) {
                    ParcelMapUtils.throwUninitialized("swipeRefreshLayout");
                    throw null;
                }
                swipeRefreshLayout2.setRefreshing(false);
                // The message goes to a Snackbar anchored on the content root, the same way the
                // detail screen reports errors.
                Snackbar.make(achievementsActivity.findViewById(android.R.id.content), str, 0).show();
                return StreamStatus.INSTANCE;
            default:
                // A null profile leaves the header untouched; a guest profile shows the guest view
                // and skips the header fields.
                UserProfile userProfile = (UserProfile) obj;
                if (userProfile != null) {
                    p_2 multiRoleHelper = userProfile.displayInfo;
                    if (userProfile.guestUser) {
                        achievementsActivity.showGuestView();
                    } else {
                        // With tertiaryRef set, the text avatar is hidden with INVISIBLE, so it
                        // keeps its space, and the image is shown. Otherwise the image is hidden
                        // and initials are drawn instead.
                        if (((String) multiRoleHelper.tertiaryRef) != null) {
                            AchievementLayoutBinding achievementLayoutBinding2 = achievementsActivity.binding;
                            if (achievementLayoutBinding2 == null) {
                                ParcelMapUtils.throwUninitialized("binding");
                                throw null;
                            }
                            ((TextView) achievementLayoutBinding2.secondaryLabel).setVisibility(View.INVISIBLE);
                            AchievementLayoutBinding achievementLayoutBinding3 = achievementsActivity.binding;
                            if (achievementLayoutBinding3 == null) {
                                ParcelMapUtils.throwUninitialized("binding");
                                throw null;
                            }
                            ((ImageView) achievementLayoutBinding3.badgeImage).setVisibility(View.VISIBLE);
                            // Glide.with(activity) ties the image request to the activity's
                            // lifecycle, and the image goes into the same badgeImage view that was
                            // just made visible.
                            RequestBuilder requestBuilder = Glide.with(achievementsActivity).load((String) multiRoleHelper.tertiaryRef);
                            AchievementLayoutBinding imageBinding = achievementsActivity.binding;
                            if (imageBinding == null) {
                                ParcelMapUtils.throwUninitialized("binding");
                                throw null;
                            }
                            requestBuilder.into((ImageView) imageBinding.badgeImage);
                        } else {
                            AchievementLayoutBinding achievementLayoutBinding4 = achievementsActivity.binding;
                            if (achievementLayoutBinding4 == null) {
                                ParcelMapUtils.throwUninitialized("binding");
                                throw null;
                            }
                            ((ImageView) achievementLayoutBinding4.badgeImage).setVisibility(View.INVISIBLE);
                            AchievementLayoutBinding achievementLayoutBinding5 = achievementsActivity.binding;
                            if (achievementLayoutBinding5 == null) {
                                ParcelMapUtils.throwUninitialized("binding");
                                throw null;
                            }
                            ((TextView) achievementLayoutBinding5.secondaryLabel).setVisibility(View.VISIBLE);
                            // The avatar color comes from the first character of secondaryRef, so
                            // "xyz" uses letterColor('x'). A null secondaryRef skips
                            // setInitialsAvatar altogether.
                            String str2 = (String) multiRoleHelper.secondaryRef;
                            if (str2 != null) {
                                // Falls back to blue when the name is empty
                                int letterColor = str2.length() > 0 ? MixedItemAdapter.letterColor(Character.valueOf(str2.charAt(0))) : -16776961;
                                achievementsActivity.setInitialsAvatar(letterColor, str2);
                            }
                            AchievementLayoutBinding achievementLayoutBinding6 = achievementsActivity.binding;
                            if (achievementLayoutBinding6 == null) {
                                ParcelMapUtils.throwUninitialized("binding");
                                throw null;
                            }
                            ((ImageView) achievementLayoutBinding6.badgeImage).setVisibility(View.INVISIBLE);
                            AchievementLayoutBinding achievementLayoutBinding7 = achievementsActivity.binding;
                            if (achievementLayoutBinding7 == null) {
                                ParcelMapUtils.throwUninitialized("binding");
                                throw null;
                            }
                            ((TextView) achievementLayoutBinding7.secondaryLabel).setVisibility(View.VISIBLE);
                        }
                        // Runs for both avatar cases, so any non-guest profile sets the title from
                        // primaryRef.
                        AchievementLayoutBinding achievementLayoutBinding8 = achievementsActivity.binding;
                        if (achievementLayoutBinding8 == null) {
                            ParcelMapUtils.throwUninitialized("binding");
                            throw null;
                        }
                        ((TextView) achievementLayoutBinding8.titleLabel).setText((String) multiRoleHelper.primaryRef);
                    }
                }
                return StreamStatus.INSTANCE;
        }
    }
}
