// Stand-in for androidx.room:room-runtime's AutoMigrationSpec: the type of an auto-migration's spec.
package androidx.room.migration;

/**
 * No onPostMigrate hook here, unlike Room's interface.
 */
public interface AutoMigrationSpec {
}
