/*
 * Grid adapter that shows a Glide-loaded thumbnail for each image Uri, recycling item views
 * through a ViewHolder kept in each view's tag.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import fancy.keyboard.app.ShapePhotoEditor.CustomSquareFrameLayout;
import com.bumptech.glide.Glide;

import fancy.keyboard.app.ShapePhotoEditor.R;

import java.util.List;

public class GalleryAdapter extends ArrayAdapter<Uri> {
	Context context;

	
	public GalleryAdapter(Context context, List<Uri> objects) {
		super(context, 0, objects);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.picker_grid_item_gallery_thumbnail, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Uri item = getItem(position);

		// A recycled holder remembers which Uri it last loaded, so rebinding the same item skips a
		// new Glide request. Any other Uri starts a load that first shows a tenth-size thumbnail.
		if (holder.uri == null || !holder.uri.equals(item)) {

				// load the thumbnail with a placeholder and an error image
				Glide.with(context).load(item.toString())
						.thumbnail(0.1f)
						.dontAnimate()
						.centerCrop()
						.placeholder(R.drawable.place_holder_gallery)
						.error(R.drawable.noimages)
						.into(holder.thumbnail);
				
				holder.uri = item;
		}

		return convertView;
	}

	/**
	 * Caches the inflated item's views so findViewById runs once per inflated view rather than on
	 * every bind.
	 */
	class ViewHolder {
		Uri uri;
		ImageView thumbnail;
		CustomSquareFrameLayout root;

		public ViewHolder(View root) {
			this.root = ((CustomSquareFrameLayout) root.findViewById(R.id.root));
			thumbnail = ((ImageView) root.findViewById(R.id.thumbnail_image));
		}

		
	}

}
