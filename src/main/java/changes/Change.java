package changes;

import model.Key;

/** One change to a view: its kind and the document (entity) it concerns. */
public final class Change {
    public final ChangeKind kind;
    public final Entity entity;

    public Change(ChangeKind kind, Entity entity) {
        this.kind = kind;
        this.entity = entity;
    }

    /** The changed document, known by its key. */
    public static final class Entity {
        public final Key key;

        public Entity(Key key) {
            this.key = key;
        }
    }
}
