// Stand-in for Play services' UserAddress (play-services-identity, not served): an address the user
// picked, as the picker hands it back in a result intent. Written for this project's callers only.
package com.google.android.gms.identity.intents.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Only five address fields are kept; the real class also carries the name, administrative area and
 * phone number, which this stub has no getters for.
 */
public final class UserAddress implements Parcelable {

    private final String address1;
    private final String address2;
    private final String locality;
    private final String postalCode;
    private final String countryCode;

    public UserAddress(String address1, String address2, String locality, String postalCode, String countryCode) {
        this.address1 = address1;
        this.address2 = address2;
        this.locality = locality;
        this.postalCode = postalCode;
        this.countryCode = countryCode;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getLocality() {
        return locality;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address1);
        dest.writeString(address2);
        dest.writeString(locality);
        dest.writeString(postalCode);
        dest.writeString(countryCode);
    }

    public static final Creator<UserAddress> CREATOR = new Creator<UserAddress>() {
        @Override
        public UserAddress createFromParcel(Parcel in) {
            return new UserAddress(in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public UserAddress[] newArray(int size) {
            return new UserAddress[size];
        }
    };
}
