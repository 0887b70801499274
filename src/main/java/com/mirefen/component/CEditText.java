/*
 * Parcelable holder of the settings for one editable field, flattened field by field so it can
 * travel inside an Intent.
 */
package com.mirefen.component;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 传给MMEditTextActivity的编辑项
 */
public class CEditText implements Parcelable {
	/* single 单行；multi 多行 */
	public String type;
	public String value;
	public int length;
	public String hint;
	public int viewName;
	public String tip;
	public String preference_key;
	public String title;

	public CEditText() {
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them. Adding a field means
	 * changing both methods in step, or later values shift onto the wrong fields.
	 */
	private CEditText(Parcel in) {
		type = in.readString();
		value = in.readString();
		length = in.readInt();
		hint = in.readString();
		viewName = in.readInt();
		tip = in.readString();
		preference_key = in.readString();
		title = in.readString();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(type);
		dest.writeString(value);
		dest.writeInt(length);
		dest.writeString(hint);
		dest.writeInt(viewName);
		dest.writeString(tip);
		dest.writeString(preference_key);
		dest.writeString(title);
	}

	/**
	 * Parcelable requires this field under the name CREATOR, and Android finds it by reflection
	 * when it reads the object back.
	 */
	public static final Parcelable.Creator<CEditText> CREATOR = new Parcelable.Creator<CEditText>() {
		public CEditText createFromParcel(Parcel in) {
			return new CEditText(in);
		}

		public CEditText[] newArray(int size) {
			return new CEditText[size];
		}
	};
}
