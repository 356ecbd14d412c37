package unnamed;

/**
 * Callback that receives the number of the tool to show each time one is picked.
 */
public interface ImageUpdateListener {

	public void showOption(int step);
	
}
