/*
 * Shares a title, description and link as plain text through the system chooser. The non-empty
 * parts are joined line by line. If none are present, an alert is shown instead. When an item
 * number was set, BlockEvent is posted right after the chooser starts, without waiting for any
 * result. If no activity can handle the share, the content goes to Paste instead.
 */
package cn.net.raldatro.study.pdu.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

import cn.net.raldatro.study.units.exer_chapter.model.BlockEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 分享组件（openWidget "share"）：通过系统分享面板分享标题、描述和链接。
 * shareType 0 lets the user pick any app; the thumbnail is not sent (plain text share).
 * A share of an item to unlock (setNo) posts BlockEvent(no) once the share is handed over.
 */
public class Share {

    private final Activity activity;
    private String no;

    public Share(Activity activity) {
        this.activity = activity;
    }

    /** 被分享（待解锁）项的编号 */
    public void setNo(String no) {
        this.no = no;
    }

    public void open(int shareType, String title, String description, String thumbUrl, String shareUrl) {
        // A null activity makes open a no-op, with no alert and no event.
        if (activity == null) {
            return;
        }
        // Each part is added only when it is non-empty, with a newline only between parts. For
        // example, title "A", an empty description and link "u" give "A\nu".
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(title)) {
            text.append(title);
        }
        if (!TextUtils.isEmpty(description)) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(description);
        }
        if (!TextUtils.isEmpty(shareUrl)) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(shareUrl);
        }
        if (text.length() == 0) {
            Alert.open("没有可分享的内容");
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        // The subject is set only from the title, while EXTRA_TEXT always carries the full joined
        // text.
        if (!TextUtils.isEmpty(title)) {
            send.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        try {
            activity.startActivity(Intent.createChooser(send, "分享到"));
            // No event is posted without a number, so plain shares never trigger an unlock.
            if (!TextUtils.isEmpty(no)) {
                EventBus.getDefault().post(new BlockEvent(no));
            }
        } catch (ActivityNotFoundException e) {
            // With a link, only the link is handed to Paste; without one, the whole joined text
            // is.
            new Paste(activity).open(TextUtils.isEmpty(shareUrl) ? text.toString() : shareUrl);
        }
    }
}
