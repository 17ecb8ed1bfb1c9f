/*
 * Groups the task executor, server URLs and context with the account preferences taken from that
 * context at construction.
 */
package com.bridetia.app;

import android.content.Context;

import com.bridetia.data.accounts.AccountPreferences;
import com.bridetia.data.net.ServerUrls;
import com.bridetia.data.net.TaskExecutor;

public final class UserSessionHolder {
    final TaskExecutor taskExecutor;
    final ServerUrls serverUrls;
    final Context context;
    final AccountPreferences account;

    public UserSessionHolder(TaskExecutor apiService,
            ServerUrls sessionManager,Context context) {
        this.taskExecutor = apiService;
        this.serverUrls = sessionManager;
        this.context=context;
        // This uses this.context, which is assigned on the line above. Moving this line before
        // that assignment would pass null.
        this.account=AccountPreferences.getInstance(this.context);
    }
}
