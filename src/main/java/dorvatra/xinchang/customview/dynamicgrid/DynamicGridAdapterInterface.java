/*
 * Methods a grid adapter supplies for moving items between positions, checking movability and
 * counting columns.
 */
package dorvatra.xinchang.customview.dynamicgrid;

public interface DynamicGridAdapterInterface {

	void reorderItems(int originalPosition, int newPosition);

	boolean canReorder(int position);

	int getColumnCount();
}
