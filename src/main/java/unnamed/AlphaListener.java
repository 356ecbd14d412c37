/*
 * Callback that receives the new integer alpha value each time it changes.
 */
package unnamed;

public interface AlphaListener {

	public void onAlphaChanged(int newAlpha);
	
}
