/*
 * An empty type with no members; RoomsModuleFactory creates instances, which RoomRatesRequest then
 * receives.
 */
package com.bridetia.data.rooms;

public final class RoomsModule {
}
