/*
 * Handles the rating dialog's clicks: action 0 for a star tap, 1 for "later", and anything else
 * for submit. A star tap stores the tapped star's value in RateDialog.rating and builds a fresh
 * SpringSequence with one spring per star, each paired with a StarSpringListener. It then drives
 * the chain from 0 toward 1, so the stars below the rating light up and grow. Submit reads that
 * rating back: with none chosen it asks for one and stays open; otherwise it reacts to the value
 * and dismisses.
 */
package app.ui.dialog;

import tasks.PreferenceStore;

import android.view.View;
import android.widget.ImageView;

import physics.AnimatedSpring;
import physics.SpringPhysicsState;
import physics.SpringRegistry;
import physics.SpringSequence;
import physics.SpringSettings;
import physics.SpringUpdateListener;

import strings.StringDecoder;
import util.ToastHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import lumo.R;

public final class RateClickListener implements View.OnClickListener {
    public final int action;
    public final RateDialog dialog;

    public RateClickListener(RateDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        RateDialog dialog = this.dialog;
        switch (action) {
            case 0: {
                // All stars go back to the off image first, so lowering the rating from 5 to 2
                // clears the stars above it.
                for (int i = 0; i < dialog.starContainer.getChildCount(); i++) {
                    ((ImageView) dialog.starContainer.getChildAt(i)).setImageResource(R.drawable.ic_star_off);
                }
                // Each star's tag must be an integer string. Tag "3" sets rating 3, and only stars
                // 0 to 2 react. A missing or non-numeric tag throws.
                int rating = dialog.rating = Integer.parseInt(v.getTag().toString());
                SpringSequence system = new SpringSequence();
                CopyOnWriteArrayList springList = system.springs;
                SpringSettings attachmentConfig = system.attachmentConfig;
                SpringRegistry registry = system.registry;

                // One spring per star, all attached to the same sequence
                for (int index = 0; index < dialog.starContainer.getChildCount(); index++) {
                    ImageView star = (ImageView) dialog.starContainer.getChildAt(index);
                    StarSpringListener listener = new StarSpringListener(index, rating, star);
                    AnimatedSpring spring = new AnimatedSpring(registry);
                    HashMap springs = registry.springsById;
                    String id = spring.id;
                    // The registry is keyed by spring id, and a repeated id throws.
                    if (springs.containsKey(id)) throw new IllegalArgumentException("spring is already registered");
                    springs.put(id, spring);
                    // The sequence listens to every spring, while the star listeners are attached
                    // to the sequence rather than to each spring.
                    spring.listeners.add(system);
                    if (attachmentConfig == null)
                        throw new IllegalArgumentException("springConfig is required");
                    spring.config = attachmentConfig;
                    springList.add(spring);
                    system.listeners.add(listener);
                }

                // Reset every spring to rest at 0
                for (int i = 0; i < springList.size(); i++) {
                    AnimatedSpring spring = (AnimatedSpring) springList.get(i);
                    SpringPhysicsState currentState = spring.currentState;
                    // Each spring is placed at 0, activated and its listeners notified. Its end
                    // value and temporary state are then set to that same 0 with zero velocity, so
                    // the chain starts at rest.
                    currentState.position = 0.0D;
                    spring.registry.activateSpring(spring.id);

                    for (SpringUpdateListener listener : spring.listeners) {
                        listener.onSpringUpdate(spring);
                    }

                    double position = spring.endValue = currentState.position;
                    spring.tempState.position = position;
                    currentState.velocity = 0.0D;
                }

                system.controlIndex = 0;
                // get(0) needs at least one star; a container with no children throws here.
                if ((AnimatedSpring) springList.get(0) == null) {
                    system = null;
                } else {
                    // Every registered spring gets the attachment config, then the control spring
                    // at index 0 switches to the main config.
                    Collection springs = ((HashMap) registry.springsById).values();
                    Iterator iterator = Collections.unmodifiableList(springs instanceof List ? (List) springs : new ArrayList(springs)).iterator();

                    while (iterator.hasNext()) {
                        AnimatedSpring spring = (AnimatedSpring) iterator.next();
                        if (attachmentConfig == null) {
                            throw new IllegalArgumentException("springConfig is required");
                        }

                        spring.config = attachmentConfig;
                    }

                    AnimatedSpring spring = (AnimatedSpring) springList.get(system.controlIndex);
                    SpringSettings springConfig = system.mainConfig;
                    if (springConfig == null) {
                        throw new IllegalArgumentException("springConfig is required");
                    }

                    spring.config = springConfig;
                }

                // The control spring drives the rest of the chain
                system.springs.get(system.controlIndex).setEndValue(1.0D);
                return;
            }
            case 1: {
                dialog.dismiss();
                return;
            }
            default: {
                int rating = dialog.rating;
                // Rating 0 means no star has been tapped since the dialog was created, so the
                // dialog stays open.
                if (rating == 0) {
                    ToastHelper.show(dialog.getContext(), dialog.activity.getResources().getString(R.string.rate_pick_star));
                } else {
                    if (rating == 5) {
                        com.bumptech.glide.StoreHelpers.openStorePage(dialog.getContext(), "com.safebrand.lumo", "");
                        // Two stored integers are increased: the first by 1 from a default of 2,
                        // the second by 3 from a default of 5. On first use they become 3 and 8.
                        int existingCount = PreferenceStore.getInstance().preferences.getInt(StringDecoder.decode(-5196973577729L), 2);
                        ++existingCount;
                        PreferenceStore.getInstance().putInt(existingCount, StringDecoder.decode(-5196973577729L));
                        int max = PreferenceStore.getInstance().preferences.getInt(StringDecoder.decode(-5433196779009L), 5);
                        max += 3;
                        PreferenceStore.getInstance().putInt(max, StringDecoder.decode(-5433196779009L));
                    } else {
                        // Any other non-zero rating only shows a thanks toast.
                        ToastHelper.show(dialog.getContext(), "thanks a lot");
                    }

                    // Dismisses after either branch, but never while the rating is 0.
                    dialog.dismiss();
                }
            }
        }
    }
}
