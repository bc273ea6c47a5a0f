package cn.net.raldatro.study.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.raldatro.study.Config;
import cn.net.raldatro.study.SkbApp;
import cn.net.raldatro.study.model.QVArrangeBean;
import cn.net.raldatro.study.pdu.utils.Style;
import cn.net.raldatro.study.model.SubjectBean;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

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
     * 游客执行需要手机号的操作（分享 share、支付 payment）前先绑定手机：when the signed-in user is a
     * tourist without a mobile, the tourist_binding unit is opened and true is returned, so the
     * caller stops. Otherwise false.
     *
     * @param key      操作名
     * @param activity 当前界面
     */
    public static boolean bindingMobileWithKey(String key, Context activity) {
        if ("1".equals(Pdu.dp.get("p.user.profile.tourist")) && TextUtils.isEmpty(Pdu.dp.get("p.user.profile.mobile"))) {
            Pdu.cmd.run(activity, "openUnit", genClickEventJson(Config.TOURIST_BINDING, null, ""));
            return true;
        }
        return false;
    }

    /**
     * 账户能否使用该商品（type 为 "question_set"、"course" 等，no 为 p.<type> 中的编号）：
     * 免费的；要求身份而账户有该身份（associated_no）的；已分享解锁的（p.user.unlock.<type>）；
     * 已拥有的（checkVirtualGoods）。
     */
    public static boolean checkQualification(String type, String no) {
        JSONObject item = Pdu.dp.getJsonObject("p." + type + "." + no);
        String usability = JsonUtil.getJsonData(item, "usability");
        return "free".equals(usability)
                || "identity".equals(usability) && checkVirtualGoods("identity", JsonUtil.getJsonData(item, "associated_no"))
                || inList("p.user.unlock." + type, no)
                || checkVirtualGoods(type, no);
    }

    /**
     * 账户已拥有该商品（p.user.virtual_goods.<type> 中有 no）
     */
    public static boolean checkVirtualGoods(String type, String no) {
        return inList("p.user.virtual_goods." + type, no);
    }

    private static boolean inList(String path, String no) {
        JSONArray list = Pdu.dp.getJsonArray(path);
        return list != null && list.contains(no);
    }

    /**
     * 分享链接：url 后拼上被分享项的编号
     */
    public static String spellShareUrl(Activity activity, String url, String no) {
        return url + (url.contains("?") ? "&" : "?") + "no=" + no;
    }

    /**
     * 在指令参数的 options.constructParam 中写入编号 no
     */
    public static String genNoParam(String param, String no) {
        return Pdu.dp.updateNode(param, "options.constructParam.no", no);
    }

    /**
     * 题库的章节（p.question_set.<no>.qv_arrange），各章节带上账户的进度（p.user.process.qv.<章节编号>）
     */
    public static List<QVArrangeBean> getQVArrangeList(String questionSetNo) {
        JSONArray arrange = Pdu.dp.getJsonArray("p.question_set." + questionSetNo + ".qv_arrange");
        if (arrange == null) {
            return new ArrayList<>();
        }
        addProcess(arrange, Pdu.dp.getJsonObject("p.user.process.qv"));
        return arrange.toJavaList(QVArrangeBean.class);
    }

    private static void addProcess(JSONArray items, JSONObject process) {
        for (int i = 0; items != null && process != null && i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            JSONObject done = process.getJSONObject(item.getString("no"));
            if (done != null) {
                item.putAll(done);
            }
            addProcess(item.getJSONArray("child"), process);
        }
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
     * 从父布局中移除（缓存的页面视图再次使用前）
     */
    public static void removewSelfFromParent(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * 当前科目：p.user.setting.subject 在 p.subject.<p.user.setting.subjectgroup> 中的一项（含二级），
     * 找不到为 null
     */
    public static SubjectBean getSubject() {
        String key = Pdu.dp.get("p.user.setting.subject");
        JSONArray group = Pdu.dp.getJsonArray("p.subject." + Pdu.dp.get("p.user.setting.subjectgroup"));
        if (group == null) {
            return null;
        }
        for (int i = 0; i < group.size(); i++) {
            JSONObject item = group.getJSONObject(i);
            if (key.equals(item.getString("key"))) {
                return item.toJavaObject(SubjectBean.class);
            }
            JSONArray child = item.getJSONArray("child");
            for (int j = 0; child != null && j < child.size(); j++) {
                if (key.equals(child.getJSONObject(j).getString("key"))) {
                    return child.getJSONObject(j).toJavaObject(SubjectBean.class);
                }
            }
        }
        return null;
    }
}
