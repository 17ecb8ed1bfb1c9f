/*
 * An empty interface that declares no methods or constants.
 */
package com.bridetia.data.rooms;

public interface RoomsScope { }
