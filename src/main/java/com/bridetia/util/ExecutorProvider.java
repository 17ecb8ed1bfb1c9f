/*
 * Dagger factory that returns a newly built ThreadPoolExecutor on each get() call, made only
 * through the static create method.
 */
package com.bridetia.util;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorProvider implements Factory<ThreadPoolExecutor> {
  private final ExecutorModule module;

  @Override
  public final ThreadPoolExecutor get() {
    // Core size 0, maximum 1 and an unbounded queue mean extra tasks wait in the queue instead of
    // starting threads, so at most one worker runs tasks, one at a time in submission order.
    return (ThreadPoolExecutor) Preconditions.checkNotNull(new ThreadPoolExecutor(0, 1, 0L, TimeUnit.SECONDS, new LinkedBlockingQueue()), "Cannot return null from a non-@Nullable @Provides method");
  }

  private ExecutorProvider(ExecutorModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<ThreadPoolExecutor> create(ExecutorModule module) {
    return new ExecutorProvider(module);
  }
}
