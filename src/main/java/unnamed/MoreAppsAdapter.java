/*
 * Fills a grid with app entries, each showing a title and icon from the parallel arrays passed in,
 * and opens the link at the same index in appUrls when the entry is tapped. A tap that no
 * installed app can handle shows a short toast instead of failing.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import fancy.keyboard.app.ShapePhotoEditor.R;

public class MoreAppsAdapter extends BaseAdapter {
    String[] titles;
    Context context;
    int[] icons;

    /**
     * Static, so each new adapter replaces the inflater that every instance uses.
     */
    private static LayoutInflater inflater = null;

    public MoreAppsAdapter(Context context, String[] titles, int[] icons) {
        this.titles = titles;
        this.context = context;
        this.icons = icons;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {

        // Returns the position itself, boxed, rather than a title.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class GridItemHolder {
        TextView titleView;
        ImageView iconView;
    }

    public static String[] appUrls = {"https://play.google.com/store/apps/details?id=com.example.app.one",
            "https://play.google.com/store/apps/details?id=com.example.app.two",
            "https://play.google.com/store/apps/details?id=com.example.app.three",
            "https://play.google.com/store/apps/details?id=com.example.app.four"};

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row and holder are built on every call; convertView is not reused, so the holder
        // is never stored.
        GridItemHolder holder = new GridItemHolder();
        View itemView = inflater.inflate(R.layout.grid_item1, null);
        holder.titleView = (TextView) itemView.findViewById(R.id.textView1);
        holder.iconView = (ImageView) itemView.findViewById(R.id.imageView1);
        holder.titleView.setText(titles[position]);
        holder.iconView.setImageResource(icons[position]);
        // position is final so the click handler can read it; titles, icons and appUrls must each
        // have an entry at that index, so with more than four titles a tap on a later entry
        // indexes past appUrls.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrls[position]));
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No app can open the link.
                    Toast.makeText(context, R.string.app_not_found, Toast.LENGTH_SHORT).show();
                }
            }
        });
        return itemView;
    }

}
