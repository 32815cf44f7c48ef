/*
 * Holds one highlight entry as parsed from the API, with every field a String set once in the
 * constructor and read through getters by the list adapter, the search filter and the click
 * handler.
 */
package tj.phoenixdevelopersteam.newfootballplus2019;

public class HighlightsItem {
    /**
     * Sent as the highlightID extra to the details screen.
     */
    private String mHighlightID;
    private String mHighlightMiniature;
    private String mHighlightGameDateTime;
    private String mHighlightGameName;
    private String mHighlightCountryIcon;
    private String mHighlightCountryName;
    private String mHighlightChampionshipName;
    /**
     * Kept as the text the server sent; it is displayed and never parsed as a number.
     */
    private String mHighlightViewCount;
    private String mHighlightVideoLink;

    /**
     * All nine parameters are Strings, so the argument order must match the call in parseJSON;
     * swapped arguments still compile.
     */
    public HighlightsItem(String highlightID, String highlightMiniature, String highlightGameDateTime,
                          String highlightGameName, String highlightCountryIcon, String highlightCountryName,
                          String highlightChampionshipName, String highlightViewCount, String highlightVideoLink) {
        mHighlightID = highlightID;
        mHighlightMiniature = highlightMiniature;
        mHighlightGameDateTime = highlightGameDateTime;
        mHighlightGameName = highlightGameName;
        mHighlightCountryIcon = highlightCountryIcon;
        mHighlightCountryName = highlightCountryName;
        mHighlightChampionshipName = highlightChampionshipName;
        mHighlightViewCount = highlightViewCount;
        mHighlightVideoLink = highlightVideoLink;
    }

    public String getHighlightID() {
        return mHighlightID;
    }

    public String getHighlightMiniature() {
        return mHighlightMiniature;
    }

    public String getHighlightGameDateTime() {
        return mHighlightGameDateTime;
    }

    public String getHighlightGameName() {
        return mHighlightGameName;
    }

    public String getHighlightCountryIcon() {
        return mHighlightCountryIcon;
    }

    public String getHighlightCountryName() {
        return mHighlightCountryName;
    }

    public String getHighlightChampionshipName() {
        return mHighlightChampionshipName;
    }

    public String getHighlightViewCount() {
        return mHighlightViewCount;
    }

    public String getHighlightVideoLink() {
        return mHighlightVideoLink;
    }
}
