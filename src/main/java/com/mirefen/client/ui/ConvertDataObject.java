/*
 * Plain row holder: icon and background resource IDs, label text, and an encoded value string.
 */
package com.mirefen.client.ui;

/**
 * 辅助类-扩展listview
*/
public class ConvertDataObject {
	
	
	/** 子菜单图标资源ID **/
	public int submenu;
	/** 背景资源ID **/
	public int background;
	public String text;
	public String value;
	
	
}
