package data;

/** Receives a value on the thread it is posted to (TaskRunner 16) and keeps it; waiters are released then. */
public class ResultCallback extends tasks.TaskSource {
    public void deliver(Object value) {
        setResult(value);
    }
}
