/*
 * Gives each IssuingCountrySkippedEnum constant a switch case number, with skipped as 1 and not
 * skipped as 2, looked up by the constant's ordinal.
 */
package app.country.skipping;

import com.gallaza.gallazaSdk.api.models.IssuingCountrySkippedEnum;

// Maps enum ordinals to switch case labels
public final class IssuingCountrySkippedSwitchMap {
    public static final int[] CASE_LABELS;

    static {
        // Sized by values(), so every ordinal of the enum is in range.
        CASE_LABELS = new int[IssuingCountrySkippedEnum.values().length];
        CASE_LABELS[IssuingCountrySkippedEnum.IssuingCountrySkipped.ordinal()] = 1;
        CASE_LABELS[IssuingCountrySkippedEnum.IssuingCountryNotSkipped.ordinal()] = 2;
    }
}
