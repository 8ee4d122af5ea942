/*
 * Checks two view models directly under Robolectric. InstructionViewModel builds an instruction
 * list for each InstructionEnum value, and LivenessesViewModel relays its liveness helper's
 * LiveData to its own.
 */
package com.gallaza.gallazaSdk.ViewModelsCoreLogic

import android.os.Looper
import android.util.Pair
import com.gallaza.gallazaSdk.core.presentation.models.InstructionEnum
import com.gallaza.idenfyliveness.LivenessCheck
import com.gallaza.idenfyliveness.Result
import com.gallazaSdk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InstructionAndLivenessViewModelTest {

    private val application = RuntimeEnvironment.getApplication()

    @Test
    fun eachInstructionGetsItsListAndNotNeededKeepsTheLast() {
        // The expected first line for each instruction; both face variants start with the same
        // text.
        val firstInstructions = mapOf(
            InstructionEnum.PASSPORT to R.string.instruction_passport,
            InstructionEnum.ID_CARD_FRONT to R.string.instruction_id_card_front,
            InstructionEnum.ID_CARD_BACK to R.string.instruction_id_card_back,
            InstructionEnum.DRIVER_LICENSE to R.string.instruction_driver_license,
            InstructionEnum.RESIDENCE_PERMIT_FRONT to R.string.instruction_residence_permit_front,
            InstructionEnum.RESIDENCE_PERMIT_BACK to R.string.instruction_residence_permit_back,
            InstructionEnum.OTHER_FRONT to R.string.instruction_other_front,
            InstructionEnum.OTHER_BACK to R.string.instruction_other_back,
            InstructionEnum.FACE_PHOTO to R.string.instruction_face,
            InstructionEnum.FACE_PHOTO_WITH_LIVENESS to R.string.instruction_face
        )
        val viewModel = InstructionViewModel(application)
        // One view model is reused, so each populateInstructions call must replace the previous
        // list. The collected sizes show two instructions for the face photo and three for every
        // other kind, face with liveness included.
        val sizes = firstInstructions.map { (instruction, first) ->
            viewModel.currentInstruction = instruction
            viewModel.populateInstructions(application)
            assertEquals(application.getString(first), viewModel.instructionsLiveData!!.value!![0].text)
            viewModel.instructionsLiveData!!.value!!.size
        }
        assertEquals(listOf(3, 3, 3, 3, 3, 3, 3, 3, 2, 3), sizes)

        // INSTRUCTION_NOT_NEEDED leaves the very same list object in place, the last one built,
        // rather than clearing or rebuilding it.
        val last = viewModel.instructionsLiveData!!.value
        viewModel.currentInstruction = InstructionEnum.INSTRUCTION_NOT_NEEDED
        viewModel.populateInstructions(application)
        assertSame(last, viewModel.instructionsLiveData!!.value)
    }

    @Test
    fun livenessViewModelForwardsTheHelpersValues() {
        val viewModel = LivenessesViewModel(application)
        // The result LiveData is observed before the helper's value is set. The session result
        // then comes through as the same object at once, without idling the looper.
        val helper = viewModel.createLivenessHelper()!!
        viewModel.getResultLiveData().observeForever { }
        val check = LivenessCheck("scan")
        helper.zoomSessionResponse.value = Result(Pair(true, check))
        assertSame(check, viewModel.getResultLiveData().value!!.data.second)

        // Each forwarded LiveData needs an observer before the helper's values change. The looper
        // is then idled once so that any posted deliveries arrive before the checks.
        val success = viewModel.zoomSessionSuccess().apply { observeForever { } }
        val initialization = viewModel.zoomSdkInitialization().apply { observeForever { } }
        val error = viewModel.zoomError().apply { observeForever { } }
        helper.zoomSessionSuccess.value = true
        helper.zoomSDKInicializationResponse.value = Pair(false, "no camera")
        helper.zoomErrorOccured.value = true
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, success.value)
        assertEquals("no camera", initialization.value!!.second)
        assertEquals(true, error.value)
    }
}
