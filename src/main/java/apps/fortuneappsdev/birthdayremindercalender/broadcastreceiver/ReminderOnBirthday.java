/*
 * Posts the birthday notification when the alarm set by MyBroadcastReceiverForCall fires. It shows
 * the message stored under TOAST with the app's raw birthday sound, opens TodaysListActivity on
 * tap, and vibrates for half a second.
 */
package apps.fortuneappsdev.birthdayremindercalender.broadcastreceiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import apps.fortuneappsdev.birthdayremindercalender.R;
import apps.fortuneappsdev.birthdayremindercalender.TodaysListActivity;

public class ReminderOnBirthday extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		String tNotify;
		SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(context);
		// The text is empty if no message has been stored yet.
		tNotify=spf.getString("TOAST", "");
		Uri sound = Uri.parse("android.resource://" + context.getPackageName() + "/raw/birthday");

		NotificationCompat.Builder mBuilder =
			    new NotificationCompat.Builder(context)
			    .setSmallIcon(R.drawable.icon_app)
			    .setContentTitle(context.getResources().getString(R.string.app_name))
			    .setOngoing(true)  
			    .setSound(sound)
			    .setContentText(tNotify)
			    .setAutoCancel(true);
		Intent intent1 = new Intent(context, TodaysListActivity.class);
	    PendingIntent pi=PendingIntent.getActivity(context, 0,intent1,PendingIntent.FLAG_CANCEL_CURRENT);
	    mBuilder.setContentIntent(pi);

		NotificationManager mNotificationManager =
		    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The fixed id 1 makes each new notification replace the previous one instead of adding
		// another.
		mNotificationManager.notify(1, mBuilder.build());
		
		Vibrator vi=(Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		vi.vibrate(500L);
	}
}
