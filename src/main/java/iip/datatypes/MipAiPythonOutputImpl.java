package iip.datatypes;

/**
 * Implementation of {@link MipAiPythonOutput}.
 */
public class MipAiPythonOutputImpl implements MipAiPythonOutput {
}
