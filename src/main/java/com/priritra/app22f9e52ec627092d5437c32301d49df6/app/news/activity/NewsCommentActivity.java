/*
 * Shows a paged list of comments for one news item and lets the user post a new one. The news id
 * arrives as an intent extra under NewsDetailsActivity.KEY_NEWS_ID, and onCreate starts a
 * pull-down refresh that loads page 1. Each successful list response appends to the adapter and
 * advances mPage, so a pull-up asks for the next page. Posting sends the trimmed text with the
 * logged-in member's account id, or an empty id for a guest. When a post succeeds, the list is
 * cleared and a fresh page-1 refresh begins.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.app.news.activity;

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

public class NewsCommentActivity extends GestureDetectorActivity implements
    View.OnClickListener, PullToRefreshBase.OnRefreshListener2<FixedListView> {

    private LimitedEditText commentEdit;
    private TextView commentNumText;
    private PullToRefreshFixedListView mPullRefreshListView;
    private CommentListAdapter mAdapter;
    private String newsId;
    /**
     * Next page to request. Pull-down resets it to 1, and it grows only after a successful list
     * response, so a failed load retries the same page.
     */
    private int mPage = 1;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_left:
            finish();
            break;
        case R.id.btn_right:// 发表
            doPublish();
            break;
        }
    }

    /**
     * One handler serves page 1 and every later page; the value of mPage when the response arrives
     * decides which case applies.
     */
    private AsyncHttpResponseHandler newsCommentListHandler = new BaseResponseHandler() {

        @Override
        public void onSuccess(JSONObject response) {
            super.onSuccess(response);
            String status = response.optString("status");
            if (status.equals("0")) {
                String data = response.optString("data");
                List<Comment> commentList = Globals.gson.fromJson(
                    data, new TypeToken<List<Comment>>() {
                    }.getType());
                // Page 1 replaces the list and sets the count header from "dataCount", while later
                // pages only append. For example, after pages 1 and 2 load, mPage is 3, and the
                // next pull-up asks for page 3.
                if (mPage == 1) {
                    String dataCount = response.optString("dataCount");
                    commentNumText.setText(getString(
                        R.string.format_comment_num_text, dataCount));
                    mAdapter.clearData();
                }
                mAdapter.addData(commentList);
                mAdapter.notifyDataSetChanged();
                // Pull-up is enabled only after a page has loaded, so no later page is requested
                // before page 1 has arrived.
                if (mPullRefreshListView.getMode() != PullToRefreshBase.Mode.BOTH) {
                    mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                }
                mPage++;
            } else {
                showShortToast(response.optString("message"));
            }
        }

        @Override
        public void onFailure(Throwable e, String responseBody) {
            showShortToast(R.string.request_comment_fail);
        }

        @Override
        public void onFinish() {
            // Ends the refresh indicator after both success and failure.
            mPullRefreshListView.onRefreshComplete();
        }
    };

    /**
     * The server's message is shown for every status, including success.
     */
    private AsyncHttpResponseHandler publishCommentHandler = new BaseResponseHandler() {

        @Override
        public void onSuccess(JSONObject response) {
            showShortToast(response.optString("message"));
            String status = response.optString("status");
            if (status.equals("0")) {
                commentEdit.setText("");
                mAdapter.clearData();
                mAdapter.notifyDataSetChanged();
                // Returns to pull-down-only mode and starts a refresh; in this pull-to-refresh
                // library that calls onPullDownToRefresh, which reloads page 1.
                mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                mPullRefreshListView.setRefreshing();
            }
        }

        @Override
        public void onFailure(Throwable e, String responseBody) {
            showShortToast(R.string.publish_comment_fail);
        }
        
        @Override
        public void onStart() {
            showDialog(0);
        }
        
        @Override
        public void onFinish() {
            dismissDialog(0);
        }
    };

    private void doPublish() {
        // Whitespace-only text trims to "" and is rejected here, even though the publish button is
        // enabled for any non-empty text.
        String content = commentEdit.getText().trim();
        if ("".equals(content)) {
            showShortToast(R.string.please_input_comment_correctly);
        } else {
            if (!TextUtils.isEmpty(newsId)) {
                String memberAccountId;
                // Guests post with an empty member account id.
                if (Globals.preferencesUtils.isMemberUserLogin()) {
                    memberAccountId = Globals.preferencesUtils
                        .getMemberUserAccountId();
                } else {
                    memberAccountId = "";
                }
                AppModelHttpClient.publishNewsComment(
                    this, newsId, content, memberAccountId,
                    publishCommentHandler);
            } else {
                showShortToast(R.string.param_error);
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<FixedListView> refreshView) {
        // Pull-down always restarts at page 1. The adapter is cleared only when that page arrives,
        // so the old comments stay visible until then.
        mPage = 1;
        if (!TextUtils.isEmpty(newsId)) {
            AppModelHttpClient.getNewsCommentList(
                this, newsId, mPage, newsCommentListHandler);
        } else {
            showShortToast(R.string.param_error);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<FixedListView> refreshView) {
        // mPage already points one past the last page loaded, so it is sent unchanged.
        if (!TextUtils.isEmpty(newsId)) {
            AppModelHttpClient.getNewsCommentList(
                this, newsId, mPage, newsCommentListHandler);
        } else {
            showShortToast(R.string.param_error);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ((TextView)findViewById(R.id.tv_title)).setText(R.string.publish_comment);
        findViewById(R.id.btn_left).setOnClickListener(this);
        final Button btn_publish = (Button)findViewById(R.id.btn_right);
        // Publish starts disabled, and the watcher below turns it on or off by text length.
        btn_publish.setEnabled(false);
        btn_publish.setText(R.string.publish);
        btn_publish.setOnClickListener(this);

        commentEdit = (LimitedEditText)findViewById(R.id.commentEdit);
        commentEdit.setTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    btn_publish.setEnabled(true);
                } else {
                    btn_publish.setEnabled(false);
                }
            }
        });

        commentNumText = (TextView)findViewById(R.id.commentNumText);
        // The count reads 0 until page 1 returns its dataCount.
        commentNumText.setText(getString(R.string.format_comment_num_text, 0));
        mPullRefreshListView = (PullToRefreshFixedListView)findViewById(R.id.pull_refresh_list);
        // Pull-up stays off until the first page has loaded.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullRefreshListView.setOnRefreshListener(this);
        // Pauses image loading while the list is scrolled or flung.
        mPullRefreshListView.setOnScrollListener(new PauseOnScrollListener(
            Globals.imageLoader, true, true));
        View emptyView = getLayoutInflater().inflate(
            R.layout.listview_emptyview, null);
        TextView emptyTextView = (TextView)emptyView
            .findViewById(R.id.emptyText);
        emptyTextView.setText(R.string.no_comment_now);
        emptyTextView.setCompoundDrawablesWithIntrinsicBounds(0,
            R.drawable.ic_no_relative_data, 0, 0);
        mPullRefreshListView.setEmptyView(emptyView);
        ListView listView = mPullRefreshListView.getRefreshableView();
        listView.setDivider(null);
        mAdapter = new CommentListAdapter(this);
        listView.setAdapter(mAdapter);

        newsId = getIntent().getStringExtra(NewsDetailsActivity.KEY_NEWS_ID);
        // Without an id nothing is loaded, and the list keeps its empty view.
        if (!TextUtils.isEmpty(newsId)) {
            mPullRefreshListView.setRefreshing();
        } else {
            showShortToast(R.string.param_error);
        }
    }
}
