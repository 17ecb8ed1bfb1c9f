package com.bridetia.app.widgets;

/**
 * A form field that reports its validity and pushes validity changes to a listener.
 */
public interface FormValidatable {

    boolean isValid();

    void setFormFeedbackListener(FormFeedbackListener formFeedbackListener);
}
