/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package Sketch;

public class ImageArray {

}
