package iip.datatypes;

/**
 * Implementation of {@link MdzhInput}.
 */
public class MdzhInputImpl implements MdzhInput {
}
