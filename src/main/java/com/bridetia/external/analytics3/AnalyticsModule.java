/*
 * Empty type that AnalyticsModuleProvideServiceFactory accepts and keeps as its module argument.
 */
package com.bridetia.external.analytics3;

public final class AnalyticsModule
{
}
