package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import fancy.keyboard.app.ShapePhotoEditor.R;

/**
 * Holder of the item_mirror, item_mirror2 and item_mirror3 rows: a thumbnail and its label.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {
	public ImageView imageView;
	public TextView textView;

	public ItemViewHolder(View itemView) {
		super(itemView);
		// All three layouts need item_image and item_text, or these fields stay null.
		imageView = (ImageView) itemView.findViewById(R.id.item_image);
		textView = (TextView) itemView.findViewById(R.id.item_text);
	}
}
