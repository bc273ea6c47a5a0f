/*
 * Base class for container pages that fixes the order of the creation hooks after the container
 * setup in super.onCreate. Unlike BaseActivity, it has no setStatusBar step and keeps no root-view
 * field, so subclasses receive the root only through initView.
 */
package cn.net.raldatro.study.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import cn.net.raldatro.study.pdu.utils.BaseContainerUnitActivity;

/**
 * 容器页面基类（MainPage）：与 BaseActivity 相同的创建顺序。
 * onCreate: BaseContainerUnitActivity (baseUnit, container registration) → initData(launching
 * intent's extras) → setContentView(bindLayout()) → initView(savedInstanceState, contentView) →
 * doBusiness().
 */
public abstract class BaseMainActivity extends BaseContainerUnitActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras can be null when the launching intent carries no extras, so initData must
        // accept null.
        initData(getIntent().getExtras());
        // The layout is inflated without a parent and then set as the whole content view.
        View contentView = LayoutInflater.from(this).inflate(bindLayout(), null);
        setContentView(contentView);
        initView(savedInstanceState, contentView);
        doBusiness();
    }

    public abstract int bindLayout();

    public abstract void initData(Bundle bundle);

    public abstract void initView(Bundle savedInstanceState, View contentView);

    public abstract void doBusiness();
}
