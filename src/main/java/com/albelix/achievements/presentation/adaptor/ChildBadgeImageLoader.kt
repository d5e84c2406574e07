/*
 * Draws a badge's progress bitmap into a list row's image view when run as a coroutine block. The
 * extra constructor ignores its continuation, and invoke only calls load.
 */
package com.albelix.achievements.presentation.adaptor

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import app.achievements.BadgeConfig
import com.albelix.achievements.presentation.adaptor.AchievementsAdapter.BadgeViewHolder
import com.albelix.achievements.setBadgeProgress

class ChildBadgeImageLoader(
    private val child: BadgeConfig?,
    private val holder: BadgeViewHolder
) : suspend (CoroutineScope) -> Unit {

    /** As the block a coroutine is launched with (the continuation is given when it runs). */
    constructor(child: BadgeConfig?, holder: BadgeViewHolder, completion: Continuation<*>?) : this(child, holder)

    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        // A null badge, or a null bitmap from setBadgeProgress, leaves the image view untouched,
        // so it keeps whatever it showed before.
        child?.let { info ->
            val context = holder.imageView.context
            val badgeBitmap = setBadgeProgress(info, context)

            badgeBitmap?.let {
                holder.imageView.setImageBitmap(it)
            }
        }
    }
}
