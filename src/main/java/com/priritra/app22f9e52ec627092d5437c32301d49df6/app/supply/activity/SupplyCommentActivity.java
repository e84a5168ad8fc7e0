/*
 * Lists the comments on one supply entry, whose id comes from the launching Intent, and lets the
 * user publish a new one. The list first allows only pull-down; after the first successful load it
 * switches to both directions so that pull-up loads further pages. A refresh reaches
 * requestCommentList through onPullDownToRefresh or onPullUpToRefresh, and
 * supplyCommentListHandler fills the adapter and advances mPage. A successful publish clears the
 * box and the list and starts a fresh pull-down, which reloads page 1 and the comment count.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.app.supply.activity;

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

/**
 * 供求评论页面
 */
public class SupplyCommentActivity extends GestureDetectorActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2<FixedListView> {

    private TextView commentNumText;
    private LimitedEditText commentEdit;
    private PullToRefreshFixedListView mPullRefreshListView;
    private CommentListAdapter mAdapter;
    private String mSMessageId;
    /**
     * Next page to request. It is reset to 1 by a pull-down and advanced only after a successful
     * response.
     */
    private int mPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(R.string.publish_comment);
        findViewById(R.id.btn_left).setOnClickListener(this);
        final Button btn_publish = (Button) findViewById(R.id.btn_right);
        // Stays disabled until the text watcher below sees at least one character.
        btn_publish.setEnabled(false);
        btn_publish.setText(R.string.publish);
        btn_publish.setOnClickListener(this);

        commentEdit = (LimitedEditText) findViewById(R.id.commentEdit);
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
        commentNumText = (TextView) findViewById(R.id.commentNumText);
        // Shows 0 until the first page's response supplies the total.
        commentNumText.setText(getString(R.string.format_comment_num_text, 0));

        mPullRefreshListView = (PullToRefreshFixedListView) findViewById(R.id.pull_refresh_list);
        // Pull-up stays off until a first page has loaded; the list handler then switches to BOTH.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullRefreshListView.setOnRefreshListener(this);
        mPullRefreshListView.setOnScrollListener(new PauseOnScrollListener(Globals.imageLoader, true, true));

        // set empty view
        View emptyView = getLayoutInflater().inflate(R.layout.listview_emptyview, null);
        TextView emptyText = (TextView) emptyView.findViewById(R.id.emptyText);
        emptyText.setText(R.string.no_comment_now);
        emptyText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_no_relative_data, 0, 0);
        mPullRefreshListView.setEmptyView(emptyView);

        ListView listView = mPullRefreshListView.getRefreshableView();
        listView.setDivider(null);
        mAdapter = new CommentListAdapter(SupplyCommentActivity.this);
        listView.setAdapter(mAdapter);

        mSMessageId = getIntent().getStringExtra(SupplyDetailsActivity.KEY_SUPPLY_ID);
        if (!TextUtils.isEmpty(mSMessageId)) {
            // Starting the refresh runs onPullDownToRefresh, which loads page 1. Without an id,
            // only a toast is shown and nothing is loaded.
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
        supplyCommentListHandler = null;
        publishCommentHandler = null;
    }

    private void requestCommentList() {
        // An empty id sends no request, so supplyCommentListHandler never runs for this refresh.
        if (!TextUtils.isEmpty(mSMessageId)) {
            AppModelHttpClient.getSupplyCommentList(this, mSMessageId, mPage, supplyCommentListHandler);
        } else {
            showShortToast(R.string.param_error);
        }
    }

    private AsyncHttpResponseHandler supplyCommentListHandler = new BaseResponseHandler() {
        @Override
        public void onFailure(Throwable error, String content) {
            // A failure leaves the list and mPage unchanged, so the next pull-up retries the same
            // page.
            showShortToast(R.string.request_comment_fail);
        }

        @Override
        public void onFinish() {
            // Runs after success or failure and ends the refresh indicator either way.
            mPullRefreshListView.onRefreshComplete();
        }

        @Override
        public void onSuccess(JSONObject response) {
            super.onSuccess(response);
            String status = response.optString("status");
            if (!status.equals("0")) {
                showShortToast(response.optString("message"));
                return;
            }
            String responseData = response.optString("data");
            List<Comment> responseList = Globals.gson.fromJson(responseData,
                    new TypeToken<List<Comment>>() {
                    }.getType());
            if (mPage == 1) {
                // The total count is read only with the first page, together with clearing the old
                // rows.
                String dataCount = response.optString("dataCount");
                commentNumText.setText(getString(R.string.format_comment_num_text, dataCount));
                mAdapter.clearData();
            }
            mAdapter.addData(responseList);
            mAdapter.notifyDataSetChanged();
            // Enables pull-up only after some data has loaded, so a screen with no comments offers
            // only pull-down.
            if (mPullRefreshListView.getMode() != PullToRefreshBase.Mode.BOTH) {
                mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            }
            mPage++;
        }
    };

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

    private void doPublish() {
        // Whitespace-only input is rejected here even though the text watcher enabled the button
        // for it.
        String commentContent = commentEdit.getText().trim();
        if ("".equals(commentContent)) {
            showShortToast(R.string.please_input_comment_correctly);
            return;
        }
        if (!TextUtils.isEmpty(mSMessageId)) {
            // A user who is not logged in publishes with an empty account id.
            String accountUserId = Globals.preferencesUtils.isMemberUserLogin()
                    ? Globals.preferencesUtils.getMemberUserAccountId()
                    : "";
            AppModelHttpClient.publishSupplyComment(this, mSMessageId, commentContent, accountUserId, publishCommentHandler);
        } else {
            showShortToast(R.string.param_error);
        }
    }

    private AsyncHttpResponseHandler publishCommentHandler = new BaseResponseHandler() {

        @Override
        public void onStart() {
            // Dialog 0 stays up for the whole publish request and is dismissed in onFinish.
            showDialog(0);
        }

        @Override
        public void onFailure(Throwable error, String content) {
            showShortToast(R.string.publish_comment_fail);
        }

        @Override
        public void onFinish() {
            // A request still running when the screen is left finishes even after cancelRequests,
            // and the screen's dialogs go with it.
            if (!isFinishing()) {
                dismissDialog(0);
            }
        }

        @Override
        public void onSuccess(JSONObject response) {
            // The server's message is shown whatever the status; only status "0" resets the
            // screen.
            showShortToast(response.optString("message"));
            String status = response.optString("status");
            if (status.equals("0")) {
                commentEdit.setText("");
                // The list is emptied and pull-up is turned off again, so the refresh that follows
                // rebuilds from page 1 and updates the count.
                mAdapter.clearData();
                mAdapter.notifyDataSetChanged();
                mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                mPullRefreshListView.setRefreshing();
            }
        }
    };

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<FixedListView> refreshView) {
        // A pull-down always restarts from the first page, so its response clears the list before
        // adding.
        mPage = 1;
        requestCommentList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<FixedListView> refreshView) {
        // Requests the page after the last loaded one.
        requestCommentList();
    }
}
