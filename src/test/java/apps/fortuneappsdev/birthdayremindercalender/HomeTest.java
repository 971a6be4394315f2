/*
 * Robolectric tests of the home screen. They cover the first-run privacy dialog and the flag that
 * stops it coming back, and the full-screen ad screen that follows the splash and leads back home.
 * They also cover the header link to the store page with its web fallback, the two buttons, and
 * the back-press dialog of other apps. Intents the screens start are read back through started(),
 * and screens are followed with next().
 */
package apps.fortuneappsdev.birthdayremindercalender;

import static apps.fortuneappsdev.birthdayremindercalender.AppFlow.click;
import static apps.fortuneappsdev.birthdayremindercalender.AppFlow.next;
import static apps.fortuneappsdev.birthdayremindercalender.AppFlow.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void privacyPolicyShowsUntilAccepted() throws Exception {
		// The splash has to finish before the first MainActivity appears, so it is driven to its
		// end first.
		AppFlow.awaitFinish(AppFlow.launch());
		MainActivity home = next(MainActivity.class);
		AlertDialog privacy = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(privacy.isShowing());
		assertEquals(home.getString(R.string.privacy_Text1),
				((TextView) privacy.findViewById(android.R.id.message)).getText().toString());
		// The positive button both dismisses the dialog and stores the flag that the check below
		// reads.
		privacy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppFlow.idle();
		assertFalse(privacy.isShowing());
		// The default of true means a missing key counts as not yet accepted, so false here proves
		// the accept wrote the flag.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(home).getBoolean("FirstTimePrivacyFlag", true));

		// Clearing Robolectric's record of shown dialogs lets the null at the end prove that the
		// second home showed no privacy dialog once the flag was stored.
		ShadowAlertDialog.reset();
		FullScreenAd ad = next(FullScreenAd.class);
		click(ad, R.id.cancel);
		next(MainActivity.class);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void failedInterstitialShowsFullScreenAdThatLeadsHome() throws Exception {
		AppFlow.awaitFinish(AppFlow.launch());
		MainActivity first = next(MainActivity.class);
		FullScreenAd ad = next(FullScreenAd.class);
		// Opening the ad ends the first home, so leaving the ad has to open a new MainActivity
		// rather than return to that one.
		assertTrue(first.isFinishing());
		// StartTest sees isSplash true right after the splash, yet it is false once the ad has
		// opened.
		assertFalse(Variables.isSplash);
		ad.onBackPressed();
		assertTrue(ad.isFinishing());
		MainActivity home = next(MainActivity.class);
		AppFlow.idle();
		// The new home started nothing further, so the ad does not come round again on the way
		// back.
		assertNull(started());
		assertFalse(home.isFinishing());
	}

	@Test
	public void headerOpensStorePageAndButtonsOpenAddAndUpcoming() throws Exception {
		MainActivity home = AppFlow.home();
		// The empty banner takes no room from the buttons.
		assertTrue(home.findViewById(R.id.addRemider).getHeight() > 0);
		assertTrue(home.findViewById(R.id.viewallRemider).getHeight() > 0);
		click(home, R.id.header1);
		Intent store = started();
		// With Robolectric's default of unchecked activities, the market intent counts as started
		// even though nothing handles it.
		assertEquals("market://details?id=" + home.getPackageName(), store.getDataString());
		// Where no store app answers, the web page opens.
		String page = "http://play.google.com/store/apps/details?id=" + home.getPackageName();
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
		// With checking on, startActivity throws ActivityNotFoundException for any intent without
		// a registered handler; only the web page has one, so the market attempt fails and the
		// page must open instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		click(home, R.id.header1);
		assertEquals(page, started().getDataString());
		// Checking is turned off again so the following clicks need no registered handlers.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
		click(home, R.id.addRemider);
		next(AddActivity.class);
		// Opening Add ends this home, so View all is tried on the MainActivity that AppFlow.home()
		// returns next.
		assertTrue(home.isFinishing());
		click(AppFlow.home(), R.id.viewallRemider);
		next(UpcommingActivity.class);
	}

	@Test
	public void backShowsOtherAppsAndExitCloses() throws Exception {
		MainActivity home = AppFlow.home();
		// Back on home opens the dialog instead of closing the screen.
		home.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// These ids belong to the alertdialog library's R, not the app's. Slot 7 must carry a name
		// and slot 8 must be visible, so the dialog fills at least nine slots.
		assertEquals("AgeCalc", ((TextView) dialog.findViewById(apps.fortuneappsdev.alertdialog.R.id.tv_name_7)).getText().toString());
		assertEquals(View.VISIBLE, dialog.findViewById(apps.fortuneappsdev.alertdialog.R.id.ll_image_8).getVisibility());
		// Tapping a slot opens that app's store page and leaves home running; only the exit button
		// finishes it.
		dialog.findViewById(apps.fortuneappsdev.alertdialog.R.id.ll_image_0).performClick();
		assertEquals("market://details?id=apps.fortuneappsdev.flashlightalertscallandsms",
				started().getDataString());
		assertFalse(home.isFinishing());
		dialog.findViewById(apps.fortuneappsdev.alertdialog.R.id.btn_exit).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(home.isFinishing());
	}
}
