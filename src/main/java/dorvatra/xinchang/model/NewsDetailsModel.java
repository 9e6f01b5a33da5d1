/*
 * Declares a class with nothing inside its body, so instances hold no state.
 */
package dorvatra.xinchang.model;

public class NewsDetailsModel {
}
