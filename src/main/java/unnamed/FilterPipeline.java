package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Runs one EffectSource over bitmaps on the CPU.
 */
public class FilterPipeline {

    private EffectSource filter;

    /** The context is not needed to filter on the CPU; callers pass their activity. */
    public FilterPipeline(Context context) {
    }

    /**
     * prepare runs at once, so the filter's settings must be in place first; a null filter throws
     * here, unlike refresh.
     */
    public void setFilter(EffectSource filter) {
        this.filter = filter;
        filter.prepare();
    }

    /** Takes up settings changed on the filter since it was set. */
    public void refresh() {
        if (filter != null) {
            filter.prepare();
        }
    }

    /** Returns a new bitmap of the same size with the filter applied; source is left as it is. */
    public Bitmap getFilteredBitmap(Bitmap source) {
        int w = source.getWidth(), h = source.getHeight();
        // w * h ints, row by row; the filter may change this array or return another.
        int[] px = new int[w * h];
        source.getPixels(px, 0, w, 0, 0, w, h);
        if (filter != null) {
            px = filter.apply(px, w, h);
        }
        // Without a filter the result is a plain copy of source.
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(px, 0, w, 0, 0, w, h);
        return result;
    }
}
