/*
 * Binds a weibo row in weibo_list_item. The source number drives two views, the icon and the
 * source line, so both switches must map the same values. The content goes through
 * simpleSetTextViewInHtml and the time through CommonUtils.formatDate.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.R;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.base.CommonAdapter;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo.Weibo;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.util.CommonUtils;

public class WeiboListAdapter extends CommonAdapter<Weibo> {

	private static final int LAYOUT_RES_ID = R.layout.weibo_list_item;
	private static final int[] TO = new int[] { R.id.tjImage, R.id.image,
			R.id.contentText, R.id.srcText, R.id.timeText };

	public WeiboListAdapter(Context context) {

		super(context, LAYOUT_RES_ID, TO);
	}

	@Override
	protected void setViewValue(View view, Weibo item) {

		switch (view.getId()) {
		case R.id.contentText:
			simpleSetTextViewInHtml((TextView) view, item.getWeiBoContent());
			break;
		case R.id.timeText:
			simpleSetTextView((TextView) view,
					CommonUtils.formatDate(item.getWeiBoAddTime()));
			break;
		case R.id.image:
			int iconResId;
			// Sources 0 and 1 have their own icons; any other source, say 5, gets the generic
			// icon.
			switch (item.getWeiBoSource()) {
			case 0:
				iconResId = R.drawable.ic_weibo_sina;
				break;
			case 1:
				iconResId = R.drawable.ic_weibo_tencent;
				break;
			default:
				iconResId = R.drawable.ic_weibo_other;
			}
			((ImageView) view).setImageResource(iconResId);
			break;
		case R.id.srcText:
			int srcResId;
			// Mirrors the icon switch: 0 and 1 have names and any other value uses the "other"
			// string; the name is then placed into format_weibo_src_text.
			switch (item.getWeiBoSource()) {
			case 0:
				srcResId = R.string.weibo_sina;
				break;
			case 1:
				srcResId = R.string.weibo_tencent;
				break;
			default:
				srcResId = R.string.other;
			}
			String srcStr = mContext.getString(R.string.format_weibo_src_text,
					mContext.getString(srcResId));
			simpleSetTextView((TextView) view, srcStr);
			break;
		case R.id.tjImage:
			// Any value other than "0" shows the marker; INVISIBLE keeps its space in the row.
			if (!item.getWeiBoIsDisTop().equals("0"))
				view.setVisibility(View.VISIBLE);
			else
				view.setVisibility(View.INVISIBLE);
			break;
		}
	}
}
