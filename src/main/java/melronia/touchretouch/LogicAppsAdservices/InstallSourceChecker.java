/*
 * Reports whether the recorded installer package name contains "com.android.vending"; a null or
 * empty name, or any error thrown during the lookup, gives false.
 */
package melronia.touchretouch.LogicAppsAdservices;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class InstallSourceChecker
{
    public static boolean isFromPlayStore(Context context) {
        boolean result = false;
        try {

            String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            // The installer name is logged at error level, and a null installer prints as "null".
            Log.e("installer: ",""+installer);
            if(!TextUtils.isEmpty(installer)){
                if(installer.contains("com.android.vending")){
                    result = true;
                }
            }

        } catch (Throwable e) {

        }

        return result;
    }
}
