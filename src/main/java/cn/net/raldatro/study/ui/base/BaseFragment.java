package cn.net.raldatro.study.ui.base;

import android.support.v4.app.Fragment;

/**
 * 普通（非单元）Fragment 的基类
 */
public abstract class BaseFragment extends Fragment {
}
