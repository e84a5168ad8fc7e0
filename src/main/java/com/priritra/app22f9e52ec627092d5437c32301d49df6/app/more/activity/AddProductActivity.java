/*
 * Takes a product's fields and photos and sends them to the server for the logged-in member.
 * Adding a photo runs as a chain. The add button opens a one-item dialog, and its item starts
 * photo picking with request code 1. onActivityResult turns the returned URI into a file path and
 * uploads it. The upload handler then appends the returned server path to mImageList and redraws
 * the thumbnails. The publish button checks the product name, then sends every field with
 * mImageList and the stored member account id. A status of "0" on publish clears the form and
 * mImageList together, so both start over at once.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.app.more.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.Globals;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.R;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.ActivityJumper;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.base.BaseFragmentActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.AppModelHttpClient;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.respHandler.BaseResponseHandler;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Form for adding a member's product. Each picked photo is uploaded at once, and the server paths
 * of the uploaded photos go out with the product.
 */
public class AddProductActivity extends BaseFragmentActivity implements View.OnClickListener {

	private EditText categoryEdit;

	private EditText productNameEdit;

	private EditText modelEdit;

	private EditText brandEdit;

	private EditText manufacturerEdit;

	private EditText shoppingLocationEdit;

	private EditText purchaseCycleEdit;

	private EditText priceEdit;

	private LinearLayout imageLayout;

	private TextView imageCountText;

