package iip.datatypes;

/**
 * Implementation of {@link DriveCommand}.
 */
public class DriveCommandImpl implements DriveCommand {
}
