/*
 * Gives a RecyclerView fixed right and bottom gaps between items. It decides each item's offsets
 * from the view's adapter position and the state's item count, using two pixel sizes set once at
 * construction.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a gap after each item but the last: horizontalSpacing to its right, verticalSpacing below.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
	private int horizontalSpacing;
	private int verticalSpacing;

	public SpacingDecoration(int horizontalSpacing, int verticalSpacing) {
		this.horizontalSpacing = horizontalSpacing;
		this.verticalSpacing = verticalSpacing;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int position = parent.getChildAdapterPosition(view);
		// NO_POSITION covers views without a bound adapter position. With 5 items, positions 0 to
		// 3 get the gaps and position 4 gets none.
		if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
			outRect.set(0, 0, horizontalSpacing, verticalSpacing);
		} else {
			// Zero offsets leave the last item and unbound views flush against their neighbours.
			outRect.set(0, 0, 0, 0);
		}
	}
}
