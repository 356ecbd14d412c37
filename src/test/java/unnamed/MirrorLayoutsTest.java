/*
 * Drives MirrorActivity under Robolectric and checks its mirror and shape layouts. Before each
 * test, a 120 by 60 photo, red on the left and blue on the right, goes into
 * OptionsActivity.photoBitmap. The static fragment and listener fields are cleared, since statics
 * outlive a single test, and then the activity is built and the main looper idled. Helpers tap
 * list items the way a user would, gather a fragment's touch image views, and synthesize one- and
 * two-finger touch events.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fancy.keyboard.app.ShapePhotoEditor.MirrorActivity;
import fancy.keyboard.app.ShapePhotoEditor.OptionsActivity;
import fancy.keyboard.app.ShapePhotoEditor.R;
import fancy.keyboard.app.ShapePhotoEditor.TouchImageViewState;

@RunWith(RobolectricTestRunner.class)
public class MirrorLayoutsTest {
	MirrorActivity activity;

	/**
	 * Fills the left columns with one color and the columns from w / 2 onward with another. For w
	 * = 120 that means x 0 to 59 and x 60 to 119.
	 */
	static Bitmap halves(int w, int h, int left, int right) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(left);
		for (int x = w / 2; x < w; x++)
			for (int y = 0; y < h; y++)
				b.setPixel(x, y, right);
		return b;
	}

	@Before
	public void start() {
		OptionsActivity.photoBitmap = halves(120, 60, Color.RED, Color.BLUE);
		FragmentProviderB.selectedShape = null;
		FragmentProviderB.currentFragment = null;
		MirrorActivity.sourceListener = null;
		activity = Robolectric.buildActivity(MirrorActivity.class).setup().get();
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps item pos of a list as the user would, after scrolling it into view. */
	void tap(int listId, int pos) {
		RecyclerView list = (RecyclerView) activity.findViewById(listId);
		// Scrolling only requests a layout. The decor view is then measured and laid out at its
		// current size, so the item at pos is bound before it is clicked.
		list.scrollToPosition(pos);
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
		root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
		list.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.item_image).performClick();
		// Idling lets work posted by the click finish before the test inspects state.
		idle();
	}

	/**
	 * Collects every TouchImageViewState under v depth-first, in child order; it does not descend
	 * into a TouchImageViewState.
	 */
	static List<TouchImageViewState> touchViews(View v, List<TouchImageViewState> out) {
		if (v instanceof TouchImageViewState)
			out.add((TouchImageViewState) v);
		else if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				touchViews(((ViewGroup) v).getChildAt(i), out);
		return out;
	}

	/**
	 * Builds one event with a finger pointer per x value, with ids 0, 1 and so on, all at y = 100,
	 * and dispatches it to v.
	 */
	static void touch(View v, int action, float... xs) {
		int n = xs.length;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xs[i];
			coords[i].y = 100;
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	@Test
	public void dragAndPinchOnOneHalfAreCopiedToTheOther() {
		MirrorCollageOneFragment f = (MirrorCollageOneFragment) MirrorFragmentAdapter.currentFragment;
		TouchImageViewState left = f.leftView, right = f.rightView;

		// Two fingers start at x 0 and 200, 200 apart, then move to 240 apart and finally 400
		// apart. That spread must zoom past 1.2.
		touch(right, MotionEvent.ACTION_DOWN, 0);
		// The index bits mark pointer 1 as the one going down.
		touch(right, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 200);
		touch(right, MotionEvent.ACTION_MOVE, -20, 220);
		touch(right, MotionEvent.ACTION_MOVE, -100, 300);
		touch(right, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), -100, 300);
		touch(right, MotionEvent.ACTION_UP, -100);
		assertTrue(right.getCurrentZoom() > 1.2f);
		// The left half must end with exactly the same zoom and matrix as the right half.
		assertEquals(right.getCurrentZoom(), left.getCurrentZoom(), 0f);
		assertEquals(right.getImageMatrix(), left.getImageMatrix());

		// A one-finger drag of 40 pixels to the left on the left half must move its scroll
		// position away from 0.5. The right half must follow it exactly.
		touch(left, MotionEvent.ACTION_DOWN, 100);
		touch(left, MotionEvent.ACTION_MOVE, 60);
		touch(left, MotionEvent.ACTION_UP, 60);
		assertNotEquals(0.5f, left.getScrollPosition().x, 0.001f);
		assertEquals(left.getScrollPosition(), right.getScrollPosition());
		assertEquals(left.getImageMatrix(), right.getImageMatrix());
	}

	@Test
	public void shapeNumberPicksFragmentAndShape() {
		activity.findViewById(R.id.lay_shape).performClick();
		// Each pair is a list position and the expected drawable number. The shape number is
		// position + 1, and the drawable is mirror_3d_ plus (number + 1) / 2: 1 gives 1, 4 gives
		// 2, 56 gives 28.
		int[][] cases = { { 0, 1 }, { 3, 2 }, { 55, 28 } };
		for (int[] c : cases) {
			tap(R.id.res_recyclerview_Shape, c[0]);
			int number = c[0] + 1;
			assertEquals(String.valueOf(number), FragmentProviderB.selectedShape);
			android.app.Fragment f = FragmentProviderB.currentFragment;
			// Odd shape numbers use MirrorCollage1ShapeFragment, and even ones use
			// MirrorCollageFragment.
			assertTrue(number % 2 == 1 ? f instanceof MirrorCollage1ShapeFragment : f instanceof MirrorCollageFragment);
			assertSame(f, activity.getFragmentManager().findFragmentById(R.id.displayF_Fragment));
			// The chosen fragment must be the one in the display container and also the activity's
			// sourceListener.
			assertSame(f, MirrorActivity.sourceListener);
			Bitmap expected = BitmapFactory.decodeResource(activity.getResources(),
					activity.getResources().getIdentifier("mirror_3d_" + c[1], "drawable", activity.getPackageName()));
			ImageView shape = (ImageView) f.getView().findViewById(R.id.img_shape);
			assertTrue(((BitmapDrawable) shape.getDrawable()).getBitmap().sameAs(expected));
		}
	}

	@Test
	public void everyMirrorFragmentShowsTheBitmapItIsGiven() {
		Bitmap photo = halves(40, 20, Color.GREEN, Color.YELLOW);
		// Walks the first 14 positions of the mirror list and hands each fragment a 40 by 20
		// photo.
		for (int pos = 0; pos < 14; pos++) {
			tap(R.id.res_recyclerview_Mirror, pos);
			android.app.Fragment f = MirrorFragmentAdapter.currentFragment;
			((BitmapReceiver) f).setBitmap(photo);
			List<TouchImageViewState> views = touchViews(f.getView(), new ArrayList<TouchImageViewState>());
			// Each layout must hold exactly two touch views.
			assertEquals(2, views.size());
			for (TouchImageViewState v : views) {
				Bitmap shown = ((BitmapDrawable) v.getDrawable()).getBitmap();
				boolean whole = shown.sameAs(photo);
				// A half match is an 80-pixel-wide bitmap whose left or right 40 columns equal the
				// photo.
				boolean half = shown.getWidth() == 80 && (Bitmap.createBitmap(shown, 0, 0, 40, 20).sameAs(photo)
						|| Bitmap.createBitmap(shown, 40, 0, 40, 20).sameAs(photo));
				// the eleventh shows the photo turned by 180 degrees in its bottom half
				boolean turned = pos == 10 && v.getId() == R.id.bottomImage;
				assertTrue("fragment " + (pos + 1), turned ? shown.sameAs(CollageUtils.rotateBitmap(photo, 180f)) : whole || half);
			}
		}
	}
}
