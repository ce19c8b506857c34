package tellelin.doc;

/**
 * Base class of the documents that saved data is read into.
 */
public class Document
{
}
