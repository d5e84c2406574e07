/*
 * Binds one screen's observed data to its views, with the behaviour chosen by the int given at
 * construction. Kind 0 toggles the loading indicator, kind 1 reports the view model's error in a
 * Snackbar, and every other kind fills the achievement detail from a BadgeConfig. Each branch
 * reads views and the view model from the activity's fields and calls throwUninitialized if one is
 * still null, so the callback must only run after the activity has set them. The detail branch
 * sets texts and formats the achieved date, then launches a badge image coroutine, animates
 * overall progress and builds one row per progress split entry. Last, it launches a shimmer reveal
 * coroutine.
 */
package com.albelix.achievements.presentation;

import collections.StreamStatus;

import app.parcel.ParcelMapUtils;

import app.achievements.BadgeConfig;

import app.achievements.ProgressBarDetail;

import app.achievements.ProgressSplit;

import com.albelix.gsClass.modal.ThemeStyle;

import snackbar.Snackbar;

import functions.Function1;

import android.animation.ObjectAnimator;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineLauncher;

import modules.AchievementDetailViewModel;

import databinding.AchievementLayoutBinding;

/**
 * One class serves several observers: kind selects the branch in invoke, so the activity can
 * register separate instances with kind 0, 1 or any other value.
 */
public final class AchievementDetailCallbacks implements Function1 {
    public final int kind;
    public final AchievementDetailActivity activity;

