/*
 * Checks the filter pipeline behind the editor's sliders and preset list, using small bitmaps
 * built pixel by pixel. Two helpers drive FilterPipeline. render only sets an effect and filters.
 * slide also passes a 0 to 100 progress through an IntensityAdjuster and refreshes before
 * filtering, the same order the sliders use. Tests compare single pixels or whole bitmaps with
 * sameAs. The preset test runs the list's background task inline. The static
 * ImageFilterActivity.progressBar and the AsyncTask shadow are reset after each test, so neither
 * leaks into the next.
 */
package unnamed;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import fancy.keyboard.app.ShapePhotoEditor.ImageFilterActivity;
import fancy.keyboard.app.ShapePhotoEditor.R;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FiltersTest {

    /**
     * Stands in for the screen that takes the filtered preset; it only records the last bitmap
     * handed to setBitmap.
     */
    public static class Host extends Activity implements BitmapReceiver {
        Bitmap received;

        @Override
        public void setBitmap(Bitmap bitmap) {
            received = bitmap;
        }
    }

    @After
    public void reset() {
        ImageFilterActivity.progressBar = null;
        ShadowPausedAsyncTask.reset();
    }

    /**
     * Fills pixels in row-major order, cycling through colors. For example, fill(2, 1, a, b) puts
     * a at (0, 0) and b at (1, 0), and a single color fills the whole bitmap.
     */
    private static Bitmap fill(int w, int h, int... colors) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < w * h; i++) {
            b.setPixel(i % w, i / w, colors[i % colors.length]);
        }
        return b;
    }

    // The slider sequence of ImageFilterActivity and MirrorActivity.
    private static Bitmap slide(EffectSource effect, int progress, Bitmap src) {
        FilterPipeline pipe = new FilterPipeline(RuntimeEnvironment.getApplication());
        pipe.setFilter(effect);
        // The adjuster wraps the same effect the pipeline holds, so the progress changes that
        // effect before refresh.
        new FilterAdjusters.IntensityAdjuster(effect).adjust(progress);
        pipe.refresh();
        return pipe.getFilteredBitmap(src);
    }

    private static Bitmap render(EffectSource effect, Bitmap src) {
        FilterPipeline pipe = new FilterPipeline(RuntimeEnvironment.getApplication());
        pipe.setFilter(effect);
        return pipe.getFilteredBitmap(src);
    }

    private static final int GREY = Color.rgb(128, 128, 128);

    @Test
    public void brightnessSliderLightensAndDarkensIntoANewBitmap() {
        Bitmap src = fill(4, 3, GREY);
        // Progress 50 is the neutral point: grey comes out unchanged, but in a new bitmap rather
        // than the source.
        Bitmap mid = slide(new BrightnessFilter(), 50, src);
        Bitmap light = slide(new BrightnessFilter(), 100, src);
        assertNotSame(src, mid);
        assertEquals(4, light.getWidth());
        assertEquals(3, light.getHeight());
        // The source pixel is still grey, so filtering does not write into its input.
        assertEquals(GREY, src.getPixel(1, 1));
        assertEquals(GREY, mid.getPixel(1, 1));
        assertTrue(Color.red(light.getPixel(1, 1)) > 128);
        assertTrue(Color.red(slide(new BrightnessFilter(), 0, src).getPixel(1, 1)) < 128);
    }

    @Test
    public void contrastSliderFlattensAndSpreads() {
        // Two pixels 56 apart in every channel; their gap after filtering measures the contrast.
        Bitmap src = fill(2, 1, Color.rgb(100, 100, 100), Color.rgb(156, 156, 156));
        int[] spread = new int[3];
        for (int i = 0; i < 3; i++) {
            Bitmap out = slide(new ContrastFilter(), i * 50, src);
            spread[i] = Color.red(out.getPixel(1, 0)) - Color.red(out.getPixel(0, 0));
        }
        // Progress 0 flattens both pixels to one value. Progress 50 keeps the original gap of 56
        // (156 - 100), and 100 stretches it past 100.
        assertEquals(0, spread[0]);
        assertEquals(56, spread[1]);
        assertTrue(spread[2] > 100);
    }

    @Test
    public void saturationSliderGreysAndStrengthens() {
        Bitmap src = fill(1, 1, Color.rgb(200, 100, 50));
        int grey = slide(new SaturationFilter(), 0, src).getPixel(0, 0);
        // At progress 0 all three channels agree within 1, which is grey.
        assertEquals(Color.red(grey), Color.green(grey), 1);
        assertEquals(Color.green(grey), Color.blue(grey), 1);
        int strong = slide(new SaturationFilter(), 100, src).getPixel(0, 0);
        // The source gap between red and blue is 150 (200 - 50); full saturation must widen it.
        assertTrue(Color.red(strong) - Color.blue(strong) > 150);
    }

    @Test
    public void warmthSliderMovesRedAgainstBlue() {
        Bitmap src = fill(1, 1, GREY);
        int warm = slide(new WarmthFilter(), 100, src).getPixel(0, 0);
        int cold = slide(new WarmthFilter(), 0, src).getPixel(0, 0);
        assertTrue(Color.red(warm) > Color.blue(warm));
        assertTrue(Color.red(cold) < Color.blue(cold));
        // Progress 50 is neutral and leaves grey exactly as it was.
        assertEquals(GREY, slide(new WarmthFilter(), 50, src).getPixel(0, 0));
    }

    @Test
    public void tintSliderColoursMoreWithProgress() {
        Bitmap src = fill(1, 1, GREY);
        assertEquals(GREY, slide(new TintFilter(), 0, src).getPixel(0, 0));
        int half = slide(new TintFilter(), 50, src).getPixel(0, 0);
        int full = slide(new TintFilter(), 100, src).getPixel(0, 0);
        // Half and full tint both push red above green, full by more; progress 0 leaves grey
        // unchanged.
        assertTrue(Color.red(half) - Color.green(half) > 10);
        assertTrue(Color.red(full) - Color.green(full) > Color.red(half) - Color.green(half));
    }

    @Test
    public void blurSliderWidensAHardEdge() {
        // One row is black for x below 20 and white from 20 on. Repeated over 5 rows, it gives a
        // single vertical edge.
        int[] row = new int[40];
        for (int x = 0; x < 40; x++) {
            row[x] = x < 20 ? Color.BLACK : Color.WHITE;
        }
        Bitmap src = fill(40, 5, row);
        int[] soft = new int[3];
        int[] progress = {0, 20, 100};
        for (int i = 0; i < 3; i++) {
            Bitmap out = slide(new BlurFilter(), progress[i], src);
            for (int x = 0; x < 40; x++) {
                int v = Color.red(out.getPixel(x, 2));
                // Counts pixels on the middle row that are neither pure black nor pure white,
                // which is the width of the softened edge.
                soft[i] += v > 0 && v < 255 ? 1 : 0;
            }
        }
        // There is no blur at 0, some at 20, and a wider band at 100.
        assertEquals(0, soft[0]);
        assertTrue(soft[1] > 0);
        assertTrue(soft[2] > soft[1]);
    }

    @Test
    public void tappedPresetIsRenderedInTheBackgroundAndDelivered() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        ImageFilterActivity.progressBar = new ProgressBar(host);
        // Runs AsyncTask work on the calling thread; idling the main looper afterwards delivers
        // the result.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Bitmap src = fill(8, 8, Color.RED, Color.BLUE, GREY);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new MirrorAdapterB(host, src));
        // Measuring and laying out the list creates the view holders, so position 4 can be found
        // and tapped.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 1000);

        ((ItemViewHolder) list.findViewHolderForAdapterPosition(4)).imageView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        FilterOption3 expected = new FilterOption3();
        // The bitmap delivered for position 4 must equal FilterOption3 adjusted to progress 77. It
        // must differ from FilterOption3 with no adjustment.
        assertTrue(slide(expected, 77, src).sameAs(host.received));
        assertFalse(render(new FilterOption3(), src).sameAs(host.received));
        // The progress bar must be hidden once the background render has finished.
        assertEquals(View.GONE, ImageFilterActivity.progressBar.getVisibility());
    }

    @Test
    public void adjustablePresetsFollowTheirAdjustAndOthersIgnoreIt() {
        Bitmap src = fill(8, 8, Color.RED, Color.rgb(30, 160, 90), GREY, Color.WHITE);
        EffectSource[][] pairs = {{new FilterOption2(), new FilterOption2()},
                {new FilterOption3(), new FilterOption3()}, {new FilterOption13(), new FilterOption13()}};
        // Each progress value lines up by index with a pair of fresh instances of one preset. One
        // copy is rendered plain and the other is adjusted.
        int[] progress = {75, 77, 25};
        for (int i = 0; i < 3; i++) {
            assertFalse(render(pairs[i][0], src).sameAs(slide(pairs[i][1], progress[i], src)));
        }
        // FilterOption1 gives the same output with or without an adjustment to 75.
        assertTrue(render(new FilterOption1(), src).sameAs(slide(new FilterOption1(), 75, src)));
    }

    @Test
    public void all25PresetsDifferFromThePhotoAndEachOther() {
        int[] colors = new int[64 * 64];
        for (int i = 0; i < colors.length; i++) {
            // Builds a 64 by 64 gradient with red = 4x, green = 4y and blue = 2(x + y), so colors
            // vary across the whole image.
            colors[i] = Color.rgb(i % 64 * 4, i / 64 * 4, (i % 64 + i / 64) * 2);
        }
        Bitmap src = fill(64, 64, colors);
        // This preset gets a lookup image before rendering; the amatorka table is loaded from
        // resources.
        FilterOption15 lookup = new FilterOption15();
        lookup.setLookupBitmap(BitmapFactory.decodeResource(
                RuntimeEnvironment.getApplication().getResources(), R.drawable.lookup_amatorka));
        EffectSource[] presets = {new FilterOption0(), new FilterOption1(), new FilterOption2(),
                new FilterOption3(), new FilterOption5(), new FilterOption6(), new FilterOption7(),
                new FilterOption8(), new FilterOption9(), new FilterOption10(), new FilterOption11(),
                new FilterOption12(), new FilterOption13(), new FilterOption14(), lookup,
                new FilterOption16(), new FilterOption17(), new FilterOption18(), new FilterOption19(),
                new FilterOption20(), new FilterOption21(), new FilterOption22(), new FilterOption23(),
                new FilterOption24()};
        // The 24 presets plus the adjusted FilterOption3 fill 25 slots. Each output must differ
        // from the source and from every earlier output.
        Bitmap[] out = new Bitmap[presets.length + 1];
        for (int i = 0; i < presets.length; i++) {
            out[i] = render(presets[i], src);
        }
        out[presets.length] = slide(new FilterOption3(), 77, src);
        for (int i = 0; i < out.length; i++) {
            assertFalse("preset " + i, out[i].sameAs(src));
            for (int j = 0; j < i; j++) {
                assertFalse(i + " = " + j, out[i].sameAs(out[j]));
            }
        }
    }

    @Test
    public void lookupPresetMapsEachColourThroughTheImage() {
        int[] table = new int[512 * 512];
        for (int i = 0; i < table.length; i++) {
            int x = i % 512, y = i / 512;
            // Builds a 512 by 512 table of 8 by 8 tiles, each 64 by 64. Red falls with x inside a
            // tile, green with y inside a tile, and blue with the tile index, so each channel maps
            // to 255 minus itself.
            table[i] = Color.rgb(255 - x % 64 * 255 / 63, 255 - y % 64 * 255 / 63, 255 - (y / 64 * 8 + x / 64) * 255 / 63);
        }
        FilterOption15 preset = new FilterOption15();
        preset.setLookupBitmap(Bitmap.createBitmap(table, 512, 512, Bitmap.Config.ARGB_8888));
        // Through that inverting table, (200, 100, 50) should come out near (55, 155, 205). The
        // tolerance of 3 allows for rounding between the 64 steps.
        int c = render(preset, fill(1, 1, Color.rgb(200, 100, 50))).getPixel(0, 0);
        assertEquals(55, Color.red(c), 3);
        assertEquals(155, Color.green(c), 3);
        assertEquals(205, Color.blue(c), 3);
    }

    @Test
    public void progressMapsLinearlyWithoutClampingAndIntsTruncate() {
        FilterAdjusters.IntensityAdjuster.EffectBinder<EffectSource> binder =
                new FilterAdjusters.IntensityAdjuster(null).new EffectBinder<EffectSource>() {
                    @Override
                    public void applyProgress(int progress) {
                    }
                };
        // scaleFloat maps progress p to min + (max - min) * p / 100. So 0 gives -1, 50 gives 0,
        // and 120 gives 2.4, which shows values past 100 are not clamped.
        assertEquals(-1f, binder.scaleFloat(0, -1, 1), 1e-6);
        assertEquals(0f, binder.scaleFloat(50, -1, 1), 1e-6);
        assertEquals(2.4f, binder.scaleFloat(120, 0, 2), 1e-6);
        // The int results fit the same mapping with truncation: 1 + 49 * 2 / 100 = 1.98 becomes 1,
        // 50 gives 25.5, which becomes 25, and 100 gives 50.
        assertEquals(1, binder.scaleInt(2, 1, 50));
        assertEquals(25, binder.scaleInt(50, 1, 50));
        assertEquals(50, binder.scaleInt(100, 1, 50));
    }
}
