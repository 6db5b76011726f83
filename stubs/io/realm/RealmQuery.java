package io.realm;

import java.util.Objects;

/**
 * Stand-in for Realm's RealmQuery: keeps the records of one model whose fields, read by name,
 * equal the given values.
 */
public class RealmQuery<E> {
    private final RealmResults<E> matches = new RealmResults<>();

    RealmQuery(Iterable<Object> records) {
        for (Object record : records) {
            matches.add((E) record);
        }
    }

    public RealmQuery<E> equalTo(String fieldName, Object value) {
        matches.removeIf(record -> !Objects.equals(Realm.read(record, fieldName), value));
        return this;
    }

    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>();
        results.addAll(matches);
        return results;
    }

    public E findFirst() {
        return matches.isEmpty() ? null : matches.get(0);
    }
}
