package iip.datatypes;

/**
 * Implementation of {@link DriveAiResult}.
 */
public class DriveAiResultImpl implements DriveAiResult {
}
