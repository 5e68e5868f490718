package rendavo;

/**
 * Empty class; the type of Rendavo's unused fields video and valo.
 */
public class porno {
}
