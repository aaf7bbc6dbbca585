// Stand-in for dm.audiostreamcustom.MediaMetaData (private audio streaming library, not served): one
// audio item. mediaDuration holds whole seconds as a string; playState a PlaybackStateCompat.STATE_*.
package dm.audiostreamcustom;

/**
 * Holds one audio item as plain fields with a getter and a setter for each, except play state,
 * which has only a setter.
 */
public class MediaMetaData {
    private String mediaId;
    private String mediaUrl;
    private String mediaTitle;
    private String mediaArtist;
    private String mediaDuration;
    private String mediaArt;
    private int playState;

    public String getMediaId() { return mediaId; }

    public void setMediaId(String mediaId) { this.mediaId = mediaId; }

    public String getMediaUrl() { return mediaUrl; }

    public void setMediaUrl(String mediaUrl) { this.mediaUrl = mediaUrl; }

    public String getMediaTitle() { return mediaTitle; }

    public void setMediaTitle(String mediaTitle) { this.mediaTitle = mediaTitle; }

    public String getMediaArtist() { return mediaArtist; }

    public void setMediaArtist(String mediaArtist) { this.mediaArtist = mediaArtist; }

    public String getMediaDuration() { return mediaDuration; }

    public void setMediaDuration(String mediaDuration) { this.mediaDuration = mediaDuration; }

    public String getMediaArt() { return mediaArt; }

    public void setMediaArt(String mediaArt) { this.mediaArt = mediaArt; }

    public void setPlayState(int playState) { this.playState = playState; }
}
