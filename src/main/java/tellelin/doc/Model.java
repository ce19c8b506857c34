package tellelin.doc;

/**
 * Base class of the models that a presentation shows; a model exposes what it draws through
 * adapters such as IDrawablesProvider.
 */
public class Model
{
}
