package com.gallaza.gallazaSdk.core.ui.view;

import com.gallaza.gallazaSdk.navigation.models.CountrySkippingNavigationEnum;

// Maps enum ordinals to switch case labels
public final class CountrySkippingNavigationSwitchMap {
    public static final int[] $SwitchMap$com$gallaza$gallazaSdk$navigation$models$CountrySkippingNavigationEnum;

    static {
        // Slots follow values(), so a newly added constant stays 0 and takes the default branch
        // until labelled here. Labels 1 to 3 must match the switch cases.
        int[] switchMap = new int[CountrySkippingNavigationEnum.values().length];
        $SwitchMap$com$gallaza$gallazaSdk$navigation$models$CountrySkippingNavigationEnum = switchMap;
        switchMap[CountrySkippingNavigationEnum.NavigateToCountrySelection.ordinal()] = 1;
        $SwitchMap$com$gallaza$gallazaSdk$navigation$models$CountrySkippingNavigationEnum[CountrySkippingNavigationEnum.NavigateToDocumentSelection.ordinal()] = 2;
        $SwitchMap$com$gallaza$gallazaSdk$navigation$models$CountrySkippingNavigationEnum[CountrySkippingNavigationEnum.CloseSDK.ordinal()] = 3;
    }
}
