package apps.fortuneappsdev.alertdialog;

/**
 * One app offered in the exit dialog: its name, its icon and its store package.
 */
public class AnimatedAppInfo {
	/**
	 * Package-private, so the dialog in this package reads these fields directly.
	 */
	String name;
	int iconResource;
	String packageName;

	public AnimatedAppInfo(String name, int iconResource, String packageName) {
		this.name = name;
		this.iconResource = iconResource;
		this.packageName = packageName;
	}
}
