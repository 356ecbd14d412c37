/*
 * Shows a RecyclerView row of background choices and passes the tapped row's position to the
 * hosting activity as a background selection. Row count comes from thumbnails while images come
 * from backgrounds; both arrays hold 18 entries, so each position indexes both. Position 1 is
 * special: it shows the photo whose Uri is held statically in OptionsActivity, except in mode "3",
 * where it shows a fixed background.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import fancy.keyboard.app.ShapePhotoEditor.OptionsActivity;
import fancy.keyboard.app.ShapePhotoEditor.R;

public class MirrorAdapter extends RecyclerView.Adapter {
    LayoutInflater inflater;
    BackgroundSelectListener listener;

    Activity activity;
    /**
     * Compared with equals when binding position 1, so it must not be null.
     */
    String mode;


    public static int[] thumbnails = {R.drawable.addphoto_selector,
            R.drawable.addphoto_unpress,
            R.drawable.back1, R.drawable.back2, R.drawable.back3, R.drawable.back4,
            R.drawable.back5, R.drawable.back6, R.drawable.back7,R.drawable.back8,
            R.drawable.back9, R.drawable.back10, R.drawable.back11, R.drawable.back12,
            R.drawable.back13, R.drawable.back14, R.drawable.back15, R.drawable.back16
    };

    /**
     * Entry 1 is a placeholder; bindItem never reads it because position 1 is drawn separately.
     */
    public static int[] backgrounds = {R.drawable.addphoto_unpress,
            R.drawable.addphoto_unpress,
            R.drawable.back_1,
            R.drawable.back_2, R.drawable.back_3, R.drawable.back_4, R.drawable.back_5,
            R.drawable.back_6, R.drawable.back_7, R.drawable.back_8, R.drawable.back_9,
            R.drawable.back_10, R.drawable.back_11, R.drawable.back_12, R.drawable.back_13,
            R.drawable.back_14, R.drawable.back_15, R.drawable.back_16
    };

    View.OnClickListener itemClickListener = new MirrorItemClickListener();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return createItemHolder(parent, type);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    /**
     * The activity must implement BackgroundSelectListener, or the cast below throws ClassCastException
     * when the adapter is built.
     */
    public MirrorAdapter(Activity activity, String mode) {
        this.activity = activity;
        this.mode = mode;
        inflater = LayoutInflater.from(activity);
        listener = (BackgroundSelectListener) activity;
    }

    public ItemViewHolder createItemHolder(ViewGroup parent, int type) {
        return new ItemViewHolder(inflater.inflate(R.layout.item_mirror2, parent, false));
    }

    public void bindItem(ItemViewHolder holder, int position) {
        // The label is the b string, a dash and the position, for example the b text followed by
        // -5 on row 5.
        holder.textView.setText(activity.getResources().getString(R.string.b)+"-"+position);
        if (position != 1)
            holder.imageView.setImageResource(backgrounds[position]);
        else {
            // Position 1 shows the picked photo, or a fixed background in mode "3"
            if(mode.equals("3")){
                // Set as the image drawable, so a recycled holder's earlier image is replaced.
                holder.imageView.setImageResource(R.drawable.back_8);
            }else {
                holder.imageView.setImageURI(OptionsActivity.photoUri);
            }
        }
        // The scale type and click listener are set on every bind, so a recycled holder gets them
        // whatever its last row was.
        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.imageView.setOnClickListener(itemClickListener);
        holder.imageView.setTag(holder);
    }

    @Override
    public int getItemCount() {
        return thumbnails.length;
    }

    class MirrorItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            ItemViewHolder holder = (ItemViewHolder) view.getTag();
            // getAdapterPosition gives the row's current position, read at tap time rather than at
            // bind time.
            listener.onBackgroundSelected(holder.getAdapterPosition());
        }
    }

}
