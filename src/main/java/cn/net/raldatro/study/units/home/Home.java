/*
 * Describes the home unit as a parcelable BaseUnit. The public constructor fills in its fixed
 * settings. writeToParcel and the Parcel constructor carry eight fields in one fixed order,
 * CREATOR rebuilds instances from a parcel, and getMainPage names MainPage as the screen class for
 * this unit.
 */
package cn.net.raldatro.study.units.home;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.raldatro.study.container.MainPage;
import cn.net.raldatro.study.pdu.utils.BaseUnit;

public class Home extends BaseUnit implements Parcelable{
	
	@Override
	public Class<?> getMainPage() {
		return MainPage.class;
	}

	public Home(){
		this.containerKey="main";
		this.rootstack=true;
		this.animat=true;
		this.construct="Local";
		this.constructMode="Async";
		this.unitKey="home";
	}

	/**
	 * Booleans go out as a byte of 1 or 0. The field order here must match the reads in
	 * Home(Parcel) exactly, or each later field is read from the wrong slot.
	 */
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

	protected Home(Parcel in) {
		this.unitKey = in.readString();
		this.containerKey = in.readString();
		// Any nonzero byte reads back as true.
		this.rootstack = in.readByte() != 0;
		this.animat = in.readByte() != 0;
		this.construct = in.readString();
		this.constructParam = in.readString();
		this.constructMode = in.readString();
		this.unitDataUpdatdPack = in.readString();
	}

	public static final Parcelable.Creator<Home> CREATOR = new Parcelable.Creator<Home>() {
		@Override
		public Home createFromParcel(Parcel source) {
			return new Home(source);
		}
		@Override
		public Home[] newArray(int size) {
			return new Home[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

}
