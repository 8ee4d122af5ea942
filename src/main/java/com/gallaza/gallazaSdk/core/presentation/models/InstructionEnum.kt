/*
 * Capture steps that InstructionViewModel maps to instructions; INSTRUCTION_NOT_NEEDED has no
 * mapping and leaves the list unchanged.
 */
package com.gallaza.gallazaSdk.core.presentation.models

enum class InstructionEnum {
    PASSPORT, ID_CARD_FRONT, ID_CARD_BACK, DRIVER_LICENSE, RESIDENCE_PERMIT_FRONT, RESIDENCE_PERMIT_BACK,
    OTHER_FRONT, OTHER_BACK, FACE_PHOTO, FACE_PHOTO_WITH_LIVENESS, INSTRUCTION_NOT_NEEDED
}
