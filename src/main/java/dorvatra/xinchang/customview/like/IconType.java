/*
 * Three icon choices, declared in order as Heart, Thumb and Star.
 */
package dorvatra.xinchang.customview.like;

/**
 * description:  IconType类型
 */

public enum IconType {
    Heart, Thumb, Star
}
