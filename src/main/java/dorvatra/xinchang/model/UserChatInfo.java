/*
 * Empty class with no fields or methods, so an instance carries nothing but its type.
 */
package dorvatra.xinchang.model;

public class UserChatInfo {
}
