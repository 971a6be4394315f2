/*
 * Binds today's reminder entries to list rows. getView either reuses a recycled row or inflates
 * the today_reminder layout, stores its views in a Viewholder kept as the row's tag, and applies
 * the asset font once. Every call then decodes the stored image bytes and fills in the name, date,
 * time and the age the person turns this year.
 */
package apps.fortuneappsdev.birthdayremindercalender.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import apps.fortuneappsdev.birthdayremindercalender.R;
import apps.fortuneappsdev.birthdayremindercalender.model.Today_Model;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Calendar;

public class TodayAdapter extends ArrayAdapter<Today_Model>{

    public Context context;

    /**
     * ArrayAdapter reads positions straight from the given list. The context is kept for the
     * inflater, font and resource lookups in getView.
     */
    public TodayAdapter(Context context, int resource, ArrayList<Today_Model> datalist1) {
        super(context, resource, datalist1);
        this.context = context;
    }

    @SuppressLint("InflateParams")
	@Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
    	
        View row = convertView;
        Viewholder view_holder;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        Today_Model item_raw = getItem(position);
        
        // Views are looked up and the font is loaded only when a new row is inflated; recycled
        // rows keep both through the tag.
        if ( row == null)
        {
            row = inflater.inflate(R.layout.today_reminder, null);
            view_holder = new Viewholder();

            view_holder.reminderImage = (ImageView)row.findViewById(R.id.img_remindersImage);
            view_holder.reminderName = (TextView)row.findViewById(R.id.txt_reName);
            view_holder.reminderDate = (TextView)row.findViewById(R.id.txt_reDate);
            view_holder.reminderTime = (TextView)row.findViewById(R.id.txt_reTime);
            view_holder.txt_turns = (TextView)row.findViewById(R.id.txt_turns);
            view_holder.txt_turnsAge = (TextView)row.findViewById(R.id.txt_turnsAge);
            
            String fontPath = context.getResources().getString(R.string.details_title_font);
            Typeface tf = Typeface.createFromAsset(context.getAssets(),fontPath );        
            		
              view_holder.reminderName.setTypeface(tf);
              view_holder.reminderDate.setTypeface(tf);
              view_holder.reminderTime.setTypeface(tf);
              view_holder.txt_turns.setTypeface(tf);
              view_holder.txt_turnsAge.setTypeface(tf);
           
              row.setTag(view_holder);
        }
        else
        {
            view_holder= (Viewholder)row.getTag();
        }
        
         		// The image is decoded on every bind, even for a recycled row, because that row
         		// still shows the bitmap of the item it last held.
         		byte[] outImage=item_raw.getrImage();
         		ByteArrayInputStream imageStream = new ByteArrayInputStream(outImage);
         		Bitmap theImage = BitmapFactory.decodeStream(imageStream);
       
         		view_holder.reminderImage.setImageBitmap(theImage);
         		view_holder.reminderName.setText(item_raw.getrName());
         		view_holder.reminderDate.setText(item_raw.getrDate());
         		view_holder.reminderTime.setText(item_raw.getrTime());
         		view_holder.txt_turns.setText("TURNS");
         		int todayYear = Calendar.getInstance().get(Calendar.YEAR);
         		// the year part of the stored date starts at index 6
         		String birthYear = item_raw.getrDate().substring(6);
         		// The age is the current year minus the birth year, so it is the age reached on
         		// this year's birthday. A year part that is not all digits makes parseInt throw
         		// out of getView.
         		int age = todayYear - Integer.parseInt(birthYear);
         		view_holder.txt_turnsAge.setText(age+"");

        return row;
    }


    /**
     * Holds a row's view references so that recycled rows skip findViewById.
     */
    class Viewholder
    {

        ImageView reminderImage;
        TextView reminderName,reminderDate,reminderTime,txt_turns,txt_turnsAge;
   
    }


}
