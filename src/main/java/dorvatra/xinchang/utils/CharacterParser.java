/*
 * Turns Chinese text into lowercase ASCII pinyin for sorting, one character at a time, through a
 * single shared ICU Transliterator that the singleton holds.
 */
package dorvatra.xinchang.utils;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音, 用于按拼音排序
 */
public class CharacterParser {

    private static CharacterParser characterParser;

    private Transliterator transliterator;

    /**
     * Lazy creation with no synchronization, so concurrent first calls could build two instances.
     */
    public static CharacterParser getInstance() {
        if (characterParser == null) {
            characterParser = new CharacterParser();
        }
        return characterParser;
    }

    private CharacterParser() {
        // Han-Latin gives toned pinyin, Latin-ASCII strips the tone marks, and Lower lowercases
        // it. android.icu needs API level 24 or higher.
        transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
    }

    /**
     * 词组转拼音, 如 "新昌" 得 "xinchang"; 非汉字原样保留
     */
    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            String key = chs.substring(i, i + 1);
            // getBytes uses the default charset, which is UTF-8 on Android, so every non-ASCII
            // character goes through the transliterator, while ASCII is appended untouched and
            // keeps its case.
            if (key.getBytes().length >= 2) {
                buffer.append(transliterator.transliterate(key).trim());
            } else {
                buffer.append(key);
            }
        }
        return buffer.toString();
    }
}
