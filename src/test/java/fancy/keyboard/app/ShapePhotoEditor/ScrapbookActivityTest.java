/*
 * Robolectric tests for ScrapbookActivity. setUp writes three small PNG files, each in one solid
 * colour, and lists them in ImagePickerActivity.selectedPhotos before the activity is built, so
 * each pick shows up as a PhotoShaper child of main_frame. The helpers build raw touch events,
 * click views or list items and then drain the main looper, and sample pixels. Static fields that
 * the activity shares with other screens (ImagePickerActivity.selectedPhotos,
 * ImageBlurUtil.bitmap, ScrapbookActivity.scrapBitmap) are set or cleared first, so each test
 * starts from the same values. The tests cover selecting, flipping and deleting photos, the filter
 * hand-off, the background, frame and ratio lists, adding photos, saving, the back key and
 * PhotoShaper's gestures.
 */
package fancy.keyboard.app.ShapePhotoEditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import unnamed.BorderAdapter;
import unnamed.ImageBlurUtil;
import unnamed.ItemViewHolder;
import unnamed.MirrorAdapter;
import unnamed.PhotoShaper;
import unnamed.RatioAdapter;

@RunWith(RobolectricTestRunner.class)
public class ScrapbookActivityTest {
    /**
     * Fill colours of the seeded photos in pick order, so child i of main_frame starts out as
     * COLORS[i]; for example shaper(1) is the green photo until a tap reorders the children.
     */
    static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE};
    ScrapbookActivity activity;
    FrameLayout mainFrame;

    @Before
    public void setUp() throws Exception {
        // The list is filled before the activity is built, because the activity turns these URIs
        // into photos as it starts; a new list drops any picks an earlier test left behind.
        ImagePickerActivity.selectedPhotos = new ArrayList<Uri>();
        for (int c : COLORS) ImagePickerActivity.selectedPhotos.add(photo(c));
        // Both statics are written later by save and filter, so they are cleared here so that the
        // assertions only see values from this test.
        ImageBlurUtil.bitmap = null;
        ScrapbookActivity.scrapBitmap = null;
        activity = Robolectric.buildActivity(ScrapbookActivity.class).setup().get();
        // Drains work the activity posted to the main looper, so the photos are in main_frame
        // before it is looked up and counted.
        shadowOf(Looper.getMainLooper()).idle();
        mainFrame = activity.findViewById(R.id.main_frame);
    }

    /**
     * Saves a 40x30 bitmap in the given colour with one white pixel at (0,0). The centre sample
     * (20,15) always reads the fill colour. The corner marker shows a horizontal flip: on a
     * 40-wide image it moves to (39,0).
     */
    static Uri photo(int color) throws Exception {
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        b.setPixel(0, 0, Color.WHITE);
        File f = File.createTempFile("scrap", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Uri.parse on a bare absolute path gives a URI with no scheme, which the activity has to
        // load as is.
        return Uri.parse(f.getAbsolutePath());
    }

    /**
     * Child order in a FrameLayout is drawing order, so the last index is the photo drawn on top;
     * indices shift whenever a photo is brought to the front or deleted.
     */
    PhotoShaper shaper(int i) {
        return (PhotoShaper) mainFrame.getChildAt(i);
    }

    /**
     * Turns flat x,y pairs into one MotionEvent with pointer ids 0, 1, … in order. For example,
     * event(ACTION_MOVE, 50, 50, 150, 50) has two pointers, 100 px apart. A trailing odd value is
     * dropped by the integer division.
     */
    static MotionEvent event(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down time and event time are both 0 and the x/y precision is 1. Only the action, the
        // pointer count, the ids and the coordinates vary between calls.
        return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * A press and release at (20,20) in the view's own coordinates, with no move in between, so
     * the gesture cannot drag the view.
     */
    static void tap(View v) {
        v.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 20, 20));
        v.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 20, 20));
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        // Drains what the click posted, so its effect is visible to the assertions that follow.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void clickItem(int position) {
        RecyclerView list = activity.findViewById(R.id.res_recyclerview_);
        // The list has no size in a test until it is measured. An exact 2000x200 layout lets it
        // bind holders for every position these tests click (up to 5);
        // findViewHolderForAdapterPosition would return null for a position that was never laid
        // out.
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 200);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_image).performClick();
    }

    static int pixel(ImageView v) {
        // Reads the middle of a 40x30 source image. The view's drawable must be a BitmapDrawable,
        // or the cast throws.
        return ((BitmapDrawable) v.getDrawable()).getBitmap().getPixel(20, 15);
    }

    @Test
    public void picksAppearAsHiddenControlPhotos() {
        assertEquals(3, mainFrame.getChildCount());
        for (int i = 0; i < 3; i++) {
            // Every photo starts without its controls, and each one still shows its own fill
            // colour in its original order.
            assertFalse(shaper(i).isControlItemsShown());
            assertEquals(COLORS[i], shaper(i).getImageBitmap().getPixel(20, 15));
        }
    }

    @Test
    public void touchSelectsBringsToFrontAndBackgroundClears() {
        PhotoShaper first = shaper(0);
        tap(first);
        // The tap moves the touched photo to the last index, 2, which puts it on top.
        assertEquals(2, mainFrame.indexOfChild(first));
        assertTrue(first.isControlItemsShown());
        // Index 0 now holds the green photo, so this checks that only the tapped photo shows its
        // controls.
        assertFalse(shaper(0).isControlItemsShown());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_editDelete).getVisibility());

        // A tap on the background clears the selection and hides the edit/delete bar.
        tap(activity.findViewById(R.id.img_background));
        assertFalse(first.isControlItemsShown());
        assertEquals(View.GONE, activity.findViewById(R.id.lay_editDelete).getVisibility());
    }

    @Test
    public void flipAndDeleteActOnSelectedPhoto() {
        PhotoShaper first = shaper(0);
        tap(first);
        click(R.id.btn_change_flip);
        // The selected red photo was mirrored, so its white marker moved from (0,0) to (39,0).
        assertEquals(Color.WHITE, first.getImageBitmap().getPixel(39, 0));
        // The green photo that now sits at index 0 kept its marker at (0,0): flip acts only on the
        // selected photo.
        assertEquals(Color.WHITE, shaper(0).getImageBitmap().getPixel(0, 0));

        click(R.id.btn_change_delete);
        assertEquals(2, mainFrame.getChildCount());
        assertNull(first.getParent());
        // the count follows the delete, so the back photo still comes to the front
        PhotoShaper green = shaper(0);
        tap(green);
        // With two children left, the front is index 1, not 2.
        assertEquals(1, mainFrame.indexOfChild(green));
        assertTrue(green.isControlItemsShown());
    }

    @Test
    public void filterOpensImageFilterAndResultReplacesTopPhoto() {
        PhotoShaper first = shaper(0);
        tap(first);
        click(R.id.btn_change_filter);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageFilterActivity.class.getName(), next.getComponent().getClassName());
        // The filter screen gets "Scrap" as its img extra, and it reads the image from the static
        // scrapBitmap. That is the photo's own bitmap, as assertSame shows, not a copy.
        assertEquals("Scrap", next.getStringExtra("img"));
        assertSame(first.getImageBitmap(), ScrapbookActivity.scrapBitmap);

        Bitmap filtered = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // A fresh, never-started ScrapbookActivity writes the result, and it still lands on the
        // selected photo of the running screen, so setBitmap has to reach that photo through
        // static state.
        new ScrapbookActivity().setBitmap(filtered);
        assertSame(filtered, first.getImageBitmap());
    }

    @Test
    public void backgroundListPicksPhotoOrDrawable() throws Exception {
        click(R.id.btn_change_bg);
        RecyclerView list = activity.findViewById(R.id.res_recyclerview_);
        // The background button fills the shared list with a MirrorAdapter.
        assertTrue(list.getAdapter() instanceof MirrorAdapter);
        ImageView background = activity.findViewById(R.id.img_background);

        clickItem(1);
        // Positions 1 and 5 set fixed pictures whose centre pixels tell them apart.
        assertEquals(0xFF4DD0E1, pixel(background));
        clickItem(5);
        assertEquals(0xFF9575CD, pixel(background));
        // a holder that showed another item and is bound again at 1 shows back_8's picture
        RecyclerView.Adapter adapter = list.getAdapter();
        // View type 0 with a holder bound first at 5 and then at 1: this makes sure a rebind
        // replaces the earlier picture.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, 5);
        adapter.bindViewHolder(holder, 1);
        assertEquals(0xFF4DD0E1, pixel(((ItemViewHolder) holder).imageView));

        clickItem(0);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // Position 0 opens the picker with request code 4 and a limit of one photo.
        assertEquals(4, picker.requestCode);
        assertEquals(1, picker.intent.getIntExtra("max", 0));
        ImagePickerActivity.selectedPhotos = new ArrayList<Uri>();
        ImagePickerActivity.selectedPhotos.add(photo(Color.YELLOW));
        // The result carries no data (null). The activity takes the new background from
        // ImagePickerActivity.selectedPhotos, which was refilled just before.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, null);
        assertEquals(Color.YELLOW, pixel(background));
    }

    @Test
    public void framePanelTogglesAndRatioResizes() {
        View vault = activity.findViewById(R.id.res_vault);
        RecyclerView list = activity.findViewById(R.id.res_recyclerview_);
        click(R.id.btn_change_frame);
        // The frame button shows the res_vault panel with a BorderAdapter list.
        assertEquals(View.VISIBLE, vault.getVisibility());
        assertTrue(list.getAdapter() instanceof BorderAdapter);
        clickItem(1);
        // Picking border 1 puts a drawable on the static frameView.
        assertNotNull(ScrapbookActivity.frameView.getDrawable());

        click(R.id.btn_change_ratio);
        assertEquals(View.VISIBLE, vault.getVisibility());
        assertTrue(list.getAdapter() instanceof RatioAdapter);
        FrameLayout frame = activity.findViewById(R.id.frame_layout);
        int width = frame.getWidth();
        assertTrue(width > 0);
        // Before any ratio is picked the frame is square: its height equals its width.
        assertEquals(width, frame.getLayoutParams().height);
        clickItem(3);
        // Item 3 sets the height to two thirds of the width in integer division; for a width of
        // 300 that is 200.
        assertEquals(width * 2 / 3, frame.getLayoutParams().height);
        clickItem(2);
        // Item 2 halves the width instead, so 300 becomes 150.
        assertEquals(width / 2, frame.getLayoutParams().width);

        click(R.id.btn_change_ratio);
        // A second tap on the ratio button hides the panel it opened.
        assertEquals(View.GONE, vault.getVisibility());
    }

    @Test
    public void addPhotosAsksForRemainingCountAndAddsThem() throws Exception {
        click(R.id.btn_change_pic);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2, picker.requestCode);
        // With three photos already placed, the picker (request code 2) is allowed 7 more.
        assertEquals(7, picker.intent.getIntExtra("max", 0));
        ImagePickerActivity.selectedPhotos = new ArrayList<Uri>();
        ImagePickerActivity.selectedPhotos.add(photo(Color.CYAN));
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, null);
        // The picked photo is appended after the existing three, so it sits at index 3, on top.
        assertEquals(4, mainFrame.getChildCount());
        assertEquals(Color.CYAN, shaper(3).getImageBitmap().getPixel(20, 15));
    }

    @Test
    public void saveCapturesFrameAndOpensStickers() {
        click(R.id.btn_save);
        View frame = activity.findViewById(R.id.frame_layout);
        // Save renders the frame into ImageBlurUtil.bitmap at the frame's exact size, then moves
        // on to StickerActivity and finishes.
        assertEquals(frame.getWidth(), ImageBlurUtil.bitmap.getWidth());
        assertEquals(frame.getHeight(), ImageBlurUtil.bitmap.getHeight());
        assertEquals(StickerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backClosesPanelThenLeaves() {
        click(R.id.btn_change_bg);
        activity.onBackPressed();
        // The first back press only closes the open panel; the second one finishes the activity.
        assertEquals(View.GONE, activity.findViewById(R.id.res_vault).getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void touchRulesTranslateClampScaleAndWrapAngle() {
        // A detached PhotoShaper. A one-finger drag from (10,10) to (30,25) moves it by the
        // finger's change, (20,15).
        PhotoShaper view = new PhotoShaper(RuntimeEnvironment.getApplication());
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 10));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 30, 25));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 30, 25));
        assertEquals(20f, view.getTranslationX(), 0.01f);
        assertEquals(15f, view.getTranslationY(), 0.01f);

        // Starts near the scale limit and at 170 degrees, so that one gesture goes past both
        // bounds.
        view.setScaleX(9f);
        view.setScaleY(9f);
        view.setRotation(170f);
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 50, 50));
        // The second pointer goes down at index 1; its index is packed into the action bits with
        // ACTION_POINTER_INDEX_SHIFT. The two fingers are 100 px apart along the x axis.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 50, 150, 50));
        double a = Math.toRadians(20);
        // The second finger moves to 150 px away at 20 degrees. The spread is 150/100 = 1.5, so 9
        // × 1.5 = 13.5, which stops at 10; the angle 170 + 20 = 190 wraps to -170.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 50, 50, 50 + (float) (150 * Math.cos(a)), 50 + (float) (150 * Math.sin(a))));
        assertEquals(10f, view.getScaleX(), 0.001f);
        assertEquals(-170f, view.getRotation(), 0.01f);
    }
}
