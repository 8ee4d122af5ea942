/*
 * Maps CountrySkippingNavigationEnum ordinals to case numbers, with country selection as 1,
 * document selection as 2 and closing the SDK as 3, for switching on
 * CASE_LABELS[target.ordinal()].
 */
package com.gallaza.gallazaSdk.core.ui.view;

import com.gallaza.gallazaSdk.navigation.models.CountrySkippingNavigationEnum;

// Maps enum ordinals to switch case labels
public final class CountrySkippingNavigationSwitchMap {
    public static final int[] CASE_LABELS;

    static {
        // Unassigned ordinals stay 0 and match no numbered case.
        CASE_LABELS = new int[CountrySkippingNavigationEnum.values().length];
        CASE_LABELS[CountrySkippingNavigationEnum.NavigateToCountrySelection.ordinal()] = 1;
        CASE_LABELS[CountrySkippingNavigationEnum.NavigateToDocumentSelection.ordinal()] = 2;
        CASE_LABELS[CountrySkippingNavigationEnum.CloseSDK.ordinal()] = 3;
    }
}
