package unnamed;

/**
 * Told which canvas ratio was picked in the ratio list.
 */
public interface RatioSelectListener {

	/**
	 * Called once for each pick; the int says which ratio was chosen.
	 */
	public void onRatioSelected(int ratio);

}
