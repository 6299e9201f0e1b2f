/* Stand-in for the Google AdMob SDK's AdRequest: what an ad load asks for. */
package com.google.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {
    private final List<String> mTestDevices = new ArrayList<>();

    public AdRequest addTestDevice(final String pTestDevice) {
        mTestDevices.add(pTestDevice);
        return this;
    }

    @Override
    public String toString() {
        return "AdRequest" + mTestDevices;
    }

    public enum ErrorCode {
        NO_FILL
    }
}