    public AchievementDetailCallbacks(AchievementDetailActivity achievementDetailActivity, int i) {
        this.kind = i;
        this.activity = achievementDetailActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        final AchievementDetailActivity activity = this.activity;

        switch (i) {
            case 0:
                // The cast unboxes the Boolean in the if, so a null emission would throw
                // NullPointerException rather than count as false.
                Boolean isLoading = (Boolean) obj;
                if (!isLoading) {
                    activity.hideLoading();
                } else {
                    activity.showLoading();
                }

                return StreamStatus.INSTANCE;
            case 1:
                Boolean isErrorVisible = (Boolean) obj;
                if (isErrorVisible) {
                    AchievementDetailViewModel achievementDetailViewModel = activity.viewModel;
                    if (achievementDetailViewModel == null) {
                        // If throwUninitialized ever returns, throw null still ends the branch
                        // with a NullPointerException, so the code below never sees a null view
                        // model; the same pairing guards every field below.
                        ParcelMapUtils.throwUninitialized("viewModel");
                        throw null;
                    }
                    // The error text is read before loading is hidden, and the Snackbar is shown
                    // only on true; a false emission does nothing.
                    String errorString = achievementDetailViewModel.getErrorString();
                    activity.hideLoading();
                    View root = activity.findViewById(android.R.id.content);
                    String message = errorString;
                    Snackbar.make(root, message, 0).show();
                }
                return StreamStatus.INSTANCE;
            default:
                // Any kind other than 0 or 1 treats the emission as a BadgeConfig and fills the
                // whole detail screen from it.
                BadgeConfig achievementDetail = (BadgeConfig) obj;
                TextView textView = activity.titleLabel;
                if (textView == null) {
                    ParcelMapUtils.throwUninitialized("titleLabel");
                    throw null;
                }
                textView.setText(achievementDetail.getName());

                TextView textView2 = activity.descriptionLabel;
                if (textView2 == null) {
                    ParcelMapUtils.throwUninitialized("descriptionLabel");
                    throw null;
                }
                textView2.setText(achievementDetail.getDescription());

                // The secondary label is made visible and written only when an achieved date
                // exists; without one its visibility and text stay as they were.
                String achievedDate = achievementDetail.getAchievedDate();
                if (achievedDate != null) {
                    AchievementLayoutBinding achievementLayoutBinding = activity.binding;
                    if (achievementLayoutBinding == null) {
                        ParcelMapUtils.throwUninitialized("binding");
                        throw null;
                    }
                    ((TextView) achievementLayoutBinding.secondaryLabel).setVisibility(View.VISIBLE);
                    AchievementLayoutBinding achievementLayoutBinding2 = activity.binding;
                    if (achievementLayoutBinding2 == null) {
                        ParcelMapUtils.throwUninitialized("binding");
                        throw null;
                    }

                    TextView secondaryLabel = (TextView) achievementLayoutBinding2.secondaryLabel;

                    // Starts empty so that any failure in parsing or formatting below ends with a
                    // blank label rather than an exception.
                    String achievedLabelText = "";

                    try {
                        // The trailing Z is matched as a literal character, not read as a zone, so
                        // the parser is pinned to UTC here; otherwise the time would be read in
                        // the device zone.
                        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
                        inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                        Date utcDatetime;
                        try {
                            // On a parse failure utcDatetime stays null, and format(null) below
                            // throws; the outer catch swallows that, so the label is set to the
                            // empty string.
                            utcDatetime = inputFormat.parse(achievedDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                            utcDatetime = null;
                        }

                        // The date and time are rendered in the device's default zone, so one UTC
                        // instant can show a different day on devices in different zones.
                        SimpleDateFormat dateOnlyFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
                        dateOnlyFormat.setTimeZone(TimeZone.getDefault());

                        String formattedDate = dateOnlyFormat.format(utcDatetime);

                        // The pattern uses a 12-hour clock with an AM/PM marker: 20:30 local time
                        // becomes "08:30 PM", giving "Achieved on <date> at 08:30 PM".
                        SimpleDateFormat timeOnlyFormat = new SimpleDateFormat("hh:mm a");
                        timeOnlyFormat.setTimeZone(TimeZone.getDefault());
                        String formattedTime = timeOnlyFormat.format(utcDatetime);
                        String combinedString = "Achieved on " + formattedDate + " at " + formattedTime;

                        achievedLabelText = combinedString;

                    } catch (Exception ignored) {
                    }
                    secondaryLabel.setText(achievedLabelText);
                }

                // This scope is taken from the activity lifecycle, like the ShimmerRevealSequence
                // step at the end.
                CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, null, new BadgeImageLoader(achievementDetail, activity, null), 3);
                // Progress is optional. When present it is truncated, so 67.9 becomes 67; the main
                // bar animates from its current value to 67 over 1000 ms and the label reads
                // "67%".
                Double achievementDetailProgress = achievementDetail.getProgress();
                if (achievementDetailProgress != null) {
                    int intValue = (int) achievementDetailProgress.doubleValue();
                    AchievementLayoutBinding achievementLayoutBinding3 = activity.binding;
                    if (achievementLayoutBinding3 == null) {
                        ParcelMapUtils.throwUninitialized("binding");
                        throw null;
                    }
                    ObjectAnimator duration = ObjectAnimator.ofInt((ProgressBar) achievementLayoutBinding3.progressBar, "progress", intValue).setDuration(1000L);
                    duration.start();
                    View view = activity.totalProgressContainer;
                    if (view == null) {
                        ParcelMapUtils.throwUninitialized("totalProgressContainer");
                        throw null;
                    }
                    // The total progress container is revealed only here, so it stays in its
                    // layout state when there is no progress value.
                    view.setVisibility(View.VISIBLE);
                    TextView textView3 = activity.totalProgressLabel;
                    if (textView3 == null) {
                        ParcelMapUtils.throwUninitialized("totalProgressLabel");
                        throw null;
                    }
                    textView3.setText(intValue + "%");
                }

                // The subtitle is looked up by id on each call; a null subtitle leaves the
                // previous text in place.
                String str = achievementDetail.getProgressBarSubTitle();
                if (str != null) {
                    ((TextView) activity.findViewById(R.id.tvProgressBarName)).setText(str);
                }


                // The split section needs both the split and its detail list to be non-null. An
                // empty list still shows the container and title, with no rows.
                ProgressSplit progressSplitField = achievementDetail.getProgressSplit();
                if (progressSplitField != null) {
                    List<ProgressBarDetail> list = progressSplitField.getProgressBarDetail();
                    if (list != null) {
                        ((LinearLayout) activity.findViewById(R.id.llProgressBarDetailContainer)).setVisibility(View.VISIBLE);

                        ((TextView) activity.findViewById(R.id.tvProgressDetailTitle)).setText(progressSplitField.getTitle());

                        LinearLayout containerLayout = (LinearLayout) activity.findViewById(R.id.llProgressBarSubContainer);
                        int marginInDp = 12;
                        // Converts 12 dp to pixels, truncating: at density 1.5 this gives 18 px,
                        // and at 3.0 it gives 36 px.
                        int marginInPixels = (int) (marginInDp * activity.getResources().getDisplayMetrics().density);
                        List<ProgressBarDetail> progressBarDetails = progressSplitField.getProgressBarDetail();
                        if (progressBarDetails != null) {
                            ParcelMapUtils.checkNotNull(containerLayout);
                            // Clearing first means a repeated emission replaces the rows instead
                            // of appending a second set.
                            containerLayout.removeAllViews();

                            // Each entry builds one horizontal row: a label on the left, and on
                            // the right a column with a bar above a small right-aligned text.
                            for (ProgressBarDetail item : list) {
                                // Create LinearLayout for each progress bar detail
                                LinearLayout progressLinearLayout = new LinearLayout(activity);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT
                                );
                                layoutParams.setMargins(0, marginInPixels, 0, 0);
                                progressLinearLayout.setLayoutParams(layoutParams);
                                progressLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

                                // Create TextView for label
                                TextView labelTextView = new TextView(activity);
                                // Width 0 with weight 2, against the weight 1 of the right column,
                                // gives the label two thirds of the row width and the bar column
                                // one third.
                                LinearLayout.LayoutParams labelLayoutParams = new LinearLayout.LayoutParams(
                                        0,
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        2f
                                );
                                labelTextView.setLayoutParams(labelLayoutParams);
                                labelTextView.setText(item.getLabel());
                                labelTextView.setTextSize(16);

                                // Create LinearLayout for progress bar and progress label
                                LinearLayout verticalProgressLayout = new LinearLayout(activity);
                                LinearLayout.LayoutParams verticalProgressLayoutParams = new LinearLayout.LayoutParams(
                                        0,
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        1f
                                );
                                verticalProgressLayout.setLayoutParams(verticalProgressLayoutParams);
                                verticalProgressLayout.setOrientation(LinearLayout.VERTICAL);

                                // Create ProgressBar
                                ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
                                LinearLayout.LayoutParams progressBarLayoutParams = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT
                                );
                                progressBar.setLayoutParams(progressBarLayoutParams);

                                // Every row bar is tinted with the theme's accent color from
                                // ThemeStyle, read once per row.
                                int colorCode = ThemeStyle.getMfStyle().getAccentColor();
                                progressBar.setProgressTintList(ColorStateList.valueOf(colorCode));

                                // A null progress skips the animation, so that row's bar keeps its
                                // initial value. Otherwise the value is truncated like the main
                                // bar's, for example 42.7 becomes 42.
                                Number amount = item.getProgress();
                                if (amount != null) {
                                    int intValue2 = (int) amount.doubleValue();
                                    ObjectAnimator duration2 = ObjectAnimator.ofInt(progressBar, "progress", intValue2).setDuration(1000L);
                                    duration2.start();
                                }

                                // Create TextView for progress label
                                TextView progressLabelTextView = new TextView(activity);
                                LinearLayout.LayoutParams progressLabelLayoutParams = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT
                                );
                                progressLabelTextView.setLayoutParams(progressLabelLayoutParams);
                                progressLabelTextView.setText(item.getProgressLabel());
                                progressLabelTextView.setTextSize(12);
                                progressLabelTextView.setTextAlignment(TextView.TEXT_ALIGNMENT_TEXT_END);

                                // Add ProgressBar and TextView to vertical layout
                                verticalProgressLayout.addView(progressBar);
                                verticalProgressLayout.addView(progressLabelTextView);

                                // Add views to the main LinearLayout
                                progressLinearLayout.addView(labelTextView);
                                progressLinearLayout.addView(verticalProgressLayout);

                                // Add LinearLayout to the container
                                containerLayout.addView(progressLinearLayout);
                            }
                        }
                        // The sub-container is made visible even when the inner list was null and
                        // no rows were added.
                        containerLayout.setVisibility(View.VISIBLE);
                    }
                }

                // Launched only after every view above has been filled, so the reveal starts over
                // populated content.
                CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, null, new ShimmerRevealSequence(activity, null), 3);

                return StreamStatus.INSTANCE;
        }
    }
}
