package app.country.skipping;

import com.gallaza.gallazaSdk.api.models.IssuingCountrySkippedEnum;

// Maps enum ordinals to switch case labels
public final class IssuingCountrySkippedSwitchMapAlt {
    public static final int[] $SwitchMap$com$gallaza$gallazaSdk$api$models$IssuingCountrySkippedEnum;

    static {
        // Constants not given a label here stay 0 and match no case, so the switch's default
        // branch handles them.
        int[] switchMap = new int[IssuingCountrySkippedEnum.values().length];
        $SwitchMap$com$gallaza$gallazaSdk$api$models$IssuingCountrySkippedEnum = switchMap;
        switchMap[IssuingCountrySkippedEnum.IssuingCountrySkipped.ordinal()] = 1;
        $SwitchMap$com$gallaza$gallazaSdk$api$models$IssuingCountrySkippedEnum[IssuingCountrySkippedEnum.IssuingCountryNotSkipped.ordinal()] = 2;
    }
}
