/*
 * Robolectric tests for ShapeActivity and for the ImageFilterActivity it opens. Before each test a
 * 60x40 grey PNG is written to the cache, OptionsActivity.photoUri points at it, and the static
 * bitmaps shared between the screens are cleared. The helpers lay out lists, tap their items, and
 * render views or drawables into bitmaps, so that overlays are checked by colour: grey at the
 * centre shows the photo through a shape's hole, while the edge colour shows the shape or frame.
 * The filter tests follow the screen's working state in ImageFilterActivity.filteredBitmap and
 * currentBitmap through slider and effect okay/cancel, delete, and the final button that hands the
 * result back.
 */
package fancy.keyboard.app.ShapePhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ImageBlurUtil;
import unnamed.ItemViewHolder;

@RunWith(RobolectricTestRunner.class)
public class ShapeActivityTest {
	/**
	 * Fill colour of the test photo; any point not covered by a shape or frame reads this value.
	 */
	static final int GREY = 0xFF808080;

	@Before
	public void writePhoto() throws Exception {
		Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		photo.eraseColor(GREY);
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Uri.fromFile gives a file: URI; the withoutUri test instead sets this to null to make
		// the screen use photoBitmap.
		OptionsActivity.photoUri = Uri.fromFile(file);
		OptionsActivity.photoBitmap = null;
		ImageBlurUtil.bitmap = null;
		ImageFilterActivity.filteredBitmap = null;
	}

	private static ShapeActivity shape() {
		return Robolectric.buildActivity(ShapeActivity.class).setup().get();
	}

	private static ImageFilterActivity filter(Intent intent) {
		return Robolectric.buildActivity(ImageFilterActivity.class, intent).setup().get();
	}

