// Stand-in for Tencent COS (com.tencent.cos.xml), not served by any registry: where the stored object can be loaded from.
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public String accessUrl;
}
