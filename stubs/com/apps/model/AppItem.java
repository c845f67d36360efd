package com.apps.model;

/**
 * One app of the more-apps list (the ad service's app model, not served here); plain values,
 * hands on to nothing.
 */
public class AppItem {
    private final String name;
    private final String packageName;
    private final String imageName;
    private final String category;

    public AppItem(String name, String packageName, String imageName, String category) {
        this.name = name;
        this.packageName = packageName;
        this.imageName = imageName;
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getImageName() {
        return imageName;
    }

    public String getCategory() {
        return category;
    }
}
