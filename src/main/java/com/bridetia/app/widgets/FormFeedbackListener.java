package com.bridetia.app.widgets;

public interface FormFeedbackListener {

    /**
     * Receives the field's new validity.
     */
    void onValidityChanged(boolean isValid);
}
