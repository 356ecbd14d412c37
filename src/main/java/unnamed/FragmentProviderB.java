/*
 * A RecyclerView adapter of 56 numbered items, where each shape icon serves two neighbouring
 * positions. A tap turns the item's position into a shape number and stores it in selectedShape.
 * It then picks a fragment by the number's parity, shows it in the displayF_Fragment container and
 * keeps it in currentFragment, which other adapters read. Last it tells the activity through
 * ModeListener that a new source is ready.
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

import fancy.keyboard.app.ShapePhotoEditor.R;

/**
 * The mirror editor's shape list: each of the 28 mirror_3d shapes twice, once over
 * MirrorCollage1ShapeFragment (odd shape numbers) and once over MirrorCollageFragment (even ones).
 */
@SuppressWarnings("rawtypes")
@SuppressLint("NewApi")
public class FragmentProviderB extends RecyclerView.Adapter {

	public static int[] shapeIcons = { R.drawable.mirror_3d_1, R.drawable.mirror_3d_2,
		R.drawable.mirror_3d_3, R.drawable.mirror_3d_4, R.drawable.mirror_3d_5, R.drawable.mirror_3d_6,
		R.drawable.mirror_3d_7, R.drawable.mirror_3d_8, R.drawable.mirror_3d_9, R.drawable.mirror_3d_10,
		R.drawable.mirror_3d_11, R.drawable.mirror_3d_12, R.drawable.mirror_3d_13, R.drawable.mirror_3d_14,
		R.drawable.mirror_3d_15, R.drawable.mirror_3d_16, R.drawable.mirror_3d_17, R.drawable.mirror_3d_18,
		R.drawable.mirror_3d_19, R.drawable.mirror_3d_20, R.drawable.mirror_3d_21, R.drawable.mirror_3d_22,
		R.drawable.mirror_3d_23, R.drawable.mirror_3d_24, R.drawable.mirror_3d_25, R.drawable.mirror_3d_26,
		R.drawable.mirror_3d_27, R.drawable.mirror_3d_28 };

	/** The chosen shape's number, "1" to "56"; the shape fragments read it when they are created. */
	public static String selectedShape;
	/**
	 * The fragment shown by the latest tap; it is null until the first tap.
	 */
	public static Fragment currentFragment;

	LayoutInflater inflater;
	Activity activity;

	/**
	 * A single listener serves every item; it finds the tapped item through the holder stored as
	 * the view's tag.
	 */
	View.OnClickListener clickListener = new ShapeClickListener();

	class ShapeClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			ItemViewHolder holder = (ItemViewHolder) v.getTag();
			// Position 0 becomes "1", which is odd, so MirrorCollage1ShapeFragment; position 1
			// becomes "2", so MirrorCollageFragment.
			int number = holder.getAdapterPosition() + 1;
			// Set before the fragment is created and committed.
			selectedShape = String.valueOf(number);
			if (number % 2 == 1) currentFragment = new MirrorCollage1ShapeFragment();
			else currentFragment = new MirrorCollageFragment();
			FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
			ft.replace(R.id.displayF_Fragment, currentFragment);
			ft.commit();
			((ModeListener) activity).onSourceReady(1);
		}
	}

	public FragmentProviderB(Activity activity) {
		super();
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getItemCount() {
		// 28 icons, each shown twice, give 56 items.
		return shapeIcons.length * 2;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		ItemViewHolder vh = (ItemViewHolder) viewHolder;
		// The label is the same number that a tap stores.
		vh.textView.setText(String.valueOf(position + 1));
		// Positions 4 and 5 both show mirror_3d_3.
		vh.imageView.setImageResource(shapeIcons[position / 2]);
		vh.imageView.setOnClickListener(clickListener);
		vh.imageView.setTag(vh);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup vg, int type) {
		return new ItemViewHolder(inflater.inflate(R.layout.item_mirror, vg, false));
	}
}
