/*
 * Turns plain strings into styled text for Android views. Many helpers pick one marked range (the
 * text inside a single {} pair, or the first occurrence of a symbol) and hand its indices to a
 * span setter; others rewrite the braces into HTML tags for Html.fromHtml. applyBracketStyle
 * strips the two markers and maps the range onto the shortened text, while applyTargetStyle
 * searches an existing SpannableString and styles it in place; the public wrappers mostly just
 * choose the style function. Many checks go through isEmptyText, which treats blank text and the
 * literal string "null" as empty. Nothing is stored between calls.
 */
package com.didi.sdk.tools.utils

import android.graphics.Color
import android.graphics.Typeface
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import androidx.annotation.ColorInt

class TextUtil {
    companion object {

        /**
         * Returns the text strictly between the delimiters only when each appears exactly once and
         * the start comes first; otherwise null. For "a{bc}d" it gives "bc"; "{}" gives an empty
         * string, while "}a{" and "{a}{b}" give null.
         */
        @JvmStatic
        fun extractBetweenChars(text: String?, startDelimiter: Char = '{', endDelimiter: Char = '}'): String? {

            val input = text ?: return null
            if (input.isEmpty()) {
                return null
            }

            val startCount = input.count { it == startDelimiter }
            val endCount = input.count { it == endDelimiter }

            return when {
                startCount != 1 || endCount != 1 -> null
                // Catches a closing delimiter that comes before the opening one, and equal indices
                // when both delimiters are the same character.
                input.indexOf(startDelimiter) >= input.indexOf(endDelimiter) -> null
                else -> {
                    val start = input.indexOf(startDelimiter)
                    val end = input.indexOf(endDelimiter)
                    input.substring(start + 1, end)
                }
            }
        }

        /**
         * Builds HTML for Html.fromHtml: newlines become <br> first, then every occurrence of the
         * bracket strings becomes opening and closing tags. Null or empty text gives null, and a
         * color that isEmptyText rejects, such as "null", counts as absent. With color "#f00" and
         * isBold, "a{b}" becomes "a<strong><font color='#f00'>b</font></strong>".
         */
        @JvmStatic
        fun wrapWithTags(
            text: String?,
            color: String? = null,
            isBold: Boolean = false,
            bracketsSymbolStart: String = "{",
            bracketsSymbolEnd: String = "}",
        ): String? {
            return text?.takeUnless { it.isEmpty() }?.replace("\n", "<br>")?.run {
                //颜色和加粗都有
                if (!isEmptyText(color) && isBold) {
                    replace(
                        bracketsSymbolStart,
                        "<strong><font color='${color}'>"
                    ).replace(
                        bracketsSymbolEnd, "</font></strong>"
                    )
                } else if (!isEmptyText(color)) {//只有颜色
                    replace(
                        bracketsSymbolStart,
                        "<font color='${color}'>"
                    ).replace(
                        bracketsSymbolEnd, "</font>"
                    )
                } else if (isBold) {//只要加粗
                    replace(
                        bracketsSymbolStart,
                        "<strong>"
                    ).replace(
                        bracketsSymbolEnd, "</strong>"
                    )
                } else this
            }
        }

        /**
         * Scales everything after the symbol that the caller says starts at index, through
         * scaleSuffixAtIndex. When that returns null, the same text comes back unstyled, or empty
         * when src is blank or the literal "null".
         */
        @JvmStatic
        fun scaleAtIndex(src: String, index: Int, char:String,scale:Float): SpannableString? {
            return scaleSuffixAtIndex(src, index, char, scale)
                ?: SpannableString(if (isEmptyText(src)) "" else src)
        }

        /**
         * Removes the single brace pair and passes the enclosed range to a style object built from
         * ratio, via applyBracketStyle, so its input rules and fallbacks apply.
         */
        @JvmStatic
        fun verticalCenterBracketed(
            text: String?,
            ratio: Float,
            startChar: Char = '{',
            endChar: Char = '}',
        ): SpannableString? {
            return applyBracketStyle(
                text,
                TextUtilCompanionApplyTargetTxtVerticalCenterAlignStyleClosure2(ratio),
                startChar,
                endChar
            )
        }

        /**
         * Styles the first occurrence of symbol inside target in place, through applyTargetStyle
         * with a style object built from ratio.
         */
        @JvmStatic
        fun verticalCenterTarget(
            target: SpannableString?,
            symbol: String?,
            ratio: Float,
        ): SpannableString? {
            return applyTargetStyle(
                target,
                symbol,
                TextUtilCompanionApplyTargetTxtVerticalCenterAlignStyleClosure(ratio)
            )

        }

        /**
         * Same path as verticalCenterBracketed, with a style object built from contentSize and
         * isDp.
         */
        @JvmStatic
        fun fontSizeBracketed(
            text: String?,
            contentSize: Int,
            isDp: Boolean = false,
            startChar: Char = '{',
            endChar: Char = '}'
        ): SpannableString? {
            return applyBracketStyle(
                text,
                TextUtilCompanionApplyEnclosedInBracketsTxtFontSizeStyleClosure(contentSize, isDp),
                startChar,
                endChar
            )
        }

        /**
         * Same path as verticalCenterTarget, with a style object built from contentSize and isDp;
         * target itself is changed.
         */
        @JvmStatic
        fun applyFontSize(
            target: SpannableString?,
            symbol: String?,
            contentSize: Int,
            isDp: Boolean = false,
        ): SpannableString? {
            return applyTargetStyle(
                target,
                symbol,
                TextUtilCompanionApplyTargetTxtFontSizeStyleClosure(contentSize, isDp)
            )
        }

        @JvmStatic
        fun boldBracketed(
            text: String?,
            startChar: Char = '{',
            endChar: Char = '}'
        ): SpannableString? {
            return applyBracketStyle(text, { str, startIndex, endIndex ->
                str.setSpan(
                    StyleSpan(Typeface.BOLD), startIndex, endIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // applyBracketStyle ignores this return value, but the function type needs one, so
                // the same span is handed back.
                str
            }, startChar, endChar)
        }

        /**
         * Bolds the first match of symbol in target, changing and returning that same object.
         */
        @JvmStatic
        fun boldTarget(target: SpannableString?, symbol: String?): SpannableString? {
            return applyTargetStyle(target, symbol) { str, startIndex, endIndex ->
                str.setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                str
            }
        }


        /**
         * Unlike applyBracketStyle, this handles any number of {} pairs and can apply colour, bold
         * and dp size together; only '{' and '}' are recognised. A color of 0, or a size of 0 or
         * less, skips that span.
         */
        @JvmStatic
        fun formatBracketedText(text: String?, size: Int, color: Int, isBold: Boolean): CharSequence? {
            if (text == null) return null

            // The builder shrinks by two characters for each handled pair while the loop still
            // walks the original string, so index tracks the position in the builder, not in text.
            val spannable = SpannableStringBuilder(text)
            var index = 0
            var start = -1
            var end = -1

            for (ch in text) {
                // A later '{' overwrites start, so for "{a{b}}" only "b" is styled and the outer
                // '{' and the trailing '}' stay in the text; a '}' with no open '{' is kept as it
                // is.
                if (ch == '{') {
                    start = index
                } else if (ch == '}') {
                    if (start != -1) {
                        end = index
                    }
                }

                // end is only ever set at the current index, after start, so this holds right
                // after each accepted '}'. Trace "a{bc}d": start is 1 and end is 4; deleting index
                // 1 and then index 3 leaves "abcd", and the spans cover [1,3), which is "bc".
                if (start != -1 && end != -1 && start < end) {
                    // After the first delete everything shifts left by one, so the closing brace
                    // now sits at end - 1; that is what this removes and what the spans use as
                    // their exclusive end.
                    spannable.delete(start, start + 1)
                    spannable.delete(end - 1, end)

                    if (color != 0) {
                        spannable.setSpan(ForegroundColorSpan(color),
                            start,
                            end - 1,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        )
                    }

                    if (isBold) {
                        spannable.setSpan(
                            StyleSpan(Typeface.BOLD),
                            start,
                            end - 1,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                    // The true argument makes AbsoluteSizeSpan read size as dp.
                    if (size > 0) {
                        spannable.setSpan(
                            AbsoluteSizeSpan(
                                size,
                                true
                            ),
                            start,
                            end - 1,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }

                    // Reset for actual string length
                    start = -1
                    end = -1
                    // Pulls index back by the two removed braces, so the index++ below points at
                    // where the next original character now sits. For "{x}{y}", the second '{' is
                    // then found at 1 in "x{y}".
                    index -= 2
                }

                index++
            }

            return spannable
        }

        /**
         * Colours every {} pair and removes the braces; size 0 and isBold false switch the other
         * spans off.
         */
        @JvmStatic
        fun formatBracedSize(text: String?, color: Int): CharSequence? {
            return formatBracketedText(text, 0, color, false)
        }

        /**
         * Bolds every {} pair with no colour or size span, since 0 turns both off.
         */
        @JvmStatic
        fun bracesToBold(text: String?): CharSequence? {
            return formatBracketedText(text, 0, 0, true)
        }

        /**
         * Scales the text after the first symbol, with the same fallback as scaleAtIndex.
         */
        @JvmStatic
        fun scaleSymbolOrPlain(
            src: String,
            symbol: String,
            scale: Float,
        ): SpannableString? {
            return scaleSuffixAfterSymbol(src, symbol, scale)
                ?: SpannableString(if (isEmptyText(src)) "" else src)
        }

        /**
         * Scales only the first symbol itself, with the same fallback.
         */
        @JvmStatic
        fun scaleSymbolOrEmpty(
            src: String,
            symbol: String,
            scale: Float,
        ): SpannableString? {
            return scaleSymbolSpan(src, symbol, scale)
                ?: SpannableString(if (isEmptyText(src)) "" else src)
        }

        /**
         * Scales the first occurrence of symbol in a new span. Returns null when src or symbol is
         * blank or the literal "null", or when symbol does not occur. For "100%" with "%" the span
         * covers [3,4).
         */
        @JvmStatic
        fun scaleSymbolSpan(
            src: String,
            symbol: String,
            scale: Float,
        ): SpannableString? {
            if (!isEmptyText(src) && !isEmptyText(symbol) && src.contains(symbol)) {
                // contains was checked just above, so this index is never -1 here.
                val symbolIndex = src.indexOf(symbol)
                if (symbolIndex != -1) {
                    val spannable = SpannableString(src)
                    spannable.setSpan(
                        RelativeSizeSpan(scale), symbolIndex, symbolIndex + symbol.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    return spannable
                }
            }
            return null
        }

        /**
         * Scales from just after the first symbol to the end. For "12.50" with "." the symbol is
         * at 2 and the span covers [3,5), which is "50"; a symbol at the very end gives an empty
         * range.
         */
        @JvmStatic
        fun scaleSuffixAfterSymbol(
            src: String,
            symbol: String,
            scale: Float,
        ): SpannableString? {
            if (!isEmptyText(src) && !isEmptyText(symbol) && src.contains(symbol)) {
                val symbolIndex = src.indexOf(symbol)
                if (symbolIndex != -1) {
                    val spannable = SpannableString(src)
                    spannable.setSpan(
                        RelativeSizeSpan(scale), symbolIndex + symbol.length, src.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    return spannable
                }
            }
            return null
        }

        /**
         * Like scaleSuffixAfterSymbol, but the caller supplies the symbol's position. symbol only
         * has to occur somewhere in src, and index is not compared with where it occurs. index +
         * symbol.length must not exceed src.length. For "9.99", index 1 and "." the span is [2,4).
         */
        @JvmStatic
        fun scaleSuffixAtIndex(
            src: String,
            index: Int,
            symbol: String,
            scale: Float,
        ): SpannableString? {
            if (!isEmptyText(src) && !isEmptyText(symbol) && src.contains(symbol)
            ) {
                if (index != -1) {
                    val spannable = SpannableString(src)
                    spannable.setSpan(
                        RelativeSizeSpan(scale), index + symbol.length, src.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    return spannable
                }
            }
            return null
        }

        /**
         * Scales the first symbol inside target in place, via applyTargetStyle.
         */
        @JvmStatic
        fun setTargetScale(
            target: SpannableString?,
            symbol: String?,
            scale: Float,
        ): SpannableString? {
            return applyTargetStyle(target, symbol, TextUtilCompanionApplyTargetTxtScaleStyleClosure(scale))
        }

        /**
         * Finds symbol in src but sets the span on target, so target must hold the same text as
         * src, or at least reach past the match. A null target gives null; unusable src or symbol
         * returns target untouched.
         */
        @JvmStatic
        fun scaleSymbolInSpan(
            target: SpannableString?,
            src: String,
            symbol: String,
            scale: Float,
        ): SpannableString? {
            return when {
                target == null -> null
                (isEmptyText(src) || isEmptyText(symbol) || !src.contains(symbol)) -> target
                else -> {
                    val symbolIndex = src.indexOf(symbol)
                    if (symbolIndex != -1) {
                        target.setSpan(
                            RelativeSizeSpan(scale), symbolIndex, symbolIndex + symbol.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                    target
                }
            }
        }

        /**
         * Colours the first occurrence of symbol. This never returns null: without a match the
         * text comes back plain, or empty when src is blank or the literal "null".
         */
        @JvmStatic
        fun colorSymbol(
            src: String,
            symbol: String,
            color: Int,
        ): Spannable? {
            if (!isEmptyText(src) && !isEmptyText(symbol) && src.contains(symbol)) {
                val index = src.indexOf(symbol)
                if (index != -1) {
                    val spannable = SpannableString(src)
                    spannable.setSpan(
                        ForegroundColorSpan(color), index, symbol.length + index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    return spannable
                }
            }
            return SpannableString(if (isEmptyText(src)) "" else src)
        }

        /** The text with symbol coloured, as [colorSymbol] gives it. */
        @JvmStatic
        fun colorSymbolSpannable(src: String, symbol: String, color: Int): Spannable? = colorSymbol(src, symbol, color)

        /**
         * Colours and scales the same first occurrence of symbol, with the same fallback as
         * colorSymbol.
         */
        @JvmStatic
        fun colorAndScaleSymbol(
            src: String,
            symbol: String,
            color: Int,
            scale: Float,
        ): Spannable? {
            if (!isEmptyText(src) && !isEmptyText(symbol) && src.contains(symbol)) {
                val index = src.indexOf(symbol)
                if (index != -1) {
                    val spannable = SpannableString(src)
                    spannable.setSpan(
                        ForegroundColorSpan(color), index, symbol.length + index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannable.setSpan(
                        RelativeSizeSpan(scale), index, symbol.length + index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    return spannable
                }
            }
            return SpannableString(if (isEmptyText(src)) "" else src)
        }

        /**
         * Turns every '{' and '}' into an opening or closing font tag, then newlines into <br>.
         * Null stays null, and blank text or "null" is returned unchanged. For "a{b}" and "#0f0"
         * the result is "a<font color='#0f0'>b</font>".
         */
        @JvmStatic
        fun toHtmlColored(raw: String?, color: String?): String? {
            return raw?.let {
                if (isEmptyText(raw)) {
                    raw
                } else {
                    it.replace("{", "<font color='$color'>").replace("}", "</font>").replace("\n", "<br>")
                }
            }
        }

        /** The text's {}-parts in font tags of the colour, as [toHtmlColored] gives it. */
        @JvmStatic
        fun toHtmlColoredText(raw: String?, color: String?): String? = toHtmlColored(raw, color)

        /**
         * Like toHtmlColored, but strong tags wrap the font tags.
         */
        @JvmStatic
        fun toStrongHtml(raw: String?, color: String?): String? {
            return raw?.let {
                if (isEmptyText(raw)) {
                    raw
                } else {
                    it.replace("{", "<strong><font color='${color}'>")
                        .replace("}", "</font></strong>")
                        .replace("\n", "<br>")
                }
            }
        }

        /**
         * Same path as verticalCenterBracketed, with a style object built from ratio.
         */
        @JvmStatic
        fun applyBracketScale(
            text: String?,
            ratio: Float,
            startChar: Char = '{',
            endChar: Char = '}',
        ): SpannableString? {
            return applyBracketStyle(text, TextUtilCompanionApplyEnclosedInBracketsTxtScaleStyleClosure(ratio), startChar, endChar)
        }

        /**
         * Color.parseColor throws on a colour it cannot read; any Throwable here falls back to the
         * text, unstyled and with its braces kept. Null text gives null.
         */
        @JvmStatic
        fun colorParsedBracketed(
            text: String?,
            colorStr: String?,
            startChar: Char = '{',
            endChar: Char = '}'
        ): SpannableString? {
            return text?.run {
                try {
                    colorBracketed(text, Color.parseColor(colorStr), startChar, endChar)
                } catch (e: Throwable) {
                    SpannableString(this)
                }
            }
        }

        /** The part of text in braces to colour, e.g. "5" of "3{5}"; null without one pair. */
        @JvmStatic
        fun colorBracketed(text: String?): String? = extractBetweenChars(text)

        /**
         * Colours the contents of the single brace pair via applyBracketStyle, with a style object
         * built from color.
         */
        @JvmStatic
        fun colorBracketed(
            text: String?,
            @ColorInt color: Int,
            startChar: Char = '{',
            endChar: Char = '}'
        ): SpannableString? {
            return applyBracketStyle(
                text,
                TextUtilCompanionApplyEnclosedInBracketsTxtHighLightStyleClosure(color),
                startChar,
                endChar
            )
        }

        /**
         * Colours the first match of target2 inside target in place, via applyTargetStyle.
         */
        @JvmStatic
        fun colorTarget(target: SpannableString?, target2: String?, @ColorInt color: Int): SpannableString? {
            return applyTargetStyle(
                target,
                target2,
                TextUtilCompanionApplyTargetTxtHighLightStyleClosure(color)
            )
        }

        /**
         * If Color.parseColor cannot read the colour string, target comes back unchanged. A null
         * target passes through to applyTargetStyle, which returns null.
         */
        @JvmStatic
        fun colorTargetParsed(target: SpannableString?, target2: String?, colorStr: String?): SpannableString? {
            return try {
                target.let {
                    colorTarget(
                        it,
                        target2,
                        Color.parseColor(colorStr)
                    )
                }
            } catch (t: Throwable) {
                target
            }
        }

        /**
         * Colours the {} parts through toHtmlSpanned, without bold.
         */
        @JvmStatic
        fun toHtmlSimple(raw: String?, color: String?): CharSequence? {
            return toHtmlSpanned(raw, color, false)
        }

        /**
         * Blank text, or text equal to "null", comes back as given and is not parsed. Otherwise
         * toStrongHtml or toHtmlColored builds the markup and Html.fromHtml parses it, so any
         * other HTML already in raw is parsed too.
         */
        @JvmStatic
        fun toHtmlSpanned(raw: String?, color: String?, isBold: Boolean): CharSequence? {
            return if (isEmptyText(raw)) {
                raw
            } else if (isBold) {
                Html.fromHtml(toStrongHtml(raw, color))
            } else {
                Html.fromHtml(toHtmlColored(raw, color))
            }
        }

        /**
         * True for null, empty or whitespace-only text, and for text exactly equal to "null";
         * callers here therefore treat " " and "null" as no text.
         */
        @JvmStatic
        fun isEmptyText(thisText: CharSequence?): Boolean {
            return thisText.isNullOrBlank() || "null" == thisText
        }


        /** Null or no characters. */
        @JvmStatic
        fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

        /**
         * TextUtils.equals is true when both are null or both hold the same characters, whatever
         * their CharSequence types.
         */
        @JvmStatic
        fun textEquals(text1: CharSequence?, text2: CharSequence?): Boolean {
            return TextUtils.equals(text1, text2)
        }

        /** Sets the text size of [startIndex, endIndex) to size, in dp when isDp, else in px. */
        @JvmStatic
        fun setFontSizeSpan(span: SpannableString, startIndex: Int, endIndex: Int, size: Int, isDp: Boolean): SpannableString {
            // With SPAN_EXCLUSIVE_EXCLUSIVE, text later inserted at either edge of the range does
            // not take this size.
            span.setSpan(AbsoluteSizeSpan(size, isDp), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return span
        }

        /** Colours [startIndex, endIndex). */
        @JvmStatic
        fun setHighLightSpan(span: SpannableString, startIndex: Int, endIndex: Int, @ColorInt color: Int): SpannableString {
            span.setSpan(ForegroundColorSpan(color), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return span
        }

        /** Scales the text size of [startIndex, endIndex) by scale. */
        @JvmStatic
        fun setScaleSpan(span: SpannableString, startIndex: Int, endIndex: Int, scale: Float): SpannableString {
            span.setSpan(RelativeSizeSpan(scale), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return span
        }

        /** Makes [startIndex, endIndex) bold. */
        @JvmStatic
        fun setBoldSpan(span: SpannableString, startIndex: Int, endIndex: Int): SpannableString {
            span.setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return span
        }

        /**
         * Scales [startIndex, endIndex) by ratio and moves it so its middle sits on the middle of
         * the surrounding text.
         */
        @JvmStatic
        fun setVerticalCenterSpan(span: SpannableString, startIndex: Int, endIndex: Int, ratio: Float): SpannableString {
            span.setSpan(VerticalCenterSpan(ratio), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return span
        }

        /**
         * Removes one start marker and one end marker and styles what they enclosed. There must be
         * exactly one of each, with at least one character between them; otherwise the text is
         * returned unstyled with its markers kept. Null or empty text gives null.
         */
        @JvmStatic
        fun applyBracketStyle(
            text: String?,
            styleFun: (SpannableString, Int, Int) -> SpannableString,
            startChar: Char = '{',
            endChar: Char = '}'
        ): SpannableString? {

            return if (text.isNullOrEmpty()) {
                null
            } else {
                val startCounts = text.count { it == startChar }
                val endCounts = text.count { it == endChar }
                if ((1 != startCounts || 1 != endCounts) ||
                    text.indexOf(startChar) >= text.indexOf(endChar) - 1
                ) {
                    SpannableString(text)
                } else {
                    // Once the start marker is gone, the first enclosed character moves into its
                    // slot, and the end marker's index minus one becomes the exclusive end. For
                    // "ab{cd}e" that gives 2 and 4, and [2,4) of "abcde" is "cd".
                    var startIndex = text.indexOf(startChar)
                    val endIndex = text.indexOf(endChar) - 1
                    // replace removes every occurrence, but the counts above guarantee there is
                    // exactly one of each here.
                    val textDrop = text.replace(startChar.toString(), "")
                        .replace(endChar.toString(), "")

                    // styleFun's return value is dropped, so it must set its spans on the object
                    // passed in.
                    SpannableString(textDrop).also {
                        styleFun(
                            it,
                            startIndex,
                            endIndex
                        )
                    }
                }
            }
        }

        /**
         * Styles the first occurrence of target2 in target in place and returns that same object.
         * A null or empty target gives null; an empty or absent target2 leaves target unstyled.
         */
        @JvmStatic
        fun applyTargetStyle(
            target: SpannableString?, target2: String?,
            symbolStyleFun: (SpannableString, Int, Int) -> SpannableString,
        ): SpannableString? {
            return target?.takeUnless { it.isEmpty() }?.run {
                if (!target2.isNullOrEmpty()) {
                    // The search runs on the characters only, so spans already on target do not
                    // affect the match.
                    val index = subSequence(0, length).indexOf(target2)
                    if (index != -1) {
                        symbolStyleFun(this, index, index + target2.length)
                    }
                }
                this
            }
        }


        /** Makes the target text inside the spannable bold; the rest keeps its style. */
        @JvmStatic
        fun applyTextSpan(spannable: SpannableString?, target: String?): SpannableString? {
            return boldTarget(spannable, target)
        }

        /** Text whose {}-enclosed parts show in the colour; text without braces is returned as it is. */
        @JvmStatic
        fun formatHighlight(text: String?, @ColorInt color: Int): CharSequence? {
            // colorBracketed needs exactly one pair, so text with two pairs comes back as an
            // unstyled SpannableString that keeps its braces, not as the original String.
            if (text == null || !text.contains('{') || !text.contains('}')) {
                return text
            }
            return colorBracketed(text, color) ?: text
        }
    }
}
