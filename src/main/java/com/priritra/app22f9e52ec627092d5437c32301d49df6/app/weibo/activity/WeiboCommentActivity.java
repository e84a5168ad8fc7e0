/*
 * Lists the comments on one Weibo, passed in the intent under WeiboDetailsActivity.KEY_WEIBO, and
 * lets the user publish a new comment. The list pages through
 * AppModelHttpClient.getWeiboCommentList, with mPage tracking the next page and
 * weiboCommentListHandler replacing rows on page 1 and appending later pages. The publish button
 * is enabled only while the edit box has text. doPublish sends the trimmed text, and on success
 * publishCommentHandler empties the list and triggers a pull-down, so the list and the comment
 * count reload from page 1. Without a Weibo in the intent, no request is sent and a parameter
 * error toast shows.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.app.weibo.activity;

import android.os.Bundle;
import android.text.Editable;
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
import com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo.Weibo;
import com.priritra.view.LimitedEditText;
import com.handmark.pulltorefresh.library.FixedListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshFixedListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;

import java.util.List;

import org.json.JSONObject;

/**
 * 微博详情评论
 */
public class WeiboCommentActivity extends GestureDetectorActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<FixedListView> {


    private LimitedEditText commentEdit;
    private TextView commentNumText;
    private PullToRefreshFixedListView mPullRefreshListView;
    private CommentListAdapter mAdapter;
    /**
     * Next page to request. A pull-down resets it to 1, and each parsed list reply advances it by
     * one.
     */
    private int mPage = 1;
    /**
     * Null when the intent lacks the extra, and every request path checks it first.
     */
    private Weibo mWeibo;

