/*
 * Adapts the New Relic agent to ApplicationMonitor. The constructor configures the agent with a
 * token read from string resources, and start launches that same agent for the given application.
 */
package com.bridetia.external.analytics2;

import android.app.Application;
import android.content.Context;

import com.bridetia.R;
import com.newrelic.agent.android.NewRelic;

public final class NewRelicMonitor implements ApplicationMonitor {

    private final NewRelic agent;

    public NewRelicMonitor(Context context) {
        // The token is read here, at construction, so the resource must resolve before start is
        // ever reached.
        this.agent = NewRelic.withApplicationToken(context.getString(R.string.new_relic_token));
    }

    @Override
    public final void start(Application application) {
        this.agent.start(application);
    }
}
