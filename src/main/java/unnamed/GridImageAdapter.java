/*
 * A BaseAdapter for a grid of asset images: each cell is a fixed square ImageView that is reused
 * when possible. Every getView call decodes the file afresh from the asset folder given at
 * construction. A file that fails to open leaves the cell empty.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Shows the images of one asset folder; names are relative to that folder.
 */
public class GridImageAdapter extends BaseAdapter {
    Context context;
    ArrayList<String> fileNames;
    String folder;

    public GridImageAdapter(Context context, ArrayList<String> fileNames, String folder) {
        this.context = context;
        this.fileNames = fileNames;
        this.folder = folder;
    }

    @Override
    public int getCount() {
        return fileNames.size();
    }

    @Override
    public Object getItem(int position) {
        return fileNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ImageView imageView = (ImageView) view;
        // Only new cells get their size and scale type; reused ones keep theirs.
        if (imageView == null) {
            imageView = new ImageView(context);
            // 80 dp in pixels, for example 160 at density 2.
            int size = (int) (80 * context.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        try {
            // The path is the folder, a slash, then the name, for example "frames/a.png".
            InputStream in = context.getAssets().open(folder + "/" + fileNames.get(position));
            imageView.setImageBitmap(BitmapFactory.decodeStream(in));
            in.close();
        } catch (IOException e) {
            // Clearing the image stops a reused cell from showing its previous picture.
            imageView.setImageDrawable(null);
        }
        return imageView;
    }
}
