/*
 * Builds the three built-in feedback types, bug, suggestion and question in that order, each
 * pairing an icon, a label resource and a tag string.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.R;
import com.syvinor.shake.report.FeedbackType;

import java.util.ArrayList;
import java.util.List;

public class FeedbackTypeDefaults {

    public static List<FeedbackType> defaults() {
        // A new list is built on every call, so a caller that edits the result does not change
        // later defaults.
        List<FeedbackType> feedbackTypes = new ArrayList<>();
        feedbackTypes.add(new FeedbackType(
                R.drawable.shake_sdk_ic_feedback_type_bug,
                R.string.shake_sdk_dialog_feedback_type_item_bug,
                "bug"
        ));
        feedbackTypes.add(new FeedbackType(
                R.drawable.shake_sdk_ic_feedback_type_suggestion,
                R.string.shake_sdk_dialog_feedback_type_item_suggestion,
                "suggestion"
        ));
        feedbackTypes.add(new FeedbackType(
                R.drawable.shake_sdk_ic_feedback_type_question,
                R.string.shake_sdk_dialog_feedback_type_item_question,
                "question"
        ));
        return feedbackTypes;
    }
}
