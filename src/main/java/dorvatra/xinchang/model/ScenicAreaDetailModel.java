/*
 * Declares no fields or methods, so instances carry only Object's behaviour.
 */
package dorvatra.xinchang.model;

public class ScenicAreaDetailModel {
}
