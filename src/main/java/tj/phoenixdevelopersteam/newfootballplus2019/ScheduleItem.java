/*
 * Immutable pair of a time string and a text string, shown by ScheduleAdapter as one row.
 */
package tj.phoenixdevelopersteam.newfootballplus2019;

public class ScheduleItem {
    private String mTime;
    private String mText;

    public ScheduleItem(String time, String text) {
        mTime = time;
        mText = text;
    }

    public String getText() {
        return mText;
    }

    public String getTime() {
        return mTime;
    }
}
