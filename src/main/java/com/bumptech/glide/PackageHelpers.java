package com.bumptech.glide;

/** Helpers about installed packages (AppSettings extends it). */
public abstract class PackageHelpers {
    /** The label and icon of an installed app, or null when it is gone. */
    public static model.LabelIcon loadLabelIcon(android.content.Context context, String packageName) {
        android.content.pm.PackageManager pm = context.getPackageManager();
        try {
            android.content.pm.ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return new model.LabelIcon(info.loadLabel(pm), info.loadIcon(pm));
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The launchable apps as the shortcut picker's items, one per package; each is stored as
     * San's app entry: the app type, the separator and the package name.
     */
    public static java.util.ArrayList launchableApps(android.content.Context context) {
        android.content.pm.PackageManager pm = context.getPackageManager();
        android.content.Intent launcher = new android.content.Intent(android.content.Intent.ACTION_MAIN)
                .addCategory(android.content.Intent.CATEGORY_LAUNCHER);
        java.util.ArrayList list = new java.util.ArrayList();
        java.util.HashSet<String> seen = new java.util.HashSet<>();
        for (android.content.pm.ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            String packageName = info.activityInfo.packageName;
            if (seen.add(packageName)) {
                items.SiteItem item = new items.SiteItem(info.loadIcon(pm), info.loadLabel(pm).toString(),
                        text.StringDecoder.decode(-13331641636353L) + text.StringDecoder.decode(-13323051701761L) + packageName);
                item.subtitle = packageName;
                list.add(item);
            }
        }
        return list;
    }

    /** True for the installed apps that the split-tunnelling list shows: those that may use the network. */
    public static boolean usesInternet(android.content.Context context, String packageName) {
        return context.getPackageManager().checkPermission(android.Manifest.permission.INTERNET, packageName)
                == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }
}
