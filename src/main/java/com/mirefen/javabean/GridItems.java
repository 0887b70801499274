/*
 * Holder for one main-screen grid entry: an id, title, description, tip text, time text and image
 * resource id, all set by the constructor.
 */
package com.mirefen.javabean;

/**
 * 主界面功能项
 */
public class GridItems {
	public int itemId;
	public String itemTitle;
	public String itemAbout;
	public String tipItem;
	public String itemTime;
	public int imgId;

	public GridItems(int itemId, String itemTitle, String itemAbout, String tipItem, String itemTime, int imgId) {
		this.itemId = itemId;
		this.itemTitle = itemTitle;
		this.itemAbout = itemAbout;
		this.tipItem = tipItem;
		this.itemTime = itemTime;
		this.imgId = imgId;
	}
}
