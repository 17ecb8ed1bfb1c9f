/*
 * Hotel section of booking payloads, copied from a HotelResponse. It holds the ID as text, the
 * name, the description, the star rating, a joined address, and the first gallery image URL when
 * there is one.
 */
package com.bridetia.external.intilery.model;

import com.google.api.client.util.Key;
import com.bridetia.data.hotels.HotelResponse;
import com.bridetia.data.net.ResponseData;
import com.bridetia.util.StringJoiner;

public class HotelInformation implements ResponseData {
    @Key("Address")
    public final String address;
    @Key("Name")
    public final String name;
    @Key("Description")
    public final String description;
    @Key("ID")
    public final String hotelId;
    @Key("Image")
    public String hotelImageUrl;
    @Key("Rating")
    public final int rating;

    public HotelInformation(HotelResponse hotelResponse) {
        // The numeric ID is sent as a string, so 1234 becomes "1234".
        this.hotelId = Integer.toString(hotelResponse.id);
        this.description = hotelResponse.description;
        this.name = hotelResponse.name;
        this.rating = hotelResponse.starRating.number;
        // Address, city and postcode are joined with ", " by StringJoiner.
        this.address = StringJoiner.join(", ", hotelResponse.location.address, hotelResponse.location.city, hotelResponse.location.postcode);
        // A null or empty gallery leaves the image null, and that optional assignment is why this
        // field is not final.
        if (hotelResponse.images.gallery != null && hotelResponse.images.gallery.size() > 0) {
            this.hotelImageUrl = hotelResponse.images.gallery.get(0).url;
        }
    }
}
