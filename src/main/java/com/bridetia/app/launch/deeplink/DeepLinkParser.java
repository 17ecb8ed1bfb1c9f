/*
 * Maps an incoming URI to the DeepLink that should be opened, falling back to the home link when
 * the URI is not recognised. parse() first filters by scheme, then tries the two http(s) web-link
 * forms by path. Next it tries the home and search hosts under any accepted scheme. Finally it
 * tries the promotion and hotel hosts, which only the fixed bridetia scheme reaches. Branches pull
 * values from path segments or query parameters, and when their explicit checks fail they log a
 * warning and return the home link.
 */
package com.bridetia.app.launch.deeplink;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.bridetia.app.search.query.KeywordSearchParameter;
import com.bridetia.app.search.query.TextSearchParameter;

import java.net.URISyntaxException;
import java.util.List;
import java.util.Set;

import org.joda.time.LocalDate;

public final class DeepLinkParser {
    private static boolean isPromotionUri(@NonNull Uri uri) {
        return "promotions".equals(uri.getHost()) && uri.isHierarchical();
    }

    private static boolean isHotelUri(@NonNull Uri uri) {
        return "hotel".equals(uri.getHost()) && uri.isHierarchical();
    }

    private static boolean isHotelSearchUri(@NonNull Uri uri) {
        boolean isHotelSearchUri = false;
        // Only web links qualify. The path must have exactly two segments, the second shaped like
        // a keyword segment: segments ["en", "kparis_france-hotels.aspx"] match, while ["en"] or a
        // second segment without a leading k or an underscore do not.
        if ( uri.getScheme().equalsIgnoreCase("http") || uri.getScheme().equalsIgnoreCase("https") ) {
            final List<String> segmentList = uri.getPathSegments();
            if ( segmentList.size() == 2 ) {
                final String hotelInfo = segmentList.get(1);
                if ( hotelInfo.startsWith("k") && hotelInfo.contains("_") ) {  // keyword search segment: k<keyword>_<location>-hotels.aspx
                    isHotelSearchUri = true;
                }
            }
        }
        return isHotelSearchUri;
    }

    private static boolean isSearchUri(@NonNull Uri uri) {
        return "search".equals(uri.getHost()) && uri.isHierarchical();
    }

    private static boolean isHotelReservationsUri(@NonNull Uri uri) {
        boolean isHotelReservationsUri = false;

        final List<String> segmentList = uri.getPathSegments();
        // A web link matches when its second path segment is hotel-reservations in any letter
        // case; the exact segment count is checked later in parse().
        if ( (uri.getScheme().equalsIgnoreCase("http") || uri.getScheme().equalsIgnoreCase("https")) ) {
            if ( segmentList.size() > 1 && segmentList.get(1).equalsIgnoreCase("hotel-reservations") ) {
                isHotelReservationsUri = true;
            }
        }
        return isHotelReservationsUri;
    }

    /**
     * Returns null when there is no date parameter or LocalDate.parse rejects it. A bad value is
     * logged rather than thrown, so a bad date never stops the search link from being built.
     */
    private static LocalDate parseArrivalDate(Uri uri) {
        LocalDate arrivalDate = null;

        final Set<String> queryNames = uri.getQueryParameterNames();
        if ( queryNames.contains("date") ) {
            final String dateInput = uri.getQueryParameter("date");

            try {
                arrivalDate = LocalDate.parse(dateInput);
            } catch ( IllegalArgumentException e ) {
                timber.log.Timber.w("Invalid date param: %s", dateInput);
            }
        }

        return arrivalDate;
    }

    /**
     * Same pattern for nights: "3" gives 3, while "x" or an empty value logs a warning and gives
     * null. No range check is made, so "0" or "-2" come back as they are.
     */
    private static Integer parseNights(Uri uri) {
        Integer nights = null;

        final Set<String> queryNames = uri.getQueryParameterNames();
        if ( queryNames.contains("nights") ) {
            final String nightsInput = uri.getQueryParameter("nights");

            try {
                nights = Integer.parseInt(nightsInput);
            } catch ( NumberFormatException e ) {
                timber.log.Timber.w("Invalid nights param: %s", nightsInput);
            }
        }


        return nights;
    }

