/*
 * Defines the shop cart unit, a BaseUnit with key "shop_cart" that is built from local data
 * synchronously and kept off the focus stack. Its open method starts ShopCartActivity itself,
 * handing it this unit as a Parcelable, rather than using the inherited opening. The Parcelable
 * part writes and reads the same eight fields in the same order.
 */
package cn.net.raldatro.study.units.shop_cart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.raldatro.study.Config;
import cn.net.raldatro.study.R;
import cn.net.raldatro.study.pdu.utils.BaseUnit;
import cn.net.raldatro.study.units.shop_cart.page.ShopCartActivity;

public class Shop_cart extends BaseUnit implements Parcelable{

    /**
     * 构造器
     */
    public Shop_cart() {
        super();

        containerKey = null;// 放入容器名称
        rootstack = false;// 放入焦点栈
        animat = true; // 窗口展示时是否有指定转场动画
        construct = "Local";
        constructMode = "Sync"; // Sync 同步，Async 异步
        unitKey = "shop_cart";


    }

    @Override
    protected Class<?> getMainPage() {
        return ShopCartActivity.class;
    }

    @Override
    protected void open(String options, Activity activity) {
        Intent intent = new Intent(activity, getMainPage());
        Bundle bundle = new Bundle();
        // The page can read this unit back from its extras under the key "unit"; the Parcel
        // constructor rebuilds it from the fields written below.
        bundle.putParcelable("unit", this);
        intent.putExtras(bundle);
        // UNIT_REQUEST_CODE comes back to the opening activity's onActivityResult.
        activity.startActivityForResult(intent, Config.UNIT_REQUEST_CODE);
        // Slides the cart in from the bottom while the current activity stays in place. The call
        // has to follow the start call for the animation to apply to it.
        activity.overridePendingTransition(R.anim.slide_in_bottom,
                R.anim.activity_stay);
    }

    public static final Creator<Shop_cart> CREATOR = new Creator<Shop_cart>() {
        @Override
        public Shop_cart createFromParcel(Parcel in) {
            return new Shop_cart(in);
        }

        @Override
        public Shop_cart[] newArray(int size) {
            return new Shop_cart[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Uses the same field order as the Parcel constructor below, so the two must change
        // together.
        dest.writeString(unitKey);
        dest.writeString(containerKey);
        dest.writeByte((byte) (rootstack ? 1 : 0));
        dest.writeByte((byte) (animat ? 1 : 0));
        dest.writeString(construct);
        dest.writeString(constructParam);
        dest.writeString(constructMode);
        dest.writeString(unitDataUpdatdPack);
    }

    protected Shop_cart(Parcel in) {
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
