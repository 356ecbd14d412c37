/*
 * Lets the user browse device images by folder and pick photos for the hosting picker activity.
 * onCreateView queries MediaStore for PNG and JPEG images, groups them by capitalized folder name
 * and lists the folders. Tapping a folder swaps the list for a grid of that folder's images.
 * Tapping an image adds it to the activity unless it is already chosen. The adapters and the
 * activity sit in public static fields that each new view or folder tap overwrites. showFolderList
 * and isImageGridVisible let the host switch back and check which view is showing.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import fancy.keyboard.app.ShapePhotoEditor.ImagePickerActivity;
import fancy.keyboard.app.ShapePhotoEditor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class FolderFragment extends Fragment {
	ListView folderList;
	GridView imageGrid;
	/**
	 * Replaced on every folder tap. The image click listener reads it, so it is set only once a
	 * folder has been chosen.
	 */
	public static GalleryAdapter imageAdapter;
	public static FolderGridAdapter folderAdapter;
	public static ImagePickerActivity pickerActivity;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.picker_fragment_gallery, container,false);
		
		imageGrid = (GridView)view.findViewById(R.id.gallery_grid);
		folderList = (ListView)view.findViewById(R.id.folder_grid);
		// The MediaStore query runs synchronously while the view is being built.
		folderAdapter = new FolderGridAdapter(getActivity(), queryImageFolders(getActivity()));
		
		folderList.setAdapter(folderAdapter);
		// The host must be an ImagePickerActivity, or this cast throws.
		pickerActivity = (ImagePickerActivity) getActivity();
		
		folderList.setOnItemClickListener(new  FolderItemClickListener());
		imageGrid.setOnItemClickListener(new ImageItemClickListener());
		
		return view;
	}
	
	class FolderItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos,
				long id) {
			// Returns the Uri list of the folder at this row's sorted position, so the grid shows
			// exactly that folder's images.
			List<Uri> group=(List<Uri>) folderAdapter.getItem(pos);
			imageAdapter = new GalleryAdapter(getActivity(), group);
			imageGrid.setAdapter(imageAdapter);
			imageGrid.setVisibility(View.VISIBLE);
			folderList.setVisibility(View.GONE);
		}
		
	}
	class ImageItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos,
				long id) {
			Uri uri = (Uri) imageAdapter.getItem(pos);
			
			// Repeated taps are filtered here, so a photo already in the selection is not added a
			// second time.
			if(!pickerActivity.isAlreadySelected(uri)){
				pickerActivity.addPhoto(uri);
			}
			// The grid is refreshed after every tap, whether or not a photo was added.
			imageAdapter.notifyDataSetChanged();
		}
		
	}
	
	public void showFolderList(){
		imageGrid.setVisibility(View.GONE);
		folderList.setVisibility(View.VISIBLE);
	}
	
	public  HashMap<String, List<Uri>> queryImageFolders(Context context)
	{
		HashMap<String, List<Uri>> folderImages=new HashMap<String, List<Uri>>();
		String pngStr=MimeTypeMap.getSingleton().getMimeTypeFromExtension("png");
		String jpgStr=MimeTypeMap.getSingleton().getMimeTypeFromExtension("jpg");
		
		// Only PNG and JPEG rows come back, ordered by title ascending. Because rows are appended
		// in that order, each folder's list keeps title order.
		Cursor photoCursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
						Media.DATA, Media.BUCKET_DISPLAY_NAME }, Media.MIME_TYPE
						+ " IN(?,?)", new String[] { pngStr, jpgStr },
				Media.TITLE + " ASC");
		
		// A null cursor or one with no rows yields an empty map, so the folder list is empty.
		if(photoCursor != null && photoCursor.getCount() > 0)
		{
			while(photoCursor.moveToNext())
			{
				String path=photoCursor.getString(photoCursor.getColumnIndex(Media.DATA));
				
				// A row with no bucket name, such as an image at the root of storage, is listed under
				// "/", so the substring calls below always have a first letter.
				String folderName=photoCursor.getString(photoCursor.getColumnIndex(Media.BUCKET_DISPLAY_NAME));
				if (folderName == null || folderName.isEmpty())
					folderName = "/";
				
				// capitalize the first letter of the folder name
				String folder=folderName.substring(0,1).toUpperCase() + folderName.substring(1);
				
				// Capitalizing before grouping merges folders whose names differ only in the case
				// of the first letter, so "camera" and "Camera" both land under "Camera".
				if (folderImages.containsKey(folder)) {
					// Each Uri is parsed from the raw file path in the DATA column, so it carries
					// no scheme.
					folderImages.get(folder).add(Uri.parse(path));
				} else {
					List<Uri> images=new ArrayList<Uri>();
					images.add(Uri.parse(path));
					folderImages.put(folder, images);
				}
			}
		}
		if (photoCursor != null) {
			photoCursor.close();
		}
		return folderImages;
	}

	public boolean isImageGridVisible(){
		// Treats the grid as visible whenever the folder list is GONE, since this class switches
		// the two together.
		return View.GONE == folderList.getVisibility();
	}
}
