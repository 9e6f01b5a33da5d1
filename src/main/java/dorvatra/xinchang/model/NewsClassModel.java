/*
 * Declares a class with an empty body and no members, usable only as a type.
 */
package dorvatra.xinchang.model;

public class NewsClassModel {
}
