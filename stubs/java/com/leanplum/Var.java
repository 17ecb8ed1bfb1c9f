// Stand-in for the classic Leanplum SDK's Var (not served): a named variable with a default
// value. Without a Leanplum server its value stays the default; its value-changed handlers are
// called once Leanplum has started (and at once when added after that), as the SDK calls them
// when variables arrive. Written for this project's callers only.
package com.leanplum;

import com.leanplum.callbacks.VariableCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Var<T> {
    private static final Map<String, Var<?>> vars = new LinkedHashMap<>();

    private final String name;
    private final T defaultValue;
    private T value;
    private final List<VariableCallback<T>> handlers = new ArrayList<>();

    private Var(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
        this.value = defaultValue;
    }

    @SuppressWarnings("unchecked")
    public static <T> Var<T> define(String name, T defaultValue) {
        synchronized (vars) {
            Var<T> existing = (Var<T>) vars.get(name);
            if (existing != null) {
                return existing;
            }
            Var<T> var = new Var<>(name, defaultValue);
            vars.put(name, var);
            return var;
        }
    }

    public String name() {
        return name;
    }

    public T defaultValue() {
        return defaultValue;
    }

    public synchronized T value() {
        return value;
    }

    public void addValueChangedHandler(VariableCallback<T> handler) {
        synchronized (this) {
            handlers.add(handler);
        }
        if (Leanplum.hasStarted()) {
            handler.handle(this);
        }
    }

    private void fireHandlers() {
        List<VariableCallback<T>> copy;
        synchronized (this) {
            copy = new ArrayList<>(handlers);
        }
        for (VariableCallback<T> handler : copy) {
            handler.handle(this);
        }
    }

    static void startAll() {
        List<Var<?>> copy;
        synchronized (vars) {
            copy = new ArrayList<>(vars.values());
        }
        for (Var<?> var : copy) {
            var.fireHandlers();
        }
    }
}
