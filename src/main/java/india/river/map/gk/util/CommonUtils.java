/*
 * Static helpers for dialogs, the stored user record, asset reading, link opening and image
 * loading. loadImage downloads a bitmap with Glide, writes it to app-private storage through
 * saveBitmap, then decodes that file into the view through setImageFromFile. The shared
 * LoadingDialog is dismissed along that path and in Glide's stop, failure and destroy callbacks.
 * showRateDialog records a rating through SharedPrefWrapper and uses openLink for the store page.
 */
package india.river.map.gk.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.crashlytics.android.Crashlytics;
import com.google.gson.JsonSyntaxException;

import india.river.map.gk.App;
import india.river.map.gk.R;
import india.river.map.gk.base.appinfo.AppInfo;
import india.river.map.gk.base.utils.Logger;
import india.river.map.gk.base.utils.ResourceHelper;
import india.river.map.gk.base.view.LoadingDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CommonUtils {

	public static int maxLength = 50;
	public static int step = 2;
	public static int initialValue = 1;
	/**
	 * Last user parsed by getUserInfo. It persists across calls and is returned unchanged when the
	 * stored JSON fails to parse.
	 */
	private static AppInfo cachedUser;
	private static boolean featureActive;
	private static boolean featureOn;

	/**
	 * Builds a light-themed dialog and shows it before returning it. A null listener is replaced
	 * by one that only dismisses the dialog, and the negative button, labelled Cancel, is added
	 * only when showMultiChoice is true.
	 */
	public static AlertDialog showDialog(Context context, String title, String message,
									  final DialogInterface.OnClickListener positiveButtonListener,
									  DialogInterface.OnClickListener negativeButtonListener,
									  boolean showMultiChoice,
									  String positiveButtonLabel) {
		AlertDialog dialog;
		ContextThemeWrapper contextWrapper = new ContextThemeWrapper(context,
						R.style.Theme_AppCompat_Light_Dialog);

		AlertDialog.Builder builder = new AlertDialog.Builder(contextWrapper)
						.setTitle(title)
						.setMessage(message);
		DialogInterface.OnClickListener defaultButtonClickListener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		};
		builder.setPositiveButton(positiveButtonLabel,
						positiveButtonListener == null ? defaultButtonClickListener : positiveButtonListener);
		if (showMultiChoice) {
			builder.setNegativeButton("Cancel",
							negativeButtonListener == null ? defaultButtonClickListener : negativeButtonListener);
		}

		dialog = builder.create();
		dialog.show();
		return dialog;
	}

	public static AppInfo getUserInfo() {
		String userInfo = SharedPrefWrapper.getUser();
		try {
			// Gson returns null for a null string, so when no user is stored the cache is cleared
			// and null is returned.
			cachedUser = App.gson
							.fromJson(userInfo, AppInfo.class);
		} catch (JsonSyntaxException e) {
			App.getInstance().logException(e);
			Logger.error("CommonUtils", e.getMessage());
		}
		return cachedUser;
	}

	/**
	 * Reads the whole asset in one read sized by available() and decodes it as UTF-8. On any
	 * IOException the trace is printed and null is returned, which callers must handle.
	 */
	public static String readAsset(Context context, String filename) {
		InputStream is = null;
		String json = null;
		try {
			is = context.getAssets().open(filename);

			int size = is.available();

			byte[] buffer = new byte[size];

			is.read(buffer);

			is.close();

			json = new String(buffer, "UTF-8");


		} catch (IOException ex) {
			ex.printStackTrace();
			return null;
		}
		return json;

	}

	public static void showRateDialog(final Context context) {
		AlertDialog.Builder rateDialog = new AlertDialog.Builder(context);
		final CharSequence[] items = {ResourceHelper.getInstance().getString(R.string.yes),
						ResourceHelper.getInstance().getString(R.string.later),
						ResourceHelper.getInstance().getString(R.string.no)};
		rateDialog.setTitle(ResourceHelper.getInstance().getString(
						R.string.rate_app_full_msg));
		// Not cancelable, so the dialog closes only through one of the three choices.
		rateDialog.setCancelable(false);
		rateDialog.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				// Indexes follow the items array: 0 is yes, 1 is later and 2 is no. Only yes marks
				// the app as rated and opens the store page for this package.
				switch (item) {
					case 0:
						App.getInstance().trackEvent("Rate", "Yes", "");
						dialog.dismiss();
						SharedPrefWrapper.setUserRatedApp();
						openLink("http://play.google.com/store/apps/details?id=" + context.getApplicationContext().getPackageName(), context);
						break;
					case 1:
						App.getInstance().trackEvent("Rate", "Later", "");
						dialog.dismiss();
						break;
					case 2:
						App.getInstance().trackEvent("Rate", "No", "");
						dialog.dismiss();
						break;
				}
			}
		});
		rateDialog.create();
		rateDialog.show();
	}

	/**
	 * The file is stored in the private imageDir directory and named after imageUrl, with its
	 * slashes replaced so that it is one file name. Every
	 * callback here dismisses the shared loading dialog, so it closes whichever callback fires.
	 */
	public static void loadImage(final Context context, String imageUrl, final ImageView imageView) {
		File directory = context.getDir("imageDir", Context.MODE_PRIVATE);
		// Slashes become underscores, so a URL such as a/b/c.jpg maps to the file name a_b_c.jpg.
		final File file = new File(directory, imageUrl.replace('/', '_'));

		Glide.with(context)
						.asBitmap()
						.load(imageUrl)
						.into(new SimpleTarget<Bitmap>() {
							@Override
							public void onResourceReady(Bitmap arg0, Transition<? super Bitmap> arg1) {
								// The bitmap is written to the file first and then decoded back
								// from it, so the view shows the saved JPEG copy.
								saveBitmap(arg0, context, file);
								setImageFromFile(file, imageView);
							}

							public void onStop() {
								LoadingDialog.dismiss();
								super.onStop();
							}

							public void onLoadFailed(Drawable errorDrawable) {
								super.onLoadFailed(errorDrawable);
								LoadingDialog.dismiss();
							}

							public void onDestroy() {
								LoadingDialog.dismiss();
								super.onDestroy();
							}
						});
	}

	/**
	 * When no activity can handle the URL, the fallback opens the store page for this app's
	 * package instead.
	 */
	public static void openLink(String url, Context context) {
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException anfe) {
			context.startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/apps/details?id=" + context.getApplicationContext().getPackageName())));
		}
	}

	/**
	 * Compresses to JPEG at quality 90, overwriting any earlier file of that name. Errors are
	 * printed and logged to Crashlytics, not rethrown, and finally closes the stream whether or
	 * not the write worked.
	 */
	private static void saveBitmap(Bitmap bitmap, Context context, File file) {
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			// Writing the bitmap to the output stream
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
		} catch (Exception e) {
			e.printStackTrace();
			Crashlytics.log(e.getMessage());
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
					Crashlytics.log(e.getMessage());
				}
			}
		}
	}

	/**
	 * Decodes the saved file into the view, then dismisses the loading dialog even when reading
	 * failed.
	 */
	private static void setImageFromFile(File file, ImageView imageView) {
		FileInputStream fis;
		try {
			fis = new FileInputStream(file);
			Bitmap b = BitmapFactory.decodeStream(fis);
			imageView.setImageBitmap(b);
			fis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		LoadingDialog.dismiss();
	}

}
