/*
 * Describes the coupon-detail unit as a Parcelable. getMainPage names CouponDetailActivity as the
 * screen to open, and the no-argument constructor sets fixed routing values. The Parcel
 * constructor and writeToParcel move eight fields in the same order, so a field added to one side
 * must be added to the other at the same position.
 */
package cn.net.raldatro.study.units.coupon_details;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.raldatro.study.pdu.utils.BaseUnit;
import cn.net.raldatro.study.units.coupon_details.page.CouponDetailActivity;

public class Coupon_details extends BaseUnit implements Parcelable {
    @Override
    protected Class<?> getMainPage() {
        return CouponDetailActivity.class;
    }

    /**
     * Fixed defaults for a fresh unit; constructParam and unitDataUpdatdPack are not set here.
     */
    public Coupon_details() {
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Local";
        this.constructMode = "Sync";
        this.unitKey = "coupon_details";
    }

    protected Coupon_details(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        // Booleans travel as one byte each: written as 1 or 0, and read back as true for any
        // nonzero byte.
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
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

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Coupon_details> CREATOR = new Creator<Coupon_details>() {
        @Override
        public Coupon_details createFromParcel(Parcel source) {
            return new Coupon_details(source);
        }

        @Override
        public Coupon_details[] newArray(int size) {
            return new Coupon_details[size];
        }
    };
}
