package tellelin.doc;

/**
 * Base class of the presentations of a model.
 */
public abstract class AbstractPresentation
{
}
