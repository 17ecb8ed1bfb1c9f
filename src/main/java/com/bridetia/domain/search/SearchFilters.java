package com.bridetia.domain.search;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The filter criteria model class for a search query.
 */
public final class SearchFilters implements Serializable {

  /**
   * Boolean filter starRatings.
   */
  public boolean[] starRatings;

  /**
   * List of hotel chains selected as criterion to filter with.
   */
  public List<Integer> facilities;

  /**
   * List of areas to filter with.
   */
  public List<Integer> accommodationTypes;

  /**
   * The minimum distance of properties that are retrieved.
   */
  public int priceRangeMin;

  /**
   * The maximum distance of properties that are retrieved.
   */
  public int priceRangeMax;

  /**
   * The minimum star rating for the results.
   */
  public int minPrice;

  /**
   * The maximum star rating for the results.
   */
  public int maxPrice;

  /**
   * Instantiates a new criteria instance.
   */
  public SearchFilters() {
    // Five flag slots are allocated and isStarRatingDefault reads all of them, so flag indexes used
    // elsewhere must stay below 5.
    starRatings = new boolean[5];
    facilities = new ArrayList<>();
    accommodationTypes = new ArrayList<>();
    // Set ranges to unassigned
    priceRangeMin = -1;
    priceRangeMax = -1;
    minPrice = -1;
    maxPrice = -1;
  }

  /**
   * Empty means no flag set, no range bound assigned, and no chain or area chosen.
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
   * A range counts as unset while its bounds still hold the -1 from the constructor.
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
   * Counts categories, not values. Three starRatings plus two chains give 2, and the result is at most
   * 4.
   */
  public final int countActiveFilters() {
    int activeFilters = 0;

    //count starRatings
    activeFilters += isStarRatingDefault() ? 0 : 1;

    //count ranges
    activeFilters += isPriceDefault() ? 0 : 1;

    //count chains
    activeFilters += isFacilitiesEmpty() ? 0 : 1;

    //count areas
    activeFilters += isAccommodationEmpty() ? 0 : 1;

    return activeFilters;
  }

}
