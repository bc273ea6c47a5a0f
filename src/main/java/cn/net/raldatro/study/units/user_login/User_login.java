/*
 * Describes the login unit for the unit framework. The constructor fixes its launch settings,
 * getMainPage names the activity that shows it, and the Parcelable members let an instance be
 * written to a Parcel and rebuilt from one. writeToParcel and the Parcel constructor must keep the
 * same field order (unitKey, containerKey, rootstack, animat, construct, constructParam,
 * constructMode, unitDataUpdatdPack), because reads are positional. Adding a field to one side and
 * not the other shifts every later value.
 */
package cn.net.raldatro.study.units.user_login;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.raldatro.study.pdu.utils.BaseUnit;
import cn.net.raldatro.study.units.user_login.page.UserLoginActivity;

public class User_login extends BaseUnit implements Parcelable {

    /**
     * Sets the launch defaults only; constructParam and unitDataUpdatdPack keep whatever BaseUnit
     * gives them.
     */
    public User_login() {
        super();
        containerKey = null;           // 容器key。rootstack为false时，需指定启动单元所在的路由容器的key，若不指定，则在当前容器中启动单元。
        rootstack = false;             // 是否在根路由容器启动单元。
        animat = true;                 // 启动该单元时是否使用转场动画。
        construct = "Server";          // 单元构建方式：Server - 服务端构建单元数据。
        constructMode = "Async";       // 单元构建模式：Async - 异步构建单元数据。
        unitKey = "user_login";               // 单元标识。
    }

    /**
     * 返回单元主页面类
     *
     * @return Class<?>
     */
    @Override
    public Class<?> getMainPage() {
        return UserLoginActivity.class;
    }

    /**
     * =======Parcelable实现=======
     */
    public static final Creator<User_login> CREATOR = new Creator<User_login>() {
        @Override
        public User_login createFromParcel(Parcel in) {
            return new User_login(in);
        }

        @Override
        public User_login[] newArray(int size) {
            // The array holds only nulls; the framework fills it.
            return new User_login[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Each boolean takes one byte, 1 for true and 0 for false. The reader treats any non-zero
        // byte as true.
        dest.writeByte(this.rootstack ? (byte) 0x01 : (byte) 0x00);
        dest.writeByte(this.animat ? (byte) 0x01 : (byte) 0x00);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * The no-argument constructor is not called here, so its defaults do not apply; every field
     * comes from the parcel.
     */
    protected User_login(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0x00;
        this.animat = in.readByte() != 0x00;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

}
