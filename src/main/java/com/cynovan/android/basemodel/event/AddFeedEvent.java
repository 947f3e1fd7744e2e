/*
 * Immutable event that carries a flag and the picker's result intent; subscribers read them
 * through isSelectedImgae and getData.
 */
package com.cynovan.android.basemodel.event;

import android.content.Intent;

/**
 * Posted when the media picker has picked files for a new feed; the intent carries them.
 */
public class AddFeedEvent {
    private final boolean selectedImage;
    private final Intent data;

    public AddFeedEvent(boolean selectedImage, Intent data) {
        this.selectedImage = selectedImage;
        this.data = data;
    }

    public boolean isSelectedImgae() {
        return selectedImage;
    }

    public Intent getData() {
        return data;
    }
}
