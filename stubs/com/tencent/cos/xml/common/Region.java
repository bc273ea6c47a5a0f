// Stand-in for Tencent COS (com.tencent.cos.xml), not served by any registry: a COS region name.
package com.tencent.cos.xml.common;

public enum Region {
    AP_Beijing("ap-beijing");

    private final String region;

    Region(String region) {
        this.region = region;
    }

    public String getRegion() {
        return region;
    }
}
