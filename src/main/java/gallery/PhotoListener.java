/*
 * Callback receiving the pager position of a tapped photo page.
 */
package gallery;

/**
 * Told which page of the photo pager was tapped.
 */
public interface PhotoListener {
    void onPhotoSelected(int position);
}
