/*
 * Receives adapter positions of a swiped row and of a row moved from source to target.
 */
package app.reorder;

public interface ReorderListener {

    void onSwiped(int position);

    void onMoved(int source, int target);
}
