/*
 * Loads one product by the "productId" extra through AppModelHttpClient.getProductDetails and
 * fills the name, image, price, description and company views from the reply.
 * productDetailsHandler parses the data into mDetails, which onClick needs before the company
 * button does anything. The comment button and onFlingR2L share one path to the comment screen,
 * and both toast a parameter error when the id is missing. Dialog 0 is shown at the request's
 * start and dismissed at its finish.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.app.product.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.Globals;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.R;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.ActivityJumper;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.adapter.ProductListAdapter;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.activity.GestureDetectorActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.AppModelHttpClient;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.respHandler.BaseResponseHandler;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo.Product;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

/**
 * Shows one product. The right button and a right-to-left fling both open its comments, and the
 * company button opens the company that offers it.
 */
public class ProductDetailsActivity extends GestureDetectorActivity implements
    View.OnClickListener {

    public static final String KEY_PRODUCT_ID = "productId";

    /**
     * Read once in onCreate; when empty or null no request is made and both comment paths only
     * toast.
     */
    private String mProductId;

    private TextView nameText, priceText, descText;
    private ImageView image;
    private Button companyBtn;

    /**
     * Null until the details load, so the company button does nothing before then.
     */
    private Product mDetails;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_left:
            finish();
            break;
        case R.id.btn_right:
            if (!TextUtils.isEmpty(mProductId)) {
                ActivityJumper.jumpToProductCommentActivity(this, mProductId);
            } else {
                showShortToast(R.string.param_error);
            }
            break;
        case R.id.companyBtn:
            // Needs both loaded details and a non-empty account id; otherwise the tap is ignored
            // without a message.
            if (mDetails != null && !TextUtils.isEmpty(mDetails.getAccountID())) {
                ActivityJumper.jumpToCompanyDetailsActivity(this, mDetails.getAccountID());
            }
            break;
        }
    }

    private AsyncHttpResponseHandler productDetailsHandler = new BaseResponseHandler() {

        @Override
        public void onStart() {
            showDialog(0);
        }

        @Override
        public void onSuccess(JSONObject response) {
            String status = response.optString("status");
            // Any status other than "0" leaves the views and mDetails as they were and toasts the
            // server message.
            if (status.equalsIgnoreCase("0")) {
                String data = response.optString("data");
                // Globals.gson maps the "data" string to Product; the result is kept for the
                // company button, which reads its account id.
                mDetails = Globals.gson.fromJson(data, Product.class);
                nameText.setText(mDetails.getProductName());
                Globals.imageLoader.displayImage(mDetails.getProductImage(), image);

                // Formatted by the product list adapter's own helper, so the price reads the same
                // here as in its rows.
                priceText.setText(ProductListAdapter.formatPrice(ProductDetailsActivity.this,
                        mDetails.getProductPrice()));

                String desc = mDetails.getProductDesc();
                // A null or empty value becomes "" before setText.
                descText.setText(TextUtils.isEmpty(desc) ? "" : desc);

                String company = mDetails.getAccountUserName();
                companyBtn.setText(TextUtils.isEmpty(company) ? "" : company);
                // The company button is made visible only after a successful load, and then shows
                // even with an empty label.
                companyBtn.setVisibility(View.VISIBLE);
            } else {
                showShortToast(response.optString("message"));
            }
        }

        @Override
        public void onFailure(Throwable e, String responseBody) {
            // The response body is not shown; a fixed string is toasted.
            showShortToast(R.string.request_product_details_fail);
        }

        @Override
        public void onFinish() {
            dismissDialog(0);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details);
        ((TextView)findViewById(R.id.tv_title)).setText(R.string.product_details);
        findViewById(R.id.btn_left).setOnClickListener(this);
        Button btn_right = (Button)findViewById(R.id.btn_right);
        btn_right.setText(R.string.comment);
        btn_right.setOnClickListener(this);

        nameText = (TextView)findViewById(R.id.nameText);
        image = (ImageView)findViewById(R.id.image);
        priceText = (TextView)findViewById(R.id.priceText);
        descText = (TextView)findViewById(R.id.descText);
        companyBtn = (Button)findViewById(R.id.companyBtn);
        companyBtn.setOnClickListener(this);

        // Without an id, only a toast is shown and no request is made.
        mProductId = getIntent().getStringExtra(KEY_PRODUCT_ID);
        if (!TextUtils.isEmpty(mProductId)) {
            AppModelHttpClient.getProductDetails(this, mProductId, productDetailsHandler);
        } else {
            showShortToast(R.string.param_error);
        }
    }

    @Override
    protected void onFlingR2L() {
        if (!TextUtils.isEmpty(mProductId)) {
            ActivityJumper.jumpToProductCommentActivity(this, mProductId);
        } else {
            showShortToast(R.string.param_error);
        }
    }
}
