package apps.fortuneappsdev.birthdayremindercalender.model;

/**
 * One reminder row of a list: photo bytes, name, the "dd/mm/yyyy" date and the countdown text.
 */
public class Today_Model {
    /**
     * There are no setters, so a row is fixed once built. The image array is kept as passed, so
     * later writes to it show in the row.
     */
    byte[] rImage;
    String rName;
    String rDate;
    String rTime;

    public Today_Model(byte[] rImage, String rName, String rDate, String rTime) {
        this.rImage = rImage;
        this.rName = rName;
        this.rDate = rDate;
        this.rTime = rTime;
    }

    public byte[] getrImage() {
        return this.rImage;
    }

    public String getrName() {
        return this.rName;
    }

    public String getrDate() {
        return this.rDate;
    }

    public String getrTime() {
        return this.rTime;
    }
}
