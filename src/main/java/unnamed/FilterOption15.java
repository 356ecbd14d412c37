package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Preset 15: colours mapped through the lookup image set by setLookupBitmap, laid out as 8 x 8
 * squares for 64 blue levels (row by row), red across and green down each square. Positions are
 * taken as shares of the image, so a 512 x 512 table works at any size it is decoded to.
 */
public class FilterOption15 extends EffectSource {

    private Bitmap lookup;
    private int[] table;
    private int width, height;

    public void setLookupBitmap(Bitmap lookup) {
        this.lookup = lookup;
    }

    @Override
    protected void prepare() {
        // A null lookup throws here. The table is read only on prepare, so the bitmap must be set
        // before setFilter or refresh.
        width = lookup.getWidth();
        height = lookup.getHeight();
        table = new int[width * height];
        lookup.getPixels(table, 0, width, 0, 0, width, height);
    }

    // Between two blue levels the colours of both squares are blended.
    @Override
    protected int pixel(int c) {
        // Blue 128 gives level about 31.6, blending squares 31 and 32 by 0.6.
        float blue = Color.blue(c) * 63 / 255f;
        int low = (int) blue;
        // The min keeps level 63 from reaching a square 64.
        int mapped = mix(cell(low, c), cell(Math.min(low + 1, 63), c), blue - low);
        // Alpha comes from the input pixel, not from the table.
        return (mapped & 0xFFFFFF) | (c & 0xFF000000);
    }

    private int cell(int blue, int c) {
        // Red spans 63/64 of a square: on a 512-wide table, red 255 in square 0 gives x = 63.
        int x = Math.round((blue % 8 + Color.red(c) / 255f * 63 / 64) * width / 8);
        int y = Math.round((blue / 8 + Color.green(c) / 255f * 63 / 64) * height / 8);
        // Rounding can reach the far edge, so both positions are clamped into the table.
        return table[Math.min(y, height - 1) * width + Math.min(x, width - 1)];
    }
}
