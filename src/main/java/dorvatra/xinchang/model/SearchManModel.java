/*
 * Declares no fields or methods, so instances have only Object's members.
 */
package dorvatra.xinchang.model;

public class SearchManModel {
}
