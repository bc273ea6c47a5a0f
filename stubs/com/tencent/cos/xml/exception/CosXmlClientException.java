// Stand-in for Tencent COS (com.tencent.cos.xml), not served by any registry: an upload that failed on this side (e.g. missing source file).
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {
    public CosXmlClientException(String message) {
        super(message);
    }
}
