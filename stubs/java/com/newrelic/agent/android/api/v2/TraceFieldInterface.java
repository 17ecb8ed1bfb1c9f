// Stand-in for New Relic's TraceFieldInterface marker (not served); the project's classes that
// implement it add no members for it. Written for this project's callers only.
package com.newrelic.agent.android.api.v2;

public interface TraceFieldInterface {
}
