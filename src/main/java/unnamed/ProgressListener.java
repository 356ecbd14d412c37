/*
 * Callback that receives an integer progress value each time it changes.
 */
package unnamed;

public interface ProgressListener {

	public void onProgressChanged(int progressValue);
	
}
