package apps.fortuneappsdev.birthdayremindercalender.model;

/**
 * One row of the upcoming list: a today's-list row plus the drawable of its delete button.
 */
public class Upcoming_Model extends Today_Model {
    /**
     * A drawable resource id, passed through as given and never checked.
     */
    int rDelete;

    public Upcoming_Model(byte[] rImage, String rName, String rDate, String rTime, int rDelete) {
        super(rImage, rName, rDate, rTime);
        this.rDelete = rDelete;
    }

    public int getRdelete() {
        return this.rDelete;
    }
}
