/*
 * Declares an empty public class in package rendavo, with no fields or methods.
 */
package rendavo;

public class particle {
}
