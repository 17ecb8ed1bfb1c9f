package com.bridetia.util;

import android.view.View;
import android.view.ViewGroup;

import com.bridetia.app.widgets.FormFeedbackListener;
import com.bridetia.app.widgets.FormValidatable;

public final class FormViewUtils {

    /**
     * Recursively counts how many FormFields are currently in error.
     * @param group the ViewGroup to search for FormFields within
     * @return the number of form fields currently in error
     */
    public static int countErrors(ViewGroup group) {
        int result = 0;
        // An empty group returns 0. Recursion depth follows the depth of the view tree.
        for (int i = 0; i < group.getChildCount(); ++i) {
            View child = group.getChildAt(i);
            if (child instanceof FormValidatable) {
                // Fields without an error add 0: this counts the fields in error, not all fields.
                result += ((FormValidatable) child).hasError() ? 1 : 0;
            }
            // This is not an else: a view that is both FormValidatable and a ViewGroup is counted
            // itself and also searched.
            if (child instanceof ViewGroup) {
                result += countErrors((ViewGroup) child);
            }
        }
        return result;
    }

    /**
     * Walks the ViewTree and calls setFormFeedbackListener(...) on every FormValidatable.
     * @param group the ViewGroup to search for FormFields within
     * @param listener the FormFeedbackListener to use for every FormField
     */
    public static void setFormFeedbackListenerRecursively(ViewGroup group, FormFeedbackListener listener) {
        for (int i = 0; i < group.getChildCount(); ++i) {
            View child = group.getChildAt(i);
            if (child instanceof FormValidatable) {
                ((FormValidatable) child).setFormFeedbackListener(listener);
            }
            // As in countErrors, a validatable ViewGroup gets the listener and so do its
            // validatable descendants.
            if (child instanceof ViewGroup) {
                setFormFeedbackListenerRecursively((ViewGroup) child, listener);
            }
        }
    }

}
