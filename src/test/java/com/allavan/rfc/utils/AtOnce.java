package com.allavan.rfc.utils;

/** Test helper: runs one job on four threads at the same time. */
public class AtOnce
{
    public interface Job
    {
        /** One thread's share of the work; returns what went wrong, or null. */
        String run(int thread) throws Exception;
    }

    /** Runs the job on four threads and returns a failure of one of them, or null. */
    public static String run(final Job job) throws InterruptedException
    {
        // A one-element array, so the anonymous threads can store a result. If several threads
        // fail, the last one to write wins.
        final String[] failure = new String[1];
        Thread[] threads = new Thread[4];
        for (int t = 0; t < threads.length; t++) {
            final int thread = t;
            threads[t] = new Thread() {
                public void run() {
                    try {
                        String wrong = job.run(thread);
                        if (wrong != null)
                            failure[0] = wrong;
                    } catch (Exception e) {
                        failure[0] = e.toString();
                    }
                }
            };
            // All four threads start before any join, so the jobs overlap.
            threads[t].start();
        }
        // The caller gets control back only after every thread has finished.
        for (int t = 0; t < threads.length; t++)
            threads[t].join();
        return failure[0];
    }
}
