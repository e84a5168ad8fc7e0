/*
 * Binds a supply message row in supply_list_item: its title goes to nameText and its content to
 * descText, the only two ids in TO.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.R;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.base.CommonAdapter;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo.Supply;

public class SupplyListAdapter extends CommonAdapter<Supply> {

	private static final int LAYOUT_RES_ID = R.layout.supply_list_item;
	private static final int[] TO = new int[] { R.id.nameText, R.id.descText };
	
	public SupplyListAdapter(Context context) {
		
		super(context, LAYOUT_RES_ID, TO);
	}

	@Override
	protected void setViewValue(View view, Supply item) {
		
		switch(view.getId()) {
		case R.id.nameText:
			simpleSetTextView((TextView)view, item.getsMessageTitle());
			break;
		case R.id.descText:
			simpleSetTextView((TextView)view, item.getsMessageContent());
			break;
		}
	}
}
