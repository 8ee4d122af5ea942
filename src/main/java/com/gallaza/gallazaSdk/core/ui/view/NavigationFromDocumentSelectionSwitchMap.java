package com.gallaza.gallazaSdk.core.ui.view;

import com.gallaza.gallazaSdk.navigation.models.NavigationFromDocumentSelectionEnum;

// Maps enum ordinals to switch case labels
public final class NavigationFromDocumentSelectionSwitchMap {
    public static final int[] $SwitchMap$com$gallaza$gallazaSdk$navigation$models$NavigationFromDocumentSelectionEnum;

    static {
        // Only NavigateToCountrySelection gets a label. Every other constant stays 0 and takes the
        // switch's default branch.
        int[] switchMap = new int[NavigationFromDocumentSelectionEnum.values().length];
        $SwitchMap$com$gallaza$gallazaSdk$navigation$models$NavigationFromDocumentSelectionEnum = switchMap;
        switchMap[NavigationFromDocumentSelectionEnum.NavigateToCountrySelection.ordinal()] = 1;
    }
}
