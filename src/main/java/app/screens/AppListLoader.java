/*
 * Background loader that builds a list for one of two screens and reports through an
 * AppListHandler. It sends what 0 before any work, then what 1 with the list as obj, or what 2 if
 * loading threw. Mode 0 casts the context to San and sorts its launchable apps. Other modes cast
 * it to aenykuomng and collect installed packages that use the internet, excluding this app. Each
 * package is marked checked unless its name is in a stored list, and that list is then set on the
 * activity.
 */
package app.screens;

import app.settings.AppEntry;
import app.tasks.ItemComparator;
import app.tasks.Storage;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Message;
import android.text.TextUtils;

import base.BaseActivity;

import com.google.android.gms.internal.ads.AppListHandler;

import items.LoadCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lumo.kanottob.San;
import lumo.kanottob.aenykuomng;

import sorting.OrderComparator;

import strings.StringCodec;

/** Worker tải tên ứng dụng và biểu tượng bên ngoài UI thread. */
public final class AppListLoader implements Runnable {
  public final BaseActivity context;
  public final int mode;
  public boolean loading;
  public final AppListHandler handler;
  public Thread thread;
  public LoadCallback callback;

  public AppListLoader(BaseActivity context, int mode) {
    this.mode = mode;
    this.context = context;
    this.loading = false;
    // The handler is built around this loader instance.
    this.handler = new AppListHandler(this);
  }

  @Override
  public void run() {
    // The what 0 message goes out before loadApps runs, so the handler can react before the list
    // exists.
    Message message = handler.obtainMessage();
    message.what = 0;
    handler.sendMessage(message);
    ArrayList<?> data;
    // Any exception from loadApps, such as a failed cast of the context in the non-zero mode,
    // becomes null and is reported as what 2 with no obj.
    try {
      data = loadApps();
    } catch (Exception e) {
      data = null;
    }
    this.loading = false;
    message = handler.obtainMessage();
    message.what = data == null ? 2 : 1;
    if (data != null) message.obj = data;
    handler.sendMessage(message);
  }

  public ArrayList<?> loadApps() {
    switch (mode) {
      case 0:
        ArrayList sitesList;
        try {
          // In mode 0, a context that is not a San, or any failure while building or sorting,
          // gives an empty list instead of an exception, so mode 0 always reports what 1.
          San activity = (San) context;
          sitesList = com.bumptech.glide.PackageHelpers.launchableApps(activity.self);
          if (!sitesList.isEmpty()) {
            Collections.sort(
                sitesList,
                new OrderComparator(3));
          }
        } catch (Exception ignored) {
          sitesList = new ArrayList<>();
        }
        return sitesList;
      default:
        aenykuomng actty = (aenykuomng) context;
        BaseActivity content = actty.self;
        ArrayList<AppEntry> items = new ArrayList<AppEntry>();
        final PackageManager pm = content.getPackageManager();
        // check for null
        if (pm != null) {
          final ArrayList<String> selectedNames =
              Storage.getInstance().getStringList(StringCodec.decode(-16131960313345L));
          List<ApplicationInfo> appList =
              pm.getInstalledApplications(8192);
          for (ApplicationInfo info : appList) {
            final String packageName = info.packageName;
            // Keeps packages that PackageHelpers.usesInternet accepts and drops this app's own
            // package.
            if (com.bumptech.glide.PackageHelpers.usesInternet(content, packageName)
                && !TextUtils.equals(packageName, content.getPackageName())) {
              AppEntry entry = new AppEntry();
              entry.packageName = packageName;
              entry.name = info.loadLabel(pm).toString();
              entry.icon = info.loadIcon(pm);
              // checked is true for packages missing from the stored list, so a stored name makes
              // that app start unchecked.
              entry.checked = !selectedNames.contains(entry.packageName);
              items.add(entry);
            }
          }
        }
        final ArrayList<String> selectedNames =
            Storage.getInstance().getStringList(StringCodec.decode(-16131960313345L));
        // The activity receives the stored names, read a second time after the loop.
        actty.selectedApps = selectedNames;
        if (!items.isEmpty()) {
          // ItemComparator(11) orders the entries; an empty list is returned unsorted.
          Collections.sort(items, new ItemComparator(11));
        }
        return items;
    }
  }
}
