/*
 * Shows the cached videos of one course: the video list, title and "no" come from the launching
 * intent, and the toolbar, list labels and commands come from the JSON passed to
 * onConstructUnitData, which also builds the list adapter and its click and delete handlers.
 * Deleting one row or clearing everything removes the cache records and the matching folders under
 * Config.VIDEO_URL, then refreshes the count text and sets RESULT_CODE on the result. onResume
 * rebuilds the list from the cache store once the adapter exists. The `video` JSONArray is shared
 * by the adapter, the delete paths and onResume, and is always changed in place.
 */
package cn.net.raldatro.study.units.download_my.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.raldatro.study.Config;
import cn.net.raldatro.study.R;
import cn.net.raldatro.study.SkbApp;
import cn.net.raldatro.study.pdu.utils.Style;
import cn.net.raldatro.study.pdu.widget.Confirm;
import cn.net.raldatro.study.ui.base.BaseActivity;
import cn.net.raldatro.study.units.download_my.adapter.MyDownLoadDetailAdapter;
import cn.net.raldatro.study.units.download_my.util.CacheVideoUtil;
import cn.net.raldatro.study.units.user_course_vod.util.VideoPlayerUtil;
import cn.net.raldatro.study.utils.CommonUtil;
import cn.net.raldatro.study.utils.JsonUtil;
import cn.net.raldatro.study.widgets.SwipeItemLayout;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class DownLoadActivity extends BaseActivity {
    private static final String TAG = "DownLoadActivity";
    /**
     * Used here only to delete video folders, for one video or for the whole course.
     */
    private VideoPlayerUtil videoPlayerUtil;

    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.tv_clear)
    TextView tvClear;

    private String courseCmdType;
    private String courseParam;
    /**
     * The list command and its param are filled from the config; each item click overwrites
     * listParam, so the next click starts from the param the previous click left.
     */
    private String listCmdType;
    private String listParam;
    /**
     * Title, text and buttons of the confirm dialog that the clear button opens.
     */
    private String quitTitle;
    private String quitText;
    private String quitBtns;
    private String list_label;
    private String no;
    MyDownLoadDetailAdapter adapter;
    /**
     * Created once in initData; later code clears and refills this same object and never replaces
     * it, so it stays the array that was given to the adapter's constructor.
     */
    JSONArray video;
    private String title;

    /**
     * Read from the first element of the incoming array, so initData needs at least one element in
     * the "video" extra.
     */
    int totalCount = 0;

    /**
     * Set on the result after any deletion, with an empty Intent, so the activity that started
     * this one for a result gets code 2 back.
     */
    public static int RESULT_CODE = 2;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The extra holds one course's array of cached video objects, serialized as a JSON string.
        video = JsonUtil.toJSONArray(getIntent().getStringExtra("video"));

        title = getIntent().getStringExtra("title");

        no = getIntent().getStringExtra("no");

        videoPlayerUtil = new VideoPlayerUtil();

        //所有视频的总量写在每一个对象上便于获取。
        totalCount = video.getJSONObject(0).getIntValue("totalCount");
    }

    @Override
    public void initView(Bundle savedInstanceState, View root) {
        // Binds the annotated views against the given root view, not the window.
        ButterKnife.bind(this, root);

        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(32, false));
        tvTopbarTitle.setTextColor(Style.black1);
        tvTopbarTitle.setText(title);

        topbarUnderline.setBackgroundColor(Style.gray4);

        tvTopbarRight.setTextColor(Style.themeA1);
        tvTopbarRight.setVisibility(View.VISIBLE);

        tvClear.setTextSize(SkbApp.style.fontsize(32, false));
        tvClear.setTextColor(Style.gray1);
        tvNum.setTextColor(Style.gray1);


    }

    @Override
    public void doBusiness() {

        // Starts the base class's unit construction; the config JSON arrives in
        // onConstructUnitData.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String data, boolean isFromServer, String result) {

        // All values below are looked up by dotted paths; page values sit under
        // data.pages.downloaded and the clear-dialog values under data.config.quit_confirm.
        JSONObject dataObj = JsonUtil.toJSONObject(data);

        quitBtns = JsonUtil.getJsonData(dataObj, "data.config.quit_confirm.btns");
        quitTitle = JsonUtil.getJsonData(dataObj, "data.config.quit_confirm.title");
        quitText = JsonUtil.getJsonData(dataObj, "data.config.quit_confirm.text");

        String path = "data.pages.downloaded.";
        //顶部导航
        String iv_txt = JsonUtil.getJsonData(dataObj, path + "topbar.btn_left.icon");
        String iconStr = SkbApp.style.iconStr(iv_txt);
        CommonUtil.bindImgWithColor(iconStr, Style.gray2, ivTopbarLeft);

        // Kept for the top-right button, which adds "no" to this param before running the command.
        courseCmdType = JsonUtil.getJsonData(dataObj, path + "topbar.btn_right.cmd_click.cmdType");
        courseParam = JsonUtil.getJsonData(dataObj, path + "topbar.btn_right.cmd_click.param");
        String r_text = JsonUtil.getJsonData(dataObj, path + "topbar.btn_right.text");
        tvTopbarRight.setText(r_text);
        String area_btn = JsonUtil.getJsonData(dataObj, path + "area_btn.icon");
        String btnIconStr = SkbApp.style.iconStr(area_btn);
        CommonUtil.bindImgWithColor(btnIconStr, Style.gray2, ivClear);

        String label = JsonUtil.getJsonData(dataObj, path + "area_btn.label");
        tvClear.setText(label);

        String list_icon = JsonUtil.getJsonData(dataObj, path + "area_lists.list_info.icon");
        String listStr = SkbApp.style.iconStr(list_icon);
        listCmdType = JsonUtil.getJsonData(dataObj, path + "area_lists.cmd_click.cmdType");
        listParam = JsonUtil.getJsonData(dataObj, path + "area_lists.cmd_click.param");
        list_label = JsonUtil.getJsonData(dataObj, path + "area_lists.text");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        // Built here rather than in initView because the list icon comes from the config JSON.
        adapter = new MyDownLoadDetailAdapter(this, video, listStr);
        recyclerView.setAdapter(adapter);


        // 根据增加的字段处理详情页面的文案。
        list_label = list_label.replace("共-", "共" + totalCount);
        // The order matters: with label "共-个视频，已缓存-个", totalCount 10 and 3 items, the first
        // replace gives "共10个视频，已缓存-个" and the second gives "共10个视频，已缓存3个"; reversing the steps
        // would put the item count in both places.
        list_label = list_label.replace("-", adapter.getItemCount() + "");
        tvNum.setText(list_label);

        adapter.setOnItemClickListener(new MyDownLoadDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String videoNo, String type, String dirPath, String name) {

                // Writes this row's id and type, and open = "local", into the list param before
                // the command runs.
                listParam = genParam(listParam, videoNo, type);
                Pdu.cmd.run(DownLoadActivity.this, listCmdType, listParam);

            }
        });
        adapter.setOnItemDeleteListener(new MyDownLoadDetailAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(int position, String videoNo, String type) {
                // The cache record is removed first, then the files under VIDEO_URL +
                // no/type/videoNo. From here on the count text is a fixed sentence built from
                // totalCount and adapter.getItemCount(), not the configured label.
                CacheVideoUtil.getInstance().deleteVideo(videoNo);
                // Path of one video's folder: Config.VIDEO_URL + no + "/" + type + "/" + videoNo.
                String path = Config.VIDEO_URL + no + "/" + type + "/" + videoNo;
                videoPlayerUtil.deleteDir(path);
                adapter.notifyDataSetChanged();
                tvNum.setText("本视频共" + totalCount + "个视频，已缓存" + adapter.getItemCount() + "个");
                Intent intent = new Intent();
                setResult(RESULT_CODE, intent);

            }
        });


    }

    @Override
    public void reload(String method_id) {

    }

    @OnClick({R.id.ll_clear, R.id.ll_topbar_Left, R.id.ll_topbar_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_clear:
                // Only opens the dialog; nothing is deleted by this click itself.
                Confirm.open(this, quitTitle, quitText, quitBtns);

                break;
            case R.id.ll_topbar_Left:
                back();
                break;
            case R.id.ll_topbar_right:
                // The course number is written into the param at options.constructParam.no before
                // the course command runs.
                courseParam = Pdu.dp.updateNode(courseParam, "options.constructParam.no", no);
                Pdu.cmd.run(this, courseCmdType, courseParam);
                break;
        }
    }

    /**
     * The argument must be a DownLoadActivity, or the cast throws ClassCastException.
     */
    public void delete_all(Activity activity) {
        ((DownLoadActivity) activity).deleteAll();
    }

    public void deleteAll() {
        // Removes every cache record for this course, then the whole course folder
        // Config.VIDEO_URL + no, which holds all type and video subfolders.
        CacheVideoUtil.getInstance().deleteVideoByCourseNo(no);
        String path = Config.VIDEO_URL + no;
        videoPlayerUtil.deleteDir(path);
        // Cleared in place, so the array object held since initData becomes empty.
        video.clear();
        adapter.notifyDataSetChanged();
        Intent intent = new Intent();
        setResult(RESULT_CODE, intent);
        // The count is written as 0 directly, and the result code is set as on a single delete.
        tvNum.setText("本视频共" + totalCount + "个视频，已缓存0个");
    }

    /**
     * Sets id, type and open = "local" in the param JSON; the third argument goes into "type".
     */
    private String genParam(String cParam, String videoNo, String type) {
        String param = Pdu.dp.updateNode(cParam, "options.constructParam.id", videoNo);
        param = Pdu.dp.updateNode(param, "options.constructParam.type", type);
        param = Pdu.dp.updateNode(param, "options.constructParam.open", "local");
        return param;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // adapter is null until onConstructUnitData has run, and the refresh is skipped while it
        // is.
        if (adapter != null) {
            // Keeps only status-2 entries whose courseNo equals this course: with entries A
            // (course1), B (course2) and C (course1) and no = course1, video becomes [A, C] and
            // the text shows 2 cached.
            JSONArray cachedVideos = CacheVideoUtil.getInstance().getVideoStatus(2);
            video.clear();
            for (int i = 0; i < cachedVideos.size(); i++) {
                if (cachedVideos.getJSONObject(i).getString("courseNo").equals(no)) {
                    video.add(cachedVideos.getJSONObject(i));
                }
            }
            adapter.notifyDataSetChanged();
            tvNum.setText("本视频共" + totalCount + "个视频，已缓存" + adapter.getItemCount() + "个");
        }

    }

    private void back() {
        // The activity is finished first, then the exit animation slides it out to the bottom.
        this.finish();
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }

    @Override
    public void onBackPressed() {
        // Routes the system back key through back() so both ways out use the same animation; super
        // is not called.
        back();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int bindLayout() {
        // Layout inflated by the base class; it must contain every view id bound above.
        return R.layout.activity_down_load;
    }
}
