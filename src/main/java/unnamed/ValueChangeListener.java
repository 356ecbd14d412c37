/*
 * Callback that receives the new integer value each time one changes.
 */
package unnamed;

public interface ValueChangeListener {

	public void onValueChanged(int newValue);

}
