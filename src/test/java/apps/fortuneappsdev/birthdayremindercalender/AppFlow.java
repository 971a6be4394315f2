package apps.fortuneappsdev.birthdayremindercalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Drives the app as Android would: from its launcher activity, one started screen to the next. */
final class AppFlow {

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Starts the launcher activity that the manifest names. */
	static SplashScreen launch() {
		// The launcher comes from the manifest, so a change of launcher activity fails here.
		Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
		assertNotNull(launch);
		Class<? extends Activity> launcher = classOf(launch);
		assertEquals(SplashScreen.class, launcher);
		return (SplashScreen) Robolectric.buildActivity(launcher, launch).setup().get();
	}

	/**
	 * The home screen as a user first reaches it: the splash's progress run, the first home screen
	 * (whose failed interstitial opens FullScreenAd), that ad closed, and the privacy policy
	 * accepted.
	 */
	static MainActivity home() throws InterruptedException {
		SplashScreen splash = launch();
		// The splash advances in real time, so this waits for it to finish.
		awaitFinish(splash);
		next(MainActivity.class);
		FullScreenAd ad = next(FullScreenAd.class);
		click(ad, R.id.cancel);
		MainActivity home = next(MainActivity.class);
		AlertDialog privacy = ShadowAlertDialog.getLatestAlertDialog();
		// The privacy dialog is accepted only if it is showing; otherwise the home screen is
		// returned as it is.
		if (privacy != null && privacy.isShowing()) {
			privacy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle();
		}
		return home;
	}

	/** Waits until the given activity finishes, running the main looper meanwhile. */
	static void awaitFinish(Activity activity) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		// Stops at finishing or after 30 s without failing. A timeout then shows up as the failure
		// of the next call to next.
		while (!activity.isFinishing() && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			idle();
		}
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	/** Builds, resumes and returns the next activity the app started, which must be of that class. */
	static <T extends Activity> T next(Class<T> expected) {
		// Idles first, so work posted by the last click has had the chance to start its activity.
		idle();
		Intent intent = started();
		assertNotNull("no activity started", intent);
		assertEquals(expected, classOf(intent));
		// Each call takes one started intent off the queue, so callers must follow every started
		// screen in order. setup() creates, starts and resumes the new instance.
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** The next activity intent the app started, or null. */
	static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static Class<? extends Activity> classOf(Intent intent) {
		try {
			return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Picks a date in the Add screen's date picker. */
	static void pickDate(AddActivity add, Calendar date) {
		click(add, R.id.img_calander);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Calendar and DatePicker both count months from 0, so the month passes unchanged.
		picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/**
	 * From the home screen: Add, then for each name type it, pick the date that follows it and
	 * save; returns the list that the last save opens.
	 */
	static UpcommingActivity addBirthdays(MainActivity home, Object... namesAndDates) {
		click(home, R.id.addRemider);
		UpcommingActivity list = null;
		// Arguments come in pairs of name and date, and an odd count runs past the end. The first
		// Add screen is opened from home, the later ones from the list's add button.
		for (int i = 0; i < namesAndDates.length; i += 2) {
			if (list != null) {
				click(list, R.id.img_addnew);
			}
			AddActivity add = next(AddActivity.class);
			((EditText) add.findViewById(R.id.edt_edit_name)).setText((String) namesAndDates[i]);
			pickDate(add, (Calendar) namesAndDates[i + 1]);
			click(add, R.id.img_set);
			list = next(UpcommingActivity.class);
		}
		return list;
	}

	/** The rows a list shows, each as its adapter builds it. */
	static List<View> rows(ListView list) {
		List<View> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Passing no recycled view makes the adapter build every row fresh.
			rows.add(list.getAdapter().getView(i, null, list));
		}
		return rows;
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** Today's date, the given number of years and days away. */
	static Calendar today(int years, int days) {
		Calendar c = Calendar.getInstance();
		// Years shift before days. On 29 February, a year shift into a non-leap year first lands
		// on 28 February.
		c.add(Calendar.YEAR, years);
		c.add(Calendar.DATE, days);
		return c;
	}

	private AppFlow() {
	}
}
