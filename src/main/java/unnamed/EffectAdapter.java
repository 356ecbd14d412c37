/*
 * Lists tool icons in a RecyclerView and reports the tapped row's position to the hosting activity
 * through ImageUpdateListener. The constructor's mode picks the icon set: mode 1 shows lightIcons,
 * and any other value shows effectIcons. Every row uses one layout and one shared click listener,
 * which finds its row through the holder stored as the icon view's tag.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fancy.keyboard.app.ShapePhotoEditor.R;

public class EffectAdapter extends RecyclerView.Adapter {
    LayoutInflater inflater;
    ImageUpdateListener listener;
    Activity activity;
    int mode;

    public static int[] lightIcons = {R.drawable.light2_selector,
            R.drawable.texture2_selector,
            R.drawable.brightness2_selector,
            R.drawable.warmth2_selector,
            R.drawable.contrast2_selector,
            R.drawable.situration2_selector,
            R.drawable.toon2_selector,
            R.drawable.blur2_selector
    };

    public static int[] lightLabels = {R.string.txt_light,
            R.string.txt_texture,
            R.string.txt_brightness,
            R.string.txt_warmth,
            R.string.txt_contrast,
            R.string.txt_saturtn,
            R.string.txt_toon,
            R.string.txt_blur
    };


    View.OnClickListener clickListener = new EffectItemClickListener();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return createItemHolder(parent, type);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    public EffectAdapter(Activity activity, int mode) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        // The activity must implement ImageUpdateListener, or this cast throws ClassCastException
        // when the adapter is built.
        listener = (ImageUpdateListener) activity;
        this.mode = mode;
    }

    public ItemViewHolder createItemHolder(ViewGroup parent, int type) {
        // The view type is ignored, since every row uses the same layout.
        return new ItemViewHolder(inflater.inflate(R.layout.item_mirror3, parent, false));
    }

    public void bindItem(ItemViewHolder holder, int position) {
        // effectIcons has an extra leading entry, so effectIcons[p + 1] is the same drawable as
        // lightIcons[p]; for example lightIcons[2] and effectIcons[3] are both
        // brightness2_selector.
        if (mode != 1) {
            holder.imageView.setImageResource(effectIcons[position]);
            holder.textView.setVisibility(View.GONE);
        } else {
            holder.textView.setVisibility(View.GONE);
            holder.imageView.setImageResource(lightIcons[position]);
        }
        // The single listener is reused by every row; the tag set next lets it find which holder
        // was tapped.
        holder.imageView.setOnClickListener(clickListener);
        holder.imageView.setTag(holder);
    }

    @Override
    public int getItemCount() {
        // Uses the same mode test as bindItem, so the count matches the array being indexed: 8
        // rows in mode 1, 9 otherwise.
        return mode != 1 ? effectIcons.length : lightIcons.length;
    }


    class EffectItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            ItemViewHolder holder = (ItemViewHolder) v.getTag();
            // The listener receives holder.getAdapterPosition(). Whatever that returns is handled by the activity,
            // with the one-entry offset between modes noted in bindItem.
            listener.showOption(holder.getAdapterPosition());
        }
    }


    /**
     * Same order as lightIcons, with one extra entry at index 0.
     */
    public static int[] effectIcons = {R.drawable.effect2_selector, R.drawable.light2_selector,
            R.drawable.texture2_selector,
            R.drawable.brightness2_selector,
            R.drawable.warmth2_selector,
            R.drawable.contrast2_selector,
            R.drawable.situration2_selector,
            R.drawable.toon2_selector,
            R.drawable.blur2_selector
    };

    public static int[] effectLabels = {R.string.effect, R.string.txt_light,
            R.string.txt_texture,
            R.string.txt_brightness,
            R.string.txt_warmth,
            R.string.txt_contrast,
            R.string.txt_saturtn,
            R.string.txt_toon,
            R.string.txt_blur
    };
}
