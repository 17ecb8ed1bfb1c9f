package com.bridetia.util;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Iterator;

/**
 * Utility class for common {@link android.os.Bundle} operations.
 *
 */
public final class BundleUtils {

    /**
     * Dumps key and values in a given bundle to a string.
     *
     * @param bundle The bundle to serialize.
     * @return The string containing the contents of the bundle.
     */
    @NonNull
    public static String bundleToString(final @Nullable Bundle bundle) {
        // For example, a bundle with a=1 and b=null gives "{{a=1 (Integer)}, {b=null}}". An empty
        // bundle gives "{}".
        if( null == bundle ) return "null";
        StringBuilder sb = new StringBuilder();
        sb.append( "{" );
        for (Iterator<String> iterator = bundle.keySet().iterator(); iterator.hasNext();) {
            String key = iterator.next();
            sb.append( "{" );
            Object value = bundle.get( key );
            sb.append( key ).append( "=" ).append( value );
            if( null != value ) {
                sb.append( " (" ).append( value.getClass().getSimpleName() ).append( ')' );
            }
            sb.append( "}" );
            // The separator is added only when more keys follow, so there is no trailing ", ".
            if( iterator.hasNext() ) sb.append( ", " );
        }
        sb.append( "}" );

        return sb.toString();
    }

}