    /**
     * Hotel-link variant with the same rules as parseArrivalDate; HotelDetailsDeepLink turns a
     * null result here into today.
     */
    private static LocalDate parseHotelArrivalDate(Uri uri) {
        LocalDate arrivalDate = null;

        final Set<String> queryNames = uri.getQueryParameterNames();
        if ( queryNames.contains("date") ) {
            final String dateInput = uri.getQueryParameter("date");

            try {
                arrivalDate = LocalDate.parse(dateInput);
            } catch ( IllegalArgumentException e ) {
                timber.log.Timber.w("Invalid date param: %s", dateInput);
            }
        }

        return arrivalDate;
    }

    /**
     * Hotel-link variant of parseNights; HotelDetailsDeepLink turns a null result into one night.
     */
    private static Integer parseHotelNights(Uri uri) {
        Integer nights = null;

        final Set<String> queryNames = uri.getQueryParameterNames();
        if ( queryNames.contains("nights") ) {
            final String nightsInput = uri.getQueryParameter("nights");

            try {
                nights = Integer.parseInt(nightsInput);
            } catch ( NumberFormatException e ) {
                timber.log.Timber.w("Invalid nights param: %s", nightsInput);
            }
        }


        return nights;
    }

    /**
     * Exact, case-sensitive match on the fixed "bridetia" scheme.
     */
    private static boolean isBridetia(Uri uri) {
        return "bridetia".equals(uri.getScheme());
    }

    /**
     * The scheme is supplied at construction and compared case-sensitively with the URI's scheme
     * in parse().
     */
    private final String scheme;

    public DeepLinkParser(String scheme) {
        this.scheme = scheme;
    }

