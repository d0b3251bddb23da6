// Stand-in for the tag-flow library's item type (tagflow.TagItem): the library is not served; a tag-flow layout shows its items as the app's ITag.
package tagflow;

/**
 * One item of a tag-flow layout.
 */
public interface TagItem extends com.didi.sdk.tools.widgets.tag.ITag {
}
