package unnamed;

/**
 * Told which background was picked in the background list.
 */
public interface BackgroundSelectListener {

	/**
	 * position is the index of the picked item in the background list.
	 */
	public void onBackgroundSelected(int position);

}
