/*
 * Binds a linked list of BusinessItemObject rows to list views, inflating one row layout and
 * caching its child views in a holder kept as the view's tag. The list passed in is kept by
 * reference, so later calls see rows the caller adds or removes. Positions are classed as top,
 * middle or bottom for recycling, though every class uses the same layout.
 */
package com.mirefen.business;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirefen.R;

import java.util.LinkedList;

public class BusinessListAdapter extends BaseAdapter
{
	private Context context = null;
	private LinkedList<BusinessItemObject> convertData = null;
	private LayoutInflater inflater = null;
	private ViewHolder holder = null;

	private static final int TYPE_TOP = 0;
	private static final int TYPE_BOTTOM = 1;
	private static final int TYPE_MIDDLE = 2;

	public BusinessListAdapter(Activity context, LinkedList<BusinessItemObject> convertDataList)
	{
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A null list becomes an empty one, so getCount and getView never see null.
		if (convertDataList == null)
		{
			convertData = new LinkedList<BusinessItemObject>();
		}
		else
		{
			convertData = convertDataList;
		}
	}

	public int getCount()
	{
		return convertData.size();
	}

	/**
	 * The first check wins, so with one row, position 0 is TYPE_TOP and not TYPE_BOTTOM. With
	 * three rows, positions 0, 1 and 2 give TOP, MIDDLE and BOTTOM.
	 */
	public int getItemViewType(int position)
	{
		if (position == 0)
			return TYPE_TOP;
		else if (position == (convertData.size() - 1))
			return TYPE_BOTTOM;
		else
			return TYPE_MIDDLE;
	}

	public int getViewTypeCount()
	{
		return 3;
	}

	public Object getItem(int position)
	{
		return convertData.get(position);
	}

	/**
	 * The row position serves as the ID; the itemID field is only displayed.
	 */
	public long getItemId(int position)
	{
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// A recycled view already carries its holder as a tag, so findViewById runs once per
		// inflated row; the shared holder field is only meaningful within one getView call.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.main_tab_weixin_item, null);
			holder = new ViewHolder();
			holder.itemIcon = (ImageView) convertView.findViewById(R.id.itemIcon);
			holder.tipItem = (TextView) convertView.findViewById(R.id.tipitem_tv);
			holder.itemTitle = (TextView) convertView.findViewById(R.id.itemTitle);
			holder.itemTime = (TextView) convertView.findViewById(R.id.itemTime);
			holder.stateIcon = (ImageView) convertView.findViewById(R.id.state_iv);
			holder.itemAbout = (TextView) convertView.findViewById(R.id.itemAbout);
			holder.ItemID = (TextView) convertView.findViewById(R.id.itemId);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		holder.itemIcon.setImageResource(convertData.get(position).itemIcon);
		// tipItem must not be null; an empty string hides the badge, and INVISIBLE keeps its space
		// in the layout.
		if (!convertData.get(position).tipItem.equals(""))
		{
			// a recycled view may have been hidden before
			holder.tipItem.setVisibility(View.VISIBLE);
			holder.tipItem.setText(convertData.get(position).tipItem);
		}
		else
		{
			holder.tipItem.setVisibility(View.INVISIBLE);
		}
		holder.itemTitle.setText(convertData.get(position).itemTitle);
		holder.itemTime.setText(convertData.get(position).itemTime);
		// A resource ID of 0 means no state icon; both branches set visibility because a recycled
		// view keeps the previous row's state.
		if (convertData.get(position).stateIcon != 0)
		{
			holder.stateIcon.setVisibility(View.VISIBLE);
			holder.stateIcon.setImageResource(convertData.get(position).stateIcon);
		}
		else
		{
			holder.stateIcon.setVisibility(View.INVISIBLE);
		}
		holder.itemAbout.setText(convertData.get(position).itemAbout);
		holder.ItemID.setText(String.valueOf(convertData.get(position).itemID));

		return convertView;
	}

	private class ViewHolder
	{
		ImageView itemIcon;
		TextView tipItem;
		TextView itemTitle;
		TextView itemTime;
		ImageView stateIcon;
		TextView itemAbout;
		TextView ItemID;
	}

}
