package compat;

import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.atomic.AtomicInteger;

import result.ResultRegistry;

/** AppCompat's activity with its result registry at hand. */
public class CompatActivity extends AppCompatActivity {
    /** Numbers the result keys of every activity, so that no key is used twice. */
    public static final AtomicInteger requestCounter = new AtomicInteger();

    public final ResultRegistry resultRegistry = new ResultRegistry(getActivityResultRegistry());
}
