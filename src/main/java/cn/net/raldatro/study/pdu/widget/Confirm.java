package cn.net.raldatro.study.pdu.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import cn.net.raldatro.study.utils.JsonUtil;
import cn.net.raldatro.study.utils.LogUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 确认框：标题、正文和服务器给出的按钮。
 * <pre>
 * btns = [{"label":"取消"},
 *         {"label":"立即更新","cmd_click":{"cmdType":"upgrade","param":{}}}]
 * </pre>
 * "text" is accepted in place of "label". A button runs its cmd_click through Pdu.cmd (param as
 * JSON text) after closing the box; a button without cmd_click only closes it. Buttons are laid
 * out left to right as given: one → positive; two → negative, positive; three → neutral,
 * negative, positive (further ones are dropped). The box is closed only by its buttons.
 */
public class Confirm {

    public static AlertDialog open(final Activity activity, String title, String text, String btnsJson) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(text)) {
            builder.setMessage(text.replace("\\n", "\n"));
        }
        builder.setCancelable(false);

        JSONArray btns = JsonUtil.toJSONArray(btnsJson);
        if (btns == null || btns.isEmpty()) {
            // A box without buttons still needs a way out.
            builder.setPositiveButton("确定", null);
        } else {
            int n = Math.min(btns.size(), 3);
            if (btns.size() > 3) {
                LogUtil.e("Confirm: only 3 buttons are shown, got " + btns.size());
            }
            int[] slots;
            if (n == 1) {
                slots = new int[]{DialogInterface.BUTTON_POSITIVE};
            } else if (n == 2) {
                slots = new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE};
            } else {
                slots = new int[]{DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE,
                        DialogInterface.BUTTON_POSITIVE};
            }
            for (int i = 0; i < n; i++) {
                Object item = btns.get(i);
                JSONObject btn = item instanceof JSONObject ? (JSONObject) item : new JSONObject();
                String label = btn.getString("label");
                if (TextUtils.isEmpty(label)) {
                    label = btn.getString("text");
                }
                if (TextUtils.isEmpty(label)) {
                    label = item instanceof String ? (String) item : "确定";
                }
                final String cmdType = JsonUtil.getJsonData(btn, "cmd_click.cmdType");
                final String param = JsonUtil.getJsonData(btn, "cmd_click.param");
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (!TextUtils.isEmpty(cmdType)) {
                            Pdu.cmd.run(activity, cmdType, param);
                        }
                    }
                };
                switch (slots[i]) {
                    case DialogInterface.BUTTON_POSITIVE:
                        builder.setPositiveButton(label, listener);
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        builder.setNegativeButton(label, listener);
                        break;
                    default:
                        builder.setNeutralButton(label, listener);
                        break;
                }
            }
        }
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }
}
