/* Stand-in for Google Analytics' MapBuilder: builds the fields of a hit. */
package com.google.analytics.tracking.android;

import java.util.LinkedHashMap;
import java.util.Map;

public class MapBuilder {
    private final Map<String, String> mMap = new LinkedHashMap<>();

    public static MapBuilder createEvent(final String pCategory, final String pAction, final String pLabel,
            final Long pValue) {
        final MapBuilder builder = new MapBuilder();
        builder.mMap.put("&t", "event");
        builder.mMap.put("&ec", pCategory);
        builder.mMap.put("&ea", pAction);
        builder.mMap.put("&el", pLabel);
        if (pValue != null) {
            builder.mMap.put("&ev", pValue.toString());
        }
        return builder;
    }

    public Map<String, String> build() {
        // Keeps insertion order; the real builder's HashMap keeps none.
        return new LinkedHashMap<>(mMap);
    }
}
