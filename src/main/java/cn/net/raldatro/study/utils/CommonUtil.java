package cn.net.raldatro.study.utils;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.raldatro.study.Config;
import cn.net.raldatro.study.SkbApp;
import cn.net.raldatro.study.pdu.utils.Style;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

import java.io.File;

/**
 * 公共工具方法
 */
public class CommonUtil {

    /**
     * 生成单元指令参数：{"unitKey":…,"options":{…},"action":…}，为 null 的项不写入。
     * This is the param of the "openUnit" / "closeUnit" commands run through Pdu.cmd.
     */
    public static String genClickEventJson(String unitKey, JSONObject options, String action) {
        JSONObject json = new JSONObject(true);
        if (unitKey != null) {
            json.put("unitKey", unitKey);
        }
        if (options != null) {
            json.put("options", options);
        }
        if (action != null) {
            json.put("action", action);
        }
        return json.toJSONString();
    }

    /**
     * 创建并返回图片下载目录（以 "/" 结尾，调用处直接拼接文件名）
     */
    public static String setImageDownPath() {
        Context context = SkbApp.getmContext();
        File dir = null;
        if (context != null) {
            dir = context.getExternalFilesDir("image");
            if (dir == null) {
                dir = new File(context.getFilesDir(), "image");
            }
        }
        if (dir == null) {
            return "";
        }
        if (!dir.exists() && !dir.mkdirs()) {
            LogUtil.e("setImageDownPath: cannot create " + dir);
        }
        return dir.getAbsolutePath() + "/";
    }

    /**
     * 加载图标并着色。icon 为 Style.iconStr / Style.icon 给出的地址；color 为 0 时不着色。
     */
    public static void bindImgWithColor(String icon, int color, ImageView iv) {
        if (iv == null) {
            return;
        }
        if (color != 0) {
            iv.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        } else {
            iv.clearColorFilter();
        }
        if (TextUtils.isEmpty(icon)) {
            iv.setImageDrawable(null);
            return;
        }
        // The application context keeps the load valid when the page is closed meanwhile.
        Context context = SkbApp.getmContext() != null ? SkbApp.getmContext() : iv.getContext();
        Glide.with(context).load(icon).into(iv);
    }

    /**
     * 游客执行需要手机号的操作（分享 share、支付 payment）前先绑定手机：
     * when the signed-in user is a tourist without a mobile (p.user.profile.tourist true and
     * p.user.profile.mobile empty), the tourist_binding unit is opened and true is returned, so
     * the caller stops. Otherwise false.
     *
     * @param key      操作名
     * @param activity 当前界面
     */
    public static boolean bindingMobileWithKey(String key, Context activity) {
        String tourist = Pdu.dp.get("p.user.profile.tourist");
        String mobile = Pdu.dp.get("p.user.profile.mobile");
        boolean isTourist = "true".equals(tourist) || "1".equals(tourist);
        if (isTourist && TextUtils.isEmpty(mobile)) {
            LogUtil.d("bindingMobileWithKey: " + key + " needs a bound mobile");
            JSONObject options = new JSONObject();
            JSONObject constructParam = new JSONObject();
            constructParam.put("key", key);
            options.put("constructParam", constructParam);
            Pdu.cmd.run(activity, "openUnit", genClickEventJson(Config.TOURIST_BINDING, options, ""));
            return true;
        }
        return false;
    }

    /**
     * 列表无内容时显示的提示（居中的灰色文字）
     */
    public static View getEmptyView(String noitem) {
        TextView view = new TextView(SkbApp.getmContext());
        view.setText(noitem);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Style.gray3);
        return view;
    }

    /**
     * 账户已拥有该商品（p.user.virtual_goods.<type> 中有 no）
     */
    public static boolean checkVirtualGoods(String type, String no) {
        JSONArray list = Pdu.dp.getJsonArray("p.user.virtual_goods." + type);
        return list != null && list.contains(no);
    }
}
