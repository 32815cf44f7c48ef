/*
 * Holds one championship entry as four strings, an id, a country name, an icon URL and a
 * description, set once in the constructor and read through getters; there are no setters, so an
 * entry does not change after it is built.
 */
package tj.phoenixdevelopersteam.newfootballplus2019;

public class ChampionshipItem {
    private String mCountryID;
    private String mCountryName;
    private String mCountryIcon;
    private String mCountryDescription;

    public ChampionshipItem(String countryID, String countryName, String countryIcon,
                            String countryDescription) {
        mCountryID = countryID;
        mCountryName = countryName;
        mCountryIcon = countryIcon;
        mCountryDescription = countryDescription;
    }

    public String getCountryID() {
        return mCountryID;
    }

    public String getCountryName() {
        return mCountryName;
    }

    public String getCountryIcon() {
        return mCountryIcon;
    }

    public String getCountryDescription() {
        return mCountryDescription;
    }
}
