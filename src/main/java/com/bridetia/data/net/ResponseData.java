/*
 * Marker interface with no methods, implemented by the parsed server response models.
 */
package com.bridetia.data.net;

public interface ResponseData {
}
