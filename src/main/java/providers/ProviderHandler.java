package providers;

/** Told when a deferred provider becomes available. */
public interface ProviderHandler {
    void onAvailable(Provider provider);
}
