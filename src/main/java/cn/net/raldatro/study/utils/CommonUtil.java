package cn.net.raldatro.study.utils;

import android.content.Context;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.raldatro.study.Config;
import cn.net.raldatro.study.SkbApp;
import cn.net.raldatro.study.model.NoteChapterBean;
import cn.net.raldatro.study.model.QuestionSetBean;
import cn.net.raldatro.study.model.SubjectBean;
import cn.net.raldatro.study.pdu.utils.Style;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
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
     * 当前科目（p.user.setting.subject）在 p.subject.<科目组> 中的一项（一级或其 child 中），找不到为 null
     */
    public static SubjectBean getSubject() {
        JSONArray group = Pdu.dp.getJsonArray("p.subject." + Pdu.dp.get("p.user.setting.subjectgroup"));
        JSONObject found = findSubject(group, Pdu.dp.get("p.user.setting.subject"));
        return found == null ? null : found.toJavaObject(SubjectBean.class);
    }

    private static JSONObject findSubject(JSONArray list, String key) {
        for (int i = 0; list != null && i < list.size(); i++) {
            JSONObject item = list.getJSONObject(i);
            JSONObject found = key.equals(item.getString("key")) ? item : findSubject(item.getJSONArray("child"), key);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * 科目 subject 下用户已开卷的题库：有练习记录 p.user.process.exercise.question_set.<no> 的题库，
     * 题量取自 p.question_set.<no>.questiontotal
     */
    public static List<QuestionSetBean> getEnableQuestionSetList(String subject) {
        List<QuestionSetBean> list = new ArrayList<>();
        JSONObject records = Pdu.dp.getJsonObject("p.user.process.exercise.question_set");
        JSONObject sets = Pdu.dp.getJsonObject("p.question_set");
        if (records == null || sets == null) {
            return list;
        }
        for (String no : records.keySet()) {
            JSONObject set = sets.getJSONObject(no);
            if (set != null && set.getJSONArray("subject_key").contains(subject)) {
                QuestionSetBean bean = records.getJSONObject(no).toJavaObject(QuestionSetBean.class);
                bean.no = no;
                bean.questiontotal = set.getIntValue("questiontotal");
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * 当前科目已开卷的题库中有笔记（"mynote"）、收藏（"favorited"）或错题（"wrong"）的那些
     */
    public static List<QuestionSetBean> get_NWFdata(String type) {
        String field = "mynote".equals(type) ? "noted" : type;
        List<QuestionSetBean> list = getEnableQuestionSetList(Pdu.dp.get("p.user.setting.subject"));
        for (Iterator<QuestionSetBean> it = list.iterator(); it.hasNext(); ) {
            if (((JSONObject) JSON.toJSON(it.next())).getIntValue(field) == 0) {
                it.remove();
            }
        }
        return list;
    }

    /**
     * 当前科目章节练习的记录 p.user.process.exercise.chapter.subject.<科目>，没有 type 一项时为 null
     */
    public static NoteChapterBean getNoteChapterBean(String type) {
        JSONObject record = Pdu.dp.getJsonObject("p.user.process.exercise.chapter.subject." + Pdu.dp.get("p.user.setting.subject"));
        return record == null || !record.containsKey(type) ? null : record.toJavaObject(NoteChapterBean.class);
    }

    /** 章节练习的收藏数 */
    public static int get_SCdata() {
        NoteChapterBean bean = getNoteChapterBean("favorited");
        return bean == null ? 0 : bean.favorited;
    }

    /** 章节练习的笔记数 */
    public static int get_SCnote() {
        NoteChapterBean bean = getNoteChapterBean("noted");
        return bean == null ? 0 : bean.noted;
    }

    /** 显示或隐藏（不占位） */
    public static void setRvVisibility(boolean visible, View view) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** 本机的客户端编号（ANDROID_ID） */
    public static String getclientcode(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** 列表为空时显示的文字 */
    public static View getEmptyView(String text) {
        TextView view = new TextView(SkbApp.getmContext());
        view.setText(text);
        view.setTextColor(Style.gray3);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /** 当前网络是否为 WiFi */
    public static boolean isWifi(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
