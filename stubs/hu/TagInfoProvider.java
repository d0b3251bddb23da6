// Stand-in for the maker's tag-view SDK interface (hu.TagInfoProvider): the SDK is not in this source; a tag view reads a tag's texts, colours and icon through it.
package hu;

/**
 * What a tag view shows: text, its colours, the background colour(s) and an icon.
 */
public interface TagInfoProvider {

    String optHighlightTextColor();

    String[] optBackgroundColors();

    String optIconUrl();

    String optText();

    String optTextColor();
}
