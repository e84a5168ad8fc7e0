/*
 * Binds a company row into the same news_list_item layout the news list uses, filling the logo,
 * the name, a contact block and a top marker.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.Globals;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.R;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.base.CommonAdapter;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo.Company;

public class CompanyListAdapter extends CommonAdapter<Company> {

	private static final int LAYOUT_RES_ID = R.layout.news_list_item;
	private static final int[] TO = new int[] { R.id.tjImage, R.id.nameText,
			R.id.image, R.id.descText };

	public CompanyListAdapter(Context context) {

		super(context, LAYOUT_RES_ID, TO);
	}

	@Override
	protected void setViewValue(View view, Company item) {

		switch (view.getId()) {
		case R.id.image:
			Globals.imageLoader.displayImage(item.getUserCompanyLogo(), (ImageView) view);
			break;
		case R.id.nameText:
			simpleSetTextView((TextView) view, item.getAccountUserName());
			break;
		case R.id.descText:
			String address = item.getUserLinkAddress();
			String phone = item.getUserLinkMobileNum();
			String tel = item.getUserLinkTelNum();
			StringBuilder sb = new StringBuilder();
			// The order is phone, then landline, then address, and each present phone or landline
			// ends with a newline. Phone "A", no landline and address "B" give "A\nB"; with no
			// address the text keeps a trailing newline.
			if(!TextUtils.isEmpty(phone)) {
				sb.append(phone).append("\n");
			}
			if(!TextUtils.isEmpty(tel)) {
				sb.append(tel).append("\n");
			}
			if(!TextUtils.isEmpty(address)) {
				sb.append(address);
			}
			simpleSetTextView((TextView) view, sb.toString());
			break;
		case R.id.tjImage:
			// Any value other than "0" shows the marker; INVISIBLE keeps its space in the row.
			if (!item.getAccountUserIsDisTop().equals("0"))
				view.setVisibility(View.VISIBLE);
			else
				view.setVisibility(View.INVISIBLE);
			break;
		}
	}
}
