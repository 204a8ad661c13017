package core;

/** Told when a full-screen ad has closed or could not show; true when it was shown. */
public interface ResultListener {
    void onResult(boolean shown);
}
