package com.bridetia.app.widgets;

public interface FormFeedbackListener {

    /**
     * Receives whether the field is now in error.
     */
    void onValidityChanged(boolean hasError);
}
