/*
 * Opens a unit inside a container page. It reuses the container activity when the activity manager
 * still holds a live one for that key, and otherwise starts mainPage with the unit and the
 * container's config as extras.
 */
package cn.net.raldatro.study.pdu.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.net.liantigou.pdu.Pdu;
import cn.net.raldatro.study.Config;

/**
 * 容器控制：打开容器单元。容器已打开时把它带到前面并切换到该单元，否则启动容器页面
 */
public class ContainerController {

    public static void open(Activity activity, String containerKey, BaseUnit unit, Class<?> mainPage) {
        Activity container = AtyManager.getInstance().getContainerActivity(containerKey);
        // A container that is already finishing counts as absent, so a fresh one is started.
        if (container != null && !container.isFinishing()) {
            // When the caller is the container itself, only changeFragment runs; any other caller
            // first brings the container forward with mainPage's intent.
            if (container != activity) {
                // rootstack: the pages above the container close; otherwise it only comes forward
                int flags = unit.rootstack ? Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                        : Intent.FLAG_ACTIVITY_REORDER_TO_FRONT;
                activity.startActivity(new Intent(activity, mainPage).addFlags(flags));
            }
            ((BaseContainerUnitActivity) container).changeFragment(unit);
            return;
        }
        Intent intent = new Intent(activity, mainPage);
        Bundle bundle = new Bundle();
        bundle.putParcelable("unit", unit);
        // 容器配置（各标签的文字、图标、是否显示）
        bundle.putString("container_config", Pdu.dp.get("c.container." + containerKey));
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, Config.UNIT_REQUEST_CODE);
        // finishAllActivity runs after startActivityForResult, so the new container's launch is
        // already queued when the tracked pages close.
        if (unit.rootstack) {
            AtyManager.getInstance().finishAllActivity();
        }
        // Without animat, the launch transition is turned off; overridePendingTransition has to
        // follow the start call to apply to it.
        if (!unit.animat) {
            activity.overridePendingTransition(0, 0);
        }
    }
}
