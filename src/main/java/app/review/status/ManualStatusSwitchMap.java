package app.review.status;

import com.gallaza.gallazaSdk.identificationresults.data.models.InternalManualIdentificationStatus;

// Maps enum ordinals to switch case labels
public final class ManualStatusSwitchMap {
    public static final int[] $SwitchMap$com$gallaza$gallazaSdk$identificationresults$data$models$InternalManualIdentificationStatus;

    static {
        // Sized from values(), so every constant has a slot. Constants left unmapped keep the
        // array default 0, which matches no case label and falls to the switch's default branch.
        // That is why labels start at 1.
        int[] switchMap = new int[InternalManualIdentificationStatus.values().length];
        $SwitchMap$com$gallaza$gallazaSdk$identificationresults$data$models$InternalManualIdentificationStatus = switchMap;
        switchMap[InternalManualIdentificationStatus.INNACTIVE.ordinal()] = 1;
        $SwitchMap$com$gallaza$gallazaSdk$identificationresults$data$models$InternalManualIdentificationStatus[InternalManualIdentificationStatus.WAITING.ordinal()] = 2;
        $SwitchMap$com$gallaza$gallazaSdk$identificationresults$data$models$InternalManualIdentificationStatus[InternalManualIdentificationStatus.APPROVED.ordinal()] = 3;
        $SwitchMap$com$gallaza$gallazaSdk$identificationresults$data$models$InternalManualIdentificationStatus[InternalManualIdentificationStatus.FAILED.ordinal()] = 4;
    }
}
