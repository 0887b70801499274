/*
 * Plain data for one list row: icon resources, texts and an integer ID.
 */
package com.mirefen.business;

public class BusinessItemObject
{
	public int itemIcon;
	public String tipItem;
	public int stateIcon;
	public String itemTitle;
	public String itemTime;
	public String itemAbout;
	public int itemID;
}
