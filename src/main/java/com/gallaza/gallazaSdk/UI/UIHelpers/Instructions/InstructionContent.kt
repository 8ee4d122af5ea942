/*
 * Builds the instruction lists shown before each photo. Every document side gets its own line,
 * followed by two lines shared by all documents. The face photo gets two fixed lines, plus a third
 * when liveness is on. Strings are resolved through the given context, so they follow its
 * language.
 */
package com.gallaza.gallazaSdk.UI.UIHelpers.Instructions

import android.content.Context
import com.gallaza.idenfysdk.core.models.InstructionModel
import com.gallazaSdk.R

/**
 * The instructions shown before each photo, from the string resources.
 */
object InstructionContent {

    fun passportInstructions(context: Context) = documentInstructions(context, R.string.instruction_passport)

    fun idCardFrontInstructions(context: Context) = documentInstructions(context, R.string.instruction_id_card_front)

    fun idCardBackInstructions(context: Context) = documentInstructions(context, R.string.instruction_id_card_back)

    fun driverLicenseInstructions(context: Context) = documentInstructions(context, R.string.instruction_driver_license)

    fun residencePermitFrontInstructions(context: Context) =
        documentInstructions(context, R.string.instruction_residence_permit_front)

    fun residencePermitBackInstructions(context: Context) =
        documentInstructions(context, R.string.instruction_residence_permit_back)

    fun otherFrontInstructions(context: Context) = documentInstructions(context, R.string.instruction_other_front)

    fun otherBackInstructions(context: Context) = documentInstructions(context, R.string.instruction_other_back)

    fun facePhotoInstructions(context: Context, withLiveness: Boolean): List<InstructionModel> {
        // Mutable so the liveness line can be appended, and the order here is the order on screen.
        val instructions = mutableListOf(R.string.instruction_face, R.string.instruction_face_light)
        if (withLiveness) instructions.add(R.string.instruction_face_liveness)
        // Example: withLiveness true gives three models, face, face light, then liveness, while
        // false gives only the first two.
        return instructions.map { InstructionModel(context.getString(it)) }
    }

    /**
     * The side line always comes first; for a passport the list is passport, document in frame, no
     * glare.
     */
    private fun documentInstructions(context: Context, sideInstruction: Int) =
        listOf(sideInstruction, R.string.instruction_document_in_frame, R.string.instruction_no_glare)
            .map { InstructionModel(context.getString(it)) }
}
