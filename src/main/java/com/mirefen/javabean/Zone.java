/*
 * Plain record for one row of the Region table, with conversions used when writing it to the
 * database.
 */
package com.mirefen.javabean;

import android.content.ContentValues;

public class Zone {
	public int id;
	public String code;
	public String itemName;
	public int pid;
	public double lon;
	public double lat;
	public int status;
	public String other;
	
	public Zone(){
		
	}
	
	public Zone(int id,String code,String itemName,int pid,double lon,double lat,int status,String other){
		this.id = id;
		this.code = code;
		this.itemName = itemName;
		this.pid = pid;
		this.lon = lon;
		this.lat = lat;
		this.status = status;
		this.other = other;
	}
	
	/**
	 * Positions 0 to 7 follow the Region column order, id through other, for use as bind
	 * arguments.
	 */
	public Object[] toObjectArray(){
		Object[] items = new Object[17];
		items[0] = this.id;
		items[1] = this.code;
		items[2] = this.itemName;
		items[3] = this.pid;
		items[4] = this.lon;
		items[5] = this.lat;
		items[6] = this.status;
		items[7] = this.other;
		return items;
	}
	
	/**
	 * Keys match the Region column names, and ID is included, so the caller's id becomes the row's
	 * primary key.
	 */
	public ContentValues toContentValues(){
		ContentValues cv = new ContentValues();
		cv.put("ID", this.id);
		cv.put("Code", this.code);
		cv.put("ItemName", this.itemName);
		cv.put("PID", this.pid);
		cv.put("Lon", this.lon);
		cv.put("Lat", this.lat);
		cv.put("Status", this.status);
		cv.put("Other", this.other);
		return cv;
	}
}
