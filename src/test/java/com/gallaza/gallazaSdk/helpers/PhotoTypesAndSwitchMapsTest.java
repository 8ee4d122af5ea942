/*
 * Pins the values reported by each UploadDocumentPhotoType constant and the CASE_LABELS arrays of
 * five classes. Any change to constant count, order or returned values fails here.
 */
package com.gallaza.gallazaSdk.helpers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.gallaza.gallazaSdk.core.ui.view.CountrySkippingNavigationSwitchMap;
import com.gallaza.gallazaSdk.core.ui.view.NavigationFromDocumentSelectionSwitchMap;
import com.gallaza.gallazaSdk.helpers.enums.UploadDocumentPhotoType;

import org.junit.Test;

import app.country.skipping.IssuingCountrySkippedSwitchMap;
import app.country.skipping.IssuingCountrySkippedSwitchMapAlt;
import app.review.status.ManualStatusSwitchMap;

public class PhotoTypesAndSwitchMapsTest {

    @Test
    public void photoTypesGiveTheirProportionsAndFileNames() {
        StringBuilder proportions = new StringBuilder();
        StringBuilder fileNames = new StringBuilder();
        // values() gives the constants in declaration order, and both expected strings follow that
        // order. Adding, removing or reordering a constant changes them.
        for (UploadDocumentPhotoType type : UploadDocumentPhotoType.values()) {
            proportions.append(type.getProportions()).append(' ');
            fileNames.append(type.getFilename()).append(',');
        }
        // Eight values are expected, and the last is -1.0. The comparison is on exact printed
        // digits, so a change to a value or to its numeric type also fails.
        assertEquals("1.5789474248886108 1.5789474248886108 1.5789474248886108 1.436781644821167 1.436781644821167 "
                + "1.436781644821167 1.5789474248886108 -1.0 ", proportions.toString());
        // Each constant adds its name and a comma even when the name is empty. That gives eight
        // entries, and the second to fifth are empty.
        assertEquals("front.jpeg,,,,,front.jpeg,back.jpeg,face.jpeg,", fileNames.toString());
    }

    @Test
    public void switchMapsLabelEachConstantFromOne() {
        assertArrayEquals(new int[]{1, 2}, IssuingCountrySkippedSwitchMap.CASE_LABELS);
        assertArrayEquals(new int[]{1, 2}, IssuingCountrySkippedSwitchMapAlt.CASE_LABELS);
        assertArrayEquals(new int[]{1, 2, 3, 4}, ManualStatusSwitchMap.CASE_LABELS);
        // assertArrayEquals checks length and every position, so this array must hold 2, 1, 3 in
        // exactly that order.
        assertArrayEquals(new int[]{2, 1, 3}, CountrySkippingNavigationSwitchMap.CASE_LABELS);
        assertArrayEquals(new int[]{1}, NavigationFromDocumentSelectionSwitchMap.CASE_LABELS);
    }
}