    private void doPublish() {
        // Trimmed, so whitespace-only text is rejected here even though the text watcher enabled
        // the button for it; e.g. "  " has length 2 but trims to empty.
        String msg = commentEdit.getText().trim();
        if ("".equals(msg)) {
            showShortToast(R.string.please_input_comment_correctly);
        } else {
            if (mWeibo != null) {

                // Logged-in members send their account id, and others send an empty string.
                String uid = Globals.preferencesUtils.isMemberUserLogin() ? Globals.preferencesUtils.getMemberUserAccountId() : "";
                AppModelHttpClient.publishWeiboComment(WeiboCommentActivity.this, mWeibo.getWeiBoId(), msg, uid, publishCommentHandler);
            } else {
                showShortToast(R.string.param_error);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_right:
                doPublish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);

        ((TextView) findViewById(R.id.tv_title)).setText(R.string.publish_comment);
        findViewById(R.id.btn_left).setOnClickListener(this);
        final Button btn_publish = (Button) findViewById(R.id.btn_right);
        // Stays disabled until the watcher below sees at least one character.
        btn_publish.setEnabled(false);
        btn_publish.setText(R.string.publish);
        btn_publish.setOnClickListener(this);

        commentEdit = (LimitedEditText) findViewById(R.id.commentEdit);

        commentEdit.setTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Checks the untrimmed length, so spaces alone enable the button and doPublish
                // rejects them.
                if (s.length() > 0) {
                    btn_publish.setEnabled(true);
                } else {
                    btn_publish.setEnabled(false);
                }
            }
        });

        commentNumText = (TextView) findViewById(R.id.commentNumText);
        // Shows 0 until the first page-1 reply supplies dataCount.
        commentNumText.setText(getString(R.string.format_comment_num_text, 0));

        mPullRefreshListView = (PullToRefreshFixedListView) findViewById(R.id.pull_refresh_list);
        // Only pull-down at first. The list handler switches to BOTH after the first successful
        // load, so paging by pull-up is offered only once data has arrived.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullRefreshListView.setOnRefreshListener(this);
        mPullRefreshListView.setOnScrollListener(new PauseOnScrollListener(Globals.imageLoader,
                true, true));
        View emptyView = getLayoutInflater().inflate(R.layout.listview_emptyview, null);
        TextView emptyText = (TextView) emptyView.findViewById(R.id.emptyText);
        emptyText.setText(R.string.no_comment_now);
        emptyText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_no_relative_data, 0, 0);

        // Shown in place of the list whenever the adapter has no rows.
        mPullRefreshListView.setEmptyView(emptyView);

        ListView listView = mPullRefreshListView.getRefreshableView();
        listView.setDivider(null);

        /* 适配器 */
        mAdapter = new CommentListAdapter(this);
        listView.setAdapter(mAdapter);

        mWeibo = (Weibo) getIntent().getSerializableExtra(WeiboDetailsActivity.KEY_WEIBO);

        if (mWeibo != null) {
            // setRefreshing runs the refresh listener, so onPullDownToRefresh resets mPage to 1
            // and loads the first page.
            mPullRefreshListView.setRefreshing();
        } else {
            showShortToast(R.string.param_error);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests keep their handlers, so they are cancelled here.
        AppModelHttpClient.cancelRequests(this);
        weiboCommentListHandler = null;
        publishCommentHandler = null;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<FixedListView> refreshView) {
        // Reset so the reply replaces the rows and refreshes the comment count.
        mPage = 1;
        requestCommentList();
    }

    private void requestCommentList() {
        // Guards against a missing Weibo for both pull directions.
        if (mWeibo != null) {
            AppModelHttpClient.getWeiboCommentList(this, mWeibo.getWeiBoId(), mPage, weiboCommentListHandler);
        } else {
            showShortToast(R.string.param_error);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<FixedListView> refreshView) {
        requestCommentList();
    }

    private AsyncHttpResponseHandler weiboCommentListHandler = new BaseResponseHandler() {

        @Override
        public void onFailure(Throwable error, String content) {
            showShortToast(R.string.request_comment_fail);
        }

        @Override
        public void onFinish() {
            // Ends the pull spinner whether the request succeeded or failed.
            mPullRefreshListView.onRefreshComplete();
        }

        @Override
        public void onSuccess(JSONObject response) {
            // Status "0" means success; any other value shows the server's message and leaves
            // mPage unchanged.
            if (!response.optString("status").equals("0")) {
                showShortToast(response.optString("message"));
            } else {
                String dataStr = response.optString("data");
                List<Comment> list = Globals.gson.fromJson(dataStr, new TypeToken<List<Comment>>() {
                }.getType());
                // The comment total is read only on page 1, so later pages leave the count text
                // alone; dataCount is taken as a string.
                if (mPage == 1) {
                    String commentNumString = response.optString("dataCount");
                    commentNumText.setText(getString(R.string.format_comment_num_text, commentNumString));
                    mAdapter.clearData();
                }
                mAdapter.addData(list);
                mAdapter.notifyDataSetChanged();
                // The first successful load enables pull-up paging, and later loads leave the mode
                // as it is.
                if (mPullRefreshListView.getMode() != PullToRefreshBase.Mode.BOTH) {
                    mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                }
                // Example: after page 1 loads, mPage is 2, so a pull-up asks for page 2 and its
                // success sets mPage to 3.
                mPage++;
            }
        }

    };

    private AsyncHttpResponseHandler publishCommentHandler = new BaseResponseHandler() {

        @Override
        public void onFailure(Throwable error, String content) {
            showShortToast(R.string.publish_comment_fail);
        }

        @Override
        public void onFinish() {
            // Dialog id 0 is shown in onStart and dismissed here, so it covers the whole publish
            // request whatever the outcome.
            dismissDialog(0);
        }

        @Override
        public void onStart() {
            showDialog(0);
        }

        @Override
        public void onSuccess(JSONObject response) {
            // The server's message is shown for both outcomes, and only status "0" clears the
            // input and reloads.
            showShortToast(response.optString("message"));
            if (response.optString("status").equals("0")) {
                commentEdit.setText("");
                // The list is cleared and the mode is reset to pull-down only. setRefreshing then
                // triggers onPullDownToRefresh, which reloads page 1 with the new comment and the
                // updated count.
                mAdapter.clearData();
                mAdapter.notifyDataSetChanged();
                mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                mPullRefreshListView.setRefreshing();
            }
        }
    };
}
