package iip.datatypes;

/**
 * Implementation of {@link BeckhoffInput}.
 */
public class BeckhoffInputImpl implements BeckhoffInput {
}
