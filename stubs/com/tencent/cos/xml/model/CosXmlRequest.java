// Stand-in for Tencent COS (com.tencent.cos.xml), not served by any registry: a request on one object of a bucket.
package com.tencent.cos.xml.model;

import java.util.Set;

public abstract class CosXmlRequest {

    private final String bucket;
    private final String cosPath;
    private long signDuration;

    protected CosXmlRequest(String bucket, String cosPath) {
        this.bucket = bucket;
        this.cosPath = cosPath;
    }

    public String getBucket() {
        return bucket;
    }

    public String getCosPath() {
        return cosPath;
    }

    /** Keeps the signature's lifetime; the local store checks no signature. */
    public void setSign(long duration, Set<String> headerKeys, Set<String> queryKeys) {
        signDuration = duration;
    }
}
