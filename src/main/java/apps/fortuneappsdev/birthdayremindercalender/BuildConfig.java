package apps.fortuneappsdev.birthdayremindercalender;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
