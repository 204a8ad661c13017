/*
 * Builds the rating dialog from dialog_rate. Every child of rate_stars gets a star-tap
 * RateClickListener, and the later and submit buttons get actions 1 and 2. rating is the state
 * shared with those listeners, starting at 0 until a star is tapped. The window is transparent
 * behind the layout, outside touches do not cancel it, and the animation style is reapplied on
 * each start.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.internal.measurement.LocaleHelpers;

import lumo.R;

public final class RateDialog extends Dialog {
    public final Activity activity;
    public int rating = 0;
    public LinearLayout starContainer;

    public RateDialog(Context context) {
        super(context);
        // The context must be an Activity, or this cast throws. The activity supplies the language
        // and the pick-a-star text.
        activity = (Activity) context;
    }

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language is applied before setContentView, so it takes effect before inflation.
        LocaleHelpers.applyLanguage(activity);
        setContentView(R.layout.dialog_rate);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(false);
        starContainer = findViewById(R.id.rate_stars);

        // Every child is cast to ImageView, so the star container may hold only image views, each
        // with a numeric tag.
        for (int i = 0; i < starContainer.getChildCount(); i++) {
            ImageView star = (ImageView) starContainer.getChildAt(i);
            star.setOnClickListener(new RateClickListener(this, 0));
        }
        TextView laterButton = findViewById(R.id.rate_later);
        TextView submitButton = findViewById(R.id.rate_submit);
        laterButton.setOnClickListener(new RateClickListener(this, 1));
        submitButton.setOnClickListener(new RateClickListener(this, 2));
    }

    public final void onStart() {
        super.onStart();
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.DialogAnimation);
        }
    }
}
