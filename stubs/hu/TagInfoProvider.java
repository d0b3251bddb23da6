// Stand-in for the maker's tag-view SDK interface (hu.TagInfoProvider): the SDK is not in this source; a tag view reads a tag's texts, colours and icon through it (the app's tag views take it as their ITag).
package hu;

/**
 * What a tag view shows: text, its colours, the background colour(s) and an icon.
 */
public interface TagInfoProvider extends tagflow.TagItem {

    String optHighlightTextColor();

    String[] optBackgroundColors();

    String optIconUrl();

    String optText();

    String optTextColor();
}
