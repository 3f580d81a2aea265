/*
 * String keys and tags for stored settings. purchasedadsid reads as "-1" while ads are on and
 * holds the product id after a purchase; lastAdtime holds the last interstitial show time.
 */
package eldatix.com.azkarsabahmasaa;

public class C {
    public static String sabah_tag = "sabah";
    public static String masaa_tag = "masaa";
    public static String alarm_sabah_hour = "sabah_hour";
    public static String alarm_sabah_minutes = "sabah_minutes";
    public static String alarm_masaa_hour = "masaa_hour";
    public static String alarm_masaa_minutes = "masaa_minutes";
    public static String alarm_active = "alarm_active";
    public static String current_alarm_id = "current_alarm_id";
    public static String purchasedadsid = "purchasedadsid";
    public static String lastAdtime = "lastadtime";
}
