/*
 * Builds and shows a dialog with nine fixed app slots, filled in order from the given list, above
 * Exit and Cancel buttons. Slots past the end of the list are hidden. Tapping a filled slot opens
 * that app's store page, through the market scheme first and the http store page second. Exit
 * dismisses the dialog and then passes the click to the caller's listener; Cancel only dismisses.
 */
package apps.fortuneappsdev.alertdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The exit dialog: up to nine other apps, each opening its store page, above the question
 * whether to exit, with Exit and Cancel buttons.
 */
public class AnimatedAlertDialog {

	/**
	 * The three id arrays run in parallel: index i names slot i's container, icon and label, so
	 * all three must keep the same length and order.
	 */
	private static final int[] LL_IMAGE = { R.id.ll_image_0, R.id.ll_image_1, R.id.ll_image_2,
			R.id.ll_image_3, R.id.ll_image_4, R.id.ll_image_5, R.id.ll_image_6, R.id.ll_image_7,
			R.id.ll_image_8 };
	private static final int[] IV_IMAGE = { R.id.iv_image_0, R.id.iv_image_1, R.id.iv_image_2,
			R.id.iv_image_3, R.id.iv_image_4, R.id.iv_image_5, R.id.iv_image_6, R.id.iv_image_7,
			R.id.iv_image_8 };
	private static final int[] TV_NAME = { R.id.tv_name_0, R.id.tv_name_1, R.id.tv_name_2,
			R.id.tv_name_3, R.id.tv_name_4, R.id.tv_name_5, R.id.tv_name_6, R.id.tv_name_7,
			R.id.tv_name_8 };

	public void showDialog(final Activity activity, ArrayList<AnimatedAppInfo> appInfos,
			boolean cancelable, final View.OnClickListener exitListener) {
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.alert_dialog);
		dialog.setCancelable(cancelable);

		for (int i = 0; i < LL_IMAGE.length; i++) {
			View slot = dialog.findViewById(LL_IMAGE[i]);
			// With more than nine entries the extra ones are never shown; an empty list hides
			// every slot.
			if (i >= appInfos.size()) {
				slot.setVisibility(View.GONE);
				continue;
			}
			final AnimatedAppInfo appInfo = appInfos.get(i);
			((ImageView) dialog.findViewById(IV_IMAGE[i])).setImageResource(appInfo.iconResource);
			((TextView) dialog.findViewById(TV_NAME[i])).setText(appInfo.name);
			slot.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// If no activity handles the market scheme, the launch throws and the same
					// package is opened as an http store page instead.
					try {
						activity.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + appInfo.packageName)));
					} catch (ActivityNotFoundException anfe) {
						activity.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("http://play.google.com/store/apps/details?id=" + appInfo.packageName)));
					}
				}
			});
		}

		dialog.findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes before the caller's listener runs, and that listener receives
				// the Exit button as its view.
				dialog.dismiss();
				exitListener.onClick(v);
			}
		});
		dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
