package core.common.business.task;

/**
 * A response object that prepares its derived fields once it has been parsed.
 */
public interface Preprocessable {
    void preprocess();
}
