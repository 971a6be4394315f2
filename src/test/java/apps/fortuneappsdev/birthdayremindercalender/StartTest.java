/*
 * Robolectric tests of the splash: its progress bar runs to its maximum of 100 before home opens,
 * and a splash recreated in mid-run still starts home exactly once.
 */
package apps.fortuneappsdev.birthdayremindercalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashRunsItsProgressThenOpensHome() throws Exception {
		SplashScreen splash = AppFlow.launch();
		ProgressBar bar = splash.findViewById(R.id.seek_loading);
		assertEquals(100, bar.getMax());
		AppFlow.awaitFinish(splash);
		assertEquals(100, bar.getProgress());
		// At the end of its run the splash leaves isSplash true and isAdmob false.
		assertTrue(Variables.isSplash);
		assertFalse(Variables.isAdmob);
		AppFlow.next(MainActivity.class);
	}

	@Test
	public void splashTurnedDuringItsRunOpensHomeOnce() throws Exception {
		ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
		// Recreating the activity imitates a rotation, so two splash instances exist during one
		// run.
		splash.recreate();
		AppFlow.awaitFinish(splash.get());
		AppFlow.idle();
		assertEquals(MainActivity.class, AppFlow.classOf(AppFlow.started()));
		// A second started() gives null, so only one MainActivity start was queued despite the
		// recreation.
		assertNull(AppFlow.started());
	}
}
