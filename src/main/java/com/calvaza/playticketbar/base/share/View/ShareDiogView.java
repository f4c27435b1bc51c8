/*
 * Shows a bottom-sheet share menu for one share payload and sends the user's choice to a share
 * target. Each constructor sets the shared shareU payload, either directly from a ShareBean or
 * built from a parcel chosen by type, and then calls shaerAll. shaerAll inflates the sheet, and
 * getData builds the item list on a worker thread, then posts message 0 so that mhandler attaches
 * the grid adapter. For Moments, WeChat and Weibo, a click downloads the thumbnail on a worker
 * thread into the shared thumb field, shrinks it, and posts a message code so that mhandler starts
 * the share. The other items are handled inside the click itself.
 */
package com.calvaza.playticketbar.base.share.View;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.gson.reflect.TypeToken;
import com.calvaza.playticketbar.App;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.constant.HttpUrls;
import com.calvaza.playticketbar.base.share.Share;
import com.calvaza.playticketbar.base.share.bean.ShareBean;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.find.bean.FindActiveListResult;
import com.calvaza.playticketbar.home.bean.DynamicEntity;
import com.calvaza.playticketbar.home.view.ShareDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 分享封装的类 初始化传入当前Activity对象与平台 **/
public class ShareDiogView {
	/**
	 * Written by the worker threads started in the item click and read by mhandler only after
	 * their message arrives, so the message acts as the hand-off.
	 */
	private Bitmap thumb;
	private GridView gridView;
	private Activity mcontext;
	/**
	 * Each entry's "type" value, not its index, decides what a click does.
	 */
	private List<Map<String, Object>> shareItems;
	/**
	 * Message codes for mhandler. They must differ from 0, which mhandler treats as "item list
	 * ready".
	 */
	private final int sharWeibo = 100123;
	private final int sharWeixin = 100124;
	private final int sharWeixinf = 100125;
	private ShareBean shareU;
	private TextView cancelButton;
	private Handler handler;
	/**
	 * Only the parcel constructor sets type and parcel. With the other constructors, parcel stays
	 * null, and the type-0 click then opens ShareHomeAndSharFriendView instead of ShareDialog.
	 */
	private int type;
	private Parcelable parcel;

	public ShareDiogView(Activity context, Parcelable parcel, Handler handler, int type) {
		mcontext = context;
		this.parcel = parcel;
		this.handler = handler;
		this.type = type;
		// Type 1 expects a DynamicEntity and type 2 a FindActiveListResult, because the casts fail
		// on anything else. Any other type matches no case, so shaerAll is never called and no
		// sheet appears.
		switch (type) {
		case 1:
			DynamicEntity dst = (DynamicEntity) parcel;
			shaerAll(context, new ShareBean(dst.getShareTitle(), dst.getShareContent(),
					HttpUrls.shareThumbnailImg(dst.getHeading()), dst.getUrl()), true);
			break;
		case 2:
			FindActiveListResult wst = (FindActiveListResult) parcel;
			String ImageUrl = "";
			// For target type 1, the thumbnail comes from the heading of the forwarded entity
			// parsed from forwardContent. If forwardContent is empty, the item's own heading is
			// used.
			if (wst.getTargetType().equals(1)) {
				if (!TextUtils.isEmpty(wst.getForwardContent())) {

					DynamicEntity sEntity = App.getGson().fromJson(wst.getForwardContent(), DynamicEntity.class);
					ImageUrl = sEntity.getHeading();
				} else {
					ImageUrl = wst.getHeading();
				}
			} else {
				// For other target types, the thumbnail is the "pic0" entry of the minPicture JSON
				// map. A map without that key yields null here.
				if (!TextUtils.isEmpty(wst.getMinPicture())) {
					Map<String, String> picture = App.getGson().fromJson(wst.getMinPicture(),
							new TypeToken<Map<String, String>>() {

							}.getType());
					ImageUrl = picture.get("pic0");
				} else {
					ImageUrl = wst.getHeading();
				}
			}
			shaerAll(context,
					new ShareBean(wst.getShareTitle(), wst.getShareContent(), HttpUrls.shareThumbnailImg(ImageUrl),
							wst.getUrl()),
					true);
			break;
		}

	}

