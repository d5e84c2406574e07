package com.albelix.achievements.presentation

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import androidx.constraintlayout.motion.widget.MotionLayout
import com.facebook.shimmer.ShimmerFrameLayout

class ShimmerRevealSequence(private val activity: AchievementDetailActivity) : suspend (CoroutineScope) -> Unit {

    /** As the block a coroutine is launched with (the continuation is given when it runs). */
    constructor(activity: AchievementDetailActivity, completion: Continuation<*>?) : this(activity)

    override suspend fun invoke(scope: CoroutineScope) = run()

    /**
     * Waits 1400 + 400 + 1400 ms, about 3.2 s in all, or 1.8 s when end2 is already disabled and
     * the method returns early.
     */
    suspend fun run() {

        kotlinx.coroutines.delay(1400)

        (activity.binding.n as MotionLayout).transitionToEnd()
        (activity.binding.q as ShimmerFrameLayout).stopShimmer()
        (activity.binding.q as ShimmerFrameLayout).hideShimmer()

        kotlinx.coroutines.delay(400)

        // Nothing more to do once the end2 transition is disabled
        if (!(activity.binding.n as MotionLayout).getTransition(R.id.end2).isEnabled) {
            return
        }
        (activity.binding.q as ShimmerFrameLayout).apply {
            showShimmer(true)
            startShimmer()
        }

        kotlinx.coroutines.delay(1400)

        (activity.binding.q as ShimmerFrameLayout).stopShimmer()
        (activity.binding.q as ShimmerFrameLayout).hideShimmer()
        // Disables end2; when it is the current transition, MotionLayout moves to another enabled one
        (activity.binding.n as MotionLayout).enableTransition(R.id.end2, false)
    }
}
