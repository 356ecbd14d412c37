/*
 * Adapts a map of folder name to image Uris for a list, giving one row per folder in sorted name
 * order. Each row shows the folder's name and image count. getItem hands back the row folder's
 * whole Uri list, which FolderFragment uses to fill its image grid.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import fancy.keyboard.app.ShapePhotoEditor.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class FolderGridAdapter extends BaseAdapter {
	private Context context;
	HashMap<String, List<Uri>> folderImages=null ;
	List<String> folderNames=null;

	public FolderGridAdapter(Context context, HashMap<String, List<Uri>> folderImages) {
		this.context=context;
		this.folderImages=folderImages;
		
		// The keys are copied and sorted once here, so keys added to the map later get no row.
		// Natural String order puts "/" before any letter and uppercase before lowercase.
		folderNames=new ArrayList<String>(folderImages.keySet());
		Collections.sort(folderNames);
	}
	
	@Override
	public int getCount() {
		return folderNames.size();
	}

	@Override
	public Object getItem(int position) {
		return folderImages.get(folderNames.get(position));
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FolderViewHolder holder;
		// A recycled view reuses the holder stored in its tag, which skips repeated findViewById
		// lookups.
		if(convertView ==null){
			LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView=inflater.inflate(R.layout.folder_grid_item, parent,false);
			
			holder = new FolderViewHolder();
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.grid_image);
			holder.nameView = (TextView) convertView.findViewById(R.id.grid_text);
			holder.countView=(TextView) convertView.findViewById(R.id.grid_text_count);
			convertView.setTag(holder);
		}else{
			holder = (FolderViewHolder) convertView.getTag();
		}
		String folderName=folderNames.get(position);
		holder.nameView.setText(folderName);
		// The count is the size of that folder's Uri list, so a folder of 12 images shows "12".
		holder.countView.setText(String.valueOf(folderImages.get(folderName).size()));
		
		return convertView;
	}

	public class FolderViewHolder{
		ImageView thumbnail;
		TextView nameView;
		TextView countView;
	}
}
