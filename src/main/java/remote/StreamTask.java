package remote;

/** Starts its stream again, e.g. when a ScheduledRunner runs it after a delay. */
public final class StreamTask implements Runnable {
    public final Stream stream;

    public StreamTask(Stream stream) {
        this.stream = stream;
    }

    @Override
    public void run() {
        stream.start();
    }
}
