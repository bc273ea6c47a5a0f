/*
 * Builds a new AlertDialog from a JSON content object on each open() call and keeps the latest one
 * in dialog, which both close() and isShow() consult. In image mode the dialog's view holds a 240
 * dp high ImageView, which Glide loads from the address Style resolves. In text mode the text
 * becomes the message with \n sequences turned into line breaks. Up to two btns entries become
 * dialog buttons, and each one closes the box before it runs its command through Pdu.cmd.
 */
package cn.net.raldatro.study.pdu.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.net.raldatro.study.SkbApp;
import cn.net.raldatro.study.pdu.utils.Style;
import cn.net.raldatro.study.utils.JsonUtil;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

/**
 * 弹出框组件（openWidget "dialogbox"），通常由静默指令打开。
 * <pre>
 * options = {"closeable":true, "type":"text"|"image",
 *            "content":{"title":…, "text":…, "image":"&lt;icon or url&gt;",
 *                       "cmd_click":{"cmdType":…,"param":{…}},       // tap on the image
 *                       "btns":[{"label":…, "cmd_click":{…}}, …]}}   // as in Confirm
 * </pre>
 * "image" shows the picture, which runs content.cmd_click when tapped; "text" (or anything else)
 * shows title and text. closeable adds a 关闭 button and lets back close the box; otherwise only
 * the buttons close it. While it is open the page's passivecmd runs nothing (isShow).
 */
public class DialogBox {

    private final Activity activity;
    /**
     * Only the latest dialog is kept, so opening again without closing leaves the earlier box on
     * screen but out of reach of close() and isShow().
     */
    private AlertDialog dialog;

    public DialogBox(Activity activity) {
        this.activity = activity;
    }

    public void open(boolean closeable, String type, JSONObject content) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A null content counts as empty; outside image mode that gives a box with no title, no
        // message and only the 关闭 button.
        if (content == null) {
            content = new JSONObject();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String title = content.getString("title");
        String text = content.getString("text");
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if ("image".equals(type)) {
            String image = content.getString("image");
            final String cmdType = JsonUtil.getJsonData(content, "cmd_click.cmdType");
            final String param = JsonUtil.getJsonData(content, "cmd_click.param");
            ImageView imageView = new ImageView(activity);
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // 240 dp converted to pixels with the screen density; for example, density 3 gives 720
            // px.
            int size = (int) (240 * activity.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            String url = SkbApp.style != null ? SkbApp.style.iconStr(image) : image;
            if (!TextUtils.isEmpty(url)) {
                // Loading through the application context ties Glide's request to the application
                // rather than to this activity.
                Glide.with(activity.getApplicationContext()).load(url).into(imageView);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes first and then runs the command; an empty cmdType only closes the
                    // box.
                    close();
                    if (!TextUtils.isEmpty(cmdType)) {
                        Pdu.cmd.run(activity, cmdType, param);
                    }
                }
            });
            // The ImageView is wrapped in a LinearLayout so that its LinearLayout.LayoutParams
            // apply.
            LinearLayout frame = new LinearLayout(activity);
            frame.addView(imageView);
            builder.setView(frame);
            // In image mode the text is shown as given, without the \n replacement that text mode
            // applies.
            if (!TextUtils.isEmpty(text)) {
                builder.setMessage(text);
            }
        } else if (!TextUtils.isEmpty(text)) {
            builder.setMessage(text.replace("\\n", "\n"));
        }

        // Null entries are skipped and do not count toward the two buttons, and any usable entry
        // after the second is ignored.
        JSONArray btns = content.getJSONArray("btns");
        int used = 0;
        if (btns != null) {
            for (int i = 0; i < btns.size() && used < 2; i++) {
                JSONObject btn = btns.getJSONObject(i);
                if (btn == null) {
                    continue;
                }
                // label falls back to text; when both are empty, the button is named 取消 or 确定
                // depending on its slot.
                String label = TextUtils.isEmpty(btn.getString("label")) ? btn.getString("text") : btn.getString("label");
                final String cmdType = JsonUtil.getJsonData(btn, "cmd_click.cmdType");
                final String param = JsonUtil.getJsonData(btn, "cmd_click.param");
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        close();
                        if (!TextUtils.isEmpty(cmdType)) {
                            Pdu.cmd.run(activity, cmdType, param);
                        }
                    }
                };
                // Up to two buttons: one is the positive button; of two, the first is negative.
                if (used == 0 && btns.size() > 1) {
                    builder.setNegativeButton(TextUtils.isEmpty(label) ? "取消" : label, listener);
                } else {
                    builder.setPositiveButton(TextUtils.isEmpty(label) ? "确定" : label, listener);
                }
                used++;
            }
        }
        // A box with no usable button always gets 关闭, even when it is not closeable, so there is
        // always a way out.
        if (closeable || used == 0) {
            builder.setNeutralButton("关闭", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    close();
                }
            });
        }
        builder.setCancelable(closeable);
        dialog = builder.create();
        // Touches outside never close the box, whether or not it is closeable.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Does nothing before open() has run or once the box is already hidden.
     */
    private void close() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * True only while the latest dialog is on screen.
     */
    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }
}
