package com.bridetia.app.widgets;

import android.view.View;

final class BuildInformationClickListener implements View.OnClickListener {

    final BuildInformationView view;

    BuildInformationClickListener(BuildInformationView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View clickedView) {
        ++view.pendingCount;
        // Only the click that makes the count exactly 5 shows the dialog; counts above 5 do not.
        if (view.pendingCount == 5) {
            view.showBuildInformation();
        }
    }
}
