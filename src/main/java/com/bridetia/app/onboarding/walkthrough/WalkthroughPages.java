/*
 * Holds walkthrough pages as parallel lists of text and image resource ids; index i in each list
 * belongs to page i, and count equals their size.
 */
package com.bridetia.app.onboarding.walkthrough;

import java.util.ArrayList;
import java.util.List;

public final class WalkthroughPages {
    final List<Integer> textIds = new ArrayList<>();
    final List<Integer> imageIds = new ArrayList<>();
    int count = 0;

    public final void addPage(int textId, int imageId) {
        this.textIds.add(textId);
        this.imageIds.add(imageId);
        this.count++;
    }
}
