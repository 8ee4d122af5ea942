/*
 * Tracks one document type's capture steps with an index into the active list, which is the retake
 * list once one is set and the full list otherwise. moveToNextStep marks the current step done and
 * advances, and getCurrentStep and getPhotoType read the step under the index. resetProgress,
 * which setRetakeSteps also runs, returns to the start. Completion is kept as a set of steps, so a
 * step counts as complete wherever it appears in the list.
 */
package com.gallaza.gallazaSdk.Models.documents;

import com.gallaza.gallazaSdk.Models.DocumentTypeEnum;
import com.gallaza.gallazaSdk.Models.Step;
import com.gallaza.gallazaSdk.helpers.enums.UploadDocumentPhotoType;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The steps of one document type and the progress through them. After setRetakeSteps, only the
 * retake steps are taken.
 */
public class FlowStepManager {

    private final DocumentTypeEnum documentType;

    private final List<Step> steps;

    private List<Step> retakeSteps;

    /**
     * Stepping never moves it past the last index, so only an empty list leaves it out of range.
     */
    private int currentIndex = 0;

    private final Set<Step> completedSteps = new HashSet<>();

    public FlowStepManager(DocumentTypeEnum documentType, List<Step> steps) {
        this.documentType = documentType;
        this.steps = steps;
    }

    public List<Step> getSteps() {
        // A null retake list falls back to the full steps, so setRetakeSteps(null) returns to them
        // with progress reset.
        return retakeSteps != null ? retakeSteps : steps;
    }

    public DocumentTypeEnum getDocumentType() {
        return documentType;
    }

    public void setRetakeSteps(List<Step> retakeSteps) {
        this.retakeSteps = retakeSteps;
        resetProgress();
    }

    public void resetProgress() {
        currentIndex = 0;
        completedSteps.clear();
    }

    public Step getCurrentStep() {
        // Returns null only when the index is past the end of the list, as it is with an empty
        // list.
        return isCurrentStepValid() ? getSteps().get(currentIndex) : null;
    }

    /**
     * Completes the current step and moves on, staying on the last step once it is complete.
     */
    public void moveToNextStep() {
        if (!isCurrentStepValid()) return;
        completedSteps.add(getCurrentStep());
        // Example: with [front, back, face] the index goes 0, 1, 2 and then stays at 2. A further
        // call adds face to the set again and changes nothing.
        if (currentIndex < getSteps().size() - 1) {
            currentIndex++;
        }
    }

    public boolean isCurrentStepComplete() {
        // On the last step this becomes true after the final moveToNextStep, because the index
        // stays on that step.
        return isCurrentStepValid() && completedSteps.contains(getCurrentStep());
    }

    public boolean isCurrentStepValid() {
        return currentIndex < getSteps().size();
    }

    public UploadDocumentPhotoType getPhotoType() {
        Step step = getCurrentStep();
        if (step == null) return null;
        // face maps to the face photo whatever the document type. The switch only decides the
        // document photos.
        if (step == Step.face) return UploadDocumentPhotoType.FACE_PHOTO;
        switch (documentType) {
            case ID_CARD:
                // On an ID card, every step other than front, back included, gives the back photo
                // type.
                return step == Step.front ? UploadDocumentPhotoType.ID_CARD_FRONT : UploadDocumentPhotoType.ID_CARD_BACK;
            case PASSPORT:
                return UploadDocumentPhotoType.PASSPORT;
            case DRIVER_LICENSE:
                return UploadDocumentPhotoType.DRIVER_LICENSE;
            case RESIDENCE_PERMIT:
                return UploadDocumentPhotoType.RESIDENCE_PERMIT;
            default:
                // Document types that are not listed fall here: front gives OTHER_FRONT and every
                // other step gives OTHER_BACK.
                return step == Step.front ? UploadDocumentPhotoType.OTHER_FRONT : UploadDocumentPhotoType.OTHER_BACK;
        }
    }
}
