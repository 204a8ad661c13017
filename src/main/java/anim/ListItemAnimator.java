package anim;

import androidx.recyclerview.widget.DefaultItemAnimator;

/** The app lists' row animations: AndroidX's default ones (rows fade in and out and move). */
public class ListItemAnimator extends DefaultItemAnimator {
}
