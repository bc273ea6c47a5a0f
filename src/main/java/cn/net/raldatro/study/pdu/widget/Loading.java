/*
 * Tracks open loading requests in an insertion-ordered map from key to message and shows them
 * through one Dialog. The dialog and its text view are built the first time something is shown and
 * are reused after that. start() moves its key to the end of the map, and finish(key) removes one
 * key, then either closes the box or shows the message that is now last.
 */
package cn.net.raldatro.study.pdu.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 加载中对话框。Several callers may hold it at once, each under a key (start(key, msg) /
 * finish(key), e.g. "f2" for the upgrade download); start() / finish() use the default key.
 * The box shows the message of the latest key still open and closes when no key is left.
 * finish() closes everything and, like finish(key), is safe when nothing was started.
 */
public class Loading {

    private static final String DEFAULT_KEY = "default";
    private static final String DEFAULT_MSG = "加载中…";

    private final Activity activity;
    private Dialog dialog;
    private TextView tvMsg;
    /**
     * The map's insertion order is what show() relies on to pick the newest message.
     */
    private final Map<String, String> keys = new LinkedHashMap<>();

    public Loading(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        start(DEFAULT_KEY, DEFAULT_MSG);
    }

    public void start(String key, String msg) {
        if (TextUtils.isEmpty(key)) {
            key = DEFAULT_KEY;
        }
        // Removing the key first moves a repeated key to the end, because a plain put would keep
        // its old place; for example, start(a), start(b), start(a) shows a's message, and an empty
        // msg gives 加载中….
        keys.remove(key);
        keys.put(key, TextUtils.isEmpty(msg) ? DEFAULT_MSG : msg);
        show();
    }

    public void finish() {
        keys.clear();
        dismiss();
    }

    public void finish(String key) {
        // Example: with keys a then b, finish(b) shows a's message again and finish(a) then closes
        // the box; an unknown key changes nothing except re-showing the box if other keys remain.
        keys.remove(TextUtils.isEmpty(key) ? DEFAULT_KEY : key);
        if (keys.isEmpty()) {
            dismiss();
        } else {
            show();
        }
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    private void show() {
        // With a finishing activity nothing is built or shown, but the key stays recorded in the
        // map.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (dialog == null) {
            build();
        }
        // Walks to the last value, which is the newest key's message.
        String msg = DEFAULT_MSG;
        for (String m : keys.values()) {
            msg = m;
        }
        tvMsg.setText(msg);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // The window is already gone with its activity.
            }
        }
    }

    private void build() {
        float density = activity.getResources().getDisplayMetrics().density;
        // 16 dp in pixels; the left and right sides get twice that.
        int pad = (int) (16 * density);

        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad * 2, pad, pad * 2, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(8 * density);
        box.setBackground(bg);

        ProgressBar progressBar = new ProgressBar(activity);
        box.addView(progressBar);

        tvMsg = new TextView(activity);
        tvMsg.setTextColor(Color.WHITE);
        tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvMsg.setPadding(0, pad / 2, 0, 0);
        box.addView(tvMsg);

        dialog = new Dialog(activity);
        // The title feature has to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        // Neither back nor an outside touch closes it; only finish(), or finish(key) on the last
        // key, does.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background means only the rounded box shows, over a light dim
            // of 0.2.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.2f);
        }
    }
}