	/**
	 * Server paths of photos already uploaded, in upload order. It only grows through
	 * imageUploadHandler and is emptied only after a successful publish. It feeds both the
	 * thumbnail row and the publish request.
	 */
	private List<String> mImageList = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_product);
		TextView tv = (TextView) findViewById(R.id.tv_title);
		tv.setText(R.string.mainmenu_name_add_product);
		Button btn_left = (Button) findViewById(R.id.btn_left);
		btn_left.setVisibility(View.VISIBLE);
		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		categoryEdit = (EditText) findViewById(R.id.categoryEdit);
		productNameEdit = (EditText) findViewById(R.id.productNameEdit);
		modelEdit = (EditText) findViewById(R.id.modelEdit);
		brandEdit = (EditText) findViewById(R.id.brandEdit);
		manufacturerEdit = (EditText) findViewById(R.id.manufacturerEdit);
		shoppingLocationEdit = (EditText) findViewById(R.id.shoppingLocationEdit);
		purchaseCycleEdit = (EditText) findViewById(R.id.purchaseCycleEdit);
		priceEdit = (EditText) findViewById(R.id.priceEdit);
		imageLayout = (LinearLayout) findViewById(R.id.imageLayout);
		imageCountText = (TextView) findViewById(R.id.imageCountText);
		findViewById(R.id.addImageBtn).setOnClickListener(this);
		findViewById(R.id.publishBtn).setOnClickListener(this);

		// Drawn once at start so the count text shows zero before any photo is added.
		showImages();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passes this screen to cancelRequests, the same context every publish and upload request
		// here is started with.
		AppModelHttpClient.cancelRequests(this);
	}

	/** Shows one small image per uploaded photo and their count. */
	private void showImages() {
		// Every thumbnail is rebuilt from mImageList each time, so the row always mirrors the
		// list. With three paths the row holds three square views, each add_product_image_size
		// pixels wide.
		imageLayout.removeAllViews();
		int size = getResources().getDimensionPixelSize(R.dimen.add_product_image_size);
		for (String path : mImageList) {
			ImageView image = new ImageView(this);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageLayout.addView(image, new LinearLayout.LayoutParams(size, size));
			Globals.imageLoader.displayImage(path, image);
		}
		// The count comes from mImageList.size(), not from the number of child views.
		imageCountText.setText(getString(R.string.format_image_count_text, mImageList.size()));
	}

	/**
	 * Only the product name is checked; the other fields go as typed, even when empty. A name of
	 * only spaces counts as blank because it is trimmed for the check, but the untrimmed text is
	 * what gets sent.
	 */
	private void doPublish() {
		String productName = productNameEdit.getText().toString();
		if (TextUtils.isEmpty(productName.trim())) {
			showShortToast(R.string.please_input_product_name_correctly);
		} else {
			AppModelHttpClient.publishProduct(this, categoryEdit.getText().toString(), productName,
					modelEdit.getText().toString(), brandEdit.getText().toString(),
					manufacturerEdit.getText().toString(), shoppingLocationEdit.getText().toString(),
					purchaseCycleEdit.getText().toString(), priceEdit.getText().toString(), mImageList,
					Globals.preferencesUtils.getMemberUserAccountId(), publishHandler);
		}
	}

	private AsyncHttpResponseHandler publishHandler = new BaseResponseHandler("publishProduct") {

		@Override
		public void onStart() {
			super.onStart();
			// Dialog 0 is shown here and dismissed in onFinish, which runs after both success and
			// failure.
			showDialog(0);
		}

		@Override
		public void onFinish() {
			super.onFinish();
			dismissDialog(0);
		}

		@Override
		public void onSuccess(JSONObject jsonObj) {
			super.onSuccess(jsonObj);
			// The server message is shown whatever the status, so a refused publish still tells
			// the user why.
			showShortToast(jsonObj.optString("message"));
			if ("0".equals(jsonObj.optString("status"))) {
				// Puts the form back to its starting state so the next product begins blank.
				categoryEdit.getText().clear();
				productNameEdit.getText().clear();
				modelEdit.getText().clear();
				brandEdit.getText().clear();
				manufacturerEdit.getText().clear();
				shoppingLocationEdit.getText().clear();
				purchaseCycleEdit.getText().clear();
				priceEdit.getText().clear();
				mImageList.clear();
				showImages();
			}
		}

		@Override
		public void onFailure(Throwable error, String content) {
			super.onFailure(error, content);
			showShortToast(R.string.publish_product_fail);
		}
	};

	private AsyncHttpResponseHandler imageUploadHandler = new BaseResponseHandler("uploadImage") {

		@Override
		public void onStart() {
			super.onStart();
			showDialog(0);
		}

		@Override
		public void onFinish() {
			super.onFinish();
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
			// On success the server returns the uploaded image's path in "message"; otherwise
			// "message" says what went wrong.
			String message = jsonObj.optString("message");
			// An empty message on status "0" is treated as a failure, since there is no path to
			// store.
			if ("0".equals(jsonObj.optString("status")) && !TextUtils.isEmpty(message)) {
				showShortToast(R.string.upload_image_success);
				// The path is appended before the redraw, so the new thumbnail appears at the end
				// of the row.
				mImageList.add(message);
				showImages();
			} else {
				// Falls back to the generic failure text when the server gave no message.
				showShortToast(TextUtils.isEmpty(message) ? getString(R.string.upload_image_fail) : message);
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick comes back with another result code and is ignored without a message.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				// Request code 1 matches the code passed to jumpToSelectPhoto.
				case 1:
					// The picked URI is turned into a file path through the MediaStore DATA
					// column. A missing cursor, row, column or path each show select_photo_fail.
					Cursor cursor = getContentResolver().query(data.getData(), null, null, null, null);
					// The finally block closes the cursor on every branch, whether the upload
					// starts or a toast is shown.
					try {
						String path = null;
						if (cursor != null && cursor.moveToFirst()) {
							int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
							if (index != -1) {
								path = cursor.getString(index);
							}
						}
						if (!TextUtils.isEmpty(path)) {
							// The upload carries the same member account id used for publishing.
							// The handler answers later, so the cursor is already closed by the
							// time any result arrives.
							AppModelHttpClient.uploadImage(this, "AppAccountProductImageUploadInteface",
									Globals.preferencesUtils.getMemberUserAccountId(), new File(path), imageUploadHandler);
						} else {
							showShortToast(R.string.select_photo_fail);
						}
					} finally {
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
		String items[] = new String[] {getString(R.string.select_photo)};

		DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Only one item exists, so which is always 0 and is not read.
				ActivityJumper.jumpToSelectPhoto(AddProductActivity.this, 1);
			}
		};

		// Cancel has no listener, so closing the dialog leaves mImageList unchanged.
		new AlertDialog.Builder(this)
				.setItems(items, onClickListener)
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.addImageBtn:
				showSelectPhotoDialog();
				break;
			case R.id.publishBtn:
				doPublish();
				break;
			default:
				break;
		}
	}
}
