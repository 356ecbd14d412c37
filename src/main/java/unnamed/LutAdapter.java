package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fancy.keyboard.app.ShapePhotoEditor.ImageFilterActivity;
import fancy.keyboard.app.ShapePhotoEditor.OptionsActivity;
import fancy.keyboard.app.ShapePhotoEditor.R;

/**
 * Lists the texture lookup images. A tap maps the photo's colours through the chosen lookup
 * image (FilterOption15) and delivers the result as OverlayAdapter does: mode "F" to
 * ImageFilterActivity only, any other mode to the mirror fragment, the activity and the shape
 * fragment.
 */
@SuppressWarnings("rawtypes")
public class LutAdapter extends RecyclerView.Adapter {

	public static int[] lookupIds = { R.drawable.lut_1, R.drawable.lut_2, R.drawable.lut_3,
		R.drawable.lut_4, R.drawable.lut_5 };

	/**
	 * Static, so all instances share the last result.
	 */
	static Bitmap selectedLookup;
	BitmapReceiver mirrorFragment, activityCallback, shapeFragment;

	LayoutInflater inflater;
	Activity activity;
	String mode;

	/**
	 * One listener serves every item; the holder in the tag tells them apart.
	 */
	View.OnClickListener clickListener = new LutClickListener();

	class LutClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Read on every click, as the current fragments change while this adapter lives.
			activityCallback = (BitmapReceiver) activity;
			// A null fragment passes these casts; one that is not a BitmapReceiver throws
			// ClassCastException.
			mirrorFragment = (BitmapReceiver) MirrorFragmentAdapter.currentFragment;
			shapeFragment = (BitmapReceiver) FragmentProviderB.currentFragment;
			ItemViewHolder holder = (ItemViewHolder) v.getTag();
			int pos = holder.getAdapterPosition();

			FilterPipeline pipeline = new FilterPipeline(activity);
			FilterOption15 lookup = new FilterOption15();
			lookup.setLookupBitmap(BitmapFactory.decodeResource(activity.getResources(), lookupIds[pos]));
			// setFilter prepares at once, so the lookup bitmap must be set first.
			pipeline.setFilter(lookup);

			// mode must not be null, as equals is called on it.
			if (mode.equals("F")) {
				// currentBitmap must be loaded, or the pipeline fails on its size.
				selectedLookup = pipeline.getFilteredBitmap(ImageFilterActivity.currentBitmap);
				activityCallback.setBitmap(selectedLookup);
			} else {
				selectedLookup = pipeline.getFilteredBitmap(OptionsActivity.photoBitmap);
				// In this mode the mirror fragment must exist; only the shape fragment may be
				// missing.
				mirrorFragment.setBitmap(selectedLookup);
				activityCallback.setBitmap(selectedLookup);
				// The shape fragment may not exist yet, so a missing receiver is ignored.
				try {
					shapeFragment.setBitmap(selectedLookup);
				} catch (NullPointerException e) {
				}
			}
		}

	}

	public LutAdapter(Activity activity, String mode) {
		super();
		this.activity = activity;
		this.mode = mode;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getItemCount() {
		return lookupIds.length;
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
		// Labels count from 1: the texture text, a dash, then the number.
		vh.textView.setText(activity.getResources().getString(R.string.txt_texture) + "-" + (position + 1));
		vh.imageView.setImageResource(lookupIds[position]);
		vh.imageView.setOnClickListener(clickListener);
		vh.imageView.setTag(vh);
	}

}
