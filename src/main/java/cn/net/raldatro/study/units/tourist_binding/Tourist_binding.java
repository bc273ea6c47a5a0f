/*
 * Defines the tourist_binding unit. The no-argument constructor fixes the unit's settings. open
 * starts TouristBinddingActivity for a result and passes the unit itself as a Parcelable in the
 * intent. The Parcel constructor and CREATOR rebuild the unit from that parcel, so writeToParcel
 * and the Parcel constructor must handle the same fields in the same order.
 */
package cn.net.raldatro.study.units.tourist_binding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.raldatro.study.Config;
import cn.net.raldatro.study.R;
import cn.net.raldatro.study.pdu.utils.BaseUnit;
import cn.net.raldatro.study.units.tourist_binding.page.TouristBinddingActivity;

public class Tourist_binding extends BaseUnit {

    @Override
    protected Class<?> getMainPage() {
        return TouristBinddingActivity.class;
    }

    @Override
    protected void open(String params, Activity activity) {
        Intent intent = new Intent(activity, getMainPage());
        Bundle bundle = new Bundle();
        // Stored under the key "unit". TouristBinddingActivity later forwards its own unit under
        // the same key to TouristSuccessActivity.
        bundle.putParcelable("unit", this);
        intent.putExtras(bundle);
        // Started for a result with UNIT_REQUEST_CODE. The page slides up from the bottom, and its
        // back handling reverses this with slide_out_bottom.
        activity.startActivityForResult(intent, Config.UNIT_REQUEST_CODE);
        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.activity_stay);

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class's fields are written first, and the Parcel constructor calls super(in)
        // first, so the two sequences line up.
        super.writeToParcel(dest, flags);
        // The field order here must match the reads in Tourist_binding(Parcel) exactly, including
        // the two booleans packed as bytes 1 or 0. Reordering either side shifts every later
        // value.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Sets the defaults for a freshly created unit. constructParam and unitDataUpdatdPack are not
     * set here.
     */
    public Tourist_binding() {
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Local";
        this.constructMode = "Async";
        this.unitKey = "tourist_binding";
    }

    protected Tourist_binding(Parcel in) {
        super(in);
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 written in writeToParcel.
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    @Override
    public int describeContents() {
        // Returning 0 means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Parcelable requires this field, and Android uses it to rebuild the unit from the intent
     * extras.
     */
    public static final Parcelable.Creator<Tourist_binding> CREATOR = new Parcelable.Creator<Tourist_binding>() {
        @Override
        public Tourist_binding createFromParcel(Parcel source) {
            return new Tourist_binding(source);
        }

        @Override
        public Tourist_binding[] newArray(int size) {
            return new Tourist_binding[size];
        }
    };
}
