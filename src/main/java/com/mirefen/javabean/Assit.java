/*
 * Plain holder for one row of cote data. The all-field constructor fills it, and toContentValues
 * turns it into a map keyed by the database column names.
 */
package com.mirefen.javabean;

import android.content.ContentValues;

/**
 * 公棚信息
 */
public class Assit {
	public int id;
	public int pid;
	public String coteName;
	public String coteId;
	public int listOrder;
	public String state;
	public String city;
	public String country;
	public String PWD;
	public int kind;
	public String address;
	public String manager;
	public String telphone;
	public String lon;
	public String lat;
	public String info;
	public String crcCode;
	public int isSelected;

	public Assit(int id, int pid, String coteName, String coteId, int listOrder, String state,
			String city, String country, String PWD, int kind, String address, String manager,
			String telphone, String lon, String lat, String info, String crcCode, int isSelected) {
		this.id = id;
		this.pid = pid;
		this.coteName = coteName;
		this.coteId = coteId;
		this.listOrder = listOrder;
		this.state = state;
		this.city = city;
		this.country = country;
		this.PWD = PWD;
		this.kind = kind;
		this.address = address;
		this.manager = manager;
		this.telphone = telphone;
		this.lon = lon;
		this.lat = lat;
		this.info = info;
		this.crcCode = crcCode;
		this.isSelected = isSelected;
	}

	/**
	 * Unlike Match and Pigeon, ID is always put, even when it is 0. An insert with this map
	 * therefore supplies its own ID instead of leaving the choice to the database.
	 */
	public ContentValues toContentValues() {
		ContentValues cv = new ContentValues();
		cv.put("ID", this.id);
		cv.put("PID", this.pid);
		cv.put("CoteName", this.coteName);
		cv.put("CoteID", this.coteId);
		cv.put("ListOrder", this.listOrder);
		cv.put("State", this.state);
		cv.put("City", this.city);
		cv.put("Country", this.country);
		cv.put("PWD", this.PWD);
		cv.put("Kind", this.kind);
		cv.put("Address", this.address);
		cv.put("Manager", this.manager);
		cv.put("Telphone", this.telphone);
		cv.put("Lon", this.lon);
		cv.put("Lat", this.lat);
		cv.put("Info", this.info);
		cv.put("CRCCode", this.crcCode);
		// isSelected is an int, so it is stored as a number rather than a boolean.
		cv.put("IsSelected", this.isSelected);
		return cv;
	}
}
