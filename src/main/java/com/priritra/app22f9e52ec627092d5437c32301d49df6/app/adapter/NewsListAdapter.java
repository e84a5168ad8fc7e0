/*
 * Binds a news row into news_list_item: the image through the shared loader, the title into
 * nameText, the content into descText, plus a top marker.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.Globals;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.R;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.base.CommonAdapter;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo.News;

public class NewsListAdapter extends CommonAdapter<News> {

	private static final int LAYOUT_RES_ID = R.layout.news_list_item;
	private static final int[] TO = new int[] { R.id.tjImage, R.id.nameText,
			R.id.image, R.id.descText };

	
	public NewsListAdapter(Context context) {
		
		super(context, LAYOUT_RES_ID, TO);
	}

	@Override
	protected void setViewValue(View view, News item) {
		
		switch(view.getId()) {
		case R.id.image:
			Globals.imageLoader.displayImage(item.getNewsImage(), (ImageView)view);
			break;
		case R.id.nameText:
			simpleSetTextView((TextView)view, item.getNewsTitle());
			break;
		case R.id.descText:
			simpleSetTextView((TextView)view, item.getNewsContent());
			break;
		case R.id.tjImage:
			// The marker shows for any value but "0"; INVISIBLE rather than GONE keeps the row's
			// layout the same either way.
			if(!item.getNewsIsDisTop().equals("0"))
				view.setVisibility(View.VISIBLE);
			else
				view.setVisibility(View.INVISIBLE);
			break;
		}
	}
}
