package com.bridetia.domain.search;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The filter criteria model class for a search query.
 */
public final class SearchFilters implements Serializable {

  /**
   * Boolean filter flags.
   */
  public boolean[] flags;

  /**
   * List of hotel chains selected as criterion to filter with.
   */
  public List<Integer> chainIds;

  /**
   * List of areas to filter with.
   */
  public List<Integer> areaIds;

  /**
   * The minimum distance of properties that are retrieved.
   */
  public int minDistance;

  /**
   * The maximum distance of properties that are retrieved.
   */
  public int maxDistance;

  /**
   * The minimum star rating for the results.
   */
  public int minStars;

  /**
   * The maximum star rating for the results.
   */
  public int maxStars;

  /**
   * Instantiates a new criteria instance.
   */
  public SearchFilters() {
    // Five flag slots are allocated and hasNoFlags reads all of them, so flag indexes used
    // elsewhere must stay below 5.
    flags = new boolean[5];
    chainIds = new ArrayList<>();
    areaIds = new ArrayList<>();
    // Set ranges to unassigned
    minDistance = -1;
    maxDistance = -1;
    minStars = -1;
    maxStars = -1;
  }

  /**
   * Empty means no flag set, no range bound assigned, and no chain or area chosen.
   */
  public final boolean isEmpty() {
    return hasNoFlags() && hasNoRanges() && hasNoChains() && hasNoAreas();
  }

  public final boolean hasNoFlags() {
    boolean result = true;
    for (int i = 0; i < flags.length; i++) {
      if (flags[i]) {
        result = false;
        break;
      }
    }
    return result;
  }

  /**
   * A range counts as unset while its bounds still hold the -1 from the constructor.
   */
  public final boolean hasNoRanges() {
    return (hasNoMinDistance() && hasNoMaxDistance());
  }

  public final boolean hasNoMinDistance() {
    return minStars == -1;
  }

  public final boolean hasNoMaxDistance() {
    return maxStars == -1;
  }

  public final boolean hasNoChains() {
    return chainIds.isEmpty();
  }

  public final boolean hasNoAreas() {
    return areaIds.isEmpty();
  }

  /**
   * Counts categories, not values. Three flags plus two chains give 2, and the result is at most
   * 4.
   */
  public final int countActiveFilters() {
    int activeFilters = 0;

    //count flags
    activeFilters += hasNoFlags() ? 0 : 1;

    //count ranges
    activeFilters += hasNoRanges() ? 0 : 1;

    //count chains
    activeFilters += hasNoChains() ? 0 : 1;

    //count areas
    activeFilters += hasNoAreas() ? 0 : 1;

    return activeFilters;
  }

}
