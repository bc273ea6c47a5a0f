/*
 * Describes the downloading page of the download manager as a unit. The constructor fixes its
 * settings. open takes any constructParam from the caller's JSON and starts DownLoaddingActivity
 * with this unit as a Parcelable extra. It uses Config.UNIT_REQUEST_CODE and slides the page in
 * from the bottom. The Parcel constructor and writeToParcel carry the same eight fields in the
 * same order, so the page receives a copy that includes constructParam.
 */
package cn.net.raldatro.study.units.download_downloading;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.raldatro.study.Config;
import cn.net.raldatro.study.R;
import cn.net.raldatro.study.pdu.utils.BaseUnit;
import cn.net.raldatro.study.units.download_downloading.page.DownLoaddingActivity;
import cn.net.raldatro.study.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

/**
 * 下载管理器下载中页面
 */
public class Download_downloading extends BaseUnit implements Parcelable{
    /**
     * 构造函数
     */
    public Download_downloading() {
        // Fixed settings: no container, not a stack root, animated, and built locally in
        // synchronous mode.
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Local";
        constructMode = "Sync";
        unitKey = "download_downloading";
    }

    @Override
    protected Class<?> getMainPage() {
        return DownLoaddingActivity.class;
    }

    /**
     * 打开单元
     *
     * @param params (JSONString) 打开单元的约定参数
     * @param activity 打开单元的源Activity
     */
    @Override
    protected void open(String params, Activity activity) {
        // If params holds a constructParam object, its JSON string replaces the field; otherwise
        // the field keeps its current value.
        JSONObject jp = JsonUtil.getJSONObject(JsonUtil.toJSONObject(params), "constructParam");
        if (jp != null) {
            constructParam = jp.toJSONString();
        }

        Intent it = new Intent(activity, getMainPage());
        Bundle bundle = new Bundle();
        // The unit travels as a parcel under "unit", so the started page works on a copy made
        // through CREATOR.
        bundle.putParcelable("unit", this);
        it.putExtras(bundle);
        activity.startActivityForResult(it, Config.UNIT_REQUEST_CODE);
        // Must come right after the start call to replace the default transition for that launch.
        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.activity_stay);
    }

    /**
     * Reads must follow writeToParcel's order exactly; each boolean comes back from a byte, and
     * any non-zero byte means true.
     */
    protected Download_downloading(Parcel in) {
        unitKey = in.readString();
        containerKey = in.readString();
        rootstack = in.readByte() != 0;
        animat = in.readByte() != 0;
        construct = in.readString();
        constructParam = in.readString();
        constructMode = in.readString();
        unitDataUpdatdPack = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(unitKey);
        dest.writeString(containerKey);
        dest.writeByte((byte) (rootstack ? 1 : 0));
        dest.writeByte((byte) (animat ? 1 : 0));
        dest.writeString(construct);
        dest.writeString(constructParam);
        dest.writeString(constructMode);
        dest.writeString(unitDataUpdatdPack);
    }

    /**
     * Android uses this creator to rebuild the unit from the intent extras.
     */
    public static final Creator<Download_downloading> CREATOR = new Creator<Download_downloading>() {
        @Override
        public Download_downloading createFromParcel(Parcel in) {
            return new Download_downloading(in);
        }

        @Override
        public Download_downloading[] newArray(int size) {
            return new Download_downloading[size];
        }
    };
}
