/*
 * Describes the shop unit. The constructor fixes its container, root stack flag, construct source,
 * construct mode and key, and getMainPage names the page class. The Parcel constructor and CREATOR
 * let the unit be written to and rebuilt from a Parcel.
 */
package cn.net.raldatro.study.units.shop_productlist;

import android.os.Parcel;

import cn.net.raldatro.study.container.MainPage;
import cn.net.raldatro.study.pdu.utils.BaseUnit;

/**
 * Unit名称：Shop_productlist（商城，容器 main 的标签页）
 */
public class Shop_productlist extends BaseUnit {

    @Override
    public Class<?> getMainPage() {
        return MainPage.class;
    }

    public Shop_productlist() {
        // These fields are inherited from BaseUnit; when the unit is rebuilt from a Parcel,
        // super(in) restores them instead.
        containerKey = "main";
        rootstack = true;
        construct = "Server";
        constructMode = "Async";
        unitKey = "shop_productlist";
    }

    protected Shop_productlist(Parcel in) {
        super(in);
    }

    /**
     * A Parcelable type needs a static CREATOR so Android can rebuild it; this one calls the
     * Parcel constructor.
     */
    public static final Creator<Shop_productlist> CREATOR = new Creator<Shop_productlist>() {
        @Override
        public Shop_productlist createFromParcel(Parcel source) {
            return new Shop_productlist(source);
        }

        @Override
        public Shop_productlist[] newArray(int size) {
            return new Shop_productlist[size];
        }
    };
}
