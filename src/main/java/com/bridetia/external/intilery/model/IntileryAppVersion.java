/*
 * Written under AppVersion with a fixed value of 1. The field is private but still serialised
 * because it carries @Key.
 */
package com.bridetia.external.intilery.model;

import com.google.api.client.util.Key;

public class IntileryAppVersion {
    @Key("AppVersion")
    private int appVersion = 1;
}
