/*
 * Static helpers shared by the pages, keeping no state between calls. They cover command JSON for
 * Pdu.cmd, the image folder and tinted icon loading, and access checks against the account's data
 * in Pdu.dp (free, identity, unlocked, owned or trial). They also cover subject and question-set
 * lookups under p.subject, p.question_set and p.user.process, plus small view and device helpers.
 * The data-pool readers return an empty list, null or 0 when their path is missing.
 */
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
import cn.net.raldatro.study.model.QVArrangeExamBean;
import cn.net.raldatro.study.pdu.utils.Style;
import cn.net.raldatro.study.model.SubjectBean;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import cn.net.raldatro.study.model.NoteChapterBean;
import cn.net.raldatro.study.model.QuestionSetBean;
import com.alibaba.fastjson.JSON;
import java.util.Iterator;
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
        // An ordered JSONObject keeps the keys as unitKey, options, action; e.g. (null, null,
        // "reload") gives {"action":"reload"}, and an empty string is still written.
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
            // Prefers the app's external "image" folder and falls back to internal storage; with
            // no context the result is "".
            dir = context.getExternalFilesDir("image");
            if (dir == null) {
                dir = new File(context.getFilesDir(), "image");
            }
        }
        if (dir == null) {
            return "";
        }
        // A failed mkdirs is only logged, and the path is still returned.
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
        // A color of 0 clears the filter, so a reused ImageView loses an earlier tint.
        if (color != 0) {
            iv.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        } else {
            iv.clearColorFilter();
        }
        if (TextUtils.isEmpty(icon)) {
            // Clears the image so a reused view does not keep showing an old icon.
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
        // Applies only when the tourist flag is "1" and no mobile is stored; key does not change
        // the outcome.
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
        // && binds tighter than ||, so the identity check is one clause. For example, usability
        // "identity" with associated_no "7" passes when the account owns identity 7.
        return "free".equals(usability)
                || "identity".equals(usability) && checkVirtualGoods("identity", JsonUtil.getJsonData(item, "associated_no"))
                || inList("p.user.unlock." + type, no)
                || checkVirtualGoods(type, no);
    }

    /**
     * 账户已拥有该商品（p.user.virtual_goods.<type> 中有 no），或在体验券开通的体验期内（p.user.qualification.<no>，到期时间为秒）
     */
    public static boolean checkVirtualGoods(String type, String no) {
        String until = Pdu.dp.get("p.user.qualification." + no);
        return inList("p.user.virtual_goods." + type, no)
                || !TextUtils.isEmpty(until) && Long.parseLong(until) * 1000 > System.currentTimeMillis();
    }

    private static boolean inList(String path, String no) {
        JSONArray list = Pdu.dp.getJsonArray(path);
        // contains compares by equals, so the list must hold the number as the String no.
        return list != null && list.contains(no);
    }

    /**
     * 分享链接：url 后拼上被分享项的编号
     */
    public static String spellShareUrl(Activity activity, String url, String no) {
        // Appends with & when a query already exists: ("a?x=1", "5") gives "a?x=1&no=5" and ("a",
        // "5") gives "a?no=5".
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
        // Progress is merged into each chapter object before conversion, so the beans carry the
        // account's progress fields.
        addProcess(arrange, Pdu.dp.getJsonObject("p.user.process.qv"));
        return arrange.toJavaList(QVArrangeBean.class);
    }

    /**
     * 题库的考试分组：qv_arrange 中带试卷（exam）的各章节，每组的试卷为其 exam
     */
    public static List<QVArrangeExamBean> getQVArrangeExamList(JSONArray qvArrange) {
        List<QVArrangeExamBean> groups = new ArrayList<>();
        for (int i = 0; qvArrange != null && i < qvArrange.size(); i++) {
            JSONObject item = qvArrange.getJSONObject(i);
            // Chapters without an exam array are skipped; each kept chapter's exam entries become
            // its child list.
            if (item.getJSONArray("exam") != null) {
                QVArrangeExamBean group = item.toJavaObject(QVArrangeExamBean.class);
                group.child = item.getJSONArray("exam").toJavaList(QVArrangeExamBean.ChildBean.class);
                groups.add(group);
            }
        }
        return groups;
    }

    private static void addProcess(JSONArray items, JSONObject process) {
        // Walks child arrays depth-first. putAll lets progress fields overwrite chapter fields of
        // the same name, e.g. a progress entry {"done":3} sets done on that chapter. A null
        // process adds nothing.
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
        // Uses the application context, so the view can be attached to any page.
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
        // Does nothing when the view has no parent or the parent is not a ViewGroup.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * 当前科目：p.user.setting.subject 在 p.subject.<p.user.setting.subjectgroup> 中的一项（含二级），
     * 找不到为 null
     */
    public static SubjectBean getSubject() {
        JSONArray group = Pdu.dp.getJsonArray("p.subject." + Pdu.dp.get("p.user.setting.subjectgroup"));
        JSONObject found = findSubject(group, Pdu.dp.get("p.user.setting.subject"));
        return found == null ? null : found.toJavaObject(SubjectBean.class);
    }

    private static JSONObject findSubject(JSONArray list, String key) {
        for (int i = 0; list != null && i < list.size(); i++) {
            JSONObject item = list.getJSONObject(i);
            // Tests each item before its children, so the first match in list order wins, at any
            // depth.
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
        // Starts from the practice records, so a set the user never opened is not listed even if
        // it belongs to the subject.
        for (String no : records.keySet()) {
            JSONObject set = sets.getJSONObject(no);
            // Keeps a set only if its subject_key array holds the subject; sets missing from
            // p.question_set are skipped.
            if (set != null && set.getJSONArray("subject_key") != null && set.getJSONArray("subject_key").contains(subject)) {
                QuestionSetBean bean = records.getJSONObject(no).toJavaObject(QuestionSetBean.class);
                bean.no = no;
                // Progress comes from the record, while the set's number and question total come
                // from p.question_set; a missing total reads as 0.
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
        // "mynote" reads the record field "noted"; "favorited" and "wrong" are used as field names
        // as they are.
        String field = "mynote".equals(type) ? "noted" : type;
        List<QuestionSetBean> list = getEnableQuestionSetList(Pdu.dp.get("p.user.setting.subject"));
        for (Iterator<QuestionSetBean> it = list.iterator(); it.hasNext(); ) {
            // Turns each bean back into JSON to read the field by name; a missing or zero count
            // removes the set.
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
        // Returns null when there is no record or it lacks the type key, so the counters below
        // fall back to 0.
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
        // Reads ANDROID_ID from the system settings.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** 当前网络是否为 WiFi */
    public static boolean isWifi(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network gives false.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
