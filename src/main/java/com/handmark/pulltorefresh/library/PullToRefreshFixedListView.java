/*
 * Wraps a FixedListView in the pull-to-refresh frame, scrolling vertically. The base builds the
 * inner list through createRefreshableView and runs onRefreshing when it enters a refreshing
 * state. In the manual case, this class looks up the registered two-way listener by reflection and
 * calls its pull-down callback on the same call stack. That is how one setRefreshing() call both
 * shows the header and starts the caller's load.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import java.lang.reflect.Field;

/**
 * A pull-to-refresh FixedListView. Unlike the library's own views, setRefreshing() also calls the
 * listener's onPullDownToRefresh, so a screen can start its first load with it.
 */
public class PullToRefreshFixedListView extends PullToRefreshAdapterViewBase<FixedListView> {

	public PullToRefreshFixedListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected FixedListView createRefreshableView(Context context, AttributeSet attrs) {
		FixedListView lv = new FixedListView(context, attrs);
		// Every instance gets this same id, so two of these lists in one layout share it.
		lv.setId(android.R.id.list);
		return lv;
	}

	@Override
	protected void onRefreshing(boolean doScroll) {
		// The base's own refreshing work runs first, so the header is already showing when the
		// listener starts its request.
		super.onRefreshing(doScroll);
		// A pull calls the listener itself (state REFRESHING); setRefreshing() (MANUAL_REFRESHING)
		// does not in this library version, so it is called here, synchronously.
		if (getState() == State.MANUAL_REFRESHING) {
			OnRefreshListener2<FixedListView> listener = getOnRefreshListener2();
			if (listener != null) {
				listener.onPullDownToRefresh(this);
			}
		}
	}

	/**
	 * The base keeps the listener private and its setter final, so it is read from the field.
	 */
	@SuppressWarnings("unchecked")
	private OnRefreshListener2<FixedListView> getOnRefreshListener2() {
		try {
			// If the field is missing or cannot be read, null comes back and a manual refresh
			// starts no load.
			Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
			field.setAccessible(true);
			return (OnRefreshListener2<FixedListView>) field.get(this);
		} catch (NoSuchFieldException e) {
			return null;
		} catch (IllegalAccessException e) {
			return null;
		}
	}
}
