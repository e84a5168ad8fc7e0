/*
 * Shows one supply or wanted entry, fetched by the id in the launching Intent, and offers actions
 * for its comments, the publisher's company and a report. onCreate sends the details request;
 * supplyDetailsResponseHandler fills the views and stores the result in mDetails, which the
 * company and report actions need before they do anything. The details and report handlers both
 * show dialog 0 when their request starts and dismiss it when it finishes. A right-to-left fling
 * and the right button both open the comments screen for the same id.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.app.supply.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.Globals;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.R;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.ActivityJumper;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.activity.GestureDetectorActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.AppModelHttpClient;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.respHandler.BaseResponseHandler;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo.SupplyDetails;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 供求详情页面
 */
public class SupplyDetailsActivity extends GestureDetectorActivity implements View.OnClickListener {

    /**
     * SupplyCommentActivity reads its id under the same key.
     */
    public final static String KEY_SUPPLY_ID = "sMessageId";

    private TextView tv_title;
    private TextView titleText, timeText, contentText, reportText;
    private ImageView image;
    private Button companyBtn;

    private String mSMessageID;
    /**
     * Null until a details response succeeds; until then the company and report clicks do nothing.
     */
    private SupplyDetails mDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supply_details);
        tv_title = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.btn_left).setOnClickListener(this);
        Button btn_opinion = (Button) findViewById(R.id.btn_right);
        btn_opinion.setText(R.string.comment);
        btn_opinion.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.titleText);
        timeText = (TextView) findViewById(R.id.timeText);
        contentText = (TextView) findViewById(R.id.contentText);
        reportText = (TextView) findViewById(R.id.reportText);
        reportText.setOnClickListener(this);

        image = (ImageView) findViewById(R.id.image);

        companyBtn = (Button) findViewById(R.id.companyBtn);
        companyBtn.setOnClickListener(this);

        mSMessageID = getIntent().getStringExtra(KEY_SUPPLY_ID);
        if (!TextUtils.isEmpty(mSMessageID)) {
            // With an empty id no request is sent, so the views stay empty apart from the toast.
            AppModelHttpClient.getSupplyDetails(SupplyDetailsActivity.this, mSMessageID, supplyDetailsResponseHandler);
        } else {
            showShortToast(R.string.param_error);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests keep their handlers, so they are cancelled here.
        AppModelHttpClient.cancelRequests(this);
        supplyDetailsResponseHandler = null;
    }

    @Override
    protected void onFlingR2L() {
        // Unlike the right button, an empty id here gives no toast and nothing happens.
        if (!TextUtils.isEmpty(mSMessageID)) {
            ActivityJumper.jumpToSupplyCommentActivity(SupplyDetailsActivity.this, mSMessageID);
        }
    }

    private AsyncHttpResponseHandler supplyDetailsResponseHandler = new BaseResponseHandler() {
        @Override
        public void onStart() {
            showDialog(0);
        }

        @Override
        public void onFailure(Throwable error, String content) {
            super.onFailure(error, content);
            showShortToast(R.string.request_supply_details_fail);
        }

        @Override
        public void onFinish() {
            dismissDialog(0);
        }

        @Override
        public void onSuccess(JSONObject response) {
            super.onSuccess(response);
            String status = response.optString("status");
            // The status comparison ignores case; any value other than "0" shows the server's
            // message and leaves mDetails unset.
            if (!status.equalsIgnoreCase("0")) {
                showShortToast(response.optString("message"));
                return;
            }
            String data = response.optString("data");
            mDetails = Globals.gson.fromJson(data, SupplyDetails.class);
            // 设置供求信息
            titleText.setText(mDetails.getsMessageTitle());
            // The add time is parsed as epoch milliseconds and formatted in the device's default
            // time zone; a non-numeric value throws NumberFormatException from Long.parseLong.
            timeText.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(mDetails.getsMessageAddTime()))));
            contentText.setText(mDetails.getsMessageContent());
            // The report link becomes visible only once details have loaded.
            reportText.setVisibility(View.VISIBLE);
            String imgURL = mDetails.getsMessageImage();// 供应或需求图片的路径（可空）
            // Only null hides the image; an empty string still leaves the view visible.
            if (imgURL != null) {
                image.setVisibility(View.VISIBLE);
                Globals.imageLoader.displayImage(imgURL, image);
            } else {
                image.setVisibility(View.GONE);
            }
            companyBtn.setText(mDetails.getAccountUserLinkName());// 公司名称
            // Type "1" selects the wanted title, and every other value, including null, selects
            // the supply title.
            if ("1".equals(mDetails.getsMessageType())) {
                tv_title.setText(R.string.wanted_details);
            } else {
                tv_title.setText(R.string.supply_details);
            }
        }
    };

    private AsyncHttpResponseHandler reportResponseHandler = new BaseResponseHandler() {
        @Override
        public void onStart() {
            showDialog(0);
        }

        @Override
        public void onFailure(Throwable error, String content) {
            super.onFailure(error, content);
            showShortToast(R.string.request_supply_report_fail);
        }

        @Override
        public void onFinish() {
            dismissDialog(0);
        }

        @Override
        public void onSuccess(JSONObject response) {
            super.onSuccess(response);
            // The server's message is shown whatever the status, so success and rejection both
            // reach the user through it.
            showShortToast(response.optString("message"));
        }
    };

    private void showConfirmReportDialog() {
        new AlertDialog.Builder(SupplyDetailsActivity.this).setMessage(R.string.tip_confirm_report)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!TextUtils.isEmpty(mSMessageID)) {
                            // The click handler sends users who are not logged in to the login
                            // screen, so this branch normally finds a login.
                            String accountID = Globals.preferencesUtils.isMemberUserLogin()
                                    ? Globals.preferencesUtils.getMemberUserAccountId()
                                    : "";
                            AppModelHttpClient.report(SupplyDetailsActivity.this, mSMessageID, accountID, reportResponseHandler); // 举报
                        } else {
                            showShortToast(R.string.param_error);
                        }
                    }
                }).setNegativeButton(android.R.string.cancel, null).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_left:
            finish();
            break;
        case R.id.btn_right:
            if (!TextUtils.isEmpty(mSMessageID)) {
                ActivityJumper.jumpToSupplyCommentActivity(SupplyDetailsActivity.this, mSMessageID);
            } else {
                showShortToast(R.string.param_error);
            }
            break;
        case R.id.companyBtn:
            // The company id comes from the loaded details, so this button does nothing before
            // they arrive.
            if (mDetails != null)
                ActivityJumper.jumpToCompanyDetailsActivity(SupplyDetailsActivity.this,
                        mDetails.getAccountID());
            break;
        case R.id.reportText:
            // Users who are not logged in are sent to login, and the return skips the confirm
            // dialog.
            if (!Globals.preferencesUtils.isMemberUserLogin()) {
                showShortToast(R.string.not_login);
                ActivityJumper.jumpToLoginActivity(SupplyDetailsActivity.this);
                return;
            }
            if (mDetails != null)
                showConfirmReportDialog();
            break;
        default:
            break;
        }
    }
}
