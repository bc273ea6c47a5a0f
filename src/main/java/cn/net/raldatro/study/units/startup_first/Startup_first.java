/*
 * Describes the "startup_first" unit: fixed launch settings plus StartupFirstActivity as its main
 * page. The fields it sets are not declared here, so they come from BaseUnit. Parcelable support
 * lets a unit be flattened and rebuilt. writeToParcel and the Parcel constructor must handle the
 * same fields in the same order.
 */
package cn.net.raldatro.study.units.startup_first;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.raldatro.study.pdu.utils.BaseUnit;
import cn.net.raldatro.study.units.startup_first.page.StartupFirstActivity;

public class Startup_first extends BaseUnit implements Parcelable {
    /**
     * Fixed defaults for this unit: no container key, root stack and animation on, "Server"
     * construction in "Async" mode. constructParam and unitDataUpdatdPack keep whatever BaseUnit
     * gives them.
     */
    public Startup_first(){
        containerKey = null;
        rootstack = true;
        animat = true;
        construct = "Server";
        constructMode = "Async";
        unitKey = "startup_first";
    }

    @Override
    public void open(String options, Activity activity) {
        super.open(options,activity);
    }

    @Override
    public Class<?> getMainPage() {
        return StartupFirstActivity.class ;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The read order in Startup_first(Parcel) must mirror this order exactly, or every later
        // field is read into the wrong slot. Each boolean is one byte, 1 for true and 0 for false.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected Startup_first(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        // Any nonzero byte reads back as true, so the 1/0 encoding above round-trips.
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    /**
     * Android's Parcelable contract looks this field up by the name CREATOR to rebuild instances,
     * singly through the Parcel constructor or as empty arrays.
     */
    public static final Parcelable.Creator<Startup_first> CREATOR = new Parcelable.Creator<Startup_first>() {
        @Override
        public Startup_first createFromParcel(Parcel source) {
            return new Startup_first(source);
        }

        @Override
        public Startup_first[] newArray(int size) {
            return new Startup_first[size];
        }
    };
}
