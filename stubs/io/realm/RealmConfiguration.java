package io.realm;

/**
 * Stand-in for Realm's RealmConfiguration. Records live in memory for the life of the process, so
 * there is no file to migrate or delete.
 */
public class RealmConfiguration {

    public static class Builder {
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
