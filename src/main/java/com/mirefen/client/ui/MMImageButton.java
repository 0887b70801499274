/*
 * Title-bar button built by inflating image_button into this centered LinearLayout and keeping its
 * icon and text views. Callers set the text or a drawable, then choose which of the two shows with
 * setImageFlag.
 */
package com.mirefen.client.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirefen.R;

/**
 * 标题栏按钮：显示文字或图标
 */
public class MMImageButton extends LinearLayout {
	private ImageView titleLogo;
	private TextView titleText;

	public MMImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		// Attaching to this (true) makes the inflated views children of this layout, so the
		// findViewById calls below find them.
		LayoutInflater.from(context).inflate(R.layout.image_button, this, true);
		titleLogo = (ImageView) findViewById(R.id.title_btn_iv);
		titleText = (TextView) findViewById(R.id.title_btn_tv);
	}

	public void setTitle(int resId) {
		titleText.setText(resId);
	}

	public void setTitle(String title) {
		titleText.setText(title);
	}

	/**
	 * true 显示图标；false 显示文字
	 */
	public void setImageFlag(boolean imageFlag) {
		// Exactly one of the two views is visible after each call, and GONE also frees the hidden
		// one's space.
		titleLogo.setVisibility(imageFlag ? VISIBLE : GONE);
		titleText.setVisibility(imageFlag ? GONE : VISIBLE);
	}

	public void setTitleLogo(Drawable logo) {
		titleLogo.setImageDrawable(logo);
	}
}
