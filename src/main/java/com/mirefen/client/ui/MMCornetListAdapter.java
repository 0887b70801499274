/*
 * Feeds a list of ConvertDataObject rows to a ListView. Each row gets one of three layouts by its
 * position: first, last or middle. Inflated views are reused through a holder kept in the view
 * tag. getView binds each row's background and icon resources, its label and its raw value string.
 * It colours the label from the IsSelected entry that FTObject.str2Map parses out of the value.
 */
package com.mirefen.client.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirefen.R;
import com.mirefen.javabean.FTObject;

import java.util.LinkedList;
import java.util.Map;

/**
 * 扩展listview listadapter
*/
public class MMCornetListAdapter extends BaseAdapter {

	private static final int TYPE_TOP = 0;
	
	private static final int TYPE_BOTTOM = 1;
	
	private static final int TYPE_MIDDLE = 2;
	
	private Context context = null;
	
	private LinkedList<ConvertDataObject> convertData = null;
	
	private LayoutInflater inflater = null;
	
	/**
	 * Scratch reference that each getView call resets, either to a new holder or to the recycled
	 * view's tag.
	 */
	private ViewHolder holder = null;
	

	public MMCornetListAdapter(Activity activity,
			LinkedList<ConvertDataObject> data) {
		context = activity;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A null list is swapped for an empty one, so getCount returns 0 instead of failing.
		if (data == null) {
			convertData = new LinkedList<ConvertDataObject>();
		} else {
			convertData = data;
		}
	}

	@Override
	public int getCount() {
		return convertData.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Position 0 is checked first, so a single-row list gives TYPE_TOP. With three rows,
		// positions 0, 1 and 2 give 0, 2 and 1.
		return position == 0 ? TYPE_TOP : (position == (convertData.size() - 1) ? TYPE_BOTTOM : TYPE_MIDDLE);
	}

	@Override
	public int getViewTypeCount() {
		// Must equal the number of distinct values getItemViewType returns (0 to 2). The recycler
		// then only hands back a view of the same layout, so the tag holder always fits it.
		return 3;
	}

	@Override
	public Object getItem(int position) {
		return convertData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		int type = getItemViewType(position);
		if (view == null) {
			if(type == TYPE_TOP) {
				view = inflater.inflate(R.layout.cexpandlistview_top_item, null);
			} else if (type == TYPE_BOTTOM) {
				view = inflater.inflate(R.layout.cexpandlistview_bottom_item, null);
			} else if (type == TYPE_MIDDLE) {
				view = inflater.inflate(R.layout.cexpandlistview_item, null);
			}
			holder = new ViewHolder();
			holder.item = (LinearLayout) view.findViewById(R.id.elv_item_ll);
			holder.text = (TextView) view.findViewById(R.id.elv_item_text_tv);
			holder.value = (TextView) view.findViewById(R.id.elv_item_value_tv);
			holder.subMenu = (ImageView) view.findViewById(R.id.elv_item_submenu_iv);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.item.setBackgroundDrawable(context.getResources().getDrawable(convertData.get(position).background));
		holder.text.setText(convertData.get(position).text);
		Map<Object, Object> map = FTObject.str2Map(convertData.get(position).value, FTObject.ITEM_SEPARATOR, FTObject.VALUE_SEPARATOR);
		// The value must contain an integer IsSelected entry. Status 1 or 3 is what
		// MMExpandListView writes for a chosen region's ancestors and for the chosen region
		// itself, and those labels turn green.
		int isChecked = Integer.parseInt(map.get("IsSelected").toString());
		if(isChecked == 1 || isChecked == 3) {
			holder.text.setTextColor(Color.parseColor("#73B600"));
		} else {
			holder.text.setTextColor(Color.parseColor("#000000"));
		}
		// The map is only needed for the colour choice; the value text itself is shown unchanged.
		map.clear();
		holder.value.setText(convertData.get(position).value);
		holder.subMenu.setImageDrawable(context.getResources().getDrawable(convertData.get(position).submenu));
		return view;
	}
	
	/**
	 * 辅助类 
	*/
	private class ViewHolder {
		LinearLayout item;
		ImageView subMenu;
		TextView text;
		TextView value;
	}

}
