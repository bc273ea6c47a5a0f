/*
 * Shows the videos still being cached and lets the user pause, resume or delete them. Page texts
 * and icons come from the unit JSON in onConstructUnitData. That method also builds the
 * DownLoadingAdapter from the cache-1 videos in CacheVideoUtil, and the adapter reports back
 * through three listeners. Each video's task is found in the DownloadManager from initData by
 * folder.hashCode(). After every change, showList recomputes the empty state and the pause or
 * start label.
 */
package cn.net.raldatro.study.units.download_downloading.page;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.net.raldatro.study.R;
import cn.net.raldatro.study.SkbApp;
import cn.net.raldatro.study.pdu.utils.Style;
import cn.net.raldatro.study.ui.base.BaseActivity;
import cn.net.raldatro.study.units.download_downloading.adapter.DownLoadingAdapter;
import cn.net.raldatro.study.units.download_downloading.model.DownLoadingBean;
import cn.net.raldatro.study.units.download_my.util.CacheVideoUtil;
import cn.net.raldatro.study.utils.CommonUtil;
import cn.net.raldatro.study.utils.JsonUtil;
import cn.woblog.android.downloader.DownloadService;
import cn.woblog.android.downloader.callback.DownloadManager;
import cn.woblog.android.downloader.domain.DownloadInfo;

import com.alibaba.fastjson.JSONObject;

import java.util.Iterator;

/**
 * 正在缓存：缓存中（cache 1）的视频各一行，显示进度和大小，按钮暂停或继续（下载由列表开始）；
 * 底部全部暂停/全部开始、全部清空；下载完成的移出列表，列表为空时显示 no_item。
 */
