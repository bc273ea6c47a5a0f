/*
 * Parcelable description of a unit to open, holding its keys, stack and animation flags,
 * construction settings and update data. open merges JSON options into these fields. It then
 * either hands the unit to ContainerController when containerKey is set, or starts the subclass's
 * getMainPage() for a result with the unit passed as the "unit" extra. The parcel constructor
 * reads the fields in the same order writeToParcel writes them.
 */
package cn.net.raldatro.study.pdu.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.net.raldatro.study.Config;
import cn.net.raldatro.study.utils.JsonUtil;
import cn.net.raldatro.study.utils.LogUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public abstract class BaseUnit implements Parcelable {

	// 本单元唯一标识
	public String unitKey;

	// 单元容器唯一标识
	public String containerKey;

	// 是否清除堆栈
	public boolean rootstack;

	// 是否使用动态效果
	public boolean animat = true;

	// 构建方式
	public String construct = "Server";

	// 构建参数
	public String constructParam;

	// 构建时机
	public String constructMode = "Sync";

	// 单元更新数据包
	public String unitDataUpdatdPack;

	/**
	 * 返回主Activity的class对象
	 * 
	 * @return class
	 * */
	protected abstract Class<?> getMainPage();

	protected BaseUnit() {
		super();
	}

	/**
	 * Fields must be read in exactly the order writeToParcel writes them, and a new field needs
	 * the same position in both. Each boolean travels as one byte, with any nonzero value meaning
	 * true.
	 */
	protected BaseUnit(Parcel in) {
		unitKey = in.readString();
		containerKey = in.readString();
		rootstack = in.readByte() != 0;
		animat = in.readByte() != 0;
		construct = in.readString();
		constructParam = in.readString();
		constructMode = in.readString();
		unitDataUpdatdPack = in.readString();
	}

	/**
	 * 打开单元执行方法
	 * 
	 * @param options
	 *            单元选项
	 * @param activity
	 *            所在Activity
	 * 
	 * */
	protected void open(String options, Activity activity) {
		//单元选项
		JSONObject obj = JsonUtil.toJSONObject(options);
		// Null or unparseable options leave the current values. Each key overrides only when
		// present, and the strings only when non-empty. An empty unitData array leaves
		// unitDataUpdatdPack unchanged. Example: {"animat":false} sets animat false, which
		// suppresses the transition below.
		if (obj != null) {
			//构建方式(默认为Server)
			String construct = obj.getString("construct");
			if (!TextUtils.isEmpty(construct)) {
				this.construct = construct;
			}
			//构建模式(默认为Sync)
			String constructMode = obj.getString("constructMode");
			if (!TextUtils.isEmpty(constructMode)) {
				this.constructMode = constructMode;
			}
			//构建参数
			JSONObject constructParam = obj.getJSONObject("constructParam");
			if (constructParam != null) {
				this.constructParam = constructParam.toJSONString();
			}
			//数据包
			JSONArray unitData = obj.getJSONArray("unitData");
			if (unitData != null && unitData.size() > 0) {
				unitDataUpdatdPack = unitData.toJSONString();
			}
			//是否是动态
			Boolean animat = obj.getBoolean("animat");
			if (animat != null) {
				this.animat = animat;
			}
		}
		//判断是否是容器单元
		if(!TextUtils.isEmpty(containerKey)){
			LogUtil.d("容器单元");
			ContainerController.open(activity,containerKey, this, getMainPage());
		}else{
			Intent intent = new Intent(activity, getMainPage());
			Bundle bundle = new Bundle();
			bundle.putParcelable("unit", this);
			intent.putExtras(bundle);

			// UNIT_REQUEST_CODE is the only one BaseContainerUnitActivity.onActivityResult handles.
			activity.startActivityForResult(intent,Config.UNIT_REQUEST_CODE);
			// 是否清空Activity堆栈
			if (rootstack) {
				// This runs right after the new page is requested, before that page's onCreate has
				// registered it. It therefore finishes the caller and the other registered pages,
				// but not the new one.
				AtyManager.getInstance().finishAllActivity();
			}
			//是否开启动态
			if (!animat) {
				// Zero for both resources turns off the open transition animation.
				activity.overridePendingTransition(0, 0);
			}
		}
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

    @Override
    public int describeContents() {
        // Reports no special contents, such as file descriptors, in the parcel.
        return 0;
    }

}
