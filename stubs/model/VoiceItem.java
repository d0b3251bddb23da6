// Stand-in for the navigation engine's voice item (model.VoiceItem): the engine is not in this source; one navigation prompt as text and/or a sound asset.
package model;

/**
 * One navigation prompt: its type, the text to speak, the sound asset path and the statistics event.
 */
public class VoiceItem {
    public int type;
    public String text;
    public String path;
    public String eventId;
}
