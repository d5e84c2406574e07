package com.albelix.achievements

import android.content.Context
import android.graphics.Bitmap
import app.achievements.BadgeConfig
import async.ResumeCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The suspending form of BadgeRenderKt.setBadgeProgress for Kotlin callers: the badge drawn at its
 * progress, or null when no bitmap came back.
 */
suspend fun setBadgeProgress(badgeConfig: BadgeConfig, context: Context): Bitmap? =
    suspendCoroutineUninterceptedOrReturn { continuation ->
        // Resumes through the caller's dispatcher, so the badge is shown on the caller's thread.
        val callback = object : ResumeCallback<Bitmap?>, Continuation<Bitmap?> by continuation.intercepted() {}
        BadgeRenderKt.setBadgeProgress(badgeConfig, context, callback)
    }
