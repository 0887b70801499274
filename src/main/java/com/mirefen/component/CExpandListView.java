/*
 * Parcelable holder of a value, an int named viewName, a preference key and a title, flattened in
 * that order.
 */
package com.mirefen.component;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 传给MMExpandListView的选择项
 */
public class CExpandListView implements Parcelable {
	public String value;
	public int viewName;
	public String preference_key;
	public String title;

	public CExpandListView() {
	}

	/**
	 * Must read in the same order writeToParcel writes: string, int, string, string.
	 */
	private CExpandListView(Parcel in) {
		value = in.readString();
		viewName = in.readInt();
		preference_key = in.readString();
		title = in.readString();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(value);
		dest.writeInt(viewName);
		dest.writeString(preference_key);
		dest.writeString(title);
	}

	public static final Parcelable.Creator<CExpandListView> CREATOR = new Parcelable.Creator<CExpandListView>() {
		public CExpandListView createFromParcel(Parcel in) {
			return new CExpandListView(in);
		}

		public CExpandListView[] newArray(int size) {
			return new CExpandListView[size];
		}
	};
}
