package com.solbelor.vocabularygym.util;

/**
 * Counts finished jobs of a batch. Thread-safe, since the jobs may finish on different threads.
 */
public class ZBatch {
    private final int total;
    public int cnt_ok;

    public ZBatch(int total) {
        this.total = total;
    }

    /**
     * Marks one job done. Returns true exactly once: for the job that completes the batch.
     */
    public synchronized boolean addOk() {
        cnt_ok++;
        return cnt_ok == total;
    }
}
