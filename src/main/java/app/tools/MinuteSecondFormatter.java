package app.tools;

import java.text.SimpleDateFormat;
import java.util.Locale;

import com.jjoe64.graphview.DefaultLabelFormatter;

/** Formats values as mm:ss when the flag is set, otherwise defers to the base formatter. */
public final class MinuteSecondFormatter extends DefaultLabelFormatter {

    @Override
    public final String formatLabel(double value, boolean asTime) {
        if(asTime) {
            // DateFormat reads the number as epoch milliseconds, so 125000 gives 02:05. Whole
            // hours are dropped.
            SimpleDateFormat dateFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
            return dateFormat.format(Double.valueOf(value));
        }

        return super.formatLabel(value, asTime);
    }

    public MinuteSecondFormatter(int value) {
        super();
    }
}
