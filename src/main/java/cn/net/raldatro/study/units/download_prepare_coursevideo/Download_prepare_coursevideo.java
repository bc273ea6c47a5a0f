/*
 * Describes the "download_prepare_coursevideo" unit with fixed settings, and opens
 * VodCacheActivity with the unit itself passed in the intent. Before opening, open() may replace
 * constructParam from the options JSON. The unit crosses into the page as a Parcelable:
 * writeToParcel writes eight fields, and the Parcel constructor reads them back in the same order.
 * Any field added to one side must be added at the same position on the other.
 */
package cn.net.raldatro.study.units.download_prepare_coursevideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.raldatro.study.Config;
import cn.net.raldatro.study.R;
import cn.net.raldatro.study.pdu.utils.BaseUnit;
import cn.net.raldatro.study.units.download_prepare_coursevideo.page.VodCacheActivity;
import cn.net.raldatro.study.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

public class Download_prepare_coursevideo extends BaseUnit implements Parcelable {
    /**
     * Sets the fixed settings of this unit: no container key, not a root stack, animated, and a
     * "Local" construct in "Sync" mode. constructParam and unitDataUpdatdPack keep whatever
     * BaseUnit gives them until open() or a Parcel sets them.
     */
    public Download_prepare_coursevideo(){
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;

        this.construct = "Local";
        this.constructMode = "Sync";
        this.unitKey = "download_prepare_coursevideo";
    }

    @Override
    protected Class<?> getMainPage() {
        return VodCacheActivity.class;
    }

    @Override
    protected void open(String options, Activity activity) {
        JSONObject cont = JsonUtil.toJSONObject(options);
        // constructParam is replaced only when the options JSON holds a "constructParam" object;
        // otherwise the earlier value is kept.
        JSONObject param = cont.getJSONObject("constructParam");
        if(param!=null){
            this.constructParam = param.toJSONString();
        }
        Intent in = new Intent(activity,getMainPage());
        Bundle b = new Bundle();
        // The page can read this unit back from its extras under the key "unit"; writeToParcel
        // decides which fields survive the trip.
        b.putParcelable("unit", this);
        in.putExtras(b);
        // UNIT_REQUEST_CODE; the result comes back to activity's onActivityResult.
        activity.startActivityForResult(in, Config.UNIT_REQUEST_CODE);
        // The new page slides in from the bottom while the calling activity stays in place.
        activity.overridePendingTransition(R.anim.slide_in_bottom,R.anim.activity_stay);

    }

    //该类内所有属性值必须实现序列化
    protected Download_prepare_coursevideo(Parcel in) {
        // The read order must match writeToParcel exactly: unitKey, containerKey, two flag bytes,
        // then construct, constructParam, constructMode and unitDataUpdatdPack. A mismatch would
        // shift every later value into the wrong field.
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        // Booleans travel as one byte each: any nonzero byte reads as true, and writeToParcel
        // writes 1 or 0.
        this.rootstack = in.readByte()!=0;
        this.animat = in.readByte()!=0;

        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte((byte) (this.rootstack ? 1 : 0));
        dest.writeByte((byte) (this.animat ? 1 : 0));

        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Android uses CREATOR to rebuild the unit from a Parcel through the protected constructor,
     * for example when the page reads the "unit" extra.
     */
    public static final Parcelable.Creator<Download_prepare_coursevideo> CREATOR = new Parcelable.Creator<Download_prepare_coursevideo>() {
        @Override
        public Download_prepare_coursevideo createFromParcel(Parcel source) {
            return new Download_prepare_coursevideo(source);
        }

        @Override
        public Download_prepare_coursevideo[] newArray(int size) {
            return new Download_prepare_coursevideo[size];
        }
    };
}
