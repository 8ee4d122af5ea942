/*
 * Tests FlowStepManager alone, without an Android runtime. It covers advancing through steps,
 * completing the last step, resetting, replacing steps for a retake, and mapping a document type
 * plus a step to an upload photo type.
 */
package com.gallaza.gallazaSdk.Models.documents

import com.gallaza.gallazaSdk.Models.DocumentTypeEnum
import com.gallaza.gallazaSdk.Models.Step
import com.gallaza.gallazaSdk.helpers.enums.UploadDocumentPhotoType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class FlowStepManagerTest {

    @Test
    fun stepsAdvanceAndTheLastOneCompletes() {
        val manager = FlowStepManager(DocumentTypeEnum.ID_CARD, listOf(Step.front, Step.back))
        assertEquals(Step.front, manager.currentStep)
        manager.moveToNextStep()
        assertEquals(Step.back, manager.currentStep)
        assertFalse(manager.isCurrentStepComplete)
        // A move past the last step keeps currentStep on back and marks it complete; it does not
        // run beyond the list.
        manager.moveToNextStep()
        assertEquals(Step.back, manager.currentStep)
        assertTrue(manager.isCurrentStepComplete)

        // resetProgress goes back to the first step and clears the completion flag.
        manager.resetProgress()
        assertEquals(Step.front, manager.currentStep)
        assertFalse(manager.isCurrentStepComplete)
    }

    @Test
    fun retakeStepsReplaceTheStepsAndStartAgain() {
        val manager = FlowStepManager(DocumentTypeEnum.ID_CARD, listOf(Step.front, Step.back, Step.face))
        // The manager has already advanced to back, so the face-only result shows that
        // setRetakeSteps restarts at the new list's first step and does not keep the old index of
        // 1.
        manager.moveToNextStep()
        manager.setRetakeSteps(listOf(Step.face))
        assertEquals(listOf(Step.face), manager.steps)
        assertEquals(UploadDocumentPhotoType.FACE_PHOTO, manager.photoType)

        // An empty retake list does not throw. It leaves no current step, so currentStep and
        // photoType become null and the step reads as invalid.
        manager.setRetakeSteps(emptyList())
        assertFalse(manager.isCurrentStepValid)
        assertNull(manager.currentStep)
        assertNull(manager.photoType)
    }

    @Test
    fun photoTypeFollowsTheDocumentAndItsSide() {
        // The back of a driver license maps to the same DRIVER_LICENSE type as a single-sided
        // document. The face step on a passport gives FACE_PHOTO, not a passport type.
        val expected = mapOf(
            Pair(DocumentTypeEnum.ID_CARD, Step.front) to UploadDocumentPhotoType.ID_CARD_FRONT,
            Pair(DocumentTypeEnum.ID_CARD, Step.back) to UploadDocumentPhotoType.ID_CARD_BACK,
            Pair(DocumentTypeEnum.PASSPORT, Step.front) to UploadDocumentPhotoType.PASSPORT,
            Pair(DocumentTypeEnum.DRIVER_LICENSE, Step.back) to UploadDocumentPhotoType.DRIVER_LICENSE,
            Pair(DocumentTypeEnum.RESIDENCE_PERMIT, Step.front) to UploadDocumentPhotoType.RESIDENCE_PERMIT,
            Pair(DocumentTypeEnum.OTHER, Step.front) to UploadDocumentPhotoType.OTHER_FRONT,
            Pair(DocumentTypeEnum.OTHER, Step.back) to UploadDocumentPhotoType.OTHER_BACK,
            Pair(DocumentTypeEnum.PASSPORT, Step.face) to UploadDocumentPhotoType.FACE_PHOTO
        )
        // Each pair builds a one-step manager, so photoType is read with that step as the current
        // one.
        expected.forEach { (documentAndStep, photoType) ->
            assertEquals(photoType, FlowStepManager(documentAndStep.first, listOf(documentAndStep.second)).photoType)
        }
    }
}
