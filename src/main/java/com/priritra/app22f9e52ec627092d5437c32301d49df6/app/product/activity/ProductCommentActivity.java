/*
 * Lists a product's comments page by page and lets the user post a new one. The product id comes
 * from the intent. The pull-to-refresh list requests comment pages through
 * productCommentListHandler, which fills CommentListAdapter and advances mPage. Posting goes
 * through doPublish and publishCommentHandler; a successful post empties the list and starts a
 * fresh pull-down load from page 1. onDestroy cancels pending requests and drops both handlers.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.app.product.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.Globals;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.R;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.activity.GestureDetectorActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.activity.SimpleTextWatcher;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.adapter.CommentListAdapter;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.AppModelHttpClient;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.respHandler.BaseResponseHandler;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo.Comment;
import com.priritra.view.LimitedEditText;
import com.handmark.pulltorefresh.library.FixedListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshFixedListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;

import java.util.List;

import org.json.JSONObject;

public class ProductCommentActivity extends GestureDetectorActivity implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener2<FixedListView> {

	/** 商品的Id */
	private String mProductId;

	private PullToRefreshFixedListView mPullRefreshListView;

	private CommentListAdapter mAdapter;

	/** 当前分页的页数 */
	private int mPage = 1;

	private LimitedEditText commentEdit;

	private TextView commentNumText;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.btn_right:
			doPublish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);

		((TextView) findViewById(R.id.tv_title))
				.setText(R.string.publish_comment);
		findViewById(R.id.btn_left).setOnClickListener(this);
		final Button btn_publish = (Button) findViewById(R.id.btn_right);
		// Publishing starts disabled, and the watcher below enables it only while the box has
		// text; text made only of whitespace is still rejected in doPublish.
		btn_publish.setEnabled(false);
		btn_publish.setText(R.string.publish);
		btn_publish.setOnClickListener(this);

		commentEdit = (LimitedEditText) findViewById(R.id.commentEdit);
		commentEdit.setTextChangedListener(new SimpleTextWatcher() {
			public void afterTextChanged(final Editable editable) {
				if (editable.length() > 0) {
					btn_publish.setEnabled(true);
				} else {
					btn_publish.setEnabled(false);
				}
			}
		});

		commentNumText = (TextView) findViewById(R.id.commentNumText);
		// Shows a count of 0 until the first page reply supplies dataCount.
		commentNumText.setText(getString(R.string.format_comment_num_text, 0));

		mPullRefreshListView = (PullToRefreshFixedListView) findViewById(R.id.pull_refresh_list);
		// Only pull-down is allowed until a first page loads; the list handler then switches the
		// list to BOTH, so pull-up can load more.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mPullRefreshListView.setOnRefreshListener(this);
		mPullRefreshListView.setOnScrollListener(new PauseOnScrollListener(
				Globals.imageLoader, true, true));

		View emptyView = getLayoutInflater().inflate(
				R.layout.listview_emptyview, null);
		TextView emptyText = (TextView) emptyView
				.findViewById(R.id.emptyText);
		emptyText.setText(R.string.no_comment_now);
		emptyText.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.ic_no_relative_data, 0, 0);
		mPullRefreshListView.setEmptyView(emptyView);

		ListView actualListView = mPullRefreshListView.getRefreshableView();
		actualListView.setDivider(null);
		mAdapter = new CommentListAdapter(this);
		actualListView.setAdapter(mAdapter);

		mProductId = getIntent().getStringExtra(ProductDetailsActivity.KEY_PRODUCT_ID);
		// With a product id, setRefreshing starts the pull-down path that requests page 1; without
		// one, no request is made.
		if (!TextUtils.isEmpty(mProductId))
			mPullRefreshListView.setRefreshing();
		else
			showShortToast(R.string.param_error);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending requests keep their handlers, so they are cancelled here.
		AppModelHttpClient.cancelRequests(this);
		productCommentListHandler = null;
		publishCommentHandler = null;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<FixedListView> refreshView) {
		// Resetting paging makes the success handler treat the reply as the first page and replace
		// the old rows.
		mPage = 1;
		if (!TextUtils.isEmpty(mProductId)) {
			AppModelHttpClient.getProductCommentList(this, mProductId, mPage,
					productCommentListHandler);
		} else {
			showShortToast(R.string.param_error);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<FixedListView> refreshView) {
		// Requests the page after the last one loaded, because each successful load has already
		// incremented mPage.
		if (!TextUtils.isEmpty(mProductId)) {
			AppModelHttpClient.getProductCommentList(this, mProductId, mPage,
					productCommentListHandler);
		} else {
			showShortToast(R.string.param_error);
		}
	}

	private AsyncHttpResponseHandler productCommentListHandler = new BaseResponseHandler() {

		@Override
		public void onFailure(Throwable error, String content) {
			// A failed request leaves mPage unchanged, so the next pull asks for the same page
			// again.
			showShortToast(R.string.request_comment_fail);
		}

		@Override
		public void onFinish() {
			// Runs after both success and failure, so the refresh indicator ends either way.
			mPullRefreshListView.onRefreshComplete();
		}

		@Override
		public void onSuccess(JSONObject response) {
			String status = response.optString("status");

			// A status other than "0" shows the server's message and also leaves mPage unchanged.
			if (!status.equals("0")) {
				showShortToast(response.optString("message"));
				return;
			}

			String dataString = response.optString("data");

			List<Comment> commentList = Globals.gson.fromJson(dataString,
					new TypeToken<List<Comment>>() {
					}.getType());

			// Only the first page sets the count text from dataCount and clears the old rows;
			// later pages are appended. optString gives an empty string when dataCount is absent.
			if (mPage == 1) {
				String dataCount = response.optString("dataCount");
				commentNumText.setText(getString(
						R.string.format_comment_num_text, dataCount));

				// 加载第一页时清空旧数据
				mAdapter.clearData();
			}
			mAdapter.addData(commentList);
			mAdapter.notifyDataSetChanged();

			if (mPullRefreshListView.getMode() != PullToRefreshBase.Mode.BOTH) {
				mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
			}

			// Advances only after a successful page; for example, after pages 1 and 2 have loaded,
			// mPage is 3 and the next pull-up asks for page 3.
			mPage++;
		}
	};

	private AsyncHttpResponseHandler publishCommentHandler = new BaseResponseHandler() {

		@Override
		public void onFailure(Throwable error, String content) {
			showShortToast(R.string.publish_comment_fail);
		}

		@Override
		public void onFinish() {
			dismissDialog(0);
		}

		@Override
		public void onStart() {
			// Dialog 0 stays up from the start of the request until onFinish dismisses it.
			showDialog(0);
		}

		@Override
		public void onSuccess(JSONObject response) {
			// The server message is shown whatever the status; only status "0" clears the input
			// and reloads the list.
			showShortToast(response.optString("message"));
			String status = response.optString("status");
			if (status.equals("0")) {
				commentEdit.setText("");

				// 更新完毕，需要重新加载
				mAdapter.clearData();
				mAdapter.notifyDataSetChanged();

				// Going back to PULL_FROM_START and refreshing repeats the first-load path, so the
				// list and the count are rebuilt from page 1 and include the new comment.
				mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				mPullRefreshListView.setRefreshing();
			}

		}

	};

	private void doPublish() {
		// Trimming makes whitespace-only input count as empty here.
		String comment = commentEdit.getText().trim();

		if ("".equals(comment)) {
			showShortToast(R.string.please_input_comment_correctly);
			return;
		}

		if (!TextUtils.isEmpty(mProductId)) {
			// Users who are not logged in post with an empty account id.
			String accountId = Globals.preferencesUtils.isMemberUserLogin() ? Globals.preferencesUtils
					.getMemberUserAccountId() : "";
			AppModelHttpClient.publishProductComment(this, mProductId, comment,
					accountId, publishCommentHandler);
		} else {
			showShortToast(R.string.param_error);
		}
	}
}
