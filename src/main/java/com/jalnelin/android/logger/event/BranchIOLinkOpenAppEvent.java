/*
 * Event subclass whose description is always "Branch: Link"; the public constructor passes a link
 * id to setItemId and params to setParams.
 */
package com.jalnelin.android.logger.event;

import java.util.HashMap;

public class BranchIOLinkOpenAppEvent extends Event {

    /**
     * Package-private; sets only the trackable id and never calls setItemId or setParams.
     */
    BranchIOLinkOpenAppEvent(String trackableId) {
        super(trackableId);
    }

    public BranchIOLinkOpenAppEvent(String linkId, HashMap<String, Object> params, String trackableId) {
        super(trackableId);
        setItemId(linkId);
        setParams(params);
    }

    @Override
    public String getDescription() {
        return "Branch: Link";
    }

}
