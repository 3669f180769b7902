// Stand-in for the tax base module's id generator: unique ids within and across runs.
package kd.taxc.bdtaxr.common.util.db;

import java.util.concurrent.atomic.AtomicLong;

public class DBUtils {

    private static final AtomicLong NEXT_ID = new AtomicLong(System.currentTimeMillis() * 1000);

    public static long getLongId(String entityName) {
        return NEXT_ID.incrementAndGet();
    }
}
