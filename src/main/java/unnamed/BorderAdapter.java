/*
 * Feeds a RecyclerView a fixed strip of border thumbnails. On a tap, it applies the matching full
 * border to a frame view held statically by one of three editing activities. The mode string given
 * to the constructor picks the target: "1" is MirrorActivity, "2" is ShapeActivity and "3" is
 * ScrapbookActivity. Any other mode makes taps do nothing. One click listener serves every row and
 * finds its row through the holder stored as the image's tag.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fancy.keyboard.app.ShapePhotoEditor.MirrorActivity;
import fancy.keyboard.app.ShapePhotoEditor.R;
import fancy.keyboard.app.ShapePhotoEditor.ScrapbookActivity;
import fancy.keyboard.app.ShapePhotoEditor.ShapeActivity;

public class BorderAdapter extends RecyclerView.Adapter {
	String mode;
	Activity activity;
	LayoutInflater inflater;
	/**
	 * A single instance is shared by all rows, so it keeps no per-row state and reads the row from
	 * the view tag set in bindItem.
	 */
	View.OnClickListener itemClickListener	=	new BorderClickListener();
	
	/**
	 * One id per row, so the list shows exactly this many items. Index 0 is the blank choice. Each
	 * index N from 1 on shows the thumbnail of border N - 1, and the click handler loads that
	 * border by name.
	 */
	public static int borderResIds[] = new int[]{
		R.drawable.empaty,R.drawable.border_0s,R.drawable.border_1s,
		R.drawable.border_2s,R.drawable.border_3s,R.drawable.border_4s,R.drawable.border_5s,
		R.drawable.border_6s,R.drawable.border_7s,R.drawable.border_8s,
		R.drawable.border_9s,R.drawable.border_10s,R.drawable.border_11s,
		R.drawable.border_12s,R.drawable.border_13s,R.drawable.border_14s,
		R.drawable.border_15s,R.drawable.border_16s,R.drawable.border_17s,
		R.drawable.border_18s,R.drawable.border_19s,R.drawable.border_20s,
		R.drawable.border_21s,R.drawable.border_22s,R.drawable.border_23s,
		R.drawable.border_24s,R.drawable.border_25s,R.drawable.border_26s,
		R.drawable.border_27s,R.drawable.border_28s,R.drawable.border_29s,
		R.drawable.border_30s,R.drawable.border_31s,R.drawable.border_32s,
		R.drawable.border_33s,R.drawable.border_34s,R.drawable.border_35s,
		R.drawable.border_36s,R.drawable.border_37s,R.drawable.border_38s,
		R.drawable.border_39s,R.drawable.border_40s,R.drawable.border_41s,
		R.drawable.border_42s,R.drawable.border_43s,R.drawable.border_44s,
		R.drawable.border_45s,R.drawable.border_46s,R.drawable.border_47s,
		R.drawable.border_48s,R.drawable.border_49s
	};
	/**
	 * The activity is kept both for inflating rows and for reaching resources and the package name
	 * when a border is applied.
	 */
	public BorderAdapter(Activity activity,String mode){
		this.activity=activity;
		this.mode=mode;
		inflater= LayoutInflater.from(this.activity);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createItemViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItem((ItemViewHolder) holder, position);
	}

	public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
		// Rows are inflated with attachToRoot false, because the RecyclerView adds each row
		// itself.
		return new ItemViewHolder(inflater.inflate(R.layout.item_mirror2, parent, false));
	}

	public void bindItem(ItemViewHolder holder, int position) {
		// Labels are one-based: position 0 reads as the f string followed by "-1", and position 5
		// ends in "-6".
		holder.textView.setText(activity.getResources().getString(R.string.f) + "-" + (position + 1));
		holder.imageView.setImageResource(borderResIds[position]);
		holder.imageView.setOnClickListener(itemClickListener);
		// The holder goes into the tag so the shared listener can ask it for the adapter position
		// at click time, rather than relying on the position bound here.
		holder.imageView.setTag(holder);
	}

	@Override
	public int getItemCount(){
		return borderResIds.length;
	}
	
	class BorderClickListener implements View.OnClickListener  {
		@Override
		public void onClick(View v) {
			ItemViewHolder holder=(ItemViewHolder) v.getTag();
			// Taken at click time, so it reflects the row's current place in the adapter.
			int position=holder.getAdapterPosition();
			if(position!=0){
				// entry 0 is the empty slot, so border_N sits at position N + 1
				position--;
				Resources res=activity.getResources();
				// The full-size border is resolved by name at run time rather than from a table. A
				// tap on row 3 decrements to 2 and looks up drawable "border_2" in this app's
				// package.
				int resId=res.getIdentifier("border_"+position, "drawable",
						activity.getPackageName());
				// An OutOfMemoryError while setting the frame image is caught and dropped, so it
				// does not propagate out of the click handler.
				try
				{
					// Each target is a static view on another activity, so that activity must
					// already have assigned it before a border is tapped.
					if(mode.equals("1")){
						MirrorActivity.imageUpper.setImageResource(resId);
					}else if(mode.equals("2")){
						ShapeActivity.frameImage.setImageResource(resId);
					}else if(mode.equals("3")){
						ScrapbookActivity.frameView.setImageResource(resId);
					}
				}catch(OutOfMemoryError e)
				{
				}
				
			}else{
				// Row 0 clears the frame by putting the transparent drawable into the same view
				// the mode selects.
				if(mode.equals("1")){
					MirrorActivity.imageUpper.setImageResource(R.drawable.transparent);

				}else if(mode.equals("2")){
					ShapeActivity.frameImage.setImageResource(R.drawable.transparent);
				}else if(mode.equals("3")){
					ScrapbookActivity.frameView.setImageResource(R.drawable.transparent);
				}
			}
		}
		
	}

}
