// Stand-in for the framework's API callback (cn.net.liantigou.pdu.api), not served anywhere.
package cn.net.liantigou.pdu.api;

public interface ApiCallBack {
    void onResponse(String result, boolean isSuccess);

    void onError(String msg);
}
