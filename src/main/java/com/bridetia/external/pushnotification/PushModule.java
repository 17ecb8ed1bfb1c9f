/*
 * Empty module class; GoogleCloudMessagingFactory takes an instance of it.
 */
package com.bridetia.external.pushnotification;

public final class PushModule {
}
