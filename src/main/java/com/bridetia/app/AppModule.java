package com.bridetia.app;

/**
 * Provides the application dependencies for the graph.
 *
 */
public class AppModule {

    /**
     * ContextFactory and ApplicationFactory read this field to provide Context and Application.
     */
    final BrideTiaApplication application;

    public AppModule(BrideTiaApplication application) {
        this.application = application;
    }

}
