/*
 * Holds the same ordinal-to-case table for IssuingCountrySkippedEnum: IssuingCountrySkipped maps
 * to 1 and IssuingCountryNotSkipped maps to 2.
 */
package app.country.skipping;

import com.gallaza.gallazaSdk.api.models.IssuingCountrySkippedEnum;

// Maps enum ordinals to switch case labels
public final class IssuingCountrySkippedSwitchMapAlt {
    public static final int[] CASE_LABELS;

    static {
        // The slot for any other constant keeps Java's default 0, which matches no numbered case.
        CASE_LABELS = new int[IssuingCountrySkippedEnum.values().length];
        CASE_LABELS[IssuingCountrySkippedEnum.IssuingCountrySkipped.ordinal()] = 1;
        CASE_LABELS[IssuingCountrySkippedEnum.IssuingCountryNotSkipped.ordinal()] = 2;
    }
}
