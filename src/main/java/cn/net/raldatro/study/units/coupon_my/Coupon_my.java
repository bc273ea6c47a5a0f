/*
 * Describes the "coupon_my" unit, whose main page is MyCouponActivity, and lets it travel inside a
 * Parcel. The no-argument constructor fills in the defaults. writeToParcel and the Parcel
 * constructor copy the same eight fields, and CREATOR rebuilds instances from that stream.
 */
package cn.net.raldatro.study.units.coupon_my;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.raldatro.study.pdu.utils.BaseUnit;
import cn.net.raldatro.study.units.coupon_my.page.MyCouponActivity;

public class Coupon_my extends BaseUnit implements Parcelable {
    public Coupon_my() {
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Local";
        this.constructMode = "Sync";
        this.unitKey = "coupon_my";
    }

    @Override
    protected Class<?> getMainPage() {
        return MyCouponActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the reads in the Parcel constructor exactly. Booleans
        // travel as one byte: 1 for true and 0 for false.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }


    /**
     * Reads back in write order, and any nonzero byte restores true; constructParam and
     * unitDataUpdatdPack come back as whatever was written, null included.
     */
    protected Coupon_my(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Creator<Coupon_my> CREATOR = new Creator<Coupon_my>() {
        @Override
        public Coupon_my createFromParcel(Parcel source) {
            return new Coupon_my(source);
        }

        @Override
        public Coupon_my[] newArray(int size) {
            return new Coupon_my[size];
        }
    };
}
