package cn.net.raldatro.study.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import cn.net.raldatro.study.pdu.utils.BaseUnitActivity;

/**
 * 单元页面基类：固定页面的创建顺序。
 * onCreate: BaseUnitActivity (unit, AtyManager, Loading) → initData(launching intent's extras) →
 * setContentView(bindLayout()) → setStatusBar() → initView(savedInstanceState, contentView) →
 * doBusiness(). initData therefore runs before any view exists (window flags, extras), initView
 * binds the views (ButterKnife.bind(this, contentView)) and doBusiness loads the data.
 */
public abstract class BaseActivity extends BaseUnitActivity {

    /** 当前页面的根布局 */
    protected View mContextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData(getIntent().getExtras());
        mContextView = LayoutInflater.from(this).inflate(bindLayout(), null);
        setContentView(mContextView);
        setStatusBar();
        initView(savedInstanceState, mContextView);
        doBusiness();
    }

    /**
     * 状态栏设置，默认不处理；全屏页面覆写（如 StatusBarUtil.setTranslucent）
     */
    protected void setStatusBar() {
    }

    /**
     * @return 页面布局 id
     */
    public abstract int bindLayout();

    /**
     * 初始化数据，在布局加载之前调用
     *
     * @param bundle 启动本页面的 Intent 的 extras
     */
    public abstract void initData(Bundle bundle);

    /**
     * 初始化控件
     *
     * @param savedInstanceState 保存的状态
     * @param contentView        页面根布局
     */
    public abstract void initView(Bundle savedInstanceState, View contentView);

    /**
     * 业务操作（加载数据等），在 initView 之后调用
     */
    public abstract void doBusiness();
}
