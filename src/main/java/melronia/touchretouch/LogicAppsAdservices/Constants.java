package melronia.touchretouch.LogicAppsAdservices;

import android.Manifest;

public class Constants {
    /**
     * The storage permissions that picking a photo and My Work both need, asked for together.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
