// Stand-in for Tencent COS (com.tencent.cos.xml), not served by any registry: an error answered by the storage service (the local store never sends one).
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
    public CosXmlServiceException(String message) {
        super(message);
    }
}
