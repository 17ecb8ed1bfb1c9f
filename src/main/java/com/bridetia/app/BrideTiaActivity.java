/*
 * Base activity that takes the activity injector from the static ComponentHolder when it is
 * created. It hands the injector to the subclass's injectMembers to fill the event bus, tracker
 * and context fields, then sets context to the application context.
 */
package com.bridetia.app;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.bridetia.app.component.ActivityInjector;
import com.bridetia.app.component.ComponentHolder;
import com.bridetia.external.analytics.AnalyticsTracker;
import com.bridetia.util.bus.EventBus;

/**
 * Share event bus and tracker graphs.
 *
 */
public abstract class BrideTiaActivity extends AppCompatActivity {

    public EventBus utils;
    public AnalyticsTracker tracker;
    public Context context;

    public ActivityInjector component;

    protected abstract void injectMembers(ActivityInjector injector);

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ComponentHolder.component is assigned in BrideTiaApplication.onCreate, which Android
        // runs before any activity is created.
        component = ComponentHolder.component.activityInjector();
        injectMembers(component);
        context = getApplicationContext();
    }
}
