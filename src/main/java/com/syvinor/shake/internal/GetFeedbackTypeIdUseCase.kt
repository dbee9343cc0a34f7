/*
 * Returns the feedback type id held in preference storage and ignores the request model.
 */
package com.syvinor.shake.internal

class GetFeedbackTypeIdUseCase(
    private val feedbackTypeStorage: PreferenceStorage<Int>,
) : UseCase<Unit, Int?>() {

    override fun execute(reqModel: Unit?): Int? {
        return feedbackTypeStorage.getValue()
    }
}
