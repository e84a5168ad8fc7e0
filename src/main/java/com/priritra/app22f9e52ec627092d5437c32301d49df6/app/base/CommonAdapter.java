/*
 * Backs a list view from an in-memory list, inflating one layout per row and handing each listed
 * child view, together with the row's item, to the subclass through setViewValue. getView inflates
 * the layout only when no recycled row is given, looks up the child views whose ids are in the
 * `to` array once, and stores them in the row's tag so recycled rows reuse them. setData, addData
 * and clearData change the list without notifying the list view, so it only redraws after
 * notifyDataSetChanged.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.app.base;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonAdapter<DataType> extends BaseAdapter {

	protected Context mContext;
	private List<DataType> mData;
	private int[] mTo;
	private int mResource;
	private LayoutInflater mInflater;

	public CommonAdapter(Context context, int resource, int[] to) {
		mData = new ArrayList<DataType>();
		mContext = context;
		mResource = resource;
		mTo = to;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Calls setViewValue once per found child view, always with the same item; null items and ids
	 * that findViewById did not find in the layout are skipped.
	 */
	private void bindView(int position, List<View> views) {
		DataType itemData = mData.get(position);
		if (itemData != null) {
			for (int i = 0; i < views.size(); i++) {
				View view = views.get(i);
				if (view != null) {
					setViewValue(view, itemData);
				}
			}
		}
	}

	public void addData(List<DataType> array) {
		mData.addAll(array);
	}

	public void clearData() {
		mData.clear();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	/**
	 * Returns the live backing list, so changes made to it show up in the adapter.
	 */
	public List<DataType> getData() {
		return mData;
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay with an item when the data changes.
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		List<View> views;
		if (convertView == null) {
			convertView = mInflater.inflate(mResource, parent, false);

			views = new ArrayList<View>();
			for (int i = 0; i < mTo.length; i++) {
				views.add(convertView.findViewById(mTo[i]));
			}
			convertView.setTag(views);
		} else {
			// The tag was set to this list when the row was first inflated, so the unchecked cast
			// holds as long as nothing else sets the row's tag.
			views = (List<View>) convertView.getTag();
		}
		bindView(position, views);
		return convertView;
	}

	/**
	 * Copies the given items rather than keeping the list, so later changes to the caller's list
	 * do not reach the adapter.
	 */
	public void setData(List<DataType> list) {
		mData.clear();
		mData.addAll(list);
	}

	protected abstract void setViewValue(View view, DataType data);

	protected final void simpleSetTextViewInHtml(TextView view, String msg) {
		// Null or empty text clears the view instead of being passed to Html.fromHtml.
		view.setText(TextUtils.isEmpty(msg) ? "" : Html.fromHtml(msg));
	}

	protected final void simpleSetTextView(TextView view, String msg) {
		view.setText(TextUtils.isEmpty(msg) ? "" : msg);
	}
}
