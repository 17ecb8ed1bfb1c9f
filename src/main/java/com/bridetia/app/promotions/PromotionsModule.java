/*
 * Empty module; the generated promotions factory keeps an instance of it.
 */
package com.bridetia.app.promotions;

public final class PromotionsModule {
}
