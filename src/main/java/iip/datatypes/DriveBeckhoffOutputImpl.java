package iip.datatypes;

/**
 * Implementation of {@link DriveBeckhoffOutput}.
 */
public class DriveBeckhoffOutputImpl implements DriveBeckhoffOutput {
}
