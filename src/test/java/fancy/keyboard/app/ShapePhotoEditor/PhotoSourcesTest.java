/*
 * Robolectric tests of OptionsActivity's photo sources (camera, single-photo gallery and
 * multi-photo scrapbook) and of ImagePickerActivity's folder list, photo grid and selection strip.
 * A fake media provider under the media authority serves rows that point to real image files
 * written to external storage, so decoding and folder grouping run on actual files. Static
 * selections on both activities are cleared before each test because they persist between tests.
 * Each test builds its own activities. It drives them with clicks, passes results back through the
 * shadow by hand, and advances the main looper wherever the code posts or loads work.
 */
package fancy.keyboard.app.ShapePhotoEditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import unnamed.BitmapUtils;
import unnamed.FolderFragment;

/** The options screen's photo sources, the camera results and the picker. */
@RunWith(RobolectricTestRunner.class)
public class PhotoSourcesTest {
    /**
     * File paths of the fake photos, stored as statics so the static provider class can read them.
     * root is set only by the test that needs a photo with no bucket.
     */
    static String a, b, c, root;

    /** The device's media store in title order: buckets "camera"/"Camera" (one folder), "pics", a gif. */
    public static class Media extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] cols, String sel, String[] args, String order) {
            // Each row carries two values, so the caller's projection has to name two columns,
            // read as path and then bucket name.
            MatrixCursor m = new MatrixCursor(cols);
            String[][] rows = {{a, "camera", "image/jpeg"}, {b, "Camera", "image/jpeg"},
                    {c, "pics", "image/png"}, {"/x/d.gif", "pics", "image/gif"}, {root, null, "image/jpeg"}};
            // args is treated as the list of accepted MIME types, so the gif row is dropped when
            // only jpeg and png are asked for. A row with a null path, such as root before a test
            // sets it, is skipped.
            for (String[] r : rows) if (r[0] != null && Arrays.asList(args).contains(r[2])) m.addRow(new Object[]{r[0], r[1]});
            return m;
        }
        /**
         * The provider only answers queries; the remaining methods are stubs.
         */
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** A provider whose rows have a name but no file path column. */
    public static class Photos extends Media {
        public Cursor query(Uri u, String[] cols, String sel, String[] args, String order) {
            // The cursor offers only a display name, so code looking for a file path finds none
            // and has to read through the uri.
            MatrixCursor m = new MatrixCursor(new String[]{"_display_name"});
            m.addRow(new Object[]{"p.png"});
            return m;
        }
    }

    @Before
    public void reset() throws Exception {
        // pickMode and the photo fields are static and outlive an activity, so every test starts
        // with nothing picked.
        OptionsActivity.pickMode = 0;
        OptionsActivity.photoUri = null;
        OptionsActivity.photoBitmap = null;
        ImagePickerActivity.selectedPhotos = null;
        // The three photos have different sizes, so a test can tell which one was decoded from its
        // width. c.png holds JPEG data, which decoders read by content.
        a = jpeg("a.jpg", 40, 30);
        b = jpeg("b.jpg", 20, 20);
        c = jpeg("c.png", 10, 10);
        root = null;
        // MediaStore uris use the media authority, so registering Media under it routes the app's
        // image queries here.
        Robolectric.setupContentProvider(Media.class, "media");
    }

    static String jpeg(String name, int w, int h) throws Exception {
        File dir = Environment.getExternalStorageDirectory();
        // mkdirs makes sure the storage directory exists before the file is written.
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The content is a blank bitmap; the tests only read back its size.
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f.getAbsolutePath();
    }

    /**
     * idleFor moves the main looper's clock forward and runs any posts, delayed ones included,
     * that fall due within ms.
     */
    static void idle(int ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }

    static OptionsActivity options() { return Robolectric.buildActivity(OptionsActivity.class).setup().get(); }

    static void click(Activity act, int id) { act.findViewById(id).performClick(); }

    static int panel(OptionsActivity o) { return o.findViewById(R.id.option_photo).getVisibility(); }

    static ImagePickerActivity picker(Intent i) {
        // visible() attaches the window so the lists can build their rows, and the 50 ms idle lets
        // the folder load finish.
        ImagePickerActivity p = Robolectric.buildActivity(ImagePickerActivity.class, i).setup().visible().get();
        idle(50);
        return p;
    }

    static ImagePickerActivity picker(int max) {
        // max caps how many photos can be selected.
        return picker(new Intent().putExtra("max", max));
    }

    static void tap(ImagePickerActivity p, int id, int pos) {
        AdapterView<?> v = (AdapterView<?>) p.findViewById(id);
        // performItemClick fires the list's item click listener at pos, with no row view needed.
        v.performItemClick(null, pos, 0);
        idle(50);
    }

    static String text(Activity act, int id) { return ((TextView) act.findViewById(id)).getText().toString(); }

    static String started(Activity act) { return shadowOf(act).getNextStartedActivity().getComponent().getClassName(); }

    @Test
    public void privacyPolicyNeedsABrowserAndMoreAppsOpensTheStore() {
        OptionsActivity o = options();
        click(o, R.id.btn_privacypolicy);
        // With no app resolving the view intent, the privacy button starts nothing.
        assertNull(shadowOf(o).getNextStartedActivity());
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://sample-studio.example/privacy-policy.html"));
        // Registering a resolver for that exact intent lets the next tap start it with the
        // policy's uri.
        shadowOf(o.getPackageManager()).addResolveInfoForIntent(view, browser);
        click(o, R.id.btn_privacypolicy);
        assertEquals(view.getData(), shadowOf(o).getNextStartedActivity().getData());
        click(o, R.id.moreapps);
        assertTrue(shadowOf(o).getNextStartedActivity().getDataString().startsWith("https://play.google.com/store/"));
    }

    @Test
    public void shapeShowsPanelAndReopensItAfter100ms() {
        OptionsActivity o = options();
        assertEquals(View.GONE, panel(o));
        click(o, R.id.img_shape);
        // Shape sets pickMode 2 and shows the photo-source panel.
        assertEquals(2, OptionsActivity.pickMode);
        assertEquals(View.VISIBLE, panel(o));
        // A second tap hides the panel and a delayed post shows it again; 150 ms covers the
        // roughly 100 ms delay.
        click(o, R.id.img_shape);
        assertEquals(View.GONE, panel(o));
        idle(150);
        assertEquals(View.VISIBLE, panel(o));
    }

    @Test
    public void mirrorShowsPanelAndBackClosesItThenGoesHome() {
        OptionsActivity o = options();
        click(o, R.id.img_mirror);
        assertEquals(1, OptionsActivity.pickMode);
        assertEquals(View.VISIBLE, panel(o));
        // The first back only closes the panel; with no panel open, back starts GridActivity1.
        o.onBackPressed();
        assertEquals(View.GONE, panel(o));
        assertNull(shadowOf(o).getNextStartedActivity());
        o.onBackPressed();
        assertEquals(GridActivity1.class.getName(), started(o));
    }

    @Test
    public void cameraForMirrorDecodesTempJpgAndOpensMirror() throws Exception {
        OptionsActivity o = options();
        click(o, R.id.img_mirror);
        click(o, R.id.img_camera);
        // Camera for mirror uses request code 1 and asks for output at temp.jpg in external
        // storage.
        IntentForResult cam = shadowOf(o).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.intent.getAction());
        assertEquals(1, cam.requestCode);
        Uri out = cam.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "temp.jpg").getPath(), out.getPath());
        // The file is written only after the request was sent, as a camera app would write it.
        jpeg("temp.jpg", 64, 48);
        // receiveResult delivers onActivityResult for the matching request, and the decoded 64 x
        // 48 size shows that temp.jpg was the file read.
        shadowOf(o).receiveResult(cam.intent, Activity.RESULT_OK, null);
        assertEquals(64, OptionsActivity.photoBitmap.getWidth());
        assertEquals(48, OptionsActivity.photoBitmap.getHeight());
        assertEquals(MirrorActivity.class.getName(), started(o));
    }

    @Test
    public void cameraForShapeIgnoresCancelThenOpensShape() throws Exception {
        OptionsActivity o = options();
        click(o, R.id.img_shape);
        click(o, R.id.img_camera);
        IntentForResult cam = shadowOf(o).getNextStartedActivityForResult();
        // The camera request for shape uses code 3.
        assertEquals(3, cam.requestCode);
        jpeg("temp.jpg", 30, 20);
        // Clearing earlier starts means the null check below sees only what the cancelled result
        // starts.
        shadowOf(o).clearNextStartedActivities();
        // A cancelled result loads nothing, starts nothing and leaves the panel closed.
        shadowOf(o).receiveResult(cam.intent, Activity.RESULT_CANCELED, null);
        assertNull(OptionsActivity.photoBitmap);
        assertNull(shadowOf(o).getNextStartedActivity());
        assertEquals(View.GONE, panel(o));
        // An OK result for shape sets both the bitmap and photoUri, pointing at temp.jpg, then
        // opens ShapeActivity.
        shadowOf(o).receiveResult(cam.intent, Activity.RESULT_OK, null);
        assertEquals(30, OptionsActivity.photoBitmap.getWidth());
        assertTrue(OptionsActivity.photoUri.getPath().endsWith("temp.jpg"));
        assertEquals(ShapeActivity.class.getName(), started(o));
    }

    /** Runs the picker the options screen started: first folder, tap the given photos, done. */
    static void pick(OptionsActivity o, IntentForResult req, int... photos) {
        // The picker is built from the intent the options screen sent, so its max extra applies.
        ImagePickerActivity p = picker(req.intent);
        // Folder 0 is the merged Camera folder; its grid lists a at position 0 and b at position
        // 1.
        tap(p, R.id.folder_grid, 0);
        for (int i : photos) tap(p, R.id.gallery_grid, i);
        click(p, R.id.layout_done);
        // Done returns RESULT_OK. The result is then handed to the options screen by hand, because
        // the two activities are not linked in the test.
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
        shadowOf(o).receiveResult(req.intent, Activity.RESULT_OK, null);
    }

    @Test
    public void galleryPicksOnePhotoForMirrorOrShape() {
        OptionsActivity o = options();
        click(o, R.id.img_mirror);
        click(o, R.id.img_gallery);
        IntentForResult req = shadowOf(o).getNextStartedActivityForResult();
        assertEquals(ImagePickerActivity.class.getName(), req.intent.getComponent().getClassName());
        // Gallery for mirror allows one photo and uses request code 2.
        assertEquals(1, req.intent.getIntExtra("max", 0));
        assertEquals(2, req.requestCode);
        pick(o, req, 0);
        // A width of 40 shows that photo a, position 0, was decoded.
        assertEquals(40, OptionsActivity.photoBitmap.getWidth());
        assertEquals(MirrorActivity.class.getName(), started(o));

        click(o, R.id.img_shape);
        click(o, R.id.img_gallery);
        req = shadowOf(o).getNextStartedActivityForResult();
        // Gallery for shape uses request code 5.
        assertEquals(5, req.requestCode);
        pick(o, req, 1);
        // Shape keeps the file uri of b, the photo tapped at position 1.
        assertEquals("file://" + b, OptionsActivity.photoUri.toString());
        assertEquals(ShapeActivity.class.getName(), started(o));
    }

    @Test
    public void galleryViewPicksUpToTenForScrapbook() {
        OptionsActivity o = options();
        click(o, R.id.img_gallery_View);
        IntentForResult req = shadowOf(o).getNextStartedActivityForResult();
        // Scrapbook uses request code 4 and allows up to 10 photos.
        assertEquals(4, req.requestCode);
        assertEquals(10, req.intent.getIntExtra("max", 0));
        pick(o, req, 1, 0);
        // The selection keeps tap order, b then a, and photoUri takes the first photo selected.
        assertEquals(Arrays.asList(Uri.parse(b), Uri.parse(a)), ImagePickerActivity.selectedPhotos);
        assertEquals("file://" + b, OptionsActivity.photoUri.toString());
        assertEquals(ScrapbookActivity.class.getName(), started(o));
    }

    @Test
    public void pickerListsFoldersOpensGridAddsPhotoAndBackWalksToFolders() {
        ImagePickerActivity p = picker(10);
        ListView folders = (ListView) p.findViewById(R.id.folder_grid);
        // Buckets camera and Camera form one folder and pics forms the other. The gif is filtered
        // out, and the root row has no path in this test.
        assertEquals(2, folders.getAdapter().getCount());
        View row = folders.getAdapter().getView(0, null, folders);
        assertEquals("Camera", ((TextView) row.findViewById(R.id.grid_text)).getText().toString());
        // The Camera folder counts photos a and b.
        assertEquals("2", ((TextView) row.findViewById(R.id.grid_text_count)).getText().toString());
        // The counter shows selected over max.
        assertEquals("0/10", text(p, R.id.txt_count));
        // With nothing selected, the empty placeholder of the strip shows.
        assertEquals(View.VISIBLE, p.findViewById(R.id.selected_photos_empty).getVisibility());

        // Folder 1 is pics, whose only listed photo is c; opening it swaps the folder list for the
        // grid.
        tap(p, R.id.folder_grid, 1);
        assertEquals(View.GONE, folders.getVisibility());
        AdapterView<?> grid = (AdapterView<?>) p.findViewById(R.id.gallery_grid);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(Uri.parse(c), grid.getAdapter().getItem(0));
        tap(p, R.id.gallery_grid, 0);
        // Tapping a grid photo adds its uri to the static selection, updates the counter and hides
        // the placeholder.
        assertEquals(Arrays.asList(Uri.parse(c)), ImagePickerActivity.selectedPhotos);
        assertEquals("1/10", text(p, R.id.txt_count));
        assertEquals(View.GONE, p.findViewById(R.id.selected_photos_empty).getVisibility());

        // Back from the grid returns to the folder list without leaving; the toolbar icon then
        // finishes the picker.
        p.onBackPressed();
        assertEquals(View.VISIBLE, folders.getVisibility());
        assertEquals(View.GONE, grid.getVisibility());
        assertFalse(p.isFinishing());
        click(p, R.id.icon_toolbar);
        assertTrue(p.isFinishing());
    }

    @Test
    public void pickerRefusesDuplicatesAndPhotosPastMax() {
        // With max 1, tapping a twice toasts the duplicate message and tapping b toasts the limit,
        // so only a stays selected.
        ImagePickerActivity p = picker(1);
        tap(p, R.id.folder_grid, 0);
        tap(p, R.id.gallery_grid, 0);
        tap(p, R.id.gallery_grid, 0);
        assertEquals("This photo is already selected", ShadowToast.getTextOfLatestToast());
        tap(p, R.id.gallery_grid, 1);
        assertEquals("You can select up to 1 photos", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(Uri.parse(a)), ImagePickerActivity.selectedPhotos);
        assertEquals("1/1", text(p, R.id.txt_count));
    }

    @Test
    public void pickerRemovesFromStripAndDoneNeedsAPhoto() {
        ImagePickerActivity p = picker(10);
        tap(p, R.id.folder_grid, 0);
        tap(p, R.id.gallery_grid, 0);
        tap(p, R.id.gallery_grid, 1);
        RecyclerView strip = (RecyclerView) p.findViewById(R.id.rc_selected_photos);
        // The strip holds two thumbnails in selection order, a then b; removing the first leaves
        // b.
        assertEquals(2, strip.getChildCount());
        strip.getChildAt(0).findViewById(R.id.btn_remove).performClick();
        idle(50);
        assertEquals(Arrays.asList(Uri.parse(b)), ImagePickerActivity.selectedPhotos);
        assertEquals("1/10", text(p, R.id.txt_count));
        // Removing the last photo empties the selection and brings back the placeholder.
        strip.getChildAt(0).findViewById(R.id.btn_remove).performClick();
        idle(50);
        assertEquals(0, ImagePickerActivity.selectedPhotos.size());
        assertEquals(View.VISIBLE, p.findViewById(R.id.selected_photos_empty).getVisibility());

        // Done with nothing selected shows a toast and keeps the picker open.
        click(p, R.id.layout_done);
        assertEquals("Select at least 1 photo", ShadowToast.getTextOfLatestToast());
        assertFalse(p.isFinishing());
    }

    @Test
    public void photoWithNoBucketNameIsListedUnderSlash() throws Exception {
        // The root photo's row has no bucket name.
        root = jpeg("r.jpg", 10, 10);
        HashMap<String, List<Uri>> folders = new FolderFragment().queryImageFolders(RuntimeEnvironment.getApplication());
        // queryImageFolders maps bucket names to file uris and files a photo with no bucket under
        // the key "/".
        assertEquals(Arrays.asList(Uri.parse(root)), folders.get("/"));
    }

    @Test
    public void photoFromProviderWithoutPathColumnIsReadThroughItsUri() throws Exception {
        // Registering Photos under the photos authority routes the content uri below to its
        // single-row cursor.
        Robolectric.setupContentProvider(Photos.class, "photos");
        // with no path to decode, the media store reads the photo from the uri itself
        assertNotNull(BitmapUtils.loadBitmap(Uri.parse("content://photos/1"), RuntimeEnvironment.getApplication()));
    }
}
