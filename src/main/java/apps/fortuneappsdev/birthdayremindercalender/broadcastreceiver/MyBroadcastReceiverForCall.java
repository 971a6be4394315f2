/*
 * Runs once a day from a repeating alarm to refresh the stored birthdays and schedule the day's
 * notification. onReceive first re-arms its own alarm for the next midnight and reads the reminder
 * settings. If the notification time has not passed yet, it marks today's birthdays "Today" and
 * collects names due in the configured number of days. Other contacts, and every contact once that
 * time has passed, get their countdown recomputed by updateBirthdayList. That method reads the
 * per-contact instance fields, so the loop must set them before calling it. setnotification then
 * turns the collected names into a stored message and an alarm.
 */
package apps.fortuneappsdev.birthdayremindercalender.broadcastreceiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import apps.fortuneappsdev.birthdayremindercalender.AddActivity;
import apps.fortuneappsdev.birthdayremindercalender.SettingActivity;
import apps.fortuneappsdev.birthdayremindercalender.TodaysListActivity;
import apps.fortuneappsdev.birthdayremindercalender.UpcommingActivity;
import apps.fortuneappsdev.birthdayremindercalender.database.DatabaseHelper;
import apps.fortuneappsdev.birthdayremindercalender.model.Contact;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class MyBroadcastReceiverForCall extends BroadcastReceiver {
	    
	private List<Contact> list1;
	private String mName,mDate,mMonth,mYear,mDuration;
	private Context mContext;
	private DatabaseHelper help;
	private int date,month,todaysDate,todaysMonth,days, todayshour,todaysMinut,btHr,btmin,todayssec;
	private byte[] mImage;
	private String todaysname="",afterdays="",toastNotification="";
	private int uid=0;
	
	
	@Override
	public void onReceive(final Context context, Intent intent) {
		mContext=context;
		
    	TodaysListActivity t=new TodaysListActivity();
		t.finish();

		UpcommingActivity u=new UpcommingActivity();
		u.finish();

		AddActivity a=new AddActivity();
		a.finish();

		SettingActivity s=new SettingActivity();
		s.finish();

		// When nothing is saved, the defaults are reminders on, same-day notice on, one day of
		// advance notice, and notification at 00:00.
		SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(context);
		boolean reminderon=spf.getBoolean("REMINDER", true);
		boolean samedayon=spf.getBoolean("ON_BIRTHDAY", true);
		days=spf.getInt("BDAYS", 1);
		btHr = spf.getInt("BHOUR", 0);
		btmin = spf.getInt("BMINUTE", 0);

		
		Calendar calander;
		calander = Calendar.getInstance();
		help=new DatabaseHelper(context);
		
		todaysMonth=calander.get(Calendar.MONTH)+1;
    	todaysDate=calander.get(Calendar.DAY_OF_MONTH);
    	todayshour=calander.get(Calendar.HOUR_OF_DAY);
    	todaysMinut= calander.get(Calendar.MINUTE);
    	todayssec= calander.get(Calendar.SECOND);	
    	
		// time left until the next midnight
		int FH = 23 - todayshour; 
		int FM = 59 - todaysMinut; 
		int FS = 60 - todayssec; 

		// Example at 22:30:15: (23-22)h + (59-30)m + (60-15)s = 1h 29m 45s,
		// which ends at midnight.
		long milies = FH*60*60*1000 + FM*60*1000 + FS*1000;   


    	AlarmManager service = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent(context, MyBroadcastReceiverForCall.class);
		// Request code 0 with FLAG_CANCEL_CURRENT replaces the previous pending broadcast, so
		// re-arming on each run leaves one repeating alarm instead of stacking them.
		PendingIntent pending = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
		service.setRepeating(AlarmManager.RTC_WAKEUP,System.currentTimeMillis()
				+ milies,AlarmManager.INTERVAL_DAY, pending);


		// With reminders off, the alarm is still re-armed, but no contact is changed and no
		// notification is scheduled.
		if(reminderon)
		{

			list1=help.getallData();

			for (Contact cn: list1)
	      	{
	            mImage=cn.get_image(); 
	            mName=cn.getSave_name(); mDate=cn.getSave_date(); mMonth=cn.getSave_month();
	          	mYear=cn.getSave_year(); mDuration=cn.getSave_duration();
	            date=Integer.valueOf(mDate);
	            month=Integer.valueOf(mMonth);
	            uid=cn.getUid();
	            
				// True while the notification time is still ahead or is the current minute: a
				// 09:00 setting passes at 08:45 and at 09:00, but not at 09:01.
				if(btHr>todayshour || (btHr==todayshour && btmin>=todaysMinut))
				{
	  				if(todaysDate==date && todaysMonth==month && samedayon)
	  				{
	  					todaysname=todaysname+mName+", ";
					    help.deleteContact((new Contact(mImage,mName,mDate,mMonth,mYear,mDuration,uid)));
		            	help.addcontact(new Contact(mImage,mName,mDate,mMonth,mYear,"Today",uid));
	  				}
	  				else
	  				{
	  					updateBirthdayList();
	  				}
				
	  				// When the advance days fit inside the birthday's month, the notice day is in
	  				// that month: 3 days and a birthday on day 10 give a notice on day 7.
	  				if(days<date)
	  				{
	  					if(todaysDate==(date-days) && todaysMonth==month)
	  					{
							afterdays=afterdays+mName+", ";
	  					}
		  			}
		  			else if(days>=date)
		  			{
		  				// Otherwise the notice day is in the previous month. A birthday on day 2
		  				// of month 3 with 3 days' notice gives gMonth 2 and, in a non-leap year,
		  				// gDate 28-(3-2)=27. A month-1 birthday wraps gMonth to 12.
		  				int totaldayofmonth=30;
		  				int gMonth=month-1;
		  				if(gMonth==0)
		  					gMonth=12;
		  				if(gMonth==1 || gMonth==3 || gMonth==5 || gMonth==7 || gMonth==8 || gMonth==10 || gMonth==12)
		  				{
		  					totaldayofmonth=31;	
		  				}
		  				else if(gMonth==2)
		  				{
		  					totaldayofmonth=new GregorianCalendar().isLeapYear(calander.get(Calendar.YEAR)) ? 29 : 28;
		  				}
		  				int gDate=totaldayofmonth-(days-date);	
		  				if(todaysDate==gDate && todaysMonth==gMonth)
	  					{
							afterdays=afterdays+mName+", ";
	  					}
		  			}
				}
				else
				{
					updateBirthdayList();
				}
			}
	     setnotification();	
		}
	}
	
	/**
	 * Builds a message only when at least one name list is non-empty. It stores the message under
	 * TOAST for ReminderOnBirthday and sets a one-shot alarm for the configured hour and minute.
	 */
	private void setnotification()
	{
		if(!todaysname.equals("") || !afterdays.equals(""))
		{
			if (!todaysname.equals("") && !afterdays.equals(""))
			{
				toastNotification = "Birthdays : " +todaysname + afterdays;
			}
			else if (todaysname.equals("") && !afterdays.equals(""))
			{
				toastNotification = "Birthdays : " + afterdays;
			}
			else if (!todaysname.equals("") && afterdays.equals(""))
			{
				toastNotification = "Birthdays : " + todaysname;
			}
			// Drops the trailing ", " left by the last appended name.
			toastNotification = toastNotification.substring(0, toastNotification.length() - 2);
			int H = btHr - todayshour; 
			int M = btmin - todaysMinut; 
			// Seconds are ignored, and a negative minute difference is absorbed by the hours: at
			// 08:45 with a 09:00 setting, 1h - 15m gives 45 minutes.
			long mili2 = H*60*60*1000 + M*60*1000;  

			SharedPreferences spf2 = PreferenceManager.getDefaultSharedPreferences(mContext);
	        SharedPreferences.Editor editor2 = spf2.edit();
	        editor2.putString("TOAST", toastNotification);
	        editor2.commit();
	        AlarmManager service2 = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
	        Intent i2 = new Intent(mContext, ReminderOnBirthday.class);
	        PendingIntent pending2 = PendingIntent.getBroadcast(mContext, 0, i2, PendingIntent.FLAG_CANCEL_CURRENT);
	        service2.set(AlarmManager.RTC_WAKEUP,System.currentTimeMillis() + mili2, pending2); 

		}

	}
	
	/**
	 * Computes the months and days until the next birthday. The day carry uses the length of the
	 * month before the birthday month, with February counted as 28. The contact is then replaced
	 * with the new duration. Example: today is day 20 of month 3 and the birthday is day 10 of
	 * month 5. That gives 2 months, and the carry over month 4's 30 days gives (30-20)+10 = 20
	 * days and 1 month: "1 Months, 20 Days Left".
	 */
	private void updateBirthdayList()
	{
		int selectedMonth=Integer.valueOf(mMonth);
		int selectedDate=Integer.valueOf(mDate);
		int durMonths,durDays=0,daysInMonth=30;
		int m=selectedMonth-1;
		if(m==0)
			m=12;
		if(m==1 ||m==3 ||m==5 ||m==7 ||m==8 ||m==10 ||m==12)
		{
			daysInMonth=31;
		}
		else if(m==2)
		{
			daysInMonth=28;
		}
		if(todaysMonth>selectedMonth)
		{
			// The birthday month has already passed this year, so the months wrap through
			// December: today in month 11 and a birthday in month 2 give (12-11)+2 = 3.
			durMonths=(12-todaysMonth)+selectedMonth;
			if(todaysDate>selectedDate)
			{
					durDays=(daysInMonth-todaysDate)+selectedDate;
					durMonths=durMonths-1;
			}
			else if(todaysDate<=selectedDate)
			{
					durDays=selectedDate-todaysDate;
			}
			mDuration=String.valueOf(durMonths)+" Months, "+String.valueOf(durDays)+" Days Left";
		}
		else if(todaysMonth<selectedMonth)
		{
			durMonths=selectedMonth-todaysMonth;
			if(todaysDate>selectedDate)
			{
				durDays=(daysInMonth-todaysDate)+selectedDate;
				durMonths=durMonths-1;
			}
			else if(todaysDate<=selectedDate)
			{
				durDays=selectedDate-todaysDate;
			}	
			if(durMonths==0)
			{
				mDuration=String.valueOf(durDays)+" Days Left";
			}
			else
			{
				mDuration=String.valueOf(durMonths)+" Months, "+String.valueOf(durDays)+" Days Left";
			}
		}
		else if(todaysMonth==selectedMonth)
		{
			if(todaysDate>selectedDate)
			{
				// The birthday was earlier this month, so the next one is almost a year away,
				// written as 11 months plus the carried days.
				durDays=(daysInMonth-todaysDate)+selectedDate;
				mDuration="11 Months, "+String.valueOf(durDays)+" Days Left";
			}
			else if(todaysDate<selectedDate)
			{
				durDays=selectedDate-todaysDate;
				mDuration=String.valueOf(durDays)+" Days Left";	
			}
			else if(todaysDate==selectedDate)
			{
				mDuration="Today";
			}
		}
		help.deleteContact((new Contact(mImage,mName,mDate,mMonth,mYear,mDuration,uid)));
    	help.addcontact(new Contact(mImage,mName,mDate,mMonth,mYear,mDuration,uid));


	}
}
