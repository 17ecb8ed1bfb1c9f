// Stand-in for the classic Leanplum SDK's VariableCallback (not served). Written for this
// project's callers only.
package com.leanplum.callbacks;

import com.leanplum.Var;

public abstract class VariableCallback<T> {
    public abstract void handle(Var<T> variable);
}
