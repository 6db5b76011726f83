package io.realm;

/**
 * Stand-in for Realm's RealmObject: the base class of the stored models. Records are plain objects
 * that Realm keeps in memory, so their setters change what is stored.
 */
public abstract class RealmObject {
}
