package com.albelix.achievements.presentation;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.albelix.myfitapplib.R;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;

import databinding.AchievementLayoutBinding;
import modules.AchievementDetailViewModel;

/**
 * One badge of the member's achievements: the header (badge picture, title, achieved date,
 * progress), its description and, when the badge has them, the progress parts. The badge opened
 * is the one whose id the intent carries ("detail_view_article_id"); the view model loads it and
 * AchievementDetailCallbacks shows loading, errors and the badge.
 */
public class AchievementDetailActivity extends BaseActivity {
    public AchievementLayoutBinding binding;
    public AchievementDetailViewModel viewModel;
    public TextView titleLabel;
    public TextView descriptionLabel;
    public ImageView imageView;
    public View totalProgressContainer;
    public TextView totalProgressLabel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achievement_detail);
        AppUtils.setupToolbar(this, true);
        binding = AchievementLayoutBinding.bind(findViewById(R.id.achievement_header));
        titleLabel = (TextView) binding.titleLabel;
        imageView = (ImageView) binding.badgeImage;
        descriptionLabel = findViewById(R.id.achievement_description);
        totalProgressContainer = findViewById(R.id.total_progress_container);
        totalProgressLabel = findViewById(R.id.total_progress_label);

        viewModel = new ViewModelProvider(this).get(AchievementDetailViewModel.class);
        viewModel.isLoading().observe(this, value -> new AchievementDetailCallbacks(this, 0).invoke(value));
        viewModel.getShowError().observe(this, value -> new AchievementDetailCallbacks(this, 1).invoke(value));
        viewModel.getBadgeInfo().observe(this, value -> new AchievementDetailCallbacks(this, 2).invoke(value));
        viewModel.setAchievementId(getIntent().getStringExtra("detail_view_article_id"));
    }
}
