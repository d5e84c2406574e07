package app.cache;

import android.content.Context;

import com.chuckerteam.chucker.api.ChuckerCollector;

/**
 * Keeps the HTTP transactions a CollectorInterceptor sees, for the retention time given.
 */
public final class CacheCollector {
    public final ChuckerCollector collector;

    public CacheCollector(Context context, boolean showNotification, CacheTimeUnit retention) {
        this.collector = new ChuckerCollector(context, showNotification, retention.period);
    }
}
