package com.pridalor.sdk.e;

import com.pridalor.sdk.campaign.Campaign;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A campaign that only carries stats, such as the requests no campaign could serve.
 */
public class CampaignStats extends Campaign {

    public CampaignStats(int campaignId) {
        super(campaignId, null, null, new ArrayList<String>());
    }

    public HashMap<String, SceneStats> addScene(String sceneId) {
        sceneIds.add(sceneId);
        sceneStats.put(sceneId, new SceneStats(sceneId));
        return sceneStats;
    }
}
