/*
 * Maps only NavigationFromDocumentSelectionEnum.NavigateToCountrySelection to case 1, and every
 * other constant's ordinal reads the default 0.
 */
package com.gallaza.gallazaSdk.core.ui.view;

import com.gallaza.gallazaSdk.navigation.models.NavigationFromDocumentSelectionEnum;

// Maps enum ordinals to switch case labels
public final class NavigationFromDocumentSelectionSwitchMap {
    public static final int[] CASE_LABELS;

    static {
        // The length comes from values(), so any ordinal indexes in range.
        CASE_LABELS = new int[NavigationFromDocumentSelectionEnum.values().length];
        CASE_LABELS[NavigationFromDocumentSelectionEnum.NavigateToCountrySelection.ordinal()] = 1;
    }
}
