// Stand-in for PremiumHelper (com.zipoapps.premiumhelper, a vendor SDK): its start-up tracker, which cannot be had here. Only the members the app calls.
package com.zipoapps.premiumhelper.performance;

public final class StartupPerformanceTracker {
    /** The current start-up's data. */
    public final StartupData a = new StartupData();

    public static final class StartupData {
        public long phStartTimestamp;

        public void setPhStartTimestamp(long timestamp) {
            this.phStartTimestamp = timestamp;
        }
    }

    public static final class a_2 {
        private static final StartupPerformanceTracker INSTANCE = new StartupPerformanceTracker();

        public static StartupPerformanceTracker a() {
            return INSTANCE;
        }
    }
}
