/*
 * Describes the user_news unit to its host: the main page is MainPage, and the constructor fixes
 * the unit key, container key, stack, animation and construction settings. The unit can travel in
 * a Parcel. It writes eight values in a fixed order and reads them back in the same order through
 * CREATOR and the Parcel constructor.
 */
package cn.net.raldatro.study.units.user_news;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.raldatro.study.container.MainPage;
import cn.net.raldatro.study.pdu.utils.BaseUnit;

/**
 * Unit名称：User_news
 */
public class User_news extends BaseUnit implements Parcelable {

    /**
     * 本单元的主页面.
     */
    @Override
    public Class<?> getMainPage() {
        return MainPage.class;
    }

    /**
     * Sets six of the eight parceled fields. constructParam and unitDataUpdatdPack keep their
     * BaseUnit values, which writeString and readString carry even when they are null.
     */
    public User_news() {
        containerKey = "main";
        rootstack =true;
        animat =true;
        construct ="Server";
        constructMode = "Async";
        unitKey = "user_news";
    }

    @Override
    public void open(String cmdParam,Activity activity) {
        super.open(cmdParam,activity);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the wire format. The Parcel constructor must read the same eight
        // values in the same order, or every later field shifts.
        dest.writeString(unitKey);
        dest.writeString(containerKey);
        // Each boolean goes out as one byte, 1 for true and 0 for false, and the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild User_news objects from a
     * Parcel.
     */
    public static final Parcelable.Creator<User_news> CREATOR = new Parcelable.Creator<User_news>() {
        @Override
        public User_news createFromParcel(Parcel source) {
            return new User_news(source);
        }

        @Override
        public User_news[] newArray(int size) {
            return new User_news[size];
        }
    };

    protected User_news(Parcel in) {
        this.unitKey = in.readString();this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }
}
