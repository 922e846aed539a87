/*
 * Receives the adapter position of a tapped or long-pressed row from ItemViewHolder.
 */
package app.ui2;

public interface ItemClickListener {
    void onItemClick(int position);

    void onItemLongClick(int position);
}
