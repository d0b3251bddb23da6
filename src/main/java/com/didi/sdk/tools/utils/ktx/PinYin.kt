/*
 * Converts a string to lowercase pinyin with pinyin4j, without tones and with ü written as v.
 * Characters with no reading, or whose lookup throws, are copied unchanged. When fullSpell is
 * false, only the first character is converted.
 */
package com.didi.sdk.tools.utils.ktx

import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType

/**
 * @description: 把一段字符串转换成拼音 123aBc 这种形式，不变
 */

fun String?.toPinYin(fullSpell: Boolean): String? {
    var pinyin = ""
    val text = this?.trim()
    // Null or blank input returns null; only this check uses the trimmed text, while the loop
    // walks the untrimmed receiver.
    if (text.isNullOrEmpty()) {
        return null
    }

    //输出设置，大小写，音标方式等
    val format = HanyuPinyinOutputFormat().apply {
        //设置ü的显示(u:umlaut),WITH_U_UNICODE以Unicode格式显示，即ü;
        // WITH_U_AND_TONE_MARK以声调的格式显示；
        // WITH_V以v来显示；
        // WITHOUT_U以u显示（如：nü显示nu）。
        vCharType = HanyuPinyinVCharType.WITH_V
        //大小写,LOWERCASE：小写，UPPERCASE:大写
        caseType = HanyuPinyinCaseType.LOWERCASE
        //声调的格式,WITH_TONE_MARK以声调的方式显示，即如ā,bí等，此项为默认值；
        //WITHOUT_TONE以没有声调的方式显示；WITH_TONE_NUMBER 以数字的格式代表声调（如：ha2,mi3）。
        toneType = HanyuPinyinToneType.WITHOUT_TONE
    }
    val pinyinStringBf = StringBuffer()
    if (this != null) {
        for (c in this) {
            var pinyinArray: Array<String>? = null
            try {
                // Characters without pinyin, such as digits and Latin letters, yield no array, so
                // "123aBc" passes through unchanged.
                pinyinArray = PinyinHelper.toHanyuPinyinStringArray(c, format)
            } catch (e: Throwable) {
                // 转换失败时按原字符处理
            }
            if (pinyinArray.isNullOrEmpty()) {
                pinyinStringBf.append(c)
            } else {
                // A character with several readings keeps only the first one returned.
                pinyinStringBf.append(pinyinArray[0])
            }
            // Short mode stops after one character, so "中国" gives "zhong" instead of "zhongguo".
            if (!fullSpell) {
                pinyin = pinyinStringBf.toString()
                break
            }
        }
    }
    pinyin = pinyinStringBf.toString()
    return pinyin
}
