package com.bridetia.app.widgets;

/**
 * A form field that reports whether it is in error and pushes changes of that to a listener.
 */
public interface FormValidatable {

    boolean hasError();

    void setFormFeedbackListener(FormFeedbackListener formFeedbackListener);
}
