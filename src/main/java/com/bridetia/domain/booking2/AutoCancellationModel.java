/*
 * Immutable value type behind CancellationModel: CancellationModel.builder() returns the nested
 * Builder, whose build() reports every unset property at once before the private constructor
 * null-checks and stores the three fields. equals and hashCode cover type, policy and label.
 * equals accepts any CancellationModel and compares it through its getters, so another
 * implementation holding the same three values is equal to this one.
 */
package com.bridetia.domain.booking2;

import android.support.annotation.NonNull;

final class AutoCancellationModel extends CancellationModel {
    private final CancellationType type;
    private final String policy;
    private final String label;

    /**
     * Private, so instances come only from Builder.build. The arguments are null-checked in order,
     * so a null type is reported before a null policy.
     */
    private AutoCancellationModel(CancellationType type, String policy, String label) {
        if (type == null) {
            throw new NullPointerException("Null type");
        }
        this.type = type;
        if (policy == null) {
            throw new NullPointerException("Null policy");
        }
        this.policy = policy;
        if (label == null) {
            throw new NullPointerException("Null label");
        }
        this.label = label;
    }

    @Override
    @NonNull
    public final CancellationType getType() {
        return type;
    }

    @Override
    @NonNull
    public final String getPolicy() {
        return policy;
    }

    @Override
    @NonNull
    public final String getLabel() {
        return label;
    }

    @Override
    public final String toString() {
        // Prints the abstract type name CancellationModel rather than this class name, so log
        // output shows the public type.
        return "CancellationModel{type=" + type + ", policy=" + policy + ", label=" + label + "}";
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof CancellationModel) {
            CancellationModel that = (CancellationModel) o;
            return type.equals(that.getType())
                    && policy.equals(that.getPolicy())
                    && label.equals(that.getLabel());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each step multiplies by 1000003 and then XORs in one field's hash, in the same order
        // equals compares them. Overflow in the multiply simply wraps around in int.
        int h = 1;
        h *= 1000003;
        h ^= type.hashCode();
        h *= 1000003;
        h ^= policy.hashCode();
        h *= 1000003;
        h ^= label.hashCode();
        return h;
    }

    static final class Builder extends CancellationModel.Builder {
        private CancellationType type;
        private String policy;
        private String label;

        @Override
        public final CancellationModel.Builder setType(CancellationType type) {
            this.type = type;
            return this;
        }

        @Override
        public final CancellationModel.Builder setPolicy(String policy) {
            this.policy = policy;
            return this;
        }

        @Override
        public final CancellationModel.Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        @Override
        public final CancellationModel build() {
            // Each unset property name is appended with a leading space. With type and label
            // unset, the message reads "Missing required properties: type label".
            String missing = "";
            if (type == null) {
                missing += " type";
            }
            if (policy == null) {
                missing += " policy";
            }
            if (label == null) {
                missing += " label";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoCancellationModel(type, policy, label);
        }
    }
}
