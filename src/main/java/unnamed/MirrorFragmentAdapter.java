/*
 * Picker of mirror collage styles: tapping one of the 14 thumbnails replaces the fragment in
 * displayF_Fragment with the matching mirror collage fragment. The chosen fragment is kept in the
 * static currentFragment, which OverlayAdapter reads to send overlaid bitmaps to it. On each tap
 * it is also made MirrorActivity's mirror listener. Building the adapter already shows the first
 * style.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fancy.keyboard.app.ShapePhotoEditor.MirrorActivity;
import fancy.keyboard.app.ShapePhotoEditor.R;

@SuppressWarnings("rawtypes")
@SuppressLint("NewApi")
public class MirrorFragmentAdapter extends RecyclerView.Adapter {

	/**
	 * Position i here pairs with the fragment created for the same position in
	 * FragmentClickListener, so both have to keep the same length and order.
	 */
	public static int[] thumbnailIcons = { R.drawable.m1,
		R.drawable.m2, R.drawable.m3, R.drawable.m4, R.drawable.m5,
		R.drawable.m6, R.drawable.m7, R.drawable.m8, R.drawable.m9, R.drawable.m10, R.drawable.m11,
		R.drawable.m12, R.drawable.m13, R.drawable.m14 };

	LayoutInflater inflater;
	Activity activity;
	/**
	 * This field is static so other adapters can reach the shown fragment; it outlives any single
	 * adapter instance and is replaced on each tap.
	 */
	public static Fragment currentFragment;

	View.OnClickListener clickListener = new FragmentClickListener();

	class FragmentClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			ItemViewHolder holder = (ItemViewHolder) v.getTag();
			int pos = holder.getAdapterPosition();

			if(pos == 0) currentFragment = new MirrorCollageOneFragment();
			else if(pos == 1) currentFragment = new MirrorCollage2Fragment();
			else if(pos == 2) currentFragment = new MirrorCollage3Fragment();
			else if(pos == 3) currentFragment = new MirrorCollage4Fragment();
			else if(pos == 4) currentFragment = new MirrorCollage5Fragment();
			else if(pos == 5) currentFragment = new MirrorCollage6Fragment();
			else if(pos == 6) currentFragment = new MirrorCollage7Fragment();
			else if(pos == 7) currentFragment = new MirrorCollage8Fragment();
			else if(pos == 8) currentFragment = new MirrorCollage9Fragment();
			else if(pos == 9) currentFragment = new MirrorCollageTenFragment();
			else if(pos == 10) currentFragment = new MirrorCollageElevenFragment();
			else if(pos == 11) currentFragment = new MirrorCollageTwelveFragment();
			else if(pos == 12) currentFragment = new MirrorCollageThirteenFragment();
			else if(pos == 13) currentFragment = new MirrorCollage14Fragment();
			// replace removes whatever fragment the container held before adding the new one, so
			// only one style is shown at a time.
			FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
			ft.replace(R.id.displayF_Fragment, currentFragment);
			ft.commit();
			// The new fragment becomes the mirror listener, so every mirror collage fragment must
			// implement BitmapReceiver.
			MirrorActivity.mirrorListener = (BitmapReceiver) currentFragment;
		}

	}

	public MirrorFragmentAdapter(Activity activity) {
		super();
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		// The first style is committed at construction, so the container already holds a fragment
		// before any tap.
		currentFragment = new MirrorCollageOneFragment();
		FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
		ft.replace(R.id.displayF_Fragment, currentFragment);
		ft.commit();
	}

	@Override
	public int getItemCount() {
		return thumbnailIcons.length; // number of elements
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
		// The label is the R.string.m text plus the one-based position; for example, position 0
		// shows that text followed by "-1".
		vh.textView.setText(activity.getResources().getString(R.string.m)+"-"+(position+1));
		vh.imageView.setImageResource(thumbnailIcons[position]);
		vh.imageView.setOnClickListener(clickListener);
		vh.imageView.setTag(vh);
	}


}
