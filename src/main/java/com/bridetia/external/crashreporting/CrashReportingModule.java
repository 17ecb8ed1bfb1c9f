/*
 * Empty module class; the crash reporting factories take an instance of it.
 */
package com.bridetia.external.crashreporting;

public final class CrashReportingModule {
}