public class DownLoaddingActivity extends BaseActivity implements DownLoadingAdapter.OnItemStatusListener,
        DownLoadingAdapter.OnItemDeleteListener, DownLoadingAdapter.OnItemFinishListener {

    ImageView ivTopbarLeft;
    TextView tvTopbarTitle;
    View topbarUnderline;
    RecyclerView recyclerView;
    ImageView ivAllPause;
    TextView tvAllPause;
    ImageView ivAllClear;
    TextView tvAllClear;
    LinearLayout llView;
    FrameLayout fl_no_item;

    /**
     * The adapter is created only in onConstructUnitData, so showList, running and the bottom
     * buttons need that to have run first.
     */
    private DownLoadingAdapter adapter;
    private DownloadManager downloadManager;
    /**
     * showList shows one of these labels, and onViewClicked compares the shown text with
     * pauseLabel to decide whether to pause or resume.
     */
    private String pauseLabel, startLabel;

    @Override
    public int bindLayout() {
        return R.layout.activity_downloading;
    }

    @Override
    public void initData(Bundle bundle) {
        // The application context ties the download manager to the app rather than to this page.
        downloadManager = DownloadService.getDownloadManager(getApplicationContext());
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        tvTopbarTitle.setTextColor(Style.black1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String data, boolean isFromServer, String result) {
        JSONObject obj = JsonUtil.toJSONObject(data);
        // Every key below is read under this prefix. For example, the title comes from
        // "data.pages.main.topbar.title".
        String path = "data.pages.main.";
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(obj, path + "topbar.btn_left.icon")), Style.gray2, ivTopbarLeft);
        tvTopbarTitle.setText(JsonUtil.getJsonData(obj, path + "topbar.title"));
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(obj, path + "btn_pause.icon")), Style.gray2, ivAllPause);
        pauseLabel = JsonUtil.getJsonData(obj, path + "btn_pause.label1");
        startLabel = JsonUtil.getJsonData(obj, path + "btn_pause.label2");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(obj, path + "btn_clear.icon")), Style.gray2, ivAllClear);
        tvAllClear.setText(JsonUtil.getJsonData(obj, path + "btn_clear.label"));
        fl_no_item.addView(CommonUtil.getEmptyView(JsonUtil.getJsonData(obj, path + "noitem")));

        adapter = new DownLoadingAdapter(this, JsonUtil.getJsonData(obj, path + "list"));
        adapter.setOnItemStatusListener(this);
        adapter.setOnItemDeleteListener(this);
        adapter.setOnItemFinishListener(this);
        recyclerView.setAdapter(adapter);
        // The beans come from the JSON of the cache-1 records, re-parsed as DownLoadingBean.
        adapter.setData(JsonUtil.toJSONArray(CacheVideoUtil.getInstance().getVideoStatus(1).toJSONString(), DownLoadingBean.class));
        showList();
    }

    /** 列表或无内容提示；有在下载（或将由列表开始）的视频时为"全部暂停"，否则"全部开始" */
    private void showList() {
        boolean empty = adapter.getItemCount() == 0;
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        fl_no_item.setVisibility(empty ? View.VISIBLE : View.GONE);
        // The label follows the task states, not the last button pressed.
        tvAllPause.setText(running() ? pauseLabel : startLabel);
    }

    private boolean running() {
        // An empty list returns false, so the start label is shown.
        for (DownLoadingBean video : adapter.getList()) {
            // folder must be non-null, because its hashCode is the task id.
            DownloadInfo info = downloadManager.getDownloadById(video.folder.hashCode());
            // A video without a task yet, or with a status below STATUS_PAUSED, counts as running,
            // and the first such video decides.
            if (info == null || info.getStatus() < DownloadInfo.STATUS_PAUSED) {
                return true;
            }
        }
        return false;
    }

    /** 停止并移除视频的下载任务，删除其缓存记录 */
    private void remove(DownLoadingBean video) {
        // A video without a task still has its cache record deleted below.
        DownloadInfo info = downloadManager.getDownloadById(video.folder.hashCode());
        if (info != null) {
            downloadManager.remove(info);
        }
        CacheVideoUtil.getInstance().deleteVideo(video.id);
    }

    @Override
    public void onItemStatus(String status) {
        showList();
    }

    @Override
    public void onItemDelete(int position) {
        // The bean is read before clearDataByIndex removes it, so the right task and record are
        // deleted.
        remove(adapter.getData(position));
        adapter.clearDataByIndex(position);
        showList();
    }

    /** 下载完成的视频（已记为已缓存）移出列表；按 cache 找：条目记下的位置可能已过时，任务移除后 status 又回到 "" */
    @Override
    public void onItemFinish(int position) {
        // 可能在列表绑定条目时调用：列表的更新放到布局之后
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // This removes every video marked cache 2, not only the one at position, so
                // finishes reported with stale positions are still handled.
                for (Iterator<DownLoadingBean> it = adapter.getList().iterator(); it.hasNext(); ) {
                    if (it.next().cache == 2) {
                        it.remove();
                    }
                }
                // Iterator removal sends no item notifications, so the whole list is redrawn.
                adapter.notifyDataSetChanged();
                showList();
            }
        });
    }

    @Override
    public void reload(String optionsKey) {
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                finish();
                // The exit uses the slide-out-bottom animation with no enter animation.
                overridePendingTransition(0, R.anim.slide_out_bottom);
                break;
            case R.id.ll_pause:
                // Showing pauseLabel means something is running, so the press pauses every task;
                // otherwise it resumes every task.
                boolean pause = pauseLabel.contentEquals(tvAllPause.getText());
                for (DownLoadingBean video : adapter.getList()) {
                    DownloadInfo info = downloadManager.getDownloadById(video.folder.hashCode());
                    // Videos without a task are skipped and keep their status.
                    if (info == null) {
                        continue;
                    }
                    if (pause) {
                        downloadManager.pause(info);
                        // The status strings are the ones DownLoadingBean documents, kept in step
                        // with the task action.
                        video.status = "pause";
                    } else {
                        downloadManager.resume(info);
                        video.status = "start";
                    }
                }
                showList();
                break;
            case R.id.ll_clear:
                // Each task is stopped and each record deleted before the adapter list is emptied
                // all at once.
                for (DownLoadingBean video : adapter.getList()) {
                    remove(video);
                }
                adapter.clearAllData();
                showList();
                break;
        }
    }
}
