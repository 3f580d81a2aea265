/*
 * Data holders for alarm times with an on/off flag, and for a zekr text with its repeat count.
 * Both are inner classes, so they are created as new Holders().new Alarm().
 */
package eldatix.com.azkarsabahmasaa;

public class Holders {

     public class Alarm{
          public int sabah_hour,sabah_minutes, masaa_hour , masaa_minutes;
          public boolean active;
     }
     public class Zekr{
          public String zekr;
          public int counter;
     }
}
