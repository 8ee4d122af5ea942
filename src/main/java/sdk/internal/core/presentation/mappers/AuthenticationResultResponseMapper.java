/*
 * Converts the internal result into the public GallazaIdentificationResult. The automatic status
 * is looked up by enum name from the internal string. The manual status goes through a label table
 * indexed by the internal enum's ordinal. valueOf throws IllegalArgumentException for a string
 * that matches no AutoIdentificationStatus name.
 */
package sdk.internal.core.presentation.mappers;

import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.AuthenticationResultResponseInternal;
import com.gallaza.gallazaSdk.api.response.AutoIdentificationStatus;
import com.gallaza.gallazaSdk.api.response.GallazaIdentificationResult;
import com.gallaza.gallazaSdk.api.response.ManualIdentificationStatus;

import app.review.status.ManualStatusSwitchMap;

/**
 * Maps the SDK's internal result to the one the host app gets.
 */
public class AuthenticationResultResponseMapper {

    public GallazaIdentificationResult map(AuthenticationResultResponseInternal result) {
        return new GallazaIdentificationResult(AutoIdentificationStatus.valueOf(result.getIdentificationStatus()), mapManualStatus(result));
    }

    private ManualIdentificationStatus mapManualStatus(AuthenticationResultResponseInternal result) {
        // The ordinal indexes CASE_LABELS, so the table must have an entry for every internal
        // status, and a null manual status throws NullPointerException. Labels 2, 3 and 4 select
        // WAITING, APPROVED and FAILED. Label 1 and any other label give INNACTIVE.
        switch (ManualStatusSwitchMap.CASE_LABELS[result.getManualIdentificationStatus().ordinal()]) {
            case 2:
                return ManualIdentificationStatus.WAITING;
            case 3:
                return ManualIdentificationStatus.APPROVED;
            case 4:
                return ManualIdentificationStatus.FAILED;
            case 1:
            default:
                return ManualIdentificationStatus.INNACTIVE;
        }
    }
}
