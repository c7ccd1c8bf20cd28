// Stand-in for the ad service's request (no ad library is served here); see AdView.
package com.google.android.gms.ads;

public class AdRequest {

    /** The error that every load reports: the stand-in never has an ad to give. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {

        /**
         * The device id is ignored here, while the library registers it to get test ads.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
