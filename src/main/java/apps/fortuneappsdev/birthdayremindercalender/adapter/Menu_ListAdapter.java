/*
 * Fills each menu row from two parallel arrays: the label at a position comes from the adapter's
 * string items, and the icon comes from the same position of imageId. A row is inflated only when
 * the list has none to hand back, and otherwise it is reused.
 */
package apps.fortuneappsdev.birthdayremindercalender.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import apps.fortuneappsdev.birthdayremindercalender.R;

/**
 * Adapter for the menu dialog; each row shows one label with its icon.
 */
public class Menu_ListAdapter extends ArrayAdapter<String>{

    public Context context;
    /**
     * Indexed by list position, so it needs at least as many entries as there are labels.
     */
    private final Integer[] imageId;

    public Menu_ListAdapter(Context context, int resource, String[] web, Integer[] imageId) {
        super(context, resource, web);
        this.context = context;
        this.imageId = imageId;
    }

    @SuppressLint("InflateParams")
	@Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {

        // A recycled row already has the layout, so only its text and icon are reset.
        View row = convertView;
        if ( row == null)
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.list_single, null);
        }
        ((TextView)row.findViewById(R.id.txt)).setText(getItem(position));
        ((ImageView)row.findViewById(R.id.img)).setImageResource(imageId[position]);
        return row;
    }
}
