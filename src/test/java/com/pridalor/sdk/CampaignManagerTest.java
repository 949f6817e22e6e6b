package com.pridalor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.pridalor.sdk.campaign.Campaign;
import com.pridalor.sdk.campaign.InterstitialCampaign;
import com.pridalor.sdk.campaign.VideoCampaign;
import com.pridalor.sdk.e.AdEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CampaignManagerTest {
    CampaignManager manager;

    @Before
    public void setUp() throws Exception {
        Hosts.reset();
        Application app = RuntimeEnvironment.getApplication();
        SdkConfig.appContext = app;
        SdkConfig.environment = AdEnvironment.Production;
        new AppInstallationReceiver().openDatabase(app);
        manager = CampaignManager.getInstance();
    }

    static Campaign campaign(int id, Campaign.AdType type) {
        String media = "http://localhost:1/" + id;
        return type == Campaign.AdType.InterstitialAd
                ? new InterstitialCampaign(id, "com.example.app" + id, type, Arrays.asList("1"), media, media)
                : new VideoCampaign(id, "com.example.app" + id, type, Arrays.asList("1"), media, media, media);
    }

    @Test
    public void eachAdTypeRotatesAndWrapsAround() {
        Campaign image = campaign(1, Campaign.AdType.InterstitialAd), video = campaign(2, Campaign.AdType.VideoAd);
        Campaign reward1 = campaign(3, Campaign.AdType.RewardedAd), reward2 = campaign(4, Campaign.AdType.RewardedAd);
        manager.updateCampaignsData(new ArrayList<>(Arrays.asList(image, video, reward1, reward2)));

        manager.recordServed(image, "1");
        assertSame(video, manager.currentCampaign("1"));
        assertSame(image, manager.nextCampaign("1"));
        manager.recordServed(video, "1");
        assertSame(image, manager.currentCampaign("1"));

        manager.recordRewardedServed(reward1, "1");
        assertSame(reward1, manager.currentRewardedCampaign("1"));
        manager.recordRewardedCompleted(reward1, "1");
        assertSame(reward2, manager.currentRewardedCampaign("1"));
        manager.advanceRewardedCampaign("1");
        assertSame(reward1, manager.currentRewardedCampaign("1"));
    }

    @Test
    public void campaignOfAnInstalledAppIsDropped() {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.app1";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        Campaign kept = campaign(2, Campaign.AdType.InterstitialAd);
        manager.updateCampaignsData(new ArrayList<>(Arrays.asList(campaign(1, Campaign.AdType.InterstitialAd), kept)));
        assertSame(kept, manager.currentCampaign("1"));
        assertSame(kept, manager.nextCampaign("1"));
    }

    @Test
    public void statsJsonCountsEventsUntilReset() {
        Campaign image = campaign(1, Campaign.AdType.InterstitialAd);
        manager.updateCampaignsData(new ArrayList<>(Arrays.asList(image)));
        manager.recordServed(image, "1");
        manager.recordClicked(image, "1");
        manager.recordClosed(image, "1");
        manager.recordUnservedRequests("7");
        String campaignStats = "{\"campaignID\":1,\"packageID\":\"com.example.app1\",\"sceneStats\":[{\"sceneID\":\"1\",\"eventStats\":";
        assertEquals("[" + campaignStats + "\"1,1,0,0,0,1,0\"}]},{\"campaignID\":0,\"sceneStats\":[{\"sceneID\":\"7\",\"eventStats\":\"1,0,0,0,0,0,0\"}]}]",
                manager.buildStatsJson("key"));

        manager.resetStats();
        assertEquals("[" + campaignStats + "\"0,0,0,0,0,0,0\"}]},{\"campaignID\":0,\"sceneStats\":[{\"sceneID\":\"7\",\"eventStats\":\"0,0,0,0,0,0,0\"}]}]",
                manager.buildStatsJson("key"));

        SdkConfig.environment = AdEnvironment.Testing;
        assertNull(manager.buildStatsJson("key"));
    }
}
