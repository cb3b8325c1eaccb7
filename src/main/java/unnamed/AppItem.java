/*
 * Mutable holder for one listed app: the message, icon and link strings taken from a feed entry,
 * plus a rating string. It has only plain getters and setters and no validation.
 */
package unnamed;

public class AppItem {

    /**
     * Package-private and null until set, so same-package code can read or write these directly,
     * bypassing the accessors.
     */
    String message, appIcon, appLink, rating;

    public String getMessage() {
        return message;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppLink() {
        return appLink;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }
}
