package com.brarofen.eyepetizer.api.result;

import java.io.Serializable;

/**
 * Answer of an avatar or cover upload: the stored image.
 */
public class UpdateAvaterResult implements Serializable {

    private AvaterResultItem item;

    public AvaterResultItem getItem() {
        return item;
    }
}
