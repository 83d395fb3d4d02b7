package helper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Number formats for writing files.
 */
public class IOHelp {

    /**
     * DF[n] writes n decimal places with '.' as separator, whatever the default locale, so that
     * Double.parseDouble reads the output back.
     */
    public static final DecimalFormat[] DF = new DecimalFormat[10];
    static {
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(Locale.ROOT);
        String pattern = "0.";
        DF[0] = new DecimalFormat("0", symbols);
        for (int n = 1; n < DF.length; n++) {
            pattern += "0";
            DF[n] = new DecimalFormat(pattern, symbols);
        }
    }

}
