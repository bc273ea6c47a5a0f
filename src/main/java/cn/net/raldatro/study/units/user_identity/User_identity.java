/*
 * Defines the user-identity unit: its default settings, the activity that serves as its main page,
 * and how it is written to and rebuilt from an Android Parcel.
 */
package cn.net.raldatro.study.units.user_identity;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.raldatro.study.pdu.utils.BaseUnit;
import cn.net.raldatro.study.units.user_identity.page.UserIdentityShoppingGuideActivity;

public class User_identity extends BaseUnit implements Parcelable {

    /**
     * Only these six fields get defaults here; constructParam and unitDataUpdatdPack are not
     * assigned.
     */
    public User_identity()
    {
        super();
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Local";
        this.constructMode = "Async";
        this.unitKey = "user_identity";
    }

    @Override
    public Class<?> getMainPage() {
        return UserIdentityShoppingGuideActivity.class;
    }



    //////////进行序列化操作
    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor below must read the fields in exactly this order. Each boolean is
        // written as one byte, 1 for true, and is read back as true for any non-zero byte.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected User_identity(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to allocate typed arrays of them.
     */
    public static final Creator<User_identity> CREATOR = new Creator<User_identity>() {
        @Override
        public User_identity createFromParcel(Parcel source) {
            return new User_identity(source);
        }

        @Override
        public User_identity[] newArray(int size) {
            return new User_identity[size];
        }
    };
}
