/*
 * Describes the user transaction unit: the constructor fixes its default settings, getMainPage
 * names the activity that is shown, and open first runs a mobile binding check under the "payment"
 * key. The unit travels as a Parcelable, so writeToParcel and the Parcel constructor have to
 * handle the same fields in the same order.
 */
package cn.net.raldatro.study.units.user_transaction;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.raldatro.study.pdu.utils.BaseUnit;
import cn.net.raldatro.study.units.user_transaction.page.UserTransactionActivity;
import cn.net.raldatro.study.utils.CommonUtil;

public class User_transaction extends BaseUnit implements Parcelable {
    public User_transaction() {
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Server";
        this.constructMode = "Sync";
        this.unitKey = "user_transaction";
    }

    @Override
    public Class<?> getMainPage() {
        return UserTransactionActivity.class;
    }

    @Override
    protected void open(String ptx, Activity context) {
        // When the check returns true, super.open is skipped and the page is not opened from here.
        if (CommonUtil.bindingMobileWithKey("payment", context)) {
            return;
        }
        super.open(ptx, context);
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor exactly; booleans are written as bytes 1 and
        // 0.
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
     * Reads fields in the order writeToParcel wrote them, and any nonzero byte becomes true.
     */
    protected User_transaction(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }


    /**
     * Android requires CREATOR to rebuild the unit from a Parcel.
     */
    public static final Creator<User_transaction> CREATOR = new Creator<User_transaction>() {
        @Override
        public User_transaction createFromParcel(Parcel source) {
            return new User_transaction(source);
        }

        @Override
        public User_transaction[] newArray(int size) {
            return new User_transaction[size];
        }
    };
}
