/*
 * Event for a DeepView link: the message becomes the item id, and the caller's map is kept as the
 * params itself.
 */
package com.jalnelin.android.model.event;

import java.util.HashMap;

public class DeepViewLinkEvent extends Event {
    DeepViewLinkEvent(HashMap<String,Object> params, String message, String uuid) {
        super(uuid);
        setItemId(message);
        setParams(params);

    }

    @Override
    public String getDescription() {
        return "DeepView: Link";
    }
}
