package apps.fortuneappsdev.birthdayremindercalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Drives the app as Android would: from its launcher activity, one started screen to the next. */
final class AppFlow {

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Starts the launcher activity that the manifest names and waits out its progress run. */
	static SplashScreen launch() {
		Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
		assertNotNull(launch);
		Class<? extends Activity> launcher = classOf(launch);
		assertEquals(SplashScreen.class, launcher);
		return (SplashScreen) Robolectric.buildActivity(launcher, launch).setup().get();
	}

	/** Waits until the given activity finishes, running the main looper meanwhile. */
	static void awaitFinish(Activity activity) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (!activity.isFinishing() && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Builds, resumes and returns the next activity the app started, which must be of that class. */
	static <T extends Activity> T next(Class<T> expected) {
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		assertEquals(expected, classOf(intent));
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	static Class<? extends Activity> classOf(Intent intent) {
		try {
			return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private AppFlow() {
	}
}
