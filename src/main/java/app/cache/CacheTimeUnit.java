/*
 * Maps each retention choice to Chucker's RetentionManager.Period, which CacheCollector passes to
 * its ChuckerCollector.
 */
package app.cache;

import com.chuckerteam.chucker.api.RetentionManager;

/**
 * How long the collected HTTP transactions are kept.
 */
public enum CacheTimeUnit {
    ONE_HOUR(RetentionManager.Period.ONE_HOUR),
    ONE_DAY(RetentionManager.Period.ONE_DAY),
    ONE_WEEK(RetentionManager.Period.ONE_WEEK),
    FOREVER(RetentionManager.Period.FOREVER);

    public final RetentionManager.Period period;

    CacheTimeUnit(RetentionManager.Period period) {
        this.period = period;
    }
}
