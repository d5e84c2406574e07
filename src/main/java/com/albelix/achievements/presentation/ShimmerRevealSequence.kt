package com.albelix.achievements.presentation

import androidx.constraintlayout.motion.widget.MotionLayout
import com.facebook.shimmer.ShimmerFrameLayout

class ShimmerRevealSequence(private val activity: AchievementDetailActivity) {

    /**
     * Waits 1400 + 400 + 1400 ms, about 3.2 s in all, or 1.8 s when end2 is already disabled and
     * the method returns early.
     */
    suspend fun run() {

        kotlinx.coroutines.delay(1400)

        (activity.binding.n as MotionLayout).A()
        (activity.binding.q as ShimmerFrameLayout).c()

        (activity.binding.q as ShimmerFrameLayout).apply {
            // When n is true, c() runs twice, once above and once here, before n is cleared.
            if (n) {
                c()
                n = false
                invalidate()
            }
        }

        kotlinx.coroutines.delay(400)

        // Nothing more to do once the end2 transition is disabled
        if ((activity.binding.n as MotionLayout).s(R.id.end2).o) {
            return
        }
        (activity.binding.q as ShimmerFrameLayout).apply {
            if (!n) {
                n = true
                b()
            }
            b()
        }

        kotlinx.coroutines.delay(1400)

        (activity.binding.q as ShimmerFrameLayout).c()
        (activity.binding.q as ShimmerFrameLayout).apply {
            if (n) {
                c()
                n = false
                invalidate()
            }
        }
        (activity.binding.n as MotionLayout).apply {
            val transition = s(R.id.end2)
            // Switch the current transition to another enabled one before disabling end2
            if (transition === B.c) {
                // If no transition has o false, B.c stays on end2 even though end2 is disabled
                // below.
                for (candidate in B.h(G)) {
                    if (!candidate.o) {
                        B.c = candidate
                        break
                    }
                }
            }
            transition.o = true
        }
    }
}
