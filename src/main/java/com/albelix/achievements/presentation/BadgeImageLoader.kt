package com.albelix.achievements.presentation

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import app.achievements.BadgeConfig
import com.facebook.shimmer.ShimmerFrameLayout
import com.albelix.achievements.setBadgeProgress

class BadgeImageLoader(
    private val badgeInfo: BadgeConfig?,
    private val activity: AchievementDetailActivity
) : suspend (CoroutineScope) -> Unit {

    /** As the block a coroutine is launched with (the continuation is given when it runs). */
    constructor(badgeInfo: BadgeConfig?, activity: AchievementDetailActivity, completion: Continuation<*>?) : this(badgeInfo, activity)

    override suspend fun invoke(scope: CoroutineScope) = load()

    /**
     * Does nothing when badgeInfo is null or setBadgeProgress returns no bitmap, so the current
     * image stays as it is.
     */
    suspend fun load() {
        badgeInfo?.let { info ->
            val context = activity.imageView.context
            val badgeBitmap = setBadgeProgress(info, context)

            badgeBitmap?.let {
                activity.imageView.setImageBitmap(it)

                (activity.binding.q as ShimmerFrameLayout).apply {
                    // showShimmer(true) starts it when it was hidden; startShimmer() then runs again.
                    showShimmer(true)
                    startShimmer()
                }
            }
        }
    }
}
