/*
 * Turns the selected capture step into a list of instruction models and publishes it through
 * LiveData for the instruction screen. A caller first sets currentInstruction, then calls
 * populateInstructions with a Context. That method picks the matching InstructionContent builder
 * and stores its list as the LiveData value. Because the value is assigned with setValue,
 * populateInstructions must run on the main thread.
 */
package com.gallaza.gallazaSdk.ViewModelsCoreLogic

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.MutableLiveData
import android.content.Context

import com.gallaza.gallazaSdk.UI.UIHelpers.Instructions.InstructionContent
import com.gallaza.gallazaSdk.core.presentation.models.InstructionEnum
import com.gallaza.idenfysdk.core.models.InstructionModel

class InstructionViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Observed by the UI; the setter is private, so each populateInstructions call replaces the
     * previous list.
     */
    public var instructionsLiveData: MutableLiveData<List<InstructionModel>>? = MutableLiveData()
        private set

    /**
     * Must be set before populateInstructions; while it is null, that method changes nothing.
     */
    public var currentInstruction: InstructionEnum? = null

    fun populateInstructions(context: Context) {
        // INSTRUCTION_NOT_NEEDED falls to the empty else branch, so the LiveData keeps whatever
        // list it held before.
        currentInstruction?.let { instructionEnum ->
            when (instructionEnum) {
                InstructionEnum.PASSPORT -> {
                    instructionsLiveData?.value = InstructionContent.passportInstructions(context)
                }

                InstructionEnum.ID_CARD_FRONT -> {
                    instructionsLiveData?.value = InstructionContent.idCardFrontInstructions(context)
                }

                InstructionEnum.ID_CARD_BACK -> {
                    instructionsLiveData?.value = InstructionContent.idCardBackInstructions(context)
                }

                InstructionEnum.DRIVER_LICENSE -> {
                    instructionsLiveData?.value = InstructionContent.driverLicenseInstructions(context)
                }

                InstructionEnum.RESIDENCE_PERMIT_FRONT -> {
                    instructionsLiveData?.value = InstructionContent.residencePermitFrontInstructions(context)
                }

                InstructionEnum.RESIDENCE_PERMIT_BACK -> {
                    instructionsLiveData?.value = InstructionContent.residencePermitBackInstructions(context)
                }

                InstructionEnum.OTHER_FRONT -> {
                    instructionsLiveData?.value = InstructionContent.otherFrontInstructions(context)
                }

                InstructionEnum.OTHER_BACK -> {
                    instructionsLiveData?.value = InstructionContent.otherBackInstructions(context)
                }

                // Both face steps share one builder; the flag is false here and true for
                // FACE_PHOTO_WITH_LIVENESS.
                InstructionEnum.FACE_PHOTO -> {
                    instructionsLiveData?.value = InstructionContent.facePhotoInstructions(context, false)
                }

                InstructionEnum.FACE_PHOTO_WITH_LIVENESS -> {
                    instructionsLiveData?.value = InstructionContent.facePhotoInstructions(context, true)
                }

                else -> {
                }
            }
        }
    }
}
