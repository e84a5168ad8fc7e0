/*
 * Binds a comment row in comment_item, giving each id in TO one field of the Comment. The avatar
 * loads through the shared image loader, and the time passes through CommonUtils.formatDate.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.Globals;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.R;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.base.CommonAdapter;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo.Comment;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.util.CommonUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class CommentListAdapter extends CommonAdapter<Comment> {

	private static final int LAYOUT_RES_ID = R.layout.comment_item;
	/**
	 * Every id listed here has a matching case in setViewValue.
	 */
	private static final int[] TO = new int[] { R.id.nameText, R.id.timeText,
			R.id.descText, R.id.headImage };
	
	public CommentListAdapter(Context context) {

		super(context, LAYOUT_RES_ID, TO);
	}

	@Override
	protected void setViewValue(View view, Comment item) {

		switch(view.getId()) {
		case R.id.headImage:
			// Built anew for each bind. Memory and disk caching avoid refetching, and RGB_565 uses
			// two bytes per pixel; the default head shows while loading, for an empty URI and on
			// failure.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(true).cacheOnDisc(true)
					.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.showStubImage(R.drawable.ic_default_head)
					.showImageForEmptyUri(R.drawable.ic_default_head)
					.showImageOnFail(R.drawable.ic_default_head).build();
			Globals.imageLoader.displayImage(item.getAccountUserImage(), (ImageView)view, options);
			break;
		case R.id.timeText:
			simpleSetTextView((TextView)view, CommonUtils.formatDate(item.getCommentAddTime()));
			break;
		case R.id.nameText:
			String accountUserName = item.getAccountUserName();
			// A null name falls back to the tourist string; an empty name is shown as it is.
			simpleSetTextView((TextView)view, accountUserName == null ? mContext.getString(R.string.tourist):accountUserName);
			break;
		case R.id.descText:
			simpleSetTextView((TextView)view, item.getCommentText());
			break;
		}		
	}

}
