package cn.net.raldatro.study.units.startup;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.raldatro.study.pdu.utils.BaseUnit;
import cn.net.raldatro.study.units.startup.page.StartupActivity;

/**
 * Start-up unit, opened by LaunchActivity: built from the server asynchronously, clears the focus
 * stack, and shows StartupActivity while the server answers with the next command.
 */
public class Startup extends BaseUnit implements Parcelable {

    /**
     * 构造器
     */
    public Startup() {
        super();
        containerKey = null;
        rootstack = true;// 放入焦点栈
        animat = true; // 窗口展示时是否有指定转场动画
        construct = "Server";
        constructMode = "Async"; // Sync 同步，Async 异步
        unitKey = "startup";
    }

    @Override
    public Class<?> getMainPage() {
        return StartupActivity.class;
    }

    @Override
    public void open(String options, Activity context) {
        super.open(options, context);
    }

    public static final Creator<Startup> CREATOR = new Creator<Startup>() {
        @Override
        public Startup createFromParcel(Parcel in) {
            return new Startup(in);
        }

        @Override
        public Startup[] newArray(int size) {
            return new Startup[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor (BaseUnit's layout).
        dest.writeString(unitKey);
        dest.writeString(containerKey);
        dest.writeByte((byte) (rootstack ? 1 : 0));
        dest.writeByte((byte) (animat ? 1 : 0));
        dest.writeString(construct);
        dest.writeString(constructParam);
        dest.writeString(constructMode);
        dest.writeString(unitDataUpdatdPack);
    }

    protected Startup(Parcel in) {
        super(in);
    }
}
