package base;

import android.content.Context;
import android.os.Bundle;

import compat.CompatActivity;

import eventbus.EventBus;

/** The app's screens: they take taps while in front and leave the event bus when destroyed. */
public class BaseActivity extends CompatActivity {
    public Context context;
    public BaseActivity self;
    /** Set by a screen once it has subscribed to the event bus; it is unsubscribed on destroy. */
    public boolean created;
    public boolean stateChanged;
    /** Set when the screen resumes; the home screen's connect tap clears it. */
    public boolean ready;
    /** The screen that a language pick applies to (LocaleHelpers.applyLanguage). */
    public BaseActivity localeTarget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        self = this;
        localeTarget = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ready = true;
    }

    @Override
    protected void onDestroy() {
        if (created) {
            EventBus.getDefault().unregister(this);
            created = false;
        }
        super.onDestroy();
    }
}
