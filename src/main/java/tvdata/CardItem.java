/*
 * Plain card data: the title and icon are fixed at construction, and the description is set
 * afterwards and stays null until then.
 */
package tvdata;

import androidx.annotation.DrawableRes;

/**
 * One TV text or settings card: a title, an optional description and an icon.
 */
public class CardItem {

    private final String title;
    /**
     * Holds a drawable resource id only, as the annotation marks.
     */
    @DrawableRes
    private final int imageRes;
    private String description;

    public CardItem(String title, @DrawableRes int imageRes) {
        this.title = title;
        this.imageRes = imageRes;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @DrawableRes
    public int getImageRes() {
        return imageRes;
    }
}
