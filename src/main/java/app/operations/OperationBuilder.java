/*
 * A mutable bag of public fields with no validation. Each starts null and is assigned directly. An
 * Operation built from it takes a snapshot of the field values at that moment.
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

/** The parts of one Operation, set one by one (see OperationFactory.build) before it is made. */
public final class OperationBuilder {
    public Request request;
    public Store store;
    public Fetcher fetcher;
    public Mapper mapper;
    public WeakReferenceKey cache;
    public CachePolicy cachePolicy;
    public Object cacheReader;
    public TypeVariableImpl dispatcher;
    public Interceptor interceptor;
    public Executor executor;
    public MultiCallback callback;
    /**
     * The three lists are handed to the Operation by reference, not copied, so changing them after
     * the build changes that Operation's lists too.
     */
    public List listeners;
    public FontManager fontManager;
    public List queuedItems;
    public List queuedEntries;
    public RealSubscriptionManager subscriptionManager;
}
