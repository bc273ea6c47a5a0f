/*
 * Defines the portal unit, a BaseUnit subclass. Its constructor fixes the unit's settings: key
 * "portal", data built by the server and loaded asynchronously, pushed onto the focus stack, and
 * shown with an animation. Its main page is PortalActivity. It can pass between activities as a
 * Parcelable, and writeToParcel and the Parcel constructor must handle the same eight fields in
 * the same order.
 */
package cn.net.raldatro.study.units.portal;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.raldatro.study.pdu.utils.BaseUnit;
import cn.net.raldatro.study.units.portal.page.PortalActivity;

public class Portal extends BaseUnit implements Parcelable {


    /**
     * 构造器
     */
    public Portal() {
        super();
        containerKey = null;
        rootstack = true;// 放入焦点栈
        animat = true; // 窗口展示时是否有指定转场动画
        construct = "Server";
        constructMode = "Async"; // Sync 同步，Async 异步
        unitKey = "portal";

    }


    @Override
    public Class<?> getMainPage() {
        return PortalActivity.class;
    }

    @Override
    public void open(String options, Activity activity) {
        super.open(options, activity);
    }


    public static final Creator<Portal> CREATOR = new Creator<Portal>() {
        @Override
        public Portal createFromParcel(Parcel in) {
            return new Portal(in);
        }

        @Override
        public Portal[] newArray(int size) {
            return new Portal[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor reads back one for one.
        // Adding, removing or reordering a field here needs the same change there, or later values
        // land in the wrong fields.
        dest.writeString(unitKey);
        dest.writeString(containerKey);
        // Each boolean travels as one byte, 1 or 0, and the constructor reads any non-zero byte
        // back as true.
        dest.writeByte((byte) (rootstack ? 1 : 0));
        dest.writeByte((byte) (animat ? 1 : 0));
        dest.writeString(construct);
        dest.writeString(constructParam);
        dest.writeString(constructMode);
        dest.writeString(unitDataUpdatdPack);
    }

    protected Portal(Parcel in) {
        unitKey = in.readString();
        containerKey = in.readString();
        rootstack = in.readByte() != 0;
        animat = in.readByte() != 0;
        construct = in.readString();
        constructParam = in.readString();
        constructMode = in.readString();
        unitDataUpdatdPack = in.readString();
    }
}
