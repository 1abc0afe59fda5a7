package constants;

/**
 * The companion of ActionConstants, which holds its INSTANCE; it has no members of its own.
 */
public final class ActionConstantsCompanion {
}
