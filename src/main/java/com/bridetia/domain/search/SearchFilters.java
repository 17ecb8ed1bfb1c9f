package com.bridetia.domain.search;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The filter criteria model class for a search query.
 */
public final class SearchFilters implements Serializable {

  /**
   * One flag per star rating chosen to filter with.
   */
  public boolean[] starRatings;

  /**
   * Ids of the facilities chosen to filter with.
   */
  public List<Integer> facilities;

  /**
   * Ids of the accommodation types chosen to filter with.
   */
  public List<Integer> accommodationTypes;

  /**
   * The lowest price that the results offer, the bottom of the price choices.
   */
  public int priceRangeMin;

  /**
   * The highest price that the results offer, the top of the price choices.
   */
  public int priceRangeMax;

  /**
   * The minimum price chosen for the results.
   */
  public int minPrice;

  /**
   * The maximum price chosen for the results.
   */
  public int maxPrice;

  /**
   * Instantiates a new criteria instance.
   */
  public SearchFilters() {
    // Five star rating slots are allocated and isStarRatingDefault reads all of them, so star rating
    // indexes used elsewhere must stay below 5.
    starRatings = new boolean[5];
    facilities = new ArrayList<>();
    accommodationTypes = new ArrayList<>();
    // Set prices to unassigned
    priceRangeMin = -1;
    priceRangeMax = -1;
    minPrice = -1;
    maxPrice = -1;
  }

  /**
   * Default means no star rating set, no price bound chosen, and no facility or accommodation type chosen.
   */
  public final boolean isDefault() {
    return isStarRatingDefault() && isPriceDefault() && isFacilitiesEmpty() && isAccommodationEmpty();
  }

  public final boolean isStarRatingDefault() {
    boolean result = true;
    for (int i = 0; i < starRatings.length; i++) {
      if (starRatings[i]) {
        result = false;
        break;
      }
    }
    return result;
  }

  /**
   * The chosen prices count as unset while they still hold the -1 from the constructor.
   */
  public final boolean isPriceDefault() {
    return (isMinPriceDefault() && isMaxPriceDefault());
  }

  public final boolean isMinPriceDefault() {
    return minPrice == -1;
  }

  public final boolean isMaxPriceDefault() {
    return maxPrice == -1;
  }

  public final boolean isFacilitiesEmpty() {
    return facilities.isEmpty();
  }

  public final boolean isAccommodationEmpty() {
    return accommodationTypes.isEmpty();
  }

  /**
   * Counts categories, not values. Three star ratings plus two facilities give 2, and the result is at
   * most 4.
   */
  public final int countActiveFilters() {
    int activeFilters = 0;

    //count starRatings
    activeFilters += isStarRatingDefault() ? 0 : 1;

    //count prices
    activeFilters += isPriceDefault() ? 0 : 1;

    //count facilities
    activeFilters += isFacilitiesEmpty() ? 0 : 1;

    //count accommodation types
    activeFilters += isAccommodationEmpty() ? 0 : 1;

    return activeFilters;
  }

}
