// Stand-in for Tencent COS (com.tencent.cos.xml), not served by any registry: the service's app id and region.
package com.tencent.cos.xml;

public class CosXmlServiceConfig {

    private final String appid;
    private final String region;
    private final boolean debuggable;

    private CosXmlServiceConfig(Builder builder) {
        appid = builder.appid;
        region = builder.region;
        debuggable = builder.debuggable;
    }

    String getAppid() {
        return appid;
    }

    String getRegion() {
        return region;
    }

    boolean isDebuggable() {
        return debuggable;
    }

    public static class Builder {
        private String appid;
        private String region;
        private boolean debuggable;

        /**
         * Neither value is checked or used to reach a service; the real client derives its
         * endpoint from the region, but here they only appear in the debug log line.
         */
        public Builder setAppidAndRegion(String appid, String region) {
            this.appid = appid;
            this.region = region;
            return this;
        }

        public Builder setDebuggable(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
