package com.ads.model;

import com.apps.model.AppItem;

/**
 * One app of the more-apps list under the ad service's second model name (not served here): an
 * AppItem whose image is the icon, plus banner, description and rank. Hands on to nothing.
 */
public class AppInfo extends AppItem {
    private final String bannerName;
    private final String description;
    private final Integer rank;

    public AppInfo(String name, String packageName, String iconName, String bannerName,
            String description, Integer rank, String category) {
        super(name, packageName, iconName, category);
        this.bannerName = bannerName;
        this.description = description;
        this.rank = rank;
    }

    public String getDescription() {
        return description;
    }

    public String getIconName() {
        return getImageName();
    }

    public String getBannerName() {
        return bannerName;
    }

    public Integer getRank() {
        return rank;
    }
}
