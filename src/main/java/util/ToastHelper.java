package util;

/** ui.Toasts under the name RateClickListener uses. */
public class ToastHelper extends ui.Toasts {
}
