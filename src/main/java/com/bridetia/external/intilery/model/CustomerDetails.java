/*
 * Customer section of sign-out payloads. It holds the stored email plus an optional title, names
 * and a residence string.
 */
package com.bridetia.external.intilery.model;

import android.content.Context;
import android.support.annotation.Nullable;

import com.google.api.client.util.Key;
import com.bridetia.app.accounts.AddressFormatter;
import com.bridetia.data.accounts.UserResponse;
import com.bridetia.data.net.ResponseData;

public class CustomerDetails extends CustomerEmail implements ResponseData {
    @Key("Residence")
    public String residence;
    @Key("Title")
    public String title;
    @Key("Firstname")
    public String firstName;
    @Key("Lastname")
    public String lastName;

    public CustomerDetails(Context context, @Nullable UserResponse.Name name, @Nullable UserResponse.Address address) {
        super(context);
        // A null name leaves title, first name and last name null, and each is copied directly
        // from the name object.
        if (name != null) {
            this.firstName = name.forename;
            this.title = name.title;
            this.lastName = name.surname;
        }
        if (address != null) {
            // AddressFormatter builds the residence text with ", " as the separator. A null
            // address leaves residence null.
            this.residence = AddressFormatter.formatAddress(context, address, ", ");
        }
    }
}
