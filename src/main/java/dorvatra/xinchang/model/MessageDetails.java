/*
 * Declares an empty class with no fields or methods, usable only as a type.
 */
package dorvatra.xinchang.model;

public class MessageDetails {
}
