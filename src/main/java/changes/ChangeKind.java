package changes;

/** What happened to a document in a view. */
public enum ChangeKind {
    ADDED,
    MODIFIED,
    REMOVED,
    METADATA
}
