/*
 * Shows a three-page intro pager with indicator dots while unit data loads, then drives the next
 * startup step. doBusiness records the launch time and starts constructUnitData.
 * onConstructUnitData receives the data and fills the go button through setData2view. For server
 * results it also stores a server-time offset, then either opens an upgrade Confirm or runs the
 * next command. cmdType and param are shared: setData2view sets them, the server's cmd_next
 * replaces them, and onClick runs them. When the data provider has no "updated" value, onClick
 * retries the load instead.
 */
package cn.net.raldatro.study.units.startup_first.page;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.net.raldatro.study.R;
import cn.net.raldatro.study.SkbApp;
import cn.net.raldatro.study.pdu.utils.Style;
import cn.net.raldatro.study.pdu.widget.Alert;
import cn.net.raldatro.study.pdu.widget.Confirm;
import cn.net.raldatro.study.ui.base.BaseActivity;
import cn.net.raldatro.study.units.startup_first.adapter.ViewPagerAdapter;
import cn.net.raldatro.study.utils.JsonUtil;
import cn.net.raldatro.study.utils.SharedPreferencesHelper;
import cn.net.raldatro.study.widgets.StateButton;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;
import com.jaeger.library.StatusBarUtil;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

import java.util.ArrayList;
import java.util.List;

public class StartupFirstActivity extends BaseActivity{
    private SharedPreferencesHelper sp;
    ProgressBar pbLoading;
    LinearLayout logDians;
    FrameLayout flContainer;
    StateButton btnGoNow;
    TextView tvSkip;
    ViewPager vpStartupFirst;
    /**
     * Holds one dot per pager page, but only when there is more than one page. onPageSelected uses
     * its size to find the last page.
     */
    private List<ImageView> list_dians = new ArrayList<>();
    private String cmdType;
    private String param;
    @Override
    public void reload(String result) {

    }

