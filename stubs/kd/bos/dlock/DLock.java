// Stand-in for the host platform's distributed lock: one in-process lock per key.
package kd.bos.dlock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class DLock {

    private static final Map<String, Semaphore> LOCKS = new ConcurrentHashMap<>();
    private final Semaphore semaphore;
    private boolean held;

    private DLock(Semaphore semaphore) {
        this.semaphore = semaphore;
    }

    public static DLock create(String key) {
        return new DLock(LOCKS.computeIfAbsent(key, k -> new Semaphore(1)));
    }

    public boolean tryLock(long waitMillis) throws InterruptedException {
        held = held || semaphore.tryAcquire(waitMillis, TimeUnit.MILLISECONDS);
        return held;
    }

    public void unlock() {
        if (held) {
            held = false;
            semaphore.release();
        }
    }
}
