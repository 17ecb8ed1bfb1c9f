/*
 * Holds the parsed room-details reply: free-text notes and a facilities list of maps from strings
 * to integer lists.
 */
package com.bridetia.data.rooms;

import com.google.api.client.util.Key;
import com.bridetia.data.net.ResponseData;

import java.util.List;
import java.util.Map;

public class RoomDetailsResponse implements ResponseData {
    @Key("notes") public String notes;
    @Key("facilities") public List<Map<String,List<Integer>>> facilities;
}
