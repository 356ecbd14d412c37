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

@SuppressWarnings("rawtypes")
public class OverlayAdapter extends RecyclerView.Adapter {

	public static int[] overlayIcons = { R.drawable.overlay_1icon,
		R.drawable.overlay_2icon, R.drawable.overlay_3icon, R.drawable.overlay_4icon,
		R.drawable.overlay_5icon,R.drawable.overlay_6icon,R.drawable.overlay_7icon,
		R.drawable.overlay_8icon,R.drawable.overlay_9icon,R.drawable.overlay_10icon,
		R.drawable.overlay_11icon,R.drawable.overlay_12icon,R.drawable.overlay_13icon,
		R.drawable.overlay_14icon,R.drawable.overlay_15icon};
	
	static Bitmap selectedOverlay;
	BitmapReceiver mirrorFragment,activityCallback,shapeFragment;

	LayoutInflater inflater;
	Activity activity;
	String mode;

	View.OnClickListener clickListener = new OverlayClickListener();

	class OverlayClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The callbacks are read on every click because the current mirror and shape fragments
			// change while this adapter lives.
			activityCallback = (BitmapReceiver)activity;
			mirrorFragment = (BitmapReceiver)MirrorFragmentAdapter.currentFragment;
			shapeFragment = (BitmapReceiver)FragmentProviderB.currentFragment;
			ItemViewHolder holder = (ItemViewHolder) v.getTag();
			int pos = holder.getAdapterPosition();
			// The overlay is looked up by name, so drawables overlay_1 to overlay_15 must exist in
			// the same order as overlayIcons; position p loads overlay_(p+1).
			Bitmap overlay = BitmapFactory.decodeResource(activity.getResources(),
					activity.getResources().getIdentifier("overlay_" + (pos+1), "drawable",
							activity.getPackageName()));
			
			// Mode "F" overlays the filter screen's current bitmap and tells only the activity;
			// any other mode overlays the options photo and updates the mirror fragment, the
			// activity and the shape fragment.
			if (mode.equals("F")){
				selectedOverlay = CollageUtils.overlayBitmap(ImageFilterActivity.currentBitmap, overlay);
				activityCallback.setBitmap(selectedOverlay);
			}
			else{
				selectedOverlay = CollageUtils.overlayBitmap(OptionsActivity.photoBitmap, overlay);
				mirrorFragment.setBitmap(selectedOverlay);
				activityCallback.setBitmap(selectedOverlay);
				// The shape fragment may not exist at this point, so a missing receiver is ignored.
				try{
					shapeFragment.setBitmap(selectedOverlay);
				}
				catch(NullPointerException e){}
			}	
		}

	}

	public OverlayAdapter(Activity activity, String mode) {
		super();
		this.activity = activity;
		this.mode = mode;
		inflater = LayoutInflater.from(activity);
	}


	@Override
	public int getItemCount() {
		return overlayIcons.length; // number of elements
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
		return new ItemViewHolder(inflater.inflate(R.layout.item_mirror, root, false));
	}

	public void bindViewHolder(ItemViewHolder vh, int position) {
		vh.textView.setText(activity.getResources().getString(R.string.l)+"-"+(position+1));
		vh.imageView.setImageResource(overlayIcons[position]);
		vh.imageView.setOnClickListener(clickListener);
		vh.imageView.setTag(vh);
	}


}
