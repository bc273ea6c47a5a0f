/*
 * Tab fragments of a container page, which keep a reference to their host and hand it to
 * setLoading on attach.
 */
package cn.net.raldatro.study.ui.base;

import android.content.Context;

import cn.net.raldatro.study.pdu.utils.BaseUnitFragment;

/**
 * 容器标签页基类：onAttach 取得所在的容器页面 activity（baseUnit、passivecmd），并备好 loading
 * （"Sync" 构造时要用）。
 */
public abstract class BaseMainFragment extends BaseUnitFragment {

    protected BaseMainActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseMainActivity, or attaching throws ClassCastException.
        activity = (BaseMainActivity) context;
        setLoading(activity);
    }
}
