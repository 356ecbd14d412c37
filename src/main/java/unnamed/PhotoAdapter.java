/*
 * Binds a list of photo Uris to thumbnail rows. Glide loads each thumbnail centre-cropped, with a
 * placeholder while it loads and an error image if loading fails. Each row's remove button passes
 * the row's current Uri to the PhotoRemoveListener. Items, context and binding come through
 * BaseRecyclerAdapter.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import fancy.keyboard.app.ShapePhotoEditor.R;

import java.util.ArrayList;

/**
 * The picker's strip of chosen photos; each item's remove button reports its photo to the listener.
 */
public class PhotoAdapter extends BaseRecyclerAdapter<Uri, PhotoAdapter.PhotoViewHolder> {
	/**
	 * Null until setRemoveListener is called; a click then does nothing.
	 */
	PhotoRemoveListener removeListener;

	public interface PhotoRemoveListener {
		void onPhotoRemoved(Uri uri);
	}

	public PhotoAdapter(Context context) {
		super(context);
	}

	public void setPhotos(ArrayList<Uri> photos) {
		setItems(photos);
	}

	public void setRemoveListener(PhotoRemoveListener removeListener) {
		this.removeListener = removeListener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// false: inflated with the parent's layout params but not attached, as RecyclerView
		// attaches rows itself.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.picker_list_item_selected_thumbnail, parent, false);
		return new PhotoViewHolder(view);
	}

	@Override
	public void bindItem(final PhotoViewHolder holder, int position) {
		Uri uri = getItem(position);
		Glide.with(getContext()).load(uri.toString())
				.dontAnimate()
				.centerCrop()
				.placeholder(R.drawable.place_holder_gallery)
				.error(R.drawable.noimages)
				.into(holder.thumbnail);
		// A new listener is set on each bind; holder is final so the listener can read it later.
		holder.remove.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The position is read at click time, because rows may have moved since binding;
				// NO_POSITION means the row no longer has one.
				int pos = holder.getAdapterPosition();
				if (removeListener != null && pos != RecyclerView.NO_POSITION)
					removeListener.onPhotoRemoved(getItem(pos));
			}
		});
	}

	public static class PhotoViewHolder extends RecyclerView.ViewHolder {
		ImageView thumbnail;
		View remove;

		public PhotoViewHolder(View itemView) {
			super(itemView);
			thumbnail = (ImageView) itemView.findViewById(R.id.selected_photo);
			remove = itemView.findViewById(R.id.btn_remove);
		}
	}
}
