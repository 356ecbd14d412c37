/*
 * Robolectric tests that drive MirrorActivity through its panels: mirror and shape layouts, canvas
 * ratios, background effects, light and texture edits, sliders, frames, saving and back
 * navigation. Each test starts from a 40 x 40 photo split into two solid halves of different
 * colours, so changes can be seen by comparing pixels or bitmap identity. Static fields shared
 * between activities are cleared before every launch, since they outlive a single test. Taps go
 * through laid-out lists, and the main looper is drained after each one so that posted work has
 * finished before the assertions run.
 */
package fancy.keyboard.app.ShapePhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class MirrorActivityTest {
	Bitmap photo;
	MirrorActivity a;

	@Before
	public void start() {
		photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		photo.eraseColor(0xFF3366CC);
		// Columns 20 to 39 get the second colour, so pixels at x below 20 and at x of 20 or more
		// start out different.
		for (int x = 20; x < 40; x++)
			for (int y = 0; y < 40; y++)
				photo.setPixel(x, y, 0xFFCC9933);
		// MirrorActivity opens with this bitmap, and the tests later check identity against this
		// exact instance.
		OptionsActivity.photoBitmap = photo;
		// These statics survive between tests in the same process, so each one is cleared before
		// the activity is built.
		MirrorActivity.currentBitmap = null;
		MirrorActivity.sourceListener = null;
		FragmentProviderB.currentFragment = null;
		ImageBlurUtil.bitmap = null;
		// setup() takes the activity through create, start, resume and visible, so its views exist
		// before any click.
		a = Robolectric.buildActivity(MirrorActivity.class).setup().get();
	}

	private void click(int id) {
		a.findViewById(id).performClick();
		// Clicks can post work to the main looper; idling runs that work before the test asserts.
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lays the list out and taps the picture of item pos. */
	private void tap(int listId, int pos) {
		RecyclerView list = (RecyclerView) a.findViewById(listId);
		// Measuring and laying out the list binds its items, so the holder at pos can be found;
		// the wide box gives room for every item.
		list.measure(MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY));
		list.layout(0, 0, 4000, 300);
		((ItemViewHolder) list.findViewHolderForAdapterPosition(pos)).imageView.performClick();
		idle();
	}

	private Fragment shown() {
		// The mirror and shape layouts are fragments placed in displayF_Fragment; this returns
		// whichever one is current.
		return a.getFragmentManager().findFragmentById(R.id.displayF_Fragment);
	}

	/** The bitmap the left (or only) photo view of the shown fragment holds. */
	private Bitmap left() {
		return ((BitmapDrawable) ((ImageView) shown().getView().findViewById(R.id.leftImage)).getDrawable()).getBitmap();
	}

	/** A pixel on the drawable's top edge, where a frame's band is. */
	private static int edge(Drawable d) {
		// Drawing into a 50 x 50 bitmap and sampling (25, 1) reads the frame's top band. A
		// transparent frame gives alpha 0 there.
		Bitmap b = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
		d.setBounds(0, 0, 50, 50);
		d.draw(new Canvas(b));
		return b.getPixel(25, 1);
	}

	private int frameEdge() {
		// image_upper is the overlay view that shows the chosen frame above the canvas.
		return edge(((ImageView) a.findViewById(R.id.image_upper)).getDrawable());
	}

	private boolean visible(int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void opensFirstMirrorAndEachListItemShowsItsFragment() {
		assertTrue(shown() instanceof MirrorCollageOneFragment);
		assertSame(photo, left());
		assertTrue(visible(R.id.up_mirror));
		Class<?>[] kinds = { MirrorCollageOneFragment.class, MirrorCollage2Fragment.class, MirrorCollage3Fragment.class,
				MirrorCollage4Fragment.class, MirrorCollage5Fragment.class, MirrorCollage6Fragment.class,
				MirrorCollage7Fragment.class, MirrorCollage8Fragment.class, MirrorCollage9Fragment.class,
				MirrorCollageTenFragment.class, MirrorCollageElevenFragment.class, MirrorCollageTwelveFragment.class,
				MirrorCollageThirteenFragment.class, MirrorCollage14Fragment.class };
		// Each of the 14 list items has to show its own fragment class and register that fragment
		// as mirrorListener.
		assertEquals(14, ((RecyclerView) a.findViewById(R.id.res_recyclerview_Mirror)).getAdapter().getItemCount());
		for (int i = 0; i < 14; i++) {
			tap(R.id.res_recyclerview_Mirror, i);
			assertSame(kinds[i], shown().getClass());
			assertSame(shown(), MirrorActivity.mirrorListener);
		}
	}

	@Test
	public void shapeTabSquaresCanvasBlocksRatiosAndShapeFragmentGetsEdits() {
		// Ratio 1 makes the canvas 320 x 160, so the shape tab's switch back to a 320-high canvas
		// can be seen.
		a.onRatioSelected(1);
		click(R.id.lay_shape);
		assertEquals(320, MirrorActivity.mainLayout.getLayoutParams().height);
		click(R.id.lay_ratio);
		// While shape mode is on, the ratio tab only shows a toast and keeps its panel hidden.
		assertEquals(a.getString(R.string.not_wRatio), ShadowToast.getTextOfLatestToast());
		assertFalse(visible(R.id.up_ratio));
		tap(R.id.res_recyclerview_Shape, 0);
		assertTrue(shown() instanceof MirrorCollage1ShapeFragment);
		assertSame(shown(), MirrorActivity.sourceListener);
		click(R.id.lay_edit);
		// A light edit made in shape mode has to land in the shape fragment's photo view, which
		// listens as sourceListener.
		tap(R.id.res_recyclerview_Edit, 0);
		tap(R.id.res_recyclerview_Light, 0);
		assertSame(MirrorActivity.currentBitmap, left());
		// Going back to mirror mode lets the ratio panel open again.
		click(R.id.lay_mirror);
		click(R.id.lay_ratio);
		assertTrue(visible(R.id.up_ratio));
	}

	@Test
	public void ratioListResizesCanvas() {
		// screen 320 x 470: width : height as onRatioSelected computes them
		int[][] sizes = { { 320, 320 }, { 320, 160 }, { 235, 470 }, { 320, 213 }, { 320, 480 },
				{ 320, 240 }, { 320, 426 }, { 320, 400 }, { 320, 448 } };
		click(R.id.lay_ratio);
		// The expected sizes follow the list order. E.g. item 3 gives 320 wide and 320 * 2 / 3
		// truncated to 213 high, while item 2 is bounded by the 470 height and gives 235 wide.
		for (int i = 0; i < 9; i++) {
			tap(R.id.res_recyclerview_Ratio, i);
			assertEquals(sizes[i][0], MirrorActivity.mainLayout.getLayoutParams().width);
			assertEquals(sizes[i][1], MirrorActivity.mainLayout.getLayoutParams().height);
		}
	}

	@Test
	public void effectRunsInBackgroundOkayKeepsCancelRestores() throws Exception {
		click(R.id.lay_effect);
		// The effect list holds 25 items.
		assertEquals(25, ((RecyclerView) a.findViewById(R.id.res_recyclerview_Effect)).getAdapter().getItemCount());
		// okay before any effect ran keeps the photo
		click(R.id.img_okay);
		// With no effect run yet, okay hands back the very same photo instance.
		assertSame(photo, OptionsActivity.photoBitmap);
		click(R.id.lay_effect);
		Bitmap result = applyEffect(0);
		assertSame(result, left());
		// The pixel check shows that the effect changed the picture, not just that a different
		// bitmap was swapped in.
		assertNotEquals(photo.getPixel(5, 5), result.getPixel(5, 5));
		click(R.id.img_cancel);
		// Cancel puts the original photo back in the view and closes the effect panel.
		assertSame(photo, left());
		assertFalse(visible(R.id.up_effect));
		// okay after a cancel keeps the photo, not the discarded effect
		click(R.id.lay_effect);
		click(R.id.img_okay);
		assertSame(photo, OptionsActivity.photoBitmap);
		click(R.id.lay_effect);
		result = applyEffect(1);
		click(R.id.img_okay);
		// Okay after a finished effect commits that exact result bitmap as the shared photo.
		assertSame(result, OptionsActivity.photoBitmap);
	}

	/** Taps effect pos and waits for its background run to deliver the result. */
	private Bitmap applyEffect(int pos) throws Exception {
		tap(R.id.res_recyclerview_Effect, pos);
		// Polls up to 250 times at 20 ms each, about 5 s, while currentBitmap is still the shared
		// photo. Idling lets the result posted to the main thread arrive.
		for (int i = 0; i < 250 && MirrorActivity.currentBitmap == OptionsActivity.photoBitmap; i++) {
			Thread.sleep(20);
			idle();
		}
		return MirrorActivity.currentBitmap;
	}

	@Test
	public void lightAndTextureListsEditPhotoOkayCommitsCancelRestores() {
		click(R.id.lay_edit);
		tap(R.id.res_recyclerview_Edit, 0);
		// Edit item 0 opens the light list, shown inside res_vault.
		assertTrue(visible(R.id.res_vault));
		tap(R.id.res_recyclerview_Light, 0);
		assertSame(MirrorActivity.currentBitmap, left());
		// (10, 20) lies in the photo's left half.
		assertNotEquals(photo.getPixel(10, 20), left().getPixel(10, 20));
		// Cancelling the edit hides the list and restores the original photo.
		click(R.id.img_cancelEdit);
		assertFalse(visible(R.id.res_vault));
		assertSame(photo, left());
		// Edit item 1 applies the light picture as a texture. (5, 5) and (30, 5) sit in the left
		// and right halves.
		tap(R.id.res_recyclerview_Edit, 1);
		tap(R.id.res_recyclerview_Light, 0);
		Bitmap textured = left();
		assertSame(MirrorActivity.currentBitmap, textured);
		assertNotEquals(photo.getPixel(5, 5), textured.getPixel(5, 5));
		assertNotEquals(textured.getPixel(5, 5), textured.getPixel(30, 5));
		click(R.id.img_okayEdit);
		// Okay commits the textured bitmap itself as the shared photo.
		assertSame(textured, OptionsActivity.photoBitmap);
	}

	@Test
	public void eachSliderChangesPhotoOkayCommitsCancelRestores() {
		// The seek bars in the order of edit items 2 to 7.
		int[] seeks = { R.id.seek_Brightness, R.id.seek_Warmth, R.id.seek_Contract, R.id.seek_Saturation,
				R.id.seek_tinit, R.id.seek_Bulr };
		click(R.id.lay_edit);
		for (int i = 0; i < 6; i++) {
			// Edit item i + 2 has to show the shared slider panel with only its own seek bar
			// visible.
			tap(R.id.res_recyclerview_Edit, i + 2);
			assertTrue(visible(R.id.up_bightness));
			for (int s : seeks)
				assertEquals(s == seeks[i], visible(s));
			SeekBar bar = (SeekBar) a.findViewById(seeks[i]);
			bar.setProgress(95);
			// setProgress alone applies nothing here; the result appears once onStopTrackingTouch
			// is called, which the test calls directly because no real touch happens.
			a.onStopTrackingTouch(bar);
			assertSame(MirrorActivity.currentBitmap, left());
			// sameAs compares pixels, so this fails if the filter at progress 95 left the picture
			// unchanged; the message names the seek id.
			assertFalse(seeks[i] + "", photo.sameAs(left()));
			click(R.id.img_cancelSeek);
			assertSame(photo, left());
			assertFalse(visible(R.id.up_bightness));
		}
		// okay after a cancel keeps the photo; after a move it takes the result
		tap(R.id.res_recyclerview_Edit, 7);
		click(R.id.img_okaySeek);
		assertSame(photo, OptionsActivity.photoBitmap);
		tap(R.id.res_recyclerview_Edit, 7);
		a.onStopTrackingTouch((SeekBar) a.findViewById(R.id.seek_Bulr));
		Bitmap blurred = MirrorActivity.currentBitmap;
		click(R.id.img_okaySeek);
		assertSame(blurred, OptionsActivity.photoBitmap);
	}

	@Test
	public void frameOkayKeepsCancelHidesReentryStartsTransparent() {
		// The expected band colour, sampled from the border_0 resource the way frame item 1 draws
		// it.
		int border0 = edge(new BitmapDrawable(a.getResources(), BitmapFactory.decodeResource(a.getResources(), R.drawable.border_0)));
		click(R.id.lay_frame);
		// The frame list holds 51 items, and entering the panel shows the overlay.
		assertEquals(51, ((RecyclerView) a.findViewById(R.id.res_recyclerview_Frame)).getAdapter().getItemCount());
		assertTrue(visible(R.id.image_upper));
		// The unsigned shift leaves only the alpha byte, and 0 means that no frame is drawn on
		// entry.
		assertEquals(0, frameEdge() >>> 24);
		tap(R.id.res_recyclerview_Frame, 1);
		assertEquals(border0, frameEdge());
		click(R.id.img_cancelF);
		// Cancel hides the overlay, and entering the panel again starts transparent once more.
		assertFalse(visible(R.id.image_upper));
		click(R.id.lay_frame);
		assertEquals(0, frameEdge() >>> 24);
		tap(R.id.res_recyclerview_Frame, 1);
		// Okay keeps the chosen frame, both after leaving the frame panel and after coming back to
		// it.
		click(R.id.img_okayF);
		assertTrue(visible(R.id.image_upper));
		click(R.id.lay_mirror);
		click(R.id.lay_frame);
		assertEquals(border0, frameEdge());
		// Item 0 takes the frame away again.
		tap(R.id.res_recyclerview_Frame, 0);
		assertEquals(0, frameEdge() >>> 24);
	}

	@Test
	public void saveCapturesCanvasAndOpensStickers() {
		// Saving captures the canvas at its laid-out width into ImageBlurUtil.bitmap, starts
		// StickerActivity and finishes this activity.
		click(R.id.img_save);
		assertEquals(MirrorActivity.mainLayout.getWidth(), ImageBlurUtil.bitmap.getWidth());
		assertEquals(StickerActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void backClosesPanelsInOrderThenLeaves() {
		// Back first closes the mirror panel that is open at launch, then the frame panel, then
		// the up_txt bar, and leaves only when nothing is open.
		a.onBackPressed();
		assertFalse(visible(R.id.up_mirror));
		assertFalse(a.isFinishing());
		click(R.id.lay_frame);
		assertTrue(visible(R.id.up_frame) && visible(R.id.up_txt));
		a.onBackPressed();
		assertFalse(visible(R.id.up_frame));
		assertTrue(visible(R.id.up_txt));
		a.onBackPressed();
		assertFalse(visible(R.id.up_txt));
		assertFalse(a.isFinishing());
		a.onBackPressed();
		assertTrue(a.isFinishing());
	}
}
