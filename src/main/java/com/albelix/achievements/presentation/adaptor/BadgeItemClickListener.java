/*
 * Callback through which a badge's configuration is reported when that badge item is clicked.
 */
package com.albelix.achievements.presentation.adaptor;

import app.achievements.BadgeConfig;

public interface BadgeItemClickListener {
    void onBadgeItemClick(BadgeConfig badgeConfig);
}
