// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.AdRequest.
// Here it is only a value object that remembers whether the request was tagged as child-directed.
package com.google.android.gms.ads;

public final class AdRequest {

    private final boolean childDirected;

    private AdRequest(boolean childDirected) {
        this.childDirected = childDirected;
    }

    /** Whether the request was tagged for child-directed treatment (COPPA). */
    public boolean isChildDirected() {
        return childDirected;
    }

    /** Builds an AdRequest; only the child-directed flag is kept. */
    public static final class Builder {

        private boolean childDirected;

        public Builder() {
        }

        public Builder tagForChildDirectedTreatment(boolean tagForChildDirectedTreatment) {
            this.childDirected = tagForChildDirectedTreatment;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(childDirected);
        }
    }
}
