/*
 * Wraps Chucker's ChuckerInterceptor behind an OkHttp Interceptor. The private constructor means
 * instances come only from the nested builder. That builder hands a CacheCollector's
 * ChuckerCollector to Chucker's own builder, then builds the wrapped interceptor.
 */
package app.cache;

import android.content.Context;

import com.chuckerteam.chucker.api.ChuckerInterceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Passes each call on unchanged and hands the transaction to its CacheCollector.
 */
public final class CollectorInterceptor implements Interceptor {
    private final ChuckerInterceptor interceptor;

    private CollectorInterceptor(ChuckerInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The response is whatever Chucker's interceptor returns for the chain.
        return interceptor.intercept(chain);
    }

    public static final class CollectorInterceptorBuilder {
        private final ChuckerInterceptor.Builder builder;

        public CollectorInterceptorBuilder(Context context) {
            this.builder = new ChuckerInterceptor.Builder(context);
        }

        /**
         * Returns this so calls can be chained before build().
         */
        public final CollectorInterceptorBuilder collector(CacheCollector collector) {
            builder.collector(collector.collector);
            return this;
        }

        public final CollectorInterceptor build() {
            return new CollectorInterceptor(builder.build());
        }
    }
}
