package apps.fortuneappsdev.birthdayremindercalender;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * Stand-in for the house ad shown when the full-screen interstitial fails: a placeholder picture
 * with a close button; closing it, or Back, returns home.
 */
public class FullScreenAd extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.full_screen_ad);
		findViewById(R.id.cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// Both Back and the close button start the home screen anew instead of returning to an
		// earlier one, and this screen finishes.
		startActivity(new Intent(FullScreenAd.this, MainActivity.class));
		finish();
	}
}
