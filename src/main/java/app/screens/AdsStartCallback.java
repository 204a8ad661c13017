/*
 * Drives loem's start-ad step. initAds may seed a default Profile list in Storage, then asks the
 * application to show a start ad with a new AdsStartCallback as its callback. Either onComplete,
 * or a missing application, marks the checks as passed, filters the package list and asks loem to
 * open the next screen if it is ready.
 */
package app.screens;

import app.Khoahongsamak;
import app.settings.AppSettings;
import app.settings.Profile;
import app.tasks.Storage;

import core.AdsCallback;

import java.util.ArrayList;

import lumo.kanottob.loem;

import strings.StringCodec;

/** Callback xử lý các sự kiện của quảng cáo khởi động */
public final class AdsStartCallback implements AdsCallback {
  public final loem activity;

  public AdsStartCallback(loem activity) {
    this.activity = activity;
  }

  @Override
  public void onComplete() {
    // Sets checksPassed before filtering and before openNextIfReady, the same sequence initAds
    // runs when no application is available.
    activity.checksPassed = true;
    activity.filterPackageList();
    activity.openNextIfReady();
  }

  public void initAds(boolean conditionFailed) {
    // Preset seeding runs only when conditionFailed is false; it first reads the list stored under
    // the decoded key.
    if (!conditionFailed) {
      ArrayList<Profile> presets =
          Storage.getInstance()
              .getList(Profile.class, StringCodec.decode(
                  -4282145543681L));
      // When zero or one presets are stored, the list is replaced rather than extended by a single
      // default Profile, so a single existing preset does not survive.
      if (presets.size() <= 1) {
        // at most one preset stored, save a default one
        presets = new ArrayList<>();
        presets.add(
            new Profile(
                -2,
                StringCodec.decode(
                    -12086101120513L),
                7925, 1,
                47.0, 28.0,
                StringCodec.decode(
                    -12146230662657L),
                StringCodec.decode(
                    -12223540073985L),
                StringCodec.decode(
                    -12236424975873L),
                StringCodec.decode(
                    -12249309877761L),
                1,
                0,
                false));
        // The new one-item list is written back under the same decoded key it was read from.
        Storage
            .getInstance()
            .putList(
                StringCodec.decode(
                    -4282145543681L),
                presets);
      }
    }
    Khoahongsamak app = (Khoahongsamak) activity.getApplication();
    if (app != null) {
      final int mode =
          AppSettings.getSettings().flags;
      // The tens digit of flags becomes showStartAd's second argument; for flags 123 that is (123
      // / 10) % 10 = 2.
      app.showStartAd(new AdsStartCallback(activity), (mode / 10) % 10);
    } else {
      // With no application the ad is skipped and onComplete's three steps run directly.
      activity.checksPassed = true;
      activity.filterPackageList();
      activity.openNextIfReady();
    }
  }
}
