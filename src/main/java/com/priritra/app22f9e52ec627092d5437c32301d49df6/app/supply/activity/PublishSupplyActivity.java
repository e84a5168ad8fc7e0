/*
 * Lets a logged-in member publish a supply entry made of a type chosen by radio button, a product
 * name, a description and an optional image. The image is picked from the gallery in
 * onActivityResult and uploaded first. The path the server returns is kept in imagePath and sent
 * with the later publish request, or an empty string is sent if there is no image. Publishing runs
 * check() before sending, and a successful reply resets the whole form. Both requests show dialog
 * 0 from start to finish, and requests still pending are cancelled when the activity is destroyed.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.app.supply.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.Globals;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.R;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.ActivityJumper;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.activity.SimpleTextWatcher;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.base.BaseFragmentActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.AppModelHttpClient;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.respHandler.BaseResponseHandler;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.util.CommonUtils;
import com.priritra.view.LimitedEditText;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;

import org.json.JSONObject;

public class PublishSupplyActivity extends BaseFragmentActivity implements View.OnClickListener {

    private RadioGroup radioGroup;

    private EditText productNameEdit;

    private LimitedEditText contentDescEdit;

    private ImageView productImage;

    private Button delBtn;

    private Button publishBtn;

    /**
     * Server path of the uploaded image, set only by a successful upload. Null means no image, and
     * while it is set, tapping the image does nothing until delBtn clears it.
     */
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_supply);
        TextView tv = (TextView) findViewById(R.id.tv_title);
        tv.setText(Globals.preferencesUtils.getAppName());
        Button btn_left = (Button)findViewById(R.id.btn_left);
        btn_left.setVisibility(View.VISIBLE);
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);

        productNameEdit = (EditText) findViewById(R.id.productNameEdit);
        productNameEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Text containing Chinese is capped at 20 characters and cut at once from the
                // start, so 25 characters lose their first 5. Other text gets a 40-character cap,
                // which limits further input but leaves longer text that is already present as it
                // is.
                if (CommonUtils.containsChinese(s.toString())) {
                    productNameEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(20)});
                    if (s.length() > 20) {
                        s.delete(0, s.length() - 20);
                    }
                } else {
                    productNameEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(40)});
                }
            }
        });

        contentDescEdit = (LimitedEditText) findViewById(R.id.contentDescEdit);

        productImage = (ImageView) findViewById(R.id.productImage);
        productImage.setOnClickListener(this);

        delBtn = (Button) findViewById(R.id.delBtn);
        delBtn.setOnClickListener(this);

        publishBtn = (Button) findViewById(R.id.publishBtn);
        publishBtn.setOnClickListener(this);

        if (imagePath != null) {
            Globals.imageLoader.displayImage(imagePath, productImage);
            delBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops requests started with this activity as context, such as a pending upload or
        // publish.
        AppModelHttpClient.cancelRequests(this);
    }

    /**
     * Returns true only for a logged-in member whose name and description both pass the length
     * rule. The first failing check shows its toast and stops, and a logged-out user is also sent
     * to the login screen.
     */
    private boolean check() {
        boolean checkResult = false;

        if (!Globals.preferencesUtils.isMemberUserLogin()) {
            showShortToast(R.string.not_login);
            ActivityJumper.jumpToLoginActivity(this);
        } else {
            String productName = productNameEdit.getText().toString();
            // Text that is non-blank and has no Chinese needs at least 4 characters, while text
            // with Chinese or blank text needs at least 2. Example: "ab" is rejected, and a
            // two-character Chinese name is accepted. The length counts the untrimmed string.
            if ((!"".equals(productName.trim()) && !CommonUtils.containsChinese(productName)) ? 
                    productName.length() < 4 : productName.length() < 2) {
                showShortToast(R.string.please_input_product_name_correctly);
            } else {
                String contentDesc = contentDescEdit.getText();
                if ((!"".equals(contentDesc.trim()) && !CommonUtils.containsChinese(contentDesc)) ? 
                        contentDesc.length() < 4 : contentDesc.length() < 2) {
                    showShortToast(R.string.please_input_content_desc_correctly);
                } else {
                    checkResult = true;
                }
            }
        }

        return checkResult;
    }

    private void doPublish() {
        if (check()) {
            
            // A checked supplyRadio gives type "0". Any other choice, including nothing checked
            // (-1), gives type "1".
            int checkedId = radioGroup.getCheckedRadioButtonId();
            String type;
            if (checkedId == R.id.supplyRadio) {
                type = "0";
            } else {
                type = "1";
            }
            
            // A missing image is sent as an empty string, and the account id comes from the stored
            // member preferences.
            AppModelHttpClient.publishSupply(this, type, productNameEdit.getText().toString(), 
                    contentDescEdit.getText(), imagePath == null ? "" : imagePath, Globals.preferencesUtils.getMemberUserAccountId(), publishHandler);
        }
    }

    private AsyncHttpResponseHandler publishHandler = new BaseResponseHandler() {

        @Override
        public void onStart() {
            showDialog(0);
        }

        @Override
        public void onFinish() {
            dismissDialog(0);
        }

        @Override
        public void onSuccess(JSONObject jsonObj) {
            super.onSuccess(jsonObj);
            // The server's message and the refresh hint are shown whatever the status.
            showShortToast(jsonObj.optString("message") + getString(R.string.refresh_supply_to_watch));
            String status = jsonObj.optString("status");
            // Only status "0" resets the form, setting the type back to supply and clearing the
            // name, image and description. Otherwise the entries stay for another try.
            if (status.equals("0")) {
                radioGroup.check(R.id.supplyRadio);
                productNameEdit.getText().clear();
                productImage.setImageBitmap(null);
                delBtn.setVisibility(View.GONE);
                imagePath = null;
                contentDescEdit.setText("");
            }
        }

        @Override
        public void onFailure(Throwable error, String content) {
            super.onFailure(error, content);
            showShortToast(R.string.publish_supply_fail);
        }
    };

    private AsyncHttpResponseHandler imageUploadHandler = new BaseResponseHandler() {
        @Override
        public void onStart() {
            showDialog(0);
        }

        @Override
        public void onFinish() {
            dismissDialog(0);
        }

        @Override
        public void onFailure(Throwable error, String content) {
            super.onFailure(error, content);
            showShortToast(R.string.upload_image_fail);
        }

        @Override
        public void onSuccess(JSONObject jsonObj) {
            super.onSuccess(jsonObj);
            // On success the server returns the uploaded image's path in "message". That value is
            // what publish sends as the image. Otherwise "message" says what went wrong.
            String message = jsonObj.optString("message");
            if ("0".equals(jsonObj.optString("status")) && !TextUtils.isEmpty(message)) {
                showShortToast(R.string.upload_image_success);
                imagePath = message;
                Globals.imageLoader.displayImage(imagePath, productImage);
                delBtn.setVisibility(View.VISIBLE);
            } else {
                // Falls back to the generic failure text when the server sends no message.
                showShortToast(TextUtils.isEmpty(message) ? getString(R.string.upload_image_fail) : message);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks are ignored, and request code 1 matches the one that
        // showSelectPhotoDialog passes to jumpToSelectPhoto.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Resolves the picked content URI to a file path through the DATA column. A
                    // missing row, a missing column or an empty path each shows select_photo_fail
                    // instead of uploading.
                    Cursor cursor = getContentResolver().query(data.getData(), null, null, null, null);
                    try {
                        if (cursor != null && cursor.moveToFirst()) {
                            int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                            if (index != -1) {
                                String path = cursor.getString(index);
                                if (!TextUtils.isEmpty(path)) {
                                    File file = new File(path);
                                    // Only imageUploadHandler's success branch sets imagePath from
                                    // this upload.
                                    AppModelHttpClient.uploadImage(this, "AppAccountProductImageUploadInteface", Globals.preferencesUtils.getMemberUserAccountId(), file, imageUploadHandler);
                                } else {
                                    showShortToast(R.string.select_photo_fail);
                                }
                            } else {
                                showShortToast(R.string.select_photo_fail);
                            }
                        } else {
                            showShortToast(R.string.select_photo_fail);
                        }
                    } finally {
                        // The cursor is closed on every path, including when the upload call
                        // throws.
                        if (cursor != null) {
                            cursor.close();
                        }
                    }

                    break;

                default:
                    break;
            }
        }
    }

    private void showSelectPhotoDialog() {
        // A single-item list. Choosing that item opens the photo picker with request code 1, which
        // onActivityResult handles.
        String items[] = new String[] {getString(R.string.select_photo)};

        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ActivityJumper.jumpToSelectPhoto(PublishSupplyActivity.this, 1);
            }
        };

        new AlertDialog.Builder(this)
                .setItems(items, onClickListener)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.productImage:
                // With an image already set, tapping it does nothing, so the user must delete it
                // first.
                if (imagePath == null) {
                    showSelectPhotoDialog();
                }
                break;
            case R.id.delBtn:
                // Clears only the local image and path and makes no request, so the next publish
                // sends no image.
                productImage.setImageBitmap(null);
                delBtn.setVisibility(View.GONE);
                imagePath = null;
                break;
            case R.id.publishBtn:
                doPublish();
                break;
            default:
                break;
        }
    }

}
