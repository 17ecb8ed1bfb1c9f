/*
 * Empty, stateless module object that is passed to ProvideAnalyticsFactory when it is created.
 */
package com.bridetia.external.analytics2;

public final class AnalyticsModule {}
