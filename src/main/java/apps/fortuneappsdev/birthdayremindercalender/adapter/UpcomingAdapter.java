/*
 * Shows upcoming reminders in a list and lets the user delete one from its row. getView inflates
 * or recycles an upcoming_reminder row through a Viewholder tag, fills it in, and attaches a click
 * listener to the delete icon. A tap disables the icon and finds the matching stored contact
 * through DatabaseHelper. It deletes that contact, then sets an alarm that fires at once and opens
 * UpcommingActivity, so the list is rebuilt from the database.
 */
package apps.fortuneappsdev.birthdayremindercalender.adapter;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import apps.fortuneappsdev.birthdayremindercalender.R;
import apps.fortuneappsdev.birthdayremindercalender.UpcommingActivity;
import apps.fortuneappsdev.birthdayremindercalender.database.DatabaseHelper;
import apps.fortuneappsdev.birthdayremindercalender.model.Contact;
import apps.fortuneappsdev.birthdayremindercalender.model.Upcoming_Model;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

public class UpcomingAdapter extends ArrayAdapter<Upcoming_Model>{
	
	public Context context;
	ImageView deletImage1;
	private List<Contact> hlist;
	int pos;
	/**
	 * Field initializers run after the ArrayAdapter constructor, so getContext already returns the
	 * context passed in.
	 */
	private DatabaseHelper hel=new DatabaseHelper(getContext());
	private List<Upcoming_Model> modellist = null;
	private ArrayList<Upcoming_Model> arraylist;

    /**
     * ArrayAdapter reads items from objects itself; arraylist is a separate copy of the same
     * entries, taken at construction.
     */
    public UpcomingAdapter(Context context, int resource, List<Upcoming_Model> objects) {
        super(context, resource, objects);
        this.context = context;
        this.modellist=objects;
        arraylist = new ArrayList<Upcoming_Model>();
		arraylist.addAll(modellist);
        
    }

    @SuppressLint("InflateParams")
	@Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
    	
        View row = convertView;
        Viewholder view_holder;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        Upcoming_Model item_raw = getItem(position);
        
        // The layout is inflated and the font applied only for new rows; recycled rows get their
        // Viewholder back from the tag.
        if ( row == null)
        {
            row = inflater.inflate(R.layout.upcoming_reminder, null);
            view_holder = new Viewholder();

            view_holder.reminderImage = (ImageView)row.findViewById(R.id.img_remindersImage);
            view_holder.reminderName = (TextView)row.findViewById(R.id.txt_reName);
            view_holder.reminderDate = (TextView)row.findViewById(R.id.txt_reDate);
            view_holder.reminderTime = (TextView)row.findViewById(R.id.txt_reTime);
            view_holder.deletImage = (ImageView)row.findViewById(R.id.img_del_Image);

            String fontPath = context.getResources().getString(R.string.details_title_font);
        	Typeface tf = Typeface.createFromAsset(context.getAssets(),fontPath );        
              view_holder.reminderName.setTypeface(tf);
              view_holder.reminderDate.setTypeface(tf);
              view_holder.reminderTime.setTypeface(tf);
           
              row.setTag(view_holder);
        }
        else
        {
            view_holder= (Viewholder)row.getTag();
        }
        
       // The image is decoded on every bind because a recycled row would otherwise still show the
       // previous item's picture.
       byte[] outImage=item_raw.getrImage();
       ByteArrayInputStream imageStream = new ByteArrayInputStream(outImage);
       Bitmap theImage = BitmapFactory.decodeStream(imageStream);
       view_holder.reminderImage.setImageBitmap(theImage);
       
       view_holder.reminderName.setText(item_raw.getrName());
       view_holder.reminderDate.setText(item_raw.getrDate());
       view_holder.reminderTime.setText(item_raw.getrTime());
       view_holder.deletImage.setImageResource(item_raw.getRdelete());
       // A recycled row may hold an icon that an earlier item's delete disabled.
       view_holder.deletImage.setEnabled(true);
       
       // A new listener is set on each bind so that it captures this call's item_raw and not the
       // item a recycled row showed before.
       view_holder.deletImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				deletImage1=(ImageView) v;
			    // Disabling the icon stops further taps from reaching this listener while the row
			    // stays on screen.
			    deletImage1.setEnabled(false);
			    Toast.makeText(context,"Reminder has been successfully deleted!",Toast.LENGTH_SHORT).show();
    			// The record to delete is the stored contact with the tapped row's name and date,
    			// whatever the row's position in a filtered or outdated list.
    			hlist=hel.getallData();
        		Contact nm = null;
        		// If several stored contacts share the name and the day/month/year string, the
        		// loop keeps the last one it meets.
        		for (Contact cn : hlist)
        			if (cn.getSave_name().equals(item_raw.getrName()) && (cn.getSave_date() + "/" + cn.getSave_month() + "/" + cn.getSave_year()).equals(item_raw.getrDate()))
        				nm = cn;
        		String name= nm.getSave_name();
        		String date=nm.getSave_date();
        		String month=nm.getSave_month();
        		String year=nm.getSave_year();
        		String dure=nm.getSave_duration();
        		byte[] img=nm.get_image();
        		int uid=nm.getUid();
        		// The contact passed to deleteContact is rebuilt from the matched record's fields,
        		// so it carries that record's uid.
        		hel.deleteContact((new Contact(img,name,date,month,year,dure,uid)));
        		// reopen the upcoming list right away so it shows the updated data
        		AlarmManager service = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
				Intent idel = new Intent(context,UpcommingActivity.class);
				// Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending intent for
				// this activity before the alarm is set for the current time.
				PendingIntent pi = PendingIntent.getActivity(context, 0,idel, PendingIntent.FLAG_CANCEL_CURRENT);
				service.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), pi);
			}
		});
       
       
        return row;
    }


    class Viewholder
    {

        ImageView reminderImage,deletImage;
        TextView reminderName,reminderDate,reminderTime;
   
    }


}
