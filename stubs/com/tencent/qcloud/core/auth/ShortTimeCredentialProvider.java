// Stand-in for Tencent Cloud core (com.tencent.qcloud.core.auth), not served by any registry: keeps the key pair; the local COS store signs nothing.
package com.tencent.qcloud.core.auth;

public class ShortTimeCredentialProvider {

    private final String secretId;
    private final String secretKey;
    private final long keyDuration;

    public ShortTimeCredentialProvider(String secretId, String secretKey, long keyDuration) {
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.keyDuration = keyDuration;
    }
}
