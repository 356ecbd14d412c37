/*
 * Picker of collage layouts: each row shows one drawable from layoutDrawables, and a tap reports a
 * layout name to the hosting activity through LayoutSelectionListener.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fancy.keyboard.app.ShapePhotoEditor.R;

@SuppressWarnings("rawtypes") 
public class LayoutPickerAdapter extends RecyclerView.Adapter {

	/**
	 * Index 0 is the transparent choice; indexes 1 to 12 line up with the "layout_" names built in
	 * the click handler.
	 */
	public static int[] layoutDrawables = { R.drawable.back0, R.drawable.layout_1,
			R.drawable.layout_2, R.drawable.layout_3, R.drawable.layout_4,
			R.drawable.layout_5, R.drawable.layout_6, R.drawable.layout_7,
			R.drawable.layout_8, R.drawable.layout_9, R.drawable.layout_10,
			R.drawable.layout_11, R.drawable.layout_12 };

	LayoutInflater inflater;
	Activity activity;
	String label;
	LayoutSelectionListener listener;

	View.OnClickListener clickListener = new ItemClickListener();

	class ItemClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			ItemViewHolder holder = (ItemViewHolder) v.getTag();
			int position = holder.getAdapterPosition();

			String layout;
			// Position 0 reports "transparent" and position n reports "layout_n"; for example,
			// position 3 gives "layout_3".
			if (position != 0)
				layout = "layout_" + position;
			else
				layout = "transparent";
			listener.onLayoutSelected(layout);

		}

	}

	public LayoutPickerAdapter(Activity activity, String label) {
		super();
		this.activity = activity;
		this.label = label;
		this.inflater = LayoutInflater.from(activity);
		// The host activity has to implement LayoutSelectionListener, otherwise this cast throws
		// ClassCastException at construction.
		listener = (LayoutSelectionListener) activity;
	}
	

	@Override
	public int getItemCount() {
		return layoutDrawables.length; // number of elements
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		bindViewHolder((ItemViewHolder) viewHolder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup vg, int type) {
		return createItemViewHolder(vg, type);
	}

	public ItemViewHolder createItemViewHolder(ViewGroup root, int type) {
		return new ItemViewHolder(inflater.inflate(R.layout.item_mirror2, root, false));
	}

	public void bindViewHolder(ItemViewHolder vh, int position) {
		// The item layout's text label is hidden, so layouts show only their image.
		vh.textView.setVisibility(View.GONE);
		vh.imageView.setImageResource(layoutDrawables[position]);
		vh.imageView.setOnClickListener(clickListener);
		// The tag lets the shared click listener find this holder and its current adapter
		// position.
		vh.imageView.setTag(vh);
	}

}
