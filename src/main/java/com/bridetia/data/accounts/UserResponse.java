/*
 * Holds the user details parsed from JSON through @Key field names, and is Serializable along with
 * its nested types. Getters derive single values from the lists: the first address is the primary
 * one, and the first contact flagged primary supplies the phone number. The name parts are null
 * when no name object was present.
 */
package com.bridetia.data.accounts;

import android.support.annotation.Nullable;

import com.google.api.client.util.Key;
import com.bridetia.data.net.ResponseData;

import java.io.Serializable;
import java.util.List;

/**
 * Response data for user details
 *
 */
public class UserResponse implements ResponseData, Serializable {

    @Key("name")
    private Name mName;

    @Key("username")
    private String mUsername;

    @Key("guid")
    private String guid;

    @Key("addresses")
    private List<Address> mAddresses;

    @Key("contact_details")
    private List<ContactDetails> mContactDetails;

    public Name getName() {
        return mName;
    }

    public String getUsername() {
        return mUsername;
    }

    public String getGuid() {
        return guid;
    }

    public String getTitle() {
        return mName != null ? mName.title : null;
    }

    public String getForename() {
        return mName != null ? mName.forename : null;
    }

    public String getSurname() {
        return mName != null ? mName.surname : null;
    }

    public Address getPrimaryAddress() {
        // Null for a missing or empty list; otherwise index 0, whatever the other entries hold.
        return (mAddresses == null || mAddresses.isEmpty()) ? null : mAddresses.get(0);
    }

    public void setState(@Nullable String state) {
        // Sets the same state on every address; a null list is left untouched.
        if (mAddresses != null) {
            for (Address address : mAddresses) {
                address.state = state;
            }
        }
    }

    public List<ContactDetails> getContactDetails() {
        return mContactDetails;
    }

    public String getPrimaryPhoneNumber() {
        // Returns the first match: contacts [A not primary, B primary, C primary] give B's number,
        // and the result is null if none is primary.
        if (mContactDetails != null) {
            for (ContactDetails contactDetails : mContactDetails) {
                if (contactDetails.isPrimary) {
                    return contactDetails.number;
                }
            }
        }
        return null;
    }

    public static class ContactDetails implements ResponseData, Serializable {

        @Key("number")
        public String number;

        @Key("is_primary")
        public boolean isPrimary;

    }

    public static class Name implements ResponseData, Serializable {

        @Key("title")
        public String title;

        @Key("forename")
        public String forename;

        @Key("surname")
        public String surname;

    }

    public static class Address implements ResponseData, Serializable {

        @Key("address_lines")
        public List<String> addressLines;

        @Key("city")
        public String city;

        @Key("county")
        public String county;

        /**
         * Primitive int, so an absent country_id leaves 0.
         */
        @Key("country_id")
        public int countryId;

        @Key("postcode")
        public String postcode;

        @Key("state")
        public String state;

        @Key("zipCode")
        public String zipCode;

        public String getPostalCode() {
            // Prefers postcode and falls back to zipCode only when postcode is null.
            return (postcode != null) ? postcode : zipCode;
        }

        public String getAddressLine1() {
            return getAddressLine(0);
        }

        public String getAddressLine2() {
            return getAddressLine(1);
        }

        private String getAddressLine(int addressLineIndex) {
            // Out-of-range indexes give null; with one line ["1 High St"], getAddressLine2 returns
            // null.
            if (addressLines != null && addressLineIndex < addressLines.size()) {
                return addressLines.get(addressLineIndex);
            }

            return null;
        }

    }

}