    @NonNull public DeepLink parse(Uri uri) {
        final HomeActivityDeepLink HOME_ACTIVITY_DEEP_LINK = HomeActivityDeepLink.INSTANCE;

        // Only three kinds of scheme are accepted: the configured scheme, "bridetia", and
        // http(s). Anything else opens home.
        if ( !scheme.equals(uri.getScheme()) && !isBridetia(uri) &&
                !(uri.getScheme().equalsIgnoreCase("http") || uri.getScheme().equalsIgnoreCase("https")) ) {
            // Comparison with the configured scheme is case-sensitive, while http and https match
            // in any case.
            return HOME_ACTIVITY_DEEP_LINK;
        }


        // http(s) web links
        if ( isHotelReservationsUri(uri) ) {
            try {
                if ( !isHotelReservationsUri(uri) ) {
                    throw new URISyntaxException(uri.toString(), "Not a supported link");
                }

                // Example: segments ["en", "hotel-reservations", "123_grand"] give hotel id 123
                // from the text before the first underscore. Any other segment count leaves the id
                // null and falls back to home, and a non-numeric prefix throws
                // NumberFormatException, which is also caught below.
                final List<String> segmentList = uri.getPathSegments();
                Integer hotelId = null;
                if ( segmentList.size() == 3 ) {
                    hotelId = Integer.parseInt(segmentList.get(2).split("_")[0]);
                }
                if ( hotelId == null ) {
                    throw new URISyntaxException(uri.toString(), "Not a supported link");
                }

                // This link opens without a built back stack, unlike the bridetia hotel link
                // further down.
                return new HotelDetailsNoBackStackDeepLink(hotelId);

            } catch ( URISyntaxException e ) {
                timber.log.Timber.w("Invalid search deep link URI: %s", uri);
                return HOME_ACTIVITY_DEEP_LINK;
            } catch ( NumberFormatException e ) {
                timber.log.Timber.w("Invalid search deep link URI: %s", uri);
                return HOME_ACTIVITY_DEEP_LINK;
            }


        } else if ( isHotelSearchUri(uri) ) {
            try {
                if ( !isHotelSearchUri(uri) ) {
                    throw new URISyntaxException(uri.toString(), "Not a supported link");
                }

                final List<String> segmentList = uri.getPathSegments();
                // For the segment "kparis_france-hotels.aspx" the split gives ["kparis",
                // "france-hotels.aspx"]. Dropping the leading k yields "paris" and removing the
                // suffix yields "france", and they are passed to KeywordSearchParameter in that
                // order. Only the first two pieces are used.
                final String keywordAndLocation = segmentList.get(1);
                final String[] params = keywordAndLocation.split("_");
                KeywordSearchParameter keywordSearchParameter = new KeywordSearchParameter(params[0].substring(1),
                        params[1].replace("-hotels.aspx", ""));

                return new KeywordSearchDeepLink(keywordSearchParameter);

            } catch ( URISyntaxException e ) {
                timber.log.Timber.w("Invalid search deep link URI: %s", uri);
                return HOME_ACTIVITY_DEEP_LINK;
            }
        }


        // These host checks apply to every accepted scheme. So "search" works with both the
        // configured scheme and "bridetia", and so does "home".
        if ( "home".equals(uri.getHost()) && uri.isHierarchical() ) {
            // Reached for a home host under any accepted scheme, including http(s) links with that
            // host.
            return HomeActivityDeepLink.INSTANCE;
        } else if ( isSearchUri(uri) ) {
            try {
                if ( !isSearchUri(uri) ) {
                    throw new URISyntaxException(uri.toString(), "Not a search deep link");
                }

                // Only a path of exactly text/<query> is accepted, and Uri.getPathSegments has
                // already URL-decoded the query segment. Any other shape logs a warning and falls
                // back to home.
                final List<String> segmentList = uri.getPathSegments();
                TextSearchParameter textSearchParameter = null;
                if ( segmentList.size() == 2 && "text".equals(segmentList.get(0)) ) {
                    textSearchParameter = new TextSearchParameter(uri.getPathSegments().get(1));
                }
                if ( textSearchParameter == null ) {
                    throw new URISyntaxException(uri.toString(), "Could not parse text search parameter");
                }

                // Date and nights are optional and parsed independently, so either may be null.
                return new TextSearchDeepLink(textSearchParameter, parseArrivalDate(uri), parseNights(uri));

            } catch ( URISyntaxException e ) {
                timber.log.Timber.w("Invalid search deep link URI: %s", uri);
                return HOME_ACTIVITY_DEEP_LINK;
            }

        } else if ( isBridetia(uri) ) {  // bridetia:// deep links

            // Promotion and hotel hosts are recognised only under "bridetia", not under the
            // configured scheme.
            if ( isPromotionUri(uri) ) {
                try {
                    if ( !isPromotionUri(uri) ) {
                        throw new URISyntaxException(uri.toString(), "Not a campaign promotion deep link");
                    }

                    final List<String> segmentList = uri.getPathSegments();
                    String campaignPromotionId = null;
                    // The path must be campaigns/<id>: segments ["campaigns", "spring"] give the
                    // id "spring", while a missing or extra segment logs a warning and returns
                    // home.
                    if ( segmentList.size() == 2 && "campaigns".equals(segmentList.get(0)) ) {
                        campaignPromotionId = uri.getPathSegments().get(1);
                    }
                    if ( campaignPromotionId == null ) {
                        throw new URISyntaxException(uri.toString(), "Could not parse promotion id from deep link");
                    }

                    return new CampaignPromotionDeepLink(campaignPromotionId);

                } catch ( URISyntaxException e ) {
                    timber.log.Timber.w("Invalid campaign promotion deep link URI: %s", uri);
                    return HOME_ACTIVITY_DEEP_LINK;
                }

            } else if ( isHotelUri(uri) ) {
                try {
                    if ( !isHotelUri(uri) ) {
                        throw new URISyntaxException(uri.toString(), "Not a Hotel Details deep link");
                    }

                    final List<String> segmentList = uri.getPathSegments();
                    String hotelDetails = null;
                    // Exactly one path segment is taken as the hotel id. It is kept as a string
                    // here and only turned into a number when the link is opened.
                    if ( segmentList.size() == 1 ) {
                        hotelDetails = uri.getPathSegments().get(0);
                    }
                    if ( hotelDetails == null ) {
                        throw new URISyntaxException(uri.toString(), "Could not parse hotel details parameter");
                    }

                    return new HotelDetailsDeepLink(hotelDetails, parseHotelArrivalDate(uri), parseHotelNights(uri));

                } catch ( URISyntaxException e ) {
                    timber.log.Timber.w("Invalid hotel details deep link URI: %s", uri);
                    return HOME_ACTIVITY_DEEP_LINK;
                }

            } else {
                // Any other bridetia host opens home.
                return HomeActivityDeepLink.INSTANCE;
            }
        }

        // Reached by accepted URIs that match none of the branches above, such as a
        // configured-scheme link with an unknown host or an http(s) link with no matching path.
        return HOME_ACTIVITY_DEEP_LINK;
    }
}
