/*
 * Empty module class; the Facebook factories take an instance of it.
 */
package com.bridetia.external.facebook;

public final class FacebookModule {
}
