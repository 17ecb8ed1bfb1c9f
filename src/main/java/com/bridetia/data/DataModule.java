package com.bridetia.data;

/**
 * Module instance handed to the data provider factories in this package.
 */
public final class DataModule {
}
