/*
 * Declares a class with an empty body, so it carries no data of its own.
 */
package dorvatra.xinchang.model;

public class MySkillsModel {
}