    /**
     * Both the go button and the skip text are wired here by the view binding. Skip jumps to the
     * last page with animation, then clicks the go button 300 ms later, so skipping follows the
     * same path as a normal tap.
     */
    public void onClick(View v) {


        if (v.getId() == R.id.tv_skip){
            tvSkip.setVisibility(View.GONE);
            vpStartupFirst.setCurrentItem(vpStartupFirst.getAdapter().getCount() - 1,true); // 第二个参数为是否有效果
            btnGoNow.postDelayed(new Runnable() {
                @Override
                public void run() {
                    btnGoNow.performClick();
                }
            },300);
            return;
        }

        String updated = Pdu.dp.get("c.dpstatus.updated");
        // An empty or "0" updated status means no usable data yet. The button is swapped for the
        // spinner and the load is repeated.
        if(TextUtils.isEmpty(updated) || "0".equals(updated)){
            btnGoNow.setVisibility(View.GONE);
            pbLoading.setVisibility(View.VISIBLE);
            constructUnitData();
        }else{

            Pdu.cmd.run(this,cmdType,param);
        }

    }
    @Override
    public void initView( Bundle savedInstanceState,View contentView) {
        ButterKnife.bind(this,contentView);
        btnGoNow.setVisibility(View.GONE);
        pbLoading.setVisibility(View.VISIBLE);

        ArrayList<View> list = new ArrayList<>();
        int[] imgs = {R.drawable.log1,R.drawable.log2, R.drawable.log3};
        // Decodes the three intro drawables. inSampleSize 2 gives half width and half height, so a
        // 1080x1920 image loads as 540x960, a quarter of the pixels.
        for (int i = 0; i < imgs.length; i++){
            View view = View.inflate(this, R.layout.item_log_viewpager_item, null);
            ImageView log_image = view.findViewById(R.id.log_image);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;

            log_image.setImageBitmap(BitmapFactory.decodeResource( getResources(), imgs[i], options));
            list.add(view);
        }


        // 加载适配器setAdapter
        vpStartupFirst.setAdapter(new ViewPagerAdapter(list));

        // 设置monitor
        vpStartupFirst.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

                // On the last page the container is shown and skip is hidden. Other pages use
                // INVISIBLE, which keeps the container's layout space. With a single page no dots
                // exist, size()-1 is -1 and no page matches.
                if (i == list_dians.size() - 1){
                    flContainer.setVisibility(View.VISIBLE);
                    tvSkip.setVisibility(View.GONE);
                } else {
                    flContainer.setVisibility(View.INVISIBLE);
                    tvSkip.setVisibility(View.VISIBLE);
                }

                // Only the dot at the selected index is drawn as selected; all others are reset.
                for (int j = 0; j < list_dians.size(); j++) {
                    if (j == i){
                        list_dians.get(j).setImageResource(R.drawable.dot_select);
                    } else{
                        list_dians.get(j).setImageResource(R.drawable.dot_default);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // 创建指示点
        if (list.size() > 1){
            // The first dot starts selected to match the pager's initial page 0.
            for (int i = 0; i < list.size(); i++){
                ImageView dian = new ImageView(this);
                dian.setPadding(20,0,20,0);
                if (i == 0){
                    dian.setImageResource(R.drawable.dot_select);
                } else{
                    dian.setImageResource(R.drawable.dot_default);
                }

                logDians.addView(dian);
                list_dians.add(dian);
            }
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_startup_first;
    }

    @Override
    public void doBusiness() {
        Bugly.init(this, "YOUR_BUGLY_APP_ID", false);
        sp = new SharedPreferencesHelper(this, "common");
        // Stores the current time in whole seconds under "reboot" in the "common" preferences.
        // Integer division drops milliseconds, so 12999 ms becomes 12.
        sp.put("reboot",System.currentTimeMillis()/1000);

        // Until a result or failInfo arrives, the spinner stays up and the go button stays hidden.
        constructUnitData();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucent(this, 0);
    }

    @Override
    public void onConstructUnitData(String unitData,boolean isFromServer,String result) {
        Log.e("TAG", "进来了吧0");
        setData2view(unitData);
        if(isFromServer){
            String c = Pdu.dp.get("c");
            JSONObject cObj = JsonUtil.toJSONObject(c);
            String updated = JsonUtil.getJsonData(cObj, "dpstatus.updated");
            btnGoNow.setVisibility(View.VISIBLE);
            pbLoading.setVisibility(View.INVISIBLE);
            if(!TextUtils.isEmpty(updated)){
                // updated is in seconds. It is turned into milliseconds and reduced by the
                // milliseconds since boot, so adding elapsedRealtime later gives server time.
                // Example: updated 1000, elapsed 200000 gives 800000. A non-numeric value makes
                // parseLong throw.
                long serverTime = Long.parseLong(updated) * 1000 - SystemClock.elapsedRealtime();
                sp.put("serverTime",serverTime);
                // result is parsed as JSON here. An "upgrade" object takes precedence over
                // "cmd_next".
                JSONObject root = JsonUtil.toJSONObject(result);
                if(root != null){
                    JSONObject rt = root.getJSONObject("rt");
                    if(rt != null){
                        JSONObject upgrade = rt.getJSONObject("upgrade");
                        if(upgrade != null){
                            String btns = upgrade.getJSONArray("btns").toJSONString();
                            String text = upgrade.getString("text");
                            String title = upgrade.getString("title");
                            Confirm.open(this,title,text,btns);
                        } else{

                            JSONObject cmd = rt.getJSONObject("cmd_next");
                            // Overwrites the cmdType and param taken from unitData in
                            // setData2view.
                            cmdType = cmd.getString("cmdType");
                            param = cmd.getJSONObject("param").toJSONString();
                            // "openUnit" is not run automatically. It waits for the user to press
                            // the go button, which runs the stored command from onClick.
                            if(!"openUnit".equals(cmdType)){
                                Pdu.cmd.run(this,cmdType,param);
                            }
                        }
                    }
                }
            }else{
                // Without a server time, a busy alert is shown and the button comes back so the
                // user can retry.
                Alert.open("服务器忙");
                btnGoNow.setVisibility(View.VISIBLE);
                pbLoading.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void failInfo(String message) {
        btnGoNow.setVisibility(View.VISIBLE);
        pbLoading.setVisibility(View.INVISIBLE);
    }

    /**
     * With data, resets the shared style, then reads cmd_next and the button text from the "data"
     * object, using theme and gray state colours. Empty data turns the button into a retry label
     * instead.
     */
    private void setData2view(String data){
        if(!TextUtils.isEmpty(data)){
            Log.e("TAG", "进来了吧1-1");
            SkbApp.style.reset();
            JSONObject object = JsonUtil.toJSONObject(data);
            cmdType = JsonUtil.getJsonData(object,"data.cmd_next.cmdType");
            param = JsonUtil.getJsonData(object,"data.cmd_next.param");
            String text = JsonUtil.getJsonData(object, "data.btn_next.text");
            btnGoNow.setText(text);
            btnGoNow.setStateStrokeColor(Style.themeA1,Style.gray3,Style.gray3);
            btnGoNow.setStateTextColor(Style.themeA1, Style.gray3,Style.gray3);

        }else{
            Log.e("TAG", "进来了吧1-2");
            btnGoNow.setText("点击重试");
            btnGoNow.setTextSize(16);
            // The accent colour goes in the first state slot, and #cccccc in the other two.
            btnGoNow.setStateStrokeColor(ContextCompat.getColor(this,R.color.colorAccent), Color.parseColor("#cccccc"),Color.parseColor("#cccccc"));
            btnGoNow.setStateTextColor(ContextCompat.getColor(this,R.color.colorAccent), Color.parseColor("#cccccc"),Color.parseColor("#cccccc"));
        }
    }

    @Override
    public void initData(Bundle bundle) {
        // Full-screen mode hides the status bar while the intro shows.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN );
    }
    /**
     * The argument must be a StartupFirstActivity, or the cast throws. Starts Bugly's upgrade
     * check and shows the loading view under key "f2".
     */
    public void upgrade(Activity activity){
       StartupFirstActivity startupFirstActivity = (StartupFirstActivity) activity;
       Beta.checkUpgrade();
       startupFirstActivity.loading.start("f2","正在下载更新，请稍候");
    }

    @Override
    protected void onPause(){
        super.onPause();
        // Closes the "f2" loading view when the activity pauses, so it is not left showing.
        if(loading.isShow()){
            loading.finish("f2");
        }
    }

}
