/*
 * Supplies list rows that preview each font file name from the given list by rendering a fixed
 * sample text in a typeface loaded from the app's fontfile asset folder. Rows are recycled through
 * a holder kept in the view's tag.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import fancy.keyboard.app.ShapePhotoEditor.R;

import java.util.ArrayList;

public class FontAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    Typeface typeface;
    /**
     * Names are file names inside the fontfile asset folder; the list is used as passed.
     */
    ArrayList<String> fontNames;

    public FontAdapter(Context context, ArrayList<String> fonts) {
        this.context = context;
        fontNames = fonts;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return fontNames.size();
    }

    @Override
    public Object getItem(int i) {
        return getFontName(i);
    }

    public String getFontName(int position) {
        return fontNames.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        FontViewHolder holder;
        // A new row is inflated only when no recycled view is offered; otherwise its holder comes
        // back from the tag.
        if (view == null) {
            holder = new FontViewHolder();
            view = inflater.inflate(R.layout.font_item, null);
            holder.nameView = (TextView) view.findViewById(R.id.text_font);
            view.setTag(holder);
        } else {
            holder = (FontViewHolder) view.getTag();
        }
        // A typeface is loaded from assets on every bind, for example fontfile/0.ttf for the name
        // 0.ttf; the field keeps only the latest one.
        typeface = Typeface.createFromAsset(this.context.getAssets(), "fontfile/" + fontNames.get(position));
        holder.nameView.setText("TEXT");
        holder.nameView.setTypeface(typeface);
        return view;
    }

    class FontViewHolder {
        TextView nameView;
    }
}
