/*
 * Runs TaskExecutor in a bare Application, without the app's startup. Three tasks are enqueued one
 * at a time: one returns, one throws, and one throws but supplies a fallback. The callback records
 * each outcome as a string in a shared list. awaitDelivery pumps the main looper until the list
 * reaches the expected size, and because each wait finishes before the next enqueue, the list
 * order matches the task order.
 */
package com.bridetia.data.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Tasks run on the workers and their results, errors and fallbacks reach the main thread. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskExecutorTest {
    /**
     * Filled by the callbacks, as "result:fromCache" or "error:message", when awaitDelivery idles
     * the main looper.
     */
    private final List<String> delivered = new ArrayList<>();

    private ResultCallback<String> callback() {
        return new ResultCallback<String>() {
            @Override public void onError(Throwable error) { delivered.add("error:" + error.getMessage()); }
            @Override public void onSuccess(String result, boolean fromCache) { delivered.add(result + ":" + fromCache); }
        };
    }

    /**
     * Polls up to 500 times at 10 ms, about five seconds in all. Each round idles the main looper
     * so that posted deliveries run on the test thread. If the count is not reached, the assertion
     * reports the actual size.
     */
    private void awaitDelivery(int count) throws InterruptedException {
        for (int i = 0; i < 500 && delivered.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, delivered.size());
    }

    @Test
    public void resultsErrorsAndFallbacksReachTheCallback() throws Exception {
        TaskExecutor executor = new TaskExecutor();
        executor.enqueue(new ApiTask<String>() {
            @Override public String execute() { return "fresh"; }
        }, callback());
        awaitDelivery(1);
        executor.enqueue(new ApiTask<String>() {
            @Override public String execute() throws IOException { throw new IOException("offline"); }
        }, callback());
        awaitDelivery(2);
        executor.enqueue(new ApiTask<String>() {
            @Override public String execute() throws IOException { throw new IOException("offline"); }
            // With a fallback, the IOException leads to onSuccess with "cached" and fromCache true
            // instead of onError.
            @Override public String fallbackResult() { return "cached"; }
        }, callback());
        awaitDelivery(3);
        assertEquals("fresh:false", delivered.get(0));
        // Only the prefix is checked, so the exact error message passed on isn't fixed by the
        // test.
        assertTrue(delivered.get(1).startsWith("error:"));
        assertEquals("cached:true", delivered.get(2));
    }
}
