/*
 * invoke makes a fresh task through create and runs invokeSuspend on it at once; invokeSuspend
 * then converts the size, allocates the bitmap and lets BadgeRenderKt.drawBadge paint into it
 * before returning it as the coroutine's result.
 */
package com.albelix.achievements;

import android.content.Context;
import android.graphics.Bitmap;

import app.achievements.BadgeConfig;

import com.albelix.views.ViewUtils;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The badge work of setBadgeProgress, run as a coroutine block: draws the badge at its progress on
 * a new 150 dp square bitmap and gives the bitmap back.
 */
public final class BadgeProgressTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Bitmap>, Object> {
    private final BadgeConfig badgeConfig;
    private final Context context;

    public BadgeProgressTask(BadgeConfig badgeConfig, Context context, Continuation<? super BadgeProgressTask> completion) {
        // The arity 2 matches Function2: a scope and a continuation.
        super(2, (Continuation<Object>) completion);
        this.badgeConfig = badgeConfig;
        this.context = context;
    }

    @Override
    public Object invokeSuspend(Object result) {
        // A failed resume result is rethrown here, so no bitmap is drawn.
        ResultKt.throwOnFailure(result);
        // The same pixel count gives both width and height.
        int size = ViewUtils.dpToPx(150);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        BadgeRenderKt.drawBadge(badgeConfig, context, bitmap);
        return bitmap;
    }

    @Override
    public Continuation<kotlin.Unit> create(Object value, Continuation<?> completion) {
        // Each call builds a new task with the same badge and context, so no state carries over
        // between runs.
        return (Continuation) new BadgeProgressTask(badgeConfig, context, (Continuation<? super BadgeProgressTask>) completion);
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Bitmap> completion) {
        // The scope goes in as create's value but is not used.
        return ((BadgeProgressTask) (Continuation<?>) create(scope, completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }
}
