package com.syvinor.shake.internal

/**
 * Use case for saving a feedback type to store.
 */
internal class FeedbackTypeUseCase(
    private val feedbackTypeStorage: PreferenceStorage<Int>
) : UseCase<FeedbackTypeUseCase.Params, Unit>() {

    override fun execute(params: Params?) {
        // A null params makes invoke a no-op, so nothing is saved.
        params?.let {
            feedbackTypeStorage.setValue(params.feedbackTypeId)
        }
    }

    data class Params(val feedbackTypeId: Int)
}
