/*
 * Holds one mutable tag string shared process-wide through a static field.
 */
package app.branch;

public class TrackingTags {

    public static String trackingTag;

}
