package rendavo;

/**
 * Empty class; Rendavo only creates one.
 */
public class table {
}
