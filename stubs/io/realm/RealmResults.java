package io.realm;

import java.util.ArrayList;

/**
 * Stand-in for Realm's RealmResults: the records a query matched, in the order they were created.
 * get on an index past the end throws, as Realm's does.
 */
public class RealmResults<E> extends ArrayList<E> {
}
