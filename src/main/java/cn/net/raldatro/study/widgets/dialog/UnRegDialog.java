package cn.net.raldatro.study.widgets.dialog;

import android.app.Activity;

/**
 * 注销账号的确认框：只有点"确认注销"才调用 listener（confirm 为 true），"取消"只关闭
 */
public class UnRegDialog extends HintDialog {

    public UnRegDialog(Activity context, int theme, OnCloseListener listener) {
        super(context, theme, listener);
        setTitle("注销后账号及其全部数据将被删除且无法恢复，确定注销吗？").setCancelButton("取消").setSureButton("确认注销");
    }
}
