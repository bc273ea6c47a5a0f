// Stand-in for Tencent COS (com.tencent.cos.xml), not served by any registry: hears bytes sent of the total.
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {
    void onProgress(long complete, long target);
}
