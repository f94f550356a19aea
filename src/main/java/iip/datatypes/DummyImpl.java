package iip.datatypes;

/**
 * Implementation of {@link Dummy}.
 */
public class DummyImpl implements Dummy {
}
