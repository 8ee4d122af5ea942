/*
 * Maps InternalManualIdentificationStatus ordinals to case numbers 1 to 4 for INNACTIVE, WAITING,
 * APPROVED and FAILED, so a switch can read CASE_LABELS[status.ordinal()].
 */
package app.review.status;

import com.gallaza.gallazaSdk.identificationresults.data.models.InternalManualIdentificationStatus;

// Maps enum ordinals to switch case labels
public final class ManualStatusSwitchMap {
    public static final int[] CASE_LABELS;

    static {
        // Any constant not assigned below keeps slot 0 and matches no numbered case.
        CASE_LABELS = new int[InternalManualIdentificationStatus.values().length];
        CASE_LABELS[InternalManualIdentificationStatus.INNACTIVE.ordinal()] = 1;
        CASE_LABELS[InternalManualIdentificationStatus.WAITING.ordinal()] = 2;
        CASE_LABELS[InternalManualIdentificationStatus.APPROVED.ordinal()] = 3;
        CASE_LABELS[InternalManualIdentificationStatus.FAILED.ordinal()] = 4;
    }
}
