/*
 * Copies a given address to the system clipboard as plain text labelled url and then shows a toast
 * through Alert; with no activity, an empty address or no clipboard service, it does nothing.
 */
package cn.net.raldatro.study.pdu.widget;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

/**
 * 粘贴组件（openWidget "paste"）：把地址复制到剪贴板并提示。
 */
public class Paste {

    private final Activity activity;

    public Paste(Activity activity) {
        this.activity = activity;
    }

    public void open(String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText("url", url));
        Alert.open("已复制到剪贴板");
    }
}
