/*
 * Orders models by their sort letter: equal letters compare as equal, "#" goes after every other
 * letter, and the rest compare as plain strings, so a sorted list reads A to Z with the "#" group
 * last.
 */
package dorvatra.xinchang.customview;

import java.util.Comparator;

import dorvatra.xinchang.model.SortContentModel;

/**
 * 按首字母排序, "#" 排在最后.
 */
public class PinyinComparator implements Comparator<SortContentModel> {

    @Override
    public int compare(SortContentModel o1, SortContentModel o2) {
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        }
        if ("#".equals(o1.getSortLetters())) {
            return 1;
        }
        if ("#".equals(o2.getSortLetters())) {
            return -1;
        }
        return o1.getSortLetters().compareTo(o2.getSortLetters());
    }
}
