/*
 * Base unit of work run by TaskExecutor, carrying a cancel flag and an optional fallback result.
 */
package com.bridetia.data.net;

public abstract class ApiTask<RESULT> {
    public boolean cancelled = false;

    public abstract RESULT execute() throws Throwable;

    public RESULT fallbackResult() {
        return null;
    }

    public long getLastUpdatedTime() {
        return -1;
    }
}
