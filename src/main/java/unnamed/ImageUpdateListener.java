package unnamed;

/**
 * Callback that receives the new step number each time it changes.
 */
public interface ImageUpdateListener {

	public void onStepChanged(int step);
	
}
