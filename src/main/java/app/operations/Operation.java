/*
 * Fixes the parts of one GraphQL operation once it is built. The constructor copies every field of
 * an OperationBuilder into a final field, so later assignments on the builder do not reach an
 * Operation already made. The constructor does no null or consistency checks: any part the builder
 * left unset stays null here, and users of a field must allow for that.
 */
package app.operations;

import app.dispatch.TypeVariableImpl;
import app.fonts.FontManager;
import app.interceptor.Interceptor;
import app.mediarouter.MultiCallback;
import app.model.Request;
import app.network.Fetcher;
import app.network.Store;
import app.parcel.WeakReferenceKey;
import app.policy.CachePolicy;
import app.transform.Mapper;

import com.amazonaws.mobileconnectors.appsync.subscription.RealSubscriptionManager;

import java.util.List;
import java.util.concurrent.Executor;

/** One GraphQL operation for a request, with the collaborators its builder was given. */
public final class Operation {
    public final Request request;
    public final Store store;
    public final Fetcher fetcher;
    public final Mapper mapper;
    public final WeakReferenceKey cache;
    public final CachePolicy cachePolicy;
    public final Object cacheReader;
    public final TypeVariableImpl dispatcher;
    public final Interceptor interceptor;
    public final Executor executor;
    public final MultiCallback callback;
    /**
     * Raw lists, copied as references rather than duplicated. This Operation and its builder share
     * the same list objects, so adding to or clearing a list through either one changes it for
     * both.
     */
    public final List listeners;
    public final FontManager fontManager;
    public final List queuedItems;
    public final List queuedEntries;
    public final RealSubscriptionManager subscriptionManager;

    /**
     * Reads the builder in one pass and keeps no reference to it afterward.
     */
    public Operation(OperationBuilder builder) {
        this.request = builder.request;
        this.store = builder.store;
        this.fetcher = builder.fetcher;
        this.mapper = builder.mapper;
        this.cache = builder.cache;
        this.cachePolicy = builder.cachePolicy;
        this.cacheReader = builder.cacheReader;
        this.dispatcher = builder.dispatcher;
        this.interceptor = builder.interceptor;
        this.executor = builder.executor;
        this.callback = builder.callback;
        this.listeners = builder.listeners;
        this.fontManager = builder.fontManager;
        this.queuedItems = builder.queuedItems;
        this.queuedEntries = builder.queuedEntries;
        this.subscriptionManager = builder.subscriptionManager;
    }

    /**
     * Each call returns a new builder with every field null, so parts are never shared between
     * builders by accident.
     */
    public static OperationBuilder builder() {
        return new OperationBuilder();
    }
}
