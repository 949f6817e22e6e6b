package com.pridalor.sdk.a;

import com.guardanis.imageloader.ImageLoader;
import com.guardanis.imageloader.ImageRequest;
import com.guardanis.imageloader.VideoRequest;
import com.pridalor.sdk.SdkConfig;
import com.pridalor.sdk.campaign.Campaign;
import com.pridalor.sdk.campaign.InterstitialCampaign;
import com.pridalor.sdk.campaign.VideoCampaign;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads the media of campaigns before they are shown, keeping each file
 * for {@link SdkConfig#cacheDuration}.
 */
public class CacheManager {
    /** Hears when the media of a campaign has been cached, or could not be. */
    public interface CacheListener {
        void onCampaignCached(Campaign campaign);

        void onCampaignCacheFailed(Campaign campaign);
    }

    private static CacheManager instance;
    private final List<Campaign> cachedCampaigns = new ArrayList<Campaign>();

    public static CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    public void cacheCampaign(Campaign campaign) {
        cacheCampaign(campaign, null);
    }

    public void cacheCampaign(Campaign campaign, CacheListener listener) {
        InterstitialCampaign ad = (InterstitialCampaign) campaign;
        if (!cachedCampaigns.contains(ad)) {
            cachedCampaigns.add(ad);
        }
        MediaDownload download = new MediaDownload(ad, listener, ad instanceof VideoCampaign ? 2 : 1);

        ImageRequest<?> image = new ImageRequest<>(SdkConfig.appContext);
        image.setTargetUrl(dropStale(ad.getImageUrl()));
        image.setSuccessCallback(download);
        image.setErrorCallback(download);
        image.execute();

        if (ad instanceof VideoCampaign) {
            VideoRequest video = new VideoRequest(SdkConfig.appContext);
            video.setTargetUrl(dropStale(((VideoCampaign) ad).getVideoUrl()));
            video.setSuccessCallback(download);
            video.setErrorCallback(download);
            video.execute();
        }
    }

    /** True when the campaign's image, and video if it has one, are cached. */
    public boolean isCached(Campaign campaign) {
        InterstitialCampaign ad = (InterstitialCampaign) campaign;
        if (ad.getMediaMap().get(ad.getImageUrl()) == null) {
            return false;
        }
        return !(ad instanceof VideoCampaign) || fileFor(((VideoCampaign) ad).getVideoUrl()).exists();
    }

    /** Deletes every cached media file; campaigns must be cached again. */
    public void clearCache() {
        for (Campaign campaign : cachedCampaigns) {
            InterstitialCampaign ad = (InterstitialCampaign) campaign;
            fileFor(ad.getImageUrl()).delete();
            ad.getMediaMap().put(ad.getImageUrl(), null);
            if (ad instanceof VideoCampaign) {
                fileFor(((VideoCampaign) ad).getVideoUrl()).delete();
            }
        }
        cachedCampaigns.clear();
    }

    static File fileFor(String url) {
        return ImageLoader.getInstance(SdkConfig.appContext).getFileCache().getFileFromUrl(url);
    }

    private String dropStale(String url) {
        File file = fileFor(url);
        if (file.exists() && System.currentTimeMillis() - file.lastModified() > SdkConfig.cacheDuration) {
            file.delete();
        }
        return url;
    }
}
