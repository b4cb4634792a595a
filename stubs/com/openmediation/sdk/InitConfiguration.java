// Stand-in for the OpenMediation ad SDK: the settings handed to OmAds.init.
package com.openmediation.sdk;

public final class InitConfiguration {
    final String appKey;
    final OmAds.AD_TYPE[] preloadAdTypes;

    private InitConfiguration(Builder builder) {
        appKey = builder.appKey;
        preloadAdTypes = builder.preloadAdTypes;
    }

    public static final class Builder {
        private String appKey;
        private OmAds.AD_TYPE[] preloadAdTypes = new OmAds.AD_TYPE[0];

        public Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder preloadAdTypes(OmAds.AD_TYPE... types) {
            preloadAdTypes = types;
            return this;
        }

        /** The stand-in writes no log of its own, so the flag changes nothing. */
        public Builder logEnable(boolean enable) {
            return this;
        }

        public InitConfiguration build() {
            return new InitConfiguration(this);
        }
    }
}
