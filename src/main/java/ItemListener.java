/**
 * The owner of items: attach shows an item's commands, detach takes them away.
 */
public interface ItemListener {

	/**
	 * FormScreen.addItem calls this when the item is added.
	 */
	public void attach(BaseItem item);

	public void detach(BaseItem item);
}