	/** Lays the list out and taps the picture of item pos. */
	private static void tap(Activity a, int listId, int pos) {
		RecyclerView list = (RecyclerView) a.findViewById(listId);
		// An exact 4000x300 layout, so that every position these tests tap has a bound holder to
		// click.
		list.measure(MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY));
		list.layout(0, 0, 4000, 300);
		((ItemViewHolder) list.findViewHolderForAdapterPosition(pos)).imageView.performClick();
	}

	private static int centre(View v) {
		// Samples the middle column of the view at half height.
		return pixel(v, v.getWidth() / 2);
	}

	/** The pixel x across, halfway down the view. */
	private static int pixel(View v, int x) {
		// Draws the whole view tree into a new bitmap, so the photo and the shape or frame over it
		// are combined as on screen; x must be less than the view's width.
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		return b.getPixel(x, v.getHeight() / 2);
	}

	private static Bitmap render(Drawable d) {
		// A fixed 50x50 size lets two drawables from different sources be compared with sameAs.
		Bitmap b = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
		d.setBounds(0, 0, 50, 50);
		d.draw(new Canvas(b));
		return b;
	}

	private static Bitmap shown(ImageFilterActivity f) {
		// The bitmap the filter screen shows. The ImageView's drawable must be a BitmapDrawable.
		return ((BitmapDrawable) ((ImageView) f.findViewById(R.id.image_filter)).getDrawable()).getBitmap();
	}

	/** Opens the brightness slider from the tool row and releases it at 100. */
	private static Bitmap brighten(ImageFilterActivity f) {
		// Tool 3 in the edit row opens the brightness slider.
		tap(f, R.id.res_recyclerview_Edit, 3);
		SeekBar bar = (SeekBar) f.findViewById(R.id.seek_Brightness);
		assertEquals(View.VISIBLE, bar.getVisibility());
		bar.setProgress(100);
		// No real drag happens in the test, so the release callback is called directly; it builds
		// the preview in filteredBitmap and shows it.
		f.onStopTrackingTouch(bar);
		Bitmap preview = ImageFilterActivity.filteredBitmap;
		assertNotEquals(GREY, preview.getPixel(5, 5));
		assertSame(preview, shown(f));
		return preview;
	}

	@Test
	public void shapeIsDrawnOverThePhotoAndFirstItemClearsIt() {
		ShapeActivity a = shape();
		View frame = a.findViewById(R.id.frame_shape);
		// The loaded photo reads grey at (5,5).
		assertEquals(GREY, ShapeActivity.currentBitmap.getPixel(5, 5));
		// Before any shape is picked, the edge column x = 1 shows the photo.
		assertEquals(GREY, pixel(frame, 1));
		// Shape 1 covers the edge but leaves the centre open.
		tap(a, R.id.res_recyclerview_Shape, 1);
		// the photo shows through the shape's hole, the shape's colour is on the edge
		assertEquals(GREY, centre(frame));
		assertEquals(0xFFE53935, pixel(frame, 1));
		// Item 0 removes the shape, and the edge shows the photo again.
		tap(a, R.id.res_recyclerview_Shape, 0);
		assertEquals(GREY, pixel(frame, 1));
	}

	@Test
	public void withoutUriTheOptionsBitmapIsTheSource() {
		// With no URI the screen takes the options bitmap itself, the same object and not a copy.
		OptionsActivity.photoUri = null;
		OptionsActivity.photoBitmap = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
		shape();
		assertSame(OptionsActivity.photoBitmap, ShapeActivity.currentBitmap);
	}

	@Test
	public void frameIsChosenFromTheFrameList() {
		ShapeActivity a = shape();
		a.findViewById(R.id.btn_frame).performClick();
		// The frame button swaps which list is visible.
		assertEquals(View.VISIBLE, a.findViewById(R.id.res_recyclerview_Frame).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.res_recyclerview_Shape).getVisibility());
		tap(a, R.id.res_recyclerview_Frame, 1);
		View frame = a.findViewById(R.id.frame_shape);
		assertEquals(GREY, centre(frame));
		assertEquals(0xFFCC2828, pixel(frame, 1));
		// Frame item 1 puts border_0 on the static frameImage; both are drawn at 50x50 and must
		// match pixel for pixel.
		assertTrue(render(a.getDrawable(R.drawable.border_0))
				.sameAs(render(ShapeActivity.frameImage.getDrawable())));
	}

	@Test
	public void effectsResultComesBackIntoShapeActivity() {
		ShapeActivity a = shape();
		a.findViewById(R.id.btn_effect).performClick();
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(ImageFilterActivity.class.getName(), intent.getComponent().getClassName());
		// The filter screen is told with "shap" that the image comes from ShapeActivity.
		assertEquals("shap", intent.getStringExtra("img"));
		ImageFilterActivity f = filter(intent);
		// The filter screen starts by showing ShapeActivity.currentBitmap itself.
		assertSame(ShapeActivity.currentBitmap, shown(f));
		// Tool 1 opens the light list, and item 0 applies an effect into a new bitmap.
		tap(f, R.id.res_recyclerview_Edit, 1);
		tap(f, R.id.res_recyclerview_Light, 0);
		Bitmap lit = shown(f);
		assertNotSame(ShapeActivity.currentBitmap, lit);
		f.findViewById(R.id.img_okayEffect).performClick();
		// After okay, the final button closes the filter screen. It writes the lit bitmap back to
		// ShapeActivity.currentBitmap and to the static topImage.
		f.findViewById(R.id.btn_final_).performClick();
		assertTrue(f.isFinishing());
		assertSame(lit, ShapeActivity.currentBitmap);
		assertSame(lit, ((BitmapDrawable) ShapeActivity.topImage.getDrawable()).getBitmap());
	}

	@Test
	public void saveCapturesTheFrameAndOpensStickers() {
		ShapeActivity a = shape();
		// Shape 2 is picked before saving, so the saved image must carry it.
		tap(a, R.id.res_recyclerview_Shape, 2);
		View frame = a.findViewById(R.id.frame_shape);
		a.findViewById(R.id.btn_save).performClick();
		Bitmap saved = ImageBlurUtil.bitmap;
		assertEquals(frame.getWidth(), saved.getWidth());
		assertEquals(frame.getHeight(), saved.getHeight());
		// The saved capture has the frame's size, with the photo at its centre and the shape's
		// colour at the edge column.
		assertEquals(GREY, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
		assertEquals(0xFFD81B60, saved.getPixel(1, saved.getHeight() / 2));
		assertEquals(StickerActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void filterOkayKeepsCancelDropsDeleteShowsOriginal() {
		shape();
		Bitmap original = ShapeActivity.currentBitmap;
		// left over from an earlier edit
		ImageFilterActivity.filteredBitmap = Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888);
		ImageFilterActivity f = filter(new Intent(RuntimeEnvironment.getApplication(),
				ImageFilterActivity.class).putExtra("img", "shap"));
		tap(f, R.id.res_recyclerview_Edit, 3);
		// Okay with the slider never moved keeps the original rather than the stale preview.
		f.findViewById(R.id.img_okaySeek).performClick();
		assertSame(original, ImageFilterActivity.currentBitmap);

		brighten(f);
		// Cancel hides the slider panel and puts the original back both on screen and as
		// currentBitmap.
		f.findViewById(R.id.img_cancelSeek).performClick();
		assertEquals(View.GONE, f.findViewById(R.id.up_bightness).getVisibility());
		assertSame(original, shown(f));
		assertSame(original, ImageFilterActivity.currentBitmap);

		Bitmap edited = brighten(f);
		// Okay after a real change makes the preview the new current image.
		f.findViewById(R.id.img_okaySeek).performClick();
		assertSame(edited, ImageFilterActivity.currentBitmap);
		assertSame(edited, shown(f));

		tap(f, R.id.res_recyclerview_Edit, 1);
		tap(f, R.id.res_recyclerview_Light, 0);
		// Cancelling an effect hides its panel and leaves the committed edit on screen.
		f.findViewById(R.id.img_cancelEffect).performClick();
		assertEquals(View.GONE, f.findViewById(R.id.res_vault).getVisibility());
		assertSame(edited, shown(f));
		// okay on a reopened panel with no effect picked keeps the image, not the cancelled preview
		tap(f, R.id.res_recyclerview_Edit, 1);
		f.findViewById(R.id.img_okayEffect).performClick();
		assertSame(edited, ImageFilterActivity.currentBitmap);

		// delete shows the original; the edit stays what the final button sends
		f.findViewById(R.id.btn_delete).performClick();
		// Delete shows the original image on screen but leaves currentBitmap as the edit.
		assertSame(original, shown(f));
		assertSame(edited, ImageFilterActivity.currentBitmap);
	}
}
