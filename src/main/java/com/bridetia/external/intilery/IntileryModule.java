/*
 * Empty module with a package-private constructor, so IntileryModuleFactory creates its instances.
 */
package com.bridetia.external.intilery;

public final class IntileryModule {
    IntileryModule() {
    }
}
