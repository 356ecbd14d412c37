package unnamed;

/**
 * Told when a new edit source (such as a shape fragment) is ready to receive edits.
 */
public interface ModeListener {

	/**
	 * FragmentProviderB passes 1 after swapping in a shape fragment.
	 */
	public void onSourceReady(int mode);

}
