/*
 * Builds Operation objects that all share one set of collaborators: store, fetcher, cache reader
 * and policy, executor, mapper, dispatcher, interceptor, callback, listeners and subscription
 * manager. The constructor also creates one cache object and one FontManager per factory, and
 * every operation built receives those same instances. build copies each field into a fresh
 * OperationBuilder and gives each operation its own empty queued lists.
 */
package operation;

import app.cache.Reader;

import app.dispatch.TypeVariableImpl;

import app.fonts.FontManager;

import app.interceptor.Interceptor;

import app.transform.Mapper;

import app.mediarouter.MultiCallback;

import app.model.Request;

import app.network.Fetcher;
import app.network.Store;

import app.operations.Operation;
import app.operations.OperationBuilder;

import app.parcel.WeakReferenceKey;

import app.policy.CachePolicy;

import com.amazonaws.mobileconnectors.appsync.subscription.RealSubscriptionManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public final class OperationFactory {
    /**
     * Created in the constructor around a ConcurrentHashMap and shared by every operation this
     * factory builds.
     */
    public final WeakReferenceKey cache;
    public final CachePolicy cachePolicy;
    /**
     * Declared as Object, though the constructor only accepts a Reader.
     */
    public final Object cacheReader;
    public final MultiCallback callback;
    public final Interceptor interceptor;
    public final ArrayList listeners;
    public final Mapper mapper;
    public final TypeVariableImpl dispatcher;
    public final Executor executor;
    public final FontManager fontManager;
    public final Fetcher networkFetcher;
    public final Store networkStore;
    public final RealSubscriptionManager subscriptionManager;

    /**
     * Stores references as given, so later changes to the listeners list are seen by every
     * operation built from this factory.
     */
    public OperationFactory(Store networkStore, Fetcher networkFetcher, Reader cacheReader, CachePolicy cachePolicy, Executor executor, Mapper mapper, TypeVariableImpl dispatcher, Interceptor interceptor, MultiCallback callback, ArrayList listeners, RealSubscriptionManager subscriptionManager) {
        WeakReferenceKey cacheListener = new WeakReferenceKey();
        cacheListener.entries = new ConcurrentHashMap<>();
        this.cache = cacheListener;
        this.fontManager = new FontManager(24);
        this.networkStore = networkStore;
        this.networkFetcher = networkFetcher;
        this.cacheReader = cacheReader;
        this.cachePolicy = cachePolicy;
        this.executor = executor;
        this.mapper = mapper;
        this.dispatcher = dispatcher;
        this.interceptor = interceptor;
        this.callback = callback;
        this.listeners = listeners;
        this.subscriptionManager = subscriptionManager;
    }

    /**
     * May be called any number of times; each call fills a new builder, so operations share
     * collaborators but not builder state.
     */
    public final Operation build(final Request request) {
        OperationBuilder operationBuilder = Operation.builder();
        operationBuilder.request = request;
        operationBuilder.store = this.networkStore;
        operationBuilder.fetcher = this.networkFetcher;
        operationBuilder.mapper = this.mapper;
        operationBuilder.cache = this.cache;
        operationBuilder.cachePolicy = this.cachePolicy;
        operationBuilder.cacheReader = this.cacheReader;
        operationBuilder.dispatcher = this.dispatcher;
        operationBuilder.interceptor = this.interceptor;
        operationBuilder.executor = this.executor;
        operationBuilder.callback = this.callback;
        operationBuilder.listeners = this.listeners;
        operationBuilder.fontManager = this.fontManager;
        final List emptyList = Collections.EMPTY_LIST;
        // Each operation gets its own mutable copy, so items queued on one never appear in
        // another; EMPTY_LIST is non-null, so the copy branch is always taken.
        operationBuilder.queuedItems = emptyList != null ? new ArrayList<>(emptyList) : emptyList;
        operationBuilder.queuedEntries = emptyList != null ? new ArrayList<>(emptyList) : emptyList;
        operationBuilder.subscriptionManager = this.subscriptionManager;
        return new Operation(operationBuilder);
    }
}
