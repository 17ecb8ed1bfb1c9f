package com.bridetia.app;

import android.content.Context;

import com.bridetia.data.accounts.AccountPreferences;
import com.bridetia.data.net.ServerUrls;
import com.bridetia.data.net.TaskExecutor;

/**
 * Groups the API helpers with the account preferences for the given context. The preferences are
 * looked up once, at construction.
 */
public final class UserSessionHolder {
    final TaskExecutor apiService;
    final ServerUrls sessionManager;
    final Context context;
    final AccountPreferences accounts;

    public UserSessionHolder(TaskExecutor apiService,
            ServerUrls sessionManager,Context context) {
        this.apiService = apiService;
        this.sessionManager = sessionManager;
        this.context=context;
        this.accounts=AccountPreferences.getInstance(this.context);
    }
}
