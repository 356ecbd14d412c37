/*
 * A RecyclerView adapter listing nine canvas-ratio labels, all with the same icon. A tap passes
 * the item's adapter position, used as the ratio number, to the activity. The activity is cast to
 * RatioSelectListener in the constructor, so an activity without that interface fails there with
 * ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fancy.keyboard.app.ShapePhotoEditor.R;

/**
 * Lists the canvas ratios. Position p is ratio p as MirrorActivity and ScrapbookActivity number
 * them; a tap tells the activity's RatioSelectListener.
 */
@SuppressWarnings("rawtypes")
public class RatioAdapter extends RecyclerView.Adapter {

	/**
	 * The index is the ratio number: for example 3 is "3:2" and 8 is "5:7".
	 */
	public static String[] ratioLabels = { "1:1", "2:1", "1:2", "3:2", "2:3", "4:3", "3:4", "4:5", "5:7" };

	LayoutInflater inflater;
	Activity activity;
	RatioSelectListener listener;

	/**
	 * One listener serves every item; it finds the item through the holder tag set in
	 * bindViewHolder.
	 */
	View.OnClickListener clickListener = new RatioClickListener();

	class RatioClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			ItemViewHolder holder = (ItemViewHolder) v.getTag();
			listener.onRatioSelected(holder.getAdapterPosition());
		}

	}

	public RatioAdapter(Activity activity) {
		super();
		this.activity = activity;
		// The activity must implement RatioSelectListener.
		listener = (RatioSelectListener) activity;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getItemCount() {
		return ratioLabels.length;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		bindViewHolder((ItemViewHolder) viewHolder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup vg, int type) {
		return new ItemViewHolder(inflater.inflate(R.layout.item_mirror, vg, false));
	}

	public void bindViewHolder(ItemViewHolder vh, int position) {
		vh.textView.setText(ratioLabels[position]);
		vh.imageView.setImageResource(R.drawable.ratio_icon);
		vh.imageView.setOnClickListener(clickListener);
		// The listener reads this tag to find the tapped position.
		vh.imageView.setTag(vh);
	}

}
