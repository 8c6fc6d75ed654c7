/*
 * Builds a 15-character string. Each character is a character of initKey minus a character of the
 * decimal text of ln(2)/3, stepping through that text cyclically.
 */
package app.branch;

/**
 * Utility per ottenere in chiaro una chiave offuscata.
 */
public class KeyBuilder {

    public static String buildKey(){
        double d = Math.log(2d);
        String logValue = "" + d/3;

        String initKey = "";
        char[] appCh = new char[15];
        int appCh2;

        for (int i = 0; i < 15; i++) {
            appCh2 = initKey.charAt(i) - logValue.charAt(i % logValue.length());
            appCh[i] = (char) appCh2;
        }

        return new String(appCh);
    }
}
