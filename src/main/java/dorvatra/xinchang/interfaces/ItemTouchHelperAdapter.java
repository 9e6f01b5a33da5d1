/*
 * Callbacks for moving a list item between positions and for removing one.
 */
package dorvatra.xinchang.interfaces;

public interface ItemTouchHelperAdapter {

    //数据交换
    void onItemMove(int fromPosition, int toPosition);
    //数据删除
    void onItemDismiss(int position);

}
