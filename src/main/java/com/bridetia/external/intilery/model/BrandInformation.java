/*
 * Brand object written as a name field inside booking confirmation payloads.
 */
package com.bridetia.external.intilery.model;

import com.google.api.client.util.Key;

public class BrandInformation {
    @Key("name")
    public final String name;

    public BrandInformation(String name) {
        this.name = name;
    }
}
