/*
 * Holds one birthday entry as plain mutable fields that DatabaseHelper writes to and reads from
 * the users table. The photo is raw bytes, while day, month, year and duration are strings exactly
 * as stored; nothing here parses or validates them. The no-argument constructor leaves every field
 * null or zero to be filled by setters, as getallData does, while the full constructor sets all
 * seven at once.
 */
package apps.fortuneappsdev.birthdayremindercalender.model;

public class Contact {
    byte[] _image;
    String save_name;
    String save_date;
    String save_month;
    String save_year;
    String save_duration;
    /**
     * Key that deleteContact matches on; it is stored in a TEXT column and compared as its decimal
     * string.
     */
    int Uid;

    public Contact() {

    }

    public Contact(byte[] _image, String save_name, String save_date, String save_month,
                   String save_year, String save_duration, int uid) {
        this._image = _image;
        this.save_name = save_name;
        this.save_date = save_date;
        this.save_month = save_month;
        this.save_year = save_year;
        this.save_duration = save_duration;
        this.Uid = uid;
    }

    public byte[] get_image() {
        return this._image;
    }

    public void set_image(byte[] _image) {
        this._image = _image;
    }

    public String getSave_name() {
        return this.save_name;
    }

    public void setSave_name(String save_name) {
        this.save_name = save_name;
    }

    public String getSave_date() {
        return this.save_date;
    }

    public void setSave_date(String save_date) {
        this.save_date = save_date;
    }

    public String getSave_month() {
        return this.save_month;
    }

    public void setSave_month(String save_month) {
        this.save_month = save_month;
    }

    public String getSave_year() {
        return this.save_year;
    }

    public void setSave_year(String save_year) {
        this.save_year = save_year;
    }

    public String getSave_duration() {
        return this.save_duration;
    }

    public void setSave_duration(String save_duration) {
        this.save_duration = save_duration;
    }

    public int getUid() {
        return this.Uid;
    }

    public void setUid(int uid) {
        this.Uid = uid;
    }
}
