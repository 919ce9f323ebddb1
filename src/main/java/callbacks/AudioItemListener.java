package callbacks;

/**
 * Row callbacks of the song list and the selected list (GalleryAdapter, SelectedAdapter).
 */
public interface AudioItemListener {
    /** The row's play button; isChecked is the item's isAudio flag. */
    void onItemClicked(int position, boolean isChecked);

    /** A tap on the row. */
    void onItemSelected(int position);

    /** A row was removed; count is the number of rows left. */
    void onItemUnchecked(int count, boolean status);

    /** A dragged row arrived at position. */
    void onItemMoved(int position);
}
