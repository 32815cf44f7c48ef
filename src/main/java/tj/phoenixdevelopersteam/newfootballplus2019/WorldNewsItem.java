/*
 * Immutable holder for one news entry's title, thumbnail URL, created_at string and description.
 * WorldNewsActivity builds these from JSON.
 */
package tj.phoenixdevelopersteam.newfootballplus2019;

public class WorldNewsItem {
    private String mNewsTitle;
    private String mNewsMiniature;
    private String mNewsPublicDate;
    private String mNewsDescription;

    /**
     * All four parameters are Strings, so swapped arguments at the call site still compile; the
     * order is title, miniature, publicDate, description.
     */
    public WorldNewsItem(String title, String miniature, String publicDate, String description) {
        this.mNewsTitle = title;
        this.mNewsMiniature = miniature;
        this.mNewsDescription = description;
        this.mNewsPublicDate = publicDate;
    }

    public String getNewsTitle() {
        return mNewsTitle;
    }

    public String getNewsMiniature() {
        return mNewsMiniature;
    }

    public String getNewsDescription() {
        return mNewsDescription;
    }

    public String getNewsPublicDate() {
        return mNewsPublicDate;
    }
}
