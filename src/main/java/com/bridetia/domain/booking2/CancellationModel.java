/*
 * Serializable abstract value type holding a required cancellation type, policy text and label.
 * builder() hands back the builder of AutoCancellationModel, whose build() rejects any field left
 * unset.
 */
package com.bridetia.domain.booking2;

import android.support.annotation.NonNull;

import java.io.Serializable;

public abstract class CancellationModel implements Serializable {
    public abstract @NonNull CancellationType getType();
    public abstract @NonNull String getPolicy();
    public abstract @NonNull String getLabel();

    public static abstract class Builder {
        public abstract Builder setType(CancellationType type);
        public abstract Builder setPolicy(String policy);
        public abstract Builder setLabel(String label);
        public abstract CancellationModel build();
    }

    public static Builder builder() {
        return new AutoCancellationModel.Builder();
    }
}
