package unnamed;

/**
 * Told by LayoutPickerAdapter which shape was tapped: "layout_N", or "transparent" for the first
 * item.
 */
public interface LayoutSelectionListener {
	void onLayoutSelected(String layout);
}
