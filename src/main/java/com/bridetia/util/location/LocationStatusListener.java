/*
 * Single-method callback for LocationStatus changes.
 */
package com.bridetia.util.location;

public interface LocationStatusListener {
    void onLocationStatusChanged(LocationStatus status);
}
