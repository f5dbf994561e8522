/*
 * Stores the filter switch and the excluded event names passed in at start, next to the manager
 * the filter was made for.
 */
package com.mivaro.sastatistics.tools.exposure;

import com.mivaro.sastatistics.tools.StatisticsManager;

/**
 * Holds the exposure filter settings handed to StatisticsManager at start.
 */
public class ExposureFilter {
    private final StatisticsManager manager;
    private boolean filterEnabled;
    private String[] excludedEvents = new String[0];

    public ExposureFilter(StatisticsManager manager) {
        this.manager = manager;
    }

    public void configure(boolean isFilter, String[] excludedEvents) {
        this.filterEnabled = isFilter;
        // A null list becomes an empty one, so the array is never null.
        this.excludedEvents = excludedEvents != null ? excludedEvents : new String[0];
    }
}
