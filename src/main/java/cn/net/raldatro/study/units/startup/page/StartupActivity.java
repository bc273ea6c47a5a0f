/*
 * The page runs full screen, builds its unit data when doBusiness is called and reacts in
 * onConstructUnitData. A local pass only sets the status line. The server pass reloads the style,
 * checks rt and hands the next command to Pdu.cmd. Every failure path ends in showFail, which
 * swaps the progress bar for the fail panel. The retry button calls showLoading and builds the
 * data again, so the same path runs once more.
 */
package cn.net.raldatro.study.units.startup.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.net.raldatro.study.R;
import cn.net.raldatro.study.SkbApp;
import cn.net.raldatro.study.pdu.utils.Style;
import cn.net.raldatro.study.ui.base.BaseActivity;
import cn.net.raldatro.study.utils.JsonUtil;
import cn.net.raldatro.study.utils.LogUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;
import com.jaeger.library.StatusBarUtil;

/**
 * 启动页：向服务器构造 startup 单元（同步配置 c、内容 p），然后执行服务器给出的下一条指令
 * （rt.d.cmd_next，也接受 rt.cmd_next），首次启动为打开引导页 startup_first。
 * On failure the reason and a retry button are shown; the page stays open.
 */
public class StartupActivity extends BaseActivity {

    ImageView ivLogo;
    TextView tvAppName;
    ProgressBar pbLoading;
    TextView tvStatus;
    LinearLayout llFail;
    TextView tvFail;
    Button btnRetry;

    @Override
    public void initData(Bundle bundle) {
        // Hides the system status bar so the start screen covers the whole window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_startup;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // The view fields stay null until bind fills them from activity_startup, and every line
        // below uses them.
        ButterKnife.bind(this, contentView);
        tvAppName.setTextColor(Style.themeA1);
        tvAppName.setTextSize(SkbApp.style.fontsize(36, false));
        tvStatus.setTextColor(Style.gray3);
        tvStatus.setTextSize(SkbApp.style.fontsize(26, false));
        tvFail.setTextColor(Style.gray2);
        tvFail.setTextSize(SkbApp.style.fontsize(28, false));
        // tvStatus has no text yet, so showLoading leaves it hidden and only the progress bar
        // shows.
        showLoading();
    }

    @Override
    protected void setStatusBar() {
        // An alpha of 0 makes the status bar fully see-through over the layout.
        StatusBarUtil.setTranslucent(this, 0);
    }

    @Override
    public void doBusiness() {
        // The start-up request; the retry button in onClick makes the same call.
        constructUnitData();
    }

    @Override
    public void reload(String optionsKey) {

    }

    @Override
    public void onConstructUnitData(String pb_unitData, boolean isFromServer, String result) {
        // u.startup: {"data":{"title":"<status text under the progress bar>"}}
        String title = JsonUtil.getJsonData(JsonUtil.toJSONObject(pb_unitData), "data.title");
        tvStatus.setText(title);
        // A missing data.title gives an empty string, so the line is hidden instead of leaving a
        // blank gap.
        tvStatus.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        // The local pass only shows the status: the page waits for the server's answer.
        if (!isFromServer) {
            return;
        }
        // The answer has filled c (config) in the pool, so the style is read again.
        SkbApp.style.reset();
        // Only the app name is recoloured after the reset; the status and fail texts keep the
        // colours set in initView.
        tvAppName.setTextColor(Style.themeA1);

        JSONObject root = JsonUtil.toJSONObject(result);
        // root is null when result is not a JSON object, so bad JSON and a missing rt both lead to
        // the same message.
        JSONObject rt = root == null ? null : root.getJSONObject("rt");
        if (rt == null) {
            showFail("服务器数据异常");
            return;
        }
        // Only the literal "false" counts as a failure; a missing s goes on to look for the next
        // command.
        if ("false".equals(JsonUtil.getJsonData(rt, "s"))) {
            String msg = JsonUtil.getJsonData(rt, "d.msg");
            showFail(TextUtils.isEmpty(msg) ? "启动失败" : msg);
            return;
        }
        // 下一个指令：rt.d.cmd_next，兼容 rt.cmd_next
        String cmdType = JsonUtil.getJsonData(rt, "d.cmd_next.cmdType");
        String param = JsonUtil.getJsonData(rt, "d.cmd_next.param");
        // Fallback for an rt that carries cmd_next at its top level rather than under d; param is
        // re-read from there as well.
        if (TextUtils.isEmpty(cmdType)) {
            cmdType = JsonUtil.getJsonData(rt, "cmd_next.cmdType");
            param = JsonUtil.getJsonData(rt, "cmd_next.param");
        }
        if (TextUtils.isEmpty(cmdType)) {
            showFail("服务器数据异常");
            return;
        }
        LogUtil.d("startup cmd_next " + cmdType + " " + param);
        // Control passes to the command runner; this page does not close itself here.
        Pdu.cmd.run(this, cmdType, param);
    }

    /**
     * An empty failure message is replaced by a default network text.
     */
    @Override
    public void failInfo(String message) {
        // Stays open with the reason and a retry button instead of closing.
        showFail(TextUtils.isEmpty(message) ? "网络连接失败" : message);
    }

    public void onClick(View view) {
        // The binding sends only the retry button here; the id check keeps any other view from
        // restarting the load.
        if (view.getId() == R.id.btn_retry) {
            // The fail panel is hidden before the request goes out again.
            showLoading();
            constructUnitData();
        }
    }

    private void showLoading() {
        pbLoading.setVisibility(View.VISIBLE);
        // The status line reappears only if an earlier pass set its text, for example on a retry
        // after a title was shown.
        tvStatus.setVisibility(TextUtils.isEmpty(tvStatus.getText()) ? View.GONE : View.VISIBLE);
        llFail.setVisibility(View.GONE);
    }

    private void showFail(String message) {
        pbLoading.setVisibility(View.GONE);
        // Hidden even when it has text; showLoading brings it back when that text is not empty.
        tvStatus.setVisibility(View.GONE);
        llFail.setVisibility(View.VISIBLE);
        tvFail.setText(message);
    }
}