	/**
	 * 默认参数分享
	 *
	 * @param context
	 * @param shareBean
	 */
	public ShareDiogView(Activity context, ShareBean shareBean) {
		mcontext = context;
		shaerAll(context, shareBean, true);
	}




	/**
	 * 指定显示的平台的参数
	 * @param  context
	 * 
	 * @param shareBean
	 * @param shareDynamic
	 * 
	 **/

	public ShareDiogView(Activity context, ShareBean shareBean, boolean shareDynamic) {
		mcontext = context;
		shaerAll(context, shareBean, shareDynamic);
	}

	private void shaerAll(final Activity context, ShareBean shareBean, boolean shareDynamic) {
		shareU = shareBean;
		final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
		View inflate = View.inflate(context, R.layout.mysharedioge, null);
		gridView = (GridView) inflate.findViewById(R.id.gridView);
		cancelButton = (TextView) inflate.findViewById(R.id.esc);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bottomSheetDialog.dismiss();
			}
		});
		/* 平台参数 */
		getData(shareDynamic, false, true, true, true, true, true, true);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

				// The switch reads the stored type so that positions can shift safely. For
				// example, with shareDynamic false, position 0 holds type 2 (Moments), not the
				// dynamic item.
				switch ((Integer) shareItems.get(position).get("type")) {
				/* 玩券吧动态 */
				case 0:
					if (parcel != null) {
						// This cast requires the Activity passed in to be a FragmentActivity.
						ShareDialog.getInstance(mcontext, parcel, handler, type).show(
								((FragmentActivity) mcontext).getSupportFragmentManager(), "");
					} else {

						ShareHomeAndSharFriendView.getInstance(context, shareU).show(
								((FragmentActivity) mcontext).getSupportFragmentManager(), "");
					}
					break;

				/* 分享到朋友圈 */
				case 2:
					// The thumbnail download blocks, so it runs on a worker thread, and the share
					// itself is started later from mhandler.
					new Thread(new Runnable() {
						@Override
						public void run() {
							thumb = returnBitMap(shareU.getShareImg());
							if (thumb != null) {
								// Shrinks the downloaded image to fit inside a 100×100 box before
								// it is handed to the share call.
								thumb = compressImage(thumb, 100, 100, 25);
							} else {
								// Falls back to the app logo when returnBitMap yields null, so the
								// share still gets a thumbnail.
								thumb = BitmapFactory.decodeResource(mcontext.getResources(), R.mipmap.logo);
							}

							mhandler.sendEmptyMessage(sharWeixinf);
						}
					}).start();

					break;
				/* 微信 */
				case 3:
					new Thread(new Runnable() {
						@Override
						public void run() {
							thumb = returnBitMap(shareU.getShareImg());
							if (thumb != null) {
								thumb = compressImage(thumb, 100, 100, 25);
							} else {
								thumb = BitmapFactory.decodeResource(mcontext.getResources(), R.mipmap.logo);
							}
							mhandler.sendEmptyMessage(sharWeixin);
						}
					}).start();
					break;
				/* QQ */
				case 4:
					// QQ receives the image as a URL string rather than a bitmap, so it needs no
					// download thread.
					Share.onClickShare(mcontext, shareU.getSharetitle(), shareU.getSharecontent(),
							HttpUrls.shareThumbnailImg(shareU.getShareImg()), shareU.getSharUrl());
					break;
				/* 微博 */
				case 5:
					new Thread(new Runnable() {
						@Override
						public void run() {
							thumb = returnBitMap(shareU.getShareImg());
							if (thumb != null) {
								thumb = compressImage(thumb, 100, 100, 25);
							} else {
								thumb = BitmapFactory.decodeResource(mcontext.getResources(), R.mipmap.logo);
							}
							mhandler.sendEmptyMessage(sharWeibo);
						}
					}).start();
					break;
				/* 短信 */
				case 6:
					Share.sendSMS(mcontext, shareU.getSharetitle(), shareU.getSharecontent(), shareU.getShareImg(),
							shareU.getSharUrl());
					break;
				/* 复制链接 */
				case 7:
					/**
					 * [Android] copyText
					 */
					ClipboardManager copy = (ClipboardManager) mcontext.getSystemService(Context.CLIPBOARD_SERVICE);
					// This is the android.content.ClipboardManager setText(CharSequence) call, so
					// the plain link text becomes the clipboard content.
					copy.setText(shareU.getSharUrl());
					ToastUtils.showShort(mcontext, "链接地址复制成功");

					break;

				}
				// The sheet closes after every click, even while a download thread is still
				// running. Its message is still handled by mhandler, which is not tied to the
				// dialog.
				bottomSheetDialog.dismiss();
			}
		});
		bottomSheetDialog.setContentView(inflate);
		bottomSheetDialog.show();
	}

	private void getData(boolean shareDynamic, boolean shareFriends, boolean shareCircle, boolean shareWeixin,
			boolean shareQq, boolean shareWeibo, boolean shareSms, boolean shareCopy) {
		// The list is built off the UI thread, and gridView only gets its adapter when message 0
		// reaches mhandler. Until then, the sheet shows an empty grid.
		new Thread(new Runnable() {
			@Override
			public void run() {
				shareItems = new ArrayList<Map<String, Object>>();
				if (shareDynamic) {
					Map<String, Object> shareItem = new HashMap<String, Object>();
					shareItem.put("ItemImage", R.mipmap.wanquanshare);
					shareItem.put("ItemText", "玩券吧动态");
					shareItem.put("type", 0);
					shareItems.add(shareItem);
				}
				if (shareFriends) {
					Map<String, Object> shareItem = new HashMap<String, Object>();
					shareItem.put("ItemImage", R.mipmap.usershare);
					shareItem.put("ItemText", "玩券吧好友");
					shareItem.put("type", 1);
					shareItems.add(shareItem);
				}
				if (shareCircle) {
					Map<String, Object> shareItem = new HashMap<String, Object>();
					shareItem.put("ItemImage", R.mipmap.weixinfrindsshare);
					shareItem.put("ItemText", "朋友圈");
					shareItem.put("type", 2);
					shareItems.add(shareItem);
				}
				if (shareWeixin) {
					Map<String, Object> shareItem = new HashMap<String, Object>();
					shareItem.put("ItemImage", R.mipmap.weixinshare);
					shareItem.put("ItemText", "微信");
					shareItem.put("type", 3);
					shareItems.add(shareItem);

				}
				if (shareQq) {
					Map<String, Object> shareItem = new HashMap<String, Object>();
					shareItem.put("ItemImage", R.mipmap.qqshare);
					shareItem.put("ItemText", "QQ");
					shareItem.put("type", 4);
					shareItems.add(shareItem);
				}
				if (shareWeibo) {
					Map<String, Object> shareItem = new HashMap<String, Object>();
					shareItem.put("ItemImage", R.mipmap.weiboshare);
					shareItem.put("ItemText", "微博");
					shareItem.put("type", 5);
					shareItems.add(shareItem);
				}
				if (shareSms) {
					Map<String, Object> shareItem = new HashMap<String, Object>();
					shareItem.put("ItemImage", R.mipmap.messagershare);
					shareItem.put("ItemText", "短信");
					shareItem.put("type", 6);
					shareItems.add(shareItem);
				}
				if (shareCopy) {
					Map<String, Object> shareItem = new HashMap<String, Object>();
					shareItem.put("ItemImage", R.mipmap.copeshare);
					shareItem.put("ItemText", "复制链接");
					shareItem.put("type", 7);
					shareItems.add(shareItem);
				}

				// Tells mhandler that shareItems is complete and can be bound.
				mhandler.sendEmptyMessage(0);
			}
		}).start();
	}

	@SuppressLint("HandlerLeak")
	private Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// The "ItemImage" and "ItemText" keys map, in order, onto R.id.ItemImage and
				// R.id.ItemText in each grid cell.
				SimpleAdapter simpleAdapter = new SimpleAdapter(mcontext, shareItems, R.layout.gridviewitm,
						new String[] { "ItemImage", "ItemText" },
						new int[] { R.id.ItemImage, R.id.ItemText });
				gridView.setAdapter(simpleAdapter);
				break;
			case sharWeibo:
				Intent intent = new Intent(mcontext, WeiBoActivity.class);
				intent.putExtra("sharetitle", shareU.getSharetitle());
				intent.putExtra("sharecontent", shareU.getSharecontent());
				// The Bitmap travels as a Parcelable extra, so it goes inside the Intent itself.
				intent.putExtra("thumb", thumb);
				intent.putExtra("sharUrl", shareU.getSharUrl());
				mcontext.startActivity(intent);
				break;
			case sharWeixin:
				// The first argument to Share.weixin is 0 for WeChat chat and 1 for Moments.
				Share.weixin(0, mcontext, shareU.getSharetitle(), shareU.getSharecontent(), thumb, shareU.getSharUrl());
				break;
			case sharWeixinf:
				Share.weixin(1, mcontext, shareU.getSharetitle(), shareU.getSharecontent(), thumb, shareU.getSharUrl());
				break;
			}
		}

	};


	public Bitmap compressImage(Bitmap srcImageUri, int outWidth/* 输出的宽高 */, int outHeight,
			int maxFileSize /* 输出文件kb */) {

		/***** 缩放 *****/
		float srcWidth = srcImageUri.getWidth();
		float srcHeight = srcImageUri.getHeight();

		float maxWidth = outWidth;
		float maxHeight = outHeight;

		float srcRatio = srcWidth / srcHeight;
		float outRatio = maxWidth / maxHeight;

		float actualOutWidth, actualOutHeight;
		Bitmap actualOutBitmap;
		// Scales only when a side exceeds the box, and keeps the aspect ratio. For example,
		// 400×200 (ratio 2 > 1) becomes 100×50, and 150×300 (ratio 0.5 < 1) becomes 50×100. An
		// image of 80×60 is left at 80×60.
		if (srcWidth > maxWidth || srcHeight > maxHeight) {
			if (srcRatio < outRatio) {
				actualOutHeight = maxHeight;
				actualOutWidth = actualOutHeight * srcRatio;
			} else if (srcRatio > outRatio) {
				actualOutWidth = maxWidth;
				actualOutHeight = actualOutWidth / srcRatio;
			} else {
				actualOutWidth = maxWidth;
				actualOutHeight = maxHeight;
			}
		} else {
			actualOutWidth = srcWidth;
			actualOutHeight = srcHeight;
		}
		// The (int) casts truncate the size: a height of 33.33 becomes 33.
		actualOutBitmap = Bitmap.createScaledBitmap(srcImageUri, (int) actualOutWidth, (int) actualOutHeight, true);

		// createScaledBitmap can return the same object when the size does not change. Recycling
		// only a distinct source avoids recycling the bitmap that is about to be returned.
		if (actualOutBitmap != srcImageUri) {
			srcImageUri.recycle();
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 100;
		actualOutBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);

		return actualOutBitmap;

	}

	/**
	 * Performs a blocking HTTP GET and decodes the body. It returns null if the URL is malformed,
	 * the connection or read fails, or the data is not a decodable image. The finally block closes
	 * the stream and disconnects on every path.
	 */
	public Bitmap returnBitMap(String src) {
		URL myFileUrl = null;
		Bitmap bitmap = null;
		HttpURLConnection conn = null;
		InputStream is = null;
		try {
			myFileUrl = new URL(src);
			conn = (HttpURLConnection) myFileUrl.openConnection();
			conn.setDoInput(true);
			conn.connect();
			is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return bitmap;
	}



	/**
	 * Asks Fresco's pipeline for a decoded image of uri. With CallerThreadExecutor, the
	 * subscriber's callbacks run on whichever thread completes the data source.
	 * BaseBitmapDataSubscriber releases the image reference after onNewResultImpl returns, so the
	 * bitmap is usable only inside that callback.
	 */
	public static void downLoadImage(Uri uri, String filename, Context context) {
		ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).setProgressiveRenderingEnabled(true)
				.build();

		ImagePipeline imagePipeline = Fresco.getImagePipeline();
		DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest,
				context);

		BaseBitmapDataSubscriber dataSubscriber = new BaseBitmapDataSubscriber() {

			@Override
			public void onNewResultImpl(final Bitmap bitmap) {

			}

			@Override
			public void onFailureImpl(DataSource dataSource) {

			}

		};
		dataSource.subscribe(dataSubscriber, CallerThreadExecutor.getInstance());

	}
}
