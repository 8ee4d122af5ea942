package app.country.skipping;

import com.gallaza.gallazaSdk.api.models.IssuingCountrySkippedEnum;

// Maps enum ordinals to switch case labels
public final class IssuingCountrySkippedSwitchMap {
    public static final int[] $SwitchMap$com$gallaza$gallazaSdk$api$models$IssuingCountrySkippedEnum;

    static {
        // Labels start at 1 because the array default 0 marks an unmapped constant, which then
        // reaches only the default branch.
        int[] switchMap = new int[IssuingCountrySkippedEnum.values().length];
        $SwitchMap$com$gallaza$gallazaSdk$api$models$IssuingCountrySkippedEnum = switchMap;
        switchMap[IssuingCountrySkippedEnum.IssuingCountrySkipped.ordinal()] = 1;
        $SwitchMap$com$gallaza$gallazaSdk$api$models$IssuingCountrySkippedEnum[IssuingCountrySkippedEnum.IssuingCountryNotSkipped.ordinal()] = 2;
    }
}
