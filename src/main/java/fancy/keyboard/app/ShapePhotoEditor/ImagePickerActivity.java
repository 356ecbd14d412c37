/*
 * Lets the user pick photos up to a maximum given by the "max" extra, keeping them in the static
 * selectedPhotos list. The list is shown in a horizontal strip with an "n/max" counter, while a
 * hosted FolderFragment handles browsing. addPhoto, removePhoto and isAlreadySelected keep the
 * list, the strip, the empty label and the counter in step. Done returns RESULT_OK without data,
 * so the selection is read from the static list. Back first leaves the image grid for the folder
 * list.
 */
package fancy.keyboard.app.ShapePhotoEditor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import fancy.keyboard.app.R;

import unnamed.CollageUtils;
import unnamed.DimenUtil;
import unnamed.FolderFragment;
import unnamed.PhotoAdapter;
import unnamed.SpacingDecoration;

@SuppressLint("NewApi")
public class ImagePickerActivity extends Activity {

    private RecyclerView selectedRecycler;
    private FolderFragment folderFragment;
    private PhotoAdapter photoAdapter;
    private TextView emptyText, countText;
    /**
     * Recreated in each onCreate; being static, it remains readable after the activity finishes.
     */
    public static ArrayList<Uri> selectedPhotos;

    private int maxCount = 1;
    /**
     * Used only in the done message; the done check itself tests for an empty list.
     */
    private int minCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_picker);

        Bundle bundle = getIntent().getExtras();
        // getInt yields 0 when "max" is absent; size 0 then equals maxCount, so addPhoto rejects
        // every photo.
        maxCount = bundle.getInt("max");

        selectedPhotos = new ArrayList<Uri>();

        TextView text = (TextView) findViewById(R.id.txt);
        Typeface typeface = CollageUtils.loadTypeface(this);
        text.setTypeface(typeface);

        emptyText = (TextView) findViewById(R.id.selected_photos_empty);
        countText = (TextView) findViewById(R.id.txt_count);
        // The list is new here, so the counter starts at "0/max".
        updateCounter();

        selectedRecycler = (RecyclerView) findViewById(R.id.rc_selected_photos);

        setupRecycler();

        folderFragment = new FolderFragment();
        FragmentTransaction transaction = getFragmentManager()
                .beginTransaction();
        transaction.replace(R.id.frame_container, folderFragment);
        transaction.commit();

        findViewById(R.id.layout_done).setOnClickListener(new DoneClickListener());
        findViewById(R.id.icon_toolbar).setOnClickListener(new BackClickListener());
    }

    @Override
    public void onBackPressed() {
        if (folderFragment.isImageGridVisible())
            folderFragment.showFolderList();
        else
            super.onBackPressed();
    }

    private void setupRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(ImagePickerActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        selectedRecycler.setLayoutManager(layoutManager);
        // Adds 5dp of spacing, converted to pixels, between selected thumbnails.
        selectedRecycler.addItemDecoration(new SpacingDecoration(DimenUtil.dpToPx(ImagePickerActivity.this, 5), 0));
        selectedRecycler.setHasFixedSize(true);

        photoAdapter = new PhotoAdapter(ImagePickerActivity.this);
        photoAdapter.setRemoveListener(new PhotoRemoveHandler());
        photoAdapter.setPhotos(selectedPhotos);
        selectedRecycler.setAdapter(photoAdapter);

        if (selectedPhotos.size() >= 1)
            emptyText.setVisibility(View.GONE);
    }

    public void addPhoto(Uri uri) {
        // An equality test: with max 3, the fourth add is refused while three are held.
        if (selectedPhotos.size() == maxCount) {
            Toast.makeText(ImagePickerActivity.this,
                    String.format(getResources().getString(R.string.max_count_msg), maxCount), Toast.LENGTH_SHORT).show();
            return;
        }

        selectedPhotos.add(uri);
        photoAdapter.setPhotos(selectedPhotos);

        if (selectedPhotos.size() >= 1)
            emptyText.setVisibility(View.GONE);

        // Scrolls to the newly appended photo at the end of the strip.
        selectedRecycler.scrollToPosition(photoAdapter.getItemCount() - 1);
        updateCounter();
    }

    public void removePhoto(Uri uri) {
        // Removes the first equal Uri; if none matches, the list is unchanged but the views still
        // refresh.
        selectedPhotos.remove(uri);
        photoAdapter.setPhotos(selectedPhotos);

        if (selectedPhotos.size() == 0)
            emptyText.setVisibility(View.VISIBLE);

        // Has the folder fragment's shared image adapter rebind its items after the removal.
        FolderFragment.imageAdapter.notifyDataSetChanged();
        updateCounter();
    }

    public boolean isAlreadySelected(Uri uri) {
        // Callers get the answer and the user gets a toast when the photo is already present.
        boolean contains = selectedPhotos.contains(uri);
        if (contains)
            Toast.makeText(ImagePickerActivity.this,
                    getResources().getString(R.string.already_selcted), Toast.LENGTH_SHORT).show();
        return contains;
    }

    private void updateCounter() {
        // For example, two photos with a maximum of 5 show "2/5".
        countText.setText(selectedPhotos.size() + "/" + maxCount);
    }

    /**
     * Mirrors onBackPressed, but finishes directly instead of calling the default back handling.
     */
    class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (folderFragment.isImageGridVisible())
                folderFragment.showFolderList();
            else
                finish();
        }
    }

    class PhotoRemoveHandler implements PhotoAdapter.PhotoRemoveListener {

        @Override
        public void onPhotoRemoved(Uri uri) {
            removePhoto(uri);
        }
    }

    class DoneClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // At least one photo is required before done will finish.
            if (selectedPhotos.size() == 0) {
                Toast.makeText(ImagePickerActivity.this,
                        String.format(getResources().getString(R.string.min_count_msg),
                                minCount), Toast.LENGTH_SHORT).show();
            } else {
                // No result intent is attached; the caller gets the choice through selectedPhotos.
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }
}
