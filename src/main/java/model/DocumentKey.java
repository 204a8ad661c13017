package model;

/** The key of a document in the local store; the same thing as Key under the store's name. */
public final class DocumentKey extends Key {
    public DocumentKey(String path) {
        super(path);
    }
}
